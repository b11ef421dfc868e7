/*
 * Butter Knife view binding for PopupNoticeTwo. The constructor finds each required view in
 * source, casts it to its field type and stores it on the target. The four clickable text views
 * also get a debounced listener that forwards to target.onViewClicked. unbind reverses this by
 * clearing the target's fields and those listeners, and it may be called only once because it
 * nulls its own target reference.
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

public class PopupNoticeTwo_ViewBinding implements Unbinder {

  private PopupNoticeTwo target;

  /**
   * The binding keeps its own references to the clickable views, apart from the target's fields,
   * so unbind can still detach the listeners after those fields are nulled.
   */
  private View viewTvSelectTime;

  private View viewTvSelectCity;

  private View viewTvReset;

  private View viewTvOk;

  @UiThread
  public PopupNoticeTwo_ViewBinding(final PopupNoticeTwo target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source and puts the quoted description in
    // its message. castView then throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_select_time , "field 'tvSelectTime' and method 'onViewClicked'");
    target.tvSelectTime = Utils.castView(view, R.id.tv_select_time , "field 'tvSelectTime'", TextView.class);
    this.viewTvSelectTime = view;
    // After a debounced click, any further debounced click on this or another view is dropped
    // until a re-enable step posted to the main thread has run, so a rapid double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_city , "field 'tvSelectCity' and method 'onViewClicked'");
    target.tvSelectCity = Utils.castView(view, R.id.tv_select_city , "field 'tvSelectCity'", TextView.class);
    this.viewTvSelectCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The flow layouts take no click, so each is looked up and cast in one call and no view
    // reference is kept for it.
    target.tflMsfs = Utils.findRequiredViewAsType(source, R.id.tfl_msfs, "field 'tflMsfs'", TagFlowLayout.class);
    target.tflSysj = Utils.findRequiredViewAsType(source, R.id.tfl_sysj, "field 'tflSysj'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_reset , "field 'tvReset' and method 'onViewClicked'");
    target.tvReset = Utils.castView(view, R.id.tv_reset , "field 'tvReset'", TextView.class);
    this.viewTvReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok , "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = Utils.castView(view, R.id.tv_ok , "field 'tvOk'", TextView.class);
    this.viewTvOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These last two are plain required lookups and get no listener or saved reference.
    target.popupAnima = Utils.findRequiredViewAsType(source, R.id.popup_anima, "field 'popupAnima'", LinearLayout.class);
    target.clickToDismiss = Utils.findRequiredViewAsType(source, R.id.click_to_dismiss, "field 'clickToDismiss'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PopupNoticeTwo target = this.target;
    // A second unbind fails fast here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSelectTime = null;
    target.tvSelectCity = null;
    target.tflMsfs = null;
    target.tflSysj = null;
    target.tvReset = null;
    target.tvOk = null;
    target.popupAnima = null;
    target.clickToDismiss = null;

    // Listeners are removed through the saved views because the target's fields were just set to
    // null.
    viewTvSelectTime.setOnClickListener(null);
    viewTvSelectTime = null;
    viewTvSelectCity.setOnClickListener(null);
    viewTvSelectCity = null;
    viewTvReset.setOnClickListener(null);
    viewTvReset = null;
    viewTvOk.setOnClickListener(null);
    viewTvOk = null;
  }
}
