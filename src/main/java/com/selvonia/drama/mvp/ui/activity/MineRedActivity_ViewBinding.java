/*
 * Looks up the seven required views of MineRedActivity's layout in the constructor and assigns
 * them to the activity's fields. After that, initData and the load callbacks can use those fields.
 * unbind clears the same seven fields and the stored target.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvonia.drama.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MineRedActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind and is null afterwards, which makes a second unbind
   * throw IllegalStateException.
   */
  private MineRedActivity target;

  @UiThread
  public MineRedActivity_ViewBinding(MineRedActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or its view is not of the
    // given class, naming the field in the message.
    target.redFace = Utils.findRequiredViewAsType(source, R.id.red_face, "field 'redFace'", RoundedImageView.class);
    target.mineRedheadName = Utils.findRequiredViewAsType(source, R.id.mine_redhead_name, "field 'mineRedheadName'", TextView.class);
    target.mineRedheadMoney = Utils.findRequiredViewAsType(source, R.id.mine_redhead_money, "field 'mineRedheadMoney'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineRedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding its views after unbind; no listeners
    // were attached here, so there are none to remove.
    target.redFace = null;
    target.mineRedheadName = null;
    target.mineRedheadMoney = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.tvTitle = null;
    target.rlTitle = null;
  }
}
