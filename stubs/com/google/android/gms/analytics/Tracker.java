/*
 * Stand-in for an analytics tracker (analytics is not served here): it keeps each hit it is
 * sent, with the screen name set at that time, and sends nothing.
 */
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
	String trackingId;
	String screenName;
	ArrayList<Map<String, String>> hits = new ArrayList<Map<String, String>>();

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public void send(Map<String, String> params) {
		HashMap<String, String> hit = new HashMap<String, String>(params);
		hit.put("&cd", screenName);
		hits.add(hit);
	}

	public List<Map<String, String>> getHits() {
		return hits;
	}
}
