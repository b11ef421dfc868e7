/*
 * Fills DoingOrderActivity's view fields from the inflated layout and sends clicks on the minus,
 * plus and buy views to its two onViewClicked methods. The constructor looks up each required id
 * and casts it. The three clickable views are also kept in fields of this class, so unbind can
 * detach their listeners. unbind clears every reference, and a second call throws
 * IllegalStateException.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvonia.drama.R;

public class DoingOrderActivity_ViewBinding implements Unbinder {
  private DoingOrderActivity target;
  /**
   * Held only so unbind can remove the minus view's listener. The activity's tvJianCount field is
   * cleared separately.
   */
  private View jianCountView;
  private View addCountView;
  private View okGoView;

  @UiThread
  public DoingOrderActivity_ViewBinding(final DoingOrderActivity target, View source) {
    this.target = target;

    // Reused for each clickable view. It is first found as a plain View so it can take the
    // listener, then cast into the activity's field.
    View view;
    target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.viewTitle = Utils.findRequiredView(source, R.id.view_title, "field 'viewTitle'");
    // The message names both the field and the method, so a missing id reports everything that
    // depends on it.
    view = Utils.findRequiredView(source, R.id.tv_jian_count, "field 'tvJianCount' and method 'onViewClicked'");
    target.tvJianCount = Utils.castView(view, R.id.tv_jian_count, "field 'tvJianCount'", TextView.class);
    jianCountView = view;
    // DebouncingOnClickListener guards against rapid repeat clicks, so a quick double tap on minus
    // or plus is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view so the activity can switch on its id between plus and minus.
        target.onViewClicked(v);
      }
    });
    target.etCount = Utils.findRequiredViewAsType(source, R.id.et_count, "field 'etCount'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_add_count, "field 'tvAddCount' and method 'onViewClicked'");
    target.tvAddCount = Utils.castView(view, R.id.tv_add_count, "field 'tvAddCount'", TextView.class);
    addCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvContentPhone = Utils.findRequiredViewAsType(source, R.id.tv_content_phone, "field 'tvContentPhone'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvMoneyDan = Utils.findRequiredViewAsType(source, R.id.tv_money_dan, "field 'tvMoneyDan'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvMoneyNumber = Utils.findRequiredViewAsType(source, R.id.tv_money_number, "field 'tvMoneyNumber'", TextView.class);
    target.tvOkMoney = Utils.findRequiredViewAsType(source, R.id.tv_ok_money, "field 'tvOkMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_ok_go, "field 'tvOkGo' and method 'onViewClicked'");
    target.tvOkGo = Utils.castView(view, R.id.tv_ok_go, "field 'tvOkGo'", TextView.class);
    okGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The buy view calls the no-argument overload, so it never goes through the plus and minus
        // switch.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DoingOrderActivity target = this.target;
    // target doubles as the bound flag: a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.ivRight = null;
    target.tvOk = null;
    target.toolbar = null;
    target.viewTitle = null;
    target.tvJianCount = null;
    target.etCount = null;
    target.tvAddCount = null;
    target.tvContentPhone = null;
    target.ivImage = null;
    target.tvTitle = null;
    target.tvType = null;
    target.tvAddress = null;
    target.tvTime = null;
    target.tvMoneyDan = null;
    target.tvMoney = null;
    target.tvMoneyNumber = null;
    target.tvOkMoney = null;
    target.tvOkGo = null;

    // Removing the listeners stops the views from keeping references into the activity after
    // unbind.
    jianCountView.setOnClickListener(null);
    jianCountView = null;
    addCountView.setOnClickListener(null);
    addCountView = null;
    okGoView.setOnClickListener(null);
    okGoView = null;
  }
}
