/*
 * Binds the three required views of MyApplyOrderFragment by id when constructed, and on unbind
 * clears those fields along with its own target reference.
 */
package com.selvonia.drama.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvonia.drama.R;
import com.selvonia.drama.mvp.ui.widget.OrderTitle;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyApplyOrderFragment_ViewBinding implements Unbinder {
    private MyApplyOrderFragment target;

    @UiThread
    public MyApplyOrderFragment_ViewBinding(MyApplyOrderFragment target, View source) {
        this.target = target;

        target.orderTitle = Utils.findRequiredViewAsType(source, R.id.order_title, "field 'orderTitle'", OrderTitle.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyApplyOrderFragment target = this.target;
        // A second unbind finds target null and throws, so each binding can be cleared only once.
        // In the constructor, findRequiredViewAsType likewise throws if any of the ids is missing
        // from the layout.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.orderTitle = null;
        target.recyclerView = null;
        target.smartRefreshLayout = null;
    }
}
