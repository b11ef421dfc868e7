/*
 * Binds ArtistAlbumActivity's recyclerView field to the required recycler_view view and clears it
 * again in unbind.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvonia.drama.R;

public class ArtistAlbumActivity_ViewBinding implements Unbinder {
  private ArtistAlbumActivity target;

  @UiThread
  public ArtistAlbumActivity_ViewBinding(ArtistAlbumActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArtistAlbumActivity target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
