package com.selvonia.drama.component;

import com.selvonia.drama.mvp.ui.activity.DynLocationActivity;

/**
 * Declares one injection entry point, taking only a DynLocationActivity.
 */
public interface DynLocationComponent {

    void inject(DynLocationActivity dynLocationActivity);
}
