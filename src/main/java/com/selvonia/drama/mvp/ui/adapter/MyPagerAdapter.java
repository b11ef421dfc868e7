/*
 * Shows a list of fragments as pages, titling each page from the ArtistType at the same position.
 */
package com.selvonia.drama.mvp.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.selvonia.drama.mvp.model.entity.ArtistType;

import java.util.ArrayList;
import java.util.List;

public class MyPagerAdapter extends FragmentPagerAdapter {


    private ArrayList<Fragment> fragments = new ArrayList<>();
    private List<ArtistType> artistTypes;

    public MyPagerAdapter(FragmentManager fm, ArrayList<Fragment> list, List<ArtistType> artistTypes) {
        super(fm);
        // The caller's list replaces the initial empty one.
        this.fragments = list;
        this.artistTypes = artistTypes;
    }

    @Override
    public int getCount() {
        // Both branches yield the list size; an empty list gives 0.
        return fragments.size() != 0 ? fragments.size() : 0;

    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // artistTypes must hold at least as many entries as there are fragments.
        return artistTypes.get(position).getTitle();
    }

}
