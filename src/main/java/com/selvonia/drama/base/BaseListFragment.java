/*
 * Fragment version of the paged list. onViewCreated sets up the IRecyclerView with a vertical
 * LinearLayoutManager, the footer, the listeners, any header and the adapter, then calls initView
 * and setRightClickListener. Paging works through loadData: a refresh asks for page 1, and each
 * load-more asks for the next page until setNoMoreData clears hasMore. Both result callbacks
 * return early once the fragment's view is gone.
 */
package com.selvonia.drama.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.selvonia.drama.R;
import com.selvonia.drama.mvp.refresh.IRecyclerView.IRecyclerView;
import com.selvonia.drama.mvp.refresh.IRecyclerView.OnLoadMoreListener;
import com.selvonia.drama.mvp.refresh.IRecyclerView.OnRefreshListener;
import com.selvonia.drama.mvp.refresh.LoadMoreFooterView;
import com.selvonia.drama.net.callback.ResponseCallback;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;
import com.selvonia.drama.ui.adapter.base.BaseRecycleAdapter;

public abstract class BaseListFragment<T> extends BaseFragment implements
        OnRefreshListener, OnLoadMoreListener {

    public IRecyclerView recyclerView;

    public LoadMoreFooterView footerView;

    /**
     * Holds the subscriber of the latest loadData call. Each call replaces it.
     */
    public ResultSubscriber requestHelper;

    protected int pageNumber;
    public boolean hasMore = true;
    public RetrofitRequest<T> currentCall;


    protected abstract RetrofitRequest<T> createCall(ResultSubscriber helper);

    /**
     * Receives Object rather than T, because the callback in createListRequest is a raw
     * ResponseCallback.
     */
    protected abstract void onDataLoaded(Object data);

    public boolean isLoadMoreEnabled() {
        return true;
    }

    protected abstract BaseRecycleAdapter<?> createAdapter();

    public boolean isRefreshEnabled() {
        return true;
    }

    public View getHeaderView() {
        return null;
    }

    public boolean isAutoRefresh() {
        return false;
    }

    public Activity getHostActivity() {
        return getActivity();
    }

    protected void setupAdapter() {
        if (recyclerView != null && createAdapter() != null) {
            recyclerView.setIAdapter(createAdapter());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // The layout must contain list_irecyc; the default layout from getLayoutId provides it.
        recyclerView = (IRecyclerView) view.findViewById(R.id.list_irecyc);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        footerView = (LoadMoreFooterView) recyclerView.getLoadMoreFooterView();
        recyclerView.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);
        recyclerView.setRefreshing(isAutoRefresh());
        recyclerView.setLoadMoreEnabled(isLoadMoreEnabled());
        recyclerView.setRefreshEnabled(isRefreshEnabled());
        if (getHeaderView() != null) {
            recyclerView.addHeaderView(getHeaderView());
        }
        setupAdapter();
        initView(view, savedInstanceState);
        setRightClickListener();
    }

    public IRecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Example: a refresh asks for page 1, and two load-mores ask for 2 and 3. After setNoMoreData
     * the next load-more sends nothing and shows THE_END, until a refresh resets hasMore and
     * returns to page 1.
     */
    protected void loadData(boolean refresh) {
        try {
            requestHelper = createListRequest();
            if (refresh) {
                hasMore = true;
                pageNumber = 1;
            } else {
                if (!hasMore) {
                    //加载完毕
                    setFooterTheEnd();
                    return;
                }
                pageNumber ++;
            }
            requestHelper.setPage(pageNumber);
            requestHelper.setRefresh(refresh);
            currentCall = createCall(requestHelper);
            currentCall.perform();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setFooterTheEnd() {
        footerView.setStatus(LoadMoreFooterView.Status.THE_END);
    }

    public void hideFooter() {
        footerView.setStatus(LoadMoreFooterView.Status.GONE);
    }

    public void setNoMoreData() {
        hasMore = false;
        setFooterTheEnd();
    }

    @Override
    public void onLoadMore() {
        // Same rule as in the activity: the footer must be idle, the list must not be empty, and
        // createAdapter must return the adapter that is actually shown.
        if (footerView.isIdle() && createAdapter().getItemCount() > 0) {
            footerView.setStatus(LoadMoreFooterView.Status.LOADING);
            loadData(false);
        }
    }

    @Override
    public void onRefresh() {
        //加载第一页
        footerView.setStatus(LoadMoreFooterView.Status.GONE);
        loadData(true);
    }

    protected ResultSubscriber createListRequest() {
        return new ResultSubscriber<>(new ResponseCallback() {
            @Override
            public void onError(String code, String error) {
                // A null view means the view was destroyed after the request started. Returning
                // here avoids updating the old list and footer.
                if (getView() == null) {
                    return;
                }
                recyclerView.setRefreshing(false);
                footerView.setStatus(LoadMoreFooterView.Status.ERROR);
            }

            @Override
            public void onSuccess(String code, Object data) {
                if (getView() == null) {
                    return;
                }
                recyclerView.setRefreshing(false);
                // onDataLoaded runs before the hasMore check, so calling setNoMoreData inside it
                // leaves the footer at THE_END.
                onDataLoaded(data);
                if (hasMore) {
                    hideFooter();
                }
            }
        }, getHostActivity());
    }
}
