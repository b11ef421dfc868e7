/*
 * Shows three tabs over a ViewPager, each page an OrderListFragment created with its own key "0",
 * "1" or "2". initData builds matching title and fragment lists, where the title at index i labels
 * the fragment at index i, hands both to NoticeTitlePagerAdapter and then links the tab strip to
 * the pager.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.selvonia.drama.R;
import com.selvonia.drama.component.InvitationComponent;
import com.selvonia.drama.di.module.MyInvitationModule;
import com.selvonia.drama.mvp.contract.PlaceholderContract;
import com.selvonia.drama.mvp.presenter.MyInvitationPresenter;
import com.selvonia.drama.mvp.ui.adapter.NoticeTitlePagerAdapter;
import com.selvonia.drama.mvp.ui.fragment.OrderListFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;

import java.util.ArrayList;
import java.util.List;

public class MyInvitationActivity extends BaseActivity<MyInvitationPresenter> implements PlaceholderContract.View2 {
    @BindView(R.id.sliding_taglayout)
    SlidingTabLayout slidingTaglayout;
    @BindView(R.id.vp_invitation)
    ViewPager vpInvitation;
    /**
     * Parallel to fragments: same size and same order.
     */
    List<String> titles;
    ArrayList<Fragment> fragments;
    /**
     * Created once in initData and held for the activity's life.
     */
    private NoticeTitlePagerAdapter pagerAdapter;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Titles and fragments are added in the same order, so a new tab needs an entry in both
        // lists at the same index.
        titles = new ArrayList<>();
        titles.add(getString(R.string.app_330));
        titles.add(getString(R.string.app_331));
        titles.add(getString(R.string.app_332));
        fragments = new ArrayList<>();
        fragments.add(OrderListFragment.newInstance("0"));
        fragments.add(OrderListFragment.newInstance("1"));
        fragments.add(OrderListFragment.newInstance("2"));
        pagerAdapter = new NoticeTitlePagerAdapter(getSupportFragmentManager(), fragments, titles);
        vpInvitation.setAdapter(pagerAdapter);
        // ViewPager keeps this many pages on each side of the current one; with three pages, a
        // limit of 3 keeps every page alive while the user swipes.
        vpInvitation.setOffscreenPageLimit(3);
        // The tab strip builds its tabs from the pager's adapter, so setAdapter must run before
        // this call.
        slidingTaglayout.setViewPager(vpInvitation);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    public static void start(Activity activity) {
        ArmsUtils.startActivity(activity, MyInvitationActivity.class);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_my_invitation;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        InvitationComponent
                .builder()
                .initialize(appComponent)
                .myInvitationModule(new MyInvitationModule(this))
                .build()
                .inject(this);
    }


    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void killMyself() {
        finish();
    }

}
