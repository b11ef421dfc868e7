package com.selvonia.drama.component;

import com.selvonia.drama.mvp.ui.activity.PayActivity;

/**
 * Declares one injection entry point, taking only a PayActivity.
 */
public interface PayComponent {

    void inject(PayActivity payActivity);
}
