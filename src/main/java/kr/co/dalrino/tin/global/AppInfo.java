/*
 * Lazily created singleton that keeps the application context and caches analytics trackers by
 * name. init must run before getContext or getTracker is used. Constants reads its context through
 * here.
 */
package kr.co.dalrino.tin.global;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

import kr.co.dalrino.tin.R;

/**
 * Application-wide context and analytics trackers.
 */
public class AppInfo {
	public enum TrackerName {
		APP_TRACKER
	}

	static AppInfo instance;

	Context context;
	HashMap<TrackerName, Tracker> trackers = new HashMap<TrackerName, Tracker>();

	public static synchronized AppInfo getInstance() {
		if (instance == null)
			instance = new AppInfo();

		return instance;
	}

	public void init(Context context) {
		// Keeping the application context rather than the caller avoids holding on to an activity.
		this.context = context.getApplicationContext();
	}

	public Context getContext() {
		return context;
	}

	/**
	 * Synchronized so that two threads asking for the same name end up with one tracker.
	 */
	public synchronized Tracker getTracker(TrackerName trackerName) {
		// One tracker per name, made on first use.
		Tracker tracker = trackers.get(trackerName);
		if (tracker == null) {
			// Every name gets a tracker for the same tracking id from resources.
			tracker = GoogleAnalytics.getInstance(context).newTracker(context.getString(R.string.ga_trackingId));
			trackers.put(trackerName, tracker);
		}

		return tracker;
	}
}
