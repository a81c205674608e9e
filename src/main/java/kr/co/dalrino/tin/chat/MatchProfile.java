/*
 * Holds the profile of a matched user, parsed from a JSON object whose original is kept in
 * jsonObject. Fields come from the top level and from a nested "info" object. For a Parcel round
 * trip the fields are written in a fixed order and the JSON is carried as a string, which is
 * parsed again on read.
 */
package kr.co.dalrino.tin.chat;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.JSONUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchProfile implements Parcelable {
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.idx);
		dest.writeString(this.infoIdx);
		dest.writeString(this.username);
		dest.writeDouble(this.latitude);
		dest.writeDouble(this.longitude);
		dest.writeInt(this.age);
		dest.writeStringArray(this.photo);
		// Booleans go out as single bytes, and the constructor reads any non-zero byte as true.
		dest.writeByte((byte) (this.like ? 1 : 0));
		dest.writeByte((byte) (this.related ? 1 : 0));

		// A null string is written when there is no JSON, so the reader can skip parsing it.
		if (jsonObject != null)
			dest.writeString(jsonObject.toString());
		else
			dest.writeString(null);
	}

	public String idx;
	public String infoIdx;
	public String username;
	public double latitude;
	public double longitude;
	public int age;
	public String[] photo;
	public boolean like;
	public boolean related;
	public JSONObject jsonObject;

	public MatchProfile(JSONObject profile) {
		jsonObject = profile;

		this.idx = JSONUtil.getJsonString(profile, "idx");

		JSONObject info = JSONUtil.getJsonObject(profile, "info");
		// Without an "info" object only idx is set; photo stays null and like and related stay
		// false, even though those three are read from the top-level profile.
		if (info != null) {
			this.infoIdx = JSONUtil.getJsonString(info, "idx");
			this.username = JSONUtil.getJsonString(info, "username");

			JSONObject location = JSONUtil.getJsonObject(info, "location");
			if (location != null) {
				this.latitude = JSONUtil.getJsonDouble(location, "latitude", 0);
				this.longitude = JSONUtil.getJsonDouble(location, "longitude", 0);
			}
			this.age = JSONUtil.getJsonInt(info, "age", 0);

			// photo is read from the top-level profile, not from info; when it is absent photo is
			// an empty array rather than null.
			JSONArray photoList = JSONUtil.getJsonArray(profile, "photo");
			if (photoList != null) {
				int count = photoList.length();
				photo = new String[count];
				for (int i = 0; i < count; i++)
					photo[i] = JSONUtil.getJsonString(photoList, i);
			} else {
				photo = new String[0];
			}

			like = JSONUtil.getJsonInt(profile, "like", 0) == 1;
			related = JSONUtil.getJsonInt(profile, "related", 0) == 1;
		}
	}

	public MatchProfile(Parcel in) {
		this.idx = in.readString();
		this.infoIdx = in.readString();
		this.username = in.readString();
		this.latitude = in.readDouble();
		this.longitude = in.readDouble();
		this.age = in.readInt();
		this.photo = in.createStringArray();
		this.like = in.readByte() != 0;
		this.related = in.readByte() != 0;

		String jsonStr = in.readString();
		// If the stored string fails to parse, the stack trace is printed and jsonObject stays
		// null.
		if (jsonStr != null) {
			try {
				this.jsonObject = new JSONObject(jsonStr);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public static final Creator<MatchProfile> CREATOR = new Creator<MatchProfile>() {
		@Override
		public MatchProfile createFromParcel(Parcel in) {
			return new MatchProfile(in);
		}

		@Override
		public MatchProfile[] newArray(int size) {
			return new MatchProfile[size];
		}
	};
}
