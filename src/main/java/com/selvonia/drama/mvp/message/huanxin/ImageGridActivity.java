/*
 * Shows ImageGridFragment as the whole screen content, added under a fixed tag. onActivityResult
 * only defers to FragmentActivity, which passes results on to its fragments.
 */
package com.selvonia.drama.mvp.message.huanxin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

public class ImageGridActivity extends FragmentActivity {
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String tag = "ImageGridActivity";
		// After recreation, the fragment manager restores the earlier fragment under this tag, so
		// this check stops a second copy from being added on top.
		if (getSupportFragmentManager().findFragmentByTag(tag) == null) {
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.add(android.R.id.content, new ImageGridFragment(), tag);
			ft.commit();
		}
	}

}
