/*
 * Connects NoticeSendActivity's annotated fields to the views in its layout and routes six of
 * those views to onViewClicked. The constructor looks up each view by ID in source, checks its
 * type and assigns it to the activity. For each clickable view it also keeps a reference and
 * installs a debounced click listener. unbind reverses this by nulling the activity's fields and
 * detaching those listeners, and it may run only once per binding.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvonia.drama.R;

public class NoticeSendActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is non-null while bound and set to null by unbind, which is how a
   * second unbind is detected.
   */
  private NoticeSendActivity target;

  /**
   * The clickable views are kept here only so unbind can remove their listeners after the
   * activity's own fields are cleared.
   */
  private View tvNoticeTypeView;
  private View tvShootTimeView;
  private View tvShootAddressView;
  private View tvEndTimeView;
  private View btnAddRoleView;
  private View tvSendView;

  @UiThread
  public NoticeSendActivity_ViewBinding(NoticeSendActivity target, View source) {
    this.target = target;

    target.etNoticeTitle = Utils.findRequiredViewAsType(source, R.id.et_notice_title, "field 'etNoticeTitle'", EditText.class);
    View view;
    // Each clickable view is found as a plain View and then cast to the field type, so the
    // listener is set on the same object that is stored in the field.
    view = Utils.findRequiredView(source, R.id.tv_notice_type, "field 'tvNoticeType' and method 'onViewClicked'");
    target.tvNoticeType = Utils.castView(view, R.id.tv_notice_type, "field 'tvNoticeType'", TextView.class);
    tvNoticeTypeView = view;
    // DebouncingOnClickListener drops a click that arrives before it is re-enabled, so a quick
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_notice_shoot_time, "field 'tvNoticeShootTime' and method 'onViewClicked'");
    target.tvNoticeShootTime = Utils.castView(view, R.id.tv_notice_shoot_time, "field 'tvNoticeShootTime'", TextView.class);
    tvShootTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler are bound in a single typed lookup.
    target.etShootCycle = Utils.findRequiredViewAsType(source, R.id.et_shoot_cycle, "field 'etShootCycle'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_shoot_address, "field 'tvShootAddress' and method 'onViewClicked'");
    target.tvShootAddress = Utils.castView(view, R.id.tv_shoot_address, "field 'tvShootAddress'", TextView.class);
    tvShootAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etNoticeChupin = Utils.findRequiredViewAsType(source, R.id.et_notice_chupin, "field 'etNoticeChupin'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_notice_end_time, "field 'tvNoticeEndTime' and method 'onViewClicked'");
    target.tvNoticeEndTime = Utils.castView(view, R.id.tv_notice_end_time, "field 'tvNoticeEndTime'", TextView.class);
    tvEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etNoticeIntroduction = Utils.findRequiredViewAsType(source, R.id.et_notice_introduction, "field 'etNoticeIntroduction'", EditText.class);
    target.etNoticeContact = Utils.findRequiredViewAsType(source, R.id.et_notice_contact, "field 'etNoticeContact'", EditText.class);
    target.etNoticePhone = Utils.findRequiredViewAsType(source, R.id.et_notice_phone, "field 'etNoticePhone'", EditText.class);
    target.etNoticeEmail = Utils.findRequiredViewAsType(source, R.id.et_notice_email, "field 'etNoticeEmail'", EditText.class);
    target.llCharacter = Utils.findRequiredViewAsType(source, R.id.ll_character, "field 'llCharacter'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_add_role, "field 'btnAddRole' and method 'onViewClicked'");
    target.btnAddRole = Utils.castView(view, R.id.btn_add_role, "field 'btnAddRole'", Button.class);
    btnAddRoleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvNoticeGallery = Utils.findRequiredViewAsType(source, R.id.rv_notice_gallery, "field 'rvNoticeGallery'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    tvSendView = view;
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
    NoticeSendActivity target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so any code touching them after unbind sees
    // null.
    target.etNoticeTitle = null;
    target.tvNoticeType = null;
    target.tvNoticeShootTime = null;
    target.etShootCycle = null;
    target.tvShootAddress = null;
    target.etNoticeChupin = null;
    target.tvNoticeEndTime = null;
    target.etNoticeIntroduction = null;
    target.etNoticeContact = null;
    target.etNoticePhone = null;
    target.etNoticeEmail = null;
    target.llCharacter = null;
    target.btnAddRole = null;
    target.rvNoticeGallery = null;
    target.tvSend = null;

    // Detaching the listeners stops these views from calling back into the released activity.
    tvNoticeTypeView.setOnClickListener(null);
    tvNoticeTypeView = null;
    tvShootTimeView.setOnClickListener(null);
    tvShootTimeView = null;
    tvShootAddressView.setOnClickListener(null);
    tvShootAddressView = null;
    tvEndTimeView.setOnClickListener(null);
    tvEndTimeView = null;
    btnAddRoleView.setOnClickListener(null);
    btnAddRoleView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;
  }
}
