package ir.talriza.androidsdk.model2;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A video ad's asset: the media URL, the URLs that track its start, view, completion and close,
 * its click URL and the skip offset in seconds. The builder takes them in this order under the
 * names of the server's Video.
 */
public class VideoModel implements Parcelable {

    private final String url;
    private final String startUrl;
    private final String viewUrl;
    private final String completeUrl;
    private final String closeUrl;
    private final String clickUrl;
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

    protected VideoModel(Parcel in) {
        url = in.readString();
        startUrl = in.readString();
        viewUrl = in.readString();
        completeUrl = in.readString();
        closeUrl = in.readString();
        clickUrl = in.readString();
        skipOffset = in.readInt();
    }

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

    public static class Builder {
        private String name;
        private String flags;
        private String width;
        private String height;
        private String skippable;
        private String clickUrl;
        private int duration;

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setFlags(String flags) {
            this.flags = flags;
            return this;
        }

        public Builder setWidth(String width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(String height) {
            this.height = height;
            return this;
        }

        public Builder setSkippable(String skippable) {
            this.skippable = skippable;
            return this;
        }

        public Builder setClickUrl(String clickUrl) {
            this.clickUrl = clickUrl;
            return this;
        }

        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public VideoModel build() {
            return new VideoModel(name, flags, width, height, skippable, clickUrl, duration);
        }
    }
}
