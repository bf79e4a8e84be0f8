/*
 * Adds a push notification payload to the common ad fields, with three ways to produce it: a
 * builder, a JSON string and a Parcel. The JSON path carries only part of the fields, while a
 * Parcel round trip carries every field. The Parcel layout is the base fields from AdModel
 * followed by the push model.
 */
package ir.talriza.androidsdk.model2;

import android.os.Parcel;

import com.sdk.logging.Logger;

import ir.talriza.androidsdk.ViewType;

import org.json.JSONException;
import org.json.JSONObject;

public class PushNotificationAdModel extends AdModel {

    /**
     * Set once by the constructor or the Parcel read; this is what toJsonString nests under
     * push_notification_model.
     */
    private final PushNotificationModel pushNotificationModel;

    /**
     * super(in) must run first because the base fields sit ahead of the push model in the Parcel;
     * readParcelable gets the PushNotificationModel class loader to rebuild it.
     */
    protected PushNotificationAdModel(Parcel in) {
        super(in);
        pushNotificationModel = in.readParcelable(PushNotificationModel.class.getClassLoader());
    }

    /**
     * pushNotificationModel sits between priceModel and errorRefreshInterval in the argument list.
     */
    public PushNotificationAdModel(String impressionId, int adId, TargetModel target,
                                   int refreshInterval, ViewType adType, String priceModel,
                                   PushNotificationModel pushNotificationModel,
                                   int errorRefreshInterval, int noContentRefreshInterval,
                                   int jsClientVersion, boolean disableSdk, String impressionUrl) {
        super(impressionId, adId, target, refreshInterval, adType, priceModel, errorRefreshInterval,
                noContentRefreshInterval, jsClientVersion, disableSdk, impressionUrl);

        this.pushNotificationModel = pushNotificationModel;
    }

    /**
     * The error and no-content refresh intervals, js client version, disableSdk and impressionUrl
     * have no setter here, so build() passes 0, 0, 0, false and null for them.
     */
    public static class PushNotificationAdModelBuilder {
        private PushNotificationModel pushNotificationModel;
        private String impressionId;
        private int adId;
        private TargetModel target;
        private int refreshInterval;
        private ViewType adType;
        private String priceModel;
        private int errorRefreshInterval;
        private int noContentRefreshInterval;
        private int jsClientVersion;
        private boolean disableSdk;
        private String impressionUrl;

        public PushNotificationAdModelBuilder setTarget(TargetModel target) {
            this.target = target;
            return this;
        }

        public PushNotificationAdModelBuilder setAdType(ViewType adType) {
            this.adType = adType;
            return this;
        }

        public PushNotificationAdModelBuilder setAdId(int adId) {
            this.adId = adId;
            return this;
        }

        public PushNotificationAdModelBuilder setPushNotificationModel(PushNotificationModel pushNotificationModel) {
            this.pushNotificationModel = pushNotificationModel;
            return this;
        }

        public PushNotificationAdModelBuilder setRefreshInterval(int refreshInterval) {
            this.refreshInterval = refreshInterval;
            return this;
        }

        public PushNotificationAdModelBuilder setImpressionId(String impressionId) {
            this.impressionId = impressionId;
            return this;
        }

        public PushNotificationAdModelBuilder setPriceModel(String priceModel) {
            this.priceModel = priceModel;
            return this;
        }

        public PushNotificationAdModel build() {
            return new PushNotificationAdModel(impressionId, adId, target, refreshInterval,
                    adType, priceModel, pushNotificationModel, errorRefreshInterval,
                    noContentRefreshInterval, jsClientVersion, disableSdk, impressionUrl);
        }
    }

    public PushNotificationModel getPushNotificationModel() {
        return pushNotificationModel;
    }

    /**
     * Writes only ad id, type, impression id, price model, push model, refresh interval and
     * target. The error and no-content refresh intervals, js client version, disableSdk and
     * impression URL are left out, so after fromJson they are 0, false or null. Returns null on a
     * JSONException.
     */
    public String toJsonString() {
        String result = null;

        try {
            JSONObject jsonModel = new JSONObject();
            jsonModel.put("ad_id", getAdId());
            // The enum is stored as its int value, which fromJson turns back with
            // ViewType.fromValue.
            jsonModel.put("ad_type", getAdType().getValue());
            jsonModel.put("impression_id", getImpressionId());
            jsonModel.put("price_model", getPriceModel());
            // The push model and the target are nested as JSON objects; fromJson reads them back
            // with getJSONObject and the matching fromJson methods.
            jsonModel.put("push_notification_model", pushNotificationModel.toJson());
            jsonModel.put("refresh_interval", getRefreshInterval());
            jsonModel.put("target_model", getTarget().toJson());

            result = jsonModel.toString();
        } catch (JSONException e) {
            Logger.log("ADAD_SDK", "PushNotificationAdModel toJson error, " + (e.getMessage() != null ?e.getMessage():""));
        }

        return result;
    }

    public static PushNotificationAdModel fromJson(String jsonString) {
        PushNotificationAdModel pushNotificationAdModel = null;

        try {
            // A malformed string or a missing or mistyped key throws JSONException, which is
            // logged and leaves the result null.
            JSONObject jsonObject = new JSONObject(jsonString);

            // Reads the same seven keys toJsonString writes, each through its builder setter; e.g.
            // ad_id 7 and refresh_interval 30 come back as getAdId() 7 and getRefreshInterval()
            // 30.
            PushNotificationAdModelBuilder builder = new PushNotificationAdModelBuilder()
                    .setAdId(jsonObject.getInt("ad_id"))
                    .setAdType(ViewType.fromValue(jsonObject.getInt("ad_type")))
                    .setImpressionId(jsonObject.getString("impression_id"))
                    .setPriceModel(jsonObject.getString("price_model"))
                    .setPushNotificationModel(PushNotificationModel.fromJson(jsonObject.getJSONObject("push_notification_model")))
                    .setRefreshInterval(jsonObject.getInt("refresh_interval"))
                    .setTarget(TargetModel.fromJson(jsonObject.getJSONObject("target_model")));

            pushNotificationAdModel = builder.build();
        } catch (JSONException e) {
            Logger.log("ADAD_SDK", "PushNotificationAdModel fromJson error, " + (e.getMessage() != null ?e.getMessage():""));
        }

        return pushNotificationAdModel;
    }

    /**
     * Needed by Parcel to recreate this subclass; AdModel itself has no CREATOR.
     */
    public static final Creator<PushNotificationAdModel> CREATOR = new Creator<PushNotificationAdModel>() {
        @Override
        public PushNotificationAdModel createFromParcel(Parcel parcel) {
            return new PushNotificationAdModel(parcel);
        }

        @Override
        public PushNotificationAdModel[] newArray(int i) {
            return new PushNotificationAdModel[i];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields first, then the push model, matching the Parcel constructor's reading order.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(pushNotificationModel, flags);
    }
}
