/*
 * Paged list screen built on BaseActivity. Its initView hook sets up the IRecyclerView, the
 * load-more footer, the listeners, the adapter and any header or footer view. Pull-to-refresh and
 * load-more both call loadData, which tracks pageNumber and hasMore and builds a ResultSubscriber.
 * That subscriber's callback stops the spinner and sets the footer state, and the subclass's
 * createCall turns it into a request. hasMore becomes false only through setNoMoreData, which a
 * subclass calls, for example from onDataLoaded, when the last page has arrived.
 */
package com.selvonia.drama.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

public abstract class BaseListActivity<T> extends BaseActivity implements
        OnRefreshListener, OnLoadMoreListener {

    protected IRecyclerView recyclerView;

    public RetrofitRequest<T> currentCall;
    public ResultSubscriber requestHelper;


    private LoadMoreFooterView footerView;

    public int pageNumber;
    public boolean hasMore = true;


    protected abstract RetrofitRequest<T> createCall(ResultSubscriber helper);

    protected abstract void onDataLoaded(T data);

    /**
     * Each call cancels the previous subscriber before making a new one, so onDestroy need cancel
     * only the latest one. Example: a refresh asks for page 1 and three load-mores ask for 2, 3 and 4. Once
     * setNoMoreData has run, the next load-more sends no request and shows THE_END.
     */
    protected void loadData(boolean refresh) {
        try {
            if (requestHelper != null) {
                requestHelper.cancel();
            }
            // A fresh subscriber is created for each request, after the previous one has been
            // cancelled.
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
            // A throw while building or starting the call is only printed. The footer keeps
            // whatever status it had, such as LOADING set by onLoadMore.
            currentCall.perform();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setFooterTheEnd() {
        // footerView is assigned in initView, so these footer methods need initView to have run.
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
    public int getLayoutId() {
        return R.layout.base_list_fragments;
    }

    @Override
    public void initView() {
        super.initView();
        recyclerView = (IRecyclerView) findViewById(R.id.list_irecyc);
        recyclerView.setLayoutManager(createLayoutManager());
        footerView = (LoadMoreFooterView) recyclerView.getLoadMoreFooterView();
        recyclerView.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);
        setupAdapter();
        if (getHeaderView() != null) {
            recyclerView.addHeaderView(getHeaderView());
        }
        if (getFooterView() != null) {
            recyclerView.addFooterView(getFooterView());
        }
        recyclerView.setLoadMoreEnabled(isLoadMoreEnabled());
        recyclerView.setRefreshEnabled(isRefreshEnabled());
        recyclerView.setRefreshing(isAutoRefresh());
    }

    protected abstract BaseRecycleAdapter<?> createAdapter();

    protected ResultSubscriber createListRequest() {
        // On error the footer shows ERROR. On success onDataLoaded runs before the hasMore check,
        // so a setNoMoreData call inside it keeps THE_END instead of hiding the footer.
        return new ResultSubscriber<>(new ResponseCallback<T>() {
            @Override
            public void onError(String code, String error) {
                recyclerView.setRefreshing(false);
                footerView.setStatus(LoadMoreFooterView.Status.ERROR);
            }

            @Override
            public void onSuccess(String code, T data) {
                recyclerView.setRefreshing(false);
                onDataLoaded(data);
                if (hasMore) {
                    hideFooter();
                }
            }
        }, this);
    }

    protected View getFooterView() {
        return null;

    }


    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

    public boolean isLoadMoreEnabled() {
        return true;
    }

    public boolean isRefreshEnabled() {
        return true;
    }

    public View getHeaderView() {
        return null;
    }

    public boolean isAutoRefresh() {
        return false;
    }


    protected void setupAdapter() {
        // createAdapter is called more than once here and again in onLoadMore. It must return the
        // same adapter each time, or the item count is read from a different adapter than the one
        // shown.
        if (recyclerView != null && createAdapter() != null) {
            recyclerView.setIAdapter(createAdapter());
        }
    }

    @Override
    public void onLoadMore() {
        // Loads more only when the footer reports idle and the list already has items, so an empty
        // list never asks for page 2.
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

    public IRecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requestHelper != null) {
            // Cancels the latest request so its callback does not touch the views of a destroyed
            // screen.
            requestHelper.cancel();
        }
    }
}
