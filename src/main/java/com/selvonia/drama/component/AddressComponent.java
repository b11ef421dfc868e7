/*
 * Declares a single hook that injects dependencies into an AddressActivity.
 */
package com.selvonia.drama.component;

import com.selvonia.drama.mvp.ui.activity.AddressActivity;

public interface AddressComponent {

    void inject(AddressActivity activity);
}
