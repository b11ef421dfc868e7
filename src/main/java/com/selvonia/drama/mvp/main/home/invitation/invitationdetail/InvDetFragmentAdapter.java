/*
 * Serves a list of fragments as ViewPager pages, with a string array as their tab labels. The page
 * count comes only from the fragment list, so the title array may be longer or shorter than it.
 */
package com.selvonia.drama.mvp.main.home.invitation.invitationdetail;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class InvDetFragmentAdapter extends FragmentPagerAdapter {

    //Fragment的数组
    private List<Fragment> fragments;
    //Tab显示内容数组
    private String[] titles;

    public InvDetFragmentAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int arg0) {
        return fragments.get(arg0);
    }

    @Override
    public CharSequence getPageTitle(int pos) {
        // The modulo keeps the index inside the title array when there are more pages than titles:
        // with two titles, page 2 gets title 0 and page 3 gets title 1. The array must not be
        // empty, or the modulo divides by zero.
        return titles[pos % titles.length];
    }

}
