/*
 * Looks up SaveActivity's pager and save label in the layout root and routes save clicks to
 * onViewClicked; unbind undoes this once and leaves both fields null.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvonia.drama.R;

/**
 * ButterKnife binding for SaveActivity: the pager and the save control, whose click calls
 * onViewClicked(View).
 */
public class SaveActivity_ViewBinding implements Unbinder {
  private SaveActivity target;

  /**
   * Kept so unbind can still detach the listener after the activity's tvSave field is cleared.
   */
  private View viewTvSave;

  @UiThread
  public SaveActivity_ViewBinding(final SaveActivity target, View source) {
    this.target = target;

    View view;
    target.vpSave = Utils.findRequiredViewAsType(source, R.id.vp_save, "field 'vpSave'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    viewTvSave = view;
    // Debounced: clicks that arrive before the main thread resets the guard are dropped, so a
    // double tap starts one save.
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
    SaveActivity target = this.target;
    // A second unbind throws here instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpSave = null;
    target.tvSave = null;

    viewTvSave.setOnClickListener(null);
    viewTvSave = null;
  }
}
