/*
 * Provides an Observable transformer that subscribes the source on the io scheduler and delivers
 * results on the Android main thread. It posts AppManager messages around the subscription.
 */
package com.selvonia.drama.app.utils;

import android.os.Message;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class RxUtils {

    /**
     * 订阅时发送 what=1 的消息，结束时发送 what=2 的消息
     */
    public static <T> ObservableTransformer<T, T> loadingTransformer() {
        return new ObservableTransformer<T, T>() {
            @Override
            public Observable<T> apply(Observable<T> observable) {
                // The later subscribeOn(mainThread) decides where doOnSubscribe runs, so the
                // what=1 message is posted from the main thread while the source still subscribes
                // on io.
                return observable.subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(@NonNull Disposable disposable) throws Exception {
                                Message message=new Message();
                                message.what=1;
                                com.jess.arms.integration.AppManager.post(message);
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doFinally(new Action() {
                            @Override
                            public void run() {
                                // doFinally runs once after complete, error or dispose, so the
                                // what=2 message is posted even when the request fails or is
                                // cancelled.
                                Message message=new Message();
                                message.what=2;
                                com.jess.arms.integration.AppManager.post(message);
                            }
                        });
            }
        };
    }

}
