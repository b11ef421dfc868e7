/*
 * Connects a PopupDynConditionFilter to its inflated layout. The constructor stores eight views in
 * the target's fields and puts click listeners on five of them: tv_any, tv_nan, tv_nv, tv_clean
 * and tv_ok. All five forward to target.onViewClicked(). Those five views are also kept here, so
 * unbind() can remove their listeners once the target's fields are cleared. unbind() throws on any
 * second call.
 */
package com.selvonia.drama.mvp.ui.widget.popupwindow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvonia.drama.R;

public class PopupDynConditionFilter_ViewBinding implements Unbinder {
  private PopupDynConditionFilter target;

  /**
   * Held only for unbind(); the four View fields below serve the same purpose.
   */
  private View viewTvAny;

  private View viewTvNan;

  private View viewTvNv;

  private View viewTvClean;

  private View viewTvOk;

  /**
   * Must run on the main thread. Unlike PopupDynConFilter's binding, tv_clean and tv_ok are cast
   * and stored in fields here, because this target declares them. A missing or mistyped id throws
   * at that lookup and leaves later fields unset.
   */
  @UiThread
  public PopupDynConditionFilter_ViewBinding(final PopupDynConditionFilter target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_any, "field 'tv_any' and method 'onViewClicked'");
    target.tv_any = Utils.castView(view, R.id.tv_any, "field 'tv_any'", TextView.class);
    viewTvAny = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nan, "field 'tv_nan' and method 'onViewClicked'");
    target.tv_nan = Utils.castView(view, R.id.tv_nan, "field 'tv_nan'", TextView.class);
    viewTvNan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nv, "field 'tv_nv' and method 'onViewClicked'");
    target.tv_nv = Utils.castView(view, R.id.tv_nv, "field 'tv_nv'", TextView.class);
    viewTvNv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clean, "field 'tv_clean' and method 'onViewClicked'");
    target.tv_clean = Utils.castView(view, R.id.tv_clean, "field 'tv_clean'", TextView.class);
    viewTvClean = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv_ok's click makes the target post its filterMap and dismiss; the other four clicks only
    // change the selection.
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tv_ok' and method 'onViewClicked'");
    target.tv_ok = Utils.castView(view, R.id.tv_ok, "field 'tv_ok'", TextView.class);
    viewTvOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The three check images get no listener; the target only toggles their visibility.
    target.iv_one = Utils.findRequiredViewAsType(source, R.id.iv_one, "field 'iv_one'", ImageView.class);
    target.iv_two = Utils.findRequiredViewAsType(source, R.id.iv_two, "field 'iv_two'", ImageView.class);
    target.iv_three = Utils.findRequiredViewAsType(source, R.id.iv_three, "field 'iv_three'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PopupDynConditionFilter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_any = null;
    target.tv_nan = null;
    target.tv_nv = null;
    target.tv_clean = null;
    target.tv_ok = null;
    target.iv_one = null;
    target.iv_two = null;
    target.iv_three = null;

    viewTvAny.setOnClickListener(null);
    viewTvAny = null;
    viewTvNan.setOnClickListener(null);
    viewTvNan = null;
    viewTvNv.setOnClickListener(null);
    viewTvNv = null;
    viewTvClean.setOnClickListener(null);
    viewTvClean = null;
    viewTvOk.setOnClickListener(null);
    viewTvOk = null;
  }
}
