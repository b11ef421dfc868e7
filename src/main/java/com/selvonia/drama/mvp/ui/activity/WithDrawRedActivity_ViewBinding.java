/*
 * Connects WithDrawRedActivity's labels, input fields and withdraw button to its fields, and
 * routes button clicks to onViewClicked. The button view is kept in withdrawView so that unbind
 * can remove the click listener as well as clear the fields. unbind may run only once.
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

public class WithDrawRedActivity_ViewBinding implements Unbinder {
  private WithDrawRedActivity target;

  /**
   * Kept only so that unbind can detach the click listener.
   */
  private View withdrawView;

  @UiThread
  public WithDrawRedActivity_ViewBinding(final WithDrawRedActivity target, View source) {
    this.target = target;

    target.account = Utils.findRequiredViewAsType(source, R.id.account, "field 'account'", TextView.class);
    target.etWithdrawAccount = Utils.findRequiredViewAsType(source, R.id.et_withdraw_account, "field 'etWithdrawAccount'", EditText.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.etWithdrawName = Utils.findRequiredViewAsType(source, R.id.et_withdraw_name, "field 'etWithdrawName'", EditText.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.etWithdrawMoney = Utils.findRequiredViewAsType(source, R.id.et_withdraw_money, "field 'etWithdrawMoney'", EditText.class);
    // Looked up once as a plain View and then cast, so one view serves both as the field and as
    // the listener's host.
    View view = Utils.findRequiredView(source, R.id.btn_withdraw, "field 'btnWithdraw' and method 'onViewClicked'");
    target.btnWithdraw = Utils.castView(view, R.id.btn_withdraw, "field 'btnWithdraw'", Button.class);
    withdrawView = view;
    // DebouncingOnClickListener suppresses repeat clicks that come in quick succession, so a fast
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WithDrawRedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.account = null;
    target.etWithdrawAccount = null;
    target.name = null;
    target.etWithdrawName = null;
    target.money = null;
    target.etWithdrawMoney = null;
    target.btnWithdraw = null;

    // Removing the listener stops a later click from calling into the released activity.
    withdrawView.setOnClickListener(null);
    withdrawView = null;
  }
}
