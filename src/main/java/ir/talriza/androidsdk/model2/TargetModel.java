/*
 * Describes where an ad leads (an AppModel, a fallback URL and a list of MarketModel entries) and
 * converts it to and from JSON and Parcel. fromJson fills the Builder from the app_model,
 * fallback_url and markets keys, and toJson writes those same keys back. Both parcel methods use
 * the order app model, fallback URL, markets. The markets list is stored and returned by
 * reference, so changes made through getMarkets reach this instance.
 */
package ir.talriza.androidsdk.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.sdk.logging.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TargetModel implements Parcelable {

    private String fallbackUrl;
    private AppModel appModel;
    private List<MarketModel> markets;

    public static final Parcelable.Creator<TargetModel> CREATOR = new Parcelable.Creator<TargetModel>() {
        @Override
        public TargetModel createFromParcel(Parcel in) {
            return new TargetModel(in);
        }

        @Override
        public TargetModel[] newArray(int size) {
            return new TargetModel[size];
        }
    };

    /**
     * Reads in the same order writeToParcel writes; a null markets list written by writeTypedList
     * comes back as null rather than empty.
     */
    protected TargetModel(Parcel in) {
        appModel = in.readParcelable(AppModel.class.getClassLoader());
        fallbackUrl = in.readString();
        markets = in.createTypedArrayList(MarketModel.CREATOR);
    }

    private TargetModel(AppModel appModel, String fallbackUrl, List<MarketModel> marketModelList) {
        this.appModel = appModel;
        this.fallbackUrl = fallbackUrl;
        this.markets = marketModelList;

    }

    /**
     * All three keys are required: a missing key, or a markets element that is not an object,
     * throws JSONException, which is logged and makes the method return null. An empty markets
     * array, with the other two keys accepted, gives a model whose list has zero entries.
     */
    public static TargetModel fromJson(JSONObject jsonObject) {
        TargetModel targetModel = null;

        try {
            Builder builder = new Builder();
            builder.setAppModel(AppModel.fromJson(jsonObject.getJSONObject("app_model"))).setFallbackUrl(jsonObject.getString("fallback_url"));
            JSONArray marketsArray = jsonObject.getJSONArray("markets");
            List<MarketModel> marketModelList = new ArrayList<>();
            // Elements are parsed one at a time in array order, so the list keeps the JSON
            // ordering; a failure on any element discards the whole result.
            for (int i = 0; i < marketsArray.length(); i++) {
                marketModelList.add(MarketModel.fromJson(marketsArray.getJSONObject(i)));
            }
            builder.setMarkets(marketModelList);
            targetModel = builder.build();
        } catch (JSONException e) {
            Logger.log("ADAD_SDK", "TargetModel fromJson error, " + (e.getMessage() != null ? e.getMessage() : ""));
        }

        return targetModel;
    }

    public AppModel getAppModel() {
        return appModel;
    }

    public String getFallbackUrl() {
        return fallbackUrl;
    }

    public List<MarketModel> getMarkets() {
        return markets;
    }

    public JSONObject toJson() {

        JSONObject jsonObject = null;

        try {
            jsonObject = new JSONObject();
            jsonObject.put("app_model", appModel.toJson());
            jsonObject.put("fallback_url", fallbackUrl);
            // A null markets list is left out of the JSON entirely, while an empty list is written
            // as an empty array; the loop keeps list order.
            if (markets != null) {
                JSONArray marketJsonArray = new JSONArray();
                for (MarketModel marketModel : markets) {
                    marketJsonArray.put(marketModel.toJson());
                }
                jsonObject.put("markets", marketJsonArray);
            }
        } catch (JSONException e) {
            Logger.log("ADAD_SDK", "TargetModel toJson error, " + (e.getMessage() != null ? e.getMessage() : ""));
        }

        return jsonObject;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(appModel, flags);
        dest.writeString(fallbackUrl);
        // writeTypedList writes the list size followed by each element, and createTypedArrayList
        // in the Parcel constructor reads them back using MarketModel.CREATOR.
        dest.writeTypedList(markets);
    }

    public static class Builder {

        private String fallbackUrl;
        private AppModel appModel;
        private List<MarketModel> markets;


        public Builder setAppModel(AppModel appModel) {
            this.appModel = appModel;
            return this;
        }

        public Builder setFallbackUrl(String fallbackUrl) {
            this.fallbackUrl = fallbackUrl;
            return this;
        }

        public Builder setMarkets(List<MarketModel> markets) {
            this.markets = markets;
            return this;
        }

        public TargetModel build() {
            return new TargetModel(appModel, fallbackUrl, markets);
        }

    }

}
