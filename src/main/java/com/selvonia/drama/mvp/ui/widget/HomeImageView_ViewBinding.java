/*
 * Looks up the recycler_view child of a HomeImageView inside the source view and assigns it to the
 * view's recyclerView field. unbind nulls that field and the stored target, so calling unbind a
 * second time throws IllegalStateException.
 */
package com.selvonia.drama.mvp.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvonia.drama.R;

public class HomeImageView_ViewBinding implements Unbinder {
  private HomeImageView target;

  @UiThread
  public HomeImageView_ViewBinding(HomeImageView target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeImageView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
