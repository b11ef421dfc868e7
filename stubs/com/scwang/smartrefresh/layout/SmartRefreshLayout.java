package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

/**
 * Stand-in for SmartRefreshLayout 1.0.5's SmartRefreshLayout: a layout around one content view
 * that runs refreshes and load-mores through the app's listeners. There is no pull gesture and
 * no drawn header: a refresh starts with {@link #autoRefresh()}, a load-more with
 * {@link #autoLoadMore()} or, when auto load-more is on, when the content (the first child) is
 * scrolled to its end.
 * Each stays in progress until the app calls {@link #finishRefresh()} / {@link #finishLoadMore()}.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int STATE_NONE = 0;
    private static final int STATE_REFRESHING = 1;
    private static final int STATE_LOADING = 2;

    private int mState = STATE_NONE;
    private boolean mEnableRefresh = true;
    private boolean mEnableAutoLoadMore = true;
    private boolean mEnableLoadMore = true;
    private final int mHeaderHeight = DensityUtil.dp2px(100);

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private OnMultiPurposeListener mMultiPurposeListener;

    private final View.OnScrollChangeListener mContentScrollListener = new View.OnScrollChangeListener() {
        @Override
        public void onScrollChange(View content, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            if (mEnableLoadMore && mEnableAutoLoadMore && content.canScrollVertically(-1) && !content.canScrollVertically(1)) {
                autoLoadMore();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The first child is the content: scrolling it to its end starts an auto load-more. */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (getChildCount() == 1) {
            child.setOnScrollChangeListener(mContentScrollListener);
        }
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mRefreshListener = listener;
        mLoadMoreListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        mMultiPurposeListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    /**
     * Starts a refresh as if the header had been pulled out: the multi-purpose listener sees the
     * header fully out, then the refresh listener runs. Returns false when refresh is disabled or
     * a refresh or load-more is already running.
     */
    @Override
    public boolean autoRefresh() {
        if (!mEnableRefresh || mState != STATE_NONE) {
            return false;
        }
        mState = STATE_REFRESHING;
        if (mMultiPurposeListener != null) {
            mMultiPurposeListener.onHeaderPulling(null, 1f, mHeaderHeight, mHeaderHeight, mHeaderHeight);
        }
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
        return true;
    }

    /**
     * Starts a load-more through the load-more listener. Returns false when load-more is disabled,
     * there is no listener, or a refresh or load-more is already running.
     */
    @Override
    public boolean autoLoadMore() {
        if (!mEnableLoadMore || mState != STATE_NONE || mLoadMoreListener == null) {
            return false;
        }
        mState = STATE_LOADING;
        mLoadMoreListener.onLoadMore(this);
        return true;
    }

    /** Ends a running refresh; the multi-purpose listener sees the header go back in. */
    @Override
    public SmartRefreshLayout finishRefresh() {
        if (mState == STATE_REFRESHING) {
            mState = STATE_NONE;
            if (mMultiPurposeListener != null) {
                mMultiPurposeListener.onHeaderReleasing(null, 0f, 0, mHeaderHeight, mHeaderHeight);
            }
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        if (mState == STATE_LOADING) {
            mState = STATE_NONE;
        }
        return this;
    }

    @Override
    public boolean isRefreshing() {
        return mState == STATE_REFRESHING;
    }
}
