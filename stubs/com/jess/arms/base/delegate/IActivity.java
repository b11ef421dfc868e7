package com.jess.arms.base.delegate;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.jess.arms.di.component.AppComponent;

/** Stand-in for MVPArms' IActivity: the steps BaseActivity runs in onCreate. */
public interface IActivity {
    /** Builds the screen's component from the AppComponent and injects the activity. */
    void setupActivityComponent(@NonNull AppComponent appComponent);

    /** Whether the activity receives events (its @Subscriber / @Subscribe methods). */
    boolean useEventBus();

    /** The layout to show, or 0 when the activity sets its content itself. */
    int initView(@Nullable Bundle savedInstanceState);

    void initData(@Nullable Bundle savedInstanceState);
}
