/*
 * Shows the rows of the jamekabireh database table in a vertical list and controls the shared
 * Navigation.player with a play button and a seek bar. A Runnable re-posted every 100 ms syncs the
 * seek bar with the player and shows the remaining time. When auto scroll is on and audio is
 * playing, it maps the remaining time to a list position and scrolls that row to the top. A call
 * state listener pauses the player when a call rings or is answered. onAttach must run before
 * onCreateView, because it sets the preferences and the fonts that the view setup and the list
 * read.
 */
package com.example.lham.jameekabire;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.lham.jameekabire.adapter.SongListAdapter;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class HomeFragment2 extends Fragment {
    /**
     * Position chosen by the updater. It is static, so it starts at 0 and keeps its value across
     * instances of this fragment.
     */
    public static int scrollIndex;
    /**
     * Filled by loadSettings from the save_setting preferences. A stored string other than the two
     * expected options leaves the field unchanged.
     */
    public static String moodTheme, scrollMode;
    /**
     * Built in onAttach from font names held in Navigation. They are public and static, so other
     * classes can read them once this fragment has attached.
     */
    public static Typeface primaryFont, secondaryFont;
    private DatabaseHelper dbHelper;    //database

    private TextView durationText;    //duration of song
    private SeekBar seekBar;
    /**
     * Runs progressUpdater on the looper of the thread that constructed this fragment.
     */
    private Handler handler = new Handler();
    /**
     * Assigned in onAttach. loadSettings reads it during onCreateView.
     */
    private SharedPreferences prefs;

    //play button
    private ImageView playButton;

    //recycler view
    private RecyclerView.Adapter songAdapter;
    private RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Draws this whole view without hardware acceleration.
        view.setLayerType(android.view.View.LAYER_TYPE_SOFTWARE, null);

        ImageView mainBackground = view.findViewById(R.id.img_bg);
        // Glide loads the background drawable, center-cropped, and caches the decoded result on
        // disk.
        Glide.with(this).load(Integer.valueOf(R.drawable.background)).diskCacheStrategy(DiskCacheStrategy.RESULT).centerCrop().into(mainBackground);

        //Duration of songs
        durationText = view.findViewById(R.id.songDuration);
        Typeface durationTypeFace = Typeface.createFromAsset(getActivity().getAssets(), "font/" + "B Mitra.ttf");
        durationText.setTypeface(durationTypeFace);

        //seek bar
        seekBar = view.findViewById(R.id.seekbar);
        playButton = view.findViewById(R.id.btn_play);
        //initializing database
        initDatabase();

        // initDatabase created and opened the helper just before this query, which reads every row
        // of the table.
        Cursor cur = dbHelper.getWritableDatabase().rawQuery("select * from jamekabireh", null);

        int index = 0;
        // The arrays are sized from the row count, and each row fills one slot in cursor order. An
        // empty table gives two empty arrays and an empty list.
        String[] title = new String[cur.getCount()];
        String[] mani = new String[cur.getCount()];

        while (cur.moveToNext()) {
            String matn = cur.getString(cur.getColumnIndex("matn"));
            String body = cur.getString(cur.getColumnIndex("mani"));
            title[index] = matn;
            mani[index] = body;
            index++;
        }
        cur.close();
        dbHelper.close();


        recyclerView = view.findViewById(R.id.my_recycler_view);


        // The adapter gets the texts in table order, so list position n is row n, the position the
        // updater scrolls to.
        songAdapter = new SongListAdapter(HomeFragment2.this, title, mani);


        ScrollLayoutManager layoutManager = new ScrollLayoutManager(getActivity());


        recyclerView.setLayoutManager(layoutManager);
        // Runs before the adapter is attached and before setupSeekBar starts the updater, which
        // reads scrollMode on its first pass.
        loadSettings();
        recyclerView.setAdapter(songAdapter);
        setupSeekBar();


        // Registered for call state changes here. onDestroyView unregisters it with LISTEN_NONE.
        TelephonyManager telephony = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        if (telephony != null) {
            telephony.listen(phoneListener, android.telephony.PhoneStateListener.LISTEN_CALL_STATE);
        }


        // The player is shared through Navigation and may already be playing, so the icon is set
        // from its current state.
        if (Navigation.player.isPlaying()) playButton.setImageResource(R.drawable.ic_action_pause);
        else playButton.setImageResource(R.drawable.ic_action_play);


        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Navigation.player.isPlaying()) {
                    playButton.setImageResource(R.drawable.ic_action_play);
                    Navigation.player.pause();
                } else {
                    playButton.setImageResource(R.drawable.ic_action_pause);
                    Navigation.player.start();
                }
                // Restarts the updater chain, so the seek bar and the time text follow the new
                // state at once.
                setupSeekBar();
            }
        });


        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        setHasOptionsMenu(true);
        Navigation.currentSection = 2;
        Navigation.titleText.setText(R.string.app_name);
        // Opened here so that loadSettings can read it later, when onCreateView runs.
        prefs = getContext().getSharedPreferences("save_setting", Context.MODE_PRIVATE);
        primaryFont = Typeface.createFromAsset(getActivity().getAssets(), "font/" + Navigation.arabicFontName + ".ttf");
        secondaryFont = Typeface.createFromAsset(getActivity().getAssets(), "font/" + Navigation.fontName + ".ttf");

    }

    /**
     * An IOException from createDatabase is rethrown as an unchecked Error, which ends
     * onCreateView before any query runs.
     */
    private void initDatabase() throws Error {
        dbHelper = new DatabaseHelper(getContext());
        try {
            dbHelper.createDatabase();
        } catch (IOException ioe) {
            throw new Error("Unable to create database");
        }
        dbHelper.openDatabase();
    }

    /**
     * Maps each stored string to one of the known values. The defaults are scroll_off and day when
     * nothing is saved.
     */
    private void loadSettings() {
        String scroll = prefs.getString("Scroll", "scroll_off");
        if (scroll.equals("scroll_off")) scrollMode = "scroll_off";
        if (scroll.equals("scroll_on")) scrollMode = "scroll_on";
        String backgroundColor = prefs.getString("mood", "day");
        if (backgroundColor.equals("day")) moodTheme = "day";
        if (backgroundColor.equals("night")) moodTheme = "night";
    }

    public void setupSeekBar() {
        // Seeks only on user drags. Progress set by the updater has fromUser false, so it does not
        // feed back into the player. The units are milliseconds because the updater sets max to
        // the duration.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (Navigation.player != null && fromUser) {
                    Navigation.player.seekTo(progress);

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // run() re-posts itself every 100 ms; a chain already running is removed first, so there
        // is only ever one on the handler.
        handler.removeCallbacks(progressUpdater);
        handler.postDelayed(progressUpdater, 100);
    }

    private Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            // Both values are milliseconds from the player and serve as the seek bar's range and
            // value on every tick.
            double finalTime = Navigation.player.getDuration();
            double startTime = Navigation.player.getCurrentPosition();
            seekBar.setMax((int) finalTime);
            seekBar.setProgress((int) startTime);
            double timeRemaining = finalTime - startTime;
            // Splits the remaining time into minutes and leftover seconds. For example, 905000 ms
            // gives min 15 and sec 905 - 900 = 5.
            long min = TimeUnit.MILLISECONDS.toMinutes((long) timeRemaining);
            long sec = TimeUnit.MILLISECONDS.toSeconds((long) timeRemaining) -
                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) timeRemaining));

            //On song completion.
            Navigation.player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playButton.setImageResource(R.drawable.ic_action_play);
                    Navigation.player.start();
                    Navigation.player.pause();
                }
            });


            //auto scroll the list according to the remaining song time
            if (scrollMode.equals("scroll_on") && Navigation.player.isPlaying()) {
                // Each test below overrides the ones before it, so the result is the last
                // threshold that the remaining time has fallen to within the same minute. For
                // 14:30 remaining, the three min==15 tests fail, 30 < 48 gives 3, and 30 < 27
                // fails, so the index is 3. When 16 or more minutes remain, no test matches and
                // the previous value stays.
                if ((sec == 46 && min == 15) || (sec < 46 && min == 15)) scrollIndex = 0;
                if ((sec == 37 && min == 15) || (sec < 37 && min == 15)) scrollIndex = 1;
                if ((sec == 8 && min == 15) || (sec < 8 && min == 15)) scrollIndex = 2;
                if ((sec == 48 && min == 14) || (sec < 48 && min == 14)) scrollIndex = 3;
                if ((sec == 27 && min == 14) || (sec < 27 && min == 14)) scrollIndex = 4;
                if ((sec == 12 && min == 14) || (sec < 12 && min == 14)) scrollIndex = 5;
                if ((sec == 46 && min == 13) || (sec < 46 && min == 13)) scrollIndex = 6;
                if ((sec == 25 && min == 13) || (sec < 25 && min == 13)) scrollIndex = 7;
                if ((sec == 8 && min == 13) || (sec < 8 && min == 13)) scrollIndex = 8;
                if ((sec == 49 && min == 12) || (sec < 49 && min == 12)) scrollIndex = 9;
                if ((sec == 29 && min == 12) || (sec < 29 && min == 12)) scrollIndex = 10;
                if ((sec == 12 && min == 12) || (sec < 12 && min == 12)) scrollIndex = 11;
                if ((sec == 45 && min == 11) || (sec < 45 && min == 11)) scrollIndex = 12;
                if ((sec == 23 && min == 11) || (sec < 23 && min == 11)) scrollIndex = 13;
                if ((sec == 5 && min == 11) || (sec < 5 && min == 11)) scrollIndex = 14;
                if ((sec == 39 && min == 10) || (sec < 39 && min == 10)) scrollIndex = 15;
                if ((sec == 19 && min == 10) || (sec < 19 && min == 10)) scrollIndex = 16;
                if ((sec == 4 && min == 10) || (sec < 4 && min == 10)) scrollIndex = 17;
                if ((sec == 37 && min == 9) || (sec < 37 && min == 9)) scrollIndex = 18;
                if ((sec == 20 && min == 9) || (sec < 20 && min == 9)) scrollIndex = 19;
                if ((sec == 5 && min == 9) || (sec < 5 && min == 9)) scrollIndex = 20;
                if ((sec == 38 && min == 8) || (sec < 38 && min == 8)) scrollIndex = 21;
                if ((sec == 18 && min == 8) || (sec < 18 && min == 8)) scrollIndex = 22;
                if ((sec == 4 && min == 8) || (sec < 4 && min == 8)) scrollIndex = 23;
                if ((sec == 38 && min == 7) || (sec < 38 && min == 7)) scrollIndex = 24;
                if ((sec == 17 && min == 7) || (sec < 17 && min == 7)) scrollIndex = 25;
                if ((sec == 46 && min == 6) || (sec < 46 && min == 6)) scrollIndex = 26;
                if ((sec == 36 && min == 6) || (sec < 36 && min == 6)) scrollIndex = 27;
                if ((sec == 16 && min == 6) || (sec < 16 && min == 6)) scrollIndex = 28;
                if ((sec == 2 && min == 6) || (sec < 2 && min == 6)) scrollIndex = 29;
                if ((sec == 34 && min == 5) || (sec < 34 && min == 5)) scrollIndex = 30;
                if ((sec == 14 && min == 5) || (sec < 14 && min == 5)) scrollIndex = 31;
                if ((sec == 0 && min == 5) || (sec < 0 && min == 5)) scrollIndex = 32;
                if ((sec == 34 && min == 4) || (sec < 34 && min == 4)) scrollIndex = 33;
                if ((sec == 16 && min == 4) || (sec < 16 && min == 4)) scrollIndex = 34;
                if ((sec == 5 && min == 4) || (sec < 5 && min == 4)) scrollIndex = 35;
                if ((sec == 41 && min == 3) || (sec < 41 && min == 3)) scrollIndex = 36;
                if ((sec == 24 && min == 3) || (sec < 24 && min == 3)) scrollIndex = 37;
                if ((sec == 11 && min == 3) || (sec < 11 && min == 3)) scrollIndex = 38;
                if ((sec == 49 && min == 2) || (sec < 49 && min == 2)) scrollIndex = 39;
                if ((sec == 33 && min == 2) || (sec < 33 && min == 2)) scrollIndex = 40;
                if ((sec == 23 && min == 2) || (sec < 23 && min == 2)) scrollIndex = 41;
                if ((sec == 57 && min == 1) || (sec < 57 && min == 1)) scrollIndex = 42;
                if ((sec == 39 && min == 1) || (sec < 39 && min == 1)) scrollIndex = 43;
                if ((sec == 27 && min == 1) || (sec < 27 && min == 1)) scrollIndex = 44;
                if ((sec == 8 && min == 1) || (sec < 8 && min == 1)) scrollIndex = 45;
                if ((sec == 52 && min == 0) || (sec < 52 && min == 0)) scrollIndex = 46;
                if ((sec == 42 && min == 0) || (sec < 42 && min == 0)) scrollIndex = 47;
                if ((sec == 16 && min == 0) || (sec < 16 && min == 0)) scrollIndex = 48;
                if ((sec == 1 && min == 0) || (sec < 1 && min == 0)) scrollIndex = 49;
                // Clamps the shown time to zero once no time remains.
                if ((sec == 0 && min == 0) || (sec < 0 && min == 0)) {
                    sec = min = 0;
                }

                // Cancels any running scroll before asking for the target again. This runs every
                // 100 ms, so the same position is requested repeatedly while it stays current.
                recyclerView.stopScroll();
                recyclerView.smoothScrollToPosition(scrollIndex);
                // Rebinds every row on each tick while auto scroll runs.
                songAdapter.notifyDataSetChanged();
            }

            if ((sec == 0 && min == 0) || (sec < 0 && min == 0)) {
                sec = min = 0;
            }
            // No zero padding. For example, 3 minutes and 7 seconds shows as "3 : 7 ".
            durationText.setText(String.format("%d : %d ", min, sec));
            // Re-posts itself, which keeps the 100 ms chain alive until setupSeekBar or
            // onDestroyView removes it.
            handler.postDelayed(this, 100);
        }
    };


    /**
     * Pauses on ringing and on off-hook and shows the play icon. The idle state does not resume
     * playback.
     */
    PhoneStateListener phoneListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                    Navigation.player.pause();
                    playButton.setImageResource(R.drawable.ic_action_play);
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    Navigation.player.pause();
                    playButton.setImageResource(R.drawable.ic_action_play);
                    break;
                default:
                    break;
            }
            super.onCallStateChanged(state, incomingNumber);
        }
    };

    /**
     * A vertical, non-reversed layout manager whose smooth scroll brings the target row to the top
     * instead of to the nearest edge.
     */
    private class ScrollLayoutManager extends LinearLayoutManager {

        ScrollLayoutManager(Context context) {
            super(context, LinearLayoutManager.VERTICAL, false);
        }


        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {

            // Instantiate new top smooth scroller for recycler view
            RecyclerView.SmoothScroller smoothScroller = new TopSmoothScroller(recyclerView.getContext());

            // Set target position for smooth scroller
            smoothScroller.setTargetPosition(position);

            // Start smooth scroll
            startSmoothScroll(smoothScroller);
        }

        // Top smooth scroller, this will snap target child view to top of parent view
        private class TopSmoothScroller extends LinearSmoothScroller {

            TopSmoothScroller(Context context) {
                super(context);
            }

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Delegates to the enclosing layout manager, so the scroller knows which direction
                // leads to the target.
                return ScrollLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            protected int getVerticalSnapPreference() {
                // Snap the target view to top of the parent of RecyclerView
                return SNAP_TO_START;
            }

        }

    }

    /**
     * The view's updater and call listener end with it; onCreateView starts them again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeCallbacks(progressUpdater);
        // The listener registered in onCreateView is removed here by asking for LISTEN_NONE.
        TelephonyManager telephony = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        if (telephony != null) {
            telephony.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
