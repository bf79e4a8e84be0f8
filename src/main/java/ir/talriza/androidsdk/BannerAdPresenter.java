/*
 * Drives banner ad fetching through a WorkScheduler and turns the results, which come back as
 * broadcast Intents, into BannerAdListener calls. Request callbacks cancel any work under workTag
 * and then enqueue FetchAdWork, either one-off or periodic. Failure and cancel callbacks enqueue
 * SendActionWork under workTag plus "_action". Every work gets linkId as "j_l_i", and
 * onIntentReceived accepts only Intents whose action equals linkId, dispatching on their "m"
 * extra. While Adad.isEnabled() is false, fetches and actions are only logged.
 */
package ir.talriza.androidsdk;

import android.content.Intent;
import android.os.Bundle;

import com.sdk.logging.Logger;

import ir.talriza.androidsdk.entity.RequestEntity;
import ir.talriza.androidsdk.model.BannerAd;
import ir.talriza.androidsdk.model.ErrorResponse;
import ir.talriza.androidsdk.model.NoAdResponse;
import ir.talriza.androidsdk.model.ResponseBase;
import ir.talriza.androidsdk.model2.StyledAdModel;
import ir.talriza.androidsdk.c.mapper.AdMapper;
import ir.talriza.androidsdk.works.FetchAdWork;
import ir.talriza.androidsdk.works.FetchJsClientWork;
import ir.talriza.androidsdk.works.SendActionWork;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class BannerAdPresenter implements AdCallbacks, IntentListener {

    private final WorkScheduler scheduler;
    private final AdMapper responseConverter;
    private final BannerAdListener listener;
    private final String linkId;
    private final String workTag;
    private final String url;
    private final AdFormat containerType;

    public BannerAdPresenter(
            BannerAdListener listener,
            WorkScheduler scheduler,
            AdMapper responseConverter,
            String linkId,
            String workTag,
            String url,
            AdFormat containerType
    ) {
        this.listener = listener;
        this.scheduler = scheduler;
        this.responseConverter = responseConverter;
        this.linkId = linkId;
        this.workTag = workTag;
        this.url = url;
        this.containerType = containerType;
    }

    /**
     * Only TEXT and BANNER pass; a null type returns false instead of throwing.
     */
    private boolean isValidAdType(ViewType adType) {
        return adType != null && (adType.equals(ViewType.TEXT) || adType.equals(ViewType.BANNER));
    }

    /**
     * Enqueues FetchJsClientWork with the ready flag, the JS client URL (with any "adad.server"
     * override applied by DefaultKeys.serverUrl) and linkId, so the result is broadcast back to
     * onIntentReceived. Unlike the fetch methods, it neither checks Adad.isEnabled() nor cancels
     * earlier work.
     */
    @Override
    public void setReady(boolean ready) {
        Map<String, Object> params = new HashMap<>();
        params.put("j_s_c_f_u", ready);
        params.put("ru", DefaultKeys.serverUrl("https://sdk.example/jsclient.json"));
        params.put("j_l_i", linkId);
        scheduler.enqueueWork(workTag, FetchJsClientWork.class, params);
    }

    /**
     * Only the plain workTag is cancelled, so work enqueued under workTag plus "_action" is not
     * targeted by this call.
     */
    @Override
    public void dismiss() {
        cancelWork();
    }

    private void cancelWork() {
        scheduler.cancelWork(workTag);
    }

    @Override
    public void onIntentReceived(Intent intent) {
        // An Intent with another action, no extras, no "m" extra or an unrecognised "m" value
        // produces no listener call.
        if (intent.getAction() != null && intent.getAction().equals(linkId)) {
            Bundle data = intent.getExtras();
            if (data != null) {
                String messageExtra = data.getString("m");
                if (messageExtra != null) {
                    switch (messageExtra) {
                        case "m_f_j_c":
                            Logger.info("ADAD_SDK_BANNER", "JsClient has fetched successfully in banner ad");
                            listener.onFetchJsClient();
                            break;
                        case "m_f_a":
                            // The parcelable type picks the outcome: a BannerAd is mapped and
                            // type-checked, NoAdResponse means no content, and ErrorResponse
                            // passes on its code and message. Any other type is only logged.
                            ResponseBase ad = data.getParcelable("data");
                            if (ad instanceof BannerAd) {
                                Logger.info("ADAD_SDK_BANNER", "Banner ad has fetched successfully");
                                StyledAdModel bannerAd = responseConverter.convert((BannerAd) ad);
                                // A mapped ad of another type, or with a null type, goes to
                                // onFetchBannerAdError with code 0 instead of onFetchBannerAd.
                                if (isValidAdType(bannerAd.getAdType())) {
                                    listener.onFetchBannerAd(bannerAd);
                                } else {
                                    Logger.info("ADAD_SDK_BANNER", "Banner ad type is not valid, the new task will be scheduled for fetching ad");
                                    listener.onFetchBannerAdError(0, "Not valid adType has sent from server");
                                }
                            } else if (ad instanceof NoAdResponse) {
                                Logger.info("ADAD_SDK_BANNER", "There is no banner ad available right now - 204");
                                listener.onFetchBannerAdNoContent();
                            } else if (ad instanceof ErrorResponse) {
                                ErrorResponse errorResponse = (ErrorResponse) ad;
                                // The empty-string fallback applies only to the log line; the
                                // listener receives getMessage() unchanged, so it may be null.
                                String message = errorResponse.getMessage() != null ? errorResponse.getMessage() : "";
                                message = "Banner ad response is error response, a new task will be rescheduled to fetch new ad, " + message;
                                Logger.info("ADAD_SDK_BANNER", message);
                                listener.onFetchBannerAdError(errorResponse.getCode(), errorResponse.getMessage());
                            } else {
                                Logger.info("ADAD_SDK_BANNER", "Unknown response for banner ad has received, it's a bug, fix it");
                            }
                            break;
                        case "m_e":
                            Object errorObj = data.get("data");
                            // A payload that is not an Exception is dropped with no listener call.
                            // An Exception reaches the listener with code 0 and its message after
                            // a fixed prefix.
                            if (errorObj instanceof Exception) {
                                Exception ex = (Exception) errorObj;
                                String errorMessage = ex.getMessage() != null ? ex.getMessage() : "An unknown error received in message_error of banner ad";
                                Logger.error("ADAD_SDK_BANNER", errorMessage);
                                errorMessage = "Unknown error occurred in banner ad presenter, " + (ex.getMessage() != null ? ex.getMessage() : "");
                                listener.onFetchBannerAdError(0, errorMessage);
                            }
                            break;
                    }
                }
            }
        }
    }

    @Override
    public void onRequest(RequestEntity request) {
        // Earlier work under workTag is cancelled before the one-off fetch is enqueued with the
        // configured url and a null reason.
        if (Adad.isEnabled()) {
            cancelWork();
            scheduler.enqueueWork(workTag, FetchAdWork.class, buildDefaultParams(request, null));
        } else {
            Logger.info("ADAD_SDK_BANNER", "Adad sdk disabled, no banner will be fetched anymore");
        }
    }

    @Override
    public void onRequestDelayed(RequestEntity request, int interval, TimeUnit unit) {
        if (Adad.isEnabled()) {
            cancelWork();
            // The fetch is enqueued as periodic work at the given interval and unit, also after
            // cancelling earlier work under workTag.
            scheduler.enqueuePeriodicWork(
                    workTag, FetchAdWork.class,
                    buildDefaultParams(request, null), interval, unit
            );
        } else {
            Logger.info("ADAD_SDK_BANNER", "Adad sdk disabled, no banner will be fetched anymore");
        }
    }

    @Override
    public void onRequestFailed(RequestEntity request, String failedUrl) {
        // Sends the failure as SendActionWork to failedUrl rather than the configured url, with a
        // null reason. Fetch work under workTag is left alone.
        if (Adad.isEnabled()) {
            HashMap<String, Object> params = buildParams(request, failedUrl, null);
            scheduler.enqueueWork(workTag + "_action", SendActionWork.class, params);
        } else {
            Logger.info("ADAD_SDK_BANNER", "Adad sdk disabled, no action will be sent anymore");
        }
    }

    @Override
    public void onRequestFailedWithReason(RequestEntity request, String failedUrl, String reason) {
        // Same as onRequestFailed, except that reason is set on the request before it is
        // serialized.
        if (Adad.isEnabled()) {
            HashMap<String, Object> params = buildParams(request, failedUrl, reason);
            scheduler.enqueueWork(workTag + "_action", SendActionWork.class, params);
        } else {
            Logger.info("ADAD_SDK_BANNER", "Adad sdk disabled, no action will be sent anymore");
        }
    }

    @Override
    public void onRequestCancelled(RequestEntity request, String failedUrl) {
        // A cancellation is reported exactly like a plain failure: to failedUrl with a null
        // reason.
        if (Adad.isEnabled()) {
            HashMap<String, Object> params = buildParams(request, failedUrl, null);
            scheduler.enqueueWork(workTag + "_action", SendActionWork.class, params);
        } else {
            Logger.info("ADAD_SDK_BANNER", "Adad sdk disabled, no action will be sent anymore");
        }
    }

    /**
     * Fetch parameters always target the configured url; both callers pass a null reason.
     */
    private HashMap<String, Object> buildDefaultParams(RequestEntity requestEntity, String reason) {
        return buildParams(requestEntity, url, reason);
    }

    /**
     * Builds the work input. Example: onRequestFailedWithReason(req, "u", "r") calls
     * req.setExtras("r") and yields ru="u", p_r_b=req.toString(), j_l_i=linkId and
     * ad_container_type_code=containerType.getValue(). With a null request, p_r_b is left out.
     */
    private HashMap<String, Object> buildParams(RequestEntity requestEntity, String requestUrl, String actionReason) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("ru", requestUrl);
        if (requestEntity != null) {
            // The request is changed in place before toString(), so the caller's object keeps this
            // reason, or null, as its extras.
            requestEntity.setExtras(actionReason);
            String entityJson = requestEntity.toString();
            params.put("p_r_b", entityJson);
        }
        params.put("j_l_i", linkId);
        params.put("ad_container_type_code", containerType.getValue());
        return params;
    }
}
