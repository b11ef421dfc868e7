/*
 * Binds five view fields of PersonalHomeDynFragment to views found by id in the given root, and
 * sets them back to null on unbind. Each lookup is required, so a missing view, or one of a
 * different type, fails in the constructor with the quoted field name in the message.
 */
package com.selvonia.drama.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvonia.drama.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PersonalHomeDynFragment_ViewBinding implements Unbinder {
    private PersonalHomeDynFragment target;

    @UiThread
    public PersonalHomeDynFragment_ViewBinding(PersonalHomeDynFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.tv_null_view = Utils.findRequiredViewAsType(source, R.id.tv_null_view, "field 'tv_null_view'", TextView.class);
        target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
        target.tv_add_pz = Utils.findRequiredViewAsType(source, R.id.tv_add_pz, "field 'tv_add_pz'", TextView.class);
        target.smart_refresh_layout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smart_refresh_layout'", SmartRefreshLayout.class);
    }

    /**
     * Subclasses that override unbind must call this one.
     */
    @CallSuper
    @Override
    public void unbind() {
        PersonalHomeDynFragment target = this.target;
        // target is cleared before the fields, so calling unbind twice throws instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // From here on the fragment's views are null, which its finish callback checks for before
        // touching the refresh layout.
        target.recyclerView = null;
        target.tv_null_view = null;
        target.ll_no_data = null;
        target.tv_add_pz = null;
        target.smart_refresh_layout = null;
    }
}
