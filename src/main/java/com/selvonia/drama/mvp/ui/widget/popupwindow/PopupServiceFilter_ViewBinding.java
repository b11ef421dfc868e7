/*
 * Butter Knife binding for PopupServiceFilter. The constructor looks up rv_actor_type and
 * popup_anima in source and assigns them, throwing if either id is missing or has the wrong type,
 * and unbind nulls both fields.
 */
package com.selvonia.drama.mvp.ui.widget.popupwindow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvonia.drama.R;

public class PopupServiceFilter_ViewBinding implements Unbinder {

  private PopupServiceFilter target;

  @UiThread
  public PopupServiceFilter_ViewBinding(PopupServiceFilter target, View source) {
    this.target = target;

    target.rvActorType = Utils.findRequiredViewAsType(source, R.id.rv_actor_type, "field 'rvActorType'", RecyclerView.class);
    target.popup_anima = Utils.findRequiredViewAsType(source, R.id.popup_anima, "field 'popup_anima'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PopupServiceFilter target = this.target;
    // A second unbind throws here, because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvActorType = null;
    target.popup_anima = null;
  }
}
