/*
 * Lazily created singleton whose preferences stay null until init opens the private "MyProfile"
 * preferences file. Later reads and writes go through that one SharedPreferences.
 */
package kr.co.dalrino.tin.global;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's own profile, kept in the app's preferences.
 */
public class MyProfile {
	static MyProfile instance;

	SharedPreferences preferences;

	public static synchronized MyProfile getInstance() {
		if (instance == null)
			instance = new MyProfile();

		return instance;
	}

	public void init(Context context) {
		preferences = context.getSharedPreferences("MyProfile", Context.MODE_PRIVATE);
	}
}
