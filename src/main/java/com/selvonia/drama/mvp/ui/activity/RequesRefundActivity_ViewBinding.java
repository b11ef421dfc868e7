/*
 * Butter Knife binding for RequesRefundActivity: the constructor looks up each view by id in the
 * inflated layout and assigns it to the matching activity field, and unbind clears those fields
 * again. It attaches no listeners, since the activity sets its click handler itself in initData.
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

public class RequesRefundActivity_ViewBinding implements Unbinder {
  private RequesRefundActivity target;

  @UiThread
  public RequesRefundActivity_ViewBinding(RequesRefundActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class. The quoted text names the field in that error.
    target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // viewTitle is declared as a plain View, so no cast is needed.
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
    RequesRefundActivity target = this.target;
    // A second unbind is rejected. target is cleared before the fields so this check catches it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the view tree once it is unbound.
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
