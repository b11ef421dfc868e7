/*
 * Butter Knife binder for TypeActivity. It finds the RecyclerView with id lv_big, assigns it to
 * lvBig and clears that field on unbind. A second unbind throws.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvonia.drama.R;

public class TypeActivity_ViewBinding implements Unbinder {
  private TypeActivity target;

  @UiThread
  public TypeActivity_ViewBinding(TypeActivity target, View source) {
    this.target = target;

    target.lvBig = Utils.findRequiredViewAsType(source, R.id.lv_big, "field 'lvBig'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only field this binder sets, so it is the only one cleared.
    target.lvBig = null;
  }
}
