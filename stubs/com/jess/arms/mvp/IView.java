package com.jess.arms.mvp;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;

/** Stand-in for MVPArms' IView: what a presenter may ask of its view. */
public interface IView {
    default void showLoading() {
    }

    default void hideLoading() {
    }

    void showMessage(@NonNull String message);

    default void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    default void killMyself() {
    }
}
