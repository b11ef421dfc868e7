/*
 * Binds StartPageActivity's top_view field and attaches a debouncing click listener to the start
 * button, which calls onViewClicked with no arguments. The button has no field of its own, so its
 * view is held here only so that unbind can remove its listener. unbind may run only once.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvonia.drama.R;

public class StartPageActivity_ViewBinding implements Unbinder {
  private StartPageActivity target;

  private View startDramaView;

  @UiThread
  public StartPageActivity_ViewBinding(final StartPageActivity target, View source) {
    this.target = target;

    View view;
    target.view = Utils.findRequiredView(source, R.id.top_view, "field 'view'");
    view = Utils.findRequiredView(source, R.id.tv_start_drama, "method 'onViewClicked'");
    startDramaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StartPageActivity target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view = null;

    // Detaching the listener drops its reference to the activity.
    startDramaView.setOnClickListener(null);
    startDramaView = null;
  }
}
