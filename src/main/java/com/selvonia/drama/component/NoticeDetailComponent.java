package com.selvonia.drama.component;

import com.selvonia.drama.mvp.ui.activity.NoticeDetailActivity;

/**
 * Declares one injection entry point, taking only a NoticeDetailActivity.
 */
public interface NoticeDetailComponent {

    void inject(NoticeDetailActivity noticeDetailActivity);
}
