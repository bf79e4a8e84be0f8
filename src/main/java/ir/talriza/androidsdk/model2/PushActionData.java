/*
 * Carries a push ad's click data as immutable values, built through PushActionData.Builder or
 * restored from a Parcel by CREATOR. The TargetModel travels nested as a Parcelable between the
 * price model and the impression id. Only the target and the click URL have getters, but
 * priceModel and impressionId are still written and read, so a parcelled copy keeps them.
 */
package ir.talriza.androidsdk.model2;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a tap on a push notification ad carries to AdadNotificationActionIntentService: the target
 * to open and the click URL to report, with the impression and price model of the ad.
 */
public class PushActionData implements Parcelable {
    private final String priceModel;
    private final TargetModel target;
    private final String impressionId;
    private final String clickUrl;

    private PushActionData(String priceModel, TargetModel target, String impressionId, String clickUrl) {
        this.priceModel = priceModel;
        this.target = target;
        this.impressionId = impressionId;
        this.clickUrl = clickUrl;
    }

    protected PushActionData(Parcel in) {
        priceModel = in.readString();
        // TargetModel's own class loader is passed so the nested class can be resolved on reading;
        // a null target written by writeParcelable reads back as null.
        target = in.readParcelable(TargetModel.class.getClassLoader());
        impressionId = in.readString();
        clickUrl = in.readString();
    }

    public static final Creator<PushActionData> CREATOR = new Creator<PushActionData>() {
        @Override
        public PushActionData createFromParcel(Parcel in) {
            return new PushActionData(in);
        }

        @Override
        public PushActionData[] newArray(int size) {
            return new PushActionData[size];
        }
    };

    /**
     * Returns the target under another name; callers get the same TargetModel instance the builder
     * was given.
     */
    public TargetModel getAction() {
        return target;
    }

    public String getUrl() {
        return clickUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is the order the Parcel constructor reads.
        dest.writeString(priceModel);
        dest.writeParcelable(target, flags);
        dest.writeString(impressionId);
        dest.writeString(clickUrl);
    }

    /**
     * Setters chain and overwrite earlier values; anything never set builds as null.
     */
    public static class Builder {
        private String priceModel;
        private TargetModel target;
        private String impressionId;
        private String clickUrl;

        public Builder setPriceModel(String priceModel) {
            this.priceModel = priceModel;
            return this;
        }

        public Builder setTarget(TargetModel target) {
            this.target = target;
            return this;
        }

        public Builder setImpressionId(String impressionId) {
            this.impressionId = impressionId;
            return this;
        }

        public Builder setClickUrl(String clickUrl) {
            this.clickUrl = clickUrl;
            return this;
        }

        public PushActionData build() {
            return new PushActionData(priceModel, target, impressionId, clickUrl);
        }
    }
}
