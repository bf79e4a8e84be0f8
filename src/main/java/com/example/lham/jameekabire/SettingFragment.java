/*
 * Shows a day/night switch and a translation switch above a sample text, restoring both from the
 * "save_setting" preferences and saving each change. applySettings reads the stored "mood" and
 * "mani" values, sets colours, background and switch states to match, and copies them into static
 * fields on Navigation. The click listeners then do the same for each tap and write the new value
 * back. The mood switch checked means "night". The translation switch checked means "nok", which
 * shows the R.string.farsi text in the status line.
 */
package com.example.lham.jameekabire;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

public class SettingFragment extends android.support.v4.app.Fragment {

    private Switch maniSwitch;
    private Switch moodSwitch;
    private TextView previewText;
    private TextView statusText;
    private RelativeLayout rootLayout;
    private SharedPreferences prefs;
    /**
     * This and mood stay null until applySettings or a click sets them, and remain null if the
     * stored value is neither of the two known strings.
     */
    private  String maniValue;
    private  String mood;



    /**
     * A stored value other than the two handled strings leaves the matching colours, switch and
     * Navigation field untouched.
     */
    private void applySettings() {
        String savedMood = prefs.getString("mood", "day");
        if (savedMood.equals("day")) {
            previewText.setTextColor(Color.BLACK);
            statusText.setTextColor(Color.parseColor("#DC8E2222"));
            rootLayout.setBackgroundResource(R.drawable.border_day);
            mood = "day";
            moodSwitch.setChecked(false);
            Navigation.mood = mood;
        }
        if (savedMood.equals("night")) {
            previewText.setTextColor(Color.WHITE);
            statusText.setTextColor(Color.parseColor("#FFF5F1A2"));
            rootLayout.setBackgroundResource(R.drawable.border_black);
            mood = "night";
            moodSwitch.setChecked(true);
            Navigation.mood = mood;
        }


        // The default "nok" checks the switch and shows R.string.farsi, while "ok" unchecks it and
        // empties the status text.
        String savedMani = prefs.getString("mani", "nok");
        if (savedMani.equals("nok")) {
            maniSwitch.setChecked(true);
            maniValue = "nok";
            Navigation.translationStyle = maniValue;
            statusText.setText(R.string.farsi);

        }
        if (savedMani.equals("ok")) {
            maniSwitch.setChecked(false);
            maniValue = "ok";
            Navigation.translationStyle = maniValue;
            statusText.setText("");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View rootView = inflater.inflate(R.layout.fragment_setting, container, false);

        moodSwitch = rootView.findViewById(R.id.simpleSwitch);
        maniSwitch = rootView.findViewById(R.id.mani);
        previewText = rootView.findViewById(R.id.test);
        statusText = rootView.findViewById(R.id.test2);
        rootLayout = rootView.findViewById(R.id.relativeLayout1);

        Typeface samim = Typeface.createFromAsset(getContext().getAssets(), "font/Samim.ttf");
        Typeface amiri = Typeface.createFromAsset(getContext().getAssets(), "font/Amiri Regular.ttf");

        previewText.setTypeface(amiri);

        statusText.setTypeface(samim);
        TextView titleView = rootView.findViewById(R.id.textView2);
        TextView title2View = rootView.findViewById(R.id.textView22);
        titleView.setTypeface(samim);
        title2View.setTypeface(samim);

        // Mode 0 is the private mode, and this is the same file FarsiFragment uses.
        prefs = getActivity().getSharedPreferences("save_setting",0);
        prefs.edit();

        // Each editor only ever receives its own key, so applying one writes just that setting.
        final SharedPreferences.Editor moodEditor = prefs.edit();
        final SharedPreferences.Editor maniEditor = prefs.edit();

        // setChecked does not fire the click listeners set below, so restoring the state writes
        // nothing back.
        applySettings();

        maniSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch has already toggled when onClick runs, so isChecked gives the new
                // state.
                if (((Switch)v).isChecked()) {
                    maniValue = "nok";
                    statusText.setText(R.string.farsi);

                } else {
                    maniValue = "ok";
                    statusText.setText("");

                }
                maniEditor.putString("mani", maniValue);
                Navigation.translationStyle = maniValue;
                // apply writes in the background, and Navigation is updated first so it reflects
                // the tap immediately.
                maniEditor.apply();
            }
        });

        moodSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The colours and background repeat the night branch of applySettings, so a
                // restored state looks the same as a tapped one.
                if (((Switch)v).isChecked()) {
                    rootLayout.setBackgroundResource(R.drawable.border_black);
                    previewText.setTextColor(Color.WHITE);
                    statusText.setTextColor(Color.parseColor("#FFF5F1A2"));
                    mood = "night";
                } else {
                    rootLayout.setBackgroundResource(R.drawable.border_day);
                    previewText.setTextColor(Color.BLACK);
                    statusText.setTextColor(Color.parseColor("#DC8E2222"));
                    mood = "day";
                }
                moodEditor.putString("mood", mood);
                Navigation.mood = mood;
                moodEditor.apply();
            }
        });
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
