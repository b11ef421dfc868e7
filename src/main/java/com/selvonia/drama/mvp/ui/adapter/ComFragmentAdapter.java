/*
 * Pager adapter that serves pages from a fragments list by position, and reports zero pages while
 * that list is null.
 */
package com.selvonia.drama.mvp.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * fragment适配器
 */

public class ComFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    @Override
    public int getCount() {
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        // Valid positions run from 0 to getCount() - 1.
        return fragments.get(position);
    }

    protected ComFragmentAdapter() {
        super(null);
    }
}
