package com.example.lham.jameekabire.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.example.lham.jameekabire.ArabicFontFragment;
import com.example.lham.jameekabire.FarsiFragment;
import com.example.lham.jameekabire.SettingFragment;

/**
 * Pager adapter for the settings screen tabs. Three tabs: settings, Farsi text and Arabic text.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    /**
     * Default constructor for this class.
     *
     * @param fm - fragment manager.
     */
    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * This determines which content should be shown given a position in the viewpager.
     */
    @Override
    public Fragment getItem(int position) {

        // Positions 0..2 must match getCount and the title order in getPageTitle.
        // FragmentPagerAdapter calls this only when the FragmentManager holds no fragment for that
        // position.
        switch (position) {
            case 0:
                return new SettingFragment();
            case 1:
                return new FarsiFragment();
            case 2:
                return new ArabicFontFragment();
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        // Must equal the number of cases in getItem and getPageTitle; a larger count would reach
        // their null defaults.
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        switch (position) {
            case 0:
                return "تنظیمات";
            case 1:
                return "متن فارسی";
            case 2:
                return "متن عربی";
            default:
                return null;
        }
    }
}
