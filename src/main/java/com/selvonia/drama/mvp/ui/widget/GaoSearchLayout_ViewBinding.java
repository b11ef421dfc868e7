/*
 * Binds the two child views of a GaoSearchLayout, a RecyclerView and a SmartRefreshLayout, by
 * looking them up by id in a source view and writing them into the layout's fields. The
 * constructor does the lookups, and unbind clears them again. Because unbind nulls the stored
 * target, a second call throws.
 */
package com.selvonia.drama.mvp.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvonia.drama.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GaoSearchLayout_ViewBinding implements Unbinder {
  private GaoSearchLayout target;

  @UiThread
  public GaoSearchLayout_ViewBinding(GaoSearchLayout target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field if the id is absent from the
    // source or the view there is not of the requested class.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GaoSearchLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;
  }
}
