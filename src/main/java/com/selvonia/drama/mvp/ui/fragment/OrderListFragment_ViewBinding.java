/*
 * Binds the fragment's recyclerView and smartRefreshLayout fields to views found by id in the
 * given root, and sets them back to null on unbind. Once unbound, both fields are null, which is
 * why the fragment's finish callback checks for null.
 */
package com.selvonia.drama.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvonia.drama.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OrderListFragment_ViewBinding
implements Unbinder
{
private OrderListFragment target;

@UiThread
public OrderListFragment_ViewBinding(OrderListFragment target, View source)
{
this.target = target;

target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
}

@Override
@CallSuper
public void unbind()
{
OrderListFragment target = this.target;
// A second unbind throws, because target is cleared on the first.
if (target == null) throw new IllegalStateException("Bindings already cleared.");
this.target = null;

target.recyclerView = null;
target.smartRefreshLayout = null;
}
}
