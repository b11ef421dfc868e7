/*
 * Runs a three-screen sequence in one activity. start passes the first page index and a mode
 * string. initData builds the three fragments and either loads them into fl_fragment or, after
 * recreation, adopts the instances the fragment manager restored. Steps are switched through
 * sendDataToFragment or showFragment, each taking an index into that list. Activity results are
 * forwarded to the third fragment, and many view-contract callbacks here are empty.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.selvonia.drama.R;
import com.selvonia.drama.app.utils.FragmentUtils;
import com.selvonia.drama.component.DaggerRegisteredComponent;
import com.selvonia.drama.di.module.RegisteredModule;
import com.selvonia.drama.mvp.contract.CityLoginContract;
import com.selvonia.drama.mvp.model.entity.CityList;
import com.selvonia.drama.mvp.presenter.RegisteredPresenter;
import com.selvonia.drama.mvp.ui.fragment.RegisteredOneFragment;
import com.selvonia.drama.mvp.ui.fragment.RegisteredThreeFragment;
import com.selvonia.drama.mvp.ui.fragment.RegisteredTwoFragment;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Hosts a three-step flow. Fragment indexes 0, 1 and 2 must stay in the order added in initData,
 * because the casts below depend on it.
 */
public class RegisteredActivity extends BaseActivity<RegisteredPresenter> implements CityLoginContract.View2 {
    private List<Fragment> fragments;
    /**
     * Public and static, so these values are shared by every instance and outlive this activity.
     */
    public static String pageTypeCode = "";
    public static String pwdTypeCode = "";

    private int toPage;
    private String isRegisterOrPwd;
    /**
     * Filled only on a first launch, with the typeCode handed to the first fragment.
     */
    private HashMap<String, String> paramMap;

    /**
     * Both extras are read back in initData. An intent built without start gets page 1 and a null
     * mode.
     */
    public static void start(Activity context, int toPage, String isRegister) {
        Intent intent = new Intent(context, RegisteredActivity.class);
        intent.putExtra("toPage", toPage);
        intent.putExtra("isRegisterOrPwd", isRegister);
        ArmsUtils.startActivity(context, intent);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_registered;
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void showCount(int count) {

    }

    /**
     * Indexes 1 and 2 receive the map through setData before being shown, while index 0 is only
     * shown. An index outside 0 to 2 makes List.get throw. A null list, as after onDestroy, makes
     * the call do nothing. For example, sendDataToFragment(2, map) hands map to
     * RegisteredThreeFragment and then shows it.
     */
    public void sendDataToFragment(int i, HashMap<String, String> tele) {
        if (fragments != null && fragments.size() != 0) {
            Fragment fragment = fragments.get(i);
            if (i == 1) {
                RegisteredTwoFragment registeredTwoFragment = (RegisteredTwoFragment) fragment;
                registeredTwoFragment.setData(tele);
            } else if (i == 2) {
                RegisteredThreeFragment registeredThreeFragment = (RegisteredThreeFragment) fragment;
                registeredThreeFragment.setData(tele);
            }
            FragmentUtils.showFragment(fragment);
        }
    }

    @Override
    public void showCityList(CityList cityList) {

    }

    @Override
    public void setupActivityComponent(com.jess.arms.di.component.AppComponent appComponent) {
        DaggerRegisteredComponent
                .builder()
                .initialize(appComponent)
                .registeredModule(new RegisteredModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void onAvatarUploaded(String message) {

    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void hideProgress() {

    }

    /**
     * Uses the same guard as sendDataToFragment but passes no data.
     */
    public void showFragment(int currentItem) {
        if (fragments != null && fragments.size() != 0) {
            Fragment fragment = fragments.get(currentItem);
            FragmentUtils.showFragment(fragment);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        paramMap = new HashMap<>();
        // Fresh instances are created on every call, including after recreation, and are replaced
        // below by restored ones when found.
        fragments = new ArrayList<>();
        fragments.add(RegisteredOneFragment.newInstance());
        fragments.add(RegisteredTwoFragment.newInstance());
        fragments.add(RegisteredThreeFragment.newInstance());
        // Defaults to 1 when the extra is absent.
        toPage = getIntent().getIntExtra("toPage", 1);
        if (savedInstanceState == null) {
            // Only a first launch adds fragments and sets the first fragment's typeCode. Adding
            // them again on recreation would place new copies beside the ones the fragment manager
            // restores.
            FragmentUtils.loadFragments(getSupportFragmentManager(), fragments, R.id.fl_fragment, toPage);
            isRegisterOrPwd = getIntent().getStringExtra("isRegisterOrPwd");
            paramMap.put("typeCode", isRegisterOrPwd);
            RegisteredOneFragment registeredOneFragment = (RegisteredOneFragment) fragments.get(0);
            registeredOneFragment.setParams(paramMap);
        } else {
            // Swaps the unattached fresh instances for the restored ones by type, so later lookups
            // and casts by index reach fragments that are actually in the layout. A type that is
            // not found keeps its fresh instance.
            List<Fragment> added = getSupportFragmentManager().getFragments();
            if (added != null) {
                for (Fragment f : added) {
                    if (f instanceof RegisteredOneFragment) {
                        fragments.set(0, f);
                    } else if (f instanceof RegisteredTwoFragment) {
                        fragments.set(1, f);
                    } else if (f instanceof RegisteredThreeFragment) {
                        fragments.set(2, f);
                    }
                }
            }
        }
    }

    @Override
    public void onCodeSent() {

    }

    @Override
    public void onLoginFailure() {

    }

    @Override
    public void onSendSuccess() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (fragments != null && fragments.size() != 0 && fragments.size() > 2) {
            RegisteredThreeFragment fragment = (RegisteredThreeFragment) fragments.get(2);
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        FragmentUtils.handleBackPressed(getSupportFragmentManager());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so any later call into the index-based helpers sees null and returns without
        // touching fragments.
        fragments = null;
    }
}
