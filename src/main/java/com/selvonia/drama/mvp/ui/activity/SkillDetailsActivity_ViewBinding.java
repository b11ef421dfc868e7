/*
 * Connects the skill details layout to SkillDetailsActivity. The constructor resolves each widget
 * by id into the activity's fields. It routes clicks on the avatar, back icon, share icon and
 * reservation button to the activity's onViewClicked. unbind nulls every field and detaches those
 * four listeners, and it may run only once per binding. After unbind, any activity code that reads
 * these fields sees null.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvonia.drama.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class SkillDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is rejected.
   */
  private SkillDetailsActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the activity's
   * fields are cleared.
   */
  private View viewSkillHead;

  private View viewToolbarBack;

  private View viewShare;

  private View viewSkillReservation;

  /**
   * Each lookup throws if the view is absent or has another type, and the quoted field name
   * appears in the message. Only ivSkillHead, ivSkillBack, ivSkillMove and tvSkillReservation also
   * get click forwarding.
   */
  @UiThread
  public SkillDetailsActivity_ViewBinding(final SkillDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.tvSkillType = Utils.findRequiredViewAsType(source, R.id.tv_skill_type, "field 'tvSkillType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_skill_head, "field 'ivSkillHead' and method 'onViewClicked'");
    target.ivSkillHead = Utils.castView(view, R.id.iv_skill_head, "field 'ivSkillHead'", RoundedImageView.class);
    viewSkillHead = view;
    // All four listeners forward to onViewClicked, which switches on the view id. Debouncing drops
    // rapid repeat taps, so two quick taps on reservation reach the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvSkillName = Utils.findRequiredViewAsType(source, R.id.tv_skill_name, "field 'tvSkillName'", TextView.class);
    target.tvSkillMMoney = Utils.findRequiredViewAsType(source, R.id.tv_skill_m_money, "field 'tvSkillMMoney'", TextView.class);
    target.tvSkillLoc = Utils.findRequiredViewAsType(source, R.id.tv_skill_loc, "field 'tvSkillLoc'", TextView.class);
    target.rbStart = Utils.findRequiredViewAsType(source, R.id.rb_start, "field 'rbStart'", RatingBar.class);
    target.tvSkillFraction = Utils.findRequiredViewAsType(source, R.id.tv_skill_fraction, "field 'tvSkillFraction'", TextView.class);
    target.tvSkillSold = Utils.findRequiredViewAsType(source, R.id.tv_skill_sold, "field 'tvSkillSold'", TextView.class);
    target.tvSkillText = Utils.findRequiredViewAsType(source, R.id.tv_skill_text, "field 'tvSkillText'", TextView.class);
    target.recyclerViewSkillImg = Utils.findRequiredViewAsType(source, R.id.recycler_view_skill_img, "field 'recyclerViewSkillImg'", RecyclerView.class);
    target.recyclerViewSkillRecommend = Utils.findRequiredViewAsType(source, R.id.recycler_view_skill_recommend, "field 'recyclerViewSkillRecommend'", RecyclerView.class);
    // The back icon's id is toolbar_back while its field is ivSkillBack, so onViewClicked must
    // match on the id.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'ivSkillBack' and method 'onViewClicked'");
    target.ivSkillBack = Utils.castView(view, R.id.toolbar_back, "field 'ivSkillBack'", ImageView.class);
    viewToolbarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // iv_share is bound to the field ivSkillMove. The activity's scroll listener swaps this view's
    // icon as the toolbar fades in.
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivSkillMove' and method 'onViewClicked'");
    target.ivSkillMove = Utils.castView(view, R.id.iv_share, "field 'ivSkillMove'", ImageView.class);
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_skill_reservation, "field 'tvSkillReservation' and method 'onViewClicked'");
    target.tvSkillReservation = Utils.castView(view, R.id.tv_skill_reservation, "field 'tvSkillReservation'", TextView.class);
    viewSkillReservation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_money_dan = Utils.findRequiredViewAsType(source, R.id.tv_money_dan, "field 'tv_money_dan'", TextView.class);
    target.parallax = Utils.findRequiredViewAsType(source, R.id.iv_parallax, "field 'parallax'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // buttonBar is bound as a plain View with no cast, so any widget type with that id is
    // accepted.
    target.buttonBar = Utils.findRequiredView(source, R.id.buttonBarLayout, "field 'buttonBar'");
    target.ll_skill_temp = Utils.findRequiredViewAsType(source, R.id.ll_skill_temp, "field 'll_skill_temp'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SkillDetailsActivity target = this.target;
    // Throws instead of clearing twice when the bindings are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSkillType = null;
    target.ivSkillHead = null;
    target.tvSkillName = null;
    target.tvSkillMMoney = null;
    target.tvSkillLoc = null;
    target.rbStart = null;
    target.tvSkillFraction = null;
    target.tvSkillSold = null;
    target.tvSkillText = null;
    target.recyclerViewSkillImg = null;
    target.recyclerViewSkillRecommend = null;
    target.ivSkillBack = null;
    target.ivSkillMove = null;
    target.tvSkillReservation = null;
    target.tv_title = null;
    target.tv_money_dan = null;
    target.parallax = null;
    target.refreshLayout = null;
    target.scrollView = null;
    target.toolbar = null;
    target.title = null;
    target.buttonBar = null;
    target.ll_skill_temp = null;

    // Detaching each listener drops its reference to the activity.
    viewSkillHead.setOnClickListener(null);
    viewSkillHead = null;
    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewSkillReservation.setOnClickListener(null);
    viewSkillReservation = null;
  }
}
