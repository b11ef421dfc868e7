/*
 * Loads topic tags for a user. loadTopics asks the model for a Topic, retries failed attempts,
 * delivers the result on the main thread and, when the code is 0, passes the list to the view. A
 * nonzero code is dropped without a message. Errors left after the retries go to the
 * RxErrorHandler, and onDestroy clears the injected references after the base teardown.
 */
package com.selvonia.drama.mvp.presenter;

import android.app.Application;

import com.selvonia.drama.mvp.contract.TopicContract;
import com.selvonia.drama.mvp.model.entity.Topic;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.mvp.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class TopicPresenter extends BasePresenter<TopicContract.Model, TopicContract.View2> {

    /**
     * Injected references kept only until onDestroy nulls them. errorHandler is the one loadTopics
     * actually uses.
     */
    private RxErrorHandler errorHandler;
    private ImageLoader imageLoader;
    private com.jess.arms.integration.AppManager appManager;
    private Application application;

    public TopicPresenter(TopicContract.Model model, TopicContract.View2 view, RxErrorHandler errorHandler, Application application, ImageLoader imageLoader, com.jess.arms.integration.AppManager appManager) {
        super(model, view);
        this.errorHandler = errorHandler;
        this.application = application;
        this.imageLoader = imageLoader;
        this.appManager = appManager;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // 清空内存引用
        errorHandler = null;
        appManager = null;
        imageLoader = null;
        application = null;
    }


    public void loadTopics(String uid) {
        // In RxJava the subscribeOn closest to the source decides the subscription thread, so
        // getTopic is subscribed on io even with the later subscribeOn(mainThread). On failure the
        // request is resubscribed up to 3 times, 2 seconds apart.
        mModel.getTopic(uid).subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2)).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber(errorHandler) {

                    public void handleTopic(@NonNull Topic topic) {
                        // Only code 0 updates the view. Any other code leaves the previous tags on
                        // screen.
                        if (topic.getCode() == 0) {
                            mRootView.showTopicTags(topic.getList());
                        }
                    }

                    @Override
                    public void onNext(@NonNull Object o) {
                        // Raw subscriber, so the item is cast. A non-Topic value would throw
                        // ClassCastException.
                        handleTopic((Topic) o);
                    }
                });
    }

}
