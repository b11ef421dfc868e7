package com.jess.arms.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.jess.arms.integration.EventBusManager;

/**
 * Stand-in for MVPArms' BaseService: registers with the event buses when useEventBus(), then
 * runs init(); unregisters in onDestroy. Not bindable.
 */
public abstract class BaseService extends Service {
    protected final String TAG = this.getClass().getSimpleName();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (useEventBus()) {
            EventBusManager.getInstance().register(this);
        }
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (useEventBus()) {
            EventBusManager.getInstance().unregister(this);
        }
    }

    public boolean useEventBus() {
        return true;
    }

    /** The service's own set-up. */
    public abstract void init();
}
