package com.selvonia.drama.app;

import com.selvonia.drama.app.utils.AnalyticsUtils;

/**
 * Starts the app-wide services once the application exists: the chat service and analytics.
 */
public class AppInitializer {

    public static void init() {
        DramaApplication application = DramaApplication.getInstance();
        ChatManager.getInstance().init2(application);
        AnalyticsUtils.initAnalytics(application);
    }
}
