package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Stand-in for SmartRefreshLayout 1.0.5's OnLoadMoreListener: called when a load-more starts. */
public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
