/*
 * Renders the users section of search results for type 1 items. The title carries the size of
 * getList3, and a new UserAdapter over that list fills the nested vertical list, padded 10 dp on
 * each side.
 */
package com.selvonia.drama.mvp.ui.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.selvonia.drama.R;
import com.selvonia.drama.mvp.model.entity.SearchData;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.base.ViewHolder;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.base.ItemViewDelegate;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DeviceUtils;

public class UserSearchDelegate
        implements ItemViewDelegate<SearchData> {

    Context context;
    private int padding;
    public UserSearchDelegate(Context context) {
        this.context = context;
        // Converted once, so each bind reuses the same pixel value.
        padding = (int) DeviceUtils.dpToPixel(context, 10);

    }

    @Override
    public int getLayoutId() {
        return R.layout.one_search;
    }

    @Override
    public void convert(ViewHolder holder, SearchData searchData, int position) {
        // A null getList3 would throw here, before the nested list is set up.
        holder.setText(R.id.tv_title,"相关用户 " + searchData.getList3().size());
        holder.setText(R.id.tv_title_sub,"更多用户");
        RecyclerView rec_view = (RecyclerView) holder.getView(R.id.rec_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        ArmsUtils.configRecycleView(rec_view,layoutManager);
        layoutManager.setAutoMeasureEnabled(true);
        rec_view.setPadding(padding,0,padding,0);
        rec_view.setAdapter(new UserAdapter(searchData.getList3()));

    }

    @Override
    public boolean isForViewType(SearchData item, int position) {
        // Only type 1 is matched here, and the list read in convert is getList3, not getList1.
        return item.getType() == 1;
    }
}
