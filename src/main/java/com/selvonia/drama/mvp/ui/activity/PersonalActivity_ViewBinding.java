/*
 * Connects the layout's views to PersonalActivity's fields and wires five of them to its
 * onViewClicked. The constructor looks up each id in the given root view, casts it to the field's
 * type and assigns it, and Butter Knife's findRequired helpers throw with the quoted field name if
 * a view is missing. The five clickable views are also kept in this object so that unbind can
 * detach their listeners. unbind then nulls every bound field and may run only once.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.ButtonBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvonia.drama.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PersonalActivity_ViewBinding implements Unbinder {
  /**
   * Doubles as the cleared flag: it is set to null in unbind, and a second unbind call throws.
   */
  private PersonalActivity target;

  /**
   * Kept only so unbind can remove the click listeners from these same views.
   */
  private View shareView;
  private View followView;
  private View addFriendView;
  private View avatarView;
  private View sourceView;

  @UiThread
  public PersonalActivity_ViewBinding(PersonalActivity target, View source) {
    this.target = target;

    // Reused for each clickable view, which needs both the raw View for its listener and the cast
    // field.
    View view;
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // Found and cast in two steps, because the uncast View also receives the click listener.
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    shareView = view;
    // Butter Knife's debouncing listener ignores a click that arrives before the previous one has
    // been handled, then forwards to onViewClicked, which tells views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.buttonBarLayout = Utils.findRequiredViewAsType(source, R.id.buttonBarLayout, "field 'buttonBarLayout'", ButtonBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_gz, "field 'tvGz' and method 'onViewClicked'");
    target.tvGz = Utils.castView(view, R.id.tv_gz, "field 'tvGz'", TextView.class);
    followView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_friend, "field 'tvAddFriend' and method 'onViewClicked'");
    target.tvAddFriend = Utils.castView(view, R.id.tv_add_friend, "field 'tvAddFriend'", TextView.class);
    addFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rounded_image_view, "field 'roundedImageView' and method 'onViewClicked'");
    target.roundedImageView = Utils.castView(view, R.id.rounded_image_view, "field 'roundedImageView'", RoundedImageView.class);
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivAddV = Utils.findRequiredViewAsType(source, R.id.iv_add_v, "field 'ivAddV'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_source, "field 'tvSource' and method 'onViewClicked'");
    target.tvSource = Utils.castView(view, R.id.tv_source, "field 'tvSource'", TextView.class);
    sourceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.ll_btn_g = Utils.findRequiredViewAsType(source, R.id.ll_btn_g, "field 'll_btn_g'", LinearLayout.class);
    target.smart_refresh_layout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smart_refresh_layout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalActivity target = this.target;
    // Guards against clearing twice, which would otherwise fail on the already-null view
    // references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.toolbarBack = null;
    target.title = null;
    target.ivShare = null;
    target.buttonBarLayout = null;
    target.toolbar = null;
    target.collapsingToolbarLayout = null;
    target.appBarLayout = null;
    target.tabLayout = null;
    target.viewpager = null;
    target.tvGz = null;
    target.tvAddFriend = null;
    target.roundedImageView = null;
    target.ivAddV = null;
    target.tvName = null;
    target.tvSource = null;
    target.tvType = null;
    target.ll_btn_g = null;
    target.smart_refresh_layout = null;

    // Listeners are detached before the references are dropped, so these views no longer call into
    // the activity.
    shareView.setOnClickListener(null);
    shareView = null;
    followView.setOnClickListener(null);
    followView = null;
    addFriendView.setOnClickListener(null);
    addFriendView = null;
    avatarView.setOnClickListener(null);
    avatarView = null;
    sourceView.setOnClickListener(null);
    sourceView = null;
  }
}
