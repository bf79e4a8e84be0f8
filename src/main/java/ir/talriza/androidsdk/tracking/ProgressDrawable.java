/*
 * Draws a horizontal progress bar. A half-transparent white track covers the bounds, a filled
 * bar's width follows displayProgress out of total, and an optional thin stripe marks a second
 * position, progress. setTotalProgress fixes total and the stripe position, setProgress moves the
 * fill and refuses to move it backwards, and draw turns both into rectangles.
 */
package ir.talriza.androidsdk.tracking;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.sdk.logging.Logger;

import ir.talriza.androidsdk.CacheUtils;

public class ProgressDrawable extends BaseDrawable {

    private final Paint trackPaint = new Paint();

    private final Paint progressPaint;

    private final int stripeWidth;
    /**
     * Stripe position as progress divided by total, computed once in setTotalProgress.
     */
    private float ratio;
    /**
     * Highest value accepted by setProgress so far. reset clears it but leaves the current fill
     * unchanged.
     */
    private int lastProgress;
    private int total;
    private int progress;
    private int displayProgress;
    private boolean showStripes;

    public ProgressDrawable(Context context, boolean showStripes) {
        trackPaint.setColor(Color.WHITE);
        trackPaint.setAlpha(128);
        trackPaint.setStyle(ProgressTheme.Defaults.trackStyle);
        trackPaint.setAntiAlias(true);

        progressPaint = new Paint();
        progressPaint.setColor(ProgressTheme.Defaults.progressColor);
        progressPaint.setAlpha(255);
        progressPaint.setStyle(ProgressTheme.Defaults.progressStyle);
        progressPaint.setAntiAlias(true);

        stripeWidth = CacheUtils.dpToPx(context, 4);

        this.showStripes = showStripes;
    }

    public void reset() {
        lastProgress = 0;
    }

    /**
     * Equal or higher values move the fill. A lower non-zero value is logged and fills the bar
     * completely, while a lower zero is ignored. In every case the drawable is invalidated.
     */
    public void setProgress(int progress) {
        if (progress >= lastProgress) {
            displayProgress = progress;
            lastProgress = progress;
        } else if (progress != 0) {
            Logger.error("NOVA_SDK", String.format(
                    "Progress not monotonically increasing: last = %d, current = %d",
                    lastProgress, progress));
            complete();
        }
        invalidateSelf();
    }

    /**
     * draw divides by total, so this has to run before the first draw. For example, 120 and 60
     * give a ratio of 0.5.
     */
    public void setTotalProgress(int totalProgress, int adProgress) {
        this.total = totalProgress;
        this.progress = adProgress;
        this.ratio = (float) progress / total;
    }

    public void complete() {
        displayProgress = total;
    }

    /**
     * Returns the adProgress from setTotalProgress, not the value passed to setProgress.
     */
    public int getProgress() {
        return progress;
    }

    @Override
    public void draw(Canvas canvas) {
        // Track
        canvas.drawRect(getBounds(), trackPaint);

        // Progress
        float progressRatio = (float) displayProgress / total;
        // The fill scales the right edge: with bounds 0 to 200, displayProgress 30 and total 120,
        // the ratio is 0.25 and the bar ends at 50.
        canvas.drawRect(getBounds().left, getBounds().top, getBounds().right * progressRatio,
                getBounds().bottom, progressPaint);

        // Draws the stripe only for a position strictly inside the bar. With right 200 and ratio
        // 0.5, it spans from 100 to 100 plus 4dp in pixels.
        if (progress > 0 && progress < total) {
            if (showStripes) {
                float x = getBounds().right * ratio;
                canvas.drawRect(x, getBounds().top, x + stripeWidth, getBounds().bottom,
                        progressPaint);
            }
        }
    }

}
