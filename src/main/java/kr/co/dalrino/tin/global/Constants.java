/*
 * Static helpers that resolve strings, the User-Agent text and the temp cache folder through
 * AppInfo's context. All of them need AppInfo.init to have run first.
 */
package kr.co.dalrino.tin.global;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;

import kr.co.dalrino.tin.R;

public class Constants {
	public static String getString(int resId) {
		return AppInfo.getInstance().getContext().getString(resId);
	}

	public static String getUserAgent() {
		Context context = AppInfo.getInstance().getContext();
		String versionName = "";

		try {
			// If the lookup fails, versionName stays empty and the result reads "package/ (Android
			// release)". With version 1.0 it reads kr.co.dalrino.tin/1.0 (Android followed by the
			// release.
			versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return context.getPackageName() + "/" + versionName + " (Android " + Build.VERSION.RELEASE + ")";
	}

	public static void clearTempFolder() {
		// listFiles gives null when the folder doesn't exist. Only entries directly inside are
		// removed, since File.delete fails on a folder that still has contents.
		File[] files = new File(AppInfo.getInstance().getContext().getCacheDir(), "temp").listFiles();
		if (files == null)
			return;

		for (File file : files)
			file.delete();
	}

	public static String getIABPublicKey() {
		return getString(R.string.iab_public_key);
	}
}
