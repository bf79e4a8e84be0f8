/*
 * Holds one parsed banner description that cannot change after construction and can travel as a
 * Parcelable. It is built either from JSON through fromJson, which decides which keys are
 * required, or from a Parcel through CREATOR and the Parcel constructor. That constructor must
 * read the fields in exactly the order writeToParcel writes them.
 */
package ir.talriza.androidsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "banner" object of a banner or video ad. BannerMapper copies its fields, in this order, into
 * the format's container type, width and height (dp), and click, close and impression tracking
 * URLs.
 */
public class Banner implements Parcelable {
    /**
     * Android looks up a public static field named CREATOR to rebuild a Parcelable; this one goes
     * through the Parcel constructor.
     */
    public static final Creator<Banner> CREATOR = new Creator<Banner>() {
        @Override
        public Banner createFromParcel(Parcel parcel) {
            return new Banner(parcel);
        }

        @Override
        public Banner[] newArray(int size) {
            return new Banner[size];
        }
    };
    private final String containerType;
    private final int width;
    private final int height;
    private final String clickTracking;
    private final String closeTracking;
    private final String impressionTracking;

    /**
     * Private, so fromJson is the only way to build a Banner from plain values.
     */
    private Banner(String containerType, int width, int height, String clickTracking,
                   String closeTracking, String impressionTracking) {
        this.containerType = containerType;
        this.width = width;
        this.height = height;
        this.clickTracking = clickTracking;
        this.closeTracking = closeTracking;
        this.impressionTracking = impressionTracking;
    }

    /**
     * Reads in the order writeToParcel writes.
     */
    protected Banner(Parcel parcel) {
        this.containerType = parcel.readString();
        this.width = parcel.readInt();
        this.height = parcel.readInt();
        this.clickTracking = parcel.readString();
        this.closeTracking = parcel.readString();
        this.impressionTracking = parcel.readString();
    }

    /**
     * "containerType", "width" and "height" are required; an absent URL becomes "".
     */
    public static Banner fromJson(JSONObject json) throws JSONException {
        // getString and getInt throw JSONException when a key is missing or cannot be converted,
        // e.g. {"containerType":"x","width":320} fails on "height".
        return new Banner(json.getString("containerType"), json.getInt("width"),
                json.getInt("height"), json.optString("clickTracking"), json.optString("closeTracking"),
                json.optString("impressionTracking"));
    }

    public String getContainerType() {
        return this.containerType;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public String getClickTracking() {
        return this.clickTracking;
    }

    public String getCloseTracking() {
        return this.closeTracking;
    }

    public String getImpressionTracking() {
        return this.impressionTracking;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A new field must be written here and read at the same position in the Parcel
        // constructor; a mismatch shifts every later value.
        parcel.writeString(this.containerType);
        parcel.writeInt(this.width);
        parcel.writeInt(this.height);
        parcel.writeString(this.clickTracking);
        parcel.writeString(this.closeTracking);
        parcel.writeString(this.impressionTracking);
    }
}
