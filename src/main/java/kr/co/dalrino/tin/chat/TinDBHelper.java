/*
 * Creates the chat table on first open. It finds a match's newest message by sorting on time
 * descending with a limit of one, and getLastChatTime builds on that lookup.
 */
package kr.co.dalrino.tin.chat;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's database: one table of chat messages, each tied to its match by matchId.
 */
public class TinDBHelper extends SQLiteOpenHelper {
	static final String DB_NAME = "tin.db";
	/**
	 * Raising this sends existing databases to onUpgrade, whose body leaves the schema as it is.
	 */
	static final int DB_VERSION = 1;
	public static final String TABLE_CHAT = "chat";

	public TinDBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE_CHAT + " (itemId INTEGER PRIMARY KEY AUTOINCREMENT, time REAL, type TEXT, "
				+ "direction INTEGER, status INTEGER, message TEXT, imageUrl TEXT, matchId TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public static ChatMessage getLastChatMessage(SQLiteDatabase db, String matchId) {
		// The projection comes from ChatMessage.getColumnStrings, so the cursor holds the columns
		// that the ChatMessage(Cursor) constructor reads.
		Cursor cursor = db.query(TABLE_CHAT, ChatMessage.getColumnStrings(), "matchId = ?", new String[] { matchId },
				null, null, "time DESC", "1");

		try {
			return cursor.moveToFirst() ? new ChatMessage(cursor) : null;
		} finally {
			// The cursor is closed even when building the message throws.
			cursor.close();
		}
	}

	public static double getLastChatTime(SQLiteDatabase db, String matchId) {
		ChatMessage message = getLastChatMessage(db, matchId);

		// A match with no rows, such as an unknown matchId, gives 0.
		return message == null ? 0 : message.getTime();
	}
}
