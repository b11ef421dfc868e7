/*
 * Connects the post-selection screen's views to the activity's fields and routes clicks on four of
 * them to onViewClicked, then undoes all of it in unbind. The constructor looks up each view by id
 * under the given source view and writes it into the target's package-visible field. The four
 * clickable views are also kept here so unbind can remove their listeners after the target's
 * fields are nulled. unbind may run only once; a second call throws.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvonia.drama.R;

public class PostSelectActivity_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind; a null value marks the bindings as already released.
     */
    private PostSelectActivity target;

    /**
     * These four references exist only so unbind can detach click listeners after the activity's
     * own fields have been cleared.
     */
    private View ivBackView;
    private View tvEntertainmentView;
    private View tvBossView;
    private View tvRightView;

    @UiThread
    public PostSelectActivity_ViewBinding(final PostSelectActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout, and the text names the
        // field and method in that error. The one lookup result feeds both the cast field and the
        // click listener.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // DebouncingOnClickListener drops rapid repeat clicks. Every clickable view forwards to
        // the single onViewClicked, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
        target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        tvRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.recyclerViewOne = Utils.findRequiredViewAsType(source, R.id.recycler_view_one, "field 'recyclerViewOne'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_entertainment, "field 'tvEntertainment' and method 'onViewClicked'");
        target.tvEntertainment = Utils.castView(view, R.id.tv_entertainment, "field 'tvEntertainment'", TextView.class);
        tvEntertainmentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The underline views are bound as plain View, so no cast is needed.
        target.viewLineOne = Utils.findRequiredView(source, R.id.view_line_one, "field 'viewLineOne'");
        view = Utils.findRequiredView(source, R.id.tv_boss, "field 'tvBoss' and method 'onViewClicked'");
        target.tvBoss = Utils.castView(view, R.id.tv_boss, "field 'tvBoss'", TextView.class);
        tvBossView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.viewLineTwo = Utils.findRequiredView(source, R.id.view_line_two, "field 'viewLineTwo'");
        target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        // The field named toolbar is bound to the rl_title id; the field name and the id differ.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'toolbar'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PostSelectActivity target = this.target;
        // Guards against a second unbind, which would otherwise work on fields that are already
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the activity drop its references to the views.
        target.ivBack = null;
        target.tvTip = null;
        target.tvRight = null;
        target.recyclerViewOne = null;
        target.tvEntertainment = null;
        target.viewLineOne = null;
        target.tvBoss = null;
        target.viewLineTwo = null;
        target.rl = null;
        target.recyclerView = null;
        target.toolbar = null;

        // Listeners are removed through the saved views, so the views no longer reference the
        // activity through their click listeners.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvRightView.setOnClickListener(null);
        tvRightView = null;
        tvEntertainmentView.setOnClickListener(null);
        tvEntertainmentView = null;
        tvBossView.setOnClickListener(null);
        tvBossView = null;
    }
}
