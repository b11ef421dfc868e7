/*
 * A fragment whose setup hooks are all empty. It injects nothing, loads no data, and initView
 * returns null, so it supplies no view.
 */
package com.selvonia.drama.mvp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.base.BaseFragment;

public class FrndFragmen extends BaseFragment {
    @Override
    public void setupFragmentComponent(AppComponent appComponent) {

    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

}
