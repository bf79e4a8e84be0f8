/*
 * Holds one ad response that adds a video asset and a companion asset to the fields kept by
 * AdModel, and can be passed through a Parcel. Instances come either from the Builder, which
 * gathers every value and hands it to the private constructor, or from CREATOR, which rebuilds one
 * from a Parcel written by writeToParcel. The parcel layout is the AdModel part first, then the
 * video asset, then the companion asset, and reading must follow that exact order. Both asset
 * fields are final, so they do not change once an instance is built.
 */
package ir.talriza.androidsdk.model2;

import android.os.Parcel;
import android.os.Parcelable;

import ir.talriza.androidsdk.ViewType;

public class AdContent extends AdModel {

    private final VideoModel videoAsset;
    private final AdFormat companionAsset;

    /**
     * Android finds this static field by name when unparceling; createFromParcel delegates to the
     * Parcel constructor, and newArray returns an array of nulls of the requested size.
     */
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

    protected AdContent(Parcel in) {
        // The superclass consumes its own values first, so the two reads below start exactly where
        // AdModel's writeToParcel stopped; reordering any read here or in writeToParcel would
        // misread every later value.
        super(in);
        // The class loader lets the parceled asset class be found; a null asset written by
        // writeParcelable comes back as null.
        videoAsset = in.readParcelable(VideoModel.class.getClassLoader());
        companionAsset = in.readParcelable(AdFormat.class.getClassLoader());
    }

    /**
     * Private, so instances are created outside this class only through Builder or CREATOR; every
     * argument except the two assets goes straight to AdModel.
     */
    private AdContent(String impressionId, int adId, TargetModel target, int refreshInterval, ViewType adType, String priceModel, VideoModel videoAsset, AdFormat companionAsset, int errorRefreshInterval, int noContentRefreshInterval, int jsClientVersion, boolean disableSdk, String impressionUrl) {
        super(impressionId, adId, target, refreshInterval, adType, priceModel, errorRefreshInterval, noContentRefreshInterval, jsClientVersion, disableSdk, impressionUrl);
        this.videoAsset = videoAsset;
        this.companionAsset = companionAsset;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    public VideoModel getVideoAsset() {
        return videoAsset;
    }

    public AdFormat getCompanionAsset() {
        return companionAsset;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the same order the Parcel constructor reads: superclass data, video asset,
        // companion asset.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(videoAsset, flags);
        dest.writeParcelable(companionAsset, flags);
    }

    /**
     * Unset ints stay 0, disableSdk stays false and references stay null. build checks nothing.
     */
    public static class Builder {

        private String impressionId;
        private int adId;
        private TargetModel target;
        private int refreshInterval;
        private ViewType adType;
        private VideoModel videoAsset;
        private AdFormat companionAsset;
        private int errorRefreshInterval;
        private int noContentRefreshInterval;
        private int jsClientVersion;
        private boolean disableSdk;
        private String impressionUrl;
        private String priceModel;

        public Builder setAdId(int adId) {
            this.adId = adId;
            return this;
        }

        public Builder setTarget(TargetModel target) {
            this.target = target;
            return this;
        }

        public Builder setRefreshInterval(int refreshInterval) {
            this.refreshInterval = refreshInterval;
            return this;
        }

        public Builder setPriceModel(String priceModel) {
            this.priceModel = priceModel;
            return this;
        }

        public Builder setImpressionId(String impressionId) {
            this.impressionId = impressionId;
            return this;
        }

        public Builder setImpressionUrl(String impressionUrl) {
            this.impressionUrl = impressionUrl;
            return this;
        }

        public Builder setErrorRefreshInterval(int errorRefreshInterval) {
            this.errorRefreshInterval = errorRefreshInterval;
            return this;
        }

        public Builder setNoContentRefreshInterval(int noContentRefreshInterval) {
            this.noContentRefreshInterval = noContentRefreshInterval;
            return this;
        }

        public Builder setJsClientVersion(int jsClientVersion) {
            this.jsClientVersion = jsClientVersion;
            return this;
        }

        public Builder setDisableSdk(boolean disableSdk) {
            this.disableSdk = disableSdk;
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

        /**
         * Each call makes a new AdContent from the current values, so one Builder can produce
         * several ads that hold the same asset references.
         */
        public AdContent build() {
            return new AdContent(impressionId, adId, target, refreshInterval, adType, priceModel, videoAsset, companionAsset, errorRefreshInterval, noContentRefreshInterval, jsClientVersion, disableSdk, impressionUrl);
        }
    }

}
