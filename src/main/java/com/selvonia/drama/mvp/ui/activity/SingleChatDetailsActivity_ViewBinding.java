/*
 * Connects SingleChatDetailsActivity to its layout. The constructor fills each annotated field by
 * id and sends clicks on the tv_clean_msg, tv_tou_shu and tv_jie_chu rows to onViewClicked,
 * keeping those three views so unbind can remove their listeners. cb_blacklist is stored as a
 * field only, and its click listener is set in the activity's initData. unbind clears every field
 * the constructor set and may run only once.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvonia.drama.R;

public class SingleChatDetailsActivity_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, and that is how a second call is detected.
     */
    private SingleChatDetailsActivity target;

    private View view371;
    private View view20;
    private View view196;

    @UiThread
    public SingleChatDetailsActivity_ViewBinding(final SingleChatDetailsActivity target, View source) {
        this.target = target;

        target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", ImageView.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // viewTitle is stored as a plain View with no cast, so any view type at that id is
        // accepted.
        target.viewTitle = Utils.findRequiredView(source, R.id.view_title, "field 'viewTitle'");
        target.etBeiZhu = Utils.findRequiredViewAsType(source, R.id.et_bei_zhu, "field 'etBeiZhu'", EditText.class);
        target.cbDetalZhiding = Utils.findRequiredViewAsType(source, R.id.cb_detal_zhiding, "field 'cbDetalZhiding'", CheckBox.class);
        // The lookup throws if the id is missing, and castView throws if the view is not a
        // TextView, so either layout mistake shows up at bind time.
        view371 = Utils.findRequiredView(source, R.id.tv_clean_msg, "field 'tvCleanMsg' and method 'onViewClicked'");
        target.tvCleanMsg = Utils.castView(view371, R.id.tv_clean_msg, "field 'tvCleanMsg'", TextView.class);
        view371.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view20 = Utils.findRequiredView(source, R.id.tv_tou_shu, "field 'tvTouShu' and method 'onViewClicked'");
        target.tvTouShu = Utils.castView(view20, R.id.tv_tou_shu, "field 'tvTouShu'", TextView.class);
        view20.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view196 = Utils.findRequiredView(source, R.id.tv_jie_chu, "field 'tvJieChu' and method 'onViewClicked'");
        target.tvJieChu = Utils.castView(view196, R.id.tv_jie_chu, "field 'tvJieChu'", TextView.class);
        view196.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Only the field is set here. The activity attaches its own listener in initData, and
        // unbind leaves that listener in place.
        target.cb_blacklist = Utils.findRequiredViewAsType(source, R.id.cb_blacklist, "field 'cb_blacklist'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SingleChatDetailsActivity target = this.target;
        // target was set to null by the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarBack = null;
        target.toolbarTitle = null;
        target.ivRight = null;
        target.tvOk = null;
        target.toolbar = null;
        target.viewTitle = null;
        target.etBeiZhu = null;
        target.cbDetalZhiding = null;
        target.tvCleanMsg = null;
        target.tvTouShu = null;
        target.tvJieChu = null;
        target.cb_blacklist = null;

        // Only the three views given listeners here have them removed; the listener the activity
        // set on cb_blacklist stays on that view.
        view371.setOnClickListener(null);
        view371 = null;
        view20.setOnClickListener(null);
        view20 = null;
        view196.setOnClickListener(null);
        view196 = null;
    }
}
