/*
 * Runs one-time process startup, initializing app singletons, the HTTP user agent, image loading,
 * Facebook and the message manager in a fixed order before any activity starts.
 */
package kr.co.dalrino.tin;

import android.app.Application;

import app.pattern.HttpCommand;
import app.util.Logger;

import com.facebook.FacebookSdk;
import com.facebook.drawee.backends.pipeline.Fresco;

import kr.co.dalrino.tin.chat.MessageMngr;
import kr.co.dalrino.tin.global.AppInfo;
import kr.co.dalrino.tin.global.Constants;
import kr.co.dalrino.tin.global.MyProfile;
import kr.co.dalrino.tin.global.ResourceInfo;

public class AprilApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();

		// AppInfo is initialized first; DBTask later reads its context to open the database.
		AppInfo.getInstance().init(this);

		Logger.init(this, false);

		HttpCommand.setUserAgent(Constants.getUserAgent());

		Fresco.initialize(this);

		MyProfile.getInstance().init(this);
		ResourceInfo.getInstance().init(this);
		Constants.clearTempFolder();

		FacebookSdk.sdkInitialize(getApplicationContext());

		MessageMngr.getInstance().init();
	}
}
