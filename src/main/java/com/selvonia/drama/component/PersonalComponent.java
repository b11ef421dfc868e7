package com.selvonia.drama.component;

import com.selvonia.drama.mvp.ui.activity.PersonalActivity;

/**
 * Declares one injection entry point, taking only a PersonalActivity.
 */
public interface PersonalComponent {

    void inject(PersonalActivity personalActivity);
}
