/*
 * Binds MemberBannerActivity's fields to views in its layout by id and forwards clicks on
 * fl_banner and tv_use_next to its onViewClicked(View), which switches on the view id. unbind
 * clears those fields and detaches both listeners, and it throws IllegalStateException if called a
 * second time.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvonia.drama.R;

public class MemberBannerActivity_ViewBinding implements Unbinder {
	/**
	 * Nulled by unbind, and a null value marks the bindings as already cleared.
	 */
	private MemberBannerActivity target;

	/**
	 * These keep the two clickable views so unbind can remove their listeners after the activity
	 * fields are nulled.
	 */
	private View viewFlBanner;
	private View viewTvUseNext;

	@UiThread
	public MemberBannerActivity_ViewBinding(final MemberBannerActivity target, View source) {
		this.target = target;

		View view;
		target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", ImageView.class);
		target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
		target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
		target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		// viewTitle is stored as a plain View, so it needs no typed lookup.
		target.viewTitle = Utils.findRequiredView(source, R.id.view_title, "field 'viewTitle'");
		target.etText = Utils.findRequiredViewAsType(source, R.id.et_text, "field 'etText'", TextView.class);
		target.llSelectBanner = Utils.findRequiredViewAsType(source, R.id.ll_select_banner, "field 'llSelectBanner'", LinearLayout.class);
		target.ivBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'ivBanner'", ImageView.class);
		// flBanner is both a field and a click source, so it is looked up once and then cast; a
		// view of another class with this id makes castView throw.
		view = Utils.findRequiredView(source, R.id.fl_banner, "field 'flBanner' and method 'onViewClicked'");
		target.flBanner = Utils.castView(view, R.id.fl_banner, "field 'flBanner'", FrameLayout.class);
		viewFlBanner = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.tvSuccess = Utils.findRequiredViewAsType(source, R.id.tv_success, "field 'tvSuccess'", TextView.class);
		view = Utils.findRequiredView(source, R.id.tv_use_next, "field 'tvUseNext' and method 'onViewClicked'");
		target.tvUseNext = Utils.castView(view, R.id.tv_use_next, "field 'tvUseNext'", TextView.class);
		viewTvUseNext = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		// The local copy lets the fields be cleared after this.target is set to null, so a second
		// unbind throws instead of repeating the work.
		MemberBannerActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.toolbarBack = null;
		target.toolbarTitle = null;
		target.ivRight = null;
		target.tvOk = null;
		target.toolbar = null;
		target.viewTitle = null;
		target.etText = null;
		target.llSelectBanner = null;
		target.ivBanner = null;
		target.flBanner = null;
		target.tvSuccess = null;
		target.tvUseNext = null;

		// Each listener calls target.onViewClicked and so holds the activity; detaching them ends
		// that hold.
		viewFlBanner.setOnClickListener(null);
		viewFlBanner = null;
		viewTvUseNext.setOnClickListener(null);
		viewTvUseNext = null;
	}
}
