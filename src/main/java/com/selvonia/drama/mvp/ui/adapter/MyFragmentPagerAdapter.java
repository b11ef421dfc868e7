/*
 * Shows a fixed list of fragments as pages, with optional tab titles taken from a parallel list.
 */
package com.selvonia.drama.mvp.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

    public ArrayList<Fragment> fragments;

    public List<String> titles;

    public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;

        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments.size();

    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public CharSequence getPageTitle(int position) {

        if (titles != null) {
            // When titles is set it needs an entry for every fragment position; a null list falls
            // back to the default title.
            return titles.get(position);
        }
        else {
            return super.getPageTitle(position);
        }
    }

}
