package com.selvonia.drama.component;

import com.selvonia.drama.mvp.ui.activity.OrderDetailActivity;

/**
 * Declares one injection entry point, taking only a OrderDetailActivity.
 */
public interface OrderDetailComponent {

    void inject(OrderDetailActivity orderDetailActivity);
}
