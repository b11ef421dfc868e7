package com.jess.arms.utils;

import com.jess.arms.integration.lifecycle.Lifecycleable;
import com.jess.arms.mvp.IView;

import io.reactivex.ObservableTransformer;

/**
 * Stand-in for MVPArms' RxLifecycleUtils: a transformer that ends the stream (disposing the
 * upstream) when the bound activity or fragment is destroyed.
 */
public final class RxLifecycleUtils {
    private RxLifecycleUtils() {
    }

    /** view must be a BaseActivity or BaseFragment (a Lifecycleable). */
    public static <T> ObservableTransformer<T, T> bindToLifecycle(IView view) {
        Preconditions.checkNotNull(view, "view == null");
        if (view instanceof Lifecycleable) {
            return bindToLifecycle((Lifecycleable) view);
        }
        throw new IllegalArgumentException("view isn't Lifecycleable");
    }

    public static <T> ObservableTransformer<T, T> bindToLifecycle(Lifecycleable lifecycleable) {
        Preconditions.checkNotNull(lifecycleable, "lifecycleable == null");
        return upstream -> upstream.takeUntil(lifecycleable.provideLifecycleSubject());
    }
}
