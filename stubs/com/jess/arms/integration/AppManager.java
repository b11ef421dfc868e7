package com.jess.arms.integration;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * Stand-in for MVPArms' AppManager: keeps the app's activities (ActivityLifecycle feeds it),
 * starts activities, shows snackbars and finishes activities. post(Message) runs a message on the
 * main thread: the library's own codes (START_ACTIVITY, SHOW_SNACKBAR, KILL_ALL, APP_EXIT) are
 * handled here, any other what goes to the HandleListener the app set.
 */
public final class AppManager {
    private static final String TAG = "AppManager";
    /** obj: an Intent or an activity Class. */
    public static final int START_ACTIVITY = 5000;
    /** obj: the text; arg1: 0 short, otherwise long. */
    public static final int SHOW_SNACKBAR = 5001;
    public static final int KILL_ALL = 5002;
    public static final int APP_EXIT = 5003;

    private static volatile AppManager sAppManager;

    private Application mApplication;
    private final List<Activity> mActivityList = new LinkedList<>();
    private volatile Activity mCurrentActivity;
    private HandleListener mHandleListener;

    private AppManager() {
    }

    public static AppManager getAppManager() {
        if (sAppManager == null) {
            synchronized (AppManager.class) {
                if (sAppManager == null) {
                    sAppManager = new AppManager();
                }
            }
        }
        return sAppManager;
    }

    /** Binds the manager to the app; a different Application (a new app instance) starts with no activities. */
    public synchronized AppManager init(Application application) {
        if (mApplication != application) {
            mActivityList.clear();
            mCurrentActivity = null;
        }
        this.mApplication = application;
        return this;
    }

    /** Handles message on the main thread (at once when already on it). */
    public static void post(Message msg) {
        final Message message = Message.obtain(msg);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            getAppManager().onReceive(message);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> getAppManager().onReceive(message));
        }
    }

    private void onReceive(Message message) {
        switch (message.what) {
            case START_ACTIVITY:
                if (message.obj instanceof Intent) {
                    startActivity((Intent) message.obj);
                } else if (message.obj instanceof Class) {
                    startActivity((Class<?>) message.obj);
                }
                break;
            case SHOW_SNACKBAR:
                showSnackbar((String) message.obj, message.arg1 != 0);
                break;
            case KILL_ALL:
                killAll();
                break;
            case APP_EXIT:
                appExit();
                break;
            default:
                if (mHandleListener != null) {
                    mHandleListener.handleMessage(this, message);
                } else {
                    Log.w(TAG, "No HandleListener for message what=" + message.what);
                }
                break;
        }
    }

    public HandleListener getHandleListener() {
        return mHandleListener;
    }

    public void setHandleListener(HandleListener handleListener) {
        this.mHandleListener = handleListener;
    }

    /** A Snackbar on the current activity's content view, or a Toast when no activity is current. */
    public void showSnackbar(String message, boolean isLong) {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            if (mApplication != null) {
                Toast.makeText(mApplication, message, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
            }
            return;
        }
        View view = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        Snackbar.make(view, message, isLong ? Snackbar.LENGTH_LONG : Snackbar.LENGTH_SHORT).show();
    }

    /** From the current activity, or from the application in a new task when there is none. */
    public void startActivity(Intent intent) {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mApplication.startActivity(intent);
            return;
        }
        activity.startActivity(intent);
    }

    public void startActivity(Class<?> activityClass) {
        startActivity(new Intent(mApplication, activityClass));
    }

    public void setCurrentActivity(Activity currentActivity) {
        this.mCurrentActivity = currentActivity;
    }

    /** The activity in the foreground, or null between activities. */
    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    /** The activity created last that is still alive, or null. */
    public synchronized Activity getTopActivity() {
        return mActivityList.isEmpty() ? null : mActivityList.get(mActivityList.size() - 1);
    }

    /** A copy of the live activities, oldest first. */
    public synchronized List<Activity> getActivityList() {
        return new ArrayList<>(mActivityList);
    }

    public synchronized void addActivity(Activity activity) {
        if (!mActivityList.contains(activity)) {
            mActivityList.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        mActivityList.remove(activity);
    }

    /** Finishes every live activity of that class. */
    public void killActivity(Class<?> activityClass) {
        for (Activity activity : getActivityList()) {
            if (activity.getClass().equals(activityClass)) {
                activity.finish();
            }
        }
    }

    public void killAll() {
        for (Activity activity : getActivityList()) {
            activity.finish();
        }
    }

    /** Finishes every live activity except those of the given classes. */
    public void killAll(Class<?>... excludeActivityClasses) {
        List<Class<?>> excludes = Arrays.asList(excludeActivityClasses);
        for (Activity activity : getActivityList()) {
            if (!excludes.contains(activity.getClass())) {
                activity.finish();
            }
        }
    }

    /** Finishes every activity and ends the process. */
    public void appExit() {
        killAll();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public interface HandleListener {
        void handleMessage(AppManager appManager, Message message);
    }
}
