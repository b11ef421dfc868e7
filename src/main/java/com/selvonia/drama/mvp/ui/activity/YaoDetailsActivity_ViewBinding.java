/*
 * Binds YaoDetailsActivity's views to its fields and routes taps on the follow and add-friend
 * buttons to onViewClicked. The two clickable views are also kept here so unbind can detach their
 * listeners after nulling the activity's fields. A second unbind throws.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.ButtonBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvonia.drama.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class YaoDetailsActivity_ViewBinding implements Unbinder {
  private YaoDetailsActivity target;

  /**
   * Held only so unbind can remove the click listeners set in the constructor.
   */
  private View tvGzView;
  private View tvAddFriendView;

  @UiThread
  public YaoDetailsActivity_ViewBinding(final YaoDetailsActivity target, View source) {
    this.target = target;

    target.rcvList = Utils.findRequiredViewAsType(source, R.id.rcv_list, "field 'rcvList'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.buttonBarLayout = Utils.findRequiredViewAsType(source, R.id.buttonBarLayout, "field 'buttonBarLayout'", ButtonBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    View view;
    // Found first as a plain View so the same instance serves both the typed field and the
    // listener. A missing id fails with a message that names both.
    view = Utils.findRequiredView(source, R.id.tv_gz, "field 'tvGz' and method 'onViewClicked'");
    target.tvGz = Utils.castView(view, R.id.tv_gz, "field 'tvGz'", TextView.class);
    tvGzView = view;
    // ButterKnife's debouncing listener drops repeat clicks until the main thread re-enables
    // clicks, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both buttons call the same method, which tells them apart by view id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_friend, "field 'tvAddFriend' and method 'onViewClicked'");
    target.tvAddFriend = Utils.castView(view, R.id.tv_add_friend, "field 'tvAddFriend'", TextView.class);
    tvAddFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llBtnG = Utils.findRequiredViewAsType(source, R.id.ll_btn_g, "field 'llBtnG'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YaoDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvList = null;
    target.smartRefreshLayout = null;
    target.toolbarBack = null;
    target.title = null;
    target.ivShare = null;
    target.buttonBarLayout = null;
    target.toolbar = null;
    target.tvGz = null;
    target.tvAddFriend = null;
    target.llBtnG = null;

    // Clearing the listeners drops their reference to the activity, which would otherwise stay
    // reachable through the views.
    tvGzView.setOnClickListener(null);
    tvGzView = null;
    tvAddFriendView.setOnClickListener(null);
    tvAddFriendView = null;
  }
}
