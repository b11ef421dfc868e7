/*
 * Connects DynDetailsActivity's view fields to its layout and wires five views to the activity's
 * single onClick, which must tell them apart by the clicked view's id. For each clickable view the
 * raw View is also kept in a field of this binding. Because of that, unbind can still remove the
 * listeners after it has set the activity's fields to null. The constructor is annotated for the
 * UI thread and expects the layout to be inflated already.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvonia.drama.R;
import com.selvonia.drama.mvp.ui.widget.DynHeadTextView;
import com.selvonia.drama.mvp.ui.widget.popupwindow.PopupDynCom;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the views of DynDetailsActivity and sends clicks on iv_right, ll_zf, ll_pl, ll_dz and
 * iv_shang to its onClick. unbind() undoes all of it.
 */
public class DynDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; null means the binding has already been
   * cleared.
   */
  private DynDetailsActivity target;
  /**
   * These five fields hold the clickable views themselves, apart from the activity's typed fields,
   * so their listeners can be detached at the end of unbind.
   */
  private View ivRightView;
  private View ivShangView;
  private View llZfView;
  private View llDzView;
  private View llPlView;

  @UiThread
  public DynDetailsActivity_ViewBinding(final DynDetailsActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: found once as a plain View, then cast for the typed field,
    // so one lookup serves both the field and the listener.
    View view;
    target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", ImageView.class);
    target.viewTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'viewTitle'", View.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // The description names both the field and the method, so a missing iv_right reports what
    // needed it.
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onClick'");
    // castView throws if the view is not an ImageView, before any listener is attached.
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    ivRightView = view;
    // DebouncingOnClickListener ignores a second click that arrives before click handling is
    // re-enabled on the next main-thread pass, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, and it is the only thing onClick gets to tell iv_right,
        // iv_shang, ll_zf, ll_dz and ll_pl apart.
        target.onClick(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.nestedScrollview = Utils.findRequiredViewAsType(source, R.id.nested_scrollview, "field 'nestedScrollview'", NestedScrollView.class);
    target.tvTemp = Utils.findRequiredViewAsType(source, R.id.tv_temp, "field 'tvTemp'", TextView.class);
    // Same pattern as iv_right: one lookup, a typed cast and a debounced listener.
    view = Utils.findRequiredView(source, R.id.iv_shang, "field 'ivShang' and method 'onClick'");
    target.ivShang = Utils.castView(view, R.id.iv_shang, "field 'ivShang'", ImageView.class);
    ivShangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
    target.recyclerViewDian = Utils.findRequiredViewAsType(source, R.id.recycler_view_dian, "field 'recyclerViewDian'", RecyclerView.class);
    target.llTab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'llTab'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    // The three rows ll_zf, ll_dz and ll_pl are each bound and wired the same way; every row gets
    // its own listener object.
    view = Utils.findRequiredView(source, R.id.ll_zf, "field 'llZf' and method 'onClick'");
    target.llZf = Utils.castView(view, R.id.ll_zf, "field 'llZf'", LinearLayout.class);
    llZfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dz, "field 'llDz' and method 'onClick'");
    target.llDz = Utils.castView(view, R.id.ll_dz, "field 'llDz'", LinearLayout.class);
    llDzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pl, "field 'llPl' and method 'onClick'");
    target.llPl = Utils.castView(view, R.id.ll_pl, "field 'llPl'", LinearLayout.class);
    llPlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivDz = Utils.findRequiredViewAsType(source, R.id.iv_dz, "field 'ivDz'", ImageView.class);
    target.tvDynComNumber = Utils.findRequiredViewAsType(source, R.id.tv_dyn_com_number, "field 'tvDynComNumber'", TextView.class);
    // The declared class is checked against the inflated view, so the layout must inflate a
    // PopupDynCom here or this line throws.
    target.popCom = Utils.findRequiredViewAsType(source, R.id.pop_com, "field 'popCom'", PopupDynCom.class);
    target.tvDynMenu = Utils.findRequiredViewAsType(source, R.id.tv_dyn_menu, "field 'tvDynMenu'", RelativeLayout.class);
    target.dynHeadText = Utils.findRequiredViewAsType(source, R.id.dyn_head_text, "field 'dynHeadText'", DynHeadTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading and then clearing target first makes a repeated unbind throw IllegalStateException
    // instead of clearing twice.
    DynDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each of the 22 typed fields the constructor set, so the activity stops holding
    // references to the views.
    target.toolbarBack = null;
    target.viewTitle = null;
    target.textView2 = null;
    target.toolbarTitle = null;
    target.ivRight = null;
    target.toolbar = null;
    target.nestedScrollview = null;
    target.tvTemp = null;
    target.ivShang = null;
    target.tvOk = null;
    target.recyclerViewDian = null;
    target.llTab = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.llZf = null;
    target.llDz = null;
    target.llPl = null;
    target.ivDz = null;
    target.tvDynComNumber = null;
    target.popCom = null;
    target.tvDynMenu = null;
    target.dynHeadText = null;

    // Listeners are removed through the kept View references because the activity's fields are
    // already null; without this a click would still reach the unbound activity.
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    ivShangView.setOnClickListener(null);
    ivShangView = null;
    llZfView.setOnClickListener(null);
    llZfView = null;
    llDzView.setOnClickListener(null);
    llDzView = null;
    llPlView.setOnClickListener(null);
    llPlView = null;
  }
}
