package ir.talriza.androidsdk.model2;

import android.os.Parcel;

import ir.talriza.androidsdk.ViewType;

/**
 * Ad model that adds an AdFormat, written after all AdModel fields in the parcel.
 */
public class StyledAdModel extends AdModel {

    private final AdFormat format;

    protected StyledAdModel(Parcel in) {
        super(in);
        // Read last because writeToParcel writes format after the superclass fields.
        format = in.readParcelable(AdFormat.class.getClassLoader());
    }

    /**
     * The parameter named requestId is passed in the superclass's priceModel position. The builder
     * supplies its priceModel here.
     */
    private StyledAdModel(String impressionId, int adId, TargetModel target, int refreshInterval,
                          ViewType adType, String requestId, AdFormat format, int displayWidth,
                          int displayHeight, int cacheTtl, boolean closable, String landingUrl) {
        super(impressionId, adId, target, refreshInterval, adType,
                requestId, displayWidth, displayHeight, cacheTtl, closable, landingUrl);
        this.format = format;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields that are never set default to 0, false or null. The builder does no validation.
     */
    public static class StyledAdModelBuilder {
        private int adId;
        private ViewType adType;
        private String impressionId;
        private String priceModel;
        private int refreshInterval;
        private AdFormat format;
        private TargetModel target;
        private boolean closable;
        private int displayWidth;
        private int displayHeight;
        private int cacheTtl;
        private String landingUrl;

        public StyledAdModelBuilder setAdId(int adId) {
            this.adId = adId;
            return this;
        }

        public StyledAdModelBuilder setFormat(AdFormat format) {
            this.format = format;
            return this;
        }

        public StyledAdModelBuilder setTarget(TargetModel target) {
            this.target = target;
            return this;
        }

        public StyledAdModelBuilder setAdType(ViewType adType) {
            this.adType = adType;
            return this;
        }

        public StyledAdModelBuilder setImpressionId(String impressionId) {
            this.impressionId = impressionId;
            return this;
        }

        public StyledAdModelBuilder setClosable(boolean closable) {
            this.closable = closable;
            return this;
        }

        /**
         * Argument order must follow the private constructor, with format placed after the price
         * model.
         */
        public StyledAdModel build() {
            return new StyledAdModel(impressionId, adId, target, refreshInterval,
                    adType, priceModel, format, displayWidth, displayHeight, cacheTtl, closable, landingUrl);
        }

        public StyledAdModelBuilder setRefreshInterval(int refreshInterval) {
            this.refreshInterval = refreshInterval;
            return this;
        }

        public StyledAdModelBuilder setPriceModel(String priceModel) {
            this.priceModel = priceModel;
            return this;
        }

        public StyledAdModelBuilder setDisplayWidth(int displayWidth) {
            this.displayWidth = displayWidth;
            return this;
        }

        public StyledAdModelBuilder setLandingUrl(String landingUrl) {
            this.landingUrl = landingUrl;
            return this;
        }

        public StyledAdModelBuilder setDisplayHeight(int displayHeight) {
            this.displayHeight = displayHeight;
            return this;
        }

        public StyledAdModelBuilder setCacheTtl(int cacheTtl) {
            this.cacheTtl = cacheTtl;
            return this;
        }
    }

    public AdFormat getFormat() {
        return format;
    }

    public static final Creator<StyledAdModel> CREATOR = new Creator<StyledAdModel>() {
        @Override
        public StyledAdModel createFromParcel(Parcel parcel) {
            return new StyledAdModel(parcel);
        }

        @Override
        public StyledAdModel[] newArray(int i) {
            return new StyledAdModel[i];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Must stay after super.writeToParcel to match the Parcel constructor.
        dest.writeParcelable(format, flags);
    }
}
