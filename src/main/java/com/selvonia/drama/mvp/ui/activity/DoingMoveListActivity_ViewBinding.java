/*
 * Connects DoingMoveListActivity's two view fields to views in the inflated layout, and clears
 * them again. The constructor looks each id up in source and casts it, failing at once if an id is
 * absent or of the wrong type. unbind nulls both fields and the stored target, so a second unbind
 * call throws IllegalStateException.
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

public class DoingMoveListActivity_ViewBinding implements Unbinder {
  private DoingMoveListActivity target;

  @UiThread
  public DoingMoveListActivity_ViewBinding(DoingMoveListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoingMoveListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;
  }
}
