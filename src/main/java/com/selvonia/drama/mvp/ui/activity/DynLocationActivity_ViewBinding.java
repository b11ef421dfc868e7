/*
 * Butter Knife binding for DynLocationActivity. The constructor looks up the four layout views and
 * casts them into the activity's fields. unbind sets those fields and this binding's own target
 * reference to null. No listeners are attached here, because the activity wires its search watcher
 * and refresh listener itself in initData.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvonia.drama.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds DynLocationActivity's search field, location label, list and refresh layout. Every lookup
 * is required, so a missing id or a wrong type throws here.
 */
public class DynLocationActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that is how a second unbind is detected.
   */
  private DynLocationActivity target;

  @UiThread
  public DynLocationActivity_ViewBinding(DynLocationActivity target, View source) {
    this.target = target;

    // The description string appears only in the exception message when a lookup or cast fails.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynLocationActivity target = this.target;
    // Clearing target before the fields makes a repeated unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.tvLocation = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;
  }
}
