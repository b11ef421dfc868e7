/*
 * Keeps one list of places. The list is reloaded from page 1 when the search text changes or on
 * pull-to-refresh, and grows by one page on load-more. load() picks the presenter's search or
 * nearby request depending on whether keyword has text. The presenter answers through
 * showDynLocation and showLocationName. The text watcher, the refresh callbacks and
 * showDynLocation share page and keyword, and showDynLocation uses them to decide whether to clear
 * the list and put the "创建新位置" row first.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.selvonia.drama.R;
import com.selvonia.drama.app.utils.TextDisplayUtils;
import com.selvonia.drama.component.DaggerDynLocationComponent;
import com.selvonia.drama.di.module.DynLocationModule;
import com.selvonia.drama.mvp.contract.DynLocationContract;
import com.selvonia.drama.mvp.model.entity.DynLocation;
import com.selvonia.drama.mvp.presenter.DynLocationPresenter;
import com.selvonia.drama.mvp.ui.adapter.LocationAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.MultiItemTypeAdapter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * Picks the location of a post: the places near the current location, or those matching the
 * search text, page by page. A tap posts the place on "dyn_send" with what = 3 and closes the
 * screen. While searching, the first row "创建新位置" opens CreateLocationActivity with the search
 * text, which posts its own place the same way.
 */
public class DynLocationActivity extends BaseActivity<DynLocationPresenter> implements DynLocationContract.DynLocationView, OnRefreshLoadMoreListener {
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * The adapter is built on the same list object as locations, so changes to locations appear
     * only after notifyDataSetChanged.
     */
    private LocationAdapter adapter;
    private List<DynLocation.ListBean> locations;
    /**
     * Null until the search field first changes; also passed to the adapter on every change.
     */
    private String keyword;
    /**
     * The page of the next request, starting at 1; new text and refresh reset it, load-more
     * increments it.
     */
    private int page = 1;

    public static void start(Activity activity) {
        ArmsUtils.startActivity(activity, DynLocationActivity.class);
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerDynLocationComponent
                .builder()
                .appComponent(appComponent)
                .dynLocationModule(new DynLocationModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_dyn_location;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The list is created before the adapter so both share one instance.
        locations = new ArrayList<>();
        adapter = new LocationAdapter(this, R.layout.ad_dyn_location, locations);
        ArmsUtils.configRecyclerView(recyclerView, new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Message message = new Message();
                message.what = 3;
                // position indexes locations directly, so while searching position 0 is the
                // title-only "创建新位置" row and it is posted like any other place.
                message.obj = locations.get(position);
                EventBus.getDefault().post(message, "dyn_send");
                finish();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // trim drops surrounding spaces before the keyword is used for the highlight and
                // the request.
                keyword = s.toString().trim();
                adapter.setKeyword(keyword);
                // Every text change restarts at page 1 and sends a new request.
                page = 1;
                load();
            }
        });
        // First load before any typing, while keyword is still null.
        load();
    }

    private void load() {
        if (TextDisplayUtils.hasText(keyword)) {
            mPresenter.requestSearch(page, keyword);
        } else {
            mPresenter.requestNearby(page);
        }
    }

    @Override
    public void showDynLocation(DynLocation data) {
        // Both finish calls come first, so the refresh and load-more spinners stop even when the
        // code is not 0.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        // A non-zero code leaves the list as it was and shows nothing.
        if (data.getCode() == 0) {
            // Page 1 means a fresh list: old rows are dropped, and while searching the placeholder
            // row goes first, so search results start at index 1.
            if (page == 1) {
                locations.clear();
                if (TextDisplayUtils.hasText(keyword)) {
                    DynLocation.ListBean create = new DynLocation.ListBean();
                    create.setTitle("创建新位置");
                    locations.add(create);
                }
            }
            // A null list adds no rows but the adapter is still notified, so page 1 with a null
            // list shows only the placeholder or nothing.
            if (data.getList() != null) {
                locations.addAll(data.getList());
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLocationName(String data) {
        tvLocation.setText(data);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        load();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // page is raised before the request and never lowered, whatever the answer holds.
        page++;
        load();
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
