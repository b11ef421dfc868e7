/*
 * Binds SendDynActivity's view fields to the views in a layout and sends clicks on eight of them
 * to the activity's single onClick(View). The constructor finds each id under source and checks
 * that the view has the type the field expects. A required lookup that fails throws, so every
 * listed id must exist in the layout. Views that get a click listener are also kept in private
 * fields, so unbind() can clear the activity's fields and then detach those listeners. unbind()
 * may run only once after construction.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvonia.drama.R;
import com.hyphenate.easeui.widget.emojicon.EaseEmojiconMenu;

public class SendDynActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null until unbind(), which uses null here to detect a second call.
   */
  private SendDynActivity target;

  /**
   * These view fields exist only so unbind() can reach the clicked views after the activity's own
   * fields have been nulled.
   */
  private View tvOkView;

  private View flVideoView;

  private View ivCloseView;

  private View llView;

  private View ivEmView;

  private View ivTopicView;

  private View ivXjView;

  private View ivDynCloseView;

  @UiThread
  public SendDynActivity_ViewBinding(SendDynActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each view that needs both a field assignment and a click
    // listener.
    View view;
    target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    // Lookup and cast are split because the same view also gets a listener; the description names
    // both the field and the method, so a missing-id error reports both.
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onClick'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    tvOkView = view;
    // The debouncing listener drops repeat clicks until the main thread re-enables clicks, so a
    // fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All eight listeners forward to the same onClick(View), so the activity has to tell the
        // views apart by id.
        target.onClick(v);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etDynText = Utils.findRequiredViewAsType(source, R.id.et_dyn_text, "field 'etDynText'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'ivVideo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fl_video, "field 'flVideo' and method 'onClick'");
    target.flVideo = Utils.castView(view, R.id.fl_video, "field 'flVideo'", FrameLayout.class);
    flVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivLoc = Utils.findRequiredViewAsType(source, R.id.iv_loc, "field 'ivLoc'", ImageView.class);
    target.tvLocTitle = Utils.findRequiredViewAsType(source, R.id.tv_loc_title, "field 'tvLocTitle'", TextView.class);
    // No cast here because viewLocLine is declared as a plain View.
    target.viewLocLine = Utils.findRequiredView(source, R.id.view_loc_line, "field 'viewLocLine'");
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll, "field 'll' and method 'onClick'");
    target.ll = Utils.castView(view, R.id.ll, "field 'll'", LinearLayout.class);
    llView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.cbWx = Utils.findRequiredViewAsType(source, R.id.cb_wx, "field 'cbWx'", CheckBox.class);
    target.cbWb = Utils.findRequiredViewAsType(source, R.id.cb_wb, "field 'cbWb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.iv_em, "field 'ivEm' and method 'onClick'");
    target.ivEm = Utils.castView(view, R.id.iv_em, "field 'ivEm'", ImageView.class);
    ivEmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_topic, "field 'ivTopic' and method 'onClick'");
    target.ivTopic = Utils.castView(view, R.id.iv_topic, "field 'ivTopic'", ImageView.class);
    ivTopicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_xj, "field 'ivXj' and method 'onClick'");
    target.ivXj = Utils.castView(view, R.id.iv_xj, "field 'ivXj'", ImageView.class);
    ivXjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The cast fails unless the layout declares this exact emoji menu widget class, or a subclass
    // of it.
    target.emojicon = Utils.findRequiredViewAsType(source, R.id.emojicon, "field 'emojicon'", EaseEmojiconMenu.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
    // The description uses the field's underscore name, so error text matches the field
    // iv_dyn_close as declared.
    view = Utils.findRequiredView(source, R.id.iv_dyn_close, "field 'iv_dyn_close' and method 'onClick'");
    target.iv_dyn_close = Utils.castView(view, R.id.iv_dyn_close, "field 'iv_dyn_close'", ImageView.class);
    ivDynCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is nulled before any clearing, so a second
    // unbind() fails at the check instead of running again.
    SendDynActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field means the activity no longer refers to its views once unbind()
    // returns.
    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.ivRight = null;
    target.tvOk = null;
    target.toolbar = null;
    target.etDynText = null;
    target.recyclerView = null;
    target.ivVideo = null;
    target.flVideo = null;
    target.ivLoc = null;
    target.tvLocTitle = null;
    target.viewLocLine = null;
    target.ivClose = null;
    target.ll = null;
    target.cbWx = null;
    target.cbWb = null;
    target.ivEm = null;
    target.ivTopic = null;
    target.ivXj = null;
    target.emojicon = null;
    target.rootLayout = null;
    target.iv_dyn_close = null;

    // Listeners are removed through the stored views because the target fields are already null;
    // each anonymous listener captures target, so this also stops the views from referencing the
    // activity.
    tvOkView.setOnClickListener(null);
    tvOkView = null;
    flVideoView.setOnClickListener(null);
    flVideoView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    llView.setOnClickListener(null);
    llView = null;
    ivEmView.setOnClickListener(null);
    ivEmView = null;
    ivTopicView.setOnClickListener(null);
    ivTopicView = null;
    ivXjView.setOnClickListener(null);
    ivXjView = null;
    ivDynCloseView.setOnClickListener(null);
    ivDynCloseView = null;
  }
}
