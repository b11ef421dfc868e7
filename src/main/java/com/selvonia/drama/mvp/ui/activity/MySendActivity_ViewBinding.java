/*
 * Attaches the tab strip and pager from the inflated layout to the send screen's fields and clears
 * them again on unbind.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvonia.drama.R;
import com.flyco.tablayout.SlidingTabLayout;

public class MySendActivity_ViewBinding implements Unbinder {
  private MySendActivity target;

  @UiThread
  public MySendActivity_ViewBinding(MySendActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing or the view has
    // another type, so the layout must provide both.
    target.slidingTaglayout = Utils.findRequiredViewAsType(source, R.id.sliding_taglayout, "field 'slidingTaglayout'", SlidingTabLayout.class);
    target.vpInvitation = Utils.findRequiredViewAsType(source, R.id.vp_invitation, "field 'vpInvitation'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySendActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slidingTaglayout = null;
    target.vpInvitation = null;
  }
}
