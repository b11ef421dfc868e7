/*
 * Shows tagged notice lists in a tabbed pager, with sort and filter popups above it. initData asks
 * the presenter for tags, and showTabs receives the pages and titles. It builds the pager and
 * loads the first page directly; later tab changes load their page through a one-second timer that
 * restarts on each change. currentPosition and pageTimer are shared by the page listener,
 * updateFragmentData and onDestroy. Clicks on the two header rows toggle popups anchored under
 * view_line and restyle both labels, and the right icon opens search.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvonia.drama.R;
import com.selvonia.drama.component.NoticeComponentImpl;
import com.selvonia.drama.di.module.NoticeModule;
import com.selvonia.drama.app.utils.AnalyticsUtils;
import com.selvonia.drama.mvp.contract.TagContract;
import com.selvonia.drama.mvp.presenter.NoticePresenter;
import com.selvonia.drama.mvp.ui.adapter.NoticeTitlePagerAdapter;
import com.selvonia.drama.mvp.ui.fragment.NoticeFragment;
import com.selvonia.drama.mvp.ui.widget.popupwindow.PopupNoticeOne;
import com.selvonia.drama.mvp.ui.widget.popupwindow.PopupNoticeTwo;
import com.flyco.tablayout.SlidingTabLayout;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.base.BaseActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import razerdp.basepopup.BasePopupWindow;

public class NoticeActivity extends BaseActivity<NoticePresenter> implements TagContract.View2 {

    @BindView(R.id.tv_smart_sorting)
    TextView tvSmartSorting;
    @BindView(R.id.rl_smart_sorting)
    RelativeLayout rlSmartSorting;
    @BindView(R.id.tv_filter)
    TextView tvFilter;
    @BindView(R.id.rl_filter)
    RelativeLayout rlFilter;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.sliding_taglayout)
    SlidingTabLayout slidingTaglayout;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.vp)
    ViewPager vp;
    /**
     * Both popups are created on their first click and reused afterwards, so each dismiss listener
     * is registered once.
     */
    private PopupNoticeOne smartSortingPopup;
    private PopupNoticeTwo filterPopup;
    private NoticeTitlePagerAdapter pagerAdapter;

    /**
     * Index of the last selected page; updateFragmentData compares against it before loading.
     */
    private int currentPosition;
    /**
     * Pending delayed load for the last selection; null until the first tab change.
     */
    private Disposable pageTimer;

    public static void start(Activity activity) {
        ArmsUtils.startActivity(activity, NoticeActivity.class);
    }


    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_notice;
    }

    @Override
    public void setupActivityComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {
        NoticeComponentImpl.builder().appComponent(appComponent).noticeModule(new NoticeModule(this)).build().inject(this);
    }

    @Override
    public void showTabs(ArrayList<Fragment> fragments, List<String> titles) {
        // With no pages nothing is built, and the pager keeps no adapter.
        if (fragments == null || fragments.size() == 0)
            return;
        pagerAdapter = new NoticeTitlePagerAdapter(getSupportFragmentManager(), fragments, titles);
        vp.setAdapter(pagerAdapter);
        // A limit of 5 keeps up to five pages on each side alive, so loaded pages are not rebuilt
        // when the user returns to them.
        vp.setOffscreenPageLimit(5);
        slidingTaglayout.setViewPager(vp);
        // Every page is cast to NoticeFragment, and titles needs an entry for each page index, or
        // the cast or get throws. The first page is loaded here because the listener added below
        // only sees later selections.
        NoticeFragment noticeFragment= (NoticeFragment) fragments.get(0);
        noticeFragment.setData(titles.get(0));
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                // refresh the page only if it is still selected a second later
                if (pageTimer != null) {
                    // Disposing the previous timer means rapid swipes from page 0 through 1 to 2
                    // within a second load only page 2.
                    pageTimer.dispose();
                }
                // The timer emits on the main thread, so map, and with it setData, runs there; the
                // value map returns is unused.
                pageTimer = Observable.timer(1,TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                        .map(new Function<Long, Long>() {
                            @Override
                            public Long apply(Long aLong) throws Exception {
                               updateFragmentData(position,fragments,titles);
                                return aLong;
                            }
                        }).subscribe();
                // Logged once per selection, immediately, whether or not the delayed load happens.
                AnalyticsUtils.trackEvent(getApplicationContext(),5201);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void updateFragmentData(int position,ArrayList<Fragment> fragments, List<String> titles){
        // Extra guard: a timer that fires for a page that is no longer current does nothing.
        if(currentPosition==position){
            NoticeFragment noticeFragment=(NoticeFragment)fragments.get(position);
            noticeFragment.setData(titles.get(position));
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ivRight.setImageResource(R.mipmap.nav_search);
        ivRight.setVisibility(View.VISIBLE);
        // Logs event 5000 each time the screen is set up.
        AnalyticsUtils.trackEvent(this,5000);
        mPresenter.loadTags();
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Disposing before super.onDestroy keeps a pending timer from touching the fragments while
        // the activity is torn down.
        if (pageTimer != null) {
            pageTimer.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Logged after super.onBackPressed, which normally finishes the activity.
        AnalyticsUtils.trackEvent(this,5101);
    }

    @OnClick({R.id.rl_smart_sorting, R.id.rl_filter, R.id.iv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_smart_sorting:
                // The dismiss listener restores both labels to the shaixuan1 icon and #333333
                // text, and copies the popup's selected actor type into the sort label.
                if (smartSortingPopup == null) {
                    smartSortingPopup = new PopupNoticeOne(this);
                    smartSortingPopup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            tvSmartSorting.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.shaixuan1, 0);
                            tvFilter.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.shaixuan1, 0);
                            tvSmartSorting.setTextColor(Color.parseColor("#333333"));
                            tvFilter.setTextColor(Color.parseColor("#333333"));
                            tvSmartSorting.setText(smartSortingPopup.getSelectedActorType());
                        }
                    });
                }
                // The sort label is highlighted before toggling; when this click closes the popup,
                // the dismiss listener then resets the styling.
                tvSmartSorting.setTextColor(Color.parseColor("#333333"));
                tvFilter.setTextColor(Color.parseColor("#999999"));
                tvSmartSorting.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.shaixuan2, 0);
                tvFilter.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.shaixuan1, 0);
                if (smartSortingPopup.isShowing()) {
                    smartSortingPopup.dismiss();
                } else {
                    smartSortingPopup.showPopupWindow(R.id.view_line);
                }
                AnalyticsUtils.trackEvent(this,5202);
                break;
            case R.id.rl_filter:
                if (filterPopup == null) {
                    filterPopup = new PopupNoticeTwo(this);
                    // This dismiss listener resets the icons and colours of both labels but leaves
                    // the sort label's text unchanged.
                    filterPopup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            tvSmartSorting.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.shaixuan1, 0);
                            tvFilter.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.shaixuan1, 0);
                            tvSmartSorting.setTextColor(Color.parseColor("#333333"));
                            tvFilter.setTextColor(Color.parseColor("#333333"));
                        }
                    });
                }
                if (filterPopup.isShowing()) {
                    filterPopup.dismiss();
                } else {
                    filterPopup.showPopupWindow(R.id.view_line);
                }
                tvSmartSorting.setTextColor(Color.parseColor("#999999"));
                tvFilter.setTextColor(Color.parseColor("#333333"));
                tvSmartSorting.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.shaixuan1, 0);
                tvFilter.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.shaixuan2, 0);
                AnalyticsUtils.trackEvent(this,5203);
                break;
            case R.id.iv_right:
                // Opens the search screen from the right icon set up in initData.
                SearchActivity.start(this);
                break;
            default:
                break;
        }
    }
}
