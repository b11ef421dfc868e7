/*
 * Binds the views of a VisitorRecordActivity layout into the activity's fields and later clears
 * them. The constructor looks up each view by id inside the given source view and assigns it to
 * the matching field of the target. unbind drops those field references and the target itself, so
 * it may be called only once after construction.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvonia.drama.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VisitorRecordActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null it is reset to is what marks the bindings as
   * cleared.
   */
  private VisitorRecordActivity target;

  @UiThread
  public VisitorRecordActivity_ViewBinding(VisitorRecordActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is not found under source or the view is not of the named
    // class; the quoted field text is used in that error message.
    target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // viewTitle is bound as a plain View, so no class check is made for it.
    target.viewTitle = Utils.findRequiredView(source, R.id.view_title, "field 'viewTitle'");
    target.headView = Utils.findRequiredViewAsType(source, R.id.head_view, "field 'headView'", RecyclerView.class);
    target.tvLiShi = Utils.findRequiredViewAsType(source, R.id.tv_li_shi, "field 'tvLiShi'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitorRecordActivity target = this.target;
    // A second call to unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.ivRight = null;
    target.tvOk = null;
    target.toolbar = null;
    target.viewTitle = null;
    target.headView = null;
    target.tvLiShi = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;
  }
}
