package com.jess.arms.base;

import android.support.annotation.NonNull;

import com.jess.arms.di.component.AppComponent;

/** Stand-in for MVPArms' App: implemented by the Application that holds the AppComponent. */
public interface App {
    @NonNull
    AppComponent getAppComponent();
}
