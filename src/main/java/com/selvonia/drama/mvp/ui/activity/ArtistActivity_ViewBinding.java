/*
 * Binds ArtistActivity's view fields to views found by id under the source view, and sends clicks
 * from four of them to onViewClicked. Each lookup is required, so a layout that lacks any listed
 * id fails at bind time with an error naming the field. The four clickable views are also held in
 * fields of this binder, because unbind clears the activity's fields first and still needs these
 * views to remove their listeners.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvonia.drama.R;
import com.selvonia.drama.mvp.ui.widget.MyViewPager;
import com.flyco.tablayout.SlidingTabLayout;

public class ArtistActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already cleared.
   */
  private ArtistActivity target;

  private View toolbarTitleView;
  private View ivRightView;
  private View rlSmartSortingView;
  private View rlFilterView;

  @UiThread
  public ArtistActivity_ViewBinding(ArtistActivity target, View source) {
    this.target = target;

    target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", ImageView.class);
    View view;
    // The view is looked up and cast in two steps because the same view also receives a click
    // listener and is kept in toolbarTitleView.
    view = Utils.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle' and method 'onViewClicked'");
    target.toolbarTitle = Utils.castView(view, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    toolbarTitleView = view;
    // The debouncing listener suppresses repeated clicks that come in quick succession, so a fast
    // double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    ivRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.viewTitle = Utils.findRequiredView(source, R.id.view_title, "field 'viewTitle'");
    target.slidingTaglayout = Utils.findRequiredViewAsType(source, R.id.sliding_taglayout, "field 'slidingTaglayout'", SlidingTabLayout.class);
    target.tvSmartSorting = Utils.findRequiredViewAsType(source, R.id.tv_smart_sorting, "field 'tvSmartSorting'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_smart_sorting, "field 'rlSmartSorting' and method 'onViewClicked'");
    target.rlSmartSorting = Utils.castView(view, R.id.rl_smart_sorting, "field 'rlSmartSorting'", RelativeLayout.class);
    rlSmartSortingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFilter = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'tvFilter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_filter, "field 'rlFilter' and method 'onViewClicked'");
    target.rlFilter = Utils.castView(view, R.id.rl_filter, "field 'rlFilter'", RelativeLayout.class);
    rlFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", MyViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArtistActivity target = this.target;
    // A second call to unbind throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.ivRight = null;
    target.tvOk = null;
    target.toolbar = null;
    target.viewTitle = null;
    target.slidingTaglayout = null;
    target.tvSmartSorting = null;
    target.rlSmartSorting = null;
    target.tvFilter = null;
    target.rlFilter = null;
    target.vp = null;

    // Removing the listeners means these views no longer hold a reference to the activity through
    // their click handlers.
    toolbarTitleView.setOnClickListener(null);
    toolbarTitleView = null;
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    rlSmartSortingView.setOnClickListener(null);
    rlSmartSortingView = null;
    rlFilterView.setOnClickListener(null);
    rlFilterView = null;
  }
}
