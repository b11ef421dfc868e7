package com.selvonia.drama.mvp.refresh.IRecyclerView;

/**
 * The view on top of an {@link IRecyclerView} that follows a pull: onPullStart when a pull begins
 * (scrollRange is the height a pull must pass to refresh), onPullMove with the pulled height,
 * onRelease when the finger lifts, onRefreshing while the refresh runs, onStop when it ends and
 * onReset once the header is closed again.
 */
public interface RefreshHeader {
    void onPullStart(boolean refreshing, int scrollRange, int refreshHeight);

    void onPullMove(boolean refreshing, boolean stick, int currentPos);

    void onRelease();

    void onRefreshing();

    void onStop();

    void onReset();
}
