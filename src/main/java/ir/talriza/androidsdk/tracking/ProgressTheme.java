/*
 * Default fill styles for the track and the bar, and the bar colour, which ProgressDrawable
 * applies to its paints.
 */
package ir.talriza.androidsdk.tracking;

import android.graphics.Color;
import android.graphics.Paint;

public class ProgressTheme {


    public static class Defaults {


        public static final Paint.Style trackStyle = Paint.Style.FILL;

        public static final int progressColor = Color.parseColor("#FFCC4D");

        public static final Paint.Style progressStyle = Paint.Style.FILL;

    }

}
