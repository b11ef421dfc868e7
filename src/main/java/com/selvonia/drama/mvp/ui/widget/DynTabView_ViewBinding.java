/*
 * Connects a DynTabView to its inflated layout. The constructor looks up each required view by id,
 * stores it in the target's field, and routes clicks on the three tab containers to
 * target.onViewClicked. unbind reverses this by clearing the fields and the click listeners, and
 * it works only once per binding.
 */
package com.selvonia.drama.mvp.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvonia.drama.R;

public class DynTabView_ViewBinding implements Unbinder {
  private DynTabView target;

  /**
   * Kept so unbind can detach the click listener from the same view it was attached to, after the
   * target's fields are already cleared.
   */
  private View sexView;
  private View certificationView;
  private View contentView;

  @UiThread
  public DynTabView_ViewBinding(final DynTabView target, View source) {
    this.target = target;

    View view;
    // A missing or wrongly typed view makes ButterKnife throw here with the quoted description, so
    // the layout must contain all six ids.
    view = Utils.findRequiredView(source, R.id.rl_sex, "field 'rlSex' and method 'onViewClicked'");
    target.rlSex = Utils.castView(view, R.id.rl_sex, "field 'rlSex'", RelativeLayout.class);
    sexView = view;
    // DebouncingOnClickListener collapses rapid repeat taps into one call, so a double tap does
    // not open and then close a popup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_certification_conditions, "field 'rlCertificationConditions' and method 'onViewClicked'");
    target.rlCertificationConditions = Utils.castView(view, R.id.rl_certification_conditions, "field 'rlCertificationConditions'", RelativeLayout.class);
    certificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_content, "field 'rlContent' and method 'onViewClicked'");
    target.rlContent = Utils.castView(view, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    contentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvCertificationConditions = Utils.findRequiredViewAsType(source, R.id.tv_certification_conditions, "field 'tvCertificationConditions'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynTabView target = this.target;
    // target doubles as the bound flag. A second unbind finds it null and throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlSex = null;
    target.rlCertificationConditions = null;
    target.rlContent = null;
    target.tvSex = null;
    target.tvCertificationConditions = null;
    target.tvContent = null;

    sexView.setOnClickListener(null);
    sexView = null;
    certificationView.setOnClickListener(null);
    certificationView = null;
    contentView.setOnClickListener(null);
    contentView = null;
  }
}
