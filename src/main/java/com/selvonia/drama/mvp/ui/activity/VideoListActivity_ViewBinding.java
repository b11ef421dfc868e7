/*
 * Binds VideoListActivity's three buttons and its recycler view, and sends clicks on the buttons
 * to onViewClicked, where the view id selects the action. Each lookup throws with the quoted field
 * name if the view is absent or of the wrong type. The button views are kept here so unbind can
 * detach their listeners, and unbind may run only once.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvonia.drama.R;

public class VideoListActivity_ViewBinding implements Unbinder {
  private VideoListActivity target;

  /**
   * Held solely so unbind can remove the click listeners, which capture the activity.
   */
  private View tvOkView;
  private View tvSelectAllView;
  private View tvAllValueView;

  @UiThread
  public VideoListActivity_ViewBinding(final VideoListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    tvOkView = view;
    // The debouncing listener suppresses rapid repeat taps on the buttons, which matters most for
    // tv_all_value, whose click in edit mode starts a submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_select_all, "field 'tvSelectAll' and method 'onViewClicked'");
    target.tvSelectAll = Utils.castView(view, R.id.tv_select_all, "field 'tvSelectAll'", TextView.class);
    tvSelectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_value, "field 'tvAllValue' and method 'onViewClicked'");
    target.tvAllValue = Utils.castView(view, R.id.tv_all_value, "field 'tvAllValue'", TextView.class);
    tvAllValueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoListActivity target = this.target;
    // target is null after the first unbind, so a second call throws rather than touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOk = null;
    target.recyclerView = null;
    target.tvSelectAll = null;
    target.tvAllValue = null;

    tvOkView.setOnClickListener(null);
    tvOkView = null;
    tvSelectAllView.setOnClickListener(null);
    tvSelectAllView = null;
    tvAllValueView.setOnClickListener(null);
    tvAllValueView = null;
  }
}
