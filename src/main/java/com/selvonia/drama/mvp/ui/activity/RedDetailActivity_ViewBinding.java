/*
 * Attaches each view field of RedDetailActivity to the view with the same id in the inflated
 * layout, and routes clicks on the back icon and the tip text to onViewClicked. The constructor
 * does all lookups at once. unbind reverses them by nulling the fields and removing both
 * listeners, so the views stop holding the activity.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvonia.drama.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RedDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private RedDetailActivity target;

  /**
   * Kept only so unbind can remove the click listener attached below.
   */
  private View redFormView;

  /**
   * Plays the same role for the back icon.
   */
  private View backView;

  @UiThread
  public RedDetailActivity_ViewBinding(final RedDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so the layout must keep every id used here.
    target.redFace = Utils.findRequiredViewAsType(source, R.id.red_face, "field 'redFace'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvRedContent = Utils.findRequiredViewAsType(source, R.id.tv_red_content, "field 'tvRedContent'", TextView.class);
    target.tvQmoney = Utils.findRequiredViewAsType(source, R.id.tv_qmoney, "field 'tvQmoney'", TextView.class);
    target.tvYun = Utils.findRequiredViewAsType(source, R.id.tv_yun, "field 'tvYun'", TextView.class);
    // Looked up and cast in two steps because this view is both a field and a click source, and
    // the raw view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_red_form, "field 'tvRedForm' and method 'onViewClicked'");
    target.tvRedForm = Utils.castView(view, R.id.tv_red_form, "field 'tvRedForm'", TextView.class);
    redFormView = view;
    // A debouncing listener, so rapid repeated taps do not each reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.redFace = null;
    target.tvName = null;
    target.tvRedContent = null;
    target.tvQmoney = null;
    target.tvYun = null;
    target.tvRedForm = null;
    target.tvHint = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.rlTitle = null;

    // Each listener captures target, so leaving them in place would keep the activity reachable
    // from its views.
    redFormView.setOnClickListener(null);
    redFormView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
