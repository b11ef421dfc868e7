package com.jess.arms.base.delegate;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jess.arms.di.component.AppComponent;

/** Stand-in for MVPArms' IFragment: the steps BaseFragment runs. */
public interface IFragment {
    /** Builds the fragment's component from the AppComponent and injects the fragment. */
    void setupFragmentComponent(@NonNull AppComponent appComponent);

    /** Whether the fragment receives events (its @Subscriber / @Subscribe methods). */
    boolean useEventBus();

    View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    void initData(@Nullable Bundle savedInstanceState);

    /** Data handed to the fragment by its host. */
    void setData(@Nullable Object data);
}
