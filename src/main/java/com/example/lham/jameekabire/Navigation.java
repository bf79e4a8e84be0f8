/*
 * Hosts the app's screens in one container and keeps app-wide state in public static fields. These
 * hold the toolbar title view, one MediaPlayer and the current section number. They also hold the
 * text settings from "save_setting" that the fragments read and ArabicFontFragment updates.
 * onCreate loads those settings before placing the first home screen. The options menu either
 * toggles the "Scroll" preference and swaps in a fresh home screen, or opens the settings screen.
 */
package com.example.lham.jameekabire;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

/**
 * The app's start. It holds the title and the recitation's player that the screens share, loads
 * the saved text settings into the static fields they read, and shows the home screen
 * (HomeFragment2, section 2) or the settings (DoaFragment, section 3).
 */
public class Navigation extends AppCompatActivity {
    public static TextView titleText;
    public static MediaPlayer player;
    /**
     * Compared with 3 in onBackPressed; this class never assigns it.
     */
    public static int currentSection;
    public static String mood, translationStyle;
    public static String fontName, arabicFontName;
    public static int textSize, lineSpacing, arabicTextSize, arabicLineSpacing;

    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Static so that fragments can set the toolbar title; it is reassigned whenever the
        // activity is recreated.
        titleText = findViewById(R.id.titleText);

        // Made and prepared once, and never released, so playback goes on across screens.
        if (player == null) player = MediaPlayer.create(this, R.raw.jamekabireh);

        // The defaults are FarsiFragment's and ArabicFontFragment's.
        prefs = getSharedPreferences("save_setting", MODE_PRIVATE);
        // Each default here must equal the one the matching settings fragment uses. Otherwise the
        // fragment and the activity show different values before the user saves anything.
        fontName = prefs.getString("font", "nazanin");
        textSize = prefs.getInt("size", 18);
        lineSpacing = prefs.getInt("space", 1);
        arabicFontName = prefs.getString("arabic_font", "Amiri Regular");
        arabicTextSize = prefs.getInt("arabic_size", 20);
        arabicLineSpacing = prefs.getInt("arabic_space", 1);

        // When savedInstanceState is non-null, the fragment manager restores the screen that was
        // showing. Skipping this keeps that screen instead of resetting to home.
        if (savedInstanceState == null) show(new HomeFragment2());
    }

    private void show(Fragment fragment) {
        // replace drops whatever fragment is in the container, and nothing is added to the back
        // stack, so system Back cannot return to a previous fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.navigation, menu);
        // Checked only when the stored value is "scroll_on"; a missing key reads as "scroll_off",
        // so the item starts unchecked.
        menu.findItem(R.id.action_scroll).setChecked(prefs.getString("Scroll", "scroll_off").equals("scroll_on"));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_scroll) {
            // The home screen and its adapter read "Scroll" when they are made, so a fresh one
            // shows the change.
            item.setChecked(!item.isChecked());
            // isChecked now returns the flipped state, so toggling from unchecked stores
            // "scroll_on".
            prefs.edit().putString("Scroll", item.isChecked() ? "scroll_on" : "scroll_off").apply();
            show(new HomeFragment2());
            return true;
        }
        if (item.getItemId() == R.id.action_settings) {
            show(new DoaFragment());
            return true;
        }
        // Any other item, such as the toolbar's home button, gets the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back from the settings leads to a fresh home screen, which reads the changed settings.
     */
    @Override
    public void onBackPressed() {
        // In any other section the default handling runs. Since show never adds to the back stack,
        // that finishes the activity.
        if (currentSection == 3) show(new HomeFragment2());
        else super.onBackPressed();
    }
}
