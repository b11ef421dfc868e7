package com.selvonia.drama.mvp.ui.adapter.baseadapter.base;

/**
 * One kind of row of a {@link com.selvonia.drama.mvp.ui.adapter.baseadapter.MultiItemTypeAdapter}:
 * its layout, which items it draws, and how it binds one.
 */
public interface ItemViewDelegate<T> {

    int getLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
