/*
 * Drives a detail screen for one dynamic post: it loads the post, posts replies and sub-replies,
 * deletes the post or one of its comments, and passes each server result on to the view. Every
 * request runs on the io scheduler and delivers on the main thread. Each is bound to the view's
 * lifecycle and sends errors to the shared RxErrorHandler. getDynDetail stores its id in
 * dynDetailId, and deleteDynamic reuses that id to reload, so getDynDetail must run first for the
 * reload to target the right post. Results are judged by their code field, where 0 leads to the
 * success path.
 */
package com.selvonia.drama.mvp.presenter;

import android.app.Application;

import com.selvonia.drama.app.utils.RxUtils;
import com.selvonia.drama.mvp.contract.DynamicDetailContract;
import com.selvonia.drama.mvp.model.UserManager;
import com.selvonia.drama.mvp.model.entity.Comment;
import com.selvonia.drama.mvp.model.entity.DynDetail;
import com.selvonia.drama.mvp.model.entity.NoResult;
import com.selvonia.drama.mvp.model.entity.ReplyEntity;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class DynDetailsPresenter extends BasePresenter<DynamicDetailContract.DynamicDetailModel, DynamicDetailContract.DynamicDetailView> {

    /**
     * Given to each ErrorHandleSubscriber, so that every failed request in this presenter is
     * reported through one handler.
     */
    private RxErrorHandler errorHandler;
    private Application application;
    private ImageLoader imageLoader;
    private AppManager appManager;
    /**
     * These three sizes are computed once in the constructor from the screen width. The worked
     * example below shows how.
     */
    private int itemWidth;
    private int itemHeight;
    private int itemSize;

    public DynDetailsPresenter(DynamicDetailContract.DynamicDetailModel model, DynamicDetailContract.DynamicDetailView rootView,
                               RxErrorHandler handler, Application application,
                               ImageLoader imageLoader, AppManager appManager) {
        super(model, rootView);
        this.errorHandler = handler;
        this.application = application;
        this.imageLoader = imageLoader;
        this.appManager = appManager;

        // item sizes derived from the screen width
        int iw = ArmsUtils.getScreenWidth(this.application);

        // Integer division counts how many 30dp cells fit in the width left after 20dp is taken
        // off. For example, if the screen is 1080px and dip2px gives 60, 90 and 24 for 20, 30 and
        // 8, then item_w = (1080 - 60) / 90 = 11.
        int item_w = (iw - ArmsUtils.dip2px(this.application, 20)) / ArmsUtils.dip2px(this.application, 30);

        // Reduces item_w by the fraction 8dp/30dp of itself, and integer division truncates the
        // result. Continuing the example, 24 * 11 / 90 = 2, so itemWidth = 11 - 2 = 9.
        itemWidth = item_w - (ArmsUtils.dip2px(this.application, 8) * item_w / ArmsUtils.dip2px(this.application, 30));
        // The height is two less than the width, so the example gives 7.
        itemHeight = itemWidth - 2;
        // This is the pixel size of 30dp, the same divisor used above. The example gives 90.
        itemSize = ArmsUtils.dip2px(this.application, 30);
    }

    /**
     * Runs after the superclass's onDestroy(), then drops this presenter's references so it no longer
     * holds them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

    /**
     * Package-private. It is written by getDynDetail and read by deleteDynamic to reload the post.
     */
    String dynDetailId;

    /**
     * RetryWithDelay(3, 2) retries a failed fetch up to three times, two seconds apart, before
     * errorHandler sees the error. doFinally calls hideLoading() on success, error or disposal alike.
     */
    public void getDynDetail(String id) {
        // The id is stored before the request is made, so deleteDynamic can reload this post even
        // if this fetch fails.
        dynDetailId = id;
        Logger.d("getDynDetailgetDynDetail= " + id);
        mModel.fetchDynDetail(id)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))

                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mRootView.hideLoading();
                    }
                })
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<DynDetail>(errorHandler) {
                    // Code 0 shows the info. Code 1 shows the message and then calls killMyself(). Any
                    // other code changes nothing on the view.
                    public void handleDetail(DynDetail item) {

                        if (item.getCode() == 0)
                            mRootView.showDynContent(item.getInfo());
                        else if (item.getCode() == 1) {
                            mRootView.showMessage(item.getMsg());
                            mRootView.killMyself();
                        }
                    }

                    @Override
                    public void onNext(DynDetail item) {
                        handleDetail(item);
                    }
                });
    }

    /**
     * Posts a top-level reply. It uses RxUtils.loadingTransformer() rather than the
     * doFinally/hideLoading pair that getDynDetail uses.
     */
    public void addReply(Map<String, String> par) {
        mModel.postReply(par)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtils.loadingTransformer())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<ReplyEntity>(errorHandler) {
                    public void handleReply(@NonNull ReplyEntity replyEntity) {
                        // The server message is shown whatever the code is. Only code 0 appends
                        // the returned comment, and the post is not reloaded.
                        mRootView.showMessage(replyEntity.getMsg());
                        if (replyEntity.getCode() == 0) {
                            mRootView.addComment(replyEntity.getInfo());
                        }
                    }

                    @Override
                    public void onNext(@NonNull ReplyEntity item) {
                        handleReply(item);
                    }
                });
    }

    /**
     * Sends the fixed argument "3" with the given id through postComment. On code 0 it reloads
     * with the id last passed to getDynDetail, not with this id.
     */
    public void deleteDynamic(String id) {
        mModel.postComment("3", id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtils.loadingTransformer())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<NoResult>(errorHandler) {
                    public void handleResult(@NonNull NoResult replyEntity) {
                        mRootView.showMessage(replyEntity.getMsg());
                        if (replyEntity.getCode() == 0) {
                            getDynDetail(dynDetailId);
                        }
                    }

                    @Override
                    public void onNext(@NonNull NoResult item) {
                        handleResult(item);
                    }
                });
    }

    /**
     * Posts a reply to an existing comment and follows the same flow as addReply.
     */
    public void addComment(Map<String, String> par) {
        mModel.postSubReply(par)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtils.loadingTransformer())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<ReplyEntity>(errorHandler) {
                    public void handleReply(@NonNull ReplyEntity replyEntity) {
                        mRootView.showMessage(replyEntity.getMsg());
                        if (replyEntity.getCode() == 0) {
                            Comment com = replyEntity.getInfo();
                            // Before the returned Comment goes to the view, its face is replaced
                            // with the current user's face from UserManager.
                            com.setFace(UserManager.getInstance().getCurrentUser(application).getFace());
                            mRootView.addComment(com);
                        }
                    }

                    @Override
                    public void onNext(@NonNull ReplyEntity item) {
                        handleReply(item);
                    }
                });
    }

    /**
     * Deletes one comment. On code 0 the view is asked to refreshDetail, and this presenter does
     * not refetch the post itself.
     */
    public void deleteComment(String id) {

        mModel.deleteComment(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtils.loadingTransformer())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<NoResult>(errorHandler) {
                    public void handleResult(@NonNull NoResult result) {
                        mRootView.showMessage(result.getMsg());
                        if (result.getCode() == 0) {
                            mRootView.refreshDetail();
                        }
                    }

                    @Override
                    public void onNext(@NonNull NoResult item) {
                        handleResult(item);
                    }
                });
    }
}
