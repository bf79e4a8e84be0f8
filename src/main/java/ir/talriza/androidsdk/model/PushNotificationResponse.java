/*
 * Push-notification ad response: the shared AdBase fields plus one PushNotification. fromJson
 * turns the server's JSON text into a PushNotificationResponseBuilder and builds it, returning
 * null instead of throwing when parsing fails. The Parcel path reads the AdBase fields first and
 * the notification last.
 */
package ir.talriza.androidsdk.model;

import android.os.Parcel;

import com.sdk.logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class PushNotificationResponse extends AdBase {
    public static final Creator<PushNotificationResponse> CREATOR = new Creator<PushNotificationResponse>() {
        @Override
        public PushNotificationResponse createFromParcel(Parcel parcel) {
            return new PushNotificationResponse(parcel);
        }

        @Override
        public PushNotificationResponse[] newArray(int size) {
            return new PushNotificationResponse[size];
        }
    };
    private final PushNotification pushNotification;

    /**
     * A fluent builder in the same shape as the other ad builders; unset fields remain 0, false or
     * null, and status is fixed by the constructor.
     */
    public static class PushNotificationResponseBuilder {
        private int adId;
        private int adType;
        private boolean disableSdk;
        private int errorRefreshInterval;
        private String impressionId;
        private int jsClientVersion;
        private int noContentRefreshInterval;
        private PushNotification pushNotification;
        private String impressionUrl;
        private String priceModel;
        private int refreshInterval;
        private final int status;
        private Target target;

        public PushNotificationResponseBuilder(int status) {
            this.status = status;
        }

        public PushNotificationResponseBuilder withAdId(int adId) {
            this.adId = adId;
            return this;
        }

        public PushNotificationResponseBuilder withPushNotification(PushNotification pushNotification) {
            this.pushNotification = pushNotification;
            return this;
        }

        public PushNotificationResponseBuilder withTarget(Target target) {
            this.target = target;
            return this;
        }

        public PushNotificationResponseBuilder withImpressionId(String impressionId) {
            this.impressionId = impressionId;
            return this;
        }

        public PushNotificationResponseBuilder withDisableSdk(boolean disableSdk) {
            this.disableSdk = disableSdk;
            return this;
        }

        /**
         * The pushNotification argument sits between priceModel and errorRefreshInterval, matching
         * the public constructor.
         */
        public PushNotificationResponse build() {
            return new PushNotificationResponse(this.status, this.impressionId, this.adId, this.target, this.refreshInterval, this.adType, this.priceModel, this.pushNotification, this.errorRefreshInterval, this.noContentRefreshInterval, this.jsClientVersion, this.disableSdk, this.impressionUrl);
        }

        public PushNotificationResponseBuilder withRefreshInterval(int refreshInterval) {
            this.refreshInterval = refreshInterval;
            return this;
        }

        public PushNotificationResponseBuilder withPriceModel(String priceModel) {
            this.priceModel = priceModel;
            return this;
        }

        public PushNotificationResponseBuilder withAdType(int adType) {
            this.adType = adType;
            return this;
        }

        public PushNotificationResponseBuilder withImpressionUrl(String impressionUrl) {
            this.impressionUrl = impressionUrl;
            return this;
        }

        public PushNotificationResponseBuilder withErrorRefreshInterval(int errorRefreshInterval) {
            this.errorRefreshInterval = errorRefreshInterval;
            return this;
        }

        public PushNotificationResponseBuilder withNoContentRefreshInterval(int noContentRefreshInterval) {
            this.noContentRefreshInterval = noContentRefreshInterval;
            return this;
        }

        public PushNotificationResponseBuilder withJsClientVersion(int jsClientVersion) {
            this.jsClientVersion = jsClientVersion;
            return this;
        }
    }

    public PushNotificationResponse(int status, String impressionId, int adId, Target target, int refreshInterval, int adType, String priceModel, PushNotification pushNotification, int errorRefreshInterval, int noContentRefreshInterval, int jsClientVersion, boolean disableSdk, String impressionUrl) {
        super(status, impressionId, adId, target, refreshInterval, adType, priceModel, errorRefreshInterval, noContentRefreshInterval, jsClientVersion, disableSdk, impressionUrl);
        this.pushNotification = pushNotification;
    }

    protected PushNotificationResponse(Parcel parcel) {
        super(parcel);
        // PushNotification's class loader lets the nested Parcelable be rebuilt; a null
        // notification written by writeParcelable reads back as null.
        this.pushNotification = (PushNotification) parcel.readParcelable(PushNotification.class.getClassLoader());
    }

    /**
     * Stricter than the banner and video parsers. Status, data, adId, adType, impressionId,
     * priceModel, pushNotification, refreshInterval and target are all read with get*, so they
     * must be present. Only the interval, version, disableSdk and impressionUrl keys are optional.
     * Any JSONException, including one thrown by Target.fromJson, is logged and swallowed.
     */
    public static PushNotificationResponse fromJson(String jsonText) {
        PushNotificationResponse pushNotificationResponse = null;
        try {
            // Text that is not a JSON object, such as an HTML error page, throws here and ends in
            // the null return in the catch.
            JSONObject json = new JSONObject(jsonText);
            JSONObject data = json.getJSONObject("data");
            // PushNotification.fromJson returns null rather than throwing on a bad notification
            // object. A response can therefore be built whose getPushNotification returns null,
            // and callers must expect that.
            pushNotificationResponse = new PushNotificationResponseBuilder(json.getInt("status")).withAdId(data.getInt("adId")).withAdType(data.getInt("adType")).withImpressionId(data.getString("impressionId")).withPriceModel(data.getString("priceModel")).withPushNotification(PushNotification.fromJson(data.getJSONObject("pushNotification"))).withRefreshInterval(data.getInt("refreshInterval")).withTarget(Target.fromJson(data.getJSONObject("target"))).withErrorRefreshInterval(data.optInt("errorRefreshInterval")).withNoContentRefreshInterval(data.optInt("noContentRefreshInterval")).withJsClientVersion(data.optInt("jsClientVersion")).withDisableSdk(data.optBoolean("disableSdk")).withImpressionUrl(data.optString("impressionUrl")).build();
            return pushNotificationResponse;
        } catch (JSONException e) {
            Logger.log("EXAMPLE_TAG", "PushNotificationResponseEntity fromJson error, " + (e.getMessage() != null ? e.getMessage() : ""));
            // The assignment is the last step of the try, so on any exception the variable is
            // still null and this returns null.
            return pushNotificationResponse;
        }
    }

    public PushNotification getPushNotification() {
        return this.pushNotification;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        // Written after every AdBase field, so the Parcel constructor reads it last.
        parcel.writeParcelable(this.pushNotification, flags);
    }
}
