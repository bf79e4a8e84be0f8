/*
 * An image view that draws a ProgressDrawable and forwards countdown and progress calls to it;
 * VideoProgressTracker feeds it the playback position and reads the skip offset back.
 */
package ir.talriza.androidsdk.tracking;

import android.content.Context;
import android.widget.ImageView;

public class SkipImageView extends ImageView {
    private ProgressDrawable drawable;

    public SkipImageView(Context context, boolean isOval) {
        super(context);
        drawable = new ProgressDrawable(context, isOval);
        setImageDrawable(drawable);
    }

    /**
     * Clears the drawable and sets its progress to zero before a new countdown.
     */
    public void reset() {
        drawable.reset();
        drawable.setProgress(0);
    }

    public void setDuration(int duration) {
        // VideoProgressTracker passes the current playback position here, not a total duration.
        drawable.setProgress(duration);
    }

    public void startCountdown(int finishTime, int skippableTime) {
        drawable.setTotalProgress(finishTime, skippableTime);
        setVisibility(VISIBLE);
    }

    public int getSkipOffset() {
        return drawable.getProgress();
    }

    // region auxiliary methods

    @Deprecated
    ProgressDrawable getImageViewDrawable() {
        return drawable;
    }

    @Deprecated
    void setImageViewDrawable(ProgressDrawable drawable) {
        this.drawable = drawable;
    }

    // endregion
}
