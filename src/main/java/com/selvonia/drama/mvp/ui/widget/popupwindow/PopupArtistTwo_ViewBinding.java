/*
 * Binds PopupArtistTwo's annotated view fields to views found under a source view and routes
 * clicks on the reset and OK views to onViewClicked. Building the object does the binding, and
 * unbind undoes it once.
 */
package com.selvonia.drama.mvp.ui.widget.popupwindow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvonia.drama.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class PopupArtistTwo_ViewBinding implements Unbinder {
  /**
   * Held so that unbind can null the target's fields, and set to null to mark the bindings as
   * cleared.
   */
  private PopupArtistTwo target;

  /**
   * The reset and OK views are kept so that unbind can remove the click listeners this constructor
   * attached.
   */
  private View resetView;

  private View okView;

  @UiThread
  public PopupArtistTwo_ViewBinding(final PopupArtistTwo target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted field description if the view is missing or has another
    // type, so the layout must contain every id.
    target.tflXb = Utils.findRequiredViewAsType(source, R.id.tfl_xb, "field 'tflXb'", TagFlowLayout.class);
    target.tflCy = Utils.findRequiredViewAsType(source, R.id.tfl_cy, "field 'tflCy'", TagFlowLayout.class);
    target.tflYyjl = Utils.findRequiredViewAsType(source, R.id.tfl_yyjl, "field 'tflYyjl'", TagFlowLayout.class);
    target.tflSg = Utils.findRequiredViewAsType(source, R.id.tfl_sg, "field 'tflSg'", TagFlowLayout.class);
    target.tflTz = Utils.findRequiredViewAsType(source, R.id.tfl_tz, "field 'tflTz'", TagFlowLayout.class);
    target.tflNl = Utils.findRequiredViewAsType(source, R.id.tfl_nl, "field 'tflNl'", TagFlowLayout.class);
    target.tflBq = Utils.findRequiredViewAsType(source, R.id.tfl_bq, "field 'tflBq'", TagFlowLayout.class);
    target.tflCity = Utils.findRequiredViewAsType(source, R.id.tfl_city, "field 'tflCity'", TagFlowLayout.class);
    // The reset and OK views are found as plain Views first, so the same object can be cast into
    // the field and also given a listener.
    view = Utils.findRequiredView(source, R.id.tv_reset, "field 'tvReset' and method 'onViewClicked'");
    target.tvReset = Utils.castView(view, R.id.tv_reset, "field 'tvReset'", TextView.class);
    resetView = view;
    // The debouncing listener passes the clicked view on, so onViewClicked can tell the two
    // buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.popupAnima = Utils.findRequiredViewAsType(source, R.id.popup_anima, "field 'popupAnima'", LinearLayout.class);
    target.clickToDismiss = Utils.findRequiredViewAsType(source, R.id.click_to_dismiss, "field 'clickToDismiss'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PopupArtistTwo target = this.target;
    // A second call throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tflXb = null;
    target.tflCy = null;
    target.tflYyjl = null;
    target.tflSg = null;
    target.tflTz = null;
    target.tflNl = null;
    target.tflBq = null;
    target.tflCity = null;
    target.tvReset = null;
    target.tvOk = null;
    target.popupAnima = null;
    target.clickToDismiss = null;

    // Removing the listeners stops later clicks from reaching a target whose fields are now null.
    resetView.setOnClickListener(null);
    resetView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
