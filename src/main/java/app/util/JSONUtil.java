/*
 * Reads values out of org.json objects and arrays without throwing. Each getter first checks its
 * container for null, then falls back on the org.json opt methods, so partial replies still parse.
 */
package app.util;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Null-safe JSON getters: a null container or a missing key gives the default or null.
 */
public class JSONUtil {
	public static String getJsonString(JSONObject object, String key) {
		// isNull is true both for a missing key and for a JSON null, so both give null. Otherwise
		// optString turns a number such as 5 into "5".
		return object == null || object.isNull(key) ? null : object.optString(key);
	}

	public static String getJsonString(JSONArray array, int index) {
		return array == null || array.isNull(index) ? null : array.optString(index);
	}

	public static int getJsonInt(JSONObject object, String key, int defaultValue) {
		// optInt also converts a numeric string such as "7". A value that can't be converted gives
		// defaultValue, just as a null object does.
		return object == null ? defaultValue : object.optInt(key, defaultValue);
	}

	public static long getJsonLong(JSONObject object, String key, long defaultValue) {
		return object == null ? defaultValue : object.optLong(key, defaultValue);
	}

	public static double getJsonDouble(JSONObject object, String key, double defaultValue) {
		return object == null ? defaultValue : object.optDouble(key, defaultValue);
	}

	public static double getJsonDouble(JSONArray array, int index) {
		// A missing or non-numeric element gives 0, the same as a null array.
		return array == null ? 0 : array.optDouble(index, 0);
	}

	public static JSONObject getJsonObject(JSONObject object, String key) {
		return object == null ? null : object.optJSONObject(key);
	}

	public static JSONArray getJsonArray(JSONObject object, String key) {
		return object == null ? null : object.optJSONArray(key);
	}
}
