package com.selvonia.drama.component;

import com.selvonia.drama.mvp.ui.activity.BootPageActivity;

/**
 * Declares one injection entry point, taking only a BootPageActivity.
 */
public interface BootPageComponent {

    void inject(BootPageActivity bootPageActivity);
}
