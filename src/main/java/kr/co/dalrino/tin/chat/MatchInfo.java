/*
 * Holds one match: fields parsed from a server JSON object, the partner's MatchProfile, and the
 * last chat message and time read from the local chat database. last is the server's latest
 * message time and read[0] the read mark, which together decide getUnreadCount, while last against
 * localLast decides whether chat must be fetched. Seconds are turned into milliseconds by the
 * accessor methods, and a Parcel round trip carries most fields in a fixed order.
 */
package kr.co.dalrino.tin.chat;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.os.Parcelable;

import app.util.JSONUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class MatchInfo implements Parcelable {
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// localLast and related are not written, so a parceled copy has them at 0 and false; the
		// read order in the Parcel constructor must match.
		dest.writeString(this.idx);
		dest.writeDouble(this.time);
		dest.writeDouble(this.last);
		dest.writeDoubleArray(this.read);
		dest.writeParcelable(this.profile, flags);
		dest.writeDouble(this.quitTime);
		dest.writeParcelable(this.lastMessage, flags);
		dest.writeInt(this.compensationCredit);
		dest.writeLong(this.expiry_time);
		dest.writeInt(this.like ? 1 : 0);
	}

	public String idx;
	public double time;
	public double last;
	public double[] read;
	public MatchProfile profile;
	public double quitTime;
	public double localLast;
	public ChatMessage lastMessage;
	public int compensationCredit;
	public long expiry_time;
	public boolean like;
	public boolean related;

	public MatchInfo() {
	}

	public MatchInfo(Parcel in) {
		this.idx = in.readString();
		this.time = in.readDouble();
		this.last = in.readDouble();
		this.read = in.createDoubleArray();
		this.profile = in.readParcelable(MatchProfile.class.getClassLoader());
		this.quitTime = in.readDouble();
		this.lastMessage = in.readParcelable(ChatMessage.class.getClassLoader());
		this.compensationCredit = in.readInt();
		this.expiry_time = in.readLong();
		this.like = in.readInt() == 1;
	}

	public MatchInfo(Context context, JSONObject info, SQLiteDatabase db) {
		this.idx = JSONUtil.getJsonString(info, "idx");
		this.time = JSONUtil.getJsonDouble(info, "time", 0);
		this.last = JSONUtil.getJsonDouble(info, "last", 0);

		JSONArray readList = JSONUtil.getJsonArray(info, "read");
		read = new double[2];
		// Any read list with fewer than two entries yields [0, 0]; otherwise its first two entries
		// are used.
		if (readList == null || readList.length() < 2) {
			for (int i = 0; i < 2; i++)
				read[i] = 0;
		} else if (readList.length() == 1) {
			read[0] = JSONUtil.getJsonDouble(readList, 0);
			read[1] = 0;
		} else {
			for (int i = 0; i < 2; i++)
				read[i] = JSONUtil.getJsonDouble(readList, i);
		}

		JSONObject profileObj = JSONUtil.getJsonObject(info, "profile");
		profile = new MatchProfile(profileObj);

		this.quitTime = JSONUtil.getJsonDouble(info, "quit", 0);

		// The last message and local last time come from the database for this match idx, so db
		// must be open for reading.
		lastMessage = TinDBHelper.getLastChatMessage(db, this.idx);
		this.localLast = TinDBHelper.getLastChatTime(db, this.idx);

		JSONObject compensation = JSONUtil.getJsonObject(info, "compensation");
		if (compensation != null) {
			compensationCredit = JSONUtil.getJsonInt(compensation, "credit", 0);
			// Expiry arrives in seconds and is kept in milliseconds: 120 becomes 120000.
			expiry_time = JSONUtil.getJsonLong(compensation, "expiry_time", 0) * 1000;
		}

		like = JSONUtil.getJsonInt(info, "like", 0) == 1;
		related = JSONUtil.getJsonInt(info, "related", 0) == 1;
	}

	public static final Creator<MatchInfo> CREATOR = new Creator<MatchInfo>() {
		@Override
		public MatchInfo createFromParcel(Parcel in) {
			return new MatchInfo(in);
		}

		@Override
		public MatchInfo[] newArray(int size) {
			return new MatchInfo[size];
		}
	};

	public void updateReadTime(double time, double localLast) {
		// Zero or negative arguments are ignored, leaving the stored values unchanged.
		if (time > 0)
			read[0] = time;
		if (localLast > 0)
			this.localLast = localLast;
	}

	public int getUnreadCount() {
		// Returns only 0 or 1: last 10 with read[0] 8 gives 1, and last 8 with read[0] 10 gives 0.
		return read == null || last <= read[0] ? 0 : 1;
	}

	public long getLastMilli() {
		// The cast truncates before multiplying, so 12.7 seconds gives 12000 ms.
		return (long)last * 1000;
	}

	public long getTimeMilli() {
		return (long)time * 1000;
	}

	public long getQuitTimeMilli() {
		return (long)quitTime * 1000;
	}

	public boolean needRequestChat() {
		// True when the server holds a message newer than the newest one stored locally.
		return last > localLast;
	}

	public double getLocalLast() {
		return localLast;
	}
}
