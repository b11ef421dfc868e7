package com.selvonia.drama.component;

import com.selvonia.drama.mvp.ui.activity.CancelOrderActivity;

/**
 * Declares one injection entry point, taking only a CancelOrderActivity.
 */
public interface CancelOrderComponent {

    void inject(CancelOrderActivity cancelOrderActivity);
}
