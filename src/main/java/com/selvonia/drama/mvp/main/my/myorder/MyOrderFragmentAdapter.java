/*
 * Serves a fixed list of fragments to a ViewPager, one page per list entry, with page titles taken
 * from a parallel array.
 */
package com.selvonia.drama.mvp.main.my.myorder;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class MyOrderFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private String[] titles;

    public MyOrderFragmentAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }


    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo wraps positions past the end of titles, e.g. position 2 with two titles uses
        // titles[0].
        return titles[position % titles.length];
    }
}
