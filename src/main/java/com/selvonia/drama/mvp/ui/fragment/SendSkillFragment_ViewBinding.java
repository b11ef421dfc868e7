/*
 * Binds a SendSkillFragment's views from its root view into the fragment's fields and routes
 * clicks on the send text view to onViewClicked. unbind later clears those fields and that click
 * listener. The constructor runs first, and unbind may run only once.
 */
package com.selvonia.drama.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvonia.drama.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SendSkillFragment_ViewBinding implements Unbinder {
  private SendSkillFragment target;

  /**
   * Kept apart from target.tvSend so that unbind can still detach the click listener after the
   * fragment's own field has been nulled.
   */
  private View viewTvSend;

  @UiThread
  public SendSkillFragment_ViewBinding(final SendSkillFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails at once if tv_send is missing, and its description names both the
    // field and the click method that need it.
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    viewTvSend = view;
    // The debouncing listener collapses rapid repeated taps, so onViewClicked is not run again for
    // a tap that lands while an earlier one is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.tv_send_notice_title = Utils.findRequiredViewAsType(source, R.id.tv_send_notice_title, "field 'tv_send_notice_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendSkillFragment target = this.target;
    // target is null only after an earlier unbind, so a second call throws instead of silently
    // nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSend = null;
    target.llNoData = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.tv_send_notice_title = null;

    viewTvSend.setOnClickListener(null);
    viewTvSend = null;
  }
}
