/*
 * Tests chat storage and match parsing against a real SQLite database under Robolectric. DBTask
 * inserts rows and keeps them only when handleDBTask returns true. MatchInfo then takes its newest
 * local message from the database and its unread count from the JSON's last and read times.
 * MatchInfo, with its profile and last message, must come back whole from a Parcel, and missing
 * JSON parts must give defaults.
 */
package kr.co.dalrino.tin.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.Parcel;

import kr.co.dalrino.tin.R;
import kr.co.dalrino.tin.controls.BaseActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {
	Context context = RuntimeEnvironment.getApplication();

	static ChatMessage message(double time, String text) {
		// A text message with no image and status NeedSend at the given time.
		return new ChatMessage(true, 0, time, text, null, "text", ChatMessage.Status.NeedSend);
	}

	static DBTask<ChatMessage> store(final String matchId, final boolean commit, BaseActivity activity, ChatMessage... messages) throws Exception {
		// Inserts each message under matchId and returns commit. With an activity, the task shows
		// a progress dialog while it runs.
		DBTask<ChatMessage> task = new DBTask<ChatMessage>(true, activity, null) {
			@Override
			protected Boolean handleDBTask(SQLiteDatabase db, ChatMessage... params) {
				for (ChatMessage message : params)
					db.insert(TinDBHelper.TABLE_CHAT, null, message.getAddContentValues(matchId));
				return commit;
			}
		};
		task.execute(messages);
		return task;
	}

	@Test
	public void storedMessagesAreReadBackByMatchInfo() throws Exception {
		BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
		DBTask<ChatMessage> task = store("m1", true, activity, message(100, "first"), message(200, "second"));
		// The dialog is up while the task runs. It closes only after the main looper has delivered
		// the task's completion.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(task.get());
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		store("m2", true, null, message(400, "other")).get();
		// Returning false rolls the insert back. get() is false, and m1's newest message stays
		// "second" at 200 rather than 300.
		assertFalse(store("m1", false, null, message(300, "rolled back")).get());

		SQLiteDatabase db = new TinDBHelper(context).getWritableDatabase();
		// The server's last time of 250 is later than the local 200, so needRequestChat is true.
		// Last 250 is also after read[0] 100, which gives one unread. After updateReadTime(250, 0)
		// the two times match and the count drops to 0.
		MatchInfo info = new MatchInfo(context, new JSONObject("{idx:'m1', last:250, read:[100, 0]}"), db);
		assertEquals("second", info.lastMessage.getMessage());
		assertEquals(200, info.getLocalLast(), 0);
		assertTrue(info.needRequestChat());
		assertEquals(1, info.getUnreadCount());
		info.updateReadTime(250, 0);
		assertEquals(0, info.getUnreadCount());

		// Writing getSentContentValues to the newest row by itemId turns its status to Sent.
		db.update(TinDBHelper.TABLE_CHAT, info.lastMessage.getSentContentValues(), "itemId = ?",
				new String[] { String.valueOf(info.lastMessage.getItemId()) });
		assertEquals(ChatMessage.Status.Sent, TinDBHelper.getLastChatMessage(db, "m1").getStatus());
		// An unknown match has no rows, so the lookup gives null.
		assertNull(TinDBHelper.getLastChatMessage(db, "none"));
	}

	@Test
	public void quitMessagesShowTheFixedTextNewlinesBreakLinesAndImagesShowNoText() {
		// A quit message shows the QUIT_MESSAGE resource instead of its own text "bye". An image
		// message shows empty text.
		ChatMessage quit = new ChatMessage(false, 1, 10, "bye", null, "quit", ChatMessage.Status.Received);
		assertEquals(context.getString(R.string.QUIT_MESSAGE), quit.getMessage());
		assertEquals(context.getString(R.string.QUIT_MESSAGE), quit.getHtmlMessage().toString());
		assertEquals("a\nb", message(10, "a\nb").getHtmlMessage().toString());
		assertEquals("", new ChatMessage(false, 2, 20, null, "a.jpg", "image", ChatMessage.Status.Received).getHtmlMessage().toString());
	}

	@Test
	public void matchInfoSurvivesAParcel() throws Exception {
		// expiry_time 90 reads back as 90000, a thousandfold scale, and like:1 becomes true.
		MatchInfo info = new MatchInfo(context, new JSONObject("{idx:'m1', read:[3, 4], like:1, compensation:{credit:5, expiry_time:90},"
				+ " profile:{idx:'p', photo:['a.jpg'], info:{username:'Kim', age:27, location:{latitude:37.5}}}}"),
				new TinDBHelper(context).getReadableDatabase());
		info.lastMessage = message(12.7, "hello");
		Parcel parcel = Parcel.obtain();
		parcel.writeParcelable(info, 0);
		// Rewinding to position 0 is needed, or the read would start after the written data.
		parcel.setDataPosition(0);
		MatchInfo copy = parcel.readParcelable(MatchInfo.class.getClassLoader());

		assertArrayEquals(new double[] { 3, 4 }, copy.read, 0);
		assertEquals(90000, copy.expiry_time);
		assertTrue(copy.like);
		assertEquals("Kim", copy.profile.username);
		assertEquals(37.5, copy.profile.latitude, 0);
		assertArrayEquals(new String[] { "a.jpg" }, copy.profile.photo);
		assertEquals("p", copy.profile.jsonObject.getString("idx"));
		assertEquals("hello", copy.lastMessage.getMessage());
	}

	@Test
	public void missingPartsOfTheJsonGiveDefaults() throws Exception {
		MatchProfile profile = new MatchProfile(new JSONObject("{idx:'p', photo:['a.jpg']}"));
		assertEquals("p", profile.idx);
		// photo stays null even though the JSON lists one. The parcel test's profile, which has an
		// info object, does get its photo.
		assertNull(profile.photo);

		SQLiteDatabase db = new TinDBHelper(context).getReadableDatabase();
		MatchInfo info = new MatchInfo(context, new JSONObject("{idx:'m1', last:5, read:[3]}"), db);
		// A read array shorter than two becomes [0, 0]. Against that, last 5 counts as one unread.
		assertArrayEquals(new double[] { 0, 0 }, info.read, 0);
		assertEquals(1, info.getUnreadCount());
		// Without a profile object MatchInfo still builds one, with idx null.
		assertNull(new MatchInfo(context, new JSONObject("{idx:'m1'}"), db).profile.idx);
	}
}
