/*
 * Assigns the three views of DetailsActivity's layout to its fields by id and throws if any is
 * missing; unbind nulls them again. No click listeners are set here, because DetailsActivity wires
 * its own in initData. Calling unbind a second time throws.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvonia.drama.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DetailsActivity_ViewBinding implements Unbinder {
  private DetailsActivity activity;

  @UiThread
  public DetailsActivity_ViewBinding(DetailsActivity target, View source) {
    this.activity = target;

    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailsActivity target = this.activity;
    // activity being null shows that unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.tvOk = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;
  }
}
