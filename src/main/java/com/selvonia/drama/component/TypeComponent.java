package com.selvonia.drama.component;

import com.selvonia.drama.mvp.ui.activity.TypeActivity;

/**
 * Declares one injection entry point, taking only a TypeActivity.
 */
public interface TypeComponent {

    void inject(TypeActivity typeActivity);
}
