/*
 * Binds the rvActorType field of a PopupActorType to the RecyclerView with id rv_actor_type under
 * the given root view, and clears that field again on unbind.
 */
package com.selvonia.drama.mvp.ui.widget.popupwindow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvonia.drama.R;

public class PopupActorType_ViewBinding implements Unbinder {
    private PopupActorType target;

    @UiThread
    public PopupActorType_ViewBinding(PopupActorType target, View source) {
        this.target = target;

        // A missing view or a view of the wrong type throws here.
        target.rvActorType = Utils.findRequiredViewAsType(source, R.id.rv_actor_type, "field 'rvActorType'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PopupActorType target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvActorType = null;
    }
}
