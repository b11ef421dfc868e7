package com.selvonia.drama.component;

import com.selvonia.drama.mvp.ui.activity.LoginActivity;

/**
 * Declares one injection entry point, taking only a LoginActivity.
 */
public interface LoginComponent {

    void inject(LoginActivity loginActivity);
}
