/*
 * Assigns the five views of CreateLocationActivity to its fields by id and sends clicks on both
 * tv_ok and tv_loc to its single onClick, which tells them apart by view id. A missing required
 * view throws during construction. The view behind each listener is kept so unbind can detach it
 * after clearing the fields. unbind may run only once, because the second call finds activity null
 * and throws.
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

public class CreateLocationActivity_ViewBinding implements Unbinder {
  private CreateLocationActivity activity;

  /**
   * Kept so unbind can remove the listener on tv_ok.
   */
  private View okView;

  /**
   * Kept so unbind can remove the listener on tv_loc.
   */
  private View locView;

  @UiThread
  public CreateLocationActivity_ViewBinding(CreateLocationActivity target, View source) {
    this.activity = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onClick'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    okView = view;
    // The debouncing listener drops a click that follows the last one too closely, so one quick
    // double tap on confirm posts a single event.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etLocName = Utils.findRequiredViewAsType(source, R.id.et_loc_name, "field 'etLocName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_loc, "field 'tvLoc' and method 'onClick'");
    target.tvLoc = Utils.castView(view, R.id.tv_loc, "field 'tvLoc'", TextView.class);
    locView = view;
    // Same handler as for tv_ok; onClick switches on the id of the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etLocAddress = Utils.findRequiredViewAsType(source, R.id.et_loc_address, "field 'etLocAddress'", EditText.class);
    target.etLocContent = Utils.findRequiredViewAsType(source, R.id.et_loc_content, "field 'etLocContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateLocationActivity target = this.activity;
    // activity being null shows that the bindings were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.tvOk = null;
    target.etLocName = null;
    target.tvLoc = null;
    target.etLocAddress = null;
    target.etLocContent = null;

    // Both listeners are removed so that no click reaches the released activity.
    okView.setOnClickListener(null);
    okView = null;
    locView.setOnClickListener(null);
    locView = null;
  }
}
