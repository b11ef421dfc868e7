/*
 * Looks up each view of a notice detail screen by resource id inside a given root view, casts it
 * to the expected widget type and stores it in the matching field of a NoticeDetailActivity. After
 * the constructor returns, the activity can use those fields. Three views (iv_right, iv_head,
 * tv_notice_gz) also get a click listener that forwards to the activity's onViewClicked, and the
 * binding keeps its own references to them. unbind is meant to run once after construction: it
 * nulls every field the constructor filled and detaches the three listeners.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvonia.drama.R;
import com.selvonia.drama.mvp.ui.widget.ExpandableTextView;
import com.makeramen.roundedimageview.RoundedImageView;

public class NoticeDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views; set in the constructor and nulled in unbind, which treats
   * null as "already cleared".
   */
  private NoticeDetailActivity target;

  /**
   * Held here as well as in the target because unbind nulls the target's fields before it removes
   * the listeners.
   */
  private View ivRightView;

  private View ivHeadView;

  private View tvNoticeGzView;

  /**
   * Must run on the main thread, since it reads views and attaches listeners to them.
   */
  @UiThread
  public NoticeDetailActivity_ViewBinding(final NoticeDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException naming this description when the id is
    // absent from source, so a layout without iv_right stops the binding here.
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
    // castView throws if the found view is not an ImageView.
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    ivRightView = view;
    // DebouncingOnClickListener ignores further taps until it is re-enabled on the next
    // main-thread pass, so a quick double tap gives one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three clickable views call this same method, so the passed view is the only way the
        // handler can tell which one was tapped.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onViewClicked'");
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", RoundedImageView.class);
    ivHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler use the combined lookup-and-cast. A missing id or wrong type
    // throws partway through, leaving the fields bound so far set.
    target.ivSendV = Utils.findRequiredViewAsType(source, R.id.iv_send_v, "field 'ivSendV'", ImageView.class);
    target.tvSendType = Utils.findRequiredViewAsType(source, R.id.tv_send_type, "field 'tvSendType'", TextView.class);
    target.tvSendCount = Utils.findRequiredViewAsType(source, R.id.tv_send_count, "field 'tvSendCount'", TextView.class);
    target.tvSuccessCount = Utils.findRequiredViewAsType(source, R.id.tv_success_count, "field 'tvSuccessCount'", TextView.class);
    target.tvNoticeTitle = Utils.findRequiredViewAsType(source, R.id.tv_notice_title, "field 'tvNoticeTitle'", TextView.class);
    target.tvNoticeDsj = Utils.findRequiredViewAsType(source, R.id.tv_notice_dsj, "field 'tvNoticeDsj'", TextView.class);
    target.tvNoticeSTime = Utils.findRequiredViewAsType(source, R.id.tv_notice_s_time, "field 'tvNoticeSTime'", TextView.class);
    target.tvNoticeSDay = Utils.findRequiredViewAsType(source, R.id.tv_notice_s_day, "field 'tvNoticeSDay'", TextView.class);
    target.tvNoticeTime = Utils.findRequiredViewAsType(source, R.id.tv_notice_time, "field 'tvNoticeTime'", TextView.class);
    target.tvNoticeAddress = Utils.findRequiredViewAsType(source, R.id.tv_notice_address, "field 'tvNoticeAddress'", TextView.class);
    target.tvNoticeCpf = Utils.findRequiredViewAsType(source, R.id.tv_notice_cpf, "field 'tvNoticeCpf'", TextView.class);
    target.tvNoticeJztime = Utils.findRequiredViewAsType(source, R.id.tv_notice_jztime, "field 'tvNoticeJztime'", TextView.class);
    target.expandableText = Utils.findRequiredViewAsType(source, R.id.expandable_text, "field 'expandableText'", TextView.class);
    target.expandCollapse = Utils.findRequiredViewAsType(source, R.id.expand_collapse, "field 'expandCollapse'", ImageButton.class);
    target.expandTextView = Utils.findRequiredViewAsType(source, R.id.expand_text_view, "field 'expandTextView'", ExpandableTextView.class);
    target.tvNoticeLxr = Utils.findRequiredViewAsType(source, R.id.tv_notice_lxr, "field 'tvNoticeLxr'", TextView.class);
    target.tvNoticePhone = Utils.findRequiredViewAsType(source, R.id.tv_notice_phone, "field 'tvNoticePhone'", TextView.class);
    target.tvNoticeEmail = Utils.findRequiredViewAsType(source, R.id.tv_notice_email, "field 'tvNoticeEmail'", TextView.class);
    target.rcvJs = Utils.findRequiredViewAsType(source, R.id.rcv_js, "field 'rcvJs'", RecyclerView.class);
    target.rcvTp = Utils.findRequiredViewAsType(source, R.id.rcv_tp, "field 'rcvTp'", RecyclerView.class);
    target.rcvTj = Utils.findRequiredViewAsType(source, R.id.rcv_tj, "field 'rcvTj'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_notice_gz, "field 'tvNoticeGz' and method 'onViewClicked'");
    target.tvNoticeGz = Utils.castView(view, R.id.tv_notice_gz, "field 'tvNoticeGz'", TextView.class);
    tvNoticeGzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Underscore-named fields are bound the same way as the others.
    target.tv_notice_name = Utils.findRequiredViewAsType(source, R.id.tv_notice_name, "field 'tv_notice_name'", TextView.class);
    target.ll_notice_send = Utils.findRequiredViewAsType(source, R.id.ll_notice_send, "field 'll_notice_send'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeDetailActivity target = this.target;
    // A second unbind throws instead of silently repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a later unbind fail at the check above.
    this.target = null;

    target.ivRight = null;
    target.ivHead = null;
    target.ivSendV = null;
    target.tvSendType = null;
    target.tvSendCount = null;
    target.tvSuccessCount = null;
    target.tvNoticeTitle = null;
    target.tvNoticeDsj = null;
    target.tvNoticeSTime = null;
    target.tvNoticeSDay = null;
    target.tvNoticeTime = null;
    target.tvNoticeAddress = null;
    target.tvNoticeCpf = null;
    target.tvNoticeJztime = null;
    target.expandableText = null;
    target.expandCollapse = null;
    target.expandTextView = null;
    target.tvNoticeLxr = null;
    target.tvNoticePhone = null;
    target.tvNoticeEmail = null;
    target.rcvJs = null;
    target.rcvTp = null;
    target.rcvTj = null;
    target.tvNoticeGz = null;
    target.tv_notice_name = null;
    target.ll_notice_send = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so a view that
    // outlives the activity does not keep it reachable through them.
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
    tvNoticeGzView.setOnClickListener(null);
    tvNoticeGzView = null;
  }
}
