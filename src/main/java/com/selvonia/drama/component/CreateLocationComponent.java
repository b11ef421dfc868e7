package com.selvonia.drama.component;

import com.selvonia.drama.mvp.ui.activity.CreateLocationActivity;

/**
 * Declares one injection entry point, taking only a CreateLocationActivity.
 */
public interface CreateLocationComponent {

    void inject(CreateLocationActivity createLocationActivity);
}
