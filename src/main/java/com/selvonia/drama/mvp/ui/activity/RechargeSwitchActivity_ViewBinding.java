/*
 * Puts the picker's three channel views into RechargeSwitchActivity and sends each one's clicks to
 * onViewClicked, which posts the matching code based on the view id. The constructor requires all
 * three views in the layout. unbind nulls the fields, detaches the listeners and throws if called
 * a second time.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvonia.drama.R;

public class RechargeSwitchActivity_ViewBinding implements Unbinder {
  /**
   * unbind clears this, and a null value means the binding is already released.
   */
  private RechargeSwitchActivity target;

  /**
   * Each of these views is kept so unbind can reset its click listener. All three forward to the
   * same handler.
   */
  private View alipayClickListenerView;

  private View wxClickListenerView;

  private View ylClickListenerView;

  @UiThread
  public RechargeSwitchActivity_ViewBinding(final RechargeSwitchActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_alipay, "field 'tvAlipay' and method 'onViewClicked'");
    target.tvAlipay = Utils.castView(view, R.id.tv_alipay, "field 'tvAlipay'", TextView.class);
    alipayClickListenerView = view;
    // The debounced listener passes the clicked view on, and its id selects the channel code.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wx, "field 'tvWx' and method 'onViewClicked'");
    target.tvWx = Utils.castView(view, R.id.tv_wx, "field 'tvWx'", TextView.class);
    wxClickListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yl, "field 'tvYl' and method 'onViewClicked'");
    target.tvYl = Utils.castView(view, R.id.tv_yl, "field 'tvYl'", TextView.class);
    ylClickListenerView = view;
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
    RechargeSwitchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAlipay = null;
    target.tvWx = null;
    target.tvYl = null;

    // Removing the listeners releases the anonymous classes that hold the activity.
    alipayClickListenerView.setOnClickListener(null);
    alipayClickListenerView = null;
    wxClickListenerView.setOnClickListener(null);
    wxClickListenerView = null;
    ylClickListenerView.setOnClickListener(null);
    ylClickListenerView = null;
  }
}
