/*
 * Assembles one ad request: create gathers SDK, location, identifier, device and app data through
 * tracking helpers, fills six sub-entities plus extras and digest, and toJson nests each
 * sub-entity's JSON under its own key. toString renders that tree with two-space indentation, or
 * null after logging a JSONException. Every sub-entity must be set before toJson runs, because it
 * calls toJson on each of them; create sets all six.
 */
package ir.talriza.androidsdk.entity;

import android.content.Context;

import com.sdk.logging.Logger;

import ir.talriza.androidsdk.AdFormat;
import ir.talriza.androidsdk.location.LocationResolver;
import ir.talriza.androidsdk.tracking.AppInfo;
import ir.talriza.androidsdk.tracking.DeviceIds;
import ir.talriza.androidsdk.tracking.DeviceInfo;
import ir.talriza.androidsdk.tracking.PlatformInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestEntity {
    private String digest;
    private String extras;
    private IdEntity id;
    private SdkEntity sdk;
    private ApplicationEntity application;
    private LocationEntity location;
    private DeviceEntity device;
    private AdEntity ad;

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();

        // A sub-entity left null throws NullPointerException here, which toString does not catch
        // because it only handles JSONException.
        json.put("Id", id.toJson());
        json.put("Application", application.toJson());
        json.put("Sdk", sdk.toJson());
        json.put("Ad", ad.toJson());
        json.put("Device", device.toJson());
        json.put("Location", location.toJson());
        json.put("Digest", digest);
        // A null extras passed to create is removed by put, so no Extras key appears.
        json.put("Extras", extras);
        return json;
    }

    @Override
    public String toString() {
        try {
            return toJson().toString(2);
        } catch (JSONException e) {
            Logger.log("ADAD_SDK", "RequestEntity toString error, " +
                    (e.getMessage() != null ? e.getMessage() : ""));
            return null;
        }
    }

    public RequestEntity setDigest(String digest) {
        this.digest = digest;
        return this;
    }

    /**
     * setExtras returns nothing, while withExtras stores the same string and returns this for
     * chaining.
     */
    public void setExtras(String extras) {
        this.extras = extras;
    }

    public RequestEntity withExtras(String extras) {
        this.extras = extras;
        return this;
    }

    public RequestEntity setId(IdEntity id) {
        this.id = id;
        return this;
    }

    public RequestEntity setSdk(SdkEntity sdk) {
        this.sdk = sdk;
        return this;
    }

    public RequestEntity setApplication(ApplicationEntity application) {
        this.application = application;
        return this;
    }

    public RequestEntity setLocation(LocationEntity location) {
        this.location = location;
        return this;
    }

    public RequestEntity setDevice(DeviceEntity device) {
        this.device = device;
        return this;
    }

    public RequestEntity setAd(AdEntity ad) {
        this.ad = ad;
        return this;
    }

    /**
     * Each call gathers fresh values from the helpers and returns a new, fully populated entity;
     * adFormat must not be null, because its code is read at the end.
     */
    public static RequestEntity create(
            Context context, String token, String adContainerToken,
            AdFormat adFormat, boolean isTest,
            String extras) {

        final RequestEntity requestEntity = new RequestEntity();

        requestEntity.setSdk(new SdkEntity()
                .setSdkType(PlatformInfo.getPlatform())
                .setSdkVersion(PlatformInfo.getSdkVersion()));

        // Each coordinate and the encrypted string come from a separate LocationResolver.resolve
        // call.
        requestEntity.setLocation(new LocationEntity()
                .setLatitude(LocationResolver.resolve(context).getLatitude())
                .setLongitude(LocationResolver.resolve(context).getLongitude())
                .setEncrypted(LocationResolver.resolve(context).getJaw()));

        requestEntity.setId(new IdEntity()
                .setAndroidId(DeviceIds.getInstance(context).getAndroidId())
                .setGoogleAdvertisingId(DeviceIds.getInstance(context).getGoogleAdvertisingId())
                .setUid(DeviceIds.getInstance(context).getBazaarUid())
                .setBluetoothMacAddress(DeviceIds.getInstance(context).getBluetoothAddress())
                .setImei(DeviceIds.getInstance(context).getDeviceId())
                .setWifiMacAddress(DeviceIds.getInstance(context).getWifiMac()));

        requestEntity.withExtras(extras);

        // Leaving digest null means toJson leaves the Digest key out entirely.
        requestEntity.setDigest((String) null);

        // Brand receives the manufacturer, Locale receives getLanguage, and Media receives the
        // screen type's getValue.
        requestEntity.setDevice(new DeviceEntity()
                .setDevice(DeviceInfo.getDevice())
                .setBrand(DeviceInfo.getManufacturer())
                .setCarrier(DeviceInfo.getNetworkOperator(context))
                .setDpi(DeviceInfo.getDensityDpi(context))
                .setLocale(DeviceInfo.getLanguage(context))
                .setMedia(DeviceInfo.getScreenType(context).getCode())
                .setModel(DeviceInfo.getModel())
                .setNetwork(DeviceInfo.getNetworkGeneration(context))
                .setOrientation(DeviceInfo.getOrientation(context))
                .setOsType(DeviceInfo.getPlatform())
                .setOsVersion(DeviceInfo.getOsVersion())
                .setScreenWidth(DeviceInfo.getScreenWidth(context))
                .setScreenHeight(DeviceInfo.getScreenHeight(context))
                .setWifi(DeviceInfo.isWifiConnected(context)));

        requestEntity.setApplication(new ApplicationEntity()
                .setAdContainerToken(adContainerToken)
                .setName(AppInfo.getAppName(context))
                .setPackageName(AppInfo.getPackageName(context))
                .setToken(token)
                .setVersionCode(AppInfo.getVersionCode(context))
                .setVersionName(AppInfo.getVersionName(context))
                .setInstallerPackageName(AppInfo.getInstallerPackageName(context))
                .setFirstInstalledTime(AppInfo.getFirstInstallTime(context))
                .setLastUpdateTime(AppInfo.getLastUpdateTime(context)));

        // The container type is the format's code, e.g. FULLSCREEN_BANNER gives 5 and
        // PUSH_NOTIFICATION gives 8.
        requestEntity.setAd(new AdEntity()
                .setContainerType(adFormat.getValue())
                .setTestMode(isTest));

        // The blocks above set independent fields, so their order changes only when each helper
        // runs, not the resulting JSON.
        return requestEntity;
    }
}
