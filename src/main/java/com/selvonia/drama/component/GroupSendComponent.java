package com.selvonia.drama.component;

import com.selvonia.drama.mvp.ui.activity.GroupSendActivity;

/**
 * Declares one injection entry point, taking only a GroupSendActivity.
 */
public interface GroupSendComponent {

    void inject(GroupSendActivity groupSendActivity);
}
