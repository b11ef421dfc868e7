package com.selvonia.drama.component;

import com.selvonia.drama.mvp.ui.activity.MyReleaseActivity;

/**
 * Declares one injection entry point, taking only a MyReleaseActivity.
 */
public interface MyReleaseComponent {

    void inject(MyReleaseActivity myReleaseActivity);
}
