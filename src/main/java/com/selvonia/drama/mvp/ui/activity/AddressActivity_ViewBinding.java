/*
 * Connects AddressActivity's six annotated fields to views under the given root, and wires the OK
 * button to the no-argument onViewClicked. unbind clears them again.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvonia.drama.R;

public class AddressActivity_ViewBinding implements Unbinder {
  private AddressActivity target;

  private View okView;

  @UiThread
  public AddressActivity_ViewBinding(final AddressActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    okView = view;
    // Clicks arriving in quick succession are suppressed, so a double tap cannot post the picks
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.rvTag = Utils.findRequiredViewAsType(source, R.id.rv_tag, "field 'rvTag'", RecyclerView.class);
    target.llPickPost = Utils.findRequiredViewAsType(source, R.id.ll_pick_post, "field 'llPickPost'", LinearLayout.class);
    // view_line is bound as a plain View, so no cast is made.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.lvBig = Utils.findRequiredViewAsType(source, R.id.lv_big, "field 'lvBig'", RecyclerView.class);
    target.lvSmall = Utils.findRequiredViewAsType(source, R.id.lv_small, "field 'lvSmall'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressActivity target = this.target;
    // A second unbind call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOk = null;
    target.rvTag = null;
    target.llPickPost = null;
    target.viewLine = null;
    target.lvBig = null;
    target.lvSmall = null;

    // Only the OK button has a listener to remove, since it is the one view with a click handler.
    okView.setOnClickListener(null);
    okView = null;
  }
}
