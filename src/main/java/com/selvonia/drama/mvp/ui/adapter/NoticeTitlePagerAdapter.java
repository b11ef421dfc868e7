/*
 * Serves a fixed list of fragments and their tab titles to a ViewPager, pairing each title with
 * the fragment at the same index.
 */
package com.selvonia.drama.mvp.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class NoticeTitlePagerAdapter extends FragmentPagerAdapter {

    private List<String> titles;
    /**
     * The constructor replaces this initial empty list with its argument.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    public NoticeTitlePagerAdapter(FragmentManager fragmentManager, ArrayList<Fragment> fragments, List<String> list) {
        super(fragmentManager);
        this.fragments = fragments;
        this.titles = list;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null or empty fragment list reports zero pages.
        return fragments == null || fragments.size() == 0 ? 0 : fragments.size();
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // titles needs at least as many entries as fragments, or this throws
        // IndexOutOfBoundsException.
        return titles.get(position);
    }

    /**
     * 页面不销毁
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }
}
