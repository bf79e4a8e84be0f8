/*
 * Inflates a layout with a tab strip and a pager, fills the pager from a TabPagerAdapter built on
 * the child fragment manager, and links the tabs to the pager once the tab strip has been laid
 * out. When created it records section 3 in Navigation.currentSection. When its view is built it
 * writes a fixed title in a bold asset font into the shared Navigation title view.
 */
package com.example.lham.jameekabire;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.lham.jameekabire.adapter.TabPagerAdapter;

public class DoaFragment extends Fragment {
    private TabLayout tabLayout;
    private ViewPager viewPager;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_doa, container, false);

        // Loaded from the app's assets each time the view is created, and used only for the shared
        // title view.
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "font/" + "Samim_Bold" + ".ttf");

        tabLayout = view.findViewById(R.id.tabs);
        viewPager = view.findViewById(R.id.viewPager);

        //Set Adapter to viewPager
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(tabPagerAdapter);

        //Set TabLayout to viewPager
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                // Runs later on the main thread through the tab strip's post, when the adapter is
                // already set, so the tabs are built from the adapter's pages.
                tabLayout.setupWithViewPager(viewPager);
            }
        });

        // Navigation.titleText is a static view, so this title stays until another fragment
        // overwrites it.
        Navigation.titleText.setText("تنظیمات");
        Navigation.titleText.setTypeface(tf);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, which runs before onCreateView.
        Navigation.currentSection = 3;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
