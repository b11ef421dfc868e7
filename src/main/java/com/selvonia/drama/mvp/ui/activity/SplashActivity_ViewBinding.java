/*
 * Binds SplashActivity's image, text and skip-container fields to layout views, and routes clicks
 * on the background image and the skip container to onViewClicked. Each clickable view is kept in
 * its own field so that unbind can detach its listener. The listeners are debouncing ones, so
 * rapid repeat taps are filtered before they reach the activity. unbind may run once and clears
 * both the fields and the listeners.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvonia.drama.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  private View welcomeBgView;

  private View llNextView;

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click binding, so the error text names both.
    view = Utils.findRequiredView(source, R.id.iv_welcome_bg, "field 'ivWelcomeBg' and method 'onViewClicked'");
    target.ivWelcomeBg = Utils.castView(view, R.id.iv_welcome_bg, "field 'ivWelcomeBg'", ImageView.class);
    welcomeBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The skip text has no click binding, so it is looked up and cast in a single step.
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_next, "field 'll_next' and method 'onViewClicked'");
    target.ll_next = Utils.castView(view, R.id.ll_next, "field 'll_next'", LinearLayout.class);
    llNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // Calling unbind a second time throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivWelcomeBg = null;
    target.next = null;
    target.ll_next = null;

    // Removing the listeners stops the anonymous classes from holding the activity after
    // unbinding.
    welcomeBgView.setOnClickListener(null);
    welcomeBgView = null;
    llNextView.setOnClickListener(null);
    llNextView = null;
  }
}
