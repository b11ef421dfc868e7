/*
 * Connects YaoCooperationActivity's annotated fields to views in the source layout and routes
 * clicks on four of those views to onViewClicked. The constructor looks up each id as required and
 * casts it to the field's type. It keeps the four clickable views so that unbind can detach their
 * listeners. unbind clears every field and listener, and a second call throws.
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
import com.zhy.view.flowlayout.TagFlowLayout;

public class YaoCooperationActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null marks that the bindings have been cleared.
   */
  private YaoCooperationActivity target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  private View tvOkView;

  private View tvStartTimeView;

  private View tvEndTimeView;

  private View tvSelectCityView;

  @UiThread
  public YaoCooperationActivity_ViewBinding(final YaoCooperationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has another type, and the
    // description string names the field in that error.
    target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    // tv_ok is both a field and a click source: the view is found once, cast for the field, and
    // the raw View is kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    tvOkView = view;
    // DebouncingOnClickListener forwards to doClick but ignores rapid repeat clicks, so a quick
    // double tap on send is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // viewTitle is declared as a plain View, so it needs no cast.
    target.viewTitle = Utils.findRequiredView(source, R.id.view_title, "field 'viewTitle'");
    target.idFlowlayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'idFlowlayout'", TagFlowLayout.class);
    target.etText = Utils.findRequiredViewAsType(source, R.id.et_text, "field 'etText'", EditText.class);
    target.tvValueSize = Utils.findRequiredViewAsType(source, R.id.tv_value_size, "field 'tvValueSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onViewClicked'");
    target.tvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    tvStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onViewClicked'");
    target.tvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    tvEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_city, "field 'tvSelectCity' and method 'onViewClicked'");
    target.tvSelectCity = Utils.castView(view, R.id.tv_select_city, "field 'tvSelectCity'", TextView.class);
    tvSelectCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tflMoney = Utils.findRequiredViewAsType(source, R.id.tfl_money, "field 'tflMoney'", TagFlowLayout.class);
    target.etLianXi = Utils.findRequiredViewAsType(source, R.id.et_lian_xi, "field 'etLianXi'", EditText.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.etWeiXin = Utils.findRequiredViewAsType(source, R.id.et_wei_xin, "field 'etWeiXin'", EditText.class);
    target.etGs = Utils.findRequiredViewAsType(source, R.id.et_gs, "field 'etGs'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YaoCooperationActivity target = this.target;
    // The first unbind sets target to null, so any later call stops here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the layout's views.
    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.ivRight = null;
    target.tvOk = null;
    target.toolbar = null;
    target.viewTitle = null;
    target.idFlowlayout = null;
    target.etText = null;
    target.tvValueSize = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvSelectCity = null;
    target.tflMoney = null;
    target.etLianXi = null;
    target.tvPhone = null;
    target.etEmail = null;
    target.etWeiXin = null;
    target.etGs = null;

    // These stored views are still reachable after the target fields are cleared, which is why
    // they are held apart from the target.
    tvOkView.setOnClickListener(null);
    tvOkView = null;
    tvStartTimeView.setOnClickListener(null);
    tvStartTimeView = null;
    tvEndTimeView.setOnClickListener(null);
    tvEndTimeView = null;
    tvSelectCityView.setOnClickListener(null);
    tvSelectCityView = null;
  }
}
