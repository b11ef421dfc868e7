/*
 * Fills MemberUseActivity's recyclerView and tvUseNext fields from the layout in the constructor,
 * failing if either id is missing or holds another view class. unbind sets both fields back to
 * null.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvonia.drama.R;

public class MemberUseActivity_ViewBinding implements Unbinder {
  private MemberUseActivity target;

  @UiThread
  public MemberUseActivity_ViewBinding(MemberUseActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvUseNext = Utils.findRequiredViewAsType(source, R.id.tv_use_next, "field 'tvUseNext'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberUseActivity target = this.target;
    // target is cleared on the first unbind, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvUseNext = null;
  }
}
