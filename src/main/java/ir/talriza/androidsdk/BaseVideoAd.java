/*
 * Loads and shows a full-screen video ad for one placement. A fetch is started through
 * scheduleFetch, and its results come back as intents to onIntentReceived. A fetched ad is mapped
 * to an AdContent. Its video then either reuses the subclass's cached file or is downloaded by a
 * queued DownloadFileWork. Once a file path arrives, the ad is marked ready, and show launches
 * AdadActivity with a VideoPlayerModel. Player events sent back through the same intents clear
 * visible and schedule the next fetch. The inherited flags ready, visible and fetching, together
 * with the fields ad and videoFilePath, hold the state between these steps, so the usual order is
 * load, fetch result, file path, then show.
 */
package ir.talriza.androidsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sdk.logging.Logger;

import ir.talriza.androidsdk.model.ErrorResponse;
import ir.talriza.androidsdk.model.NoAdResponse;
import ir.talriza.androidsdk.model.ResponseBase;
import ir.talriza.androidsdk.model.VideoAd;
import ir.talriza.androidsdk.model2.AdContent;
import ir.talriza.androidsdk.model2.VideoPlayerModel;
import ir.talriza.androidsdk.c.mapper.Mapper;
import ir.talriza.androidsdk.works.DownloadFileWork;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Subclasses supply the cached URL, cached path and file name, and receive the new URL and path
 * through setAdUrl and setVideoFilePath. This class drives the fetch, download and display steps.
 */
public abstract class BaseVideoAd extends BaseAd {

    protected final PreferenceStore store;
    /**
     * Last ad converted from a VideoAd response, replaced on each successful fetch. While it is
     * null, the interval getters below fall back to 60 seconds and show refuses to run.
     */
    private AdContent ad;
    private final Mapper<AdContent, VideoAd> responseAdapter;
    /**
     * Local path of the cached or downloaded video. Only onVideoFileAvailable sets it, and show
     * passes it to the player model.
     */
    private String videoFilePath;

    public BaseVideoAd(Context context, AdadAdListener listener, String adUnitId, String adSpace,
                       String requestKey, WorkScheduler scheduler, String placementId, PreferenceStore store,
                       boolean testMode, Mapper<AdContent, VideoAd> responseAdapter) {
        super(context, listener, adUnitId, adSpace, requestKey, scheduler, placementId, testMode);
        this.store = store;
        this.responseAdapter = responseAdapter;
    }

    /**
     * Marks the ad ready only for a non-empty file path. A null or empty path instead retries the
     * fetch after the error refresh interval.
     */
    private void onVideoFileAvailable(String videoFilePath) {
        if (videoFilePath == null || videoFilePath.isEmpty()) {
            Logger.info("ADAD_SDK_VIDEO", "Video file path is null or empty, a new task will be scheduled to fetch a new ad");
            scheduleFetch(getErrorRefreshInterval(), TimeUnit.SECONDS);
            return;
        }

        // The field keeps the path for show, while the two subclass hooks below receive the URL
        // and path for the subclass's own use.
        this.videoFilePath = videoFilePath;

        setAdUrl(ad.getVideoAsset().getUrl());
        setVideoFilePath(videoFilePath);

        // The ready flag is set before the fetch time is recorded and before the listener hears
        // onLoaded, so a listener calling show at once sees the ad as ready.
        this.ready = true;
        recordFetchTime();

        Logger.info("ADAD_SDK_VIDEO", "Video file path is valid and ad is ready to show");

        if (listener != null) {
            listener.onLoaded();
        }

    }

    protected abstract void setAdUrl(String adUrl);

    protected abstract void setVideoFilePath(String videoFilePath);

    public void show(Activity activity) {
        // The checks run in order (null activity, missing window focus, then readiness or a
        // missing ad), and only the first failing reason is logged. A failed check returns without
        // telling the listener.
        String errorMessage = null;
        if (activity == null) {
            errorMessage = "Can't show video, because activity is null";
        } else if (!activity.hasWindowFocus()) {
            errorMessage = "Can't show video, because activity has no focus";
        } else if (!isReadyToShow() || ad == null) {
            errorMessage = "Video ad is not ready to show";
        }

        if (errorMessage != null) {
            Logger.warn("ADAD_SDK_VIDEO", errorMessage);
            return;
        }

        // The player activity gets everything it needs in this one model, the ad, the local file
        // and the placement identifiers, and the container type is also sent as a separate extra.
        VideoPlayerModel adModel = new VideoPlayerModel.Builder()
                .setAdModel(ad)
                .setVideoFilePath(videoFilePath)
                .setContainerType(getContainerType())
                .setPlacementId(placementId)
                .setAdSpace(adSpace)
                .setAdUnitId(adUnitId)
                .build();

        Intent intent = new Intent(activity, AdadActivity.class);
        intent.putExtra("i_v_p_m", adModel);
        intent.putExtra("i_a_a_t", getContainerType());
        try {
            activity.startActivity(intent);
            // ready is cleared once the activity starts, so the next show needs a new fetch. If
            // startActivity throws, ready stays true and show can be tried again.
            visible = true;
            ready = false;
            if (listener != null) {
                listener.onShowed();
            }
        } catch (Exception e) {
            Logger.error("ADAD_SDK_VIDEO", "Can't open AdadActivity to show video ad, " + (e.getMessage() != null ? e.getMessage() : ""));
            // On failure only visible is cleared; ready is left as it was.
            visible = false;
        }

    }

    @Override
    public void onIntentReceived(Intent intent) {
        String action = intent.getAction();
        // Intents whose action is not this ad's placementId are ignored.
        if (action == null || !action.equals(placementId)) {
            return;
        }

        Bundle b = intent.getExtras();
        if (b == null) {
            return;
        }

        String message = b.getString("m");
        if (message == null) {
            return;
        }

        // Holds the retry delay in seconds for whichever branch schedules a fetch.
        int delay;
        switch (message) {
            case "m_f_a":
                // Any fetch result clears fetching; it is set again below only when a download is
                // queued.
                fetching = false;
                ResponseBase response = b.getParcelable("data");
                if (response instanceof VideoAd) {
                    Logger.info("ADAD_SDK_VIDEO", "video ad fetched successfully");
                    VideoAd videoAd = (VideoAd) response;
                    // The mapper turns the parsed response into the AdContent model used for the
                    // rest of this flow and by show.
                    ad = responseAdapter.convert(videoAd);

                    if (isAdValid(ad.getAdType())) {
                        // A disabled ad returns without scheduling a fetch. Nothing further is
                        // fetched until something else calls scheduleFetch, such as load.
                        if (ad.isDisableSdk()) {
                            Logger.warn("ADAD_SDK_VIDEO", "Adad sdk disabled for video ads");
                            return;
                        }

                        // The cached file is reused only when the cached URL equals the new asset
                        // URL and the cached path is non-empty. For example, a cached URL of the
                        // same .../clip.mp4 with a stored path skips the download; any other URL
                        // queues one.
                        String adUrl = getCachedAdUrl();
                        String localPath = getCachedFilePath();
                        if (adUrl != null && localPath != null && !localPath.isEmpty() &&
                                adUrl.equals(ad.getVideoAsset().getUrl())) {
                            Logger.info("ADAD_SDK_VIDEO", "Video is the same as cached video, the cached video will be used");
                            onVideoFileAvailable(localPath);
                        } else {
                            // fetching stays true while the download runs and is cleared when the
                            // m_f_d case below runs.
                            fetching = true;
                            Logger.info("ADAD_SDK_VIDEO", "A task will be scheduled to download video file");

                            Map<String, Object> params = new HashMap<>();
                            params.put("ru", ad.getVideoAsset().getUrl());
                            params.put("f_n", getFileName());
                            // Takes the text after the last slash. For example, .../media/clip.mp4
                            // gives clip.mp4, which puts .mp4 under f_e.
                            String mediaFileName = ad.getVideoAsset().getUrl()
                                    .substring(ad.getVideoAsset().getUrl().lastIndexOf("/") + 1);
                            // A file name with no dot gives no extension.
                            params.put("f_e", mediaFileName.contains(".") ? "." + mediaFileName.split("\\.")[1] : "");
                            params.put("j_l_i", placementId);

                            // Queued under this ad's work tag. The m_f_d case below is what
                            // consumes a downloaded file path.
                            scheduler.enqueueWork(getWorkTag(), DownloadFileWork.class, params);
                        }
                    } else {
                        Logger.info("ADAD_SDK_VIDEO", "video ad type is not valid, the new task will be scheduled for fetching ad");
                        // An ad type that fails isAdValid is treated like an error and retried
                        // after the error interval.
                        delay = getErrorRefreshInterval();
                        scheduleFetch(delay, TimeUnit.SECONDS);
                    }
                } else if (response instanceof NoAdResponse) {
                    Logger.info("ADAD_SDK_VIDEO", "There is no video ad available right now - 204");
                    // An empty (204) response waits the no-content interval, not the error one.
                    delay = getNoContentRefreshInterval();
                    scheduleFetch(delay, TimeUnit.SECONDS);
                } else if (response instanceof ErrorResponse) {
                    Logger.info("ADAD_SDK_VIDEO", "Video ad response is error, a new task will be rescheduled to fetch new ad");
                    ErrorResponse errorResponse = (ErrorResponse) response;
                    // The retry is scheduled before the listener hears onError, so it is in place
                    // even if the callback throws.
                    scheduleFetch(getErrorRefreshInterval(), TimeUnit.SECONDS);
                    if (listener != null) {
                        listener.onError(errorResponse.getCode(), errorResponse.getMessage());
                    }
                }
                break;

            case "m_f_d":
                // A null or empty path here is handled by onVideoFileAvailable, which schedules a
                // retry instead of marking the ad ready.
                fetching = false;
                String videoFilePath = b.getString("data");
                onVideoFileAvailable(videoFilePath);
                break;

            case "m_e":
                Object data = b.get("data");
                // Only an Exception payload triggers the log and the error-interval retry. Any
                // other payload leaves the state unchanged and schedules nothing.
                if (data instanceof Exception) {
                    Exception e = (Exception) data;
                    Logger.error("ADAD_SDK_VIDEO", e.getMessage() != null ? e.getMessage()
                            : "An unknown error received in message_error of video ad, a new task will be scheduled");
                    delay = getErrorRefreshInterval();
                    scheduleFetch(delay, TimeUnit.SECONDS);
                }
                break;

            case "m_a_e":
                Serializable event = b.getSerializable("a_e");
                if (event instanceof AdEvent) {
                    // With no listener, every AdEvent is dropped, including the refetch that
                    // ON_ACTION and ON_CLOSE would otherwise schedule.
                    if (listener == null) {
                        return;
                    }
                    AdEvent adEvent = (AdEvent) event;
                    switch (adEvent) {
                        case ON_ACTION:
                            Logger.info("ADAD_SDK_VIDEO", "Video player has been clicked, a new task will be scheduled to fetch new ad");
                            int actionType = intent.getIntExtra("a_e_a_t_c", -1);
                            visible = false;
                            // visible is cleared first, so the zero-delay fetch starts loading the
                            // next ad while the listener is told about the action.
                            scheduleFetch(0, TimeUnit.SECONDS);
                            listener.onActionOccurred(actionType);
                            break;
                        case ON_ERROR:
                            int errorCode = intent.getIntExtra("a_e_e_c", -1);
                            String errorMessage = intent.getStringExtra("a_e_e_m");
                            listener.onError(errorCode, errorMessage);
                            break;
                        case ON_SHOW:
                            listener.onShowed();
                            break;
                        case ON_CLOSE:
                            Logger.info("ADAD_SDK_VIDEO", "Video player has closed, a new task will be scheduled to fetch new ad");
                            visible = false;
                            scheduleFetch(0, TimeUnit.SECONDS);
                            listener.onClosed();
                            break;
                        default:
                            Logger.info("ADAD_SDK_VIDEO", "An unknown event has sent to video ad");
                            break;
                    }
                } else if (event instanceof PlaybackEvent) {
                    // Playback start and completion are reported only to an AdadVideoAdListener;
                    // any other listener type ignores them.
                    if (listener instanceof AdadVideoAdListener) {
                        AdadVideoAdListener videoAdListener = (AdadVideoAdListener) listener;
                        PlaybackEvent playbackEvent = (PlaybackEvent) event;
                        switch (playbackEvent) {
                            case START:
                                videoAdListener.onVideoAdStart();
                                break;
                            case COMPLETE:
                                videoAdListener.onVideoAdComplete();
                                break;
                            default:
                                Logger.info("ADAD_SDK_VIDEO", "An unknown event has sent to video ad");
                                break;
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected int getExpirationSeconds() {
        // A missing ad or a non-positive interval gives 60. For example, 0 or -5 gives 60, and 120
        // gives 120. The two getters below follow the same rule.
        return ad == null || ad.getRefreshInterval() <= 0 ? 60 : ad.getRefreshInterval();
    }

    @Override
    protected int getNoContentRefreshInterval() {
        return ad == null || ad.getNoContentRefreshInterval() <= 0 ? 60 : ad.getNoContentRefreshInterval();
    }

    @Override
    protected int getErrorRefreshInterval() {
        return ad == null || ad.getErrorRefreshInterval() <= 0 ? 60 : ad.getErrorRefreshInterval();
    }

    protected abstract String getCachedAdUrl();

    protected abstract String getCachedFilePath();

    protected abstract String getFileName();

    public void load() {
        // A fetch is scheduled only while the ad is neither ready nor on screen, so calling load
        // again on a ready ad does nothing. The fetching flag is not checked here.
        if (!this.ready && !this.visible) {
            scheduleFetch(0, TimeUnit.SECONDS);
        }
    }

    public void destroy() {
        // Only logs; no work is cancelled and no state is cleared.
        Logger.info("ADAD_SDK_VIDEO", "video ad destroyed");
    }
}
