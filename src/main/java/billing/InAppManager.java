package billing;

import android.app.Activity;

/**
 * The one place that makes the store's adapter.
 */
public class InAppManager {
	public enum InAppState {
		Opened, NeedRetry
	}

	/**
	 * Creates and starts the store's adapter. The start's outcome reaches the listener. Null when
	 * the adapter could not start.
	 */
	public static InAppAdapter openInAppAdapter(Activity activity, InAppAdapter.InAppAdapterListener listener) {
		InAppAdapter adapter = new GoogleInAppAdapter();
		adapter.context = activity.getApplicationContext();
		adapter.listener = listener;

		return adapter.initAdapterModule(activity) ? adapter : null;
	}
}
