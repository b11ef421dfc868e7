package com.selvonia.drama.component;

import com.selvonia.drama.mvp.ui.activity.ChatActivity;

/**
 * Declares one injection entry point, taking only a ChatActivity.
 */
public interface ChatComponent {

    void inject(ChatActivity chatActivity);
}
