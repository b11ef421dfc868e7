/*
 * Attaches ReportActivity's tag layout, text field and gallery list to their views by id, and
 * unbind nulls them again.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvonia.drama.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ReportActivity_ViewBinding implements Unbinder {
  private ReportActivity target;

  @UiThread
  public ReportActivity_ViewBinding(ReportActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type.
    target.idFlowlayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'idFlowlayout'", TagFlowLayout.class);
    target.etText = Utils.findRequiredViewAsType(source, R.id.et_text, "field 'etText'", EditText.class);
    target.rvSkillGallery = Utils.findRequiredViewAsType(source, R.id.rv_skill_gallery, "field 'rvSkillGallery'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportActivity target = this.target;
    // A second unbind throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idFlowlayout = null;
    target.etText = null;
    target.rvSkillGallery = null;
  }
}
