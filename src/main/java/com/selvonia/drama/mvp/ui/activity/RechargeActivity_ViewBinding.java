/*
 * Puts the recharge screen's six views into RechargeActivity's fields and sends clicks on the
 * channel switch and the recharge button to its onViewClicked, which tells them apart by id. Every
 * view is required, so binding throws if the layout lacks any of them. unbind clears the fields
 * and both listeners and may be called only once.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvonia.drama.R;

public class RechargeActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null value marks the binding as cleared.
   */
  private RechargeActivity target;

  /**
   * Kept only so unbind can remove the listener set on each of these views.
   */
  private View switchClickListenerView;

  private View rechargeClickListenerView;

  @UiThread
  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_switch, "field 'tvSwitch' and method 'onViewClicked'");
    target.tvSwitch = Utils.castView(view, R.id.tv_switch, "field 'tvSwitch'", TextView.class);
    switchClickListenerView = view;
    // DebouncingOnClickListener drops rapid repeat clicks. Together with the activity's ordering
    // flag, this limits duplicate recharge taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvAlipay = Utils.findRequiredViewAsType(source, R.id.tv_alipay, "field 'tvAlipay'", TextView.class);
    target.tvTemp = Utils.findRequiredViewAsType(source, R.id.tv_temp, "field 'tvTemp'", TextView.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_recharge, "field 'tvRecharge' and method 'onViewClicked'");
    target.tvRecharge = Utils.castView(view, R.id.tv_recharge, "field 'tvRecharge'", TextView.class);
    rechargeClickListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeActivity target = this.target;
    // A second call throws here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSwitch = null;
    target.tvAlipay = null;
    target.tvTemp = null;
    target.etMoney = null;
    target.tvRecharge = null;
    target.rl = null;

    // Detaching the listeners releases the anonymous classes that hold the activity.
    switchClickListenerView.setOnClickListener(null);
    switchClickListenerView = null;
    rechargeClickListenerView.setOnClickListener(null);
    rechargeClickListenerView = null;
  }
}
