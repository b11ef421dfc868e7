/*
 * Shows post child entries in ad_post_item rows. Every PostHolder is handed the same selectedIds
 * list the caller passed in.
 */
package com.selvonia.drama.mvp.ui.adapter;

import android.view.View;

import com.selvonia.drama.R;
import com.selvonia.drama.mvp.model.entity.Post;
import com.selvonia.drama.mvp.ui.holder.PostHolder;
import com.jess.arms.base.BaseHolder;
import com.jess.arms.base.DefaultAdapter;

import java.util.ArrayList;
import java.util.List;

public class PostAdapter extends DefaultAdapter<Post.ListBean.ChildBean> {
    /**
     * The caller's own list object, stored without copying and shared by every holder.
     */
    private ArrayList<String> selectedIds;

    public PostAdapter(List<Post.ListBean.ChildBean> infos, ArrayList<String> selectedIds) {
        super(infos);
        this.selectedIds = selectedIds;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.ad_post_item;
    }

    @Override
    public BaseHolder<Post.ListBean.ChildBean> getHolder(View view, int i) {
        return new PostHolder(view, selectedIds);
    }


}
