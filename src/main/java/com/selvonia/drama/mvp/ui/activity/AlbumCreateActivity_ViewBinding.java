/*
 * Connects AlbumCreateActivity's annotated fields to the views in its inflated layout, and routes
 * taps on the tv_ok text to onViewClicked. unbind drops the field and listener references again
 * and may run only once.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvonia.drama.R;

public class AlbumCreateActivity_ViewBinding implements Unbinder {
  private AlbumCreateActivity target;

  private View tvOkView;

  @UiThread
  public AlbumCreateActivity_ViewBinding(AlbumCreateActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the id is missing from the layout; the description text names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    tvOkView = view;
    // The debouncing listener ignores taps that arrive in quick succession, so one rapid double
    // tap starts only one save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumCreateActivity target = this.target;
    // A second unbind throws, because target is nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOk = null;
    target.etName = null;
    target.tvSize = null;
    target.recyclerView = null;

    // Removes the listener so the view no longer calls back into the released activity.
    tvOkView.setOnClickListener(null);
    tvOkView = null;
  }
}
