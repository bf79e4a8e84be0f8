package ir.talriza.androidsdk.model2;

import android.os.Parcel;
import android.os.Parcelable;

import ir.talriza.androidsdk.ViewType;

/**
 * AdModel extended with a video asset and a companion asset. Both are optional references and may
 * be null.
 */
public class AdContent extends AdModel {

    private final VideoModel videoAsset;
    private final AdFormat companionAsset;

    public static final Parcelable.Creator<AdContent> CREATOR = new Parcelable.Creator<AdContent>() {
        @Override
        public AdContent createFromParcel(Parcel in) {
            return new AdContent(in);
        }

        @Override
        public AdContent[] newArray(int size) {
            return new AdContent[size];
        }
    };

    /**
     * super(in) must come first because writeToParcel writes the base fields before the assets.
     * The two asset reads then follow in the same order as their writes.
     */
    protected AdContent(Parcel in) {
        super(in);
        videoAsset = in.readParcelable(VideoModel.class.getClassLoader());
        companionAsset = in.readParcelable(AdFormat.class.getClassLoader());
    }

    /**
     * Everything except the two assets is handed to AdModel.
     */
    private AdContent(String name, int priority, TargetModel target, int flags, ViewType adType, String clickUrl, VideoModel videoAsset, AdFormat companionAsset, int width, int height, int duration, boolean skippable, String trackingUrl) {
        super(name, priority, target, flags, adType, clickUrl, width, height, duration, skippable, trackingUrl);
        this.videoAsset = videoAsset;
        this.companionAsset = companionAsset;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public VideoModel getVideoAsset() {
        return videoAsset;
    }

    public AdFormat getCompanionAsset() {
        return companionAsset;
    }

    /**
     * The base fields go first, matching the Parcel constructor. Reordering either side misaligns
     * the asset reads. A null asset is written as null and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(videoAsset, flags);
        dest.writeParcelable(companionAsset, flags);
    }

    /**
     * Unset ints stay 0, skippable stays false and references stay null. build checks nothing.
     */
    public static class Builder {

        private String name;
        private int priority;
        private TargetModel target;
        private int flags;
        private ViewType adType;
        private VideoModel videoAsset;
        private AdFormat companionAsset;
        private int width;
        private int height;
        private int duration;
        private boolean skippable;
        private String trackingUrl;
        private String clickUrl;

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder setTarget(TargetModel target) {
            this.target = target;
            return this;
        }

        public Builder setFlags(int flags) {
            this.flags = flags;
            return this;
        }

        public Builder setClickUrl(String clickUrl) {
            this.clickUrl = clickUrl;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setTrackingUrl(String trackingUrl) {
            this.trackingUrl = trackingUrl;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public Builder setSkippable(boolean skippable) {
            this.skippable = skippable;
            return this;
        }

        public Builder setCompanionAsset(AdFormat companionAsset) {
            this.companionAsset = companionAsset;
            return this;
        }

        public Builder setVideoAsset(VideoModel videoAsset) {
            this.videoAsset = videoAsset;
            return this;
        }

        public Builder setAdType(ViewType adType) {
            this.adType = adType;
            return this;
        }

        public AdContent build() {
            return new AdContent(name, priority, target, flags, adType, clickUrl, videoAsset, companionAsset, width, height, duration, skippable, trackingUrl);
        }
    }

}
