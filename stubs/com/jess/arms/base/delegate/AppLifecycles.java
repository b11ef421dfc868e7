package com.jess.arms.base.delegate;

import android.app.Application;
import android.content.Context;

/** Stand-in for MVPArms' AppLifecycles: the Application's lifecycle steps that AppDelegate forwards. */
public interface AppLifecycles {
    void attachBaseContext(Context base);

    void onCreate(Application application);

    void onTerminate(Application application);
}
