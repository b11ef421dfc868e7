package com.selvonia.drama.mvp.ui.adapter.baseadapter;

import android.content.Context;

import com.selvonia.drama.mvp.ui.adapter.baseadapter.base.ItemViewDelegate;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.base.ViewHolder;

import java.util.List;

/**
 * Adapter whose rows all use one layout. A subclass binds each row in {@link #convert}, or in
 * {@link #bindItem}, which convert calls unless overridden.
 */
public class CommonAdapter<T> extends MultiItemTypeAdapter<T> {

    protected int mLayoutId;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        super(context, datas);
        mLayoutId = layoutId;
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getLayoutId() {
                return mLayoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return true;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position) {
                CommonAdapter.this.convert(holder, t, position);
            }
        });
    }

    /** Binds the item at this position to its row. */
    protected void convert(ViewHolder holder, T t, int position) {
        bindItem(holder, t, position);
    }

    /** Binds the item at this position to its row, for subclasses that do not override convert. */
    protected void bindItem(ViewHolder holder, T t, int position) {
    }
}
