/*
 * A fullscreen banner ad that fetches through BaseAd's scheduling, keeps the last mapped ad in
 * currentAd, and passes it to AdadActivity in an Intent when show() is called. Fetch results and
 * activity events arrive as broadcasts whose action equals placementId. onIntentReceived updates
 * ready and visible, schedules the next fetch with a delay read from currentAd, and notifies the
 * listener. A click or close starts the next fetch with no delay.
 */
package ir.talriza.androidsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sdk.logging.Logger;

import ir.talriza.androidsdk.model.BannerAd;
import ir.talriza.androidsdk.model.ErrorResponse;
import ir.talriza.androidsdk.model.NoAdResponse;
import ir.talriza.androidsdk.model.ResponseBase;
import ir.talriza.androidsdk.model2.StyledAdModel;
import ir.talriza.androidsdk.c.mapper.AdMapper;
import ir.talriza.androidsdk.c.mapper.TargetMapper;
import ir.talriza.androidsdk.c.mapper.MarketMapper;
import ir.talriza.androidsdk.c.mapper.Mapper;
import ir.talriza.androidsdk.c.mapper.BannerMapper;
import ir.talriza.androidsdk.c.mapper.AppMapper;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

/**
 * Fetches in the background, becomes ready when a valid ad that doesn't disable the SDK arrives, and shows it by
 * launching AdadActivity.
 */
public class FullscreenBannerAd extends BaseAd {

    /**
     * Maps a server BannerAd to the StyledAdModel that is shown and whose intervals drive
     * rescheduling.
     */
    private final Mapper<StyledAdModel, BannerAd> converter;
    /**
     * Null until the first BannerAd arrives; read by show() and by the three interval getters.
     */
    private StyledAdModel currentAd;

    private FullscreenBannerAd(Context context,
                               AdadAdListener listener,
                               String appKey,
                               String deviceKey,
                               String url,
                               WorkScheduler scheduler,
                               String workTag,
                               boolean isTestMode,
                               Mapper<StyledAdModel, BannerAd> converter) {
        super(context, listener, appKey, deviceKey, url, scheduler, workTag, isTestMode);
        this.converter = converter;
    }

    public void onDestroyed() {
        // No action required
    }

    /**
     * Checks run in order, and each failure only logs and returns: a null activity, then an
     * activity without window focus, then no ready ad.
     */
    public void show(Activity activity) {
        if (activity == null) {
            Logger.warn("ADAD_SDK_FULLSCREEN_BANNER", "Can't show fullscreen ad, because activity is null");
            return;
        }
        if (!activity.hasWindowFocus()) {
            Logger.warn("ADAD_SDK_FULLSCREEN_BANNER", "Can't show fullscreen ad, because activity has no focus");
            return;
        }
        if (!isReadyToShow() || currentAd == null) {
            Logger.warn("ADAD_SDK_FULLSCREEN_BANNER", "Fullscreen ad is not ready to show");
            return;
        }
        // The extras carry the container type, ad unit id, ad space, the ad model itself and the
        // test mode flag for AdadActivity to read.
        Intent intent = new Intent(activity, AdadActivity.class);
        intent.putExtra("i_a_a_t", getContainerType());
        intent.putExtra("i_a_t", adUnitId);
        intent.putExtra("i_a_a_c_t", adSpace);
        intent.putExtra("i_a_b_a_m", currentAd);
        intent.putExtra("i_a_t_m", testMode);
        try {
            activity.startActivity(intent);
            // visible and ready change only after startActivity returns, and onShowed follows. If
            // startActivity throws, only visible is reset and ready keeps its value.
            visible = true;
            ready = false;
            if (listener != null)
                listener.onShowed();
        } catch (Exception e) {
            String message = "Can't open AdadActivity to show fullscreen ad, ";
            message += e.getMessage() != null ? e.getMessage() : "";
            Logger.error("ADAD_SDK_FULLSCREEN_BANNER", message);
            visible = false;
        }
    }

    @Override
    public void onIntentReceived(Intent intent) {
        String action = intent.getAction();
        // Intents for another placement, or without extras or an "m" value, are ignored.
        if (action != null && action.equals(placementId)) {
            Bundle data = intent.getExtras();
            if (data != null) {
                String messageExtra = data.getString("m");
                if (messageExtra != null) {
                    switch (messageExtra) {
                        case "m_f_a":
                            // fetchScheduled is cleared for every fetch result, before the
                            // response type is checked.
                            fetchScheduled = false;
                            ResponseBase ad = data.getParcelable("data");
                            if (ad instanceof BannerAd) {
                                Logger.info("ADAD_SDK_FULLSCREEN_BANNER", "fullscreen ad fetched successfully");
                                // currentAd is replaced before validation, so even a rejected ad
                                // sets the delays returned by getErrorRefreshInterval() and
                                // getNoContentRefreshInterval().
                                currentAd = converter.convert((BannerAd) ad);
                                if (isAdValid(currentAd.getAdType())) {
                                    // Only ads that don't disable the SDK become ready. One that
                                    // does is just logged, and no new fetch is scheduled.
                                    if (!currentAd.isDisableSdk()) {
                                        Logger.info("ADAD_SDK_FULLSCREEN_BANNER", "fullscreen ad is ready to show");
                                        ready = true;
                                        // The fetch time is recorded only for an ad that becomes
                                        // ready.
                                        recordFetchTime();
                                        if (listener != null)
                                            listener.onLoaded();
                                    } else {
                                        Logger.warn("ADAD_SDK_FULLSCREEN_BANNER", "Adad sdk disabled for fullscreen banner ads");
                                    }
                                } else {
                                    Logger.info("ADAD_SDK_FULLSCREEN_BANNER", "Fullscreen ad type is not valid, the new task will be scheduled for fetching ad");
                                    scheduleFetch(getErrorRefreshInterval(), TimeUnit.SECONDS);
                                }
                            } else if (ad instanceof NoAdResponse) {
                                Logger.info("ADAD_SDK_FULLSCREEN_BANNER", "There is no fullscreen ad available right now - 204");
                                // When there is no content, the next try waits
                                // getNoContentRefreshInterval() seconds, or 60 by default.
                                scheduleFetch(getNoContentRefreshInterval(), TimeUnit.SECONDS);
                            } else if (ad instanceof ErrorResponse) {
                                // Errors retry after getErrorRefreshInterval() seconds; a
                                // ResponseBase of any other type schedules nothing.
                                Logger.info("ADAD_SDK_FULLSCREEN_BANNER", "Fullscreen ad response is error, a new task will be rescheduled to fetch new ad");
                                ErrorResponse errorResponse = (ErrorResponse) ad;
                                scheduleFetch(getErrorRefreshInterval(), TimeUnit.SECONDS);
                            }
                            break;
                        case "m_e":
                            Object newDataObj = data.get("data");
                            // A payload that is not an Exception schedules nothing. An Exception
                            // retries after the error interval without a listener call.
                            if (newDataObj instanceof Exception) {
                                Exception ex = (Exception) newDataObj;
                                String errorMessage = ex.getMessage() != null ? ex.getMessage() : "An unknown error received in message_error of fullscrenn ad";
                                Logger.error("ADAD_SDK_FULLSCREEN_BANNER", errorMessage);
                                scheduleFetch(getErrorRefreshInterval(), TimeUnit.SECONDS);
                            }
                            break;
                        case "m_a_e":
                            Serializable serializable = data.getSerializable("a_e");
                            // Without a listener the whole event is ignored, including the refetch
                            // that would follow a click or close.
                            if (serializable instanceof AdEvent && listener != null) {
                                AdEvent adEvent = (AdEvent) serializable;
                                switch (adEvent) {
                                    case ON_ACTION:
                                        visible = false;
                                        // The action code is read from the Intent, or is -1 if
                                        // absent, and is passed to onActionOccurred after the
                                        // refetch is scheduled.
                                        int actionCode = intent.getIntExtra("a_e_a_t_c", -1);
                                        Logger.info("ADAD_SDK_FULLSCREEN_BANNER", "Fullscreen banner ad clicked, a new fetch ad task will be scheduled");
                                        // A zero delay starts the next fetch at once.
                                        scheduleFetch(0, TimeUnit.SECONDS);
                                        listener.onActionOccurred(actionCode);
                                        break;
                                    case ON_CLOSE:
                                        visible = false;
                                        Logger.info("ADAD_SDK_FULLSCREEN_BANNER", "Fullscreen banner ad closed, new fetch ad task will be scheduled");
                                        scheduleFetch(0, TimeUnit.SECONDS);
                                        listener.onClosed();
                                        break;
                                    case ON_ERROR:
                                        // The code defaults to -1 and the message may be null when
                                        // the extras are missing; the listener receives both as
                                        // read.
                                        int code = intent.getIntExtra("a_e_e_c", -1);
                                        String message = intent.getStringExtra("a_e_e_m");
                                        Logger.info("ADAD_SDK_FULLSCREEN_BANNER", "Fullscreen inner banner error, code: " + code + " - message: " + (message == null ? "" : message));
                                        // An inner error leaves visible unchanged and waits
                                        // getErrorRefreshInterval() seconds before refetching.
                                        scheduleFetch(getErrorRefreshInterval(), TimeUnit.SECONDS);
                                        listener.onError(code, message);
                                        break;
                                }
                            }
                            break;
                    }
                }
            }
        }
    }

    @Override
    protected boolean isAdValid(ViewType viewType) {
        // Only FULLSCREEN_BANNER passes.
        return viewType.equals(ViewType.FULLSCREEN_BANNER);
    }

    @Override
    protected String getWorkTag() {
        return "j_t_f_a";
    }

    @Override
    protected AdFormat getContainerType() {
        return AdFormat.FULLSCREEN_BANNER;
    }

    /**
     * Each interval getter returns the current ad's value when it is positive and 60 otherwise,
     * including when currentAd is null. Example: a refresh interval of 0 gives 60, and one of 120
     * gives 120.
     */
    @Override
    protected int getExpirationSeconds() {
        return currentAd != null && currentAd.getRefreshInterval() > 0 ? currentAd.getRefreshInterval() : 60;
    }

    @Override
    protected int getNoContentRefreshInterval() {
        return currentAd != null && currentAd.getNoContentRefreshInterval() > 0 ? currentAd.getNoContentRefreshInterval() : 60;
    }

    @Override
    protected int getErrorRefreshInterval() {
        return currentAd != null && currentAd.getErrorRefreshInterval() > 0 ? currentAd.getErrorRefreshInterval() : 60;
    }

    /**
     * Schedules a fetch with no delay, whatever the current ready state.
     */
    public void requestRefresh() {
        scheduleFetch(0, TimeUnit.SECONDS);
    }

    /**
     * Only context, listener, app key, enabled and device key can be set; build() fills the other
     * fields with defaults.
     */
    public static class Builder {

        private Context context;
        private Mapper<StyledAdModel, BannerAd> converter;
        private WorkScheduler scheduler;
        private AdadAdListener listener;
        private String appKey;
        private String deviceKey;
        private String url;
        private String workTag;
        private boolean enabled;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setListener(AdadAdListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public FullscreenBannerAd build() {
            // A null or empty work tag becomes DefaultKeys.defaultWorkTag, a random UUID created
            // once when DefaultKeys is loaded.
            if (workTag == null || workTag.isEmpty()) {
                workTag = DefaultKeys.defaultWorkTag;
            }
            if (scheduler == null) {
                scheduler = new WorkManagerScheduler();
            }
            // The default converter wraps a banner mapper and a target mapper built from the app
            // and market mappers.
            if (converter == null) {
                converter = new AdMapper(
                        new BannerMapper(),
                        new TargetMapper(new AppMapper(), new MarketMapper())
                );
            }
            // A null or empty url takes the default impression URL, with any "adad.server" scheme
            // and host applied by DefaultKeys.serverUrl.
            if (url == null || url.isEmpty()) {
                url = DefaultKeys.serverUrl("https://adserver.sdk.example/AdServer/v1.0/Impression/");
            }
            return new FullscreenBannerAd(context, listener, appKey, deviceKey, url, scheduler, workTag, enabled, converter);
        }

        public Builder setDeviceKey(String deviceKey) {
            this.deviceKey = deviceKey;
            return this;
        }
    }
}
