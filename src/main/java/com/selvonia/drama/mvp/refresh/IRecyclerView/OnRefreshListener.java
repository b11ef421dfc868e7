package com.selvonia.drama.mvp.refresh.IRecyclerView;

/**
 * Told when the list's refresh starts, by a pull past the header or by setRefreshing(true).
 */
public interface OnRefreshListener {
    void onRefresh();
}
