package com.jess.arms.integration;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MVPArms' ActivityLifecycle: keeps AppManager's activity list and current activity,
 * and registers the ConfigModules' fragment lifecycle callbacks on each FragmentActivity.
 */
public class ActivityLifecycle implements Application.ActivityLifecycleCallbacks {
    private final AppManager mAppManager;
    private final Application mApplication;
    private final List<ConfigModule> mConfigModules;
    private List<FragmentManager.FragmentLifecycleCallbacks> mFragmentLifecycles;

    public ActivityLifecycle(AppManager appManager, Application application, List<ConfigModule> configModules) {
        this.mAppManager = appManager;
        this.mApplication = application;
        this.mConfigModules = configModules;
    }

    /**
     * Only lists the activity and registers the ConfigModules' fragment callbacks, whereas MVPArms
     * also skips activities whose intent asks not to be listed, adds its own FragmentLifecycle and
     * runs the IActivity steps through an ActivityDelegate.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mAppManager.addActivity(activity);
        if (activity instanceof FragmentActivity) {
            if (mFragmentLifecycles == null) {
                mFragmentLifecycles = new ArrayList<>();
                for (ConfigModule module : mConfigModules) {
                    module.injectFragmentLifecycle(mApplication, mFragmentLifecycles);
                }
            }
            for (FragmentManager.FragmentLifecycleCallbacks callbacks : mFragmentLifecycles) {
                ((FragmentActivity) activity).getSupportFragmentManager()
                        .registerFragmentLifecycleCallbacks(callbacks, true);
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mAppManager.setCurrentActivity(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (mAppManager.getCurrentActivity() == activity) {
            mAppManager.setCurrentActivity(null);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        mAppManager.removeActivity(activity);
        if (mAppManager.getCurrentActivity() == activity) {
            mAppManager.setCurrentActivity(null);
        }
    }
}
