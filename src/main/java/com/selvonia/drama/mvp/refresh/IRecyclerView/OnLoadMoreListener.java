package com.selvonia.drama.mvp.refresh.IRecyclerView;

/**
 * Told when the list has been scrolled to its last row while load-more is enabled.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
