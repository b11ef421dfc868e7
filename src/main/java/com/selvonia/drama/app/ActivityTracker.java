package com.selvonia.drama.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Keeps the application's stack of open activities, the newest last.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    private final LinkedList<Activity> activityStack;

    public ActivityTracker(LinkedList<Activity> activityStack) {
        this.activityStack = activityStack;
    }

    /** Finishes every open activity; each leaves the stack when it is destroyed. */
    public void finishAll() {
        for (Activity activity : new ArrayList<>(activityStack)) {
            activity.finish();
        }
    }

    /** Finishes every open activity of the given class. */
    public void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass() == cls) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes the activities opened after the newest one of the given class, so that one shows
     * again; without one of that class every activity is finished.
     */
    public void backToActivity(Class<?> cls) {
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity activity = activityStack.get(i);
            if (activity.getClass() == cls) {
                return;
            }
            activity.finish();
        }
    }

    /** Finishes every open activity and forgets them at once (on logout). */
    public void clear() {
        finishAll();
        activityStack.clear();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activityStack.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activityStack.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
