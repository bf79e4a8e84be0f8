/*
 * An immutable pair of a URL and a package name, built from JSON or restored from a Parcel; Target
 * holds one as its optional app entry.
 */
package ir.talriza.androidsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class AppInfo implements Parcelable {
    public static final Creator<AppInfo> CREATOR = new Creator<AppInfo>() {
        @Override
        public AppInfo createFromParcel(Parcel parcel) {
            return new AppInfo(parcel);
        }

        @Override
        public AppInfo[] newArray(int size) {
            return new AppInfo[size];
        }
    };
    private final String packageName;
    private final String url;

    public static class AppInfoBuilder {
        private final String packageName;
        private final String url;

        /**
         * Note the argument order: url comes first, then packageName, both here and in the private
         * constructor.
         */
        public AppInfoBuilder(String url, String packageName) {
            this.url = url;
            this.packageName = packageName;
        }

        public AppInfo build() {
            return new AppInfo(this.url, this.packageName);
        }
    }

    /**
     * Reads url then packageName, the same order writeToParcel writes them.
     */
    protected AppInfo(Parcel parcel) {
        this.url = parcel.readString();
        this.packageName = parcel.readString();
    }

    private AppInfo(String url, String packageName) {
        this.url = url;
        this.packageName = packageName;
    }

    /**
     * Both keys are read with optString, so a missing key yields an empty string rather than an
     * exception, and the AppInfo is always created.
     */
    public static AppInfo fromJson(JSONObject json) throws JSONException {
        return new AppInfoBuilder(json.optString("url"), json.optString("packageName")).build();
    }

    public String getUrl() {
        return this.url;
    }

    public String getPackageName() {
        return this.packageName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.url);
        parcel.writeString(this.packageName);
    }
}
