/*
 * Connects PostCertificationActivity's annotated fields to its layout views and routes clicks on
 * tv_ok, tv_ren_zheng, ll_image_add, tv_bangding and tv_back_home to onViewClicked. Each view is
 * looked up as a required view by id and cast to its field's type, so a missing id or a mismatched
 * type fails while the binding is built. The five clickable views are also kept here, so unbind
 * can detach their listeners after clearing all seventeen fields.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvonia.drama.R;

public class PostCertificationActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; once it is null, the binding counts as cleared.
   */
  private PostCertificationActivity target;

  /**
   * References to the clickable views, kept only so unbind can remove their listeners.
   */
  private View tvOkView;
  private View tvRenZhengView;
  private View llImageAddView;
  private View tvBingdingView;
  private View tvBackHomeView;

  @UiThread
  public PostCertificationActivity_ViewBinding(final PostCertificationActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    // Fetched as a plain View so the same reference serves both the typed field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    tvOkView = view;
    // The debouncing listener forwards to onViewClicked, which switches on the view id to pick the
    // action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // viewTitle is declared as a View, so it needs no cast.
    target.viewTitle = Utils.findRequiredView(source, R.id.view_title, "field 'viewTitle'");
    view = Utils.findRequiredView(source, R.id.tv_ren_zheng, "field 'tvRenZheng' and method 'onViewClicked'");
    target.tvRenZheng = Utils.castView(view, R.id.tv_ren_zheng, "field 'tvRenZheng'", TextView.class);
    tvRenZhengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llNull = Utils.findRequiredViewAsType(source, R.id.ll_null, "field 'llNull'", LinearLayout.class);
    target.ivFace = Utils.findRequiredViewAsType(source, R.id.iv_face, "field 'ivFace'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_image_add, "field 'llImageAdd' and method 'onViewClicked'");
    target.llImageAdd = Utils.castView(view, R.id.ll_image_add, "field 'llImageAdd'", LinearLayout.class);
    llImageAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llAddView = Utils.findRequiredViewAsType(source, R.id.ll_add_view, "field 'llAddView'", LinearLayout.class);
    target.etRenShu = Utils.findRequiredViewAsType(source, R.id.et_ren_shu, "field 'etRenShu'", EditText.class);
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", ScrollView.class);
    target.tvSizes = Utils.findRequiredViewAsType(source, R.id.tv_size_s, "field 'tvSizes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_bangding, "field 'tvBingding' and method 'onViewClicked'");
    target.tvBingding = Utils.castView(view, R.id.tv_bangding, "field 'tvBingding'", TextView.class);
    tvBingdingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_back_view stays hidden until a successful verification makes it visible; its tv_back_home
    // button is bound as clickable just below.
    target.ll_back_view = Utils.findRequiredViewAsType(source, R.id.ll_back_view, "field 'll_back_view'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_back_home, "field 'tv_back_home' and method 'onViewClicked'");
    target.tv_back_home = Utils.castView(view, R.id.tv_back_home, "field 'tv_back_home'", TextView.class);
    tvBackHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears every field so the activity no longer holds the views, then detaches and drops the five
   * listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    PostCertificationActivity target = this.target;
    // Calling unbind twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.ivRight = null;
    target.tvOk = null;
    target.toolbar = null;
    target.viewTitle = null;
    target.tvRenZheng = null;
    target.llNull = null;
    target.ivFace = null;
    target.llImageAdd = null;
    target.llAddView = null;
    target.etRenShu = null;
    target.scroll_view = null;
    target.tvSizes = null;
    target.tvBingding = null;
    target.ll_back_view = null;
    target.tv_back_home = null;

    // Each listener is removed before its view reference is dropped, so the views no longer call
    // back into the activity.
    tvOkView.setOnClickListener(null);
    tvOkView = null;
    tvRenZhengView.setOnClickListener(null);
    tvRenZhengView = null;
    llImageAddView.setOnClickListener(null);
    llImageAddView = null;
    tvBingdingView.setOnClickListener(null);
    tvBingdingView = null;
    tvBackHomeView.setOnClickListener(null);
    tvBackHomeView = null;
  }
}
