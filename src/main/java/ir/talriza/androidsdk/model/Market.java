/*
 * Keeps one market entry that cannot change after construction and can be parsed from JSON or
 * passed as a Parcelable. fromJson and the Parcel constructor are the only ways to build one.
 * MarketMapper later copies its three fields into a MarketModel.
 */
package ir.talriza.androidsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One market of a Target's "market" array: the app's package, its url there and its priority.
 */
public class Market implements Parcelable {
    /**
     * Android rebuilds a Market from a Parcel through this field, which calls the Parcel
     * constructor.
     */
    public static final Creator<Market> CREATOR = new Creator<Market>() {
        @Override
        public Market createFromParcel(Parcel parcel) {
            return new Market(parcel);
        }

        @Override
        public Market[] newArray(int size) {
            return new Market[size];
        }
    };
    private final String packageName;
    private final String url;
    private final int priority;

    private Market(String packageName, String url, int priority) {
        this.packageName = packageName;
        this.url = url;
        this.priority = priority;
    }

    /**
     * Reads in the order writeToParcel writes: packageName, url, priority.
     */
    protected Market(Parcel parcel) {
        this.packageName = parcel.readString();
        this.url = parcel.readString();
        this.priority = parcel.readInt();
    }

    /**
     * "packageName" and "url" are required; an absent "priority" becomes 0.
     */
    public static Market fromJson(JSONObject json) throws JSONException {
        // e.g. {"packageName":"p","url":"u"} gives priority 0, while a missing "url" throws
        // JSONException.
        return new Market(json.getString("packageName"), json.getString("url"), json.optInt("priority"));
    }

    public String getPackageName() {
        return this.packageName;
    }

    public String getUrl() {
        return this.url;
    }

    public int getPriority() {
        return this.priority;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The order here must match the Parcel constructor's reads; a mismatch gives wrong values
        // on the other side.
        parcel.writeString(this.packageName);
        parcel.writeString(this.url);
        parcel.writeInt(this.priority);
    }
}
