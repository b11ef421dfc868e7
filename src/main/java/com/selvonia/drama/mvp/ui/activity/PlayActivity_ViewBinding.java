/*
 * Connects PlayActivity's annotated fields to the views in its layout and routes clicks on
 * tv_rand_money and tv_post to its onClick. The constructor looks up each required view by id,
 * casts it to the field's type and keeps each clickable view so unbind can remove its listener.
 * unbind clears the fields and listeners and may run only once.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvonia.drama.R;

public class PlayActivity_ViewBinding implements Unbinder {
  private PlayActivity target;

  private View tvRandMoneyView;
  private View tvPostView;

  @UiThread
  public PlayActivity_ViewBinding(final PlayActivity target, View source) {
    this.target = target;

    View view;
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    // Clickable views are fetched first as a plain View, so the same reference can be cast for the
    // field and given a debouncing listener that forwards to onClick.
    view = Utils.findRequiredView(source, R.id.tv_rand_money, "field 'tvRandMoney' and method 'onClick'");
    target.tvRandMoney = Utils.castView(view, R.id.tv_rand_money, "field 'tvRandMoney'", TextView.class);
    tvRandMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etMsg = Utils.findRequiredViewAsType(source, R.id.et_msg, "field 'etMsg'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_post, "field 'tvPost' and method 'onClick'");
    target.tvPost = Utils.castView(view, R.id.tv_post, "field 'tvPost'", TextView.class);
    tvPostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayActivity target = this.target;
    // A second call throws because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMoney = null;
    target.tvRandMoney = null;
    target.etMsg = null;
    target.tvPost = null;

    tvRandMoneyView.setOnClickListener(null);
    tvRandMoneyView = null;
    tvPostView.setOnClickListener(null);
    tvPostView = null;
  }
}
