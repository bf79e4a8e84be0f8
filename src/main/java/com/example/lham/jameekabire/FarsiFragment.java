/*
 * Lets the user pick one of six Farsi fonts, a text size and a line spacing, and shows each change
 * at once on a preview text. When the view is created, the fragment binds its widgets and reads
 * the saved choices from the "save_setting" preferences into the preview and the controls. Only
 * after that does it attach the listeners. Each listener updates the preview, copies the value
 * into a static field on Navigation, and writes it back under the key that loadSettings reads
 * ("font", "size" or "space"), so the next opening restores it. Font radio taps end in
 * applyFontSelection, which leaves only the chosen radio checked.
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

public class FarsiFragment extends android.support.v4.app.Fragment {

    private RadioButton samimRadio;
    private RadioButton nazaninRadio;
    private RadioButton homaRadio;
    private RadioButton koodakRadio;
    private RadioButton bMitraRadio;
    private RadioButton yekanRadio;
    private SeekBar sizeSeekBar;
    private TextView previewText;
    private SeekBar spacingSeekBar;
    /**
     * Stays null until onCreateView assigns it, and loadSettings reads it, so it must be set
     * before that call.
     */
    private SharedPreferences prefs = null;
    /**
     * Holds the typeface most recently loaded for the preview and is replaced on every font
     * change.
     */
    private Typeface m_font = null;
    /**
     * Holds the font key as it is stored in preferences, and it doubles as the asset file's base
     * name because paths are built as "font/" + fontName + ".ttf". For example, "B Mitra" becomes
     * "font/B Mitra.ttf".
     */
    public String fontName = null;

    /**
     * Checks the radio whose key equals fontName and unchecks the other five. Keys are compared
     * case-sensitively ("Samim" is capitalised, the rest are not), so a name that matches none
     * leaves every radio as it was. fontName must be non-null, and each caller assigns it just
     * before the call.
     */
    private void applyFontSelection() {
        if (fontName.equals("Samim")) {
            samimRadio.setChecked(true);
            nazaninRadio.setChecked(false);
            homaRadio.setChecked(false);
            koodakRadio.setChecked(false);
            bMitraRadio.setChecked(false);
            yekanRadio.setChecked(false);
        }
        if (fontName.equals("nazanin")) {
            samimRadio.setChecked(false);
            nazaninRadio.setChecked(true);
            homaRadio.setChecked(false);
            koodakRadio.setChecked(false);
            bMitraRadio.setChecked(false);
            yekanRadio.setChecked(false);
        }
        if (fontName.equals("homa")) {
            samimRadio.setChecked(false);
            nazaninRadio.setChecked(false);
            homaRadio.setChecked(true);
            koodakRadio.setChecked(false);
            bMitraRadio.setChecked(false);
            yekanRadio.setChecked(false);
        }
        if (fontName.equals("koodak")) {
            samimRadio.setChecked(false);
            nazaninRadio.setChecked(false);
            homaRadio.setChecked(false);
            koodakRadio.setChecked(true);
            bMitraRadio.setChecked(false);
            yekanRadio.setChecked(false);
        }
        if (fontName.equals("B Mitra")) {
            samimRadio.setChecked(false);
            nazaninRadio.setChecked(false);
            homaRadio.setChecked(false);
            koodakRadio.setChecked(false);
            bMitraRadio.setChecked(true);
            yekanRadio.setChecked(false);
        }
        if (fontName.equals("yekan")) {
            samimRadio.setChecked(false);
            nazaninRadio.setChecked(false);
            homaRadio.setChecked(false);
            koodakRadio.setChecked(false);
            bMitraRadio.setChecked(false);
            yekanRadio.setChecked(true);
        }
    }

    /**
     * Needs prefs and all widgets bound first. When a key is absent the defaults are "nazanin",
     * size 18 and spacing 1.
     */
    private void loadSettings() {
        // get previously selection
        fontName = prefs.getString("font", "nazanin");
        // With the default this loads "font/nazanin.ttf", so the stored name must match an asset
        // file.
        m_font = Typeface.createFromAsset(getContext().getAssets(), "font/" + fontName + ".ttf");
        previewText.setTypeface(m_font);
        // Only the matching radio is set to checked and none are cleared, which relies on being
        // run once on a freshly inflated view.
        if (fontName.equals("Samim"))
            samimRadio.setChecked(true);
        if (fontName.equals("nazanin"))
            nazaninRadio.setChecked(true);
        if (fontName.equals("homa"))
            homaRadio.setChecked(true);
        if (fontName.equals("koodak"))
            koodakRadio.setChecked(true);
        if (fontName.equals("B Mitra"))
            bMitraRadio.setChecked(true);
        if (fontName.equals("yekan"))
            yekanRadio.setChecked(true);

        int textSize = prefs.getInt("size", 18);
        // setTextSize with a plain number uses scaled pixels, so the default 18 gives 18sp.
        previewText.setTextSize(textSize);
        // The seek bar listener is attached only after loadSettings returns, so restoring the
        // progress here writes nothing back to preferences.
        sizeSeekBar.setProgress(textSize);

        int spacing = prefs.getInt("space", 1);
        // The first argument adds that many pixels to each line and the multiplier 1 keeps the
        // normal height, so the default 1 gives one extra pixel per line.
        previewText.setLineSpacing(spacing, 1);
        spacingSeekBar.setProgress(spacing);
    }

    /**
     * Binds the widgets, restores the saved settings, then wires each control to update the
     * preview, Navigation and preferences together.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View rootView = inflater.inflate(R.layout.fragment_farsi, container, false);
        samimRadio = rootView.findViewById(R.id.rbsamim);
        nazaninRadio = rootView.findViewById(R.id.rbnazanin);
        homaRadio = rootView.findViewById(R.id.rbhoma);
        koodakRadio = rootView.findViewById(R.id.rbkoodak);
        bMitraRadio = rootView.findViewById(R.id.mitra);
        yekanRadio = rootView.findViewById(R.id.yekan);
        previewText = rootView.findViewById(R.id.test);
        sizeSeekBar = rootView.findViewById(R.id.sbsize);
        spacingSeekBar = rootView.findViewById(R.id.sbspace);

        // The three labels always use Samim whatever font is selected, and only previewText
        // follows the user's choice.
        Typeface samim = Typeface.createFromAsset(getContext().getAssets(), "font/Samim.ttf");
        TextView titleView = rootView.findViewById(R.id.textView2);
        TextView title2View = rootView.findViewById(R.id.TextView01);
        TextView title3View = rootView.findViewById(R.id.TextView02);
        titleView.setTypeface(samim);
        title2View.setTypeface(samim);
        title3View.setTypeface(samim);

        // Mode 0 is the private mode, and the file name is the same one SettingFragment opens, so
        // both fragments share these keys.
        prefs = getActivity().getSharedPreferences("save_setting", 0);
        // One editor is shared by every listener, so edits pile up in it and each apply or commit
        // writes whatever is pending.
        final SharedPreferences.Editor editor = prefs.edit();

        // Must run after prefs is assigned and before the listeners below, so restored values do
        // not trigger writes.
        loadSettings();

        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fires on every progress step while dragging, so each step updates the preview
                // and writes a preference.
                previewText.setTextSize(progress);
                editor.putInt("size", sizeSeekBar.getProgress());
                Navigation.textSize = sizeSeekBar.getProgress();
                // apply queues the disk write in the background and returns at once.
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
                // Uses the same extra-pixels-with-multiplier-1 form as loadSettings, so the
                // preview matches what is restored later.
                previewText.setLineSpacing(progress, 1);
                editor.putInt("space", spacingSeekBar.getProgress());
                Navigation.lineSpacing = spacingSeekBar.getProgress();
                // commit writes synchronously on the UI thread, and its boolean result is ignored
                // here.
                editor.commit();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // All six font handlers share one order: load the asset, show it, record the key, publish
        // it to Navigation, save it, then sync the radios. fontName is assigned before
        // applyFontSelection because that method reads the field.
        samimRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new Typeface is loaded from assets on every tap, and the name must match the
                // key stored below.
                m_font = Typeface.createFromAsset(getContext().getAssets(), "font/Samim.ttf");
                previewText.setTypeface(m_font);
                fontName = "Samim";
                // Navigation receives the key string, not the Typeface object.
                Navigation.fontName = fontName;
                editor.putString("font", fontName);
                editor.commit();
                applyFontSelection();
            }
        });

        nazaninRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_font = Typeface.createFromAsset(getContext().getAssets(), "font/nazanin.ttf");
                previewText.setTypeface(m_font);
                fontName = "nazanin";
                Navigation.fontName = fontName;
                editor.putString("font", fontName);
                editor.commit();
                applyFontSelection();
            }
        });

        homaRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_font = Typeface.createFromAsset(getContext().getAssets(), "font/homa.ttf");
                previewText.setTypeface(m_font);
                fontName = "homa";
                Navigation.fontName = fontName;
                editor.putString("font", fontName);
                editor.commit();
                applyFontSelection();
            }
        });

        koodakRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_font = Typeface.createFromAsset(getContext().getAssets(), "font/koodak.ttf");
                previewText.setTypeface(m_font);
                fontName = "koodak";
                Navigation.fontName = fontName;
                editor.putString("font", fontName);
                editor.commit();
                applyFontSelection();
            }
        });

        bMitraRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key contains a space, so the asset file name must contain it too.
                m_font = Typeface.createFromAsset(getContext().getAssets(), "font/B Mitra.ttf");
                previewText.setTypeface(m_font);
                fontName = "B Mitra";
                Navigation.fontName = fontName;
                editor.putString("font", fontName);
                editor.commit();
                applyFontSelection();
            }
        });
        yekanRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_font = Typeface.createFromAsset(getContext().getAssets(), "font/yekan.ttf");
                previewText.setTypeface(m_font);
                fontName = "yekan";
                Navigation.fontName = fontName;
                editor.putString("font", fontName);
                editor.commit();
                applyFontSelection();
            }
        });

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
