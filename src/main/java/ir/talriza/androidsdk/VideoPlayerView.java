/*
 * Video ad view that plays the model's video file in a VideoView, adds controls by video type and
 * shows a banner on pause or at the end. setVideoPlayerModel must be called before attaching,
 * because onAttachedToWindow builds the reporter, dialog, banner, video view and buttons from the
 * model. Playback then runs through onPrepared, which seeks to savedPosition, and onSeekComplete,
 * which schedules startPlayer to build the progress view and tracker and start the player. Losing
 * focus mid-play saves the position and stops playback; regaining focus reloads unless completed.
 * videoView and savedPosition are static, shared across instances.
 */
package ir.talriza.androidsdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.sdk.logging.Logger;

import ir.talriza.androidsdk.model2.VideoPlayerModel;
import ir.talriza.androidsdk.model2.StyledAdModel;
import ir.talriza.androidsdk.entity.RequestEntity;
import ir.talriza.androidsdk.tracking.SkipImageView;
import ir.talriza.androidsdk.tracking.SkipListener;
import ir.talriza.androidsdk.tracking.VideoProgressTracker;

public class VideoPlayerView extends RelativeLayout implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener,
        SkipListener, ViewPositionListener {

    /**
     * Static, so all instances share one video view; releaseMediaPlayer nulls it for every one of
     * them.
     */
    protected static VideoView videoView;
    private ProgressDialog progressDialog;
    private ImageButton closeButton;
    private ImageButton muteButton;
    protected ImageButton pauseButton;
    /**
     * True after the pause button paused playback. While set, startPlayer does not start the
     * player. hidePauseButton clears it.
     */
    protected boolean paused;
    protected ImageButton skipButton;
    /**
     * Per-instance view ids drawn from CacheUtils.nextRequestId at construction. videoViewId is
     * also the anchor that addProgressBar aligns the bar to, through videoView.getId().
     */
    protected final int bannerId = CacheUtils.nextRequestId();
    protected final int videoViewId = CacheUtils.nextRequestId();
    protected final int closeButtonId = CacheUtils.nextRequestId();
    protected final int muteButtonId = CacheUtils.nextRequestId();
    protected final int pauseButtonId = CacheUtils.nextRequestId();
    protected final int skipButtonId = CacheUtils.nextRequestId();
    /**
     * Set by onCompletion and onReplayClicked, and cleared on detach. It stops focus regain from
     * reloading the video, and it makes a banner close on a closable video finish the activity
     * instead of resuming.
     */
    public boolean completed = false;
    /**
     * Static playback position in milliseconds that onPrepared seeks to. Focus loss while playing
     * saves it; completion, replay and detach reset it to 0.
     */
    private static int savedPosition;
    private boolean muted;
    /**
     * Created by addProgressBar on each startPlayer run, given its countdown by setupTracker, and
     * nulled by releaseTracker.
     */
    private SkipImageView skipImageView;
    private VideoProgressTracker tracker;
    protected MediaPlayer mediaPlayer;
    /**
     * True for skippable and reward videos from attach until completion or replay. Only
     * isInteractive reads it.
     */
    private boolean interactive = false;
    private AdadBannerAd bannerAd;
    private VideoEventListener eventReporter;
    /**
     * Limits the start report and start tracking to one per instance, since onSeekComplete runs
     * again after each reload on focus regain.
     */
    private boolean seekHandled = false;
    private VideoPlayerModel videoPlayerModel;

    public VideoPlayerView(Context context) {
        super(context);
    }

    /**
     * Runs 200 ms after each seek completes. It builds a fresh progress view and tracker, then
     * starts the player only while the banner is hidden and the user has not paused. A reload
     * during a pause therefore stays paused. bannerAd must still exist here.
     */
    private void startPlayer(MediaPlayer mediaPlayer) {
        addProgressBar(getActivity());
        setupTracker();
        if (bannerAd.getVisibility() == View.GONE && !paused)
            mediaPlayer.start();
        // Starts the tracker at 0 ms. This does not move the player, whose position onPrepared
        // already set.
        seekTo(0);
        // Mute is applied again because a reload may hand over a new player.
        if (muted)
            this.mediaPlayer.setVolume(0.0f, 0.0f);
    }

    /**
     * Acts only when the player state matches the flag: pausing needs a playing player and
     * resuming a stopped one, so a tap in any other state does nothing. Pausing shows the banner
     * and records the position; resuming hides the banner.
     */
    private void togglePlayback(View view) {
        if (!paused) {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                pauseButton.setImageResource(R.drawable.ic_adad_play_arrow_24px);
                mediaPlayer.pause();
                paused = true;
                Logger.info("ADAD_SDK", "Video paused");
                showBanner();
                savedPosition = mediaPlayer.getCurrentPosition();
            }
        } else {
            if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                pauseButton.setImageResource(R.drawable.ic_adad_pause_24px);
                mediaPlayer.start();
                paused = false;
                Logger.info("ADAD_SDK", "Video resumed");
                if (bannerAd != null)
                    bannerAd.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reports the close with the placement id and queues close tracking with the close URL, then
     * finishes the activity.
     */
    private void onCloseClicked(View view) {
        Logger.info("ADAD_SDK", "VIDEO_PLAYER - Closed");
        eventReporter.reportClose(videoPlayerModel.getPlacementId());
        eventReporter.trackClose(videoPlayerModel.getAdModel().getVideoAsset().getCloseUrl(),
                RequestEntity.create(getContext(), videoPlayerModel.getAdUnitId(), videoPlayerModel.getAdSpace(),
                videoPlayerModel.getContainerType(), videoPlayerModel.isTestMode(), null));

        getActivity().finish();
    }

    /**
     * Toggles the volume between 0 and 1 on both channels. It relies on mediaPlayer having been
     * set by onPrepared.
     */
    private void onMuteClicked(View view) {
        String msg;

        if (!muted) {
            muteButton.setImageResource(R.drawable.ic_adad_volume_off_24px);
            mediaPlayer.setVolume(0.0f, 0.0f);
            muted = true;
            msg = "Video muted";
        } else {
            muteButton.setImageResource(R.drawable.ic_adad_volume_up_24px);
            mediaPlayer.setVolume(1.0f, 1.0f);
            muted = false;
            msg = "Video unmuted";
        }

        Logger.info("ADAD_SDK", msg);
    }

    /**
     * Click handler of the skip button. It ends playback the way onCompletion does: it marks the
     * video completed, shows the banner, and releases the player, tracker, mute and skip buttons.
     * Unlike onCompletion, it sends no completion report and adds no close button.
     */
    private void onReplayClicked(View view) {
        showBanner();
        savedPosition = 0;
        completed = true;
        disableInteraction();
        releaseMediaPlayer();
        hideMuteButton();
        releaseTracker();
        hideSkipButton();
    }

    /**
     * Throws rather than returning null when the context is not an Activity, so every caller can
     * use the result directly.
     */
    private Activity getActivity() {
        Context context = getContext();
        if (context != null && context instanceof Activity) {
            return ((Activity) context);
        } else {
            throw new AdadException("Can't cast context to Activity");
        }
    }

    /**
     * Does nothing once destroyBanner has nulled the banner.
     */
    private void showBanner() {
        if (bannerAd != null) {
            bannerAd.setVisibility(View.VISIBLE);
            bannerAd.bringToFront();
        }
    }

    /**
     * Only starts the tracker from the given offset in milliseconds; the player is not moved.
     * tracker must already exist, as setupTracker ensures in startPlayer.
     */
    protected void seekTo(long milliseconds) {
        tracker.start(milliseconds);
    }

    /**
     * A 30 dp square in the top-right corner, the same spot as the pause button. The two never
     * coexist: attach adds the pause button only for closable videos, and onSkipOffsetReached adds
     * this one only when the video is not closable. Margins and padding are raw pixels, not dp.
     */
    protected void addSkipButton(Context context) {
        skipButton = new ImageButton(context);
        skipButton.setId(skipButtonId);
        skipButton.setBackgroundColor(Color.LTGRAY);
        skipButton.getBackground().setAlpha(85);
        skipButton.setImageResource(R.drawable.ic_adad_skip_next_24px);
        skipButton.setOnClickListener(this::onReplayClicked);
        skipButton.setOnLongClickListener(null);
        skipButton.setVisibility(View.VISIBLE);
        LayoutParams layoutParams = new LayoutParams(
                CacheUtils.dpToPx(context, 30),
                CacheUtils.dpToPx(context, 30));
        layoutParams.addRule(ALIGN_PARENT_RIGHT);
        layoutParams.setMargins(10, 10, 10, 10);
        skipButton.setPadding(10, 10, 10, 10);
        addView(skipButton, layoutParams);
        skipButton.bringToFront();
    }

    public boolean isInteractive() {
        return interactive;
    }

    /**
     * Setting the path makes the VideoView prepare again, which leads to onPrepared,
     * onSeekComplete and startPlayer. It is called on attach and on each focus regain before
     * completion, so videoView must be set.
     */
    protected void startVideo() {
        videoView.requestFocus();
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
        videoView.setVideoPath(videoPlayerModel.getVideoFilePath());
    }

    /**
     * Top-left corner. For skippable and reward videos, the close button, which also sits
     * top-left, appears only after onCompletion has hidden this one.
     */
    protected void addMuteButton(Context context) {
        muteButton = new ImageButton(context);
        muteButton.setId(muteButtonId);
        muteButton.setBackgroundColor(Color.LTGRAY);
        muteButton.getBackground().setAlpha(85);
        muteButton.setImageResource(R.drawable.ic_adad_volume_up_24px);
        muteButton.setOnClickListener(this::onMuteClicked);
        muteButton.setOnLongClickListener(null);
        muteButton.setVisibility(View.VISIBLE);
        LayoutParams layoutParams = new LayoutParams(
                CacheUtils.dpToPx(context, 30),
                CacheUtils.dpToPx(context, 30));
        layoutParams.addRule(ALIGN_PARENT_LEFT);
        layoutParams.setMargins(10, 10, 10, 10);
        muteButton.setPadding(10, 10, 10, 10);
        addView(muteButton, layoutParams);
        muteButton.bringToFront();
    }

    protected void setupTracker() {
        if (videoView == null)
            throw new AdadException("videoView must not be null");
        // A main-looper handler, so anything the tracker posts through it runs on the UI thread.
        Handler handler = new Handler(Looper.getMainLooper());
        if (videoPlayerModel.isVideoSkippable()) {
            // nothing to do
        } else if (videoPlayerModel.isVideoClosable()) {
            // nothing to do
        }
        // Stops any previous tracker before replacing it, so two trackers never run at once.
        if (tracker != null)
            tracker.stop();
        tracker = new VideoProgressTracker(handler, skipImageView, videoView, this);
        // skip offset is given in seconds
        if (videoPlayerModel.isVideoClosable() || videoPlayerModel.isVideoSkippable()) {
            // With a skip offset of 5 the countdown threshold is 5000 ms. Videos that are neither
            // closable nor skippable get 0.
            skipImageView.startCountdown(videoView.getDuration(),
                    videoPlayerModel.getAdModel().getVideoAsset().getSkipOffset() * 1000);
        } else {
            skipImageView.startCountdown(videoView.getDuration(), 0);
        }
        // Passes the current playback position in milliseconds.
        skipImageView.setDuration(videoView.getCurrentPosition());
    }

    /**
     * Gets no alignment rule, so RelativeLayout places it at the top-left. It is added on attach
     * for closable videos and after completion for skippable and reward ones.
     */
    protected void addCloseButton(Context context) {
        closeButton = new ImageButton(context);
        closeButton.setId(closeButtonId);
        closeButton.setBackgroundColor(Color.LTGRAY);
        closeButton.getBackground().setAlpha(85);
        closeButton.setImageResource(R.drawable.ic_adad_clear_24px);
        closeButton.setOnClickListener(this::onCloseClicked);
        closeButton.setOnLongClickListener(null);
        closeButton.setVisibility(View.VISIBLE);
        LayoutParams layoutParams = new LayoutParams(
                CacheUtils.dpToPx(context, 30),
                CacheUtils.dpToPx(context, 30));
        layoutParams.setMargins(10, 10, 10, 10);
        closeButton.setPadding(10, 10, 10, 10);
        addView(closeButton, layoutParams);
        closeButton.bringToFront();
    }

    /**
     * Null-safe and nulls the field, so repeated calls do nothing.
     */
    protected void destroyBanner() {
        if (bannerAd != null) {
            bannerAd.setVisibility(View.GONE);
            bannerAd.destroy();
            bannerAd = null;
        }
    }

    /**
     * A top-right 30 dp toggle wired to togglePlayback. Only closable videos get it.
     */
    protected void addPauseButton(Context context) {
        pauseButton = new ImageButton(context);
        pauseButton.setId(pauseButtonId);
        pauseButton.setBackgroundColor(Color.LTGRAY);
        pauseButton.getBackground().setAlpha(85);
        pauseButton.setImageResource(R.drawable.ic_adad_pause_24px);
        pauseButton.setOnClickListener(this::togglePlayback);
        pauseButton.setOnLongClickListener(null);
        pauseButton.setVisibility(View.VISIBLE);
        LayoutParams layoutParams = new LayoutParams(
                CacheUtils.dpToPx(context, 30),
                CacheUtils.dpToPx(context, 30));
        layoutParams.addRule(ALIGN_PARENT_RIGHT);
        layoutParams.setMargins(10, 10, 10, 10);
        pauseButton.setPadding(10, 10, 10, 10);
        addView(pauseButton, layoutParams);
        pauseButton.bringToFront();
    }

    /**
     * Nulls the dialog after dismissing it, so repeated calls do nothing.
     */
    protected void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Built on the application context rather than the activity. It fills and centers in the
     * layout.
     */
    protected void addVideoView(Context context) {
        videoView = new VideoView(context.getApplicationContext());
        videoView.setId(videoViewId);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(CENTER_IN_PARENT);
        layoutParams.addRule(CENTER_HORIZONTAL);
        layoutParams.addRule(CENTER_VERTICAL);
        videoView.setLayoutParams(layoutParams);
        videoView.setVisibility(View.VISIBLE);
        addView(videoView);
    }

    /**
     * Works when either part is already gone, and leaves both fields null. The tracker is stopped
     * and its listener cleared before it is dropped.
     */
    protected void releaseTracker() {
        if (skipImageView != null) {
            skipImageView.reset();
            skipImageView.setVisibility(View.GONE);
        }
        if (tracker != null) {
            tracker.stop();
            tracker.setListener(null);
        }
        skipImageView = null;
        tracker = null;
    }

    /**
     * The banner uses the video ad's impression id, target, companion format and ad id, with the
     * same token and test mode. It is added hidden, before the video view, so the video covers it
     * until showBanner brings it to the front.
     */
    protected void addBannerAd(Context context) {
        LayoutParams bannerAdParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        bannerAdParams.addRule(CENTER_HORIZONTAL, TRUE);
        bannerAdParams.addRule(CENTER_IN_PARENT);
        // Created on the activity, so this fails through getActivity when the context is not an
        // Activity.
        bannerAd = new AdadBannerAd(getActivity(), null, 0);
        bannerAd.setAdContainerType(AdFormat.BANNER);
        bannerAd.setAdContainerToken(videoPlayerModel.getAdSpace());
        StyledAdModel styledAdModel = new StyledAdModel.StyledAdModelBuilder()
                .setImpressionId(videoPlayerModel.getAdModel().getImpressionId())
                .setTarget(videoPlayerModel.getAdModel().getTarget())
                .setFormat(videoPlayerModel.getAdModel().getCompanionAsset())
                .setRefreshInterval(-1).setAdType(ViewType.BANNER)
                .setAdId(videoPlayerModel.getAdModel().getAdId()).build();
        bannerAd.setTestMode(videoPlayerModel.isTestMode());
        bannerAd.setBannerAdModel(styledAdModel);
        bannerAd.setLayoutParams(bannerAdParams);
        bannerAd.setTestMode(videoPlayerModel.isTestMode());
        bannerAd.setVisibility(View.GONE);
        // Each callback turns a banner event into a report on eventReporter, which
        // onAttachedToWindow creates before this method runs.
        bannerAd.setAdListener(new AdadAdListener() {

            // Used only when a closable, unfinished video's banner closes. pauseButton exists
            // then, because attach adds it for closable videos and only completion removes it.
            private void resumeVideo() {
                bannerAd.setVisibility(View.GONE);
                mediaPlayer.start();
                paused = false;
                pauseButton.setImageResource(R.drawable.ic_adad_pause_24px);
            }

            private void hideBanner() {
                bannerAd.setVisibility(GONE);
            }

            // Reports the banner action with the placement id, then finishes the activity.
            @Override
            public void onActionOccurred(int action) {
                Logger.info("ADAD_SDK", "VIDEO_PLAYER - video action occurred with code: " + action);
                eventReporter.reportAction(action, videoPlayerModel.getPlacementId());
                getActivity().finish();
            }

            // Closable videos resume if unfinished and finish otherwise; skippable and reward
            // videos finish. The close is reported after the branch, so the exception thrown for
            // an unknown type skips the report.
            @Override
            public void onClosed() {
                if (videoPlayerModel.isVideoClosable()) {
                    if (!completed) {
                        // Posted on the banner's queue, so the resume runs after this callback
                        // returns.
                        bannerAd.post(this::resumeVideo);
                    } else {
                        getActivity().finish();
                    }
                } else if (videoPlayerModel.isVideoSkippable() || videoPlayerModel.isVideoReward()) {
                    getActivity().finish();
                } else {
                    throw new AdadException("Wrong video type, can't handle banner onClose in video player");
                }
                Logger.info("ADAD_SDK", "VIDEO_PLAYER - Closed");
                eventReporter.reportClose(videoPlayerModel.getPlacementId());
            }

            // The log replaces a null message with an empty string, but reportError gets the raw
            // value.
            @Override
            public void onError(int errorCode, String message) {
                Logger.info("ADAD_SDK", "VIDEO_PLAYER - error occurred with code: " + errorCode
                        + " and message: " + (message != null ? message : ""));
                eventReporter.reportError(errorCode, message, videoPlayerModel.getPlacementId());
            }

            // The loaded banner is set GONE again through this view's queue; only showBanner makes
            // it visible.
            @Override
            public void onLoaded() {
                post(this::hideBanner);
                Logger.info("ADAD_SDK", "VIDEO_PLAYER - video loaded");
                eventReporter.reportLoad(videoPlayerModel.getPlacementId());
            }

            @Override
            public void onShowed() {
                Logger.info("ADAD_SDK", "VIDEO_PLAYER - video showed");
                eventReporter.reportShow(videoPlayerModel.getPlacementId());
            }
        });
        bannerAd.setId(bannerId);
        addView(bannerAd);
    }

    /**
     * Resets muted, so a later player starts audible. The button is hidden, not removed from the
     * layout.
     */
    protected void hideMuteButton() {
        if (muteButton != null) {
            muteButton.setVisibility(View.GONE);
            muteButton = null;
            muted = false;
        }
    }

    /**
     * Not cancelable, so it stays until onPrepared dismisses it or the view detaches.
     */
    protected void createProgressDialog(Context context) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("Adad Video Ad");
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
    }

    protected void hideCloseButton() {
        if (closeButton != null) {
            closeButton.setVisibility(View.GONE);
            closeButton = null;
        }
    }

    /**
     * The skippable flag is passed to SkipImageView as its second argument. The bar is 4 dp tall
     * and full width, aligned to the bottom of the video view; videoView must be set.
     */
    protected void addProgressBar(Context context) {
        boolean closable = videoPlayerModel.isVideoSkippable();
        skipImageView = new SkipImageView(context, closable);
        int height = CacheUtils.dpToPx(context, 4);
        RelativeLayout.LayoutParams pbParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, height);
        pbParams.addRule(ALIGN_BOTTOM, videoView.getId());
        pbParams.addRule(ALIGN_PARENT_BOTTOM);
        pbParams.addRule(CENTER_HORIZONTAL);
        skipImageView.setLayoutParams(pbParams);
        addView(skipImageView);
        skipImageView.setVisibility(View.VISIBLE);
    }

    /**
     * Also clears paused, so a later startPlayer is not held back by an old pause.
     */
    protected void hidePauseButton() {
        if (pauseButton != null) {
            pauseButton.setVisibility(View.GONE);
            pauseButton = null;
            paused = false;
        }
    }

    protected void hideSkipButton() {
        if (skipButton != null) {
            skipButton.setVisibility(View.GONE);
            skipButton = null;
        }
    }

    /**
     * Stops playback through the video view, which releases its own player, the one handed over in
     * onPrepared, so the view keeps no released player. Nulling the static videoView clears it for
     * every instance.
     */
    protected void releaseMediaPlayer() {
        if (videoView != null) {
            videoView.stopPlayback();
            videoView.setVisibility(View.GONE);
        }
        if (mediaPlayer != null)
            mediaPlayer.release();
        mediaPlayer = null;
        videoView = null;
    }

    /**
     * Assumes a tracker exists.
     */
    protected void pauseTracker() {
        tracker.stop();
    }

    protected void enableInteraction() {
        interactive = true;
    }

    protected void disableInteraction() {
        interactive = false;
    }

    /**
     * Branch order decides the type. Closable is checked first, so a model flagged both closable
     * and skippable sends view tracking and never gets a skip button. Skippable videos get the
     * skip button and close tracking; reward videos only log.
     */
    @Override
    public void onSkipOffsetReached() {
        if (videoPlayerModel.isVideoClosable()) {
            Logger.info("ADAD_SDK", "VIDEO_PLAYER - view position has reached for closable video, "
                    + "current video position in seconds is: " + videoView.getCurrentPosition() / 1000);
            eventReporter.trackShow(videoPlayerModel.getAdModel().getVideoAsset().getViewUrl(),
                    RequestEntity.create(getContext(), videoPlayerModel.getAdUnitId(), videoPlayerModel.getAdSpace(),
                    videoPlayerModel.getContainerType(), videoPlayerModel.isTestMode(), null));
        } else if (videoPlayerModel.isVideoSkippable()) {
            Logger.info("ADAD_SDK", "VIDEO_PLAYER - skip position has reached for skippable video");
            addSkipButton(getContext());
            eventReporter.trackClose(videoPlayerModel.getAdModel().getVideoAsset().getCloseUrl(),
                    RequestEntity.create(getContext(), videoPlayerModel.getAdUnitId(), videoPlayerModel.getAdSpace(),
                    videoPlayerModel.getContainerType(), videoPlayerModel.isTestMode(), null));
        } else if (videoPlayerModel.isVideoReward()) {
            Logger.error("ADAD_SDK", "VIDEO_PLAYER - onViewPositionReached called for reward video, it's a bug, fix it");
        }
    }

    /**
     * The reporter is created before anything can report, and the banner is added before the video
     * view. videoPlayerModel must already be set. An unknown video type throws after the banner
     * and video view have been added.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        eventReporter = new VideoEventReporter(this, new WorkManagerScheduler(),
                new BroadcastSender(LocalBroadcastManager.getInstance(getContext())));
        View contentView = WindowUtils.findContentView(getContext());
        // Black content background behind the video; findContentView returns null for a
        // non-Activity context.
        contentView.setBackgroundColor(getContext().getResources().getColor(android.R.color.black));
        createProgressDialog(getContext());
        progressDialog.show();
        addBannerAd(getContext());
        addVideoView(getContext());
        if (videoPlayerModel.isVideoClosable()) {
            addCloseButton(getContext());
            addPauseButton(getContext());
        } else if (videoPlayerModel.isVideoSkippable() || videoPlayerModel.isVideoReward()) {
            addMuteButton(getContext());
            enableInteraction();
        } else {
            throw new AdadException("Wrong video type, can't create video player");
        }
        startVideo();
    }

    /**
     * Reports and tracks completion first, then releases the tracker before the player and shows
     * the banner. It then swaps controls. Closable videos lose the pause button and keep the close
     * button. Skippable and reward videos lose the skip and mute buttons and gain a close button.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        savedPosition = 0;
        completed = true;
        disableInteraction();
        eventReporter.reportComplete(videoPlayerModel.getPlacementId());
        eventReporter.trackComplete(videoPlayerModel.getAdModel().getVideoAsset().getCompleteUrl(),
                RequestEntity.create(getContext(), videoPlayerModel.getAdUnitId(), videoPlayerModel.getAdSpace(),
                videoPlayerModel.getContainerType(), videoPlayerModel.isTestMode(), null));
        releaseTracker();
        releaseMediaPlayer();
        showBanner();
        if (videoPlayerModel.isVideoClosable()) {
            hidePauseButton();
        } else if (videoPlayerModel.isVideoSkippable() || videoPlayerModel.isVideoReward()) {
            if (videoPlayerModel.isVideoSkippable()) {
                hideSkipButton();
            }
            hideMuteButton();
            addCloseButton(getContext());
        } else {
            throw new AdadException("Wrong video type, can't handle onCompletion");
        }
    }

    /**
     * Tears everything down and resets completed and the static savedPosition, so the next
     * instance starts from 0. Reward videos need no extra step. An unknown type throws before
     * super.onDetachedFromWindow runs.
     */
    @Override
    protected void onDetachedFromWindow() {
        dismissProgressDialog();
        releaseTracker();
        hideCloseButton();
        hideMuteButton();
        releaseMediaPlayer();
        destroyBanner();
        completed = false;
        savedPosition = 0;
        if (videoPlayerModel.isVideoClosable()) {
            hidePauseButton();
        } else if (videoPlayerModel.isVideoSkippable()) {
            hideSkipButton();
        } else if (!videoPlayerModel.isVideoReward()) {
            throw new AdadException("Wrong video type, can't destroy video player");
        }
        super.onDetachedFromWindow();
    }

    /**
     * Returning true marks the error as handled, so MediaPlayer does not also call onCompletion.
     */
    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        Logger.info("ADAD_SDK", "VIDEO_PLAYER - video player will be closed because of an error " +
                "that occurred in media playback with code: " + what + " and extra: " + extra);
        eventReporter.reportPlaybackError(what, videoPlayerModel.getPlacementId());
        getActivity().finish();
        return true;
    }

    /**
     * Keeps the player, hides the loading dialog and seeks to savedPosition. For example, focus
     * lost at 12000 ms makes the reload seek back to 12000 ms. Playback starts only after the
     * seek, from onSeekComplete.
     */
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
        progressDialog.dismiss();
        videoView.setVisibility(VISIBLE);
        this.mediaPlayer.setOnSeekCompleteListener(this);
        this.mediaPlayer.seekTo(savedPosition);
    }

    /**
     * Each completed seek schedules startPlayer 200 ms later on the video view's handler. The
     * start report and the load tracking with the start URL happen once per instance.
     */
    @Override
    public void onSeekComplete(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
        videoView.getHandler().postDelayed(() -> startPlayer(mediaPlayer), 200);
        if (!seekHandled) {
            eventReporter.reportStart(videoPlayerModel.getPlacementId());
            eventReporter.trackLoad(videoPlayerModel.getAdModel().getVideoAsset().getStartUrl(),
                    RequestEntity.create(getContext(), videoPlayerModel.getAdUnitId(), videoPlayerModel.getAdSpace(),
                    videoPlayerModel.getContainerType(), videoPlayerModel.isTestMode(), null));
            seekHandled = true;
        }
    }

    /**
     * On regain the window goes full screen and, unless completed, the video reloads from
     * savedPosition. On loss while playing, the tracker stops, the position is saved, playback
     * stops and the tracker is released. A paused video is left as it is.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            WindowUtils.setFullscreen(getActivity());
            if (!completed) startVideo();
        } else {
            if (videoView != null && videoView.isPlaying()) {
                pauseTracker();
                savedPosition = videoView.getCurrentPosition();
                videoView.stopPlayback();
                releaseTracker();
            }
        }
    }

    /**
     * Always reports the close, but queues close tracking only for closable videos. It does not
     * finish the activity.
     */
    public void closeVideo() {
        Logger.info("ADAD_SDK", "VIDEO_PLAYER - Closed");
        eventReporter.reportClose(videoPlayerModel.getPlacementId());
        if (videoPlayerModel.isVideoClosable())
            eventReporter.trackClose(videoPlayerModel.getAdModel().getVideoAsset().getCloseUrl(),
                    RequestEntity.create(getContext(), videoPlayerModel.getAdUnitId(), videoPlayerModel.getAdSpace(),
                    videoPlayerModel.getContainerType(), videoPlayerModel.isTestMode(), null));
    }

    /**
     * Must be called before attaching, since onAttachedToWindow reads the model.
     */
    public void setVideoPlayerModel(VideoPlayerModel videoPlayerModel) {
        this.videoPlayerModel = videoPlayerModel;
    }
}
