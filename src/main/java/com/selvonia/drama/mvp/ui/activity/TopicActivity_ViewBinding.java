/*
 * Binds TopicActivity's search field, clear icon, cancel text and list to layout views, and routes
 * clicks on the clear icon and the cancel text to the activity's onClick with the tapped view.
 * Both click targets use debouncing listeners, so rapid repeat taps are filtered. The clickable
 * views are also held in their own fields so that unbind can detach their listeners. unbind clears
 * every bound field and throws if called a second time.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvonia.drama.R;

public class TopicActivity_ViewBinding implements Unbinder {
  private TopicActivity target;

  private View clearSearchView;

  private View cancelView;

  @UiThread
  public TopicActivity_ViewBinding(final TopicActivity target, View source) {
    this.target = target;

    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    // One lookup serves both the field and the click binding; if the view is absent, the error
    // text names both.
    view = Utils.findRequiredView(source, R.id.iv_search_clear, "field 'ivSearchClear' and method 'onClick'");
    target.ivSearchClear = Utils.castView(view, R.id.iv_search_clear, "field 'ivSearchClear'", ImageView.class);
    clearSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The list has no click binding, so it is looked up and cast in a single step.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicActivity target = this.target;
    // Calling unbind twice throws IllegalStateException instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.ivSearchClear = null;
    target.tvCancel = null;
    target.recyclerView = null;

    // Listener removal uses the separately held view references, because the activity's own fields
    // are already null at this point.
    clearSearchView.setOnClickListener(null);
    clearSearchView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
