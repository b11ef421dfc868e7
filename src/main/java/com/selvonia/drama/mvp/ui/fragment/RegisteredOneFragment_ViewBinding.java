/*
 * Wires the ten view fields of RegisteredOneFragment. Six of them (back, country picker, code,
 * clear, complete and protocol) also get a click listener that forwards to onViewClicked. The
 * constructor throws if any view is missing or has the wrong type. The six clickable views are
 * also kept in this class's fields, because unbind nulls the fragment's fields first and then
 * needs these references to remove the listeners.
 */
package com.selvonia.drama.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvonia.drama.R;

public class RegisteredOneFragment_ViewBinding implements Unbinder {
  private RegisteredOneFragment target;

  /**
   * Each of these six holds a clickable view, so unbind can remove its listener after the
   * fragment's field is already null.
   */
  private View ivCleanMobileView;

  private View llPickCountryView;

  private View ivBackView;

  private View tvCompleteView;

  private View tvCodeView;

  private View tvDramaProtocolView;

  @UiThread
  public RegisteredOneFragment_ViewBinding(final RegisteredOneFragment target, View source) {
    this.target = target;

    View view;
    // Found as a plain View and then cast, because the raw view is also stored and given a
    // listener. The description names both the field and the method, so a missing id produces an
    // exception message that points to both.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // ButterKnife's debouncing listener drops clicks that follow another click too quickly, so a
    // double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tvCountry'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_pick_country, "field 'llPickCountry' and method 'onViewClicked'");
    target.llPickCountry = Utils.castView(view, R.id.ll_pick_country, "field 'llPickCountry'", LinearLayout.class);
    llPickCountryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onViewClicked'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
    tvCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'etTel'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clean_mobile, "field 'ivCleanMobile' and method 'onViewClicked'");
    target.ivCleanMobile = Utils.castView(view, R.id.iv_clean_mobile, "field 'ivCleanMobile'", ImageView.class);
    ivCleanMobileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_complete, "field 'tvComplete' and method 'onViewClicked'");
    target.tvComplete = Utils.castView(view, R.id.tv_complete, "field 'tvComplete'", TextView.class);
    tvCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_drama_protocol, "field 'tvDramaProtocol' and method 'onViewClicked'");
    target.tvDramaProtocol = Utils.castView(view, R.id.tv_drama_protocol, "field 'tvDramaProtocol'", TextView.class);
    tvDramaProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'toolbar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisteredOneFragment target = this.target;
    // A second unbind throws here, before any listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvCountry = null;
    target.llPickCountry = null;
    target.tvCode = null;
    target.etTel = null;
    target.ivCleanMobile = null;
    target.tvComplete = null;
    target.tvDramaProtocol = null;
    target.toolbar = null;

    // Removing the listeners stops the views from calling back into the fragment after unbinding.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llPickCountryView.setOnClickListener(null);
    llPickCountryView = null;
    tvCodeView.setOnClickListener(null);
    tvCodeView = null;
    ivCleanMobileView.setOnClickListener(null);
    ivCleanMobileView = null;
    tvCompleteView.setOnClickListener(null);
    tvCompleteView = null;
    tvDramaProtocolView.setOnClickListener(null);
    tvDramaProtocolView = null;
  }
}
