/*
 * Adds an AdFormat to the common ad fields and is created only through its builder or from a
 * Parcel, since the field constructor is private. The builder has a setter for every field it
 * passes on, so any field left unset reaches the constructor as its Java default. The Parcel
 * layout is AdModel's fields followed by the format.
 */
package ir.talriza.androidsdk.model2;

import android.os.Parcel;

import ir.talriza.androidsdk.ViewType;

public class StyledAdModel extends AdModel {

    private final AdFormat format;

    /**
     * super(in) has to read the base fields first since they precede the format in the Parcel; the
     * AdFormat class loader lets readParcelable rebuild it, and a format written as null comes
     * back as null.
     */
    protected StyledAdModel(Parcel in) {
        super(in);
        format = in.readParcelable(AdFormat.class.getClassLoader());
    }

    /**
     * Argument order puts format between priceModel and errorRefreshInterval; it is the only value
     * not passed on to AdModel.
     */
    private StyledAdModel(String impressionId, int adId, TargetModel target, int refreshInterval,
                          ViewType adType, String priceModel, AdFormat format,
                          int errorRefreshInterval, int noContentRefreshInterval,
                          int jsClientVersion, boolean disableSdk, String impressionUrl) {
        super(impressionId, adId, target, refreshInterval, adType,
                priceModel, errorRefreshInterval, noContentRefreshInterval, jsClientVersion, disableSdk, impressionUrl);
        this.format = format;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields not set before build() stay at their defaults, 0 for the ints, false for disableSdk
     * and null for references; e.g. a builder given only setAdId(3) yields an ad with id 3,
     * refresh interval 0 and a null format.
     */
    public static class StyledAdModelBuilder {
        private int adId;
        private ViewType adType;
        private String impressionId;
        private String priceModel;
        private int refreshInterval;
        private AdFormat format;
        private TargetModel target;
        private boolean disableSdk;
        private int errorRefreshInterval;
        private int noContentRefreshInterval;
        private int jsClientVersion;
        private String impressionUrl;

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

        public StyledAdModelBuilder setDisableSdk(boolean disableSdk) {
            this.disableSdk = disableSdk;
            return this;
        }

        public StyledAdModel build() {
            return new StyledAdModel(impressionId, adId, target, refreshInterval,
                    adType, priceModel, format, errorRefreshInterval, noContentRefreshInterval, jsClientVersion, disableSdk, impressionUrl);
        }

        public StyledAdModelBuilder setRefreshInterval(int refreshInterval) {
            this.refreshInterval = refreshInterval;
            return this;
        }

        public StyledAdModelBuilder setPriceModel(String priceModel) {
            this.priceModel = priceModel;
            return this;
        }

        public StyledAdModelBuilder setErrorRefreshInterval(int errorRefreshInterval) {
            this.errorRefreshInterval = errorRefreshInterval;
            return this;
        }

        public StyledAdModelBuilder setImpressionUrl(String impressionUrl) {
            this.impressionUrl = impressionUrl;
            return this;
        }

        public StyledAdModelBuilder setNoContentRefreshInterval(int noContentRefreshInterval) {
            this.noContentRefreshInterval = noContentRefreshInterval;
            return this;
        }

        public StyledAdModelBuilder setJsClientVersion(int jsClientVersion) {
            this.jsClientVersion = jsClientVersion;
            return this;
        }
    }

    public AdFormat getFormat() {
        return format;
    }

    /**
     * Lets Parcel recreate this subclass through the protected Parcel constructor.
     */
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
        // Base fields first, then format, in the order the Parcel constructor reads them.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(format, flags);
    }
}
