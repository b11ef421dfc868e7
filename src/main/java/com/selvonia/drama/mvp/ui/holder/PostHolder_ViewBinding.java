/*
 * Binds PostHolder's single title TextView by R.id.tv_name and clears it on unbind, which may run
 * only once before it throws IllegalStateException.
 */
package com.selvonia.drama.mvp.ui.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvonia.drama.R;

public class PostHolder_ViewBinding implements Unbinder {
  private PostHolder target;

  @UiThread
  public PostHolder_ViewBinding(PostHolder target, View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostHolder target = this.target;
    // target is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
  }
}
