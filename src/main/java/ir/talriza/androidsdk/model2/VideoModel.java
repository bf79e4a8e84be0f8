/*
 * Holds one video ad's media and tracking URLs as immutable values, made through
 * VideoModel.Builder or rebuilt by CREATOR from a Parcel. writeToParcel and the Parcel constructor
 * move six strings and then the int skip offset in the same order, so a field added to one must be
 * added to the other at the same place. No value is checked, so an unset URL stays null and an
 * unset skip offset is 0.
 */
package ir.talriza.androidsdk.model2;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A video ad's asset: the media URL, the URLs that track its start, view, completion and close,
 * its click URL and the skip offset in seconds. The builder takes them in this order.
 */
public class VideoModel implements Parcelable {

    private final String url;
    private final String startUrl;
    private final String viewUrl;
    private final String completeUrl;
    private final String closeUrl;
    private final String clickUrl;
    /**
     * In seconds. The builder's default is 0 and no range is enforced, so a negative value passes
     * through unchanged.
     */
    private final int skipOffset;

    private VideoModel(String url, String startUrl, String viewUrl, String completeUrl,
                       String closeUrl, String clickUrl, int skipOffset) {
        this.url = url;
        this.startUrl = startUrl;
        this.viewUrl = viewUrl;
        this.completeUrl = completeUrl;
        this.closeUrl = closeUrl;
        this.clickUrl = clickUrl;
        this.skipOffset = skipOffset;
    }

    /**
     * Mirrors writeToParcel: the int comes last, and reading it any earlier would misalign every
     * string that follows.
     */
    protected VideoModel(Parcel in) {
        url = in.readString();
        startUrl = in.readString();
        viewUrl = in.readString();
        completeUrl = in.readString();
        closeUrl = in.readString();
        clickUrl = in.readString();
        skipOffset = in.readInt();
    }

    /**
     * Found by Android under the name CREATOR; newArray gives an array of null slots.
     */
    public static final Creator<VideoModel> CREATOR = new Creator<VideoModel>() {
        @Override
        public VideoModel createFromParcel(Parcel parcel) {
            return new VideoModel(parcel);
        }

        @Override
        public VideoModel[] newArray(int i) {
            return new VideoModel[i];
        }
    };

    public String getUrl() {
        return url;
    }

    public String getStartUrl() {
        return startUrl;
    }

    public String getViewUrl() {
        return viewUrl;
    }

    public String getCompleteUrl() {
        return completeUrl;
    }

    public String getCloseUrl() {
        return closeUrl;
    }

    public int getSkipOffset() {
        return skipOffset;
    }

    @Override
    public int describeContents() {
        // Zero because the parcel holds no file descriptors.
        return 0;
    }

    /**
     * The order must match the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(startUrl);
        dest.writeString(viewUrl);
        dest.writeString(completeUrl);
        dest.writeString(closeUrl);
        dest.writeString(clickUrl);
        dest.writeInt(skipOffset);
    }

    /**
     * Each setter returns this builder, so calls chain in any order. build copies the current
     * values into a new VideoModel, so one builder can make several, for example one per skip
     * offset.
     */
    public static class Builder {
        private String url;
        private String startUrl;
        private String viewUrl;
        private String completeUrl;
        private String closeUrl;
        private String clickUrl;
        private int skipOffset;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setStartUrl(String startUrl) {
            this.startUrl = startUrl;
            return this;
        }

        public Builder setViewUrl(String viewUrl) {
            this.viewUrl = viewUrl;
            return this;
        }

        public Builder setCompleteUrl(String completeUrl) {
            this.completeUrl = completeUrl;
            return this;
        }

        public Builder setCloseUrl(String closeUrl) {
            this.closeUrl = closeUrl;
            return this;
        }

        public Builder setClickUrl(String clickUrl) {
            this.clickUrl = clickUrl;
            return this;
        }

        public Builder setSkipOffset(int skipOffset) {
            this.skipOffset = skipOffset;
            return this;
        }

        public VideoModel build() {
            return new VideoModel(url, startUrl, viewUrl, completeUrl, closeUrl, clickUrl, skipOffset);
        }
    }
}
