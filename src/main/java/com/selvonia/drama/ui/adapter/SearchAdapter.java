/*
 * Chooses the row layout for search list entries by view type and leaves data binding empty.
 * getItemViewType reports the single viewType field for every position, and onCreateViewHolder
 * maps 1 to the dynamic layout and 2 through 6 to the shared friends layout.
 */
package com.selvonia.drama.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.selvonia.drama.R;
import com.selvonia.drama.ui.adapter.base.BaseRecycleAdapter;
import com.selvonia.drama.ui.adapter.base.BaseRecycleViewHolder;
import com.google.gson.JsonObject;

/**
 * 描述 : 主页面子项适配器
 */
public class SearchAdapter extends BaseRecycleAdapter<JsonObject> {
    /**
     * Returned as the view type for every position, so all rows share one layout.
     */
    private int viewType;

    @Override
    public BaseRecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        Context context = parent.getContext();
        if (viewType == 1) {
            return BaseRecycleViewHolder.create(context, parent, R.layout.ad_item_dynamic);
        } else if (viewType == 2) {
            return BaseRecycleViewHolder.create(context, parent, R.layout.ad_item_friends);
        } else if (viewType == 3) {
            return BaseRecycleViewHolder.create(context, parent, R.layout.ad_item_friends);
        } else if (viewType == 4) {
            return BaseRecycleViewHolder.create(context, parent, R.layout.ad_item_friends);
        } else if (viewType == 5) {
            return BaseRecycleViewHolder.create(context, parent, R.layout.ad_item_friends);
        } else if (viewType == 6) {
            return BaseRecycleViewHolder.create(context, parent, R.layout.ad_item_friends);
        }
        // Types outside 1 to 6 get no holder.
        return null;
    }

    @Override
    public void convert(BaseRecycleViewHolder holder, JsonObject item, int position) {
    }

    public int getViewType() {
        return viewType;
    }

    @Override
    public int getItemViewType(int position) {
        return getViewType();
    }

    protected SearchAdapter(Context context) {
        // Layouts are chosen in onCreateViewHolder, and the base receives layout id 0 and a null
        // list.
        super(context, 0, null);
    }

}
