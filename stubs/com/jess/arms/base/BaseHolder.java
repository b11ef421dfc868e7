package com.jess.arms.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jess.arms.utils.ThirdViewUtil;

/** Stand-in for MVPArms' BaseHolder: a ViewHolder whose ButterKnife views are bound from its item view. */
public abstract class BaseHolder<T> extends RecyclerView.ViewHolder {
    protected final String TAG = this.getClass().getSimpleName();

    public BaseHolder(View itemView) {
        super(itemView);
        ThirdViewUtil.bindTarget(this, itemView);
    }

    /** Shows data, the item at position. */
    public abstract void setData(T data, int position);

    /** Releases what the holder holds (e.g. image loads); called by DefaultAdapter.releaseAllHolder. */
    protected void onRelease() {
    }
}
