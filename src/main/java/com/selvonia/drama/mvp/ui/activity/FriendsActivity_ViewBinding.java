/*
 * Looks up FriendsActivity's views in the given root and sends clicks on three of them to the
 * activity's single onViewClicked, which tells them apart by the clicked view's id. The
 * constructor runs once per layout, after the content view exists. unbind then reverses it exactly
 * once: it nulls the activity's view fields and detaches the listeners held in the three view
 * fields below.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvonia.drama.R;
import com.bigkoo.quicksidebar.QuickSideBarTipsView;
import com.bigkoo.quicksidebar.QuickSideBarView;

/**
 * Binds FriendsActivity's fields and routes clicks on the sort, confirm and group views to
 * onViewClicked. Every lookup is required, so a missing id or a wrong type throws here.
 */
public class FriendsActivity_ViewBinding implements Unbinder {
  private FriendsActivity target;

  /**
   * The three clickable views are kept here rather than read back from the activity, because
   * tv_group has no activity field and unbind must still detach its listener.
   */
  private View rightView;
  private View okView;
  private View groupView;

  @UiThread
  public FriendsActivity_ViewBinding(FriendsActivity target, View source) {
    // Stored so unbind can reach the activity; a null here is the only sign that the bindings are
    // already cleared.
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    rightView = view;
    // The debouncing listener drops further clicks until the main thread has run its reset, so a
    // quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_group is looked up only to receive clicks; the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.tv_group, "method 'onViewClicked'");
    groupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.quickSideBarView = Utils.findRequiredViewAsType(source, R.id.quickSideBarView, "field 'quickSideBarView'", QuickSideBarView.class);
    target.quickSideBarTipsView = Utils.findRequiredViewAsType(source, R.id.quickSideBarTipsView, "field 'quickSideBarTipsView'", QuickSideBarTipsView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendsActivity target = this.target;
    // A second unbind throws here instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.etSearch = null;
    target.ivRight = null;
    target.tvOk = null;
    target.quickSideBarView = null;
    target.quickSideBarTipsView = null;

    // Listeners are removed through the kept views, since the activity's own fields were just set
    // to null.
    rightView.setOnClickListener(null);
    rightView = null;
    okView.setOnClickListener(null);
    okView = null;
    groupView.setOnClickListener(null);
    groupView = null;
  }
}
