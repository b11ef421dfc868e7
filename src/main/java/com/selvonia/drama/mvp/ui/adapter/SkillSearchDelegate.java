/*
 * Renders the skills section of search results, for type 5 only, as a title with the size of
 * getList5 and a nested vertical SkillAdapter list with 10 dp side padding, rebuilt on each bind.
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

public class SkillSearchDelegate
        implements ItemViewDelegate<SearchData> {

    Context context;
    private int padding;
    public SkillSearchDelegate(Context context) {
        this.context = context;
        padding = (int) DeviceUtils.dpToPixel(context, 10);

    }

    @Override
    public int getLayoutId() {
        return R.layout.one_search;
    }

    @Override
    public void convert(ViewHolder holder, SearchData searchData, int position) {
        // getList5 must be non-null here, because its size goes into the title before any check.
        holder.setText(R.id.tv_title,"相关技能 " + searchData.getList5().size());
        holder.setText(R.id.tv_title_sub,"更多技能");
        RecyclerView rec_view = (RecyclerView) holder.getView(R.id.rec_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // Auto-measure lets the nested list size itself to its content inside the outer row.
        layoutManager.setAutoMeasureEnabled(true);
        ArmsUtils.configRecycleView(rec_view,layoutManager);
        rec_view.setPadding(padding,0,padding,0);
        rec_view.setAdapter(new SkillAdapter(context,searchData.getList5()));
    }

    @Override
    public boolean isForViewType(SearchData item, int position) {
        return item.getType() == 5;
    }
}
