/*
 * Finds UserItemHolder's seven views by id into its fields. Each lookup is typed, so a missing or
 * mismatched view fails at bind time with the field's name in the message. unbind nulls them all.
 */
package com.selvonia.drama.mvp.ui.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvonia.drama.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class UserItemHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; its null value is what makes a repeat unbind throw IllegalStateException.
   */
  private UserItemHolder target;

  @UiThread
  public UserItemHolder_ViewBinding(UserItemHolder target, View source) {
    this.target = target;

    target.ivDynUserHead = Utils.findRequiredViewAsType(source, R.id.iv_dyn_user_head, "field 'ivDynUserHead'", RoundedImageView.class);
    target.ivAddV = Utils.findRequiredViewAsType(source, R.id.iv_add_v, "field 'ivAddV'", ImageView.class);
    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
    target.tvDynName = Utils.findRequiredViewAsType(source, R.id.tv_dyn_name, "field 'tvDynName'", TextView.class);
    target.tvDynPost = Utils.findRequiredViewAsType(source, R.id.tv_dyn_post, "field 'tvDynPost'", TextView.class);
    target.tvYx = Utils.findRequiredViewAsType(source, R.id.tv_yx, "field 'tvYx'", TextView.class);
    target.llSearchDefault = Utils.findRequiredViewAsType(source, R.id.ll_search_default, "field 'llSearchDefault'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is nulled so the holder stops referencing the views; after unbind the holder must
    // not use them until bound again.
    target.ivDynUserHead = null;
    target.ivAddV = null;
    target.fl = null;
    target.tvDynName = null;
    target.tvDynPost = null;
    target.tvYx = null;
    target.llSearchDefault = null;
  }
}
