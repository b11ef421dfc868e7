/*
 * Loads a paged list of records into a DoingAdapter built with mode 2: page 1 replaces the rows
 * shown and later pages are appended. pageIndex is the state shared by the three public methods.
 * loadNextPage moves it forward and refreshOrderList sets it back to 1, and then each of them
 * calls loadOrderList, which reads it. orderList belongs to the presenter and the adapter wraps
 * it, so adding to it and then calling notifyDataSetChanged updates the screen.
 */
package com.selvonia.drama.mvp.presenter;

import android.app.Application;

import com.selvonia.drama.mvp.contract.DoingPageContract;
import com.selvonia.drama.mvp.model.entity.Doing;
import com.selvonia.drama.mvp.model.entity.DoingList;
import com.selvonia.drama.mvp.ui.adapter.DoingAdapter;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class DoingOrderListPresenter extends BasePresenter<DoingPageContract.DoingPageModel, DoingPageContract.DoingPageView>
{
    private RxErrorHandler errorHandler;
    private Application application;
    private ImageLoader imageLoader;
    private AppManager appManager;

    /**
     * Created on the first successful response, together with orderList, and reused for every
     * later page.
     */
    private DoingAdapter adapter;
    private List<Doing> orderList;
    /**
     * Starts at 1; the pages are 1-based.
     */
    private int pageIndex = 1;

    public DoingOrderListPresenter(DoingPageContract.DoingPageModel model, DoingPageContract.DoingPageView rootView
            , RxErrorHandler handler
            , Application application
            , ImageLoader imageLoader
            , AppManager appManager)
    {
        super(model, rootView);
        this.errorHandler = handler;
        this.application = application;
        this.imageLoader = imageLoader;
        this.appManager = appManager;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

    public void loadOrderList()
    {
        // Records the page this request asks for, so onError can still tell which page failed
        // after pageIndex has changed.
        final int requestedPage = pageIndex;
        mModel.fetchDoingsPage(pageIndex).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action()
                {
                    @Override
                    public void run() throws Exception
                    {
                        mRootView.hideLoading();
                    }
                })
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber(errorHandler)
                {
                    public void handleList(@NonNull DoingList doingList)
                    {
                        if(doingList.getCode() == 0)
                        {
                            if(adapter == null)
                            {
                                orderList = new ArrayList<>();
                                adapter = new DoingAdapter(application, orderList, 2);
                                mRootView.setDoingsAdapter(adapter);
                            }
                            // When pageIndex is 1 the list is cleared before adding, so a refresh
                            // replaces the rows; any higher page is appended after the rows
                            // already shown.
                            if(pageIndex == 1)
                            {
                                orderList.clear();
                            }
                            orderList.addAll(doingList.getList());
                            adapter.notifyDataSetChanged();
                        }
                    }
                    @Override
                    public void onError(@NonNull Throwable t)
                    {
                        super.onError(t);
                        // Example: on page 2, loadNextPage moves to 3; if page 3 fails, pageIndex
                        // goes back to 2, so the next loadNextPage asks for 3 again. If
                        // refreshOrderList has set pageIndex to 1 in the meantime, the values no
                        // longer match and the reset stays; a failed page 1 is never rolled back.
                        if(requestedPage > 1 && pageIndex == requestedPage)
                        {
                            pageIndex = requestedPage - 1;
                        }
                    }
                    @Override
                    public void onNext(@NonNull Object o)
                    {
                        handleList((DoingList)o);
                    }
                });
    }

    /**
     * The index is advanced before the request is sent, which is why onError has to roll it back
     * on failure.
     */
    public void loadNextPage()
    {
        pageIndex ++;
        loadOrderList();
    }

    /**
     * Starts again from page 1, so the next successful response clears orderList before adding its
     * rows.
     */
    public void refreshOrderList()
    {
        pageIndex = 1;
        loadOrderList();
    }
}
