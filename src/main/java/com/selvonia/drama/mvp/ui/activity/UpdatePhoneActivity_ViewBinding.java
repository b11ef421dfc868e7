/*
 * Binds the phone-update screen's views to UpdatePhoneActivity's fields and routes clicks on four
 * of them to its onViewClicked. The constructor looks up each view by id in the source view and
 * fails with the quoted field name in the message if a view is missing or has the wrong type. The
 * four clickable views are also kept here so unbind can detach their listeners. unbind may run
 * only once, because it throws once target is null.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvonia.drama.R;

public class UpdatePhoneActivity_ViewBinding implements Unbinder {
  private UpdatePhoneActivity target;

  /**
   * Clickable views are held only so unbind can remove their listeners after the activity's fields
   * are nulled.
   */
  private View llPickCountryView;
  private View ivCleanMobileView;
  private View tvCodeCountView;
  private View tvPostView;

  @UiThread
  public UpdatePhoneActivity_ViewBinding(final UpdatePhoneActivity target, View source) {
    this.target = target;

    target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tvCountry'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_pick_country, "field 'llPickCountry' and method 'onViewClicked'");
    target.llPickCountry = Utils.castView(view, R.id.ll_pick_country, "field 'llPickCountry'", LinearLayout.class);
    llPickCountryView = view;
    // DebouncingOnClickListener suppresses rapid repeat taps, so a burst of clicks does not reach
    // onViewClicked several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    target.etTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'etTel'", EditText.class);
    // Same pattern as the country picker: one lookup serves both the field and the click handler.
    view = Utils.findRequiredView(source, R.id.iv_clean_mobile, "field 'ivCleanMobile' and method 'onViewClicked'");
    target.ivCleanMobile = Utils.castView(view, R.id.iv_clean_mobile, "field 'ivCleanMobile'", ImageView.class);
    ivCleanMobileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_code_count, "field 'tvCodeCount' and method 'onViewClicked'");
    target.tvCodeCount = Utils.castView(view, R.id.tv_code_count, "field 'tvCodeCount'", TextView.class);
    tvCodeCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_post, "field 'tvPost' and method 'onViewClicked'");
    target.tvPost = Utils.castView(view, R.id.tv_post, "field 'tvPost'", TextView.class);
    tvPostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdatePhoneActivity target = this.target;
    // Guards against a second unbind; target doubles as the still-bound flag.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCountry = null;
    target.llPickCountry = null;
    target.tvCode = null;
    target.etTel = null;
    target.ivCleanMobile = null;
    target.etCode = null;
    target.tvCodeCount = null;
    target.tvPost = null;

    // Listeners are cleared before the views are dropped, so the views no longer hold the
    // anonymous listeners, which reference the activity.
    llPickCountryView.setOnClickListener(null);
    llPickCountryView = null;
    ivCleanMobileView.setOnClickListener(null);
    ivCleanMobileView = null;
    tvCodeCountView.setOnClickListener(null);
    tvCodeCountView = null;
    tvPostView.setOnClickListener(null);
    tvPostView = null;
  }
}
