/*
 * Attaches CancelOrderActivity's view fields to views found by id in the given root when
 * constructed, and detaches them in unbind. Each lookup is required, so a layout lacking one of
 * these ids, or holding a view of another type, fails at construction with an exception naming the
 * field. unbind may run once, and after it every bound field is null.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvonia.drama.R;

public class CancelOrderActivity_ViewBinding implements Unbinder {
  private CancelOrderActivity target;

  @UiThread
  public CancelOrderActivity_ViewBinding(CancelOrderActivity target, View source) {
    this.target = target;

    target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // viewTitle is declared as a plain View, so it is looked up without a type check.
    target.viewTitle = Utils.findRequiredView(source, R.id.view_title, "field 'viewTitle'");
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.etCancleOrder = Utils.findRequiredViewAsType(source, R.id.et_cancle_order, "field 'etCancleOrder'", EditText.class);
    target.tvZiCount = Utils.findRequiredViewAsType(source, R.id.tv_zi_count, "field 'tvZiCount'", TextView.class);
    target.textUpload = Utils.findRequiredViewAsType(source, R.id.text_upload, "field 'textUpload'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CancelOrderActivity target = this.target;
    // A second unbind throws here because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to these views after unbind.
    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.ivRight = null;
    target.tvOk = null;
    target.toolbar = null;
    target.viewTitle = null;
    target.tvMessage = null;
    target.etCancleOrder = null;
    target.tvZiCount = null;
    target.textUpload = null;
    target.recyclerView = null;
  }
}
