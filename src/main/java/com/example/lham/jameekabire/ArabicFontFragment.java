/*
 * Lets the user pick the Arabic text's font, size and line spacing. It also copies each change
 * into Navigation's static fields, so screens that read those fields see it at once. onCreateView
 * inflates the page and restores the saved values into the preview, the seek bars and the font
 * radios. Only then does it attach the listeners. bindFontRadio wires each of the three font
 * radios the same way. All handlers write through the one editor and preview view held in the
 * fields.
 */
package com.example.lham.jameekabire;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Settings page for the Arabic text, FarsiFragment's counterpart: font, size and line spacing.
 * Changes show in a live preview and are stored in the "save_setting" preferences under
 * "arabic_font", "arabic_size" and "arabic_space"; Navigation loads them at start with the same
 * defaults.
 */
public class ArabicFontFragment extends android.support.v4.app.Fragment {

    /**
     * Shared by the seek bar listeners and the radio click handlers, which all run after
     * onCreateView has set it.
     */
    private TextView previewText;
    /**
     * One editor reused by every handler; each put is followed by apply, which updates the
     * in-memory preferences at once and writes the file in the background.
     */
    private SharedPreferences.Editor editor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_arabic, container, false);
        previewText = rootView.findViewById(R.id.test);
        SeekBar sizeSeekBar = rootView.findViewById(R.id.sbsize);
        SeekBar spacingSeekBar = rootView.findViewById(R.id.sbspace);

        // Titles always use Samim, whatever font is selected for the preview.
        Typeface samim = Typeface.createFromAsset(getContext().getAssets(), "font/Samim.ttf");
        ((TextView) rootView.findViewById(R.id.textView2)).setTypeface(samim);
        ((TextView) rootView.findViewById(R.id.TextView01)).setTypeface(samim);
        ((TextView) rootView.findViewById(R.id.TextView02)).setTypeface(samim);

        // Mode 0 is MODE_PRIVATE, the same "save_setting" file Navigation reads in its onCreate.
        SharedPreferences prefs = getActivity().getSharedPreferences("save_setting", 0);
        editor = prefs.edit();

        // Restored before the listeners are attached, so restoring writes nothing back.
        String fontName = prefs.getString("arabic_font", "Amiri Regular");
        // The stored name becomes the asset path, e.g. "Amiri Regular" gives "font/Amiri
        // Regular.ttf"; a stored name with no matching asset makes createFromAsset throw.
        previewText.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "font/" + fontName + ".ttf"));
        // If the stored name matches none of the three names passed here, no radio starts checked.
        bindFontRadio(rootView, R.id.rbamiri, "Amiri Regular", fontName);
        bindFontRadio(rootView, R.id.rbnazanin, "nazanin", fontName);
        bindFontRadio(rootView, R.id.mitra, "B Mitra", fontName);

        int textSize = prefs.getInt("arabic_size", 20);
        // With a single argument setTextSize takes scaled pixels (sp), so the default 20 shows as
        // 20sp.
        previewText.setTextSize(textSize);
        sizeSeekBar.setProgress(textSize);

        int spacing = prefs.getInt("arabic_space", 1);
        // The first argument is extra pixels added between lines and the multiplier 1 keeps the
        // normal line height, so the default 1 adds one pixel.
        previewText.setLineSpacing(spacing, 1);
        spacingSeekBar.setProgress(spacing);

        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Called for every step while dragging, so the preview, the preference and the
                // static field follow each value; a progress of 0 sets a text size of 0.
                previewText.setTextSize(progress);
                editor.putInt("arabic_size", progress);
                // Updated with the preference so screens reading Navigation get the new size
                // without waiting for Navigation's next onCreate.
                Navigation.arabicTextSize = progress;
                editor.apply();
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });

        spacingSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same pairing as the size listener: the preview, the "arabic_space" preference
                // and Navigation.arabicLineSpacing always receive the same value.
                previewText.setLineSpacing(progress, 1);
                editor.putInt("arabic_space", progress);
                Navigation.arabicLineSpacing = progress;
                editor.apply();
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });

        return rootView;
    }

    /**
     * Checks the radio of the saved font (the RadioGroup unchecks the others). A click shows that
     * font in the preview and saves it; the stored name is the asset's file name without ".ttf".
     */
    private void bindFontRadio(View rootView, int radioId, final String name, String savedName) {
        RadioButton radio = rootView.findViewById(radioId);
        // Exact string match, e.g. savedName "nazanin" checks only the radio bound with "nazanin".
        radio.setChecked(name.equals(savedName));
        radio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the same "font/<name>.ttf" path that onCreateView uses for the saved
                // font.
                previewText.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "font/" + name + ".ttf"));
                Navigation.arabicFontName = name;
                editor.putString("arabic_font", name);
                editor.apply();
            }
        });
    }
}
