/*
 * Connects the add-skill layout to SkillAddActivity. The constructor finds each widget in the
 * source view by id and stores it in the activity's field. It wires the address, type, money-type
 * and post text views to the activity's single onClick handler. unbind reverses all of this, may
 * run only once per binding, and leaves the activity's view fields null.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvonia.drama.R;

public class SkillAddActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind. Null here means the bindings were already cleared, which is how a
   * second unbind is detected.
   */
  private SkillAddActivity target;

  /**
   * The clickable views are kept apart from the activity's fields, so unbind can still detach
   * their listeners after those fields are nulled.
   */
  private View viewSkillAddress;

  private View viewSkillType;

  private View viewSkillMType;

  private View viewSkillPost;

  /**
   * Each required lookup throws if the id is absent or the view has another type, and the quoted
   * description names the field in that error. All four clickable views share target.onClick, so
   * the activity must tell them apart by view id.
   */
  @UiThread
  public SkillAddActivity_ViewBinding(final SkillAddActivity target, View source) {
    this.target = target;

    View view;
    target.etSkillTitle = Utils.findRequiredViewAsType(source, R.id.et_skill_title, "field 'etSkillTitle'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_skill_address, "field 'tvSkillAddress' and method 'onClick'");
    target.tvSkillAddress = Utils.castView(view, R.id.tv_skill_address, "field 'tvSkillAddress'", TextView.class);
    viewSkillAddress = view;
    // The debouncing listener suppresses repeated clicks in quick succession, so a fast double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_skill_type, "field 'tvSkillType' and method 'onClick'");
    target.tvSkillType = Utils.castView(view, R.id.tv_skill_type, "field 'tvSkillType'", TextView.class);
    viewSkillType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etSkillMoney = Utils.findRequiredViewAsType(source, R.id.et_skill_money, "field 'etSkillMoney'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_skill_m_type, "field 'tvSkillMType' and method 'onClick'");
    target.tvSkillMType = Utils.castView(view, R.id.tv_skill_m_type, "field 'tvSkillMType'", TextView.class);
    viewSkillMType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.cbSkillM = Utils.findRequiredViewAsType(source, R.id.cb_skill_m, "field 'cbSkillM'", CheckBox.class);
    target.etSkillText = Utils.findRequiredViewAsType(source, R.id.et_skill_text, "field 'etSkillText'", EditText.class);
    target.rvSkillGallery = Utils.findRequiredViewAsType(source, R.id.rv_skill_gallery, "field 'rvSkillGallery'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_skill_post, "field 'tvSkillPost' and method 'onClick'");
    target.tvSkillPost = Utils.castView(view, R.id.tv_skill_post, "field 'tvSkillPost'", TextView.class);
    viewSkillPost = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SkillAddActivity target = this.target;
    // A second call fails here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSkillTitle = null;
    target.tvSkillAddress = null;
    target.tvSkillType = null;
    target.etSkillMoney = null;
    target.tvSkillMType = null;
    target.cbSkillM = null;
    target.etSkillText = null;
    target.rvSkillGallery = null;
    target.tvSkillPost = null;
    target.toolbar = null;

    // Removing each listener drops the anonymous listener's reference to the activity held by the
    // retained view.
    viewSkillAddress.setOnClickListener(null);
    viewSkillAddress = null;
    viewSkillType.setOnClickListener(null);
    viewSkillType = null;
    viewSkillMType.setOnClickListener(null);
    viewSkillMType = null;
    viewSkillPost.setOnClickListener(null);
    viewSkillPost = null;
  }
}
