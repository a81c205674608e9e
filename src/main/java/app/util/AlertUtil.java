package app.util;

import android.app.Activity;
import android.app.ProgressDialog;

public class AlertUtil {
	static ProgressDialog progressDialog;

	public static void showProgress(Activity activity) {
		// Only one progress dialog is shown at a time.
		hideProgress();
		progressDialog = ProgressDialog.show(activity, null, null, true);
	}

	public static void hideProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
}
