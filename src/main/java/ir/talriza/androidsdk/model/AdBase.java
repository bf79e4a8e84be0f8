/*
 * Holds the fields shared by every ad response and carries them through an Android Parcel, on top
 * of the status that ResponseBase stores. Subclasses pass these values to the public constructor
 * from their builders. They call the Parcel constructor and writeToParcel through super before
 * reading or writing their own fields. The read order in the Parcel constructor and the write
 * order in writeToParcel form one layout that must stay in step. All fields are final, so an
 * instance does not change after it is built.
 */
package ir.talriza.androidsdk.model;

import android.os.Parcel;

public abstract class AdBase extends ResponseBase {
    private final int adId;
    private final int adType;
    private final int errorRefreshInterval;
    private final String impressionId;
    private final int jsClientVersion;
    private final int noContentRefreshInterval;
    private final String impressionUrl;
    private final int refreshInterval;
    private final boolean disableSdk;
    private final String priceModel;
    private final Target target;

    public AdBase(int status, String impressionId, int adId, Target target, int refreshInterval, int adType, String priceModel, int errorRefreshInterval, int noContentRefreshInterval, int jsClientVersion, boolean disableSdk, String impressionUrl) {
        super(status);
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
     * Reads the fields in exactly the order writeToParcel writes them, after ResponseBase has
     * consumed the status int. Adding, removing or reordering a field on one side only shifts
     * every later read and corrupts the rebuilt object.
     */
    protected AdBase(Parcel parcel) {
        super(parcel);
        this.impressionId = parcel.readString();
        this.adId = parcel.readInt();
        // Target's own class loader is passed so the nested Parcelable can be rebuilt; a null
        // target written by writeParcelable comes back as null.
        this.target = (Target) parcel.readParcelable(Target.class.getClassLoader());
        this.refreshInterval = parcel.readInt();
        this.adType = parcel.readInt();
        this.priceModel = parcel.readString();
        this.errorRefreshInterval = parcel.readInt();
        this.noContentRefreshInterval = parcel.readInt();
        this.jsClientVersion = parcel.readInt();
        // Any non-zero byte reads as true; writeToParcel only ever writes 1 or 0.
        this.disableSdk = parcel.readByte() != (byte) 0;
        this.impressionUrl = parcel.readString();
    }

    public String getImpressionId() {
        return this.impressionId;
    }

    public int getAdId() {
        return this.adId;
    }

    public Target getTarget() {
        return this.target;
    }

    public int getRefreshInterval() {
        return this.refreshInterval;
    }

    public int getAdType() {
        return this.adType;
    }

    public String getPriceModel() {
        return this.priceModel;
    }

    public int getErrorRefreshInterval() {
        return this.errorRefreshInterval;
    }

    public int getNoContentRefreshInterval() {
        return this.noContentRefreshInterval;
    }

    public int getJsClientVersion() {
        return this.jsClientVersion;
    }

    public boolean isDisableSdk() {
        return this.disableSdk;
    }

    public String getImpressionUrl() {
        return this.impressionUrl;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The status goes first so that ResponseBase's Parcel constructor finds it at the front
        // when the object is rebuilt, and subclasses append their own fields after the last line
        // here.
        super.writeToParcel(parcel, flags);
        parcel.writeString(this.impressionId);
        parcel.writeInt(this.adId);
        parcel.writeParcelable(this.target, flags);
        parcel.writeInt(this.refreshInterval);
        parcel.writeInt(this.adType);
        parcel.writeString(this.priceModel);
        parcel.writeInt(this.errorRefreshInterval);
        parcel.writeInt(this.noContentRefreshInterval);
        parcel.writeInt(this.jsClientVersion);
        parcel.writeByte(this.disableSdk ? (byte) 1 : (byte) 0);
        parcel.writeString(this.impressionUrl);
    }
}
