/*
 * Video ad response: the shared AdBase fields plus a Banner and a Video. fromJson parses the
 * top-level status and the "data" object into a VideoAdBuilder, whose build calls the public
 * constructor. The Parcel path reads the AdBase fields first, then the banner, then the video,
 * which is the order writeToParcel writes them.
 */
package ir.talriza.androidsdk.model;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoAd extends AdBase {
    public static final Creator<VideoAd> CREATOR = new Creator<VideoAd>() {
        @Override
        public VideoAd createFromParcel(Parcel parcel) {
            return new VideoAd(parcel);
        }

        @Override
        public VideoAd[] newArray(int size) {
            return new VideoAd[size];
        }
    };
    private final Banner banner;
    private final Video video;

    /**
     * A fluent builder whose setters each store one value and return the same builder. Anything
     * not set stays 0, false or null at build time, and status is fixed by the constructor.
     */
    public static class VideoAdBuilder {
        private int adId;
        private int adType;
        private Banner banner;
        private int errorRefreshInterval;
        private boolean disableSdk;
        private String impressionId;
        private int jsClientVersion;
        private int noContentRefreshInterval;
        private String impressionUrl;
        private String priceModel;
        private int refreshInterval;
        private final int status;
        private Target target;
        private Video video;

        public VideoAdBuilder(int status) {
            this.status = status;
        }

        public VideoAdBuilder withAdId(int adId) {
            this.adId = adId;
            return this;
        }

        public VideoAdBuilder withBanner(Banner banner) {
            this.banner = banner;
            return this;
        }

        public VideoAdBuilder withTarget(Target target) {
            this.target = target;
            return this;
        }

        public VideoAdBuilder withVideo(Video video) {
            this.video = video;
            return this;
        }

        public VideoAdBuilder withImpressionId(String impressionId) {
            this.impressionId = impressionId;
            return this;
        }

        public VideoAdBuilder withDisableSdk(boolean disableSdk) {
            this.disableSdk = disableSdk;
            return this;
        }

        public VideoAd build() {
            // banner and video come between priceModel and errorRefreshInterval in the
            // constructor's parameter list, and this call follows that order.
            return new VideoAd(this.status, this.impressionId, this.adId, this.target, this.refreshInterval, this.adType, this.priceModel, this.banner, this.video, this.errorRefreshInterval, this.noContentRefreshInterval, this.jsClientVersion, this.disableSdk, this.impressionUrl);
        }

        public VideoAdBuilder withRefreshInterval(int refreshInterval) {
            this.refreshInterval = refreshInterval;
            return this;
        }

        public VideoAdBuilder withPriceModel(String priceModel) {
            this.priceModel = priceModel;
            return this;
        }

        public VideoAdBuilder withAdType(int adType) {
            this.adType = adType;
            return this;
        }

        public VideoAdBuilder withImpressionUrl(String impressionUrl) {
            this.impressionUrl = impressionUrl;
            return this;
        }

        public VideoAdBuilder withErrorRefreshInterval(int errorRefreshInterval) {
            this.errorRefreshInterval = errorRefreshInterval;
            return this;
        }

        public VideoAdBuilder withNoContentRefreshInterval(int noContentRefreshInterval) {
            this.noContentRefreshInterval = noContentRefreshInterval;
            return this;
        }

        public VideoAdBuilder withJsClientVersion(int jsClientVersion) {
            this.jsClientVersion = jsClientVersion;
            return this;
        }
    }

    public VideoAd(int status, String impressionId, int adId, Target target, int refreshInterval, int adType, String priceModel, Banner banner, Video video, int errorRefreshInterval, int noContentRefreshInterval, int jsClientVersion, boolean disableSdk, String impressionUrl) {
        super(status, impressionId, adId, target, refreshInterval, adType, priceModel, errorRefreshInterval, noContentRefreshInterval, jsClientVersion, disableSdk, impressionUrl);
        this.banner = banner;
        this.video = video;
    }

    /**
     * The banner and then the video are read after all AdBase fields; this order must stay the
     * same as the one writeToParcel uses.
     */
    protected VideoAd(Parcel parcel) {
        super(parcel);
        this.banner = (Banner) parcel.readParcelable(Banner.class.getClassLoader());
        this.video = (Video) parcel.readParcelable(Video.class.getClassLoader());
    }

    /**
     * Throws JSONException when the text is not a JSON object or lacks a required key.
     */
    public static VideoAd fromJson(String jsonText) throws JSONException {
        return fromJson(new JSONObject(jsonText));
    }

    /**
     * Required keys, read with get*, are status, data, data.banner, data.video, data.adType and
     * data.target; the others fall back to 0, false or an empty string. So
     * {"status":200,"data":{"adType":2,"banner":{...},"video":{...},"target":{...}}} builds an ad
     * with adId 0 and impressionId "". Any JSONException from Banner.fromJson, Video.fromJson or
     * Target.fromJson reaches the caller.
     */
    public static VideoAd fromJson(JSONObject json) throws JSONException {
        JSONObject data = json.getJSONObject("data");
        return new VideoAdBuilder(json.getInt("status")).withBanner(Banner.fromJson(data.getJSONObject("banner"))).withVideo(Video.fromJson(data.getJSONObject("video"))).withAdId(data.optInt("adId")).withAdType(data.getInt("adType")).withImpressionId(data.optString("impressionId")).withPriceModel(data.optString("priceModel")).withRefreshInterval(data.optInt("refreshInterval")).withTarget(Target.fromJson(data.getJSONObject("target"))).withErrorRefreshInterval(data.optInt("errorRefreshInterval")).withNoContentRefreshInterval(data.optInt("noContentRefreshInterval")).withJsClientVersion(data.optInt("jsClientVersion")).withDisableSdk(data.optBoolean("disableSdk")).withImpressionUrl(data.optString("impressionUrl")).build();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Banner getBanner() {
        return this.banner;
    }

    public Video getVideo() {
        return this.video;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeParcelable(this.banner, flags);
        // Video is written last, after the banner, so the Parcel constructor must read it last.
        parcel.writeParcelable(this.video, flags);
    }
}
