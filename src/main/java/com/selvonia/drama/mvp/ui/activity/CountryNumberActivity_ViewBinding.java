/*
 * Butter Knife binding that fills CountryNumberActivity's three @BindView fields from the inflated
 * layout and clears them again in unbind. The constructor looks up and casts each view. unbind
 * nulls the same fields and this binding's own target reference, so it can run only once.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvonia.drama.R;
import com.bigkoo.quicksidebar.QuickSideBarTipsView;
import com.bigkoo.quicksidebar.QuickSideBarView;

/**
 * Binds CountryNumberActivity's list and side bar. Every lookup is required, so a missing id or a
 * wrong type throws here.
 */
public class CountryNumberActivity_ViewBinding implements Unbinder {
  private CountryNumberActivity target;

  @UiThread
  public CountryNumberActivity_ViewBinding(CountryNumberActivity target, View source) {
    this.target = target;

    // The description string appears only in the exception message when the lookup or the cast
    // fails.
    target.listView = Utils.findRequiredViewAsType(source, R.id.country_list, "field 'listView'", ListView.class);
    target.quickSideBarView = Utils.findRequiredViewAsType(source, R.id.quickSideBarView, "field 'quickSideBarView'", QuickSideBarView.class);
    target.quickSideBarTipsView = Utils.findRequiredViewAsType(source, R.id.quickSideBarTipsView, "field 'quickSideBarTipsView'", QuickSideBarTipsView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountryNumberActivity target = this.target;
    // Clearing target before the fields makes a second unbind fail at once instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.quickSideBarView = null;
    target.quickSideBarTipsView = null;
  }
}
