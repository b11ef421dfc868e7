/*
 * Looks up PostSelectHolder's title view by R.id.tv_title into the tvTile field and nulls that
 * field on unbind. A second unbind throws because target is already null.
 */
package com.selvonia.drama.mvp.ui.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvonia.drama.R;

public class PostSelectHolder_ViewBinding implements Unbinder {
  private PostSelectHolder target;

  @UiThread
  public PostSelectHolder_ViewBinding(PostSelectHolder target, View source) {
    this.target = target;

    // Fails at bind time if tv_title is missing or is not a TextView.
    target.tvTile = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTile'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostSelectHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTile = null;
  }
}
