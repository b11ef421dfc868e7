package com.selvonia.drama.component;

import com.selvonia.drama.mvp.ui.activity.MainActivity;
import com.selvonia.drama.mvp.ui.fragment.DynFragment;
import com.selvonia.drama.mvp.ui.fragment.FindFragment;
import com.selvonia.drama.mvp.ui.fragment.MyFragment;

/**
 * Injection entry points for the main screen and its three tabs; one component serves them all.
 */
public interface MainComponent {

    void inject(MainActivity mainActivity);

    void inject(DynFragment dynFragment);

    void inject(FindFragment findFragment);

    void inject(MyFragment myFragment);
}
