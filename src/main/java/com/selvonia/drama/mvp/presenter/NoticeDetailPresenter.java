/*
 * Backs the notice detail screen. loadNoticeDetail fetches one notice by id and passes its info to
 * the view, while followNotice and unfollowNotice call the model's submitReply and deleteReply
 * with the id and the fixed type "2". Each request runs on the IO scheduler, retries up to 3 times
 * with a 2-second delay, is handled on the main thread and is tied to the view's lifecycle. The
 * follow calls report the result as a message and, on success, set the status the view shows to 1
 * or 0.
 */
package com.selvonia.drama.mvp.presenter;

import android.app.Application;

import com.selvonia.drama.mvp.contract.NoticeDetailContract;
import com.selvonia.drama.mvp.model.entity.NoResult;
import com.selvonia.drama.mvp.model.entity.NoticeDetailInfo;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.mvp.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class NoticeDetailPresenter extends BasePresenter<NoticeDetailContract.Model, NoticeDetailContract.View2> {
    private RxErrorHandler errorHandler;
    private Application application;
    private ImageLoader imageLoader;
    private com.jess.arms.integration.AppManager appManager;

    public NoticeDetailPresenter(NoticeDetailContract.Model model, NoticeDetailContract.View2 rootView,
            RxErrorHandler errorHandler, Application application, ImageLoader imageLoader,
            com.jess.arms.integration.AppManager appManager) {
        super(model, rootView);
        this.errorHandler = errorHandler;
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

    public void loadNoticeDetail(String id) {
        // The id is passed through unchanged; any code other than 0 leaves the screen as it was.
        mModel.getNoticeDetail(id)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<NoticeDetailInfo>(errorHandler) {
                    @Override
                    public void onNext(NoticeDetailInfo info) {
                        if (info.getCode() == 0) {
                            // Only info.getInfo() reaches the view, not the response wrapper
                            // around it.
                            mRootView.showNoticeDetail(info.getInfo());
                        }
                    }
                });
    }

    public void followNotice(String id) {
        // The same "2" is sent to deleteReply in unfollowNotice, which keeps the two calls paired.
        mModel.submitReply(id, "2")
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<NoResult>(errorHandler) {
                    @Override
                    public void onNext(NoResult info) {
                        // Code 0 shows the success text and sets the status to 1; any other code
                        // shows the server's message and leaves the status as it was.
                        mRootView.showMessage(info.getCode() == 0 ? "关注成功" : info.getMsg());
                        if (info.getCode() == 0) {
                            mRootView.setNoticeStatus(1);
                        }
                    }
                });
    }

    public void unfollowNotice(String id) {
        // Mirrors followNotice with deleteReply; the view's status changes only after the server
        // answers with code 0.
        mModel.deleteReply(id, "2")
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<NoResult>(errorHandler) {
                    @Override
                    public void onNext(NoResult info) {
                        // As with follow, code 0 shows the success text and drops the status to 0;
                        // any other code shows the server's message.
                        mRootView.showMessage(info.getCode() == 0 ? "取消成功" : info.getMsg());
                        if (info.getCode() == 0) {
                            mRootView.setNoticeStatus(0);
                        }
                    }
                });
    }
}
