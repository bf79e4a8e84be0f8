/*
 * Drives Navigation under Robolectric the way a user would: menu items through the toolbar, clicks
 * on play and switches, seek bar changes, and a phone call through the telephony shadow. start
 * fixes the player's length, clears the shared player and builds the activity. Each test then
 * reads results from views, from the save_setting preferences and from Navigation's static fields.
 * Every helper idles the main looper after acting, so posted work has run before anything is
 * checked.
 */
package com.example.lham.jameekabire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The app's jobs, run through Navigation as a user reaches them. The host's part is to tell
 * Robolectric's player the recitation's length (16:10), as NavigationStart does.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    /**
     * 970,000 ms is 970 s, that is 16 min 10 s, the figure the remaining-time label starts from.
     */
    private static final int LENGTH = 970_000;
    private Navigation activity;

    @Before
    public void start() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(LENGTH, 0));
        // A new application per test: the player of the last one is gone with it.
        Navigation.player = null;
        activity = Robolectric.buildActivity(Navigation.class).setup().get();
        idle(200);
    }

    private void idle(long millis) {
        // Advances the main looper's clock by millis and runs every task due by then, including
        // delayed player updates.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private SharedPreferences prefs() {
        // The file the settings screens write to. It is read directly so tests can check and
        // preset saved values.
        return RuntimeEnvironment.getApplication().getSharedPreferences("save_setting", Context.MODE_PRIVATE);
    }

    private void menu(int id) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        idle(200);
    }

    private View card(int position) {
        RecyclerView list = activity.findViewById(R.id.my_recycler_view);
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so this
        // throws there. The tests only use the first few rows.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private int cardColor(int position) {
        return ((CardView) card(position)).getCardBackgroundColor().getDefaultColor();
    }

    private TextView text(int position, int id) {
        return card(position).findViewById(id);
    }

    private String fontFile(TextView view) {
        // Robolectric records the asset path a typeface was loaded from as its family name, for
        // example font/nazanin.ttf.
        return shadowOf(view.getTypeface()).getFontDescription().getFamilyName();
    }

    private int playIcon() {
        // The resource id the play button's current drawable came from, which tells the play icon
        // from the pause icon.
        return shadowOf(((ImageView) activity.findViewById(R.id.btn_play)).getDrawable()).getCreatedFromResId();
    }

    /** Opens the settings through the menu and returns the view of the given tab's page. */
    private View settingsPage(int tab) {
        menu(R.id.action_settings);
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(tab);
        idle(200);
        Fragment doa = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // FragmentPagerAdapter tags each page android:switcher: followed by the pager id and the
        // position. A page exists only once the pager has created it, hence the idle before this
        // lookup.
        return doa.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + tab).getView();
    }

    private void backHome() {
        // Idles so the home screen is back before its rows are read.
        activity.onBackPressed();
        idle(200);
    }

    @Test
    public void startShowsTheHomeScreenWithTheDatabaseRows() {
        assertEquals("جامعه کبیره", Navigation.titleText.getText().toString());
        RecyclerView list = activity.findViewById(R.id.my_recycler_view);
        assertEquals(50, list.getAdapter().getItemCount());
        assertEquals("المقطع 1", text(0, R.id.textView1).getText().toString());
        assertEquals("ترجمهٔ مقطع 1", text(0, R.id.textView2).getText().toString());
        assertEquals("المقطع 2", text(1, R.id.textView1).getText().toString());
        // Nothing saved yet: FarsiFragment's and ArabicFontFragment's defaults.
        assertEquals("font/nazanin.ttf", fontFile(text(0, R.id.textView2)));
        assertEquals(18f, text(0, R.id.textView2).getTextSize(), 0f);
        assertEquals("font/Amiri Regular.ttf", fontFile(text(0, R.id.textView1)));
        // The label prints minutes, a spaced colon, seconds and a trailing space, with no zero
        // padding.
        assertEquals("16 : 10 ", ((TextView) activity.findViewById(R.id.songDuration)).getText().toString());
    }

    @Test
    public void playPauseAndSeekDriveThePlayer() {
        View play = activity.findViewById(R.id.btn_play);
        TextView remaining = activity.findViewById(R.id.songDuration);
        assertEquals(R.drawable.ic_action_play, playIcon());

        play.performClick();
        assertTrue(Navigation.player.isPlaying());
        assertEquals(R.drawable.ic_action_pause, playIcon());
        // Five seconds of looper time move the player to 965 s remaining, which prints as 16 : 5.
        idle(5_000);
        assertEquals("16 : 5 ", remaining.getText().toString());

        play.performClick();
        assertFalse(Navigation.player.isPlaying());
        assertEquals(R.drawable.ic_action_play, playIcon());

        SeekBar seekBar = activity.findViewById(R.id.seekbar);
        // Calls the listener directly with fromUser true, as a drag would, so the activity seeks
        // the player to 600,000 ms.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 600_000, true);
        idle(200);
        assertEquals(600_000, Navigation.player.getCurrentPosition());
        // 970,000 minus 600,000 leaves 370,000 ms, which is 6 min 10 s. The bar's progress is in
        // the same milliseconds as the player.
        assertEquals("6 : 10 ", remaining.getText().toString());
        assertEquals(600_000, seekBar.getProgress());
    }

    @Test
    public void aHomeScreenThatIsLeftStopsUpdating() {
        TextView remaining = activity.findViewById(R.id.songDuration);
        activity.findViewById(R.id.btn_play).performClick();
        menu(R.id.action_settings);
        // Read after leaving the screen while playing; if the home screen still updated the label,
        // it would change during the next five seconds.
        String shown = remaining.getText().toString();
        idle(5_000);
        assertEquals(shown, remaining.getText().toString());
    }

    @Test
    public void withScrollOnTheHighlightFollowsTheRemainingTime() {
        menu(R.id.action_scroll);
        // The first pick of the item turns scrolling on; the second pick, further down, turns it
        // off.
        assertEquals("scroll_on", prefs().getString("Scroll", null));
        activity.findViewById(R.id.btn_play).performClick();
        // 14:30 remaining is the fourth part of the recitation (from 14:48 on).
        Navigation.player.seekTo(LENGTH - (14 * 60 + 30) * 1000);
        idle(1_000);
        assertEquals(3, HomeFragment2.scrollIndex);
        // Only the current card takes the highlight; the next card keeps the default colour.
        assertEquals(Color.parseColor("#D0C7BE83"), cardColor(3));
        assertEquals(Color.parseColor("#A2FFFFFF"), cardColor(4));
        // 7:30 remaining is the 25th part (from 7:38 on), not one further on.
        Navigation.player.seekTo(LENGTH - (7 * 60 + 30) * 1000);
        idle(1_000);
        assertEquals(24, HomeFragment2.scrollIndex);

        menu(R.id.action_scroll);
        assertEquals("scroll_off", prefs().getString("Scroll", null));
        assertEquals(Color.parseColor("#A2FFFFFF"), cardColor(0));
    }

    @Test
    public void aRingingCallPausesThePlayer() {
        activity.findViewById(R.id.btn_play).performClick();
        assertTrue(Navigation.player.isPlaying());
        TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // The shadow reports the new state to the app's call-state listener; the idle lets any
        // work it posts run.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        idle(100);
        assertFalse(Navigation.player.isPlaying());
        assertEquals(R.drawable.ic_action_play, playIcon());
    }

    @Test
    public void nightModeAndTranslationSwitchesAreSavedAndChangeTheList() {
        View page = settingsPage(0);
        assertEquals("تنظیمات", Navigation.titleText.getText().toString());
        // simpleSwitch turns night mode on and mani hides the translation, and each is saved at
        // once.
        page.findViewById(R.id.simpleSwitch).performClick();
        page.findViewById(R.id.mani).performClick();
        assertEquals("night", prefs().getString("mood", null));
        assertEquals("ok", prefs().getString("mani", null));

        backHome();
        assertEquals("جامعه کبیره", Navigation.titleText.getText().toString());
        // Night mode shows as a black card with white Arabic text.
        assertEquals(Color.BLACK, cardColor(0));
        assertEquals(Color.WHITE, text(0, R.id.textView1).getCurrentTextColor());
        assertEquals(View.GONE, text(0, R.id.textView2).getVisibility());

        // A second click on mani brings the translation back, so the control toggles rather than
        // only setting.
        settingsPage(0).findViewById(R.id.mani).performClick();
        backHome();
        assertEquals(View.VISIBLE, text(0, R.id.textView2).getVisibility());
        assertEquals("ترجمهٔ مقطع 1", text(0, R.id.textView2).getText().toString());
    }

    @Test
    public void farsiFontSizeAndSpacingAreSavedAndUsedByTheList() {
        View page = settingsPage(1);
        page.findViewById(R.id.rbhoma).performClick();
        ((SeekBar) page.findViewById(R.id.sbsize)).setProgress(24);
        ((SeekBar) page.findViewById(R.id.sbspace)).setProgress(5);
        assertEquals("homa", prefs().getString("font", null));
        assertEquals(24, prefs().getInt("size", 0));
        assertEquals(5, prefs().getInt("space", 0));

        backHome();
        TextView translation = text(0, R.id.textView2);
        assertEquals("font/homa.ttf", fontFile(translation));
        assertEquals(24f, translation.getTextSize(), 0f);
        assertEquals(5f, translation.getLineSpacingExtra(), 0f);
    }

    @Test
    public void arabicFontSizeAndSpacingAreSavedAndUsedByTheList() {
        View page = settingsPage(2);
        page.findViewById(R.id.mitra).performClick();
        ((SeekBar) page.findViewById(R.id.sbsize)).setProgress(30);
        ((SeekBar) page.findViewById(R.id.sbspace)).setProgress(7);
        // The Arabic page saves under keys that start with arabic_, so the Farsi and Arabic
        // settings do not overwrite each other.
        assertEquals("B Mitra", prefs().getString("arabic_font", null));
        assertEquals(30, prefs().getInt("arabic_size", 0));
        assertEquals(7, prefs().getInt("arabic_space", 0));

        backHome();
        TextView arabic = text(0, R.id.textView1);
        assertEquals("font/B Mitra.ttf", fontFile(arabic));
        assertEquals(30f, arabic.getTextSize(), 0f);
        assertEquals(7f, arabic.getLineSpacingExtra(), 0f);
    }

    @Test
    public void savedSettingsAreLoadedAtStart() {
        prefs().edit().putString("font", "yekan").putInt("size", 22).putString("arabic_font", "nazanin")
                .putInt("arabic_space", 4).putString("mood", "night").commit();
        // A second Navigation is built. The one from start was created before the values were
        // saved.
        activity = Robolectric.buildActivity(Navigation.class).setup().get();
        idle(200);
        assertEquals("font/yekan.ttf", fontFile(text(0, R.id.textView2)));
        assertEquals(22f, text(0, R.id.textView2).getTextSize(), 0f);
        assertEquals("font/nazanin.ttf", fontFile(text(0, R.id.textView1)));
        assertEquals(4f, text(0, R.id.textView1).getLineSpacingExtra(), 0f);
        assertEquals(Color.BLACK, cardColor(0));
    }
}
