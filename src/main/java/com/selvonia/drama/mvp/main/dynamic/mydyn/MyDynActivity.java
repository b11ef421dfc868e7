/*
 * Hosts a two-tab pager of the current user's dynamics, one tab per string in titles.
 * MyFragmentPagerAdapter creates one MyDynamicDetFragment per tab, passing the tab number
 * (position plus one) and the logged-in uid. TabLayout is linked to the pager, so its tab labels
 * come from the adapter's page titles.
 */
package com.selvonia.drama.mvp.main.dynamic.mydyn;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.data.local.UserManager;
import com.selvonia.drama.utils.IntentUtils;

public class MyDynActivity extends BaseActivity {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private String[] titles;

    /**
     * Opens this screen from the given activity through IntentUtils.
     */
    public static void start(Activity activity) {
        IntentUtils.jump(activity, MyDynActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_dyn;
    }

    @Override
    public void initView() {
        // The length of this array sets the page count, so two tabs.
        titles = new String[]{getString(R.string.app_my_res), getString(R.string.app_my_add)};
        viewPager = (ViewPager) findViewById(R.id.my_view_pager);
        findViews();
        setTitle2(R.string.app_my_dynamic);
        viewPager = (ViewPager) findViewById(R.id.my_view_pager);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        MyFragmentPagerAdapter myAdapter = new MyFragmentPagerAdapter(
                getSupportFragmentManager(), this, titles);
        viewPager.setAdapter(myAdapter);
        // setupWithViewPager creates the tabs and labels them with getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onContentReady() {

    }

    @Override
    public void onViewReady() {

    }

    public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        private Context context;
        private String[] titles;

        public MyFragmentPagerAdapter(FragmentManager fm, Context context, String[] titles) {
            super(fm);
            this.context = context;
            this.titles = titles;
        }

        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 maps to 1 and position 1 to 2. FragmentPagerAdapter calls getItem only
            // when it has no fragment for that position yet, so the uid is read at that moment.
            return MyDynamicDetFragment.newInstance(position + 1, UserManager.getInstance().getUid());
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
