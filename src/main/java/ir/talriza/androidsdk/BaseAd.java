/*
 * Base for ad placements that tracks whether a fetched ad is ready, on screen and still fresh, and
 * schedules background fetch work for it. Subclasses supply the work tag, container type, expiry
 * and refresh intervals, and the validity check. isReadyToShow checks ready, not visible and not
 * expired; if that fails and no fetch is scheduled or running, it enqueues a periodic fetch with
 * no delay. Expiry counts from recordFetchTime, so it must be called when an ad arrives.
 * buildAdParams packs the request into the map handed to the fetch work.
 */
package ir.talriza.androidsdk;

import android.content.Context;

import com.sdk.logging.Logger;

import ir.talriza.androidsdk.entity.RequestEntity;
import ir.talriza.androidsdk.works.FetchAdWork;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public abstract class BaseAd implements IntentListener {
    protected Context context;
    protected AdadAdListener listener;
    protected final String adUnitId;
    protected final String adSpace;
    protected final String requestKey;
    protected final WorkScheduler scheduler;
    protected final String placementId;
    protected boolean testMode;
    protected boolean ready = false;
    protected boolean visible = false;
    private long lastFetchTime = 0;
    protected boolean fetchScheduled = false;
    protected boolean fetching = false;

    public BaseAd(Context context, AdadAdListener listener, String adUnitId, String adSpace, String requestKey, WorkScheduler scheduler, String placementId, boolean testMode) {
        // Keeping the application context means the ad does not hold on to a short-lived context
        // such as an Activity.
        this.context = context.getApplicationContext();
        this.listener = listener;
        this.adUnitId = adUnitId;
        this.adSpace = adSpace;
        this.requestKey = requestKey;
        this.scheduler = scheduler;
        this.placementId = placementId;
        this.testMode = testMode;
    }

    public String getBroadcastAction() {
        return placementId;
    }

    protected HashMap<String, Object> buildRequestParams(String param) {
        return buildAdParams(requestKey, param);
    }

    // Input data handed to the fetch work
    protected HashMap<String, Object> buildAdParams(String requestKey, String extras) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("ru", requestKey);
        RequestEntity requestEntity = RequestEntity.create(context, adUnitId, adSpace, getContainerType(), testMode, extras);
        requestEntity.setExtras(extras);
        // The request entity goes in as its string form, so the map holds only the key, this
        // string, the placement id and an int code.
        params.put("p_r_b", requestEntity.toString());
        params.put("j_l_i", placementId);
        params.put("ad_container_type_code", getContainerType().getValue());
        return params;
    }

    protected void scheduleFetch(int initDelay, TimeUnit unit) {
        if(Adad.isEnabled()) {
            // Cancelling the tag first stops a second periodic work from being queued beside an
            // existing one.
            scheduler.cancelWork(getWorkTag());
            scheduler.enqueuePeriodicWork(
                    getWorkTag(),
                    FetchAdWork.class,
                    buildRequestParams(null),
                    initDelay,
                    unit
            );
            // Nothing here clears this flag, so once set, isReadyToShow only logs and does not
            // schedule again.
            fetchScheduled = true;
        } else {
            Logger.log("ADAD_SDK", "Adad sdk disabled, no ad will be fetched anymore");
        }
    }

    protected abstract boolean isAdValid(ViewType viewType);
    protected abstract String getWorkTag();
    protected abstract AdFormat getContainerType();
    protected abstract int getExpirationSeconds();
    protected abstract int getNoContentRefreshInterval();
    protected abstract int getErrorRefreshInterval();

    // Times are kept in seconds
    protected boolean isExpired() {
        // lastFetchTime starts at 0, so before the first recordFetchTime any positive expiry reads
        // as expired; with lastFetchTime 1000, now 1030 and expiry 30, 30 >= 30 is expired.
        return ((System.currentTimeMillis() / 1000) - lastFetchTime) >= getExpirationSeconds();
    }

    public boolean isReadyToShow() {
        // This local hides the field; the field alone reads false while an expired or visible ad
        // is still loaded.
        boolean ready = this.ready && !this.visible && !isExpired();
        if(ready) {
            Logger.log("ADAD_SDK", "Ad is ready to show");
            return true;
        } else {
            if(fetchScheduled || fetching) {
                if(!this.ready) {
                    Logger.log("ADAD_SDK", "Ad is not ready to show, because ready is false");
                }
                if(this.visible) {
                    Logger.log("ADAD_SDK", "Ad is not ready to show, because visible is true");
                }
                if(isExpired()) {
                    Logger.log("ADAD_SDK", "Ad is not ready to show, because is expired");
                }
            } else {
                Logger.log("ADAD_SDK", "Ad is not ready to show, a new task will be scheduled to fetch new ad");
                // A zero delay makes the first fetch run as soon as the scheduler allows.
                scheduleFetch(0, TimeUnit.SECONDS);
            }
            return false;
        }
    }

    public boolean isVisible() {
        return this.visible;
    }

    protected void recordFetchTime() {
        this.lastFetchTime = System.currentTimeMillis() / 1000;
    }
}
