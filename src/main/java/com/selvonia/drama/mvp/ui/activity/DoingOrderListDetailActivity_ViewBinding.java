/*
 * Butter Knife binding for DoingOrderListDetailActivity. The constructor finds each annotated view
 * inside source by its id and assigns it to the matching activity field. unbind later sets every
 * one of those fields back to null. No click listeners are attached, so the binding only ever
 * touches fields.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvonia.drama.R;

public class DoingOrderListDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind, and is null afterward; a second unbind call relies on
   * this null to detect the repeat.
   */
  private DoingOrderListDetailActivity target;

  /**
   * Must run on the UI thread. findRequiredViewAsType throws if an id is missing from source or
   * the view has the wrong type, so the layout must contain every id listed here. The string
   * argument names the field in that error message.
   */
  @UiThread
  public DoingOrderListDetailActivity_ViewBinding(DoingOrderListDetailActivity target,
      View source) {
    this.target = target;

    target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // viewTitle and view are typed as plain View, so they are looked up without a type cast.
    target.viewTitle = Utils.findRequiredView(source, R.id.view_title, "field 'viewTitle'");
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tvBianhao = Utils.findRequiredViewAsType(source, R.id.tv_bianhao, "field 'tvBianhao'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvOrderMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_money, "field 'tvOrderMoney'", TextView.class);
    target.tvOrderSTime = Utils.findRequiredViewAsType(source, R.id.tv_order_s_time, "field 'tvOrderSTime'", TextView.class);
    target.tvOrderETime = Utils.findRequiredViewAsType(source, R.id.tv_order_e_time, "field 'tvOrderETime'", TextView.class);
    target.tp = Utils.findRequiredViewAsType(source, R.id.tp, "field 'tp'", ImageView.class);
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.tv_money_number = Utils.findRequiredViewAsType(source, R.id.tv_money_number, "field 'tv_money_number'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoingOrderListDetailActivity target = this.target;
    // A second call throws instead of quietly clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the activity's references to its views once the bindings are
    // released.
    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.ivRight = null;
    target.tvOk = null;
    target.toolbar = null;
    target.viewTitle = null;
    target.iv = null;
    target.tvBianhao = null;
    target.ivImage = null;
    target.tvTitle = null;
    target.tvType = null;
    target.tvAddress = null;
    target.tvTime = null;
    target.tvOrderNumber = null;
    target.tvOrderMoney = null;
    target.tvOrderSTime = null;
    target.tvOrderETime = null;
    target.tp = null;
    target.view = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvEmail = null;
    target.tv_money_number = null;
  }
}
