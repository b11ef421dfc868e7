/*
 * Looks up the image, list and refresh views by id in the given root and stores them in
 * DoingActivity's fields; unbind clears those fields. findRequiredViewAsType fails with an
 * exception when a view is missing or has the wrong type.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvonia.drama.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DoingActivity_ViewBinding implements Unbinder {
  private DoingActivity target;

  @UiThread
  public DoingActivity_ViewBinding(DoingActivity target, View source) {
    this.target = target;

    target.iv_doing_ad = Utils.findRequiredViewAsType(source, R.id.iv_doing_ad, "field 'iv_doing_ad'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoingActivity target = this.target;
    // Clearing target right away makes unbind one-shot. A second call finds null and throws
    // instead of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_doing_ad = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;
  }
}
