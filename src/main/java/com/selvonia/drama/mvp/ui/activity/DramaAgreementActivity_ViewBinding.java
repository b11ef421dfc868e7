/*
 * Butter Knife binding for DramaAgreementActivity. For each of its three text views it assigns the
 * activity field and attaches a click listener that calls onViewClicked. unbind clears those
 * fields and removes the listeners again.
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

public class DramaAgreementActivity_ViewBinding implements Unbinder {
  private DramaAgreementActivity target;

  /**
   * Kept so that unbind can detach the listeners after the activity's own fields have been
   * cleared.
   */
  private View tvOneView;
  private View tvTwoView;
  private View tvThreeView;

  @UiThread
  public DramaAgreementActivity_ViewBinding(final DramaAgreementActivity target, View source) {
    this.target = target;

    View view;
    // The view is fetched once and used for both the field and the listener; the message names
    // both uses for the error thrown when the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_one, "field 'tvOne' and method 'onViewClicked'");
    target.tvOne = Utils.castView(view, R.id.tv_one, "field 'tvOne'", TextView.class);
    tvOneView = view;
    // DebouncingOnClickListener ignores a click that arrives straight after an earlier one, so a
    // quick double tap opens only one page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_two, "field 'tvTwo' and method 'onViewClicked'");
    target.tvTwo = Utils.castView(view, R.id.tv_two, "field 'tvTwo'", TextView.class);
    tvTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_three, "field 'tvThree' and method 'onViewClicked'");
    target.tvThree = Utils.castView(view, R.id.tv_three, "field 'tvThree'", TextView.class);
    tvThreeView = view;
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
    DramaAgreementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a repeated unbind hits the exception above.
    this.target = null;

    target.tvOne = null;
    target.tvTwo = null;
    target.tvThree = null;

    // Removing each listener stops later clicks from calling into an activity that has already
    // been unbound.
    tvOneView.setOnClickListener(null);
    tvOneView = null;
    tvTwoView.setOnClickListener(null);
    tvTwoView = null;
    tvThreeView.setOnClickListener(null);
    tvThreeView = null;
  }
}
