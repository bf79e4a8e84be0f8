/*
 * An ad unit that fetches push notification ads through scheduled work and reacts to the
 * broadcasts that arrive on its placement id. A fetch result, message type "m_f_a", is mapped to a
 * PushNotificationAdModel; if its type is PUSH_NOTIFICATION it goes to ShowNotificationWork, and a
 * no-ad, error or wrong-type result reschedules the periodic fetch instead. A notification event,
 * message type "m_a_e", opens the clicked action or takes the dismiss URL, then enqueues
 * SendActionWork with that URL. The show, action and fetch work all use the same tag.
 */
package ir.talriza.androidsdk.push_notification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sdk.logging.Logger;

import ir.talriza.androidsdk.AdEvent;
import ir.talriza.androidsdk.AdFormat;
import ir.talriza.androidsdk.BaseAd;
import ir.talriza.androidsdk.DefaultKeys;
import ir.talriza.androidsdk.IntentUtils;
import ir.talriza.androidsdk.ViewType;
import ir.talriza.androidsdk.WorkScheduler;
import ir.talriza.androidsdk.model.ErrorResponse;
import ir.talriza.androidsdk.model.NoAdResponse;
import ir.talriza.androidsdk.model.PushNotificationResponse;
import ir.talriza.androidsdk.model.ResponseBase;
import ir.talriza.androidsdk.model2.PushActionData;
import ir.talriza.androidsdk.model2.PushNotificationAdModel;
import ir.talriza.androidsdk.model2.UrlWithTimeout;
import ir.talriza.androidsdk.c.mapper.TargetMapper;
import ir.talriza.androidsdk.c.mapper.MarketMapper;
import ir.talriza.androidsdk.c.mapper.Mapper;
import ir.talriza.androidsdk.c.mapper.PushNotificationAdMapper;
import ir.talriza.androidsdk.c.mapper.PushNotificationMapper;
import ir.talriza.androidsdk.c.mapper.AppMapper;
import ir.talriza.androidsdk.works.FetchAdWork;
import ir.talriza.androidsdk.works.SendActionWork;
import ir.talriza.androidsdk.works.ShowNotificationWork;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class PushNotificationAdService extends BaseAd {

    /**
     * Chains the push notification, target, app and market mappers; convert turns the raw response
     * into the model used here.
     */
    private Mapper<PushNotificationAdModel, PushNotificationResponse> adFetcher;

    /**
     * The placement is the action the click and delete broadcasts are sent on
     * (AdadNotificationActionIntentService sends them on DefaultKeys.defaultNonce).
     */
    public PushNotificationAdService(Context context, String appKey, WorkScheduler scheduler, String placementId, boolean testMode) {
        super(context, null, appKey, null, DefaultKeys.serverUrl("https://adserver.sdk.example/AdServer/v1.0/Impression/"), scheduler, placementId, testMode);
        adFetcher = new PushNotificationAdMapper(new PushNotificationMapper(), new TargetMapper(new AppMapper(), new MarketMapper()));
    }

    private void showNotification(PushNotificationAdModel ad) {
        // The model is passed to ShowNotificationWork as its JSON string under "data".
        Map<String, Object> workParams = new HashMap<>();
        workParams.put("data", ad.toJsonString());
        scheduler.enqueueWork(getWorkTag(), ShowNotificationWork.class, workParams);
    }

    @Override
    public void onIntentReceived(Intent intent) {

        String intentAction = intent.getAction();
        // A broadcast whose action is null or differs from placementId is ignored.
        if (intentAction != null && intentAction.equals(placementId)) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String messageType = bundle.getString("m");
                if (messageType != null) {
                    ResponseBase data;
                    // The switch has no default, so any other message type does nothing.
                    switch (messageType) {
                        case "m_f_a":
                            // A null or unexpected "data" extra fails every instanceof check
                            // below, and nothing happens.
                            data = (ResponseBase) bundle.getParcelable("data");
                            if (data instanceof PushNotificationResponse) {
                                Logger.log("SAMPLE_SDK", "Push notification response ad has fetched successfully");
                                PushNotificationAdModel notificationAdModel = adFetcher.convert((PushNotificationResponse) data);
                                // A null ad type counts as invalid and leads to a new fetch, not a
                                // notification.
                                if (isAdValid(notificationAdModel.getAdType())) {
                                    showNotification(notificationAdModel);
                                } else {
                                    Logger.log("SAMPLE_SDK", "Push notification ad type is not valid, the new task will be scheduled for fetching ad");
                                    scheduleFetch();
                                }
                            } else if (data instanceof NoAdResponse) {
                                Logger.log("SAMPLE_SDK", "There is no push notification ad available right now - 204, a new task will be rescheduled to fetch new ad");
                                scheduleFetch();
                            } else if (data instanceof ErrorResponse) {
                                ErrorResponse error = (ErrorResponse) data;
                                Logger.log("SAMPLE_SDK", "Push notification ad response is error response, a new task will be rescheduled to fetch new ad");
                                scheduleFetch();
                            }
                            break;
                        case "m_a_e":
                            Serializable actionEvent = bundle.getSerializable("a_e");
                            String url;
                            // A missing "a_e" value, or one that is not an AdEvent, sends nothing.
                            if (actionEvent instanceof AdEvent) {
                                switch ((AdEvent) actionEvent) {
                                    case ON_ACTION:
                                        PushActionData actionData = (PushActionData) bundle.getParcelable("data");
                                        if (actionData != null) {
                                            // The action is opened before its URL is reported.
                                            // Both need non-null PushActionData; without it the
                                            // method returns before any work is enqueued.
                                            IntentUtils.openAction(context, actionData.getAction());
                                            url = actionData.getUrl();
                                        } else {
                                            Logger.log("SAMPLE_SDK", "PushNotificationActionDataModel is null in receiving ON_ACTION");
                                            return;
                                        }
                                        break;
                                    case ON_CLOSE:
                                        // A dismiss carries only a URL, so nothing is opened.
                                        UrlWithTimeout urlWithTimeout = (UrlWithTimeout) bundle.getParcelable("data");
                                        if (urlWithTimeout != null) {
                                            url = urlWithTimeout.getUrl();
                                        } else {
                                            Logger.log("SAMPLE_SDK", "PushNotificationActionDataModel is null in receiving ON_CLOSE");
                                            return;
                                        }
                                        break;
                                    // Any other AdEvent returns here. Because every branch that
                                    // does not assign url returns, url is always assigned when it
                                    // is read below.
                                    default:
                                        return;
                                }
                                // The URL chosen above is the only per-event value passed to
                                // SendActionWork.
                                HashMap<String, Object> params = buildAdParams(url, null);
                                scheduler.enqueueWork(getWorkTag(), SendActionWork.class, params);
                            }

                            break;
                    }
                }

            }
        }

    }

    @Override
    protected boolean isAdValid(ViewType viewType) {
        // Accepts only PUSH_NOTIFICATION; a null type yields false, not an exception.
        return viewType != null && viewType.equals(ViewType.PUSH_NOTIFICATION);
    }

    @Override
    protected String getWorkTag() {
        // This is the tag scheduleFetch cancels before it enqueues, and the same tag is used for
        // show and action work.
        return "j_t_p_n_a";
    }

    @Override
    protected AdFormat getContainerType() {
        return AdFormat.PUSH_NOTIFICATION;
    }

    @Override
    protected int getExpirationSeconds() {
        return 0;
    }

    @Override
    protected int getNoContentRefreshInterval() {
        return 0;
    }

    @Override
    protected int getErrorRefreshInterval() {
        return 0;
    }

    public void scheduleFetch() {
        // Called after each no-ad, error or wrong-type response. The cancel comes before the
        // enqueue, so the new periodic fetch takes the place of whatever was under the tag.
        scheduler.cancelWork(getWorkTag());
        // Repeats FetchAdWork every 18 minutes; the (String) cast selects the String overload of
        // buildRequestParams for the null argument.
        scheduler.enqueuePeriodicWork(getWorkTag(), FetchAdWork.class, buildRequestParams((String) null), 18, TimeUnit.MINUTES);
    }

    public void onDestroy() {

    }

}
