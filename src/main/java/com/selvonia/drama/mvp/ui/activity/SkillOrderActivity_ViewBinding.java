/*
 * Connects SkillOrderActivity's view fields to the views of its inflated layout and later releases
 * them. The constructor looks up each view by ID in source and assigns it to the matching field of
 * target; a view that is missing or of another type makes the lookup fail at once. unbind clears
 * the same fields and may be called only once.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvonia.drama.R;

public class SkillOrderActivity_ViewBinding implements Unbinder {
  private SkillOrderActivity target;

  @UiThread
  public SkillOrderActivity_ViewBinding(SkillOrderActivity target, View source) {
    this.target = target;

    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.tlTitleType = Utils.findRequiredViewAsType(source, R.id.tl_title_type, "field 'tlTitleType'", TabLayout.class);
    target.viewTitle = Utils.findRequiredView(source, R.id.view_title, "field 'viewTitle'");
    target.vpOrder = Utils.findRequiredViewAsType(source, R.id.vp_order, "field 'vpOrder'", ViewPager.class);
    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SkillOrderActivity target = this.target;
    // A second unbind is rejected with an exception rather than silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are set to null so the activity no longer holds its views after unbinding.
    target.ivLeft = null;
    target.tlTitleType = null;
    target.viewTitle = null;
    target.vpOrder = null;
    target.rl_title = null;
  }
}
