package org.litepal;

import android.app.Application;
import android.content.Context;

/** Stand-in for LitePal's context holder: LitePal works on the database of the context given here. */
public class LitePalApplication extends Application {
    private static volatile Context context;

    public static void initialize(Context appContext) {
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
    }

    public static Context getContext() {
        Context current = context;
        if (current == null) {
            throw new IllegalStateException("LitePal is not initialized: call LitePalApplication.initialize(context)");
        }
        return current;
    }
}
