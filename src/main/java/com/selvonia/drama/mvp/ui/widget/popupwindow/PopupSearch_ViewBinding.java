/*
 * Butter Knife view binding for PopupSearch. The constructor looks up the seven tile frames, seven
 * labels and seven markers in source and stores them on the target. It also gives each tile a
 * debounced listener that calls target.onViewClicked with the tapped view. unbind clears all
 * twenty-one target fields and detaches the seven listeners, and it throws if the bindings were
 * already cleared.
 */
package com.selvonia.drama.mvp.ui.widget.popupwindow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvonia.drama.R;

public class PopupSearch_ViewBinding implements Unbinder {

  /**
   * This reference is non-null only while bound, and unbind uses it as the flag that stops a
   * second call.
   */
  private PopupSearch target;

  /**
   * One reference is saved per tile so its listener can be removed after the target's fields are
   * nulled.
   */
  private View viewFl;

  private View viewFlOne;

  private View viewFlTwo;

  private View viewFlThree;

  private View viewFlFour;

  private View viewFlFive;

  private View viewFlSix;

  @UiThread
  public PopupSearch_ViewBinding(final PopupSearch target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException when the id is missing from source, naming
    // the field and method from the quoted text.
    view = Utils.findRequiredView(source, R.id.fl , "field 'fl' and method 'onViewClicked'");
    // castView throws if the found view is not a FrameLayout.
    target.fl = Utils.castView(view, R.id.fl , "field 'fl'", FrameLayout.class);
    this.viewFl = view;
    // A click on any debounced view blocks further debounced clicks until a re-enable step posted
    // to the main thread runs, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Every tile shares the same handler, and the handler itself branches on v.getId().
    view = Utils.findRequiredView(source, R.id.fl_one , "field 'fl_one' and method 'onViewClicked'");
    target.fl_one = Utils.castView(view, R.id.fl_one , "field 'fl_one'", FrameLayout.class);
    this.viewFlOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_two , "field 'fl_two' and method 'onViewClicked'");
    target.fl_two = Utils.castView(view, R.id.fl_two , "field 'fl_two'", FrameLayout.class);
    this.viewFlTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_three , "field 'fl_three' and method 'onViewClicked'");
    target.fl_three = Utils.castView(view, R.id.fl_three , "field 'fl_three'", FrameLayout.class);
    this.viewFlThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_four , "field 'fl_four' and method 'onViewClicked'");
    target.fl_four = Utils.castView(view, R.id.fl_four , "field 'fl_four'", FrameLayout.class);
    this.viewFlFour = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_five , "field 'fl_five' and method 'onViewClicked'");
    target.fl_five = Utils.castView(view, R.id.fl_five , "field 'fl_five'", FrameLayout.class);
    this.viewFlFive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This is the seventh and last tile. Inside onViewClicked its frame maps to tv_six and
    // iv_event.
    view = Utils.findRequiredView(source, R.id.fl_six , "field 'fl_six' and method 'onViewClicked'");
    target.fl_six = Utils.castView(view, R.id.fl_six , "field 'fl_six'", FrameLayout.class);
    this.viewFlSix = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Labels and markers take no clicks, so each is found and cast in one call and keeps no saved
    // reference here.
    target.tv_any = Utils.findRequiredViewAsType(source, R.id.tv_any, "field 'tv_any'", TextView.class);
    target.tv_skill = Utils.findRequiredViewAsType(source, R.id.tv_skill, "field 'tv_skill'", TextView.class);
    target.tv_notice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tv_notice'", TextView.class);
    target.tv_do = Utils.findRequiredViewAsType(source, R.id.tv_do, "field 'tv_do'", TextView.class);
    target.tv_dyn = Utils.findRequiredViewAsType(source, R.id.tv_dyn, "field 'tv_dyn'", TextView.class);
    target.tv_xc = Utils.findRequiredViewAsType(source, R.id.tv_xc, "field 'tv_xc'", TextView.class);
    target.tv_six = Utils.findRequiredViewAsType(source, R.id.tv_six, "field 'tv_six'", TextView.class);
    // A missing marker id throws from this constructor and leaves the target only partly bound.
    target.iv_one = Utils.findRequiredViewAsType(source, R.id.iv_one, "field 'iv_one'", ImageView.class);
    target.iv_two = Utils.findRequiredViewAsType(source, R.id.iv_two, "field 'iv_two'", ImageView.class);
    target.iv_three = Utils.findRequiredViewAsType(source, R.id.iv_three, "field 'iv_three'", ImageView.class);
    target.iv_four = Utils.findRequiredViewAsType(source, R.id.iv_four, "field 'iv_four'", ImageView.class);
    target.iv_five = Utils.findRequiredViewAsType(source, R.id.iv_five, "field 'iv_five'", ImageView.class);
    target.iv_six = Utils.findRequiredViewAsType(source, R.id.iv_six, "field 'iv_six'", ImageView.class);
    target.iv_event = Utils.findRequiredViewAsType(source, R.id.iv_event, "field 'iv_event'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PopupSearch target = this.target;
    // Calling unbind twice throws IllegalStateException here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the target holds no views, so a later call to onViewClicked would
    // reach null fields.
    target.fl = null;
    target.fl_one = null;
    target.fl_two = null;
    target.fl_three = null;
    target.fl_four = null;
    target.fl_five = null;
    target.fl_six = null;
    target.tv_any = null;
    target.tv_skill = null;
    target.tv_notice = null;
    target.tv_do = null;
    target.tv_dyn = null;
    target.tv_xc = null;
    target.tv_six = null;
    target.iv_one = null;
    target.iv_two = null;
    target.iv_three = null;
    target.iv_four = null;
    target.iv_five = null;
    target.iv_six = null;
    target.iv_event = null;

    // Listeners are detached through the saved references because the target's fl fields are
    // already null.
    viewFl.setOnClickListener(null);
    viewFl = null;
    viewFlOne.setOnClickListener(null);
    viewFlOne = null;
    viewFlTwo.setOnClickListener(null);
    viewFlTwo = null;
    viewFlThree.setOnClickListener(null);
    viewFlThree = null;
    viewFlFour.setOnClickListener(null);
    viewFlFour = null;
    viewFlFive.setOnClickListener(null);
    viewFlFive = null;
    viewFlSix.setOnClickListener(null);
    viewFlSix = null;
  }
}
