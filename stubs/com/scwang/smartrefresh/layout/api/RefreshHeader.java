package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for SmartRefreshLayout 1.0.5's RefreshHeader: the header a refresh layout moves while
 * refreshing, as handed to the multi-purpose listener's header callbacks.
 */
public interface RefreshHeader {
}
