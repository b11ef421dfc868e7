package com.selvonia.drama.component;

import com.selvonia.drama.mvp.ui.activity.FriendsActivity;

/**
 * Declares one injection entry point, taking only a FriendsActivity.
 */
public interface FriendsComponent {

    void inject(FriendsActivity friendsActivity);
}
