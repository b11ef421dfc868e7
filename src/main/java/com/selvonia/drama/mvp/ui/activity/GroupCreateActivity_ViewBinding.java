/*
 * Connects GroupCreateActivity's fields to views in its inflated layout. Clicks on the type view
 * and the confirm view are routed to onViewClicked. It keeps its own references to those two
 * clickable views so unbind can remove their listeners after the target's fields are nulled. As
 * with the other bindings, the constructor runs on the UI thread, and a second unbind throws.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvonia.drama.R;

public class GroupCreateActivity_ViewBinding implements Unbinder {
  private GroupCreateActivity target;

  /**
   * These hold the clickable views independently of the target, because unbind nulls the target's
   * fields before it detaches the listeners.
   */
  private View groupTypeView;
  private View groupOkView;

  @UiThread
  public GroupCreateActivity_ViewBinding(GroupCreateActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a click listener.
    View view;
    target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.viewTitle = Utils.findRequiredView(source, R.id.view_title, "field 'viewTitle'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.etGroupTitle = Utils.findRequiredViewAsType(source, R.id.et_group_title, "field 'etGroupTitle'", EditText.class);
    // The description names both the field and the handler method, so a missing view produces an
    // error that mentions both.
    view = Utils.findRequiredView(source, R.id.tv_group_type, "field 'tvGroupType' and method 'onViewClicked'");
    // castView checks that the view found is a TextView before it is assigned.
    target.tvGroupType = Utils.castView(view, R.id.tv_group_type, "field 'tvGroupType'", TextView.class);
    groupTypeView = view;
    // The debouncing listener ignores a second click that arrives before the first is handled, so
    // a quick double tap does not open the picker or submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etGroupText = Utils.findRequiredViewAsType(source, R.id.et_group_text, "field 'etGroupText'", EditText.class);
    // Same pattern as the type view: find it, cast it, remember it, attach the click listener.
    view = Utils.findRequiredView(source, R.id.tv_group_ok, "field 'tvGroupOk' and method 'onViewClicked'");
    target.tvGroupOk = Utils.castView(view, R.id.tv_group_ok, "field 'tvGroupOk'", TextView.class);
    groupOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views are assigned only and get no click handling here.
    target.cbDetalZhiding = Utils.findRequiredViewAsType(source, R.id.cb_detal_zhiding, "field 'cbDetalZhiding'", CheckBox.class);
    target.cbDetalMiandarao = Utils.findRequiredViewAsType(source, R.id.cb_detal_miandarao, "field 'cbDetalMiandarao'", CheckBox.class);
    target.llDetailView = Utils.findRequiredViewAsType(source, R.id.ll_detail_view, "field 'llDetailView'", LinearLayout.class);
    target.tvGroupTitle = Utils.findRequiredViewAsType(source, R.id.tv_group_title, "field 'tvGroupTitle'", TextView.class);
    target.tvGroupText = Utils.findRequiredViewAsType(source, R.id.tv_group_text, "field 'tvGroupText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupCreateActivity target = this.target;
    // Reading the target into a local and checking it first makes a repeated unbind fail instead
    // of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.ivRight = null;
    target.tvOk = null;
    target.toolbar = null;
    target.viewTitle = null;
    target.recyclerView = null;
    target.etGroupTitle = null;
    target.tvGroupType = null;
    target.etGroupText = null;
    target.tvGroupOk = null;
    target.cbDetalZhiding = null;
    target.cbDetalMiandarao = null;
    target.llDetailView = null;
    target.tvGroupTitle = null;
    target.tvGroupText = null;

    // Removing the listeners drops the anonymous classes that capture the target, then the view
    // references are released.
    groupTypeView.setOnClickListener(null);
    groupTypeView = null;
    groupOkView.setOnClickListener(null);
    groupOkView = null;
  }
}
