package ir.talriza.androidsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "video" object of a video ad. VideoMapper copies its fields, in this order, into the video
 * model's media URL, start, view, complete and close tracking URLs, click URL and skip offset in
 * seconds.
 */
public class Video implements Parcelable {
    public static final Creator<Video> CREATOR = new Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel parcel) {
            return new Video(parcel);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };
    private final String name;
    private final String flags;
    private final String width;
    private final String height;
    private final String skippable;
    private final String clickUrl;
    private final int duration;

    private Video(String name, String flags, String width, String height, String skippable, String clickUrl, int duration) {
        this.name = name;
        this.flags = flags;
        this.width = width;
        this.height = height;
        this.skippable = skippable;
        this.clickUrl = clickUrl;
        this.duration = duration;
    }

    /**
     * Reads in the order writeToParcel writes.
     */
    protected Video(Parcel parcel) {
        this.name = parcel.readString();
        this.flags = parcel.readString();
        this.width = parcel.readString();
        this.height = parcel.readString();
        this.skippable = parcel.readString();
        this.clickUrl = parcel.readString();
        this.duration = parcel.readInt();
    }

    /**
     * "name" (the media URL) is required; an absent URL becomes "" and an absent duration 0.
     */
    public static Video fromJson(JSONObject json) throws JSONException {
        return new Video(json.getString("name"), json.optString("flags"), json.optString("width"),
                json.optString("height"), json.optString("skippable"), json.optString("clickUrl"),
                json.optInt("duration"));
    }

    public String getName() {
        return this.name;
    }

    public String getFlags() {
        return this.flags;
    }

    public String getWidth() {
        return this.width;
    }

    public String getHeight() {
        return this.height;
    }

    public String isSkippable() {
        return this.skippable;
    }

    public String getClickUrl() {
        return this.clickUrl;
    }

    public int getDuration() {
        return this.duration;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.name);
        parcel.writeString(this.flags);
        parcel.writeString(this.width);
        parcel.writeString(this.height);
        parcel.writeString(this.skippable);
        parcel.writeString(this.clickUrl);
        parcel.writeInt(this.duration);
    }
}
