/*
 * Assigns MsgDynActivity's two @BindView fields from a source view and clears them on unbind.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvonia.drama.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MsgDynActivity_ViewBinding implements Unbinder {
  private MsgDynActivity activity;

  @UiThread
  public MsgDynActivity_ViewBinding(MsgDynActivity activity, View source) {
    this.activity = activity;

    // findRequiredViewAsType fails with a message naming the field if the id is absent or the view
    // has another type.
    activity.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    activity.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgDynActivity target = this.activity;
    // A second unbind throws; the target reference is dropped before the fields are nulled, so the
    // binding no longer holds the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;
  }
}
