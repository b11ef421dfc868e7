/*
 * Binds SingleSendRedActivity's view fields to layout views and routes clicks on the send button
 * and hint text to its onViewClicked. unbind undoes both steps. The constructor looks up each view
 * by id in source, and unbind clears the activity's fields and both click listeners; it can run
 * only once.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvonia.drama.R;

public class SingleSendRedActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then serves as the marker that the bindings are already cleared.
   */
  private SingleSendRedActivity target;

  /**
   * Kept so unbind can still remove the listener after the activity's field has been nulled.
   */
  private View viewBtnSendMoney;

  private View viewTvHint;

  @UiThread
  public SingleSendRedActivity_ViewBinding(final SingleSendRedActivity target, View source) {
    this.target = target;

    View view;
    target.tvMoneyError = Utils.findRequiredViewAsType(source, R.id.tv_money_error, "field 'tvMoneyError'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.singleMonths = Utils.findRequiredViewAsType(source, R.id.single_months, "field 'singleMonths'", TextView.class);
    target.etSingleRedmoney = Utils.findRequiredViewAsType(source, R.id.et_single_redmoney, "field 'etSingleRedmoney'", EditText.class);
    target.etMessage = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'etMessage'", EditText.class);
    target.tvSumMoney = Utils.findRequiredViewAsType(source, R.id.tv_sum_money, "field 'tvSumMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_send_money, "field 'btnSendMoney' and method 'onViewClicked'");
    target.btnSendMoney = Utils.castView(view, R.id.btn_send_money, "field 'btnSendMoney'", Button.class);
    viewBtnSendMoney = view;
    // DebouncingOnClickListener drops a rapid repeat click, so a quick double tap on send reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hint, "field 'tvHint' and method 'onViewClicked'");
    target.tvHint = Utils.castView(view, R.id.tv_hint, "field 'tvHint'", TextView.class);
    viewTvHint = view;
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
    SingleSendRedActivity target = this.target;
    // A second unbind fails with a clear IllegalStateException instead of touching references that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMoneyError = null;
    target.tvMoney = null;
    target.singleMonths = null;
    target.etSingleRedmoney = null;
    target.etMessage = null;
    target.tvSumMoney = null;
    target.btnSendMoney = null;
    target.tvHint = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listener objects.
    viewBtnSendMoney.setOnClickListener(null);
    viewBtnSendMoney = null;
    viewTvHint.setOnClickListener(null);
    viewTvHint = null;
  }
}
