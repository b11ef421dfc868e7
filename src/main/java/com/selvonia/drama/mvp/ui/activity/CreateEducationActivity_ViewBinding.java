/*
 * Connects CreateEducationActivity's fields to the views in its layout and sends clicks on tv_ok
 * to onViewClicked. The constructor looks up each view by id under source, casts it to the field's
 * type, and throws if a required view is missing. unbind later clears every field and the click
 * listener, so the activity no longer points at the views. A second unbind throws, because
 * activity is nulled on the first.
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
import com.selvonia.drama.mvp.ui.widget.EditPersonalItemView;

public class CreateEducationActivity_ViewBinding implements Unbinder {
  private CreateEducationActivity activity;

  /**
   * Kept only so that unbind can remove the listener set on it.
   */
  private View okView;

  @UiThread
  public CreateEducationActivity_ViewBinding(CreateEducationActivity target, View source) {
    this.activity = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    okView = view;
    // The debouncing listener drops a click that comes too soon after the last one, so a quick
    // double tap does not start onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.epiEduName = Utils.findRequiredViewAsType(source, R.id.epi_edu_name, "field 'epiEduName'", EditPersonalItemView.class);
    target.epiEduZhuanye = Utils.findRequiredViewAsType(source, R.id.epi_edu_zhuanye, "field 'epiEduZhuanye'", EditPersonalItemView.class);
    target.epiEduXueli = Utils.findRequiredViewAsType(source, R.id.epi_edu_xueli, "field 'epiEduXueli'", EditPersonalItemView.class);
    target.epiEduStartTime = Utils.findRequiredViewAsType(source, R.id.epi_edu_start_time, "field 'epiEduStartTime'", EditPersonalItemView.class);
    target.epiEduEndTime = Utils.findRequiredViewAsType(source, R.id.epi_edu_end_time, "field 'epiEduEndTime'", EditPersonalItemView.class);
    target.tv_del = Utils.findRequiredViewAsType(source, R.id.tv_del, "field 'tv_del'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateEducationActivity target = this.activity;
    // activity being null shows that unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.tvOk = null;
    target.epiEduName = null;
    target.epiEduZhuanye = null;
    target.epiEduXueli = null;
    target.epiEduStartTime = null;
    target.epiEduEndTime = null;
    target.tv_del = null;

    // Detaches the click listener, so a later tap cannot reach the released activity.
    okView.setOnClickListener(null);
    okView = null;
  }
}
