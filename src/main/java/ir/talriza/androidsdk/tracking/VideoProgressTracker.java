/*
 * A repeating tick that copies the VideoView's playback position into the SkipImageView and
 * notifies a SkipListener the first time that position reaches the view's skip offset.
 */
package ir.talriza.androidsdk.tracking;

import android.os.Handler;
import android.widget.VideoView;

public class VideoProgressTracker extends RepeatingRunnable {

    private final SkipImageView imageView;
    private final VideoView videoView;
    private boolean skipped = false;
    private SkipListener listener;

    public VideoProgressTracker(Handler handler, SkipImageView imageView, VideoView videoView, SkipListener listener) {
        super(handler);

        this.imageView = imageView;
        this.videoView = videoView;
        this.listener = listener;
    }

    @Override
    public void onTick() {
        // A paused or missing video skips the whole tick, so progress stays put while paused.
        if (videoView != null && videoView.isPlaying()) {
            int duration = videoView.getCurrentPosition();
            if (imageView != null) {
                imageView.setDuration(duration);
                if (duration >= imageView.getSkipOffset()) {
                    // skipped is set only after a listener is notified and is never reset, so a
                    // listener added later through setListener still gets one call if none was set
                    // when the offset was first reached.
                    if (listener != null && !skipped) {
                        listener.onSkipOffsetReached();
                        skipped = true;
                    }
                }
            }
        }
    }

    public void setListener(SkipListener listener) {
        this.listener = listener;
    }

}
