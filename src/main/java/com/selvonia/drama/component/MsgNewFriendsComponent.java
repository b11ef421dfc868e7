package com.selvonia.drama.component;

import com.selvonia.drama.mvp.ui.activity.MsgNewFriendsActivity;

/**
 * Declares one injection entry point, taking only a MsgNewFriendsActivity.
 */
public interface MsgNewFriendsComponent {

    void inject(MsgNewFriendsActivity msgNewFriendsActivity);
}
