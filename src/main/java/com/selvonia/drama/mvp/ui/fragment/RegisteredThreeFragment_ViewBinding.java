/*
 * ButterKnife binder for RegisteredThreeFragment. The constructor looks up each annotated view in
 * the inflated layout, stores it in the matching fragment field and wires the five clickable views
 * to onViewClicked. unbind later nulls those fields and detaches the listeners. It must be built
 * once per created view and unbound exactly once.
 */
package com.selvonia.drama.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvonia.drama.R;

public class RegisteredThreeFragment_ViewBinding implements Unbinder {
  private RegisteredThreeFragment target;

  /**
   * These separate references to the click-wired views let unbind remove their listeners after the
   * fragment's own fields are nulled.
   */
  private View viewIvBack;

  private View viewIvFace;

  private View viewTvAddress;

  private View viewTvPost;

  private View viewTvComplete;

  @UiThread
  public RegisteredThreeFragment_ViewBinding(final RegisteredThreeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, naming the field and method, when the id is
    // absent from the layout, so the layout and the annotations must stay in step.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before it re-enables itself on the
    // main thread, so a rapid burst of taps reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_face, "field 'ivFace' and method 'onViewClicked'");
    target.ivFace = Utils.castView(view, R.id.iv_face, "field 'ivFace'", ImageView.class);
    viewIvFace = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Views without a click handler are looked up and cast in one step, so a wrong widget type
    // fails here rather than later.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.rbNan = Utils.findRequiredViewAsType(source, R.id.rb_nan, "field 'rbNan'", RadioButton.class);
    target.rbN = Utils.findRequiredViewAsType(source, R.id.rb_n, "field 'rbN'", RadioButton.class);
    target.rgSex = Utils.findRequiredViewAsType(source, R.id.rg_sex, "field 'rgSex'", RadioGroup.class);
    target.tvEmptyTag = Utils.findRequiredViewAsType(source, R.id.tv_empty_tag, "field 'tvEmptyTag'", TextView.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onViewClicked'");
    target.tvAddress = Utils.castView(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
    viewTvAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rlWorkPost = Utils.findRequiredViewAsType(source, R.id.rl_work_post, "field 'rlWorkPost'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_post, "field 'tvPost' and method 'onViewClicked'");
    target.tvPost = Utils.castView(view, R.id.tv_post, "field 'tvPost'", TextView.class);
    viewTvPost = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llPost = Utils.findRequiredViewAsType(source, R.id.ll_post, "field 'llPost'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_complete, "field 'tvComplete' and method 'onViewClicked'");
    target.tvComplete = Utils.castView(view, R.id.tv_complete, "field 'tvComplete'", TextView.class);
    viewTvComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // rl_title binds to the field named toolbar, which the fragment passes to ImmersionBar.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'toolbar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisteredThreeFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields lets the view tree be released while the fragment object itself lives
    // on.
    target.ivBack = null;
    target.ivFace = null;
    target.tvName = null;
    target.etName = null;
    target.tvSex = null;
    target.rbNan = null;
    target.rbN = null;
    target.rgSex = null;
    target.tvEmptyTag = null;
    target.line = null;
    target.tvAddress = null;
    target.rlWorkPost = null;
    target.tvPost = null;
    target.llPost = null;
    target.tvComplete = null;
    target.toolbar = null;

    // The listeners capture target, so clearing them breaks the link from the views back to the
    // fragment.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvFace.setOnClickListener(null);
    viewIvFace = null;
    viewTvAddress.setOnClickListener(null);
    viewTvAddress = null;
    viewTvPost.setOnClickListener(null);
    viewTvPost = null;
    viewTvComplete.setOnClickListener(null);
    viewTvComplete = null;
  }
}
