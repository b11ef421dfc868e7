/*
 * Shows a paged, pull-to-refresh list of doings and opens the detail screen when a row is tapped.
 * initData builds the shared params map and asks the presenter for page 1, and the presenter hands
 * back an adapter through setDoingAdapter. Pull-down resets page to 1, and pull-up increments it;
 * both resend the same map, so any filter or type keys already in it carry over. Filter events
 * tagged "doing_filter" rewrite params and start a refresh. hideLoading reads page to decide which
 * indicator to stop.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.selvonia.drama.R;
import com.selvonia.drama.di.component.DoingComponent;
import com.selvonia.drama.di.module.DoingModule;
import com.selvonia.drama.app.utils.AnalyticsUtils;
import com.selvonia.drama.mvp.contract.DoingListContract;
import com.selvonia.drama.mvp.model.entity.Doing;
import com.selvonia.drama.mvp.presenter.DoingPresenter;
import com.selvonia.drama.mvp.ui.adapter.DoingAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.MultiItemTypeAdapter;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.base.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Registers itself with smartRefreshLayout under both interfaces OnRefreshListener and OnRefreshLoadMoreListener (see initData(Bundle)). The
 * shared params map carries page, filter and type into every loadDoings call.
 */
public class DoingActivity extends BaseActivity<DoingPresenter> implements DoingListContract.DoingListView, OnRefreshListener, OnRefreshLoadMoreListener {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.iv_doing_ad)
    ImageView iv_doing_ad;
    /**
     * Current page number: 1 after a refresh, and incremented once per load-more. hideLoading
     * relies on it to tell the two request kinds apart.
     */
    int page = 1;
    /**
     * Created in initData, so onRefresh, onLoadMore and onReceive may only run after initData. It
     * holds "page" plus any filter keys merged in by onReceive.
     */
    Map<String, Object> params;
    /**
     * Set in initData from the screen size. For example, a 1080-wide, 1920-high screen gives
     * 1920*375/1080 = 666 after integer division.
     */
    private int imageHeight;

    /**
     * Opens the list with no extras. The screen loads its first page on its own in initData.
     */
    public static void start(Activity activity) {
        ArmsUtils.startActivity(activity, DoingActivity.class);
    }

    /**
     * Called with the adapter built by the presenter. On a tap, the row's Doing is looked up by
     * position in the adapter's data and its id is passed to the detail screen; long taps are not
     * consumed.
     */
    @Override
    public void setDoingAdapter(DoingAdapter adapter) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        ArmsUtils.configRecycleView(recyclerView, layoutManager);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setAdapter(adapter);
        // Nested scrolling is turned off so the list scrolls along with the refresh layout rather
        // than on its own.
        recyclerView.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Doing doing = adapter.getDatas().get(position);
                DoingDetailActivity.start(DoingActivity.this, doing.getId());
                AnalyticsUtils.trackEvent(getApplicationContext(), 7301);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    public void setupActivityComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {
        DoingComponent
                .builder()
                .appComponent(appComponent)
                .doingModule(new DoingModule(this))
                .build()
                .inject(this);
    }

    /**
     * page is incremented before the request, so the first load-more asks for page 2. It is stored
     * as an Integer under the same "page" key, overwriting the previous value.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        page++;
        params.put("page", page);
        mPresenter.loadDoings(params);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_doing;
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    /**
     * The first request stores page as the string "1". Later, onRefresh and onLoadMore overwrite
     * that key with an Integer. The refresh listeners are attached only after this first load has
     * been requested.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        params = new HashMap<>();
        params.put("page", page + "");
        mPresenter.loadDoings(params);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        // Multiplying before dividing keeps integer precision: 1920*375 = 720000, and 720000/1080
        // = 666.
        imageHeight = ArmsUtils.getScreenHeidth(this) * 375 / ArmsUtils.getScreenWidth(this);
        AnalyticsUtils.trackEvent(this, 7000);
    }

    /**
     * Only "page" is reset. Filter and type entries stay in params, so a refresh reloads page 1 of
     * the current filter.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        params.put("page", page);
        mPresenter.loadDoings(params);
    }

    /**
     * Stops whichever indicator matches the last request. After one load-more page is 2, so
     * finishLoadMore runs; after a refresh or the first load, finishRefresh runs.
     */
    @Override
    public void hideLoading() {
        if (page == 1) {
            smartRefreshLayout.finishRefresh();
        } else {
            smartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void killMyself() {
        finish();
    }

    /**
     * For what 1, obj is a map whose entries overwrite matching keys in params while the other
     * keys are kept. For what 2, obj is a type string; the old type is removed first, and when the
     * string equals the "项目类型" label no type is sent. Both cases call autoRefresh, which runs
     * onRefresh and so resets page to 1. Other what values are ignored.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "doing_filter")
    public void onReceive(Message message) {
        int what = message.what;
        switch (what) {
            case 1:
                Map<String, String> oldParams = (Map<String, String>) message.obj;
                params.putAll(oldParams);
                smartRefreshLayout.autoRefresh();
                break;
            case 2:
                String type = (String) message.obj;
                params.remove("type");
                if (!type.equals("项目类型")) {
                    params.put("type", type);
                }
                smartRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AnalyticsUtils.trackEvent(this, 7101);
    }
}
