/*
 * Looks up each of DynConHolder's ten view fields in the row view by id and assigns it. Each
 * lookup fails with a message naming the field if the id is missing or has the wrong view class.
 * unbind nulls the same fields once and refuses a second call. No listeners are attached here, so
 * unbinding only drops view references.
 */
package com.selvonia.drama.mvp.ui.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvonia.drama.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class DynConHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to mark the binding as cleared.
   */
  private DynConHolder target;

  @UiThread
  public DynConHolder_ViewBinding(DynConHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType both finds and casts, so a layout whose view has a different class
    // fails here rather than at first use.
    target.ivDynComHead = Utils.findRequiredViewAsType(source, R.id.iv_dyn_com_head, "field 'ivDynComHead'", RoundedImageView.class);
    target.ivDynComAddV = Utils.findRequiredViewAsType(source, R.id.iv_dyn_com_add_v, "field 'ivDynComAddV'", ImageView.class);
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
    target.tvDynComName = Utils.findRequiredViewAsType(source, R.id.tv_dyn_com_name, "field 'tvDynComName'", TextView.class);
    target.tvSMoney = Utils.findRequiredViewAsType(source, R.id.tv_s_money, "field 'tvSMoney'", TextView.class);
    target.llTemp = Utils.findRequiredViewAsType(source, R.id.ll_temp, "field 'llTemp'", LinearLayout.class);
    target.tvDynComText = Utils.findRequiredViewAsType(source, R.id.tv_dyn_com_text, "field 'tvDynComText'", TextView.class);
    target.llComR = Utils.findRequiredViewAsType(source, R.id.ll_com_r, "field 'llComR'", LinearLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.iv_vip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'iv_vip'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynConHolder target = this.target;
    // Makes unbind one-shot: the second call throws IllegalStateException instead of touching the
    // holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDynComHead = null;
    target.ivDynComAddV = null;
    target.rlHead = null;
    target.tvDynComName = null;
    target.tvSMoney = null;
    target.llTemp = null;
    target.tvDynComText = null;
    target.llComR = null;
    target.tvTime = null;
    target.iv_vip = null;
  }
}
