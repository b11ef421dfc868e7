/*
 * Binds AddActivity's text field, length label and send button from source, routes debounced
 * clicks on the send button to the no-argument onViewClicked, and lets unbind clear them once.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvonia.drama.R;

public class AddActivity_ViewBinding implements Unbinder {
  private AddActivity target;

  private View viewTvOkOk;

  @UiThread
  public AddActivity_ViewBinding(final AddActivity target, View source) {
    this.target = target;

    View view;
    target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    // findRequiredView throws if the id is absent, and castView checks that the view is a TextView
    // before assigning it.
    view = Utils.findRequiredView(source, R.id.tv_ok_ok, "field 'tv_ok_ok' and method 'onViewClicked'");
    target.tv_ok_ok = Utils.castView(view, R.id.tv_ok_ok, "field 'tv_ok_ok'", TextView.class);
    viewTvOkOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped because the target method takes no arguments.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddActivity target = this.target;
    // A second unbind throws because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et = null;
    target.tvNumber = null;
    target.tv_ok_ok = null;

    viewTvOkOk.setOnClickListener(null);
    viewTvOkOk = null;
  }
}
