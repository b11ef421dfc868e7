/*
 * Supplies a ViewPager's pages from a fragment list: the page count is the list's size, and each
 * position returns the fragment stored at that index.
 */
package com.selvonia.drama.mvp.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * Kept by reference, so the caller's later changes to this list alter what getCount and
     * getItem report.
     */
    public ArrayList<Fragment> fragments;

    public MyFragmentPagerAdapter(FragmentManager childFragmentManager,
                                  ArrayList<Fragment> fragments) {
        super(childFragmentManager);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

}
