/*
 * Loads the member center's data: a pay order for a chosen id and the current member info, each
 * shown on the view when the reply's code is 0. Both requests retry on failure, run on the io
 * scheduler, deliver on the main thread and stop with the view's lifecycle. Each also hides the
 * loading indicator in doFinally, whatever the outcome. The injected references are cleared in
 * onDestroy.
 */
package com.selvonia.drama.mvp.presenter;

import android.app.Application;

import com.selvonia.drama.mvp.contract.MemberContract;
import com.selvonia.drama.mvp.model.entity.MemberInfo;
import com.selvonia.drama.mvp.model.entity.PayData;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * MemberCenterPresenter
 */
public class MemberCenterPresenter extends BasePresenter<MemberContract.MemberModel, MemberContract.MemberView> {

    private RxErrorHandler errorHandler;
    private Application application;
    private ImageLoader imageLoader;
    private AppManager appManager;

    public MemberCenterPresenter(MemberContract.MemberModel model, MemberContract.MemberView rootView, RxErrorHandler errorHandler,Application application,ImageLoader imageLoader,AppManager appManager) {
        super(model, rootView);

        this.errorHandler=errorHandler;
        this.application=application;
        this.imageLoader=imageLoader;
        this.appManager=appManager;

    }

    /**
     * retryWhen sits after subscribeOn, so a failed order request is resubscribed up to 3 times
     * with a 2 second pause before the error reaches the error handler. doFinally then hides the
     * loading indicator.
     */
    public void loadPayData(final int id){
        mModel.createPayOrder(id)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(()->{
                    mRootView.hideLoading();
                })
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<PayData>(errorHandler) {
                    public void handlePayData(PayData payData) {
                        //开始下单或者创建订单失败提示
                        if(payData.getCode()==0) {
                            mRootView.showPayData(payData);
                        }else {
                            //下单失败弹出失败原因
                            mRootView.showMessage(payData.getMsg());
                        }
                    }

                    @Override
                    public void onNext(PayData payData) {
                        handlePayData(payData);
                    }
                });
    }

    /**
     * Uses the same retry and loading handling as loadPayData. A non-zero code here shows nothing
     * at all, not even the message.
     */
    public void loadMemberInfo(){
        mModel.fetchMemberInfo()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(()->{
                    mRootView.hideLoading();
                })
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<MemberInfo>(errorHandler) {
                    public void handleMemberInfo(MemberInfo memberInfo) {
                        if(memberInfo.getCode()==0) {
                            mRootView.showMember(memberInfo.getInfo());
                        }
                    }

                    @Override
                    public void onNext(MemberInfo info) {
                        handleMemberInfo(info);
                    }
                });
    }

    /**
     * Clears only the injected references; the view and model are left to the base class.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}
