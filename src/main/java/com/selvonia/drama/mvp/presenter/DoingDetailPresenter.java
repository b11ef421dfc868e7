/*
 * Loads one record's detail and sends delete and update requests for it, all keyed by the same
 * orderId string. Each of the three methods runs its model call on the io scheduler and retries a
 * failed call up to 3 times, 2 seconds apart. It then switches to the main thread, hides the
 * loading indicator in doFinally and binds to the view's lifecycle. Only loadDetail also composes
 * RxUtils.loadingTransformer. An error that is still there after the retries goes to errorHandler.
 */
package com.selvonia.drama.mvp.presenter;

import android.app.Application;

import com.selvonia.drama.app.utils.RxUtils;
import com.selvonia.drama.mvp.contract.DoingDetailContract;
import com.selvonia.drama.mvp.model.entity.DoingDetail;
import com.selvonia.drama.mvp.model.entity.NoResult;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class DoingDetailPresenter extends BasePresenter<DoingDetailContract.DoingDetailModel2, DoingDetailContract.DoingDetailView>
{
    private RxErrorHandler errorHandler;
    private Application application;
    private ImageLoader imageLoader;
    private AppManager appManager;

    public DoingDetailPresenter(DoingDetailContract.DoingDetailModel2 model, DoingDetailContract.DoingDetailView rootView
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

    public void loadDetail(String orderId)
    {
        // retryWhen sits before observeOn, so each retry subscribes to fetchDoingDetail again on
        // the io scheduler, and the main thread sees only the final outcome.
        mModel.fetchDoingDetail(orderId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mRootView.hideLoading())
                .compose(RxUtils.loadingTransformer())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber(errorHandler)
                {
                    // Only code 0 updates the view, with detail.getInfo(); any other code leaves
                    // the screen as it was, without a message.
                    public void handleDetail(DoingDetail detail)
                    {
                        if(detail.getCode() == 0)
                        {
                            mRootView.showDoingInfo(detail.getInfo());
                        }
                    }

                    @Override
                    public void onNext(Object o)
                    {
                        handleDetail((DoingDetail)o);
                    }
                });
    }

    public void removeDoing(String orderId)
    {
        // Uses the same retry and thread steps as loadDetail but without loadingTransformer.
        mModel.deleteDoing(orderId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mRootView.hideLoading())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber(errorHandler)
                {
                    // The server's message is shown for every code, success or not.
                    public void handleResult(NoResult result)
                    {
                        mRootView.showMessage(result.getMsg());
                        if(result.getCode() == 0)
                        {

                        }
                    }
                    @Override
                    public void onNext(Object o)
                    {
                        handleResult((NoResult)o);
                    }
                });
    }

    public void applyDoing(String orderId)
    {
        // Uses the same steps as removeDoing, calling updateDoing with the same orderId.
        mModel.updateDoing(orderId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mRootView.hideLoading())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber(errorHandler)
                {
                    // As in removeDoing, the server's message is shown whatever the code.
                    public void handleResult(NoResult result)
                    {
                        mRootView.showMessage(result.getMsg());
                        if(result.getCode() == 0)
                        {

                        }
                    }
                    @Override
                    public void onNext(Object o)
                    {
                        handleResult((NoResult)o);
                    }
                });
    }
}
