package com.selvonia.drama.component;

import com.selvonia.drama.mvp.ui.activity.StartPageActivity;

/**
 * Declares one injection entry point, taking only a StartPageActivity.
 */
public interface StartPageComponent {

    void inject(StartPageActivity startPageActivity);
}
