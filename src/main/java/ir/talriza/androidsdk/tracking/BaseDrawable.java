/*
 * Gives drawing subclasses fixed answers to Drawable's alpha, colour filter and opacity methods,
 * leaving only draw to them.
 */
package ir.talriza.androidsdk.tracking;

import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * A Drawable that only draws: its subclasses paint with paints of their own, so alpha and colour
 * filter are not applied, and it may be translucent.
 */
public abstract class BaseDrawable extends Drawable {

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        // Translucent, so views behind it are still drawn.
        return PixelFormat.TRANSLUCENT;
    }
}
