/*
 * Searches records by a key string and shows the results in a DoingAdapter built with mode 1.
 * loadMoveList runs the model call on the io scheduler, delivers on the main thread, binds to the
 * view's lifecycle and sends errors to errorHandler. The adapter field is the only state kept
 * between calls, so repeated searches reuse one adapter instead of attaching a new one.
 */
package com.selvonia.drama.mvp.presenter;

import android.app.Application;

import com.selvonia.drama.mvp.contract.DoingSearchContract;
import com.selvonia.drama.mvp.model.entity.DoingList;
import com.selvonia.drama.mvp.ui.adapter.DoingAdapter;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class DoingMoveListPresenter extends BasePresenter<DoingSearchContract.DoingSearchModel, DoingSearchContract.DoingSearchView>
{
    private RxErrorHandler errorHandler;
    private Application application;
    private ImageLoader imageLoader;
    private AppManager appManager;
    /**
     * Built once from the first successful response and then kept for the presenter's life; later
     * responses refill it.
     */
    private DoingAdapter adapter;

    public DoingMoveListPresenter(DoingSearchContract.DoingSearchModel model, DoingSearchContract.DoingSearchView rootView
            , RxErrorHandler handler
            , Application application
            , ImageLoader imageLoader
            , AppManager appManager)
    {
        // The base class keeps the model and the view; the other four references stay here until
        // onDestroy.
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
     * The key goes to fetchDoingsByKey unchanged, and each successful response replaces the whole
     * result, with no paging. If two searches overlap, each response is applied as it arrives, so
     * the last one to arrive decides what is shown.
     */
    public void loadMoveList(String key)
    {
        mModel.fetchDoingsByKey(key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber(errorHandler)
                {
                    public void handleList(@NonNull DoingList list)
                    {
                        if(list.getCode() == 0)
                        {
                            // The first successful response builds and attaches the adapter.
                            // Later responses replace its items with their own list.
                            // Non-zero codes are ignored.
                            if(adapter == null)
                            {
                                // The first list goes straight into the constructor and
                                // setSearchAdapter is called only here, so the view is given an
                                // adapter only once.
                                adapter = new DoingAdapter(application, list.getList(), 1);
                                mRootView.setSearchAdapter(adapter);
                            }
                            else
                            {
                                adapter.getItems().clear();
                                // getList must return a non-null list here, because addAll(null)
                                // throws NullPointerException.
                                adapter.getItems().addAll(list.getList());
                                adapter.notifyDataSetChanged();
                            }

                        }
                    }
                    @Override
                    public void onNext(@NonNull Object o)
                    {
                        // The cast assumes the model emits DoingList; any other type throws
                        // ClassCastException.
                        handleList((DoingList)o);
                    }
                });
    }
}
