package com.selvonia.drama.component;

import com.selvonia.drama.mvp.ui.activity.MsgDynActivity;

/**
 * Declares one injection entry point, taking only a MsgDynActivity.
 */
public interface MsgDynComponent {

    void inject(MsgDynActivity msgDynActivity);
}
