package com.selvonia.drama.component;

import com.selvonia.drama.mvp.ui.activity.NoticeActivity;

/**
 * Declares one injection entry point, taking only a NoticeActivity.
 */
public interface NoticeComponent {

    void inject(NoticeActivity noticeActivity);
}
