package me.jessyan.rxerrorhandler.handler;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Stand-in for RxErrorHandler's ErrorHandleSubscriber: an RxJava 2 Observer whose onError hands
 * the error to the RxErrorHandler's listener on the main thread; subclasses supply onNext.
 */
public abstract class ErrorHandleSubscriber<T> implements Observer<T> {
    private final ErrorHandlerFactory mHandlerFactory;

    public ErrorHandleSubscriber(RxErrorHandler rxErrorHandler) {
        this.mHandlerFactory = rxErrorHandler.getHandlerFactory();
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable t) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mHandlerFactory.handleError(t);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> mHandlerFactory.handleError(t));
        }
    }
}
