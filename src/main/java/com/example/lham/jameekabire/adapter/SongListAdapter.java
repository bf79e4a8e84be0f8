/*
 * Feeds a RecyclerView with rows that pair a title with the translation at the same index, styled
 * by the user's settings. Each SongViewHolder, when built, reads three values from the
 * save_setting preferences into adapter fields. onBindViewHolder then reads those fields to choose
 * which text to show and which colors to use. Because getItemViewType returns the position, every
 * row position is its own view type, so a holder is built for a position before that row is first
 * bound. Fonts, text sizes and the highlighted index come from static fields on HomeFragment2 and
 * Navigation.
 */
package com.example.lham.jameekabire.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.lham.jameekabire.HomeFragment2;
import com.example.lham.jameekabire.Navigation;
import com.example.lham.jameekabire.R;

/**
 * The row count comes from titles alone. translations is indexed with the same position, so it
 * must hold at least as many entries as titles whenever translations are displayed.
 */
public class SongListAdapter extends RecyclerView.Adapter {
    /**
     * Context taken from the fragment at construction; the view holder uses it to open the
     * settings preferences.
     */
    private Context context;
    private String[] titles = null;
    private String[] translations = null;
    /**
     * Written by each SongViewHolder constructor from the Scroll preference; binding acts only on
     * scroll_on and scroll_off.
     */
    private String scrollState;
    /**
     * Copied from the mood preference as day or night, and selects the color set used on every
     * bind.
     */
    private String moodState = null;
    /**
     * Copied from the mani preference, which defaults to nok: ok shows titles only, nok also shows
     * translations.
     */
    private String maniState;

    public SongListAdapter(HomeFragment2 context, String[] titles, String[] translations) {
        this.titles = titles;
        this.context = context.getContext();
        this.translations = translations;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType argument is ignored, since every position inflates the same text_doa
        // layout.
        return createSongViewHolder(parent, viewType);
    }

    public SongViewHolder createSongViewHolder(ViewGroup parent, int viewType) {
        // The inflated row holds textView1, textView2 and card_view, which SongViewHolder looks up
        // by id.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_doa, null);

        // Building the holder also refreshes the adapter's three state fields from preferences, so
        // settings changed since the last creation apply to this bind and all later ones.
        return new SongViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createSongViewHolder is where holders are made here, and the call
        // resolves to the overload below that takes a SongViewHolder.
        onBindViewHolder((SongViewHolder) holder, position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Restyles the row fully on every bind: it clears both texts, applies fonts and sizes, then
     * branches on scrollState, moodState and maniState in that order. If maniState is neither ok
     * nor nok, both texts stay empty because of the clearing here.
     */
    public void onBindViewHolder(final SongViewHolder holder, final int position) {
        holder.primaryText.setText("");
        holder.secondaryText.setText("");
        holder.primaryText.setTypeface(HomeFragment2.primaryFont);
        holder.secondaryText.setTypeface(HomeFragment2.secondaryFont);
        // Sizes and line spacing are read from Navigation statics on each bind, so a change there
        // shows once rows are rebound. setLineSpacing is given a multiplier of 1, so only the
        // added extra spacing varies.
        holder.secondaryText.setTextSize(Navigation.textSize);
        holder.secondaryText.setLineSpacing(Navigation.lineSpacing, 1);
        holder.primaryText.setTextSize(Navigation.arabicTextSize);
        holder.primaryText.setLineSpacing(Navigation.arabicLineSpacing, 1);

        // scroll_on leaves secondaryText visibility untouched and highlights one row. scroll_off
        // instead hides or shows the translation view and gives all rows one card color.
        if (scrollState.equals("scroll_on")) {
            if (moodState.equals("day")) {
                if (maniState.equals("ok")) {
                    // With ok only the title is shown; the translation text is blanked, but in
                    // this branch its view keeps its space.
                    holder.primaryText.setText(titles[position]);
                    holder.secondaryText.setText("");
                } else if (maniState.equals("nok")) {
                    holder.primaryText.setText(titles[position]);
                    holder.secondaryText.setText(translations[position]);
                }
                holder.card.setCardBackgroundColor(Color.parseColor("#D0C7BE83"));
                holder.primaryText.setTextColor(Color.BLACK);
                holder.secondaryText.setTextColor(Color.parseColor("#DC8E2222"));
                // The clause list reduces to scrollIndex == position for positions 0 through 49.
                // For example, scrollIndex 3 marks only row 3. A row at position 50 or more never
                // matches and always gets the second color, even when scrollIndex equals its
                // position.
                if ((HomeFragment2.scrollIndex == 0 && position == 0) ||
                        (HomeFragment2.scrollIndex == 1 && position == 1) ||
                        (HomeFragment2.scrollIndex == 2 && position == 2) ||
                        (HomeFragment2.scrollIndex == 3 && position == 3) ||
                        (HomeFragment2.scrollIndex == 4 && position == 4) ||
                        (HomeFragment2.scrollIndex == 5 && position == 5) ||
                        (HomeFragment2.scrollIndex == 6 && position == 6) ||
                        (HomeFragment2.scrollIndex == 7 && position == 7) ||
                        (HomeFragment2.scrollIndex == 8 && position == 8) ||
                        (HomeFragment2.scrollIndex == 9 && position == 9) ||
                        (HomeFragment2.scrollIndex == 10 && position == 10) ||
                        (HomeFragment2.scrollIndex == 11 && position == 11) ||
                        (HomeFragment2.scrollIndex == 12 && position == 12) ||
                        (HomeFragment2.scrollIndex == 13 && position == 13) ||
                        (HomeFragment2.scrollIndex == 14 && position == 14) ||
                        (HomeFragment2.scrollIndex == 15 && position == 15) ||
                        (HomeFragment2.scrollIndex == 16 && position == 16) ||
                        (HomeFragment2.scrollIndex == 17 && position == 17) ||
                        (HomeFragment2.scrollIndex == 18 && position == 18) ||
                        (HomeFragment2.scrollIndex == 19 && position == 19) ||
                        (HomeFragment2.scrollIndex == 20 && position == 20) ||
                        (HomeFragment2.scrollIndex == 21 && position == 21) ||
                        (HomeFragment2.scrollIndex == 22 && position == 22) ||
                        (HomeFragment2.scrollIndex == 23 && position == 23) ||
                        (HomeFragment2.scrollIndex == 24 && position == 24) ||
                        (HomeFragment2.scrollIndex == 25 && position == 25) ||
                        (HomeFragment2.scrollIndex == 26 && position == 26) ||
                        (HomeFragment2.scrollIndex == 27 && position == 27) ||
                        (HomeFragment2.scrollIndex == 28 && position == 28) ||
                        (HomeFragment2.scrollIndex == 29 && position == 29) ||
                        (HomeFragment2.scrollIndex == 30 && position == 30) ||
                        (HomeFragment2.scrollIndex == 31 && position == 31) ||
                        (HomeFragment2.scrollIndex == 32 && position == 32) ||
                        (HomeFragment2.scrollIndex == 33 && position == 33) ||
                        (HomeFragment2.scrollIndex == 34 && position == 34) ||
                        (HomeFragment2.scrollIndex == 35 && position == 35) ||
                        (HomeFragment2.scrollIndex == 36 && position == 36) ||
                        (HomeFragment2.scrollIndex == 37 && position == 37) ||
                        (HomeFragment2.scrollIndex == 38 && position == 38) ||
                        (HomeFragment2.scrollIndex == 39 && position == 39) ||
                        (HomeFragment2.scrollIndex == 40 && position == 40) ||
                        (HomeFragment2.scrollIndex == 41 && position == 41) ||
                        (HomeFragment2.scrollIndex == 42 && position == 42) ||
                        (HomeFragment2.scrollIndex == 43 && position == 43) ||
                        (HomeFragment2.scrollIndex == 44 && position == 44) ||
                        (HomeFragment2.scrollIndex == 45 && position == 45) ||
                        (HomeFragment2.scrollIndex == 46 && position == 46) ||
                        (HomeFragment2.scrollIndex == 47 && position == 47) ||
                        (HomeFragment2.scrollIndex == 48 && position == 48) ||
                        (HomeFragment2.scrollIndex == 49 && position == 49)) {
                    // The matching row gets the same card color as the one set above the test;
                    // every other row gets the second color.
                    holder.card.setCardBackgroundColor(Color.parseColor("#D0C7BE83"));
                } else {
                    holder.card.setCardBackgroundColor(Color.parseColor("#A2FFFFFF"));
                }
            } else if (moodState.equals("night")) {
                // Night mode makes the same ok and nok text choice as day mode; only the colors
                // differ.
                if (maniState.equals("ok")) {
                    holder.primaryText.setText(titles[position]);
                    holder.secondaryText.setText("");
                } else if (maniState.equals("nok")) {
                    holder.primaryText.setText(titles[position]);
                    holder.secondaryText.setText(translations[position]);
                }
                holder.secondaryText.setTextColor(Color.parseColor("#FFEDDD73"));
                holder.card.setCardBackgroundColor(Color.BLACK);
                holder.primaryText.setTextColor(Color.WHITE);
                // The same index test as in day mode: only the row at scrollIndex, within 0 to 49,
                // keeps the black card.
                if ((HomeFragment2.scrollIndex == 0 && position == 0) ||
                        (HomeFragment2.scrollIndex == 1 && position == 1) ||
                        (HomeFragment2.scrollIndex == 2 && position == 2) ||
                        (HomeFragment2.scrollIndex == 3 && position == 3) ||
                        (HomeFragment2.scrollIndex == 4 && position == 4) ||
                        (HomeFragment2.scrollIndex == 5 && position == 5) ||
                        (HomeFragment2.scrollIndex == 6 && position == 6) ||
                        (HomeFragment2.scrollIndex == 7 && position == 7) ||
                        (HomeFragment2.scrollIndex == 8 && position == 8) ||
                        (HomeFragment2.scrollIndex == 9 && position == 9) ||
                        (HomeFragment2.scrollIndex == 10 && position == 10) ||
                        (HomeFragment2.scrollIndex == 11 && position == 11) ||
                        (HomeFragment2.scrollIndex == 12 && position == 12) ||
                        (HomeFragment2.scrollIndex == 13 && position == 13) ||
                        (HomeFragment2.scrollIndex == 14 && position == 14) ||
                        (HomeFragment2.scrollIndex == 15 && position == 15) ||
                        (HomeFragment2.scrollIndex == 16 && position == 16) ||
                        (HomeFragment2.scrollIndex == 17 && position == 17) ||
                        (HomeFragment2.scrollIndex == 18 && position == 18) ||
                        (HomeFragment2.scrollIndex == 19 && position == 19) ||
                        (HomeFragment2.scrollIndex == 20 && position == 20) ||
                        (HomeFragment2.scrollIndex == 21 && position == 21) ||
                        (HomeFragment2.scrollIndex == 22 && position == 22) ||
                        (HomeFragment2.scrollIndex == 23 && position == 23) ||
                        (HomeFragment2.scrollIndex == 24 && position == 24) ||
                        (HomeFragment2.scrollIndex == 25 && position == 25) ||
                        (HomeFragment2.scrollIndex == 26 && position == 26) ||
                        (HomeFragment2.scrollIndex == 27 && position == 27) ||
                        (HomeFragment2.scrollIndex == 28 && position == 28) ||
                        (HomeFragment2.scrollIndex == 29 && position == 29) ||
                        (HomeFragment2.scrollIndex == 30 && position == 30) ||
                        (HomeFragment2.scrollIndex == 31 && position == 31) ||
                        (HomeFragment2.scrollIndex == 32 && position == 32) ||
                        (HomeFragment2.scrollIndex == 33 && position == 33) ||
                        (HomeFragment2.scrollIndex == 34 && position == 34) ||
                        (HomeFragment2.scrollIndex == 35 && position == 35) ||
                        (HomeFragment2.scrollIndex == 36 && position == 36) ||
                        (HomeFragment2.scrollIndex == 37 && position == 37) ||
                        (HomeFragment2.scrollIndex == 38 && position == 38) ||
                        (HomeFragment2.scrollIndex == 39 && position == 39) ||
                        (HomeFragment2.scrollIndex == 40 && position == 40) ||
                        (HomeFragment2.scrollIndex == 41 && position == 41) ||
                        (HomeFragment2.scrollIndex == 42 && position == 42) ||
                        (HomeFragment2.scrollIndex == 43 && position == 43) ||
                        (HomeFragment2.scrollIndex == 44 && position == 44) ||
                        (HomeFragment2.scrollIndex == 45 && position == 45) ||
                        (HomeFragment2.scrollIndex == 46 && position == 46) ||
                        (HomeFragment2.scrollIndex == 47 && position == 47) ||
                        (HomeFragment2.scrollIndex == 48 && position == 48) ||
                        (HomeFragment2.scrollIndex == 49 && position == 49)) {
                    holder.card.setCardBackgroundColor(Color.BLACK);
                } else {
                    holder.card.setCardBackgroundColor(Color.parseColor("#E6646463"));
                }
            }
        } else if (scrollState.equals("scroll_off")) {
            if (moodState.equals("day")) {
                    if (maniState.equals("ok")) {
                        holder.primaryText.setText(titles[position]);
                        holder.secondaryText.setText("");
                        // GONE removes the empty translation view from layout, so the card shrinks
                        // to the title alone.
                        holder.secondaryText.setVisibility(View.GONE);
                    } else if (maniState.equals("nok")) {
                        // Visibility is set back here because this holder may have been set to
                        // GONE by an earlier bind under ok.
                        holder.secondaryText.setVisibility(View.VISIBLE);
                        holder.primaryText.setText(titles[position]);
                        holder.secondaryText.setText(translations[position]);
                    }
                // scroll_off has no highlight, so every card gets this same color.
                holder.card.setCardBackgroundColor(Color.parseColor("#A2FFFFFF"));
                holder.primaryText.setTextColor(Color.BLACK);
                holder.secondaryText.setTextColor(Color.parseColor("#DC8E2222"));
            } else if (moodState.equals("night")) {
                    if (maniState.equals("ok")) {
                        holder.primaryText.setText(titles[position]);
                        holder.secondaryText.setText("");
                        holder.secondaryText.setVisibility(View.GONE);
                    } else if (maniState.equals("nok")) {
                        holder.secondaryText.setVisibility(View.VISIBLE);
                        holder.primaryText.setText(titles[position]);
                        holder.secondaryText.setText(translations[position]);
                    }
                // The night translation color here is a different string from the one used for
                // scroll_on in night mode.
                holder.secondaryText.setTextColor(Color.parseColor("#FFF5F1A2"));
                holder.card.setCardBackgroundColor(Color.BLACK);
                holder.primaryText.setTextColor(Color.WHITE);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each position reports its own type, so RecyclerView pools holders per position and
        // reuses a holder only for the same row. The cost is one holder creation, and one
        // preferences read, per distinct row shown.
        return position;
    }

    @Override
    public int getItemCount() {
        // The count follows titles only; translations is never consulted here.
        return titles.length;
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so an item's id shifts whenever items before it are inserted
        // or removed.
        return position;
    }

    /**
     * View Holder Inner Class
     */
    class SongViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        private TextView primaryText;
        private SharedPreferences prefs;
        private TextView secondaryText;
        private CardView card;

        /**
         * Finds the row views by id, then writes the adapter's scrollState, moodState and
         * maniState from the save_setting preferences. These fields belong to the adapter, so each
         * holder creation overwrites them for every row bound afterwards.
         */
        SongViewHolder(View view) {
            super(view);
            recyclerView = view.findViewById(R.id.my_recycler_view);
            primaryText = view.findViewById(R.id.textView1);
            secondaryText = view.findViewById(R.id.textView2);
            card = view.findViewById(R.id.card_view);

            prefs = context.getSharedPreferences("save_setting", Context.MODE_PRIVATE);
            // Each preference is copied only when it equals one of its two known values. Any other
            // stored string leaves the adapter field unchanged, and before the first holder is
            // built all three fields are null. For example, a stored scroll_on sets scrollState so
            // that binding takes the highlight branch.
            String scrollPrefs = prefs.getString("Scroll", "scroll_off");
            if (scrollPrefs.equals("scroll_off")) {
                scrollState = "scroll_off";
            }
            if (scrollPrefs.equals("scroll_on")) {
                scrollState = "scroll_on";
            }
            // When the mood key is absent the default is day, which gives the day colors.
            String moodPrefs = prefs.getString("mood", "day");
            if (moodPrefs.equals("day")) {
                moodState = "day";
            }
            if (moodPrefs.equals("night")) {
                moodState = "night";
            }
            // When the mani key is absent the default is nok, so translations are shown beneath
            // the titles.
            String maniPrefs = prefs.getString("mani", "nok");
            if (maniPrefs.equals("nok")) {
                maniState = "nok";
            }
            if (maniPrefs.equals("ok")) {
                maniState = "ok";
            }
        }
    }
}
