/*
 * Connects a PopupDynConFilter to its inflated layout. The constructor finds eighteen views by id
 * and stores them in the target's fields. It attaches click listeners to eight views, and all of
 * them forward to target.onViewClicked(), which tells them apart by id. tv_clean and tv_ok get
 * listeners but no field, since the target declares none for them. The eight clicked views are
 * held here so unbind() can detach their listeners after clearing the target's fields.
 */
package com.selvonia.drama.mvp.ui.widget.popupwindow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvonia.drama.R;

public class PopupDynConFilter_ViewBinding implements Unbinder {
  private PopupDynConFilter target;

  /**
   * Each of these eight fields holds one view that received a listener, solely so unbind() can
   * remove it.
   */
  private View viewFl;

  private View viewFlOne;

  private View viewFlTwo;

  private View viewFlThree;

  private View viewFlFour;

  private View viewFlFive;

  private View viewTvClean;

  private View viewTvOk;

  @UiThread
  public PopupDynConFilter_ViewBinding(final PopupDynConFilter target, View source) {
    this.target = target;

    View view;
    // fl is both a bound field and a click source; in the target, a tap on it resets the selection
    // just as tv_clean does.
    view = Utils.findRequiredView(source, R.id.fl, "field 'fl' and method 'onViewClicked'");
    target.fl = Utils.castView(view, R.id.fl, "field 'fl'", FrameLayout.class);
    viewFl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // fl_one to fl_five each select one specific option in the target, and their listeners all
    // call the same handler.
    view = Utils.findRequiredView(source, R.id.fl_one, "field 'fl_one' and method 'onViewClicked'");
    target.fl_one = Utils.castView(view, R.id.fl_one, "field 'fl_one'", FrameLayout.class);
    viewFlOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_two, "field 'fl_two' and method 'onViewClicked'");
    target.fl_two = Utils.castView(view, R.id.fl_two, "field 'fl_two'", FrameLayout.class);
    viewFlTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_three, "field 'fl_three' and method 'onViewClicked'");
    target.fl_three = Utils.castView(view, R.id.fl_three, "field 'fl_three'", FrameLayout.class);
    viewFlThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_four, "field 'fl_four' and method 'onViewClicked'");
    target.fl_four = Utils.castView(view, R.id.fl_four, "field 'fl_four'", FrameLayout.class);
    viewFlFour = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_five, "field 'fl_five' and method 'onViewClicked'");
    target.fl_five = Utils.castView(view, R.id.fl_five, "field 'fl_five'", FrameLayout.class);
    viewFlFive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These text and check views are bound without listeners; the target only changes their
    // background or visibility.
    target.tv_any = Utils.findRequiredViewAsType(source, R.id.tv_any, "field 'tv_any'", TextView.class);
    target.tv_skill = Utils.findRequiredViewAsType(source, R.id.tv_skill, "field 'tv_skill'", TextView.class);
    target.tv_notice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tv_notice'", TextView.class);
    target.tv_do = Utils.findRequiredViewAsType(source, R.id.tv_do, "field 'tv_do'", TextView.class);
    target.tv_dyn = Utils.findRequiredViewAsType(source, R.id.tv_dyn, "field 'tv_dyn'", TextView.class);
    target.tv_xc = Utils.findRequiredViewAsType(source, R.id.tv_xc, "field 'tv_xc'", TextView.class);
    target.iv_one = Utils.findRequiredViewAsType(source, R.id.iv_one, "field 'iv_one'", ImageView.class);
    target.iv_two = Utils.findRequiredViewAsType(source, R.id.iv_two, "field 'iv_two'", ImageView.class);
    target.iv_three = Utils.findRequiredViewAsType(source, R.id.iv_three, "field 'iv_three'", ImageView.class);
    target.iv_four = Utils.findRequiredViewAsType(source, R.id.iv_four, "field 'iv_four'", ImageView.class);
    target.iv_five = Utils.findRequiredViewAsType(source, R.id.iv_five, "field 'iv_five'", ImageView.class);
    target.iv_six = Utils.findRequiredViewAsType(source, R.id.iv_six, "field 'iv_six'", ImageView.class);
    // Only the listener is attached here, with no cast, because the target has no tv_clean field;
    // tv_ok below is handled the same way.
    view = Utils.findRequiredView(source, R.id.tv_clean, "method 'onViewClicked'");
    viewTvClean = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv_ok is the commit button: its click makes the target post filterMap and dismiss.
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onViewClicked'");
    viewTvOk = view;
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
    PopupDynConFilter target = this.target;
    // Because target is set to null right after this check, a second call throws here instead of
    // reaching the listener views, which are null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl = null;
    target.fl_one = null;
    target.fl_two = null;
    target.fl_three = null;
    target.fl_four = null;
    target.fl_five = null;
    target.tv_any = null;
    target.tv_skill = null;
    target.tv_notice = null;
    target.tv_do = null;
    target.tv_dyn = null;
    target.tv_xc = null;
    target.iv_one = null;
    target.iv_two = null;
    target.iv_three = null;
    target.iv_four = null;
    target.iv_five = null;
    target.iv_six = null;

    // Removing each listener drops the anonymous class that captured target, so the clicked views
    // no longer keep the popup reachable.
    viewFl.setOnClickListener(null);
    viewFl = null;
    viewFlOne.setOnClickListener(null);
    viewFlOne = null;
    viewFlTwo.setOnClickListener(null);
    viewFlTwo = null;
    viewFlThree.setOnClickListener(null);
    viewFlThree = null;
    viewFlFour.setOnClickListener(null);
    viewFlFour = null;
    viewFlFive.setOnClickListener(null);
    viewFlFive = null;
    viewTvClean.setOnClickListener(null);
    viewTvClean = null;
    viewTvOk.setOnClickListener(null);
    viewTvOk = null;
  }
}
