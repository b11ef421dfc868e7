/*
 * Connects SearchActivity's annotated fields to the views in its layout. The constructor looks up
 * each required view by id, assigns it to the matching field, and routes taps on tvAll, the clear
 * icon and the cancel text through a debouncing listener into onViewClicked. The three clickable
 * views are also kept here, so unbind can detach their listeners after nulling every field; a
 * binding can be unbound only once.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvonia.drama.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind sees the null and throws.
   */
  private SearchActivity target;

  /**
   * These three views are held only so that unbind can remove the click listeners set in the
   * constructor.
   */
  private View tvAllView;
  private View ivSearchClearView;
  private View tvCancelView;

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onViewClicked'");
    target.tvAll = Utils.castView(view, R.id.tv_all, "field 'tvAll'", TextView.class);
    tvAllView = view;
    // The debouncing listener filters rapid repeated taps before onViewClicked runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click binding are looked up and cast in one step.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_search_clear, "field 'ivSearchClear' and method 'onViewClicked'");
    target.ivSearchClear = Utils.castView(view, R.id.iv_search_clear, "field 'ivSearchClear'", ImageView.class);
    ivSearchClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'flowLayout'", TagFlowLayout.class);
    target.recHistory = Utils.findRequiredViewAsType(source, R.id.rec_history, "field 'recHistory'", RecyclerView.class);
    target.llSearchDefault = Utils.findRequiredViewAsType(source, R.id.ll_search_default, "field 'llSearchDefault'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.ll_search_no = Utils.findRequiredViewAsType(source, R.id.ll_search_no, "field 'll_search_no'", LinearLayout.class);
    target.tv_search_no = Utils.findRequiredViewAsType(source, R.id.tv_search_no, "field 'tv_search_no'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAll = null;
    target.etSearch = null;
    target.ivSearchClear = null;
    target.tvCancel = null;
    target.flowLayout = null;
    target.recHistory = null;
    target.llSearchDefault = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.ll_search_no = null;
    target.tv_search_no = null;

    // Removing the listeners stops these views from calling back into the activity.
    tvAllView.setOnClickListener(null);
    tvAllView = null;
    ivSearchClearView.setOnClickListener(null);
    ivSearchClearView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
