/*
 * Binds DynFragment's view fields to the views found by id under source, and routes clicks on the
 * title and search icons to onViewClicked. unbind reverses this: it clears the fields and detaches
 * both click listeners. After that the bound views no longer hold the fragment through those
 * listeners.
 */
package com.selvonia.drama.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvonia.drama.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DynFragment_ViewBinding implements Unbinder {
  private DynFragment target;

  /**
   * Kept only so unbind can remove the listener it set.
   */
  private View titleHuView;

  private View searchView;

  @UiThread
  public DynFragment_ViewBinding(final DynFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception when the id is absent or the view has another
    // type, naming the field in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayot = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayot'", SmartRefreshLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_title_hu, "field 'iv_title_hu' and method 'onViewClicked'");
    target.iv_title_hu = Utils.castView(view, R.id.iv_title_hu, "field 'iv_title_hu'", ImageView.class);
    titleHuView = view;
    // DebouncingOnClickListener drops a click that comes before the previous one has been handled,
    // so a fast double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynFragment target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayot = null;
    target.toolbar = null;
    target.iv_title_hu = null;
    target.ivSearch = null;
    target.tv_title = null;

    // Listeners are cleared through the saved views, because the fragment's fields were nulled
    // just above.
    titleHuView.setOnClickListener(null);
    titleHuView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
