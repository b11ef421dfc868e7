/*
 * Loads a list of records, filtered and paged by a parameter map, into a DoingAdapter built with
 * mode 1. loadDoings retries a failed call up to 3 times, 2 seconds apart, and delivers on the
 * main thread. It also hides the loading indicator in doFinally and binds to the view's lifecycle.
 * The adapter field lasts across calls: the first success creates and attaches it, and later
 * successes clear or append according to the "page" entry of the map.
 */
package com.selvonia.drama.mvp.presenter;

import android.app.Application;

import com.selvonia.drama.mvp.contract.DoingListContract;
import com.selvonia.drama.mvp.model.entity.DoingList;
import com.selvonia.drama.mvp.ui.adapter.DoingAdapter;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class DoingPresenter extends BasePresenter<DoingListContract.DoingListModel, DoingListContract.DoingListView>
{
    private RxErrorHandler errorHandler;
    private Application application;
    private ImageLoader imageLoader;
    private AppManager appManager;
    private DoingAdapter adapter;

    public DoingPresenter(DoingListContract.DoingListModel model, DoingListContract.DoingListView rootView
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

    /**
     * Once the adapter exists, params must hold an Integer under "page": a missing entry throws
     * NullPointerException at intValue, and any other type throws ClassCastException. Example:
     * page 1 replaces the rows with the response, and page 2 adds its rows after the ones shown.
     * The very first success builds the adapter from its list whatever the page.
     */
    public void loadDoings(Map<String, Object> params)
    {
        mModel.fetchDoings(params).subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mRootView.hideLoading())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber(errorHandler)
                {
                    public void handleList(DoingList list)
                    {
                        if(list.getCode() == 0)
                        {
                            if(adapter == null)
                            {
                                adapter = new DoingAdapter(application, list.getList(), 1);
                                mRootView.setDoingAdapter(adapter);
                            }
                            else
                            {
                                // The map is read when the response arrives, not when the request
                                // is sent, so a change to the same map made in between changes
                                // whether rows are cleared or appended.
                                if(((Integer)params.get("page")).intValue() == 1)
                                {
                                    adapter.getItems().clear();
                                }
                                adapter.getItems().addAll(list.getList());
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                    @Override
                    public void onNext(Object o)
                    {
                        // The cast assumes the model emits DoingList; any other type throws
                        // ClassCastException.
                        handleList((DoingList)o);
                    }
                });
    }
}
