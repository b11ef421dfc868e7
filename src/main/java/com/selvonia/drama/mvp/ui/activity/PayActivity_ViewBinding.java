/*
 * Binds PayActivity's fields to views in its layout and routes taps on the four check boxes and
 * the post button to PayActivity.onClick. The constructor finds each required view and casts it to
 * its field type. For each clickable view it keeps a reference in a private field and attaches a
 * DebouncingOnClickListener. unbind nulls the activity's fields, removes those listeners and
 * throws if called twice.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvonia.drama.R;

public class PayActivity_ViewBinding implements Unbinder {
  private PayActivity target;

  private View walletCheckView;
  private View zhifubaoCheckView;
  private View wxCheckView;
  private View ylCheckView;
  private View postView;

  @UiThread
  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    // Reused for each clickable lookup, so the same View is both cast into the activity field and
    // stored here for unbind.
    View view;
    target.tvPlayType = Utils.findRequiredViewAsType(source, R.id.tv_play_type, "field 'tvPlayType'", TextView.class);
    target.tvPlayMoney = Utils.findRequiredViewAsType(source, R.id.tv_play_money, "field 'tvPlayMoney'", TextView.class);
    target.ivWallet = Utils.findRequiredViewAsType(source, R.id.iv_wallet, "field 'ivWallet'", ImageView.class);
    target.tvWallet = Utils.findRequiredViewAsType(source, R.id.tv_wallet, "field 'tvWallet'", TextView.class);
    target.tvRedplayBalance = Utils.findRequiredViewAsType(source, R.id.tv_redplay_balance, "field 'tvRedplayBalance'", TextView.class);
    // The message names both the field and the click method, so a missing id reports that both
    // depend on it.
    view = Utils.findRequiredView(source, R.id.cb_wallet, "field 'cbWallet' and method 'onClick'");
    target.cbWallet = Utils.castView(view, R.id.cb_wallet, "field 'cbWallet'", CheckBox.class);
    walletCheckView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a quick double tap is less likely to run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same onClick, which switches on the tapped view's id.
        target.onClick(p0);
      }
    });
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.ivZhifubao = Utils.findRequiredViewAsType(source, R.id.iv_zhifubao, "field 'ivZhifubao'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cb_zhifubao, "field 'cbZhifubao' and method 'onClick'");
    target.cbZhifubao = Utils.castView(view, R.id.cb_zhifubao, "field 'cbZhifubao'", CheckBox.class);
    zhifubaoCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivWx = Utils.findRequiredViewAsType(source, R.id.iv_wx, "field 'ivWx'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cb_wx, "field 'cbWx' and method 'onClick'");
    target.cbWx = Utils.castView(view, R.id.cb_wx, "field 'cbWx'", CheckBox.class);
    wxCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivYl = Utils.findRequiredViewAsType(source, R.id.iv_yl, "field 'ivYl'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cb_yl, "field 'cbYl' and method 'onClick'");
    target.cbYl = Utils.castView(view, R.id.cb_yl, "field 'cbYl'", CheckBox.class);
    ylCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_post, "field 'tvPost' and method 'onClick'");
    target.tvPost = Utils.castView(view, R.id.tv_post, "field 'tvPost'", TextView.class);
    postView = view;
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
    PayActivity target = this.target;
    // The first unbind clears target, so any second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPlayType = null;
    target.tvPlayMoney = null;
    target.ivWallet = null;
    target.tvWallet = null;
    target.tvRedplayBalance = null;
    target.cbWallet = null;
    target.viewLine = null;
    target.ivZhifubao = null;
    target.cbZhifubao = null;
    target.ivWx = null;
    target.cbWx = null;
    target.ivYl = null;
    target.cbYl = null;
    target.tvPost = null;

    // Each listener captures the activity, so removing the listeners stops these views from
    // keeping the activity reachable after unbind.
    walletCheckView.setOnClickListener(null);
    walletCheckView = null;
    zhifubaoCheckView.setOnClickListener(null);
    zhifubaoCheckView = null;
    wxCheckView.setOnClickListener(null);
    wxCheckView = null;
    ylCheckView.setOnClickListener(null);
    ylCheckView = null;
    postView.setOnClickListener(null);
    postView = null;
  }
}
