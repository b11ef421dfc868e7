/*
 * Connects MemberPhotoActivity to its layout. The constructor looks up the two required views by
 * id, stores them in the activity's fields and routes clicks on both to onViewClicked through a
 * debouncing listener. unbind undoes all of this.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvonia.drama.R;

public class MemberPhotoActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which makes a second unbind call throw IllegalStateException.
   */
  private MemberPhotoActivity target;

  /**
   * Kept here so unbind can detach the click listeners after the activity's own fields have been
   * cleared.
   */
  private View tvDayView;
  private View tvUseNextView;

  @UiThread
  public MemberPhotoActivity_ViewBinding(final MemberPhotoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_day, "field 'tvDay' and method 'onViewClicked'");
    target.tvDay = Utils.castView(view, R.id.tv_day, "field 'tvDay'", TextView.class);
    tvDayView = view;
    // DebouncingOnClickListener drops a click that arrives before an earlier one has been handled,
    // so a quick double tap does not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_use_next, "field 'tvUseNext' and method 'onViewClicked'");
    target.tvUseNext = Utils.castView(view, R.id.tv_use_next, "field 'tvUseNext'", TextView.class);
    tvUseNextView = view;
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
    MemberPhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDay = null;
    target.tvUseNext = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // classes that capture target.
    tvDayView.setOnClickListener(null);
    tvDayView = null;
    tvUseNextView.setOnClickListener(null);
    tvUseNextView = null;
  }
}
