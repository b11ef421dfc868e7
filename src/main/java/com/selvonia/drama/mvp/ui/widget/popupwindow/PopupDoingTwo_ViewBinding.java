/*
 * Binds PopupDoingTwo's two lists, animated container and dismiss area from the source view by id,
 * and unbind nulls those fields again.
 */
package com.selvonia.drama.mvp.ui.widget.popupwindow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvonia.drama.R;

public class PopupDoingTwo_ViewBinding implements Unbinder {
  private PopupDoingTwo target;

  @UiThread
  public PopupDoingTwo_ViewBinding(PopupDoingTwo target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent or its view has
    // another class.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.recyclerViewTwo = Utils.findRequiredViewAsType(source, R.id.recycler_view_two, "field 'recyclerViewTwo'", RecyclerView.class);
    target.popupAnima = Utils.findRequiredViewAsType(source, R.id.popup_anima, "field 'popupAnima'", LinearLayout.class);
    target.clickToDismiss = Utils.findRequiredViewAsType(source, R.id.click_to_dismiss, "field 'clickToDismiss'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PopupDoingTwo target = this.target;
    // Clearing target first makes any later unbind on the same binding throw
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.recyclerViewTwo = null;
    target.popupAnima = null;
    target.clickToDismiss = null;
  }
}
