/*
 * Lets the user pick a point of interest with the AMap POI search and returns it to the caller as
 * an activity result. Each non-empty text change starts a fresh city-limited query from page 0.
 * onPoiSearched accepts only the result of the current query: it replaces the list on page 0 and
 * appends later pages. Pull-to-refresh repeats the query from page 0, load-more asks for the next
 * page, and pageIndex steps back when a page fails or comes back empty. Tapping a row returns that
 * PoiItem under "value" with RESULT_OK and closes the screen.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiSearch;
import com.selvonia.drama.R;
import com.selvonia.drama.component.SearchLocationComponentBuilder;
import com.selvonia.drama.di.module.SearchLocationModule;
import com.selvonia.drama.app.utils.TextDisplayUtils;
import com.selvonia.drama.mvp.contract.BareContract;
import com.selvonia.drama.mvp.presenter.SearchLocationPresenter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.CommonAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.MultiItemTypeAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.base.ViewHolder;
import com.gyf.barlibrary.ImmersionBar;
import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.base.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchLocationActivity extends BaseActivity<SearchLocationPresenter> implements TextWatcher, PoiSearch.OnPoiSearchListener, BareContract.View2 {


    /**
     * Created in setupRecyclerView over poiItems; setupListeners needs it to exist first.
     */
    private CommonAdapter<PoiItem> adapter;
    /**
     * Shared with the adapter and changed in place by onPoiSearched.
     */
    private List<PoiItem> poiItems;
    /**
     * City from the intent; every query is limited to it.
     */
    private String city;
    /**
     * Shown as the hint of the search box; start stores its poiTypes argument under this key.
     */
    private String hint;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_search_clear)
    ImageView ivSearchClear;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    /**
     * Current trimmed box text. Row binding highlights it, so rows bound after a change use the
     * new keyword.
     */
    private String keyword = "";
    /**
     * Replaced on every non-empty text change, together with query, and reused by load-more and
     * refresh.
     */
    private PoiSearch poiSearch;
    /**
     * Page being requested; 0 is the first page.
     */
    private int pageIndex = 0;
    /**
     * Last accepted result; load-more does nothing while it is still null.
     */
    private com.amap.api.services.poisearch.PoiResult poiResult;
    private PoiSearch.Query query;
    /**
     * Resolved once in initData and used when rows are bound.
     */
    private int highlightColor;

    /**
     * Starts this screen for a result with GaoDeMapActivity.searchRequestCode; poiTypes travels as
     * the "hint" extra.
     */
    public static void start(Activity activity, String city, String poiTypes) {
        Intent intent = new Intent(activity, SearchLocationActivity.class);
        intent.putExtra("city", city);
        intent.putExtra("hint", poiTypes);
        activity.startActivityForResult(intent, GaoDeMapActivity.searchRequestCode);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_search_location;
    }

    @OnClick({R.id.iv_search_clear, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_search_clear:
                etSearch.setText("");
                break;
            case R.id.tv_cancel:
                // Cancel finishes without setResult, so the caller gets the default canceled
                // result.
                DeviceUtils.hideSoftKeyboard(this, view);
                finish();
                break;
        }
    }

    @Override
    public void setupActivityComponent(com.jess.arms.di.component.AppComponent appComponent) {
        SearchLocationComponentBuilder.builder().appComponent(appComponent).searchLocationModule(new SearchLocationModule(this)).build().inject(this);
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        com.jess.arms.utils.ArmsUtils.snackbarText(message);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence s, int i, int i1, int i2) {
        // keyword is updated on every change, including a change to blank. A blank box starts no
        // query and leaves the current list, query and page as they are.
        keyword = s.toString().trim();
        if (TextDisplayUtils.hasText(keyword)) {
            // 每次输入变化都从第一页重新查询
            pageIndex = 0;
            // Query with an empty type filter in the intent's city, 20 items per page;
            // setCityLimit keeps the results inside that city.
            query = new PoiSearch.Query(keyword, "", city);
            query.setPageSize(20);
            query.setPageNum(pageIndex);
            query.setCityLimit(true);
            // A new PoiSearch is made on each change, so the listener must be set on it again
            // before the async call.
            this.poiSearch = new PoiSearch(this, query);

            poiSearch.setOnPoiSearchListener(this);
            poiSearch.searchPOIAsyn();
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void killMyself() {
        this.finish();
    }

    @Override
    public void onPoiSearched(com.amap.api.services.poisearch.PoiResult result, int code) {
        // Both spinners are stopped first, whatever the code or query, so a stale or failed
        // response still ends a refresh or load-more.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        if (code == 1000) {
            // Example: typing two letters quickly sends two queries; if the first one's response
            // arrives last, it no longer equals query and is dropped.
            if (result != null && result.getQuery() != null) {
                // 只处理当前查询的结果
                if (result.getQuery().equals(query)) {
                    this.poiResult = result;
                    List<PoiItem> list = poiResult.getPois();
                    // Page 0 replaces the list, even when empty; later pages append to it. An
                    // empty later page steps back, as a failed one does.
                    if (pageIndex == 0) {
                        poiItems.clear();
                    }
                    if (list != null && list.size() > 0) {
                        poiItems.addAll(list);
                    } else if (pageIndex > 0) {
                        // Example: an empty reply at page 2 sets pageIndex back to 1, so the next
                        // load-more asks for page 2 again.
                        query.setPageNum(--pageIndex);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        } else if (pageIndex > 0) {
            // The next page failed: step back so that it is asked for again.
            query.setPageNum(--pageIndex);
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Applies ImmersionBar to this window, with ll_title as the title bar.
        ImmersionBar.with(this).titleBar(ll_title).init();
        city = getIntent().getStringExtra("city");
        hint = getIntent().getStringExtra("hint");
        highlightColor = ContextCompat.getColor(this, R.color.c_4a90e2);
        etSearch.setHint(hint);
        // No editor action is set; searches are driven by text changes rather than an action key.
        etSearch.setImeOptions(EditorInfo.IME_NULL);
        // setupRecyclerView must run before setupListeners, which attaches the click listener to
        // the adapter that setupRecyclerView creates.
        setupRecyclerView();
        setupListeners();
        smartRefreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener() {
            // 加载下一页
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Needs a first accepted result, since poiResult starts null; after that pageIndex
                // rises by one, for example from 0 to 1, and the same query object is sent again.
                if (query != null && poiSearch != null && poiResult != null) {
                    pageIndex++;
                    query.setPageNum(pageIndex);
                    poiSearch.searchPOIAsyn();
                }
            }

            // 从头重新查询
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh needs only a query; it resets to page 0, so onPoiSearched replaces the
                // list.
                if (query != null && poiSearch != null) {
                    pageIndex=0;
                    query.setPageNum(pageIndex);
                    poiSearch.searchPOIAsyn();
                }
            }
        });
    }

    private void setupListeners() {
        etSearch.addTextChangedListener(this);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                DeviceUtils.hideSoftKeyboard(SearchLocationActivity.this, etSearch);
                // The tapped PoiItem goes back under "value", and the keyboard is hidden before
                // the screen closes.
                PoiItem item = adapter.getData().get(position);
                Intent intent = new Intent();
                intent.putExtra("value", item);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    private void setupRecyclerView() {
        poiItems = new ArrayList<>();
        // Each row shows the title and snippet, then highlights matches of the current keyword in
        // both with highlightColor.
        adapter = new CommonAdapter<PoiItem>(this, R.layout.adapter_search_location_item, poiItems) {
            @Override
            protected void convert(ViewHolder holder, PoiItem poiItem, int position) {
                holder.setText(R.id.tv_address_name, poiItem.getTitle());
                holder.setText(R.id.tv_address, poiItem.getSnippet());
                TextDisplayUtils.highlightMatches(poiItem.getTitle(), keyword, (TextView) holder.getView(R.id.tv_address_name), highlightColor);
                TextDisplayUtils.highlightMatches(poiItem.getSnippet(), keyword, (TextView) holder.getView(R.id.tv_address), highlightColor);
            }
        };
        com.jess.arms.utils.ArmsUtils.configRecycleView(recyclerView, new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }
}
