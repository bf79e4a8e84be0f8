/*
 * Abstract base for ad payloads: it holds the fields common to every ad and writes and reads them
 * from a Parcel in one fixed order, which subclasses extend by calling super and then appending
 * their own field.
 */
package ir.talriza.androidsdk.model2;

import android.os.Parcel;
import android.os.Parcelable;

import ir.talriza.androidsdk.ViewType;

public abstract class AdModel implements Parcelable {

    private final int adId;
    private final ViewType adType;
    private final String impressionId;
    private final String priceModel;
    private final int refreshInterval;
    private final TargetModel target;
    private final boolean disableSdk;
    private final int errorRefreshInterval;
    private final int noContentRefreshInterval;
    private final int jsClientVersion;
    private final String impressionUrl;

    protected AdModel(String impressionId, int adId, TargetModel target, int refreshInterval,
                      ViewType adType, String priceModel, int errorRefreshInterval,
                      int noContentRefreshInterval, int jsClientVersion, boolean disableSdk,
                      String impressionUrl) {
        this.impressionId = impressionId;
        this.adId = adId;
        this.target = target;
        this.refreshInterval = refreshInterval;
        this.adType = adType;
        this.priceModel = priceModel;
        this.errorRefreshInterval = errorRefreshInterval;
        this.noContentRefreshInterval = noContentRefreshInterval;
        this.jsClientVersion = jsClientVersion;
        this.disableSdk = disableSdk;
        this.impressionUrl = impressionUrl;
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them: impression id, ad id,
     * target, refresh interval, ad type, price model, the error and no-content intervals, js
     * client version, the disable flag, impression URL; reordering either side shifts every later
     * value.
     */
    protected AdModel(Parcel in) {
        impressionId = in.readString();
        adId = in.readInt();
        // The TargetModel class loader lets readParcelable instantiate the nested object; a target
        // written as null comes back as null.
        target = in.readParcelable(TargetModel.class.getClassLoader());
        refreshInterval = in.readInt();
        // adType goes through the Serializable path, so ViewType must stay serializable and the
        // cast must match what writeSerializable stored.
        adType = (ViewType) in.readSerializable();
        priceModel = in.readString();
        errorRefreshInterval = in.readInt();
        noContentRefreshInterval = in.readInt();
        jsClientVersion = in.readInt();
        // disableSdk travels as one byte, 1 for true and 0 for false.
        disableSdk = in.readByte() != 0;
        impressionUrl = in.readString();
    }

    public String getImpressionId() {
        return impressionId;
    }

    public int getAdId() {
        return adId;
    }

    public TargetModel getTarget() {
        return target;
    }

    public int getRefreshInterval() {
        return refreshInterval;
    }

    public ViewType getAdType() {
        return adType;
    }

    public String getPriceModel() {
        return priceModel;
    }

    public int getErrorRefreshInterval() {
        return errorRefreshInterval;
    }

    public int getNoContentRefreshInterval() {
        return noContentRefreshInterval;
    }

    public int getJsClientVersion() {
        return jsClientVersion;
    }

    public boolean isDisableSdk() {
        return disableSdk;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(impressionId);
        dest.writeInt(adId);
        dest.writeParcelable(target, flags);
        dest.writeInt(refreshInterval);
        dest.writeSerializable(adType);
        dest.writeString(priceModel);
        dest.writeInt(errorRefreshInterval);
        dest.writeInt(noContentRefreshInterval);
        dest.writeInt(jsClientVersion);
        dest.writeByte((byte) (disableSdk ? 1 : 0));
        dest.writeString(impressionUrl);
    }
}
