/*
 * Binds MyCertificationActivity's two status TextViews and routes clicks on both to its
 * onViewClicked, then undoes all of it on unbind. The bound views are also kept in fields of their
 * own so that unbind can detach the listeners after the activity's fields are cleared.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvonia.drama.R;

public class MyCertificationActivity_ViewBinding implements Unbinder {
  private MyCertificationActivity target;

  private View shiMingRenZView;

  private View zhiYeRenZView;

  @UiThread
  public MyCertificationActivity_ViewBinding(final MyCertificationActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click binding; castView then checks that the view
    // is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_shi_ming_ren_z, "field 'tvShiMingRenZ' and method 'onViewClicked'");
    target.tvShiMingRenZ = Utils.castView(view, R.id.tv_shi_ming_ren_z, "field 'tvShiMingRenZ'", TextView.class);
    shiMingRenZView = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive before it re-enables itself
    // on the next main-thread message, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zhi_ye_ren_z, "field 'tvZhiYeRenZ' and method 'onViewClicked'");
    target.tvZhiYeRenZ = Utils.castView(view, R.id.tv_zhi_ye_ren_z, "field 'tvZhiYeRenZ'", TextView.class);
    zhiYeRenZView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCertificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvShiMingRenZ = null;
    target.tvZhiYeRenZ = null;

    // Removing the listeners drops their captured reference to the activity.
    shiMingRenZView.setOnClickListener(null);
    shiMingRenZView = null;
    zhiYeRenZView.setOnClickListener(null);
    zhiYeRenZView = null;
  }
}
