/*
 * Connects AddVideoLinkActivity's annotated fields to the views under the given root, and routes
 * clicks on the cover image and the post button to its onViewClicked. unbind reverses this by
 * clearing the fields and listeners.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvonia.drama.R;

public class AddVideoLinkActivity_ViewBinding implements Unbinder {
  private AddVideoLinkActivity target;

  private View ivVideoPicView;

  private View tvPostView;

  @UiThread
  public AddVideoLinkActivity_ViewBinding(final AddVideoLinkActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_video_pic, "field 'ivVideoPic' and method 'onViewClicked'");
    target.ivVideoPic = Utils.castView(view, R.id.iv_video_pic, "field 'ivVideoPic'", ImageView.class);
    ivVideoPicView = view;
    // The debouncing listener suppresses rapid repeated clicks, so a double tap on post does not
    // start two uploads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etVideoName = Utils.findRequiredViewAsType(source, R.id.et_video_name, "field 'etVideoName'", EditText.class);
    target.etVideo = Utils.findRequiredViewAsType(source, R.id.et_video, "field 'etVideo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_post, "field 'tvPost' and method 'onViewClicked'");
    target.tvPost = Utils.castView(view, R.id.tv_post, "field 'tvPost'", TextView.class);
    tvPostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rl_bendi = Utils.findRequiredViewAsType(source, R.id.rl_bendi, "field 'rl_bendi'", RelativeLayout.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddVideoLinkActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivVideoPic = null;
    target.etVideoName = null;
    target.etVideo = null;
    target.tvPost = null;
    target.rl_bendi = null;
    target.tv_hint = null;

    // Listeners are removed so the views no longer hold references back to the activity.
    ivVideoPicView.setOnClickListener(null);
    ivVideoPicView = null;
    tvPostView.setOnClickListener(null);
    tvPostView = null;
  }
}
