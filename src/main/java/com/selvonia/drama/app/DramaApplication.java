/*
 * Sets up the app process. The MVPArms AppDelegate is created in attachBaseContext, which runs
 * before onCreate, and is started in onCreate; getAppComponent relies on that order. onCreate then
 * stores the static instance, registers an activity tracker over a shared list and calls
 * AppInitializer. It then starts a background thread for LitePal, ShareSDK, the database and the
 * media folders, and registers Xiaomi push only when running in the main process. The Qiniu
 * UploadManager is built lazily on the first getUploadManager call.
 */
package com.selvonia.drama.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.support.multidex.MultiDexApplication;

import cn.sharesdk.framework.ShareSDK;

import com.jess.arms.base.App;
import com.jess.arms.base.delegate.AppDelegate;
import com.jess.arms.di.component.AppComponent;
import com.selvonia.drama.data.entity.LocationEntity;
import com.selvonia.drama.utils.StorageUtils;
import com.qiniu.android.common.Zone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.litepal.LitePalApplication;
import org.litepal.tablemanager.Connector;

public class DramaApplication extends MultiDexApplication implements App {

    /**
     * Assigned at the start of onCreate, so getInstance returns null to anything that runs
     * earlier, such as attachBaseContext.
     */
    private static DramaApplication instance;

    public static DramaApplication getInstance() {
        return instance;
    }

    private UploadManager uploadManager;
    private AppDelegate appDelegate;

    /**
     * The same list object is handed to the ActivityTracker, so this field and the tracker share
     * one instance.
     */
    public LinkedList<Activity> activityStack;
    private ActivityTracker activityTracker;

    /**
     * Static and shared across the process, not tied to any one screen.
     */
    public static ArrayList<LocationEntity.ListBean> locationList = new ArrayList<>();

    /**
     * Returns true only when an entry has both this pid and a process name equal to the package
     * name. A process of this app with any other name, or a pid with no matching entry, gives
     * false.
     */
    private boolean isMainProcess() {
        // 判断进程名
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningProcess = activityManager.getRunningAppProcesses();
        String mainProcess = getPackageName();
        int myPid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo process : runningProcess) {
            if (process.pid == myPid && mainProcess.equals(process.processName)) {
                return true;
            }
        }
        return false;
    }

    private void initStorageAndLibs() {
        // The work runs off the main thread, so onCreate returns before the database and folders
        // are ready. Code that runs right after launch can't assume they exist.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // getInstance is already set here, because onCreate assigns instance before it
                // calls this method.
                LitePalApplication.initialize(getInstance());
                ShareSDK.initSDK(DramaApplication.getInstance());
                
                // Opening the LitePal database here creates or upgrades its tables ahead of first
                // use.
                Connector.getDatabase();
                String cameraPath = StorageUtils.getStoragePath() + "drama/camera";
                File dir = new File(cameraPath);
                if (!dir.exists()) {
                    // mkdirs also creates any missing parent folders, such as the shared drama
                    // folder.
                    dir.mkdirs();
                }
                String videoPath = StorageUtils.getStoragePath() + "drama/video";
                File videoFile = new File(videoPath);
                if (!videoFile.exists()) {
                    videoFile.mkdirs();
                }
            }
        }).start();
    }

    private void initActivityTracker() {
        activityStack = new LinkedList<>();
        activityTracker = new ActivityTracker(activityStack);
        registerActivityLifecycleCallbacks(activityTracker);
    }


    /**
     * Built with zone1 on the first call, and the same manager is returned on every later call.
     */
    public UploadManager getUploadManager() {
        if (uploadManager == null) {
            Configuration.Builder config = new Configuration.Builder();
            config.zone(Zone.zone1);
            uploadManager = new UploadManager(config.build());
        }
        return uploadManager;
    }

    public ActivityTracker getActivityTracker() {
        return activityTracker;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // The delegate must exist before onCreate calls appDelegate.onCreate and before
        // getAppComponent is used.
        appDelegate = new AppDelegate(base);
    }

    /** The MVPArms graph of the app's screens, built in onCreate from {@link GlobalConfiguration}. */
    @Override
    public AppComponent getAppComponent() {
        return appDelegate.getAppComponent();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appDelegate.onCreate(this);

        initActivityTracker();
        AppInitializer.init();
        initStorageAndLibs();

        // onCreate runs once in each process of the app, so this check keeps push registration to
        // the main process only.
        if (isMainProcess()) {
            // 推送
            MiPushClient.registerPush(this, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        }
    }
}
