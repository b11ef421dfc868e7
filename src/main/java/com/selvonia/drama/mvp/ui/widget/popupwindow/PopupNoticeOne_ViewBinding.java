/*
 * Connects a PopupNoticeOne to its inflated layout by finding three required views by id and
 * assigning them to the popup's fields. unbind nulls those fields once. No listeners are set here,
 * because row clicks are handled by the list adapter.
 */
package com.selvonia.drama.mvp.ui.widget.popupwindow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvonia.drama.R;

public class PopupNoticeOne_ViewBinding implements Unbinder {
    private PopupNoticeOne target;

    @UiThread
    public PopupNoticeOne_ViewBinding(PopupNoticeOne target, View source) {
        this.target = target;

        target.rvActorType = Utils.findRequiredViewAsType(source, R.id.rv_actor_type, "field 'rvActorType'", RecyclerView.class);
        target.popupAnima = Utils.findRequiredViewAsType(source, R.id.popup_anima, "field 'popupAnima'", RelativeLayout.class);
        target.clickToDismiss = Utils.findRequiredViewAsType(source, R.id.click_to_dismiss, "field 'clickToDismiss'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        PopupNoticeOne target = this.target;
        // target is nulled on the first unbind, so a null here marks a repeated call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvActorType = null;
        target.popupAnima = null;
        target.clickToDismiss = null;
    }
}
