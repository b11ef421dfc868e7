/*
 * Binds the skill list fragment's RecyclerView, empty-state container and add button to its fields
 * by id, and nulls them again in unbind. A missing or wrongly typed view makes the constructor
 * fail with an error naming the field. A second unbind throws because the stored target is already
 * null.
 */
package com.selvonia.drama.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvonia.drama.R;

public class PersonalHomeSkillFragment_ViewBinding implements Unbinder {
  private PersonalHomeSkillFragment target;

  @UiThread
  public PersonalHomeSkillFragment_ViewBinding(PersonalHomeSkillFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
    target.tv_add_pz = Utils.findRequiredViewAsType(source, R.id.tv_add_pz, "field 'tv_add_pz'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalHomeSkillFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before the fields is what lets the check above catch a repeated unbind.
    this.target = null;

    target.recyclerView = null;
    target.ll_no_data = null;
    target.tv_add_pz = null;
  }
}
