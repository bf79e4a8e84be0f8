/*
 * Builds Navigation through Robolectric's setup, waits for the background image to arrive, then
 * draws the decor view into a bitmap and saves it as a PNG. The media player shadow is given its
 * fixed length before the activity is created.
 */
package com.example.lham.jameekabire;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the app (README: {@code mvn -B test -Dtest=NavigationStart}): runs Navigation in
 * Robolectric, the host of Android code here, and writes a picture of its window to
 * target/navigation.png. Only the host's part is done here: Robolectric decodes no audio, so it is
 * told the length of the recitation (res/raw/jamekabireh.ogg, 16:10).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NavigationStart {

    @Test
    public void start() throws Exception {
        // A length of 970,000 ms with no preparation delay, returned for any data source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(970_000, 0));
        Navigation activity = Robolectric.buildActivity(Navigation.class).setup().get();
        // Glide loads the background on its own threads and hands it to the main looper.
        ImageView background = activity.findViewById(R.id.img_bg);
        // Up to 100 rounds of 20 ms of real sleep and 100 ms of looper time, about 2 s in all. If
        // the image never arrives, the picture is saved without it.
        for (int i = 0; i < 100 && background.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        View root = activity.getWindow().getDecorView();
        // At w360dp-h640dp and xhdpi's factor of 2, the window is 720 by 1280 pixels. NATIVE
        // graphics makes draw paint real pixels into it.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target", "navigation.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Wrote " + out.getAbsolutePath());
    }
}
