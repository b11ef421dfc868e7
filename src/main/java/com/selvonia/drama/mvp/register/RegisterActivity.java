/*
 * Hosts the registration steps as fragments swapped into R.id.fl_content, starting at the step
 * chosen by the "position" extra. It keeps the shown fragment in currentFragment, so
 * onActivityResult can forward results to it and onBackPressed can decide between its back dialog,
 * popping one step and finishing. phoneNumber and verifyCode are static, so they are shared by
 * every instance and any class that reads them.
 */
package com.selvonia.drama.mvp.register;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.base.BaseFragment;
import com.selvonia.drama.mvp.register.complete.RegisterCompleteFragment;
import com.selvonia.drama.mvp.register.inputcode.InputCodeFragment;
import com.selvonia.drama.mvp.register.sendcode.RegisterFragment;

import java.util.List;

public class RegisterActivity extends BaseActivity {

	/**
	 * initView clears this on every start of the activity; verifyCode is not cleared there.
	 */
	public static String phoneNumber = "";
	public static String verifyCode = "";

	/**
	 * 0 opens RegisterFragment, 2 opens RegisterCompleteFragment; any other value adds no fragment
	 * at all.
	 */
	private int entryPosition = 0;
	/**
	 * Stays 1 unless the launching intent carries "send_code_type"; it is handed on to
	 * RegisterFragment in its arguments.
	 */
	private int sendCodeType = 1;
	private Bundle intentExtras;
	/**
	 * Set by hand on every replace, because onBackPressed and onActivityResult need the fragment
	 * now on screen.
	 */
	public Fragment currentFragment;
	public FragmentManager fragmentManager;
	private FragmentTransaction fragmentTransaction;
	private RegisterFragment registerFragment;

	/**
	 * Each call adds one back-stack entry named after the fragment's simple class name, which is
	 * what onBackPressed pops.
	 */
	public void replaceFragment(BaseFragment fragment) {
		fragmentTransaction = fragmentManager.beginTransaction();
		currentFragment = fragment;
		fragmentTransaction.replace(R.id.fl_content, fragment).addToBackStack(currentFragment.getClass().getSimpleName()).commit();
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_register;
	}

	@Override
	public void initView() {
		phoneNumber = "";
		fragmentManager = getSupportFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction();
		intentExtras = getIntent().getExtras();
		if (intentExtras != null) {
			entryPosition = intentExtras.getInt("position", 0);
			if (intentExtras.containsKey("send_code_type")) {
				sendCodeType = intentExtras.getInt("send_code_type", 1);
			}
		}

		switch (entryPosition) {
			case 0:
				registerFragment = new RegisterFragment();
				Bundle bundle = new Bundle();
				bundle.putInt("send_code_type", sendCodeType);
				// Phone and country code are copied only when present, so RegisterFragment finds
				// the keys missing rather than empty.
				if (intentExtras != null) {
					if (intentExtras.containsKey("user_phone")) {
						bundle.putString("user_phone", intentExtras.getString("user_phone", ""));
					}
					if (intentExtras.containsKey("country_code")) {
						bundle.putString("country_code", intentExtras.getString("country_code"));
					}
				}
				registerFragment.setArguments(bundle);
				currentFragment = registerFragment;
				fragmentTransaction.replace(R.id.fl_content, currentFragment).addToBackStack(registerFragment.getClass().getSimpleName())
						.commit();
				break;
			case 2:
				currentFragment = new RegisterCompleteFragment();
				fragmentTransaction.replace(R.id.fl_content, currentFragment).addToBackStack(RegisterCompleteFragment.class.getSimpleName())
						.commit();
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// With no tracked fragment, the entry at back-stack count minus one in getFragments is
		// taken as current.
		if (currentFragment == null) {
			int backStackNum = fragmentManager.getBackStackEntryCount();
			if (backStackNum != 0) {
				final List<Fragment> fragments = fragmentManager.getFragments();
				currentFragment = fragments.get(backStackNum - 1);
			}
		}
		currentFragment.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// The code-input step handles back through its own dialog, so nothing is popped here.
		if (currentFragment instanceof InputCodeFragment) {
			((InputCodeFragment) currentFragment).showBackDialog();
		} else {
			// Popping the only entry would leave fl_content empty, so the activity closes instead.
			if (fragmentManager.getBackStackEntryCount() == 1) {
				finish();
				return;
			}
			fragmentManager.popBackStack();
		}
	}

	@Override
	public void onContentReady() {

	}

	/**
	 * Points back at the fragment built for position 0; after an entry at position 2 this is null.
	 */
	public void resetCurrentFragment() {
		currentFragment = registerFragment;
	}

	@Override
	public void onViewReady() {

	}

}
