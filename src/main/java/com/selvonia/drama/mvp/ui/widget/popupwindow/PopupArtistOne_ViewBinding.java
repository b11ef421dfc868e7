/*
 * Binds rvActorType and popup_anima of a PopupArtistOne to views under the given root by their
 * ids; unbind drops the target and nulls both fields. onCreatePopupView's setupRecyclerView reads
 * both fields, so the binding must happen first.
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

public class PopupArtistOne_ViewBinding implements Unbinder {
  private PopupArtistOne target;

  @UiThread
  public PopupArtistOne_ViewBinding(PopupArtistOne target, View source) {
    this.target = target;

    target.rvActorType = Utils.findRequiredViewAsType(source, R.id.rv_actor_type, "field 'rvActorType'", RecyclerView.class);
    // Throws if popup_anima is missing or is not a RelativeLayout.
    target.popup_anima = Utils.findRequiredViewAsType(source, R.id.popup_anima, "field 'popup_anima'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PopupArtistOne target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvActorType = null;
    target.popup_anima = null;
  }
}
