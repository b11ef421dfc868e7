package com.selvonia.drama.component;

import com.selvonia.drama.mvp.ui.activity.GroupCreateActivity;

/**
 * Declares one injection entry point, taking only a GroupCreateActivity.
 */
public interface GroupCreateComponent {

    void inject(GroupCreateActivity groupCreateActivity);
}
