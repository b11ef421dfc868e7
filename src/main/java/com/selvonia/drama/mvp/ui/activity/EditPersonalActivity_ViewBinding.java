/*
 * Connects the activity's annotated fields and its click handler to its layout. The constructor
 * looks up each view by ID in the source view, casts it, and assigns it to the matching field. It
 * also attaches debounced click listeners to tv_ok and ll_head that forward to onViewClicked.
 * unbind reverses this by nulling every field and removing both listeners, and it throws if it is
 * called a second time.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvonia.drama.R;
import com.selvonia.drama.mvp.ui.widget.EditPersonalItemView;
import com.makeramen.roundedimageview.RoundedImageView;

public class EditPersonalActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, which is how a repeated unbind is detected.
   */
  private EditPersonalActivity target;

  /**
   * This view and the one below are kept only so unbind can remove their click listeners.
   */
  private View viewTvOk;

  private View viewLlHead;

  @UiThread
  public EditPersonalActivity_ViewBinding(final EditPersonalActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the ID is missing from the layout. The description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    viewTvOk = view;
    // The debouncing listener suppresses rapid repeated taps, so one tap on save opens the confirm
    // dialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", RoundedImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_head, "field 'llHead' and method 'onViewClicked'");
    target.llHead = Utils.castView(view, R.id.ll_head, "field 'llHead'", LinearLayout.class);
    viewLlHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.epiName = Utils.findRequiredViewAsType(source, R.id.epi_name, "field 'epiName'", EditPersonalItemView.class);
    target.epiSex = Utils.findRequiredViewAsType(source, R.id.epi_sex, "field 'epiSex'", EditPersonalItemView.class);
    target.epiDate = Utils.findRequiredViewAsType(source, R.id.epi_date, "field 'epiDate'", EditPersonalItemView.class);
    target.epiDateAge = Utils.findRequiredViewAsType(source, R.id.epi_date_age, "field 'epiDateAge'", EditPersonalItemView.class);
    target.epiDateXz = Utils.findRequiredViewAsType(source, R.id.epi_date_xz, "field 'epiDateXz'", EditPersonalItemView.class);
    target.epiSg = Utils.findRequiredViewAsType(source, R.id.epi_sg, "field 'epiSg'", EditPersonalItemView.class);
    target.epiTz = Utils.findRequiredViewAsType(source, R.id.epi_tz, "field 'epiTz'", EditPersonalItemView.class);
    target.epiJx = Utils.findRequiredViewAsType(source, R.id.epi_jx, "field 'epiJx'", EditPersonalItemView.class);
    target.epiTc = Utils.findRequiredViewAsType(source, R.id.epi_tc, "field 'epiTc'", EditPersonalItemView.class);
    target.epiBq = Utils.findRequiredViewAsType(source, R.id.epi_bq, "field 'epiBq'", EditPersonalItemView.class);
    target.epiCzd = Utils.findRequiredViewAsType(source, R.id.epi_czd, "field 'epiCzd'", EditPersonalItemView.class);
    target.epiZy = Utils.findRequiredViewAsType(source, R.id.epi_zy, "field 'epiZy'", EditPersonalItemView.class);
    target.epiSsgs = Utils.findRequiredViewAsType(source, R.id.epi_ssgs, "field 'epiSsgs'", EditPersonalItemView.class);
    target.epiYyjl = Utils.findRequiredViewAsType(source, R.id.epi_yyjl, "field 'epiYyjl'", EditPersonalItemView.class);
    target.et_gx_text = Utils.findRequiredViewAsType(source, R.id.et_gx_text, "field 'et_gx_text'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditPersonalActivity target = this.target;
    // Blocks a second unbind, since the fields and listeners have already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOk = null;
    target.ivHead = null;
    target.llHead = null;
    target.epiName = null;
    target.epiSex = null;
    target.epiDate = null;
    target.epiDateAge = null;
    target.epiDateXz = null;
    target.epiSg = null;
    target.epiTz = null;
    target.epiJx = null;
    target.epiTc = null;
    target.epiBq = null;
    target.epiCzd = null;
    target.epiZy = null;
    target.epiSsgs = null;
    target.epiYyjl = null;
    target.et_gx_text = null;

    // Removing the listeners releases the lambdas that hold the activity, so the views no longer
    // reference it.
    viewTvOk.setOnClickListener(null);
    viewTvOk = null;
    viewLlHead.setOnClickListener(null);
    viewLlHead = null;
  }
}
