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
    private final String name;
    private final int width;
    private final int height;
    private final String borderWidth;
    private final String clickable;
    private final String backgroundColor;

    private Banner(String name, int width, int height, String borderWidth, String clickable, String backgroundColor) {
        this.name = name;
        this.width = width;
        this.height = height;
        this.borderWidth = borderWidth;
        this.clickable = clickable;
        this.backgroundColor = backgroundColor;
    }

    /**
     * Reads in the order writeToParcel writes.
     */
    protected Banner(Parcel parcel) {
        this.name = parcel.readString();
        this.width = parcel.readInt();
        this.height = parcel.readInt();
        this.borderWidth = parcel.readString();
        this.clickable = parcel.readString();
        this.backgroundColor = parcel.readString();
    }

    /**
     * "name", "width" and "height" are required; an absent URL becomes "".
     */
    public static Banner fromJson(JSONObject json) throws JSONException {
        return new Banner(json.getString("name"), json.getInt("width"), json.getInt("height"),
                json.optString("borderWidth"), json.optString("clickable"), json.optString("backgroundColor"));
    }

    public String getName() {
        return this.name;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public String getBorderWidth() {
        return this.borderWidth;
    }

    public String isClickable() {
        return this.clickable;
    }

    public String getBackgroundColor() {
        return this.backgroundColor;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.name);
        parcel.writeInt(this.width);
        parcel.writeInt(this.height);
        parcel.writeString(this.borderWidth);
        parcel.writeString(this.clickable);
        parcel.writeString(this.backgroundColor);
    }
}
