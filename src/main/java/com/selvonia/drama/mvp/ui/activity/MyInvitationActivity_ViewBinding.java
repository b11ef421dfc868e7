/*
 * Fills MyInvitationActivity's tab strip and ViewPager fields from a source view and clears them
 * on unbind.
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

public class MyInvitationActivity_ViewBinding implements Unbinder {
  private MyInvitationActivity target;

  @UiThread
  public MyInvitationActivity_ViewBinding(MyInvitationActivity target, View source) {
    this.target = target;

    // Throws with a message naming the field if the id is missing or the view is of another type.
    target.slidingTaglayout = Utils.findRequiredViewAsType(source, R.id.sliding_taglayout, "field 'slidingTaglayout'", SlidingTabLayout.class);
    target.vpInvitation = Utils.findRequiredViewAsType(source, R.id.vp_invitation, "field 'vpInvitation'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyInvitationActivity target = this.target;
    // A second unbind throws; the target is dropped before its fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slidingTaglayout = null;
    target.vpInvitation = null;
  }
}
