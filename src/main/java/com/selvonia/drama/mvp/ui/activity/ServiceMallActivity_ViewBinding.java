/*
 * Binds ServiceMallActivity's twelve view fields to the views in a layout and sends clicks on
 * iv_right, rl_smart_sorting and tv_filter to the activity's onViewClicked(View). Each required
 * lookup throws if its id is missing or has the wrong type. unbind() clears the fields and then
 * detaches the three listeners through private copies of those views, and it throws if called a
 * second time.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvonia.drama.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ServiceMallActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind(); that null is what the double-unbind check tests.
   */
  private ServiceMallActivity target;

  /**
   * Kept apart from the activity's fields so unbind() can still remove listeners after those
   * fields are nulled.
   */
  private View ivRightView;

  private View rlSmartSortingView;

  private View tvFilterView;

  @UiThread
  public ServiceMallActivity_ViewBinding(ServiceMallActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    ivRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Each listener forwards to the same onViewClicked, which then switches on the view id.
        target.onViewClicked(v);
      }
    });
    // tvOk is bound but gets no listener here, so taps on it reach no handler on this screen.
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // No cast because viewTitle is declared as a plain View.
    target.viewTitle = Utils.findRequiredView(source, R.id.view_title, "field 'viewTitle'");
    target.tvSmartSorting = Utils.findRequiredViewAsType(source, R.id.tv_smart_sorting, "field 'tvSmartSorting'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_smart_sorting, "field 'rlSmartSorting' and method 'onViewClicked'");
    target.rlSmartSorting = Utils.castView(view, R.id.rl_smart_sorting, "field 'rlSmartSorting'", RelativeLayout.class);
    rlSmartSortingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_filter, "field 'tvFilter' and method 'onViewClicked'");
    target.tvFilter = Utils.castView(view, R.id.tv_filter, "field 'tvFilter'", TextView.class);
    tvFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceMallActivity target = this.target;
    // The target is nulled before clearing begins, so a repeated unbind() throws instead of
    // touching the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.ivRight = null;
    target.tvOk = null;
    target.toolbar = null;
    target.viewTitle = null;
    target.tvSmartSorting = null;
    target.rlSmartSorting = null;
    target.tvFilter = null;
    target.viewLine = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;

    // Removing the listeners drops the reference each one captured to the activity.
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    rlSmartSortingView.setOnClickListener(null);
    rlSmartSortingView = null;
    tvFilterView.setOnClickListener(null);
    tvFilterView = null;
  }
}
