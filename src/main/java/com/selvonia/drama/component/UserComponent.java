package com.selvonia.drama.component;

import com.selvonia.drama.mvp.ui.activity.UserActivity;

/**
 * Declares one injection entry point, taking only a UserActivity.
 */
public interface UserComponent {

    void inject(UserActivity userActivity);
}
