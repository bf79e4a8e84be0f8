package ir.talriza.androidsdk.model2;

import android.os.Parcel;
import android.os.Parcelable;

import ir.talriza.androidsdk.ViewType;

/**
 * Base for parcelable ad models. Subclasses call super.writeToParcel before writing their own
 * fields and read theirs after super(in), because they share one parcel order.
 */
public abstract class AdModel implements Parcelable {

    private final int adId;
    private final ViewType adType;
    private final String impressionId;
    private final String priceModel;
    private final int refreshInterval;
    private final TargetModel target;
    private final boolean closable;
    private final int displayWidth;
    private final int displayHeight;
    private final int cacheTtl;
    private final String landingUrl;

    protected AdModel(String impressionId, int adId, TargetModel target, int refreshInterval,
                      ViewType adType, String priceModel, int displayWidth, int displayHeight,
                      int cacheTtl, boolean closable, String landingUrl) {
        this.impressionId = impressionId;
        this.adId = adId;
        this.target = target;
        this.refreshInterval = refreshInterval;
        this.adType = adType;
        this.priceModel = priceModel;
        this.displayWidth = displayWidth;
        this.displayHeight = displayHeight;
        this.cacheTtl = cacheTtl;
        this.closable = closable;
        this.landingUrl = landingUrl;
    }

    /**
     * The read order must match writeToParcel exactly. Reordering either side shifts every later
     * field.
     */
    protected AdModel(Parcel in) {
        impressionId = in.readString();
        adId = in.readInt();
        // TargetModel's class loader is passed so that the nested parcelable can be rebuilt.
        target = in.readParcelable(TargetModel.class.getClassLoader());
        refreshInterval = in.readInt();
        adType = (ViewType) in.readSerializable();
        priceModel = in.readString();
        displayWidth = in.readInt();
        displayHeight = in.readInt();
        cacheTtl = in.readInt();
        // closable travels as one byte, 1 for true and 0 for false.
        closable = in.readByte() != 0;
        landingUrl = in.readString();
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

    public int getDisplayWidth() {
        return displayWidth;
    }

    public int getDisplayHeight() {
        return displayHeight;
    }

    public int getCacheTtl() {
        return cacheTtl;
    }

    public boolean isClosable() {
        return closable;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(impressionId);
        dest.writeInt(adId);
        dest.writeParcelable(target, flags);
        dest.writeInt(refreshInterval);
        dest.writeSerializable(adType);
        dest.writeString(priceModel);
        dest.writeInt(displayWidth);
        dest.writeInt(displayHeight);
        dest.writeInt(cacheTtl);
        dest.writeByte((byte) (closable ? 1 : 0));
        dest.writeString(landingUrl);
    }
}
