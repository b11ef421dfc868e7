/*
 * Shows artist categories as swipeable tabs and sends sort and filter choices to the fragment on
 * the visible tab. initData asks the presenter for the type list, and the presenter answers
 * through showTabs, which builds the pager adapter and ties the tab strip to the pager. The page
 * listener keeps currentPage and passes the tab title into that page's fragment as its type. The
 * two popups highlight their header on open and reset both headers on dismiss. Event-bus messages
 * on the "arist_activity" tag go to the fragment at currentPage, and onReceive drops any that
 * arrive before showTabs has run.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvonia.drama.R;
import com.selvonia.drama.app.utils.AnalyticsUtils;
import com.selvonia.drama.component.DaggerArtistComponent;
import com.selvonia.drama.di.module.ArtistModule;
import com.selvonia.drama.mvp.contract.ArtistTypeContract;
import com.selvonia.drama.mvp.model.entity.ArtistType;
import com.selvonia.drama.mvp.presenter.ArtistPresenter;
import com.selvonia.drama.mvp.ui.adapter.MyPagerAdapter;
import com.selvonia.drama.mvp.ui.fragment.ArtistFragment;
import com.selvonia.drama.mvp.ui.widget.MyViewPager;
import com.selvonia.drama.mvp.ui.widget.popupwindow.PopupArtistOne;
import com.selvonia.drama.mvp.ui.widget.popupwindow.PopupArtistTwo;
import com.flyco.tablayout.SlidingTabLayout;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 曲艺家
 */
public class ArtistActivity extends BaseActivity<ArtistPresenter> implements ArtistTypeContract.ArtistTypeView {

    @BindView(R.id.toolbar_back)
    ImageView toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.view_title)
    View viewTitle;
    @BindView(R.id.sliding_taglayout)
    SlidingTabLayout slidingTaglayout;
    @BindView(R.id.tv_smart_sorting)
    TextView tvSmartSorting;
    @BindView(R.id.rl_smart_sorting)
    RelativeLayout rlSmartSorting;
    @BindView(R.id.tv_filter)
    TextView tvFilter;
    @BindView(R.id.rl_filter)
    RelativeLayout rlFilter;
    @BindView(R.id.vp)
    MyViewPager vp;
    /**
     * Index of the selected page, changed only in onPageSelected. It starts at 0 to match the
     * setCurrentTab(0) call in showTabs, and onReceive uses it to pick which fragment gets a
     * message.
     */
    private int currentPage = 0;
    /**
     * Both popups are created on first tap and reused afterwards, so each dismiss listener is
     * attached only once.
     */
    private PopupArtistOne artistSortPopup;
    private PopupArtistTwo filterPopup;
    /**
     * Null until showTabs runs; onReceive checks it before using currentPage.
     */
    private MyPagerAdapter pagerAdapter;
    public static void start(Activity activity) {
        ArmsUtils.startActivity(activity,ArtistActivity.class);
    }

    @Override
    public int initView(Bundle bundle) {
        return R.layout.activity_artist;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // The presenter is injected here, and ArtistModule receives this activity as the view, so
        // the presenter can call back into showTabs and showMessage.
        DaggerArtistComponent.builder().initialize(appComponent)
                .artistModule(new ArtistModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void showTabs(ArrayList<Fragment>fragmentList, List<ArtistType>typeList) {
        // Posting to the UI thread lets the presenter call this method from any thread, since
        // views may only be changed on the main thread.
        runOnUiThread(() -> {
            pagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragmentList, typeList);
            vp.setAdapter(pagerAdapter);
            // The tab strip takes its titles from the pager's adapter, so the adapter has to be
            // set on the pager first.
            slidingTaglayout.setViewPager(vp);
            slidingTaglayout.setCurrentTab(0);
            slidingTaglayout.notifyDataSetChanged();
        });
    }

    @Override
    public void showMessage(@NonNull String message) {
        // A null message throws here, before any snackbar is shown.
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);

    }

    /**
     * Last fragment looked up from the adapter. onPageSelected and onReceive both overwrite it, so
     * its value depends on which of them ran last.
     */
    ArtistFragment artistFragment ;
    @Override
    public void initData(Bundle savedInstanceState) {
        ivRight.setImageResource(R.mipmap.nav_search);
        ivRight.setVisibility(View.VISIBLE);
        AnalyticsUtils.trackEvent(this, 3000);
        // Requests the artist types; the result comes back through showTabs.
        mPresenter.loadArtistTypes("0");
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // For example, swiping to page 2 stores 2 here, fetches that page's fragment and
                // calls setType with the title of page 2.
                currentPage = position;
                artistFragment = (ArtistFragment) pagerAdapter.getItem(position);
                artistFragment.setType(pagerAdapter.getPageTitle(position).toString());
                AnalyticsUtils.trackEvent(getApplicationContext(), 3201);
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AnalyticsUtils.trackEvent(this, 3101);
    }

    /**
     * The title view is bound to this handler but matches no case, so tapping it falls to default
     * and does nothing.
     */
    @OnClick({R.id.iv_right, R.id.rl_filter, R.id.rl_smart_sorting, R.id.toolbar_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_right:
                SearchActivity.start(this);
                break;
            case R.id.rl_filter:
                // The dismiss listener returns both headers to grey text and the shaixuan1 icon,
                // however the popup was closed.
                if (filterPopup == null) {
                    filterPopup = new PopupArtistTwo(this);
                    filterPopup.setOnDismissListener(new razerdp.basepopup.BasePopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            tvSmartSorting.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.shaixuan1, 0);
                            tvFilter.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.shaixuan1, 0);
                            tvSmartSorting.setTextColor(Color.parseColor("#999999"));
                            tvFilter.setTextColor(Color.parseColor("#999999"));
                        }
                    });
                }
                // The filter header turns dark with the shaixuan2 icon and the sort header turns
                // grey before the toggle. If the tap closes an open popup, the dismiss listener
                // then resets both headers again.
                tvSmartSorting.setTextColor(Color.parseColor("#999999"));
                tvFilter.setTextColor(Color.parseColor("#333333"));
                tvSmartSorting.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.shaixuan1, 0);
                tvFilter.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.shaixuan2, 0);
                if (filterPopup.isShowing()) {
                    filterPopup.dismiss();
                } else {
                    // The popup is anchored at view_line in the activity layout.
                    filterPopup.showPopupWindow(R.id.view_line);
                }
                AnalyticsUtils.trackEvent(getApplicationContext(), 3302);
                break;
            case R.id.rl_smart_sorting:
                if (artistSortPopup == null) {
                    artistSortPopup = new PopupArtistOne(this);
                    artistSortPopup.setOnDismissListener(new razerdp.basepopup.BasePopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            tvSmartSorting.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.shaixuan1, 0);
                            tvFilter.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.shaixuan1, 0);
                            tvSmartSorting.setTextColor(Color.parseColor("#999999"));
                            tvFilter.setTextColor(Color.parseColor("#999999"));
                            // Unlike the filter popup, dismissing the sort popup also copies its
                            // selected item into the header text.
                            tvSmartSorting.setText(artistSortPopup.getSelectedItem());
                        }
                    });
                }
                tvSmartSorting.setTextColor(Color.parseColor("#333333"));
                tvFilter.setTextColor(Color.parseColor("#999999"));
                tvSmartSorting.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.shaixuan2, 0);
                tvFilter.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.shaixuan1, 0);
                if (artistSortPopup.isShowing()) {
                    artistSortPopup.dismiss();
                } else {
                    artistSortPopup.showPopupWindow(R.id.view_line);
                }
                AnalyticsUtils.trackEvent(getApplicationContext(), 3301);
                break;
            default:break;
        }
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "arist_activity")
    public void onReceive(Message message) {
        // Messages that arrive before showTabs are dropped, because there are no pages to forward
        // them to.
        if (pagerAdapter == null) {
            return;
        }
        switch (message.what) {
            // For code 2, obj must be a boxed Integer, otherwise the cast throws. The value is
            // passed to setOrder on the fragment of the current page.
            case 2:
                int param = (int) message.obj;
                artistFragment = (ArtistFragment) pagerAdapter.getItem(currentPage);
                if (artistFragment != null) {
                    artistFragment.setOrder(param);
                }
                break;
            // For code 3, obj is cast unchecked to a String map of parameters for the current
            // fragment. Any other code is ignored.
            case 3:
                Map<String, String> map = (Map<String, String>) message.obj;
                artistFragment = (ArtistFragment) pagerAdapter.getItem(currentPage);
                if (artistFragment!=null) {
                    artistFragment.addParams(map);
                }
                break;
        }
    }
}
