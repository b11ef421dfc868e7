/*
 * Butter Knife binding that assigns the single TextView field of DramaProtocolActivity, then
 * clears it on unbind.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvonia.drama.R;

public class DramaProtocolActivity_ViewBinding implements Unbinder {
  private DramaProtocolActivity target;

  @UiThread
  public DramaProtocolActivity_ViewBinding(DramaProtocolActivity target, View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DramaProtocolActivity target = this.target;
    // Throws if unbind is called a second time, after target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
  }
}
