/*
 * Binds the eight child views of a MemberLayout by looking each up by id in a source view: the
 * title, money, period, open/renew, description and Jmoney TextViews, the trial ImageView and the
 * trial divider line. Each lookup fails immediately if its id is absent or has the wrong class.
 * unbind nulls all eight fields and the stored target, so a second call throws
 * IllegalStateException.
 */
package com.selvonia.drama.mvp.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvonia.drama.R;

public class MemberLayout_ViewBinding implements Unbinder {
  private MemberLayout target;

  @UiThread
  public MemberLayout_ViewBinding(MemberLayout target, View source) {
    this.target = target;

    target.tvMemberTitle = Utils.findRequiredViewAsType(source, R.id.tv_member_title, "field 'tvMemberTitle'", TextView.class);
    target.tvMemberMoney = Utils.findRequiredViewAsType(source, R.id.tv_member_money, "field 'tvMemberMoney'", TextView.class);
    target.tvMoneyType = Utils.findRequiredViewAsType(source, R.id.tv_money_type, "field 'tvMoneyType'", TextView.class);
    target.tvMemberOpen = Utils.findRequiredViewAsType(source, R.id.tv_member_open, "field 'tvMemberOpen'", TextView.class);
    target.tvMemberText = Utils.findRequiredViewAsType(source, R.id.tv_member_text, "field 'tvMemberText'", TextView.class);
    target.tv_money_jieshen = Utils.findRequiredViewAsType(source, R.id.tv_money_jieshen, "field 'tv_money_jieshen'", TextView.class);
    target.iv_ty_member = Utils.findRequiredViewAsType(source, R.id.iv_ty_member, "field 'iv_ty_member'", ImageView.class);
    // The divider is declared as a plain View, so it uses findRequiredView, which does no class
    // check or cast.
    target.view_ty_line = Utils.findRequiredView(source, R.id.view_ty_line, "field 'view_ty_line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the guard above rejects any repeated unbind even
    // though this one is still running.
    this.target = null;

    target.tvMemberTitle = null;
    target.tvMemberMoney = null;
    target.tvMoneyType = null;
    target.tvMemberOpen = null;
    target.tvMemberText = null;
    target.tv_money_jieshen = null;
    target.iv_ty_member = null;
    target.view_ty_line = null;
  }
}
