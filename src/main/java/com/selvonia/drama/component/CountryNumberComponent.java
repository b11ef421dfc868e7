package com.selvonia.drama.component;

import com.selvonia.drama.mvp.ui.activity.CountryNumberActivity;

/**
 * Declares one injection entry point, taking only a CountryNumberActivity.
 */
public interface CountryNumberComponent {

    void inject(CountryNumberActivity countryNumberActivity);
}
