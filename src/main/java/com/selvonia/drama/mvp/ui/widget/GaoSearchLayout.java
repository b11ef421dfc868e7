/*
 * Paged list of nearby points of interest from the AMap search service. searchPois resets paging
 * and starts an asynchronous search around a centre point. onPoiSearched takes each page and keeps
 * only results for the current query. On the first page it picks a selected item, optionally
 * placing a caller-supplied item at the top; later pages are appended. onLoadMore requests the
 * next page, and the selection is held as a POI id that the adapter highlights while a row tap
 * moves it.
 */
package com.selvonia.drama.mvp.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiSearch;
import com.selvonia.drama.R;
import com.selvonia.drama.app.utils.TextDisplayUtils;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.CommonAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.MultiItemTypeAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.base.ViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Nearby-POI list. It shows paged search results, highlights the row whose id matches
 * selectedPoiId, and requests further pages through the one-argument onLoadMore(refreshLayout) callback.
 */
public class GaoSearchLayout extends LinearLayout implements PoiSearch.OnPoiSearchListener, com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    

    public GaoSearchLayout(Context context) {
        super(context);
    }

    public GaoSearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GaoSearchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }


    /**
     * poiItems is the adapter's backing list. It is cleared and refilled in place, so the adapter
     * keeps the same reference.
     */
    private Context context;
    private CommonAdapter adapter;
    private List<PoiItem> poiItems;


    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.gao_search_layout, this);
        com.jess.arms.utils.ThirdViewUtil.bindTarget(this, this);
        poiItems = new ArrayList<>();
        // A row whose id equals selectedPoiId is drawn highlighted with both icons shown, and it
        // is also stored as selectedItem. So getSelectItem returns the last highlighted row that
        // was bound, and it is null until one is bound.
        adapter = new CommonAdapter<PoiItem>(context, R.layout.adapter_geo_search_layout_item, poiItems) {
            @Override
            protected void convert(ViewHolder holder, PoiItem poiItem, int position) {
                TextView titleView = holder.getView(R.id.tv_location_name);
                titleView.setText(poiItem.getTitle());
                TextView subtitleView = holder.getView(R.id.tv_sbtitle);
                subtitleView.setText(poiItem.getSnippet() );

                ImageView iv = holder.getView(R.id.iv);
                ImageView ivr = holder.getView(R.id.iv_right);

                if (TextDisplayUtils.hasText(selectedPoiId) && selectedPoiId.equals(poiItem.getPoiId())) {
                    titleView.setTextColor(Color.parseColor("#4A90E2"));
                    subtitleView.setTextColor(Color.parseColor("#4A90E2"));
                    iv.setVisibility(View.VISIBLE);
                    ivr.setVisibility(View.VISIBLE);
                    setSelectItem(poiItem);
                } else {
                    iv.setVisibility(View.INVISIBLE);
                    ivr.setVisibility(View.INVISIBLE);
                    titleView.setTextColor(Color.parseColor("#333333"));
                    subtitleView.setTextColor(Color.parseColor("#999999"));
                }
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The tapped item becomes the selection by id. The full refresh redraws the old
                // and new rows, and binding then updates selectedItem.
                PoiItem model = (PoiItem) adapter.getDatas().get(position);

                selectedPoiId = model.getPoiId();

                adapter.notifyDataSetChanged();

                if (mapUpdateListener != null) {
                    mapUpdateListener.onPoiSelected(model);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(this);
    }

    /**
     * POI信息查询回调方法
     */
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }


    /**
     * POI信息查询回调方法
     */
    @Override
    public void onPoiSearched(com.amap.api.services.poisearch.PoiResult result, int rcode) {
        // Load-more is finished on every reply, successful or not, so the footer does not stay in
        // its loading state.
        smartRefreshLayout.finishLoadMore();
        if (rcode == 1000) {
            // Comparing with the current query drops replies to an earlier search that was started
            // before searchPois was called again. Only result code 1000 is processed.
            if (result != null && result.getQuery() != null
                    && result.getQuery().equals(query)) {  // 是否是同一条
                poiResult = result;
                ArrayList<PoiItem> _poiItems = poiResult.getPois();// 取得当前页的poiitem数据


                // A null or empty page changes nothing and leaves the previous list on screen.
                if (_poiItems!=null&&_poiItems.size()!=0){
                    if (currentPage == 0) {
                        selectedPoiId = _poiItems.get(0).getPoiId();

                        // initialPoi is placed first unless the first result already has its id.
                        // With results A and C and an initialPoi B, the list becomes B, A, C with
                        // B selected. initialPoi is then cleared, so it is inserted only once.
                        if (initialPoi!=null&&(!TextDisplayUtils.hasText(selectedPoiId)||!selectedPoiId.equals(initialPoi.getPoiId()))){

                            _poiItems.add(0, initialPoi);
                            selectedPoiId  = initialPoi.getPoiId();
                            initialPoi  =null;
                        }

                        poiItems.clear();
                        poiItems.addAll(_poiItems);
                        // Posted so the scroll runs after the adapter update below has been
                        // applied.
                        recyclerView.post(() -> recyclerView.smoothScrollToPosition(0));
                    } else {
                        poiItems.addAll(_poiItems);
                    }
                    adapter.notifyDataSetChanged();
                }

            }
        }
    }


    /**
     * query, poiSearch and poiResult persist between pages, so onLoadMore can rerun the same
     * search with the next page number.
     */
    private PoiSearch.Query query;// Poi查询条件类
    private PoiSearch poiSearch;// POI搜索
    private com.amap.api.services.poisearch.PoiResult poiResult; // poi返回的结果
    private int currentPage = 0;// 当前页面，从0开始计数
    /**
     * initialPoi is a caller-supplied item to show first on page 0, cleared once it has been
     * inserted. selectedPoiId is the id of the highlighted row.
     */
    private PoiItem initialPoi ;
    private String selectedPoiId;
    private PoiItem selectedItem = null;
    private OnPoiSelectListener mapUpdateListener;



    /**
     * Each call starts again at page 0, with up to 30 items per page within cityCode. With a null
     * center no search is started, although the query and paging state are still reset.
     */
    public void searchPois(String key,String cityCode ,LatLonPoint center ,  PoiItem _initialPoi) {
        initialPoi = _initialPoi;
        currentPage = 0;
        query = new PoiSearch.Query("", "", cityCode);
        query.setPageSize(30);// 设置每页最多返回多少条poiitem
        query.setPageNum(currentPage);// 设置查第一页


        if (center != null) {
            poiSearch = new PoiSearch(context, query);
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.setBound(new PoiSearch.SearchBound(center, 5000, true));//设置周边搜索的中心点以及区域
            poiSearch.searchPOIAsyn();    //周边搜索
        }
    }

    @Override
    public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        // Pages advance only after a first result has arrived. They go on while currentPage is
        // below poiResult.getPageCount() - 1; for example, a page count of 3 allows pages 1 and 2 after page 0.
        if (query != null && poiSearch != null && poiResult != null) {
            if (poiResult.getPageCount() - 1 > currentPage) {
                currentPage++;
                query.setPageNum(currentPage); // 设置查询页码
                poiSearch.searchPOIAsyn();
                return;
            }
        }
        // Reached when there is no earlier result or no further page, so the footer is closed
        // without sending a request.
        refreshLayout.finishLoadMore();

    }

    public PoiItem getSelectItem() {
        return selectedItem;
    }


    public interface OnPoiSelectListener {
        void onPoiSelected(PoiItem item);
    }




    /**
     * The listener is called only on row taps, not when page 0 selects an item by itself.
     */
    public void setInterfaceUpdataMap(OnPoiSelectListener _mapUpdateListener) {
        mapUpdateListener = _mapUpdateListener;
    }

    public void setSelectItem(PoiItem selectedItem) {
        this.selectedItem = selectedItem;
    }
}
