/*
 * Pages through a fixed list of prebuilt Views in a ViewPager, using each View itself as the page
 * key.
 */
package com.selvonia.drama.mvp.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

public class IntroduceAdapter extends PagerAdapter {


    private ArrayList<View> views;


    public IntroduceAdapter(ArrayList<View> views) {

        this.views = views;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(views.get(position));
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        if (views == null) {
            return 0;
        }
        return views.size();
    }


    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(views.get(position), 0);//添加页卡
        return views.get(position);
    }


    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == (arg1);
    }

}
