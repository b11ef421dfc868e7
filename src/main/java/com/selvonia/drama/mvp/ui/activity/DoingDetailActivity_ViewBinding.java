/*
 * Looks up the 20 view fields of DoingDetailActivity by id in the given root. For five ids it also
 * installs debouncing click listeners that forward to onViewClicked(View). unbind clears the
 * fields and detaches those listeners. Views that are both fields and click targets are looked up
 * once, then cast. Any missing or mistyped view makes construction fail with an exception.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvonia.drama.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class DoingDetailActivity_ViewBinding implements Unbinder {
  private DoingDetailActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the activity's
   * own fields are cleared. tv_success_count has no activity field, so this is its only reference.
   */
  private View viewIvRight;

  private View viewIvHead;

  private View viewTvDoingZx;

  private View viewTvDoingBm;

  private View viewTvSuccessCount;

  @UiThread
  public DoingDetailActivity_ViewBinding(final DoingDetailActivity target, View source) {
    this.target = target;

    // A reusable holder for each clickable view between lookup, cast and listener setup.
    View view;
    target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // The description names both the field and the method, so a missing view produces an error
    // that points at both bindings.
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    viewIvRight = view;
    // ButterKnife's debouncing listener drops rapid repeated clicks before forwarding to
    // onViewClicked(View), which then switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // viewTitle is declared as a plain View, so no cast is needed.
    target.viewTitle = Utils.findRequiredView(source, R.id.view_title, "field 'viewTitle'");
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onViewClicked'");
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", RoundedImageView.class);
    viewIvHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivSendV = Utils.findRequiredViewAsType(source, R.id.iv_send_v, "field 'ivSendV'", ImageView.class);
    target.tvNoticeName = Utils.findRequiredViewAsType(source, R.id.tv_notice_name, "field 'tvNoticeName'", TextView.class);
    target.tvSendType = Utils.findRequiredViewAsType(source, R.id.tv_send_type, "field 'tvSendType'", TextView.class);
    target.tvDoingTitle = Utils.findRequiredViewAsType(source, R.id.tv_doing_title, "field 'tvDoingTitle'", TextView.class);
    target.tvDoingMoney = Utils.findRequiredViewAsType(source, R.id.tv_doing_money, "field 'tvDoingMoney'", TextView.class);
    target.tvDoingType = Utils.findRequiredViewAsType(source, R.id.tv_doing_type, "field 'tvDoingType'", TextView.class);
    target.tvDoingSc = Utils.findRequiredViewAsType(source, R.id.tv_doing_sc, "field 'tvDoingSc'", TextView.class);
    target.tvDoingLl = Utils.findRequiredViewAsType(source, R.id.tv_doing_ll, "field 'tvDoingLl'", TextView.class);
    target.tvDoingHdAddress = Utils.findRequiredViewAsType(source, R.id.tv_doing_hd_address, "field 'tvDoingHdAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_doing_zx, "field 'tvDoingZx' and method 'onViewClicked'");
    target.tvDoingZx = Utils.castView(view, R.id.tv_doing_zx, "field 'tvDoingZx'", TextView.class);
    viewTvDoingZx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cbDoingSc = Utils.findRequiredViewAsType(source, R.id.cb_doing_sc, "field 'cbDoingSc'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_doing_bm, "field 'tvDoingBm' and method 'onViewClicked'");
    target.tvDoingBm = Utils.castView(view, R.id.tv_doing_bm, "field 'tvDoingBm'", TextView.class);
    viewTvDoingBm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recycler_view_image = Utils.findRequiredViewAsType(source, R.id.recycler_view_image, "field 'recycler_view_image'", RecyclerView.class);
    // tv_success_count is bound only for its click, so it is looked up without a type and never
    // stored on the activity.
    view = Utils.findRequiredView(source, R.id.tv_success_count, "method 'onViewClicked'");
    viewTvSuccessCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * After the first call target is null, so a repeat call throws instead of clearing the fields
   * twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    DoingDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.ivRight = null;
    target.tvOk = null;
    target.toolbar = null;
    target.viewTitle = null;
    target.ivHead = null;
    target.ivSendV = null;
    target.tvNoticeName = null;
    target.tvSendType = null;
    target.tvDoingTitle = null;
    target.tvDoingMoney = null;
    target.tvDoingType = null;
    target.tvDoingSc = null;
    target.tvDoingLl = null;
    target.tvDoingHdAddress = null;
    target.tvDoingZx = null;
    target.cbDoingSc = null;
    target.tvDoingBm = null;
    target.recycler_view_image = null;

    // Removing each listener drops the anonymous listener's reference to the activity, then the
    // view reference here is cleared too.
    viewIvRight.setOnClickListener(null);
    viewIvRight = null;
    viewIvHead.setOnClickListener(null);
    viewIvHead = null;
    viewTvDoingZx.setOnClickListener(null);
    viewTvDoingZx = null;
    viewTvDoingBm.setOnClickListener(null);
    viewTvDoingBm = null;
    viewTvSuccessCount.setOnClickListener(null);
    viewTvSuccessCount = null;
  }
}
