/*
 * Connects AlbumEditActivity's seven annotated fields to the views in its inflated layout. It
 * routes taps on the five clickable ones (iv_right, tv_select_all, tv_all_value, tv_cancel, tv_ok)
 * to onViewClicked(View), which branches on the view id. Each clickable view is also kept in its
 * own field so unbind can detach its listener. unbind clears every field and listener and may run
 * only once.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvonia.drama.R;
import com.dd.ShadowLayout;

public class AlbumEditActivity_ViewBinding implements Unbinder {
  private AlbumEditActivity target;

  /**
   * Held only so unbind can remove this view's click listener; the other View fields below serve
   * the same purpose.
   */
  private View ivRightView;

  private View tvSelectAllView;

  private View tvAllValueView;

  private View tvCancelView;

  private View tvOkView;

  @UiThread
  public AlbumEditActivity_ViewBinding(AlbumEditActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout; the description text names the field and the
    // method it feeds.
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    ivRightView = view;
    // Each listener passes the tapped view on, so the single onViewClicked can tell the five
    // sources apart by id. Debouncing ignores rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The recycler view and the bottom bar are only looked up; neither gets a click listener.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_select_all, "field 'tvSelectAll' and method 'onViewClicked'");
    target.tvSelectAll = Utils.castView(view, R.id.tv_select_all, "field 'tvSelectAll'", TextView.class);
    tvSelectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_value, "field 'tvAllValue' and method 'onViewClicked'");
    target.tvAllValue = Utils.castView(view, R.id.tv_all_value, "field 'tvAllValue'", TextView.class);
    tvAllValueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The rl_dibu view must be a ShadowLayout in the layout, or the typed lookup throws.
    target.rlDibu = Utils.findRequiredViewAsType(source, R.id.rl_dibu, "field 'rlDibu'", ShadowLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onViewClicked'");
    target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumEditActivity target = this.target;
    // A second unbind throws, because target is nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer holds its views.
    target.ivRight = null;
    target.recyclerView = null;
    target.tvSelectAll = null;
    target.tvAllValue = null;
    target.rlDibu = null;
    target.tv_cancel = null;
    target.tvOk = null;

    // Removes each listener before dropping the reference, so none of the five views can still
    // call into the released activity.
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    tvSelectAllView.setOnClickListener(null);
    tvSelectAllView = null;
    tvAllValueView.setOnClickListener(null);
    tvAllValueView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
  }
}
