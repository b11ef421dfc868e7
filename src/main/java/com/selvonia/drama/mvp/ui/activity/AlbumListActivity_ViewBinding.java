/*
 * Wires an AlbumListActivity to its layout by setting its view fields from the source view and
 * sending clicks on five of those views to the activity's onViewClicked. The constructor looks
 * each view up by resource id, casting it when the field has a concrete type. It also keeps each
 * clickable view in a field of its own, so unbind can detach those listeners after the activity's
 * fields are nulled. unbind works once per instance; a second call throws because the target
 * reference is cleared on the first.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvonia.drama.R;
import com.dd.ShadowLayout;

public class AlbumListActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null here is how unbind detects a repeated call.
   */
  private AlbumListActivity target;

  /**
   * The clickable views are held here as well as in the target, because unbind nulls the target's
   * fields before it removes listeners.
   */
  private View ivRightView;
  private View tvOkView;
  private View tvSelectAllView;
  private View tvAllValueView;
  private View tvCancelView;

  @UiThread
  public AlbumListActivity_ViewBinding(AlbumListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text only names the field in that error.
    target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    View view;
    // Clickable views are found once and then cast, so the same View object fills the field and
    // receives the listener.
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    ivRightView = view;
    // The debouncing listener drops further clicks until the current one has been handled on the
    // main thread, then forwards the clicked view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
    // tv_ok is cast to ImageView, so the layout must hold an ImageView under that id or binding
    // throws.
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", ImageView.class);
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // viewTitle is bound as a plain View, so no type check is made.
    target.viewTitle = Utils.findRequiredView(source, R.id.view_title, "field 'viewTitle'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_select_all, "field 'tvSelectAll' and method 'onViewClicked'");
    target.tvSelectAll = Utils.castView(view, R.id.tv_select_all, "field 'tvSelectAll'", TextView.class);
    tvSelectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_value, "field 'tvAllValue' and method 'onViewClicked'");
    target.tvAllValue = Utils.castView(view, R.id.tv_all_value, "field 'tvAllValue'", TextView.class);
    tvAllValueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onViewClicked'");
    target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rl_dibu = Utils.findRequiredViewAsType(source, R.id.rl_dibu, "field 'rl_dibu'", ShadowLayout.class);
    target.ll_add_pic = Utils.findRequiredViewAsType(source, R.id.ll_add_pic, "field 'll_add_pic'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so any later unbind call fails at the guard
    // above.
    this.target = null;

    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.ivRight = null;
    target.tvOk = null;
    target.toolbar = null;
    target.viewTitle = null;
    target.recyclerView = null;
    target.tvSelectAll = null;
    target.tvAllValue = null;
    target.tv_cancel = null;
    target.rl_dibu = null;
    target.ll_add_pic = null;

    // Removing the listeners drops the anonymous classes that still reference the activity.
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
    tvSelectAllView.setOnClickListener(null);
    tvSelectAllView = null;
    tvAllValueView.setOnClickListener(null);
    tvAllValueView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
