/*
 * Connects a PopupDynFilter to its inflated layout. The constructor finds each required view by
 * id, assigns it to the popup's field and, for the five text views, installs a listener that
 * forwards clicks to onViewClicked. It keeps its own references to those five views so that unbind
 * can detach their listeners later. unbind clears every field it set and may run only once per
 * instance; a second call throws.
 */
package com.selvonia.drama.mvp.ui.widget.popupwindow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvonia.drama.R;

public class PopupDynFilter_ViewBinding implements Unbinder {
    private PopupDynFilter target;

    /**
     * These references are kept apart from the target's fields because unbind nulls those fields
     * before it removes the listeners.
     */
    private View tvAnyView;
    private View tvNanView;
    private View tvNvView;
    private View tvCleanView;
    private View tvOkView;

    @UiThread
    public PopupDynFilter_ViewBinding(PopupDynFilter target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if source has no view with this id. The description string names
        // the field and method that needed it in that error.
        view = Utils.findRequiredView(source, R.id.tv_any, "field 'tv_any' and method 'onViewClicked'");
        target.tv_any = Utils.castView(view, R.id.tv_any, "field 'tv_any'", TextView.class);
        tvAnyView = view;
        // DebouncingOnClickListener drops clicks that arrive before the main thread's next loop,
        // so a quick double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_nan, "field 'tv_nan' and method 'onViewClicked'");
        target.tv_nan = Utils.castView(view, R.id.tv_nan, "field 'tv_nan'", TextView.class);
        tvNanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_nv, "field 'tv_nv' and method 'onViewClicked'");
        target.tv_nv = Utils.castView(view, R.id.tv_nv, "field 'tv_nv'", TextView.class);
        tvNvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_clean, "field 'tv_clean' and method 'onViewClicked'");
        target.tv_clean = Utils.castView(view, R.id.tv_clean, "field 'tv_clean'", TextView.class);
        tvCleanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tv_ok' and method 'onViewClicked'");
        target.tv_ok = Utils.castView(view, R.id.tv_ok, "field 'tv_ok'", TextView.class);
        tvOkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The image views only need field assignment; they get no listener, so no reference to
        // them is stored here.
        target.iv_one = Utils.findRequiredViewAsType(source, R.id.iv_one, "field 'iv_one'", ImageView.class);
        target.iv_two = Utils.findRequiredViewAsType(source, R.id.iv_two, "field 'iv_two'", ImageView.class);
        target.iv_three = Utils.findRequiredViewAsType(source, R.id.iv_three, "field 'iv_three'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        PopupDynFilter target = this.target;
        // target is nulled on the first unbind, so finding it null means the bindings were already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_any = null;
        target.tv_nan = null;
        target.tv_nv = null;
        target.tv_clean = null;
        target.tv_ok = null;
        target.iv_one = null;
        target.iv_two = null;
        target.iv_three = null;

        // Removing the listeners releases the anonymous classes that captured target, so the views
        // no longer keep the popup reachable.
        tvAnyView.setOnClickListener(null);
        tvAnyView = null;
        tvNanView.setOnClickListener(null);
        tvNanView = null;
        tvNvView.setOnClickListener(null);
        tvNvView = null;
        tvCleanView.setOnClickListener(null);
        tvCleanView = null;
        tvOkView.setOnClickListener(null);
        tvOkView = null;
    }
}
