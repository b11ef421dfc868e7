/*
 * Wires the three view fields of PersonalHomeZuoFragment. The constructor looks each one up by id
 * under source and throws if it is missing or has the wrong type. unbind nulls the fields and
 * clears target, so a second unbind throws IllegalStateException.
 */
package com.selvonia.drama.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvonia.drama.R;

public class PersonalHomeZuoFragment_ViewBinding implements Unbinder {
  private PersonalHomeZuoFragment target;

  @UiThread
  public PersonalHomeZuoFragment_ViewBinding(PersonalHomeZuoFragment target, View source) {
    this.target = target;

    target.rcv_zuo_pin = Utils.findRequiredViewAsType(source, R.id.rcv_zuo_pin, "field 'rcv_zuo_pin'", RecyclerView.class);
    target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
    target.tv_add_pz = Utils.findRequiredViewAsType(source, R.id.tv_add_pz, "field 'tv_add_pz'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalHomeZuoFragment target = this.target;
    // Clearing target first makes any repeated unbind fail fast instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv_zuo_pin = null;
    target.ll_no_data = null;
    target.tv_add_pz = null;
  }
}
