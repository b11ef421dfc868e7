package com.selvonia.drama.component;

import com.selvonia.drama.mvp.ui.activity.MemberCenterActivity;

/**
 * Declares one injection entry point, taking only a MemberCenterActivity.
 */
public interface MemberCenterComponent {

    void inject(MemberCenterActivity memberCenterActivity);
}
