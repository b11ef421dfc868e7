/*
 * Lets the user search places by keyword and hands the tapped result back to the calling screen.
 * Each text change starts a new city-limited asynchronous POI search for page 0. onPoiSearched
 * accepts a result only when its query equals the current poiQuery, replacing the list for page 0
 * and appending later pages. loadMore advances pageIndex while more pages remain, and loadingMore
 * keeps only one page request pending at a time. A failed page request rolls the index back, and
 * tapping a row returns the PoiItem with RESULT_OK and finishes.
 */
package com.selvonia.drama.mvp.location;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.mvp.refresh.IRecyclerView.IRecyclerView;
import com.selvonia.drama.mvp.refresh.IRecyclerView.OnLoadMoreListener;
import com.selvonia.drama.mvp.refresh.LoadMoreFooterView;
import com.selvonia.drama.ui.adapter.base.BaseRecycleAdapter;
import com.selvonia.drama.ui.adapter.base.BaseRecycleViewHolder;
import com.selvonia.drama.utils.IntentUtils;
import com.selvonia.drama.utils.StringUtils2;

import java.util.List;

/**
 * SearchLocationActivity
 * 搜索地址页面
 */
public class SearchLocationActivity extends BaseActivity
        implements TextWatcher, PoiSearch.OnPoiSearchListener, OnLoadMoreListener {

    private EditText searchEdit;
    private TextView cancelView;
    private IRecyclerView resultList;

    private BaseRecycleAdapter resultAdapter;
    /**
     * Current trimmed search text. convert reads it when a row is bound, so rows bound after a
     * text change are highlighted with the newest keyword.
     */
    private String keyword = "";
    /**
     * Area passed as the third Query argument; setCityLimit(true) keeps results inside it.
     */
    private String city;
    private String hint;              // edit hint text

    /**
     * Resolved once in initView and reused for every row.
     */
    private int highlightColor;       // color used to highlight the keyword

    /**
     * max item number per page
     */
    private static final int POI_PAGE_SIZE = 20;

    /**
     * Query of the latest search. onPoiSearched compares incoming results against it, and loadMore
     * changes its page number and searches again.
     */
    private PoiSearch.Query poiQuery;
    private ProgressDialog progressDialog2 = null;// 搜索时进度条
    /**
     * Last accepted result. Its page count bounds loadMore, and it stays null until a first result
     * is accepted, so loadMore does nothing before then.
     */
    private PoiResult poiResult;
    private PoiSearch poiSearch;
    private LoadMoreFooterView footerView;
    /**
     * Zero-based page of the latest request. For example, after page 0 with getPageCount() of 3,
     * loadMore can still request pages 1 and 2.
     */
    private int pageIndex = 0;
    /**
     * True only between a loadMore request and its callback; it blocks a second page request and
     * selects the rollback path on failure.
     */
    private boolean loadingMore = false;

    /**
     * The caller receives the picked PoiItem through onActivityResult under this request code;
     * city and hint are read back in initView.
     */
    public static void start(Activity activity, String city, String hint) {
        Bundle bundle = new Bundle();
        bundle.putString("city", city);
        bundle.putString("hint", hint);
        bundle.putInt("key_request_code", GaoDeMapActivity.REQUEST_PICK_LOCATION);
        IntentUtils.startActivityForResult(activity, SearchLocationActivity.class, bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_location;
    }

    @Override
    public void initView() {
        super.initView();

        // Missing extras leave city or hint null.
        city = getIntent().getStringExtra("city");
        hint = getIntent().getStringExtra("hint");

        searchEdit = (EditText) findViewById(R.id.et_search);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        resultList = (IRecyclerView) findViewById(R.id.list_irecyc);

        highlightColor = ContextCompat.getColor(currentActivity, R.color.c_4a90e2);

        searchEdit.setHint(hint);

        // Must run before bindListeners, because bindListeners sets the click listener on the
        // adapter that setupResultList creates.
        setupResultList();
        bindListeners();
    }

    private void bindListeners() {

        searchEdit.addTextChangedListener(this);

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        resultAdapter.setClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position maps directly to the adapter's item list, which only ever holds
                // PoiItem objects from onPoiSearched.
                PoiItem item = (PoiItem) resultAdapter.getItem(position);
                Intent intent = new Intent();
                intent.putExtra("value", item);

                setResult(RESULT_OK, intent);

                finish();
            }
        });
    }

    private void setupResultList() {
        // Starts with no items; onPoiSearched fills it.
        resultAdapter = new BaseRecycleAdapter<PoiItem>(currentActivity, R.layout.adapter_search_location_item, null) {

            @Override
            public void convert(BaseRecycleViewHolder holder, PoiItem o, int position) {
                holder.setText2(R.id.tv_address_name, o.getTitle());
                holder.setText2(R.id.tv_address, o.getSnippet());


                // highlight the keyword
                StringUtils2.highlightMatches(o.getTitle(), keyword,
                        (TextView) holder.findView(R.id.tv_address_name), highlightColor);

                StringUtils2.highlightMatches(o.getSnippet(), keyword,
                        (TextView) holder.findView(R.id.tv_address), highlightColor);

            }
        };

        resultList.setOnLoadMoreListener(this);

        // Kept so the search callbacks and loadMore can switch the footer between LOADING and
        // GONE.
        footerView = (LoadMoreFooterView) resultList.getLoadMoreFooterView();
        resultList.setLayoutManager(new LinearLayoutManager(this));
        resultList.setAdapter(resultAdapter);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        // Updated even when the text is blank; a blank keyword starts no search and leaves the
        // current list in place.
        keyword = charSequence.toString().trim();

        // 搜索关键字不为空时才搜索
        if (StringUtils2.isNotEmpty(keyword)) {

            // A new keyword restarts paging at page 0 and drops any pending load-more state.
            pageIndex = 0;
            loadingMore = false;

            poiQuery = new PoiSearch.Query(keyword, "", city);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
            poiQuery.setPageSize(POI_PAGE_SIZE);// 设置每页最多返回多少条poiItem
            poiQuery.setPageNum(pageIndex);// 设置查第一页

            // Limits results to the given city.
            poiQuery.setCityLimit(true);

            // A new PoiSearch is built for every keystroke. Only callbacks whose query equals
            // poiQuery change the list.
            poiSearch = new PoiSearch(SearchLocationActivity.this, poiQuery);
            poiSearch.setOnPoiSearchListener(SearchLocationActivity.this);
            poiSearch.searchPOIAsyn();// 异步搜索
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {

        // Other codes change nothing unless a page request from loadMore is pending.
        if (rCode == 1000) {// 返回成功
            if (result != null && result.getQuery() != null) {  // 搜索poi的结果
                // Filters out results for a query other than the current one.
                if (result.getQuery().equals(poiQuery)) {  // 是否是同一条

                    poiResult = result;
                    loadingMore = false;
                    footerView.setStatus(LoadMoreFooterView.Status.GONE);
                    List<PoiItem> poiItems = poiResult.getPois();  // 取得当前页的poiitem数据，页数从数字0开始
                    // A null or empty page leaves the list unchanged, so a keyword with no hits
                    // keeps showing the earlier rows.
                    if (poiItems != null && poiItems.size() > 0) {
                        // Page 0 replaces the list; later pages are appended below it.
                        if (pageIndex == 0) {
                            resultAdapter.setItems(poiItems);
                        } else {
                            resultAdapter.addItems(poiItems);
                        }
                    }
                }
            }
        } else if (loadingMore) {
            // The next page was not loaded, so step back to let it be requested again.
            pageIndex--;
            // Example: loadMore moved from page 1 to page 2, the request failed, and the index
            // returns to 1 so the next loadMore asks for page 2 again.
            poiQuery.setPageNum(pageIndex);
            loadingMore = false;
            footerView.setStatus(LoadMoreFooterView.Status.GONE);
        }
    }

    @Override
    public void loadMore() {
        // Requires that no page request is pending and that a search has produced an accepted
        // result.
        if (!loadingMore && poiQuery != null && poiSearch != null && poiResult != null) {
            // Pages are zero-based. With a page count of 3, pageIndex 1 gives 2 > 1 and page 2 is
            // fetched; at pageIndex 2 the test fails and the footer is hidden.
            if (poiResult.getPageCount() - 1 > pageIndex) {
                footerView.setStatus(LoadMoreFooterView.Status.LOADING);
                pageIndex++;
                loadingMore = true;
                poiQuery.setPageNum(pageIndex);// 设置查后一页
                // Searches again on the existing PoiSearch after changing poiQuery's page number.
                poiSearch.searchPOIAsyn();
            } else {
                footerView.setStatus(LoadMoreFooterView.Status.GONE);
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }
}
