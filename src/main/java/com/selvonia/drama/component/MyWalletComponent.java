package com.selvonia.drama.component;

import com.selvonia.drama.mvp.ui.activity.MyWalletActivity;

/**
 * Declares one injection entry point, taking only a MyWalletActivity.
 */
public interface MyWalletComponent {

    void inject(MyWalletActivity myWalletActivity);
}
