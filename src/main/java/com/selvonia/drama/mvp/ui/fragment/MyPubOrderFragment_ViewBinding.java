/*
 * Binds MyPubOrderFragment's title bar, list and refresh layout by id in the constructor, and
 * nulls them in unbind(). Because unbind() clears target first, a second call throws.
 */
package com.selvonia.drama.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvonia.drama.R;
import com.selvonia.drama.mvp.ui.widget.OrderTitle;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyPubOrderFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind(); the second-call check tests for this null.
   */
  private MyPubOrderFragment target;

  @UiThread
  public MyPubOrderFragment_ViewBinding(MyPubOrderFragment target, View source) {
    this.target = target;

    // Each lookup throws at bind time if the id is missing or the view has a different type.
    target.orderTitle = Utils.findRequiredViewAsType(source, R.id.order_title, "field 'orderTitle'", OrderTitle.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    MyPubOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderTitle = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;
  }
}
