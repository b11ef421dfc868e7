/*
 * Binds SendDynHolder's image and close button by id into iv_image and iv_dyn_close, and nulls
 * both on unbind. Listeners that the holder sets on these views are not touched by unbind.
 */
package com.selvonia.drama.mvp.ui.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvonia.drama.R;

public class SendDynHolder_ViewBinding implements Unbinder {
  private SendDynHolder target;

  @UiThread
  public SendDynHolder_ViewBinding(SendDynHolder target, View source) {
    this.target = target;

    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
    target.iv_dyn_close = Utils.findRequiredViewAsType(source, R.id.iv_dyn_close, "field 'iv_dyn_close'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendDynHolder target = this.target;
    // One-shot: a second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_image = null;
    target.iv_dyn_close = null;
  }
}
