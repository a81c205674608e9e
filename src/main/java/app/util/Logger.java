/*
 * Stores the logging switch that init sets for the whole process.
 */
package app.util;

import android.content.Context;

public class Logger {
	static boolean isEnabled;

	public static void init(Context context, boolean enabled) {
		isEnabled = enabled;
	}
}
