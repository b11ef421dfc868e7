/*
 * Shows a list of strings in ad_post_select_item rows, each bound by a PostSelectHolder; every
 * view type uses the same layout.
 */
package com.selvonia.drama.mvp.ui.adapter;

import android.view.View;

import com.selvonia.drama.R;
import com.selvonia.drama.mvp.ui.holder.PostSelectHolder;
import com.jess.arms.base.BaseHolder;
import com.jess.arms.base.DefaultAdapter;

import java.util.List;

public class PostSelectAdapter extends DefaultAdapter<String> {


    public PostSelectAdapter(List<String> infos) {
        super(infos);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.ad_post_select_item;
    }

    @Override
    public BaseHolder<String> getHolder(View view, int i) {
        return new PostSelectHolder(view);
    }


}
