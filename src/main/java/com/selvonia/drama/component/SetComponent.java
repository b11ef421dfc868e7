package com.selvonia.drama.component;

import com.selvonia.drama.mvp.ui.activity.SetActivity;

/**
 * Declares one injection entry point, taking only a SetActivity.
 */
public interface SetComponent {

    void inject(SetActivity setActivity);
}
