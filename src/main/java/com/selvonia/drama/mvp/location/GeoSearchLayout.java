/*
 * A LinearLayout that shows a paged list of POIs near a point and highlights one of them as
 * selected. search resets to page 0 and starts an async PoiSearch of 30 items per page within 5000
 * m of the point. onPoiSearched replaces the list on page 0, selecting the first result or a
 * pinned pendingPoi, and appends later pages; onLoadMore asks for the next page until the page
 * count is reached. Tapping a row records its id, redraws the list and tells the
 * MapUpdateListener. selectItem is set as a side effect of binding the row whose id matches
 * selectedPoiId, so getSelectItem reflects the highlighted row only once that row has been bound.
 */
package com.selvonia.drama.mvp.location;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.selvonia.drama.R;
import com.selvonia.drama.mvp.refresh.IRecyclerView.IRecyclerView;
import com.selvonia.drama.mvp.refresh.IRecyclerView.OnLoadMoreListener;
import com.selvonia.drama.mvp.refresh.LoadMoreFooterView;
import com.selvonia.drama.ui.adapter.base.BaseRecycleAdapter;
import com.selvonia.drama.ui.adapter.base.BaseRecycleViewHolder;
import com.selvonia.drama.utils.StringUtils2;

import java.util.ArrayList;

public class GeoSearchLayout extends LinearLayout implements PoiSearch.OnPoiSearchListener, OnLoadMoreListener {
    private Context context;
    private PoiResult poiResult;
    private PoiSearch.Query query;
    private PoiSearch poiSearch;
    /**
     * Zero-based page number of the current query; reset by search and raised by onLoadMore.
     */
    private int pageIndex = 0;
    /**
     * Id of the highlighted row; at most one row matches it when bound.
     */
    private String selectedPoiId;
    /**
     * Set only from bindItem, when the matching row is drawn.
     */
    private PoiItem selectItem = null;
    private MapUpdateListener mapUpdateListener;
    /**
     * A POI to put first and highlight on the next page-0 result, unless that result already
     * starts with it.
     */
    private PoiItem pendingPoi;
    private IRecyclerView recyclerView;
    private LoadMoreFooterView footerView;
    private BaseRecycleAdapter<PoiItem> adapter;

    public GeoSearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GeoSearchLayout(Context context) {
        super(context);
    }

    public GeoSearchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.geo_search_layout, this);
        recyclerView = (IRecyclerView) findViewById(R.id.list_irecyc);
        recyclerView.setOnLoadMoreListener(this);
        footerView = (LoadMoreFooterView) recyclerView.getLoadMoreFooterView();
        adapter = new BaseRecycleAdapter<PoiItem>(context, R.layout.adapter_geo_search_layout_item, null) {
            @Override
            public void bindItem(BaseRecycleViewHolder holder, PoiItem item, int position) {
                TextView tv = (TextView) holder.findView(R.id.tv_location_name);
                tv.setText(item.getTitle());
                TextView tv_s = (TextView) holder.findView(R.id.tv_sbtitle);
                tv_s.setText(item.getSnippet());
                ImageView iv = (ImageView) holder.findView(R.id.iv);
                ImageView iv1 = (ImageView) holder.findView(R.id.iv_right);
                // The highlighted row gets blue text and both icons shown; every other row is
                // reset to grey text and hidden icons, because recycled holders keep the previous
                // row's state.
                if (StringUtils2.isNotEmpty(selectedPoiId) && selectedPoiId.equals(item.getPoiId())) {
                    tv.setTextColor(Color.parseColor("#4A90E2"));
                    tv_s.setTextColor(Color.parseColor("#4A90E2"));
                    iv.setVisibility(VISIBLE);
                    iv1.setVisibility(VISIBLE);
                    // Binding the highlighted row is what makes it available to getSelectItem.
                    setSelectItem(item);
                } else {
                    iv.setVisibility(INVISIBLE);
                    iv1.setVisibility(INVISIBLE);
                    tv.setTextColor(Color.parseColor("#333333"));
                    tv_s.setTextColor(Color.parseColor("#999999"));
                }
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setIAdapter(adapter);
        adapter.setClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                PoiItem item = adapter.getItem(pos);
                // Stores the id instead of the item, so the highlight follows whichever row has
                // that id after refresh rebinds the list.
                selectedPoiId = item.getPoiId();
                adapter.refresh();
                if (mapUpdateListener != null) {
                    mapUpdateListener.onPoiSelected(item);
                }
            }
        });
    }

    protected void search(String keyword, String cityCode, LatLonPoint centerPoint, PoiItem pendingPoi) {
        this.pendingPoi = pendingPoi;
        // Starts a fresh paged query. The query field is replaced even when no search is issued,
        // so results still arriving for an older query fail the equality check in onPoiSearched
        // and are dropped.
        pageIndex = 0;
        query = new PoiSearch.Query("", "", cityCode);
        query.setPageSize(30);
        query.setPageNum(pageIndex);
        if (centerPoint != null) {
            poiSearch = new PoiSearch(context, query);
            poiSearch.setOnPoiSearchListener(this);
            // Limits results to 5000 m around the center point, sorted by distance.
            poiSearch.setBound(new PoiSearch.SearchBound(centerPoint, 5000, true));
            poiSearch.searchPOIAsyn();
        }
    }

    public PoiItem getSelectItem() {
        return selectItem;
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {

    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        //加载更多完成footer消失
        footerView.setStatus(LoadMoreFooterView.Status.GONE);
        if (rCode == 1000 && poiResult != null) {
            // Drops results that belong to a query other than the current one.
            if (poiResult.getQuery() != null && poiResult.getQuery().equals(query)) {
                this.poiResult = poiResult;
                ArrayList<PoiItem> arrayList = this.poiResult.getPois();
                // An empty page changes nothing; on page 0 the previous list stays on screen.
                if (arrayList == null || arrayList.size() == 0) {
                    return;
                }
                // Page 0 highlights the first result. Example: if the first result's id is X and
                // pendingPoi's id is Y, Y is inserted at index 0 and highlighted; if both are X,
                // nothing is inserted.
                if (pageIndex == 0) {
                    selectedPoiId = arrayList.get(0).getPoiId();
                    if (pendingPoi != null) {
                        if (!(StringUtils2.isNotEmpty(selectedPoiId) && selectedPoiId.equals(pendingPoi.getPoiId()))) {
                            arrayList.add(0, pendingPoi);
                            selectedPoiId = pendingPoi.getPoiId();
                            pendingPoi = null;
                        }
                    }
                    adapter.setItems(arrayList);
                    // Posted so that the scroll to the top runs after the list has taken the new
                    // items.
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            recyclerView.moveToPosition(0);
                        }
                    });
                } else {
                    adapter.addItems(arrayList);
                }
            }
        }
    }

    public void setInterfaceUpdataMap(MapUpdateListener mapUpdateListener) {
        this.mapUpdateListener = mapUpdateListener;
    }

    public void setSelectItem(PoiItem selectItem) {
        this.selectItem = selectItem;
    }

    @Override
    public void onLoadMore() {
        // Needs at least one earlier result, since the page count comes from it. Example: with a
        // page count of 3, pageIndex 1 loads page 2, while pageIndex 2 only hides the footer.
        if (query != null && poiSearch != null && poiResult != null) {
            if (poiResult.getPageCount() - 1 > pageIndex) {
                footerView.setStatus(LoadMoreFooterView.Status.LOADING);
                pageIndex++;
                // Reuses the same query and PoiSearch, so the next page keeps the same city and
                // bounds.
                query.setPageNum(pageIndex);
                poiSearch.searchPOIAsyn();
            } else {//没数据，直接隐藏
                footerView.setStatus(LoadMoreFooterView.Status.GONE);

            }
        }
    }
}
