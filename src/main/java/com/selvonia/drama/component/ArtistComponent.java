package com.selvonia.drama.component;

import com.selvonia.drama.mvp.ui.activity.ArtistActivity;

/**
 * Declares one injection entry point, taking only a ArtistActivity.
 */
public interface ArtistComponent {

    void inject(ArtistActivity artistActivity);
}
