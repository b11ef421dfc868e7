package com.jess.arms.integration;

import android.app.Application;
import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.jess.arms.base.delegate.AppLifecycles;
import com.jess.arms.di.module.GlobalConfigModule;

import java.util.List;

/**
 * Stand-in for MVPArms' ConfigModule: the app's configuration class, named in the manifest as
 * {@code <meta-data android:name="its class name" android:value="ConfigModule"/>} and read by
 * ManifestParser.
 */
public interface ConfigModule {
    /** Sets the GlobalConfigModule options (base URL, error listener, Gson and OkHttp set-up...). */
    void applyOptions(Context context, GlobalConfigModule.Builder builder);

    /** Adds callbacks for the Application's attachBaseContext/onCreate/onTerminate. */
    default void injectAppLifecycle(Context context, List<AppLifecycles> lifecycles) {
    }

    default void injectActivityLifecycle(Context context, List<Application.ActivityLifecycleCallbacks> lifecycles) {
    }

    /** Callbacks registered on every FragmentActivity's support FragmentManager. */
    default void injectFragmentLifecycle(Context context, List<FragmentManager.FragmentLifecycleCallbacks> lifecycles) {
    }
}
