/*
 * Single-method interface that receives an AccountSettingsActivity through inject; implementations
 * decide what is done with it.
 */
package com.selvonia.drama.component;

import com.selvonia.drama.mvp.ui.activity.AccountSettingsActivity;

public interface AccountSettingsActivityInjector {
    void inject(AccountSettingsActivity accountSettings);
}
