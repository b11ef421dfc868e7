/*
 * Connects SearchLocationActivity's annotated fields to the views in its layout and routes taps on
 * the clear icon and the cancel text into onViewClicked through a debouncing listener. Those two
 * views are kept in fields so that unbind can remove their listeners after it nulls every bound
 * field. The target is cleared first, so a second unbind throws.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvonia.drama.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchLocationActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind.
   */
  private SearchLocationActivity target;

  private View ivSearchClearView;
  private View tvCancelView;

  @UiThread
  public SearchLocationActivity_ViewBinding(final SearchLocationActivity target, View source) {
    this.target = target;

    View view;
    // The search box, list, refresh layout and title have no click binding, so they are only
    // looked up and cast.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_search_clear, "field 'ivSearchClear' and method 'onViewClicked'");
    target.ivSearchClear = Utils.castView(view, R.id.iv_search_clear, "field 'ivSearchClear'", ImageView.class);
    ivSearchClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchLocationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.ivSearchClear = null;
    target.tvCancel = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.ll_title = null;

    // Detaching the listeners stops these views from calling onViewClicked on the finished
    // activity.
    ivSearchClearView.setOnClickListener(null);
    ivSearchClearView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
