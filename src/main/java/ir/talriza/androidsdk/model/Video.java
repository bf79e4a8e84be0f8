/*
 * Holds one parsed video description that cannot change after construction and can travel as a
 * Parcelable. It is built either from JSON through fromJson, which decides which keys are
 * required, or from a Parcel through CREATOR and the Parcel constructor. That constructor reads
 * the seven fields in the order writeToParcel writes them. VideoMapper later copies them into a
 * VideoModel.
 */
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
    /**
     * Android looks up a public static field named CREATOR to rebuild a Parcelable; this one goes
     * through the Parcel constructor.
     */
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
    private final String url;
    private final String startUrl;
    private final String viewUrl;
    private final String completeUrl;
    private final String closeUrl;
    private final String clickUrl;
    /**
     * Holds whatever integer the JSON carried; nothing here checks its range.
     */
    private final int skipOffset;

    /**
     * Private, so fromJson is the only way to build a Video from plain values.
     */
    private Video(String url, String startUrl, String viewUrl, String completeUrl, String closeUrl, String clickUrl, int skipOffset) {
        this.url = url;
        this.startUrl = startUrl;
        this.viewUrl = viewUrl;
        this.completeUrl = completeUrl;
        this.closeUrl = closeUrl;
        this.clickUrl = clickUrl;
        this.skipOffset = skipOffset;
    }

    /**
     * Reads in the order writeToParcel writes.
     */
    protected Video(Parcel parcel) {
        this.url = parcel.readString();
        this.startUrl = parcel.readString();
        this.viewUrl = parcel.readString();
        this.completeUrl = parcel.readString();
        this.closeUrl = parcel.readString();
        this.clickUrl = parcel.readString();
        this.skipOffset = parcel.readInt();
    }

    /**
     * "url" (the media URL) is required; an absent URL becomes "" and an absent skip offset 0.
     */
    public static Video fromJson(JSONObject json) throws JSONException {
        // e.g. {"url":"u"} gives "" for all five tracking and click URLs and skipOffset 0, while a
        // JSON object without "url" throws JSONException.
        return new Video(json.getString("url"), json.optString("startUrl"), json.optString("viewUrl"),
                json.optString("completeUrl"), json.optString("closeUrl"), json.optString("clickUrl"),
                json.optInt("skipOffset"));
    }

    public String getUrl() {
        return this.url;
    }

    public String getStartUrl() {
        return this.startUrl;
    }

    public String getViewUrl() {
        return this.viewUrl;
    }

    public String getCompleteUrl() {
        return this.completeUrl;
    }

    public String getCloseUrl() {
        return this.closeUrl;
    }

    public String getClickUrl() {
        return this.clickUrl;
    }

    public int getSkipOffset() {
        return this.skipOffset;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A new field must be written here and read at the same position in the Parcel
        // constructor. A mismatch shifts every later value, and the final readInt then gets the
        // wrong data.
        parcel.writeString(this.url);
        parcel.writeString(this.startUrl);
        parcel.writeString(this.viewUrl);
        parcel.writeString(this.completeUrl);
        parcel.writeString(this.closeUrl);
        parcel.writeString(this.clickUrl);
        parcel.writeInt(this.skipOffset);
    }
}
