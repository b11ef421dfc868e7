package com.jess.arms.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/** Stand-in for MVPArms' ThirdViewUtil: binds a target's ButterKnife views from an Activity, View or Dialog. */
public final class ThirdViewUtil {
    private ThirdViewUtil() {
    }

    public static Unbinder bindTarget(Object target, Object source) {
        if (source instanceof Activity) {
            return ButterKnife.bind(target, (Activity) source);
        } else if (source instanceof View) {
            return ButterKnife.bind(target, (View) source);
        } else if (source instanceof Dialog) {
            return ButterKnife.bind(target, (Dialog) source);
        }
        // Other sources throw here, where MVPArms returns Unbinder.EMPTY.
        throw new IllegalArgumentException("source must be an Activity, a View or a Dialog");
    }
}
