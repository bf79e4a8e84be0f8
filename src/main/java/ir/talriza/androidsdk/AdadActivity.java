/*
 * Shows one fullscreen ad, either a banner or a video, picked from the AdFormat extra under
 * "i_a_a_t" in the launching intent. Banner formats go to FullscreenBannerHandler, while the three
 * video formats build a landscape, title-less layout around a VideoPlayerView that is filled from
 * the parcelable extra "i_v_p_m". Back presses go to whichever of the two onCreate set up.
 */
package ir.talriza.androidsdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.widget.RelativeLayout;

import com.sdk.logging.Logger;

/**
 * The main activity controller to show fullscreenBannerAd and videoad
 */
public class AdadActivity extends Activity {
    /**
     * onCreate sets at most one of these two fields, and onBackPressed checks videoPlayer first.
     */
    private VideoPlayerView videoPlayer;
    private FullscreenBannerHandler fullscreenBannerHandler;

    @SuppressWarnings("ResourceType")
    private void handleVideo(Intent intent) {
        // This must run before setContentView below, because Android rejects window features
        // requested after content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        ir.talriza.androidsdk.model2.VideoPlayerModel model = intent.getParcelableExtra("i_v_p_m");

        final RelativeLayout layout = new RelativeLayout(this);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        ));

        layout.setId(CacheUtils.nextRequestId());
        videoPlayer = new VideoPlayerView(this);
        videoPlayer.setVideoPlayerModel(model);

        final RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        videoPlayer.setLayoutParams(relativeLayoutParams);

        layout.addView(videoPlayer);
        this.setContentView(layout);
        Logger.debug("ADAD_SDK", "handleVideo method called and finished successfully in AdadActivity");
    }

    @Override
    public void onBackPressed() {
        // An interactive video swallows the press by returning before super, so the activity stays
        // open. Otherwise the video is closed first, and then super finishes the activity.
        if (videoPlayer != null) {
            if (videoPlayer.isInteractive())
                return;
            else {
                this.videoPlayer.closeVideo();
            }
        } else if (fullscreenBannerHandler != null) {
            fullscreenBannerHandler.handleBackPressed();
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = this.getIntent();
        // The intent must carry this extra, since equals is called on it directly. A format
        // outside the four checked leaves the activity with no content view.
        AdFormat adFormat = (AdFormat) intent.getSerializableExtra("i_a_a_t");
        if (adFormat.equals(AdFormat.FULLSCREEN_BANNER)) {
            fullscreenBannerHandler = new FullscreenBannerHandler(this);
            fullscreenBannerHandler.handleFullscreenBannerAd(intent);
        } else if (adFormat.equals(AdFormat.VIDEO_FULL) || adFormat.equals(AdFormat.VIDEO_CLOSABLE) ||
                adFormat.equals(AdFormat.VIDEO)) {
            handleVideo(intent);
        }
    }
}
