/*
 * Butter Knife binding for ReservationActivity. The constructor looks up every bound view by id
 * and assigns it to the activity field. For the five views named in @OnClick, it also installs a
 * listener that forwards the click to onViewClicked. Those five views are kept in fields here so
 * unbind can detach their listeners after clearing the activity's fields. A second unbind throws.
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

public class ReservationActivity_ViewBinding implements Unbinder {
  private ReservationActivity target;

  /**
   * These five references are kept only so unbind can remove the listeners.
   */
  private View addCountView;

  private View subCountView;

  private View skillTimeView;

  private View skillCityView;

  private View postView;

  @UiThread
  public ReservationActivity_ViewBinding(final ReservationActivity target, View source) {
    this.target = target;

    View view;
    target.tvSkillType = Utils.findRequiredViewAsType(source, R.id.tv_skill_type, "field 'tvSkillType'", TextView.class);
    target.tvSkillMoney = Utils.findRequiredViewAsType(source, R.id.tv_skill_money, "field 'tvSkillMoney'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    // findRequiredView names both the field and the method in its error text, because this view
    // serves both. castView then checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_add_count, "field 'tvAddCount' and method 'onViewClicked'");
    target.tvAddCount = Utils.castView(view, R.id.tv_add_count, "field 'tvAddCount'", TextView.class);
    addCountView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous click's re-enable
    // has been posted back to the main thread. This holds across all such listeners together, so
    // quick repeated taps on these views collapse into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every listener passes the clicked view, and onViewClicked dispatches on its id.
        target.onViewClicked(clicked);
      }
    });
    target.etSkillCount = Utils.findRequiredViewAsType(source, R.id.et_skill_count, "field 'etSkillCount'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_sub_count, "field 'tvSubCount' and method 'onViewClicked'");
    target.tvSubCount = Utils.castView(view, R.id.tv_sub_count, "field 'tvSubCount'", TextView.class);
    subCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    target.tvSkillSumMoney = Utils.findRequiredViewAsType(source, R.id.tv_skill_sum_money, "field 'tvSkillSumMoney'", TextView.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv_4, "field 'tv4'", TextView.class);
    // tv_skill_time and tv_skill_city are both labels the activity writes to and click targets
    // that open the pickers.
    view = Utils.findRequiredView(source, R.id.tv_skill_time, "field 'tvSkillTime' and method 'onViewClicked'");
    target.tvSkillTime = Utils.castView(view, R.id.tv_skill_time, "field 'tvSkillTime'", TextView.class);
    skillTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rlReservationTiem = Utils.findRequiredViewAsType(source, R.id.rl_reservation_tiem, "field 'rlReservationTiem'", RelativeLayout.class);
    target.tv5 = Utils.findRequiredViewAsType(source, R.id.tv_5, "field 'tv5'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_skill_city, "field 'tvSkillCity' and method 'onViewClicked'");
    target.tvSkillCity = Utils.castView(view, R.id.tv_skill_city, "field 'tvSkillCity'", TextView.class);
    skillCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rlReservationCity = Utils.findRequiredViewAsType(source, R.id.rl_reservation_city, "field 'rlReservationCity'", RelativeLayout.class);
    target.tv6 = Utils.findRequiredViewAsType(source, R.id.tv_6, "field 'tv6'", TextView.class);
    target.etSkillAddressDet = Utils.findRequiredViewAsType(source, R.id.et_skill_address_det, "field 'etSkillAddressDet'", EditText.class);
    target.etSkillDetail = Utils.findRequiredViewAsType(source, R.id.et_skill_detail, "field 'etSkillDetail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_post, "field 'tvPost' and method 'onViewClicked'");
    target.tvPost = Utils.castView(view, R.id.tv_post, "field 'tvPost'", TextView.class);
    postView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // tv_dan has no listener; calculatePrice only toggles its visibility.
    target.tv_dan = Utils.findRequiredViewAsType(source, R.id.tv_dan, "field 'tv_dan'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReservationActivity target = this.target;
    // Checking before clearing makes a second unbind fail at once instead of touching fields that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSkillType = null;
    target.tvSkillMoney = null;
    target.tv1 = null;
    target.tvAddCount = null;
    target.etSkillCount = null;
    target.tvSubCount = null;
    target.tv2 = null;
    target.tvSkillSumMoney = null;
    target.tv4 = null;
    target.tvSkillTime = null;
    target.rlReservationTiem = null;
    target.tv5 = null;
    target.tvSkillCity = null;
    target.rlReservationCity = null;
    target.tv6 = null;
    target.etSkillAddressDet = null;
    target.etSkillDetail = null;
    target.tvPost = null;
    target.tv_dan = null;

    // Removing each listener stops the views from holding the activity through the anonymous
    // listeners after unbind.
    addCountView.setOnClickListener(null);
    addCountView = null;
    subCountView.setOnClickListener(null);
    subCountView = null;
    skillTimeView.setOnClickListener(null);
    skillTimeView = null;
    skillCityView.setOnClickListener(null);
    skillCityView = null;
    postView.setOnClickListener(null);
    postView = null;
  }
}
