/*
 * Pairs a URL with a timeout in milliseconds and passes both through a Parcel; a nested builder
 * can assemble it too.
 */
package ir.talriza.androidsdk.model2;

import android.os.Parcel;
import android.os.Parcelable;

public class UrlWithTimeout implements Parcelable {
    private final String url;
    private final long timeoutMillis;

    public UrlWithTimeout(String url, long timeoutMillis) {
        this.url = url;
        this.timeoutMillis = timeoutMillis;
    }

    protected UrlWithTimeout(Parcel in) {
        url = in.readString();
        timeoutMillis = in.readLong();
    }

    /**
     * Parcel uses this to rebuild instances via the protected Parcel constructor.
     */
    public static final Creator<UrlWithTimeout> CREATOR = new Creator<UrlWithTimeout>() {
        @Override
        public UrlWithTimeout createFromParcel(Parcel in) {
            return new UrlWithTimeout(in);
        }

        @Override
        public UrlWithTimeout[] newArray(int size) {
            return new UrlWithTimeout[size];
        }
    };

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeLong(timeoutMillis);
    }

    /**
     * An unset timeout stays 0 and an unset url stays null; build() passes both to the public
     * constructor unchanged.
     */
    public static class UrlWithTimeoutBuilder {
        private long timeoutMillis;
        private String url;

        public UrlWithTimeoutBuilder setTimeoutMillis(long timeoutMillis) {
            this.timeoutMillis = timeoutMillis;
            return this;
        }

        public UrlWithTimeoutBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public UrlWithTimeout build() {
            return new UrlWithTimeout(url, timeoutMillis);
        }
    }
}
