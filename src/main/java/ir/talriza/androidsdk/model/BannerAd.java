/*
 * Banner ad response: the shared AdBase fields plus one Banner, built from the server's JSON or
 * restored from a Parcel. fromJson reads the top-level status and the nested "data" object into a
 * BannerAdBuilder, whose build passes everything to the public constructor. The Parcel path goes
 * through AdBase first and then reads the banner.
 */
package ir.talriza.androidsdk.model;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

public class BannerAd extends AdBase {
    public static final Creator<BannerAd> CREATOR = new Creator<BannerAd>() {
        @Override
        public BannerAd createFromParcel(Parcel parcel) {
            return new BannerAd(parcel);
        }

        @Override
        public BannerAd[] newArray(int size) {
            return new BannerAd[size];
        }
    };
    private final Banner banner;

    /**
     * Fluent builder whose setters each store one value and return the same builder. Any field not
     * set stays at its Java default (0, false or null) when build runs, and only status is fixed
     * at construction.
     */
    public static class BannerAdBuilder {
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

        public BannerAdBuilder(int status) {
            this.status = status;
        }

        public BannerAdBuilder withAdId(int adId) {
            this.adId = adId;
            return this;
        }

        public BannerAdBuilder withBanner(Banner banner) {
            this.banner = banner;
            return this;
        }

        public BannerAdBuilder withTarget(Target target) {
            this.target = target;
            return this;
        }

        public BannerAdBuilder withImpressionId(String impressionId) {
            this.impressionId = impressionId;
            return this;
        }

        public BannerAdBuilder withDisableSdk(boolean disableSdk) {
            this.disableSdk = disableSdk;
            return this;
        }

        /**
         * The arguments follow the constructor's parameter order, where banner sits between
         * priceModel and errorRefreshInterval rather than at the end.
         */
        public BannerAd build() {
            return new BannerAd(this.status, this.impressionId, this.adId, this.target, this.refreshInterval, this.adType, this.priceModel, this.banner, this.errorRefreshInterval, this.noContentRefreshInterval, this.jsClientVersion, this.disableSdk, this.impressionUrl);
        }

        public BannerAdBuilder withRefreshInterval(int refreshInterval) {
            this.refreshInterval = refreshInterval;
            return this;
        }

        public BannerAdBuilder withPriceModel(String priceModel) {
            this.priceModel = priceModel;
            return this;
        }

        public BannerAdBuilder withAdType(int adType) {
            this.adType = adType;
            return this;
        }

        public BannerAdBuilder withImpressionUrl(String impressionUrl) {
            this.impressionUrl = impressionUrl;
            return this;
        }

        public BannerAdBuilder withErrorRefreshInterval(int errorRefreshInterval) {
            this.errorRefreshInterval = errorRefreshInterval;
            return this;
        }

        public BannerAdBuilder withNoContentRefreshInterval(int noContentRefreshInterval) {
            this.noContentRefreshInterval = noContentRefreshInterval;
            return this;
        }

        public BannerAdBuilder withJsClientVersion(int jsClientVersion) {
            this.jsClientVersion = jsClientVersion;
            return this;
        }
    }

    public BannerAd(int status, String impressionId, int adId, Target target, int refreshInterval, int adType, String priceModel, Banner banner, int errorRefreshInterval, int noContentRefreshInterval, int jsClientVersion, boolean disableSdk, String impressionUrl) {
        super(status, impressionId, adId, target, refreshInterval, adType, priceModel, errorRefreshInterval, noContentRefreshInterval, jsClientVersion, disableSdk, impressionUrl);
        this.banner = banner;
    }

    /**
     * The banner is read after all AdBase fields, matching writeToParcel, which writes it after
     * super.writeToParcel.
     */
    protected BannerAd(Parcel parcel) {
        super(parcel);
        this.banner = (Banner) parcel.readParcelable(Banner.class.getClassLoader());
    }

    /**
     * Throws JSONException when the text is not a JSON object or when the object lacks a required
     * key.
     */
    public static BannerAd fromJson(String jsonText) throws JSONException {
        return fromJson(new JSONObject(jsonText));
    }

    /**
     * Keys read with get* are required and throw JSONException when missing: status, data,
     * data.banner, data.adType and data.target. The rest use opt* and default to 0, false or an
     * empty string. So {"status":200,"data":{"adType":1,"banner":{...},"target":{...}}} yields
     * adId 0, refreshInterval 0 and impressionUrl "". Banner.fromJson and Target.fromJson run
     * while the chain is evaluated, so any JSONException they throw also reaches the caller.
     */
    public static BannerAd fromJson(JSONObject json) throws JSONException {
        JSONObject data = json.getJSONObject("data");
        return new BannerAdBuilder(json.getInt("status")).withBanner(Banner.fromJson(data.getJSONObject("banner"))).withAdId(data.optInt("adId")).withAdType(data.getInt("adType")).withImpressionId(data.optString("impressionId")).withPriceModel(data.optString("priceModel")).withRefreshInterval(data.optInt("refreshInterval")).withTarget(Target.fromJson(data.getJSONObject("target"))).withErrorRefreshInterval(data.optInt("errorRefreshInterval")).withNoContentRefreshInterval(data.optInt("noContentRefreshInterval")).withJsClientVersion(data.optInt("jsClientVersion")).withDisableSdk(data.optBoolean("disableSdk")).withImpressionUrl(data.optString("impressionUrl")).build();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Banner getBanner() {
        return this.banner;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        // Written last, after every AdBase field, so the Parcel constructor must read it last too.
        parcel.writeParcelable(this.banner, flags);
    }
}
