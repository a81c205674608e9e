/*
 * Lazily created singleton holding the display metrics that init reads from the context's
 * resources. They stay null until init runs.
 */
package kr.co.dalrino.tin.global;

import android.content.Context;
import android.util.DisplayMetrics;

public class ResourceInfo {
	static ResourceInfo instance;

	DisplayMetrics displayMetrics;

	public static synchronized ResourceInfo getInstance() {
		if (instance == null)
			instance = new ResourceInfo();

		return instance;
	}

	public void init(Context context) {
		displayMetrics = context.getResources().getDisplayMetrics();
	}
}
