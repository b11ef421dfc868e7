package com.selvonia.drama.mvp.ui.adapter;

import android.view.View;

import com.selvonia.drama.R;
import com.selvonia.drama.mvp.model.entity.Comment;
import com.selvonia.drama.mvp.ui.holder.DynConHolder;
import com.jess.arms.base.BaseHolder;
import com.jess.arms.base.DefaultAdapter;

import java.util.List;

public class DynConAdapter extends DefaultAdapter<Comment> {
    public DynConAdapter(List<Comment> infos) {
        super(infos);
    }

    /**
     * Every view type uses the ad_dyn_con layout, and every holder is a DynConHolder created with
     * the value 2.
     */
    @Override
    public int a(int viewType) {
        return R.layout.ad_dyn_con;
    }

    @Override
    public BaseHolder<Comment> a(View v,int viewType) {
        return new DynConHolder(v,2);
    }

}
