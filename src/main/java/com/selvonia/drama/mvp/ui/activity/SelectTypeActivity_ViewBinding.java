/*
 * Looks up the activity's OK text view and tag flow layout by id in the given view and stores them
 * on its fields. unbind nulls those fields so the activity keeps no view references; a second call
 * throws IllegalStateException.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvonia.drama.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SelectTypeActivity_ViewBinding implements Unbinder {
  private SelectTypeActivity target;

  @UiThread
  public SelectTypeActivity_ViewBinding(SelectTypeActivity target, View source) {
    this.target = target;

    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
    target.tflTz = Utils.findRequiredViewAsType(source, R.id.tfl_tz, "field 'tflTz'", TagFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any repeat unbind hit the check above.
    this.target = null;

    target.tvOk = null;
    target.tflTz = null;
  }
}
