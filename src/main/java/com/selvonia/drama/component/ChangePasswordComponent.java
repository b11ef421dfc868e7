package com.selvonia.drama.component;

import com.selvonia.drama.mvp.ui.activity.ChangePasswordActivity;

/**
 * Declares one injection entry point, taking only a ChangePasswordActivity.
 */
public interface ChangePasswordComponent {

    void inject(ChangePasswordActivity changePasswordActivity);
}
