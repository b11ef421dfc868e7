/*
 * Puts the real-name certification screen's views into the activity's fields and sends clicks on
 * three of them to one handler. The constructor looks up each view by id in the given root and
 * keeps the clickable ones. unbind undoes all of this and may run only once.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvonia.drama.R;

public class RealNameCertificationActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, and a null value is how a second unbind is
   * detected.
   */
  private RealNameCertificationActivity target;

  /**
   * These views are kept only so unbind can remove their click listeners. All three forward to
   * target.onViewClicked, which must tell them apart by the clicked view's id.
   */
  private View okClickListenerView;

  private View renZhengClickListenerView;

  private View imageAddClickListenerView;

  /**
   * Each lookup throws if the id is missing from source or the view is of another type, so the
   * layout must contain all seven views. DebouncingOnClickListener drops rapid repeat clicks
   * before they reach the activity.
   */
  @UiThread
  public RealNameCertificationActivity_ViewBinding(final RealNameCertificationActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    okClickListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ren_zheng, "field 'tvRenZheng' and method 'onViewClicked'");
    target.tvRenZheng = Utils.castView(view, R.id.tv_ren_zheng, "field 'tvRenZheng'", TextView.class);
    renZhengClickListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler are only assigned to their fields.
    target.llNull = Utils.findRequiredViewAsType(source, R.id.ll_null, "field 'llNull'", LinearLayout.class);
    target.etIdNumber = Utils.findRequiredViewAsType(source, R.id.et_id_number, "field 'etIdNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_image_add, "field 'llImageAdd' and method 'onViewClicked'");
    target.llImageAdd = Utils.castView(view, R.id.ll_image_add, "field 'llImageAdd'", LinearLayout.class);
    imageAddClickListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llAddView = Utils.findRequiredViewAsType(source, R.id.ll_add_view, "field 'llAddView'", LinearLayout.class);
    target.iv_face = Utils.findRequiredViewAsType(source, R.id.iv_face, "field 'iv_face'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RealNameCertificationActivity target = this.target;
    // target is read and nulled before any clearing, so a repeated unbind throws instead of
    // working on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOk = null;
    target.tvRenZheng = null;
    target.llNull = null;
    target.etIdNumber = null;
    target.llImageAdd = null;
    target.llAddView = null;
    target.iv_face = null;

    // Removing each listener stops the view from holding the activity through the anonymous
    // listener class.
    okClickListenerView.setOnClickListener(null);
    okClickListenerView = null;
    renZhengClickListenerView.setOnClickListener(null);
    renZhengClickListenerView = null;
    imageAddClickListenerView.setOnClickListener(null);
    imageAddClickListenerView = null;
  }
}
