/*
 * Renders one search-result section for type 3 or type 4 data as a title bar with the item count
 * and a nested vertical list built from the matching list. Each bind creates a fresh
 * DoingSearchAdapter, so the only thing shared between rows is the title bar field. The title bar
 * shows only for the section at position 0.
 */
package com.selvonia.drama.mvp.ui.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.selvonia.drama.R;
import com.selvonia.drama.mvp.model.entity.SearchData;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.base.ViewHolder;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.base.ItemViewDelegate;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DeviceUtils;

public class DoingSearchDelegate
        implements ItemViewDelegate<SearchData> {

    /**
     * Overwritten on each convert with the bound row's title bar and read back only within that
     * call.
     */
    private RelativeLayout titleLayout;
    Context context;
    int padding;
    public DoingSearchDelegate(Context context) {
        this.context = context;
        // 10 dp converted to pixels, used as the nested list's left and right padding.
        padding = (int) DeviceUtils.dpToPixel(context, 10);
    }

    @Override
    public int getLayoutId() {
        return R.layout.one_search;
    }

    @Override
    public void convert(ViewHolder holder, SearchData searchData, int position) {
        RecyclerView rec_view = (RecyclerView) holder.getView(R.id.rec_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        ArmsUtils.configRecycleView(rec_view,layoutManager);
        rec_view.setPadding(padding,0,padding,0);
        layoutManager.setAutoMeasureEnabled(true);
        // isForViewType admits only 3 and 4, so one of these branches always runs; type 4 reads
        // getList4 and type 3 reads getList1.
        if (searchData.getType() == 4){
            holder.setText(R.id.tv_title,"相关活动 " + searchData.getList4().size());
            holder.setText(R.id.tv_title_sub,"更多活动");
            rec_view.setAdapter(new DoingSearchAdapter(context,searchData.getList4(),searchData.getType()));
        }
        else if (searchData.getType() == 3){
            holder.setText(R.id.tv_title,"相关通告  " + searchData.getList1().size());
            holder.setText(R.id.tv_title_sub,"更多通告");
            rec_view.setAdapter(new DoingSearchAdapter(context,searchData.getList1(),searchData.getType()));
        }
        titleLayout = (RelativeLayout) holder.getView(R.id.rl_title_s);
        // Only the first section of the outer list keeps its header and later rows hide it; the
        // else branch also resets a recycled row that showed the header before.
        if (position == 0){
            titleLayout.setVisibility(View.VISIBLE);
        }else {
            titleLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isForViewType(SearchData item, int position) {
        return item.getType() == 4 || item.getType() == 3;
    }
}
