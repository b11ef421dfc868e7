/*
 * Creates an order through the model and, when creation succeeds, loads that order's detail and
 * shows it. createOrder chains into loadOrderDetail, which can also be called on its own. Both run
 * the request on an io thread, deliver on the main thread and are bound to the view's lifecycle.
 * Errors go to the shared RxErrorHandler.
 */
package com.selvonia.drama.mvp.presenter;

import android.app.Application;

import com.selvonia.drama.mvp.contract.OrderContract;
import com.selvonia.drama.mvp.model.entity.NoResult;
import com.selvonia.drama.mvp.model.entity.OrderDetailData;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

//APP--订单界面数据处理类
public class OrderDetailPresenter extends BasePresenter<OrderContract.Model, OrderContract.View2> {
    private RxErrorHandler errorHandler;
    private Application application;
    private ImageLoader imageLoader;
    private AppManager appManager;

    public OrderDetailPresenter(OrderContract.Model model, OrderContract.View2 rootView
            , RxErrorHandler handler, Application application, ImageLoader imageLoader, AppManager appManager) {
        super(model, rootView);
        this.errorHandler = handler;
        this.application = application;
        this.imageLoader = imageLoader;
        this.appManager = appManager;
    }

    @Override
    public void onDestroy() {
        // Drops the injected references after the base teardown.
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

    /**
     * Only code 0 leads on to loadOrderDetail; other codes end here with nothing shown.
     */
    public void createOrder(Map<String, String> fields) {
        mModel.submitOrder(fields)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<Object>(errorHandler) {
                    @Override
                    public void onNext(@NonNull Object data) {
                        handleCreateResult((NoResult) data);
                    }

                    public void handleCreateResult(@NonNull NoResult result) {
                        if (result.getCode() == 0) {
                            loadOrderDetail();
                        }
                    }
                });
    }

    /**
     * The order number is read from the view when the request is built, so the detail fetched is
     * for whatever number the view holds at that moment.
     */
    public void loadOrderDetail() {
        mModel.getOrderDetail(mRootView.getOrderNo())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<Object>(errorHandler) {
                    @Override
                    public void onNext(@NonNull Object data) {
                        handleOrderDetail((OrderDetailData) data);
                    }

                    public void handleOrderDetail(@NonNull OrderDetailData result) {
                        // Non-zero codes are dropped without a message, and showOrder receives
                        // only the info part of the result.
                        if (result.getCode() == 0) {
                            mRootView.showOrder(result.getInfo());
                        }
                    }
                });
    }
}
