/*
 * Row holder that only puts its String item into the title TextView, adding no listeners or other
 * state.
 */
package com.selvonia.drama.mvp.ui.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.selvonia.drama.R;
import com.jess.arms.base.BaseHolder;

public class PostSelectHolder extends BaseHolder<String> {
    @BindView(R.id.tv_title)
    TextView tvTile;

    public PostSelectHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setData(String data, int position) {
        tvTile.setText(data);
    }
}
