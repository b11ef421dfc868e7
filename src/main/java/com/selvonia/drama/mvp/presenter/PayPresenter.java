/*
 * Handles the payment screen's requests: the title lookup, payment info, payment submission and
 * the pay password. Each request method runs on an io thread, delivers on the main thread and
 * hands errors to the shared RxErrorHandler, and each result goes to its own view callback.
 * updatePayTitle reads string resources through the stored Application, so it depends on being
 * called before onDestroy clears that field.
 */
package com.selvonia.drama.mvp.presenter;

import android.app.Application;

import com.selvonia.drama.R;
import com.selvonia.drama.mvp.contract.PaymentContract;
import com.selvonia.drama.mvp.model.entity.NoResult;
import com.selvonia.drama.mvp.model.entity.PayData;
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

//APP--支付界面数据处理类
public class PayPresenter extends BasePresenter<PaymentContract.Model, PaymentContract.View2> {

    /**
     * The RxErrorHandler that every ErrorHandleSubscriber in this presenter reports to; cleared in
     * onDestroy.
     */
    private RxErrorHandler errorHandler;
    private AppManager appManager;
    private Application application;
    private ImageLoader imageLoader;

    public PayPresenter(PaymentContract.Model model, PaymentContract.View2 rootView
            , RxErrorHandler handler, Application application, ImageLoader imageLoader, AppManager appManager) {
        super(model, rootView);
        this.errorHandler = handler;
        this.application = application;
        this.imageLoader = imageLoader;
        this.appManager = appManager;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

    /**
     * Maps an action code to a string resource: 1, 3, 4, 6, 7, 8, 9 and 11 each have their own
     * title. Any other code, such as 2 or 5, matches no case, so setPayTitle receives an empty
     * string.
     */
    public void updatePayTitle(int action) {
        String title = "";
        switch (action) {
            case 1:
                title = application.getString(R.string.app_121);
                break;
            case 3:
                title = application.getString(R.string.app_122);
                break;
            case 4:
                title = application.getString(R.string.app_123);
                break;
            case 6:
                title = application.getString(R.string.app_124);
                break;
            case 7:
                title = application.getString(R.string.app_125);
                break;
            case 8:
                title = application.getString(R.string.app_126);
                break;
            case 9:
                title = application.getString(R.string.app_127);
                break;
            case 11:
                title = application.getString(R.string.app_294);
                break;
        }
        mRootView.setPayTitle(title);
    }

    /**
     * Sends the order id through the model's setPayPassword call and passes the whole result to
     * showPayPsdSetResult without checking its code, so the view decides what a non-zero code
     * means.
     */
    public void queryOrder(String orderId) {
        mModel.setPayPassword(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<Object>(errorHandler) {
                    @Override
                    public void onNext(@NonNull Object data) {
                        handleQueryResult((NoResult) data);
                    }

                    public void handleQueryResult(@NonNull NoResult result) {
                        mRootView.showPayPsdSetResult(result);
                    }
                });
    }

    public void requestPay(Map<String, String> fields) {
        mModel.getPayInfo(fields)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<Object>(errorHandler) {
                    @Override
                    public void onNext(@NonNull Object data) {
                        handlePayData((PayData) data);
                    }

                    // Code 0 hands the full PayData to showPayData; any other code only shows the
                    // server message.
                    public void handlePayData(@NonNull PayData result) {
                        if (result.getCode() == 0) {
                            mRootView.showPayData(result);
                        } else {
                            mRootView.showMessage(result.getMsg());
                        }
                    }
                });
    }

    /**
     * Forwards the submitPayment result unchanged to showPayPsdResult, whatever its code.
     */
    public void checkPayResult(Map<String, String> fields) {
        mModel.submitPayment(fields)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<Object>(errorHandler) {
                    @Override
                    public void onNext(@NonNull Object data) {
                        handleCheckResult((NoResult) data);
                    }

                    public void handleCheckResult(@NonNull NoResult result) {
                        mRootView.showPayPsdResult(result);
                    }
                });
    }

    /**
     * Submits the password fields and passes the result, whatever its code, to setPayPsdView.
     */
    public void setPayPassword(Map<String, String> params) {
        mModel.submitPayPassword(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<Object>(errorHandler) {
                    @Override
                    public void onNext(@NonNull Object data) {
                        handlePasswordResult((NoResult) data);
                    }

                    public void handlePasswordResult(@NonNull NoResult result) {
                        mRootView.setPayPsdView(result);
                    }
                });
    }
}
