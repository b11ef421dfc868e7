package com.selvonia.drama.component;

import com.selvonia.drama.mvp.ui.activity.NoticeSendActivity;

/**
 * Declares one injection entry point, taking only a NoticeSendActivity.
 */
public interface NoticeSendComponent {

    void inject(NoticeSendActivity noticeSendActivity);
}
