package com.selvonia.drama.component;

import com.selvonia.drama.mvp.ui.activity.RetrievePasswordActivity;

/**
 * Declares one injection entry point, taking only a RetrievePasswordActivity.
 */
public interface RetrievePasswordComponent {

    void inject(RetrievePasswordActivity retrievePasswordActivity);
}
