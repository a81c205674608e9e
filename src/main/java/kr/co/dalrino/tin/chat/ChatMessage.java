/*
 * Represents one chat message that can be built from a database cursor row, from explicit values,
 * or from a Parcel. The columns array defines the query projection whose order the Cursor
 * constructor reads by index, and the two ContentValues builders write rows for inserting a
 * message and for marking it sent. Direction and status are stored as enum ordinals and restored
 * with values(). Messages of type "quit" show the localized quit text in place of their body.
 */
package kr.co.dalrino.tin.chat;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.text.Spanned;

import kr.co.dalrino.tin.R;
import kr.co.dalrino.tin.global.Constants;

public class ChatMessage implements Parcelable {
	public enum Direction {
		Receive, Send
	};

	public enum Status {
		NeedSend, Sending, Sent, Received
	};

	public static final Creator<ChatMessage> CREATOR = new Creator<ChatMessage>() {
		@Override
		public ChatMessage createFromParcel(Parcel in) {
			return new ChatMessage(in);
		}

		@Override
		public ChatMessage[] newArray(int size) {
			return new ChatMessage[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Only these five fields are written, in the order the Parcel constructor reads them;
		// direction and status are not carried, so a parceled copy has both null.
		dest.writeLong(itemId);
		dest.writeDouble(time);
		dest.writeString(type);
		dest.writeString(message);
		dest.writeString(imageUrl);
	}

	long itemId;
	double time;
	String type;
	Direction direction;
	Status status;
	String message;
	String imageUrl;

	protected ChatMessage(Parcel in) {
		itemId = in.readLong();
		time = in.readDouble();
		type = in.readString();
		message = in.readString();
		imageUrl = in.readString();
	}

	public ChatMessage(Cursor cursor) {
		itemId = cursor.getLong(0);
		time = cursor.getDouble(1);
		type = cursor.getString(2);
		// Reordering either enum would change the meaning of rows already stored by ordinal.
		direction = Direction.values()[cursor.getInt(3)];
		status = Status.values()[cursor.getInt(4)];
		message = cursor.getString(5);
		imageUrl = cursor.getString(6);
	}

	public ChatMessage(boolean isSent, long cidx, double time, String message, String imageUrl, String type, Status status) {
		this.itemId = cidx;
		this.time = time;
		this.direction = isSent ? Direction.Send : Direction.Receive;
		this.status = status;
		this.message = message;
		this.imageUrl = imageUrl;
		this.type = type;
	}

	/**
	 * itemId is aliased to _id, the column name Android cursor adapters require; the order must
	 * match the indexes 0 to 6 used by the Cursor constructor.
	 */
	static String[] columns = { "itemId as _id", "time", "type", "direction", "status", "message", "imageUrl" };
	public static String[] getColumnStrings() {
		return columns;
	}

	public long getItemId() {
		return itemId;
	}

	public double getTime() {
		return time;
	}

	public long getTimeLong() {
		// The cast happens before the multiply, so a time of 1.5 seconds becomes 1000 ms and
		// fractions are dropped.
		return (long)time * 1000;
	}

	public String getType() {
		return type;
	}

	public Direction getDirection() {
		return direction;
	}

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public String getMessage() {
		return getChatMessage(type, message, imageUrl, direction);
	}

	public Spanned getHtmlMessage() {
		return getHtmlChatMessage(type, message, imageUrl, direction);
	}

	public static String getChatMessage(String type, String message, String photo, Direction direction) {
		if ("quit".equals(type)) {
			return Constants.getString(R.string.QUIT_MESSAGE);
		} else {
			return message;
		}
	}

	public static Spanned getHtmlChatMessage(String type, String message, String photo, Direction direction) {
		String chat = message;

		if (chat != null) {
			// Html.fromHtml collapses plain newlines, so they are turned into line-break tags
			// first.
			chat = chat.replace("\n", "<br/>");
		}

		if ("quit".equals(type)) {
			return Html.fromHtml(Constants.getString(R.string.QUIT_MESSAGE));
		} else {
			return Html.fromHtml(chat != null ? chat : "");
		}
	}

	public String getImageUrl() {
		return imageUrl;
	}

	/**
	 * itemId is not put, and matchId ties the row to its match.
	 */
	ContentValues getAddContentValues(String matchId) {
		ContentValues cv = new ContentValues();
		cv.put("time", time);
		cv.put("type", type);
		cv.put("direction", direction.ordinal());
		cv.put("status", status.ordinal());
		cv.put("message", message);
		cv.put("imageUrl", imageUrl);
		cv.put("matchId", matchId);

		return cv;
	}

	/**
	 * Updates only time and status, setting status to Sent whatever the in-memory status is.
	 */
	ContentValues getSentContentValues() {
		ContentValues cv = new ContentValues();
		cv.put("time", time);
		cv.put("status", Status.Sent.ordinal());

		return cv;
	}
}
