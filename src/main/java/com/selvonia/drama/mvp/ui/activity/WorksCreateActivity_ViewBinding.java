/*
 * Connects WorksCreateActivity's fields to the views in its layout by id and sends clicks on the
 * OK button and the three add buttons to onViewClicked(View). unbind reverses all of this: it
 * clears the fields and detaches the four listeners. It may run only once per binding.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvonia.drama.R;
import com.selvonia.drama.mvp.ui.widget.EditPersonalItemView;

/**
 * Remembers the four clickable views so unbind can detach their listeners after it has cleared the
 * target's fields.
 */
public class WorksCreateActivity_ViewBinding implements Unbinder {
  private WorksCreateActivity target;

  private View okView;
  private View addDaoYanView;
  private View addHeZuoYirenView;
  private View addJiaoSeView;

  @UiThread
  public WorksCreateActivity_ViewBinding(final WorksCreateActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the description string is used
    // in that error message.
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    okView = view;
    // The debouncing listener drops rapid repeated clicks, which keeps a double tap from
    // submitting twice. The clicked view is passed on so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These rows and containers only get fields, with no listener; their own click handling is set
    // up in initData.
    target.epiZuopingname = Utils.findRequiredViewAsType(source, R.id.epi_zuopingname, "field 'epiZuopingname'", EditPersonalItemView.class);
    target.epiZuopingtype = Utils.findRequiredViewAsType(source, R.id.epi_zuopingtype, "field 'epiZuopingtype'", EditPersonalItemView.class);
    target.epiNianFen = Utils.findRequiredViewAsType(source, R.id.epi_nian_fen, "field 'epiNianFen'", EditPersonalItemView.class);
    target.llDaoyan = Utils.findRequiredViewAsType(source, R.id.ll_daoyan, "field 'llDaoyan'", LinearLayout.class);
    // All three add buttons share the same handler and are told apart by view id.
    view = Utils.findRequiredView(source, R.id.tv_add_dao_yan, "field 'tvAddDaoYan' and method 'onViewClicked'");
    target.tvAddDaoYan = Utils.castView(view, R.id.tv_add_dao_yan, "field 'tvAddDaoYan'", TextView.class);
    addDaoYanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llHezuoyiren = Utils.findRequiredViewAsType(source, R.id.ll_hezuoyiren, "field 'llHezuoyiren'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_add_he_zuo_yiren, "field 'tvAddHeZuoYiren' and method 'onViewClicked'");
    target.tvAddHeZuoYiren = Utils.castView(view, R.id.tv_add_he_zuo_yiren, "field 'tvAddHeZuoYiren'", TextView.class);
    addHeZuoYirenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llJiaose = Utils.findRequiredViewAsType(source, R.id.ll_jiaose, "field 'llJiaose'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_add_jiao_se, "field 'tvAddJiaoSe' and method 'onViewClicked'");
    target.tvAddJiaoSe = Utils.castView(view, R.id.tv_add_jiao_se, "field 'tvAddJiaoSe'", TextView.class);
    addJiaoSeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WorksCreateActivity target = this.target;
    // A second unbind throws instead of running a second time against fields that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOk = null;
    target.epiZuopingname = null;
    target.epiZuopingtype = null;
    target.epiNianFen = null;
    target.llDaoyan = null;
    target.tvAddDaoYan = null;
    target.llHezuoyiren = null;
    target.tvAddHeZuoYiren = null;
    target.llJiaose = null;
    target.tvAddJiaoSe = null;

    // Listeners are removed so the views no longer hold a reference back to the activity.
    okView.setOnClickListener(null);
    okView = null;
    addDaoYanView.setOnClickListener(null);
    addDaoYanView = null;
    addHeZuoYirenView.setOnClickListener(null);
    addHeZuoYirenView = null;
    addJiaoSeView.setOnClickListener(null);
    addJiaoSeView = null;
  }
}
