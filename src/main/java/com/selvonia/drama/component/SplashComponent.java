package com.selvonia.drama.component;

import com.selvonia.drama.mvp.ui.activity.SplashActivity;

/**
 * Declares one injection entry point, taking only a SplashActivity.
 */
public interface SplashComponent {

    void inject(SplashActivity splashActivity);
}
