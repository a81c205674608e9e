/*
 * Checks the app's Application subclass under Robolectric. AppInfo's context must be the
 * application itself, and resource strings and the User-Agent must resolve through it. Running
 * onCreate again must empty the temp cache folder.
 */
package kr.co.dalrino.tin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;

import kr.co.dalrino.tin.global.AppInfo;
import kr.co.dalrino.tin.global.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AprilApplicationTest {
	@Test
	public void onCreateLeavesGlobalsAndAnEmptyTempFolder() throws Exception {
		Application application = RuntimeEnvironment.getApplication();
		assertTrue(application instanceof AprilApplication);
		assertSame(application, AppInfo.getInstance().getContext());
		assertEquals("The other person has left the chat.", Constants.getString(R.string.QUIT_MESSAGE));
		assertTrue(Constants.getUserAgent().startsWith("kr.co.dalrino.tin/1.0 (Android "));

		// The file is made after start-up, so only the second onCreate call can delete it.
		File temp = new File(application.getCacheDir(), "temp");
		temp.mkdirs();
		File file = new File(temp, "photo.jpg");
		file.createNewFile();
		application.onCreate();
		assertFalse(file.exists());
	}
}
