package com.selvonia.drama.component;

import com.selvonia.drama.mvp.ui.activity.SingleSendRedActivity;

/**
 * Declares one injection entry point, taking only a SingleSendRedActivity.
 */
public interface SingleSendRedComponent {

    void inject(SingleSendRedActivity singleSendRedActivity);
}
