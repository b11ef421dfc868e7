/*
 * Wires an ApplicationListActivity to its layout by setting its tab, pager, bar and divider fields
 * from the source view. Clicks on tv_all, tv_ju and tv_ty are sent to the activity's
 * onViewClicked. unbind nulls those fields, removes the three listeners, and throws if it is
 * called a second time.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvonia.drama.R;
import com.flyco.tablayout.SlidingTabLayout;

public class ApplicationListActivity_ViewBinding implements Unbinder {
  private ApplicationListActivity target;

  /**
   * The clickable views are held here as well as in the target, because unbind nulls the target's
   * fields before it removes listeners.
   */
  private View tabAllView;
  private View tabJuView;
  private View tabTyView;

  @UiThread
  public ApplicationListActivity_ViewBinding(ApplicationListActivity target, View source) {
    this.target = target;

    target.slidingTaglayout = Utils.findRequiredViewAsType(source, R.id.sliding_taglayout, "field 'slidingTaglayout'", SlidingTabLayout.class);
    target.vpInvitation = Utils.findRequiredViewAsType(source, R.id.vp_invitation, "field 'vpInvitation'", ViewPager.class);
    target.ll_all = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'll_all'", LinearLayout.class);
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    View view;
    // Each clickable view is found once and cast, so the field and the debounced listener share
    // one View; a missing id or a non-TextView throws.
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onViewClicked'");
    target.tvAll = Utils.castView(view, R.id.tv_all, "field 'tvAll'", TextView.class);
    tabAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ju, "field 'tvJu' and method 'onViewClicked'");
    target.tvJu = Utils.castView(view, R.id.tv_ju, "field 'tvJu'", TextView.class);
    tabJuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ty, "field 'tvTy' and method 'onViewClicked'");
    target.tvTy = Utils.castView(view, R.id.tv_ty, "field 'tvTy'", TextView.class);
    tabTyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplicationListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any repeat call fails at the guard above.
    this.target = null;

    target.slidingTaglayout = null;
    target.vpInvitation = null;
    target.ll_all = null;
    target.viewLine = null;
    target.tvAll = null;
    target.tvJu = null;
    target.tvTy = null;

    // Removing the listeners drops the anonymous classes that still reference the activity.
    tabAllView.setOnClickListener(null);
    tabAllView = null;
    tabJuView.setOnClickListener(null);
    tabJuView = null;
    tabTyView.setOnClickListener(null);
    tabTyView = null;
  }
}
