/*
 * Binds MemberCenterActivity's views. The constructor looks up each id in source and assigns the
 * view into the matching activity field; a missing view or wrong type fails with the quoted field
 * name. The tv_use_member view also gets a click listener that forwards to onViewClicked. unbind
 * nulls every field and removes that listener, and it may be called only once per binding.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvonia.drama.R;
import com.selvonia.drama.mvp.ui.widget.MemberLayout;
import com.makeramen.roundedimageview.RoundedImageView;

public class MemberCenterActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, and it doubles as the already-unbound flag.
     */
    private MemberCenterActivity target;

    /**
     * Kept so unbind can detach the click listener from the same view it was set on.
     */
    private View tvUseMemberView;

    @UiThread
    public MemberCenterActivity_ViewBinding(final MemberCenterActivity target, View source) {
        this.target = target;

        target.roundedImageView = Utils.findRequiredViewAsType(source, R.id.rounded_image_view, "field 'roundedImageView'", RoundedImageView.class);
        target.ivAddV = Utils.findRequiredViewAsType(source, R.id.iv_add_v, "field 'ivAddV'", ImageView.class);
        target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.mebYue = Utils.findRequiredViewAsType(source, R.id.meb_yue, "field 'mebYue'", MemberLayout.class);
        target.mebNian = Utils.findRequiredViewAsType(source, R.id.meb_nian, "field 'mebNian'", MemberLayout.class);
        View view;
        // Looked up once and used both as the field and as the click source, so the error message
        // names both.
        view = Utils.findRequiredView(source, R.id.tv_use_member, "field 'tvUseMember' and method 'onViewClicked'");
        target.tvUseMember = Utils.castView(view, R.id.tv_use_member, "field 'tvUseMember'", TextView.class);
        tvUseMemberView = view;
        // The debouncing listener drops repeat clicks until it re-enables, so a quick double tap
        // calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MemberCenterActivity target = this.target;
        // A second unbind throws because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.roundedImageView = null;
        target.ivAddV = null;
        target.fl = null;
        target.tvName = null;
        target.tvType = null;
        target.mebYue = null;
        target.mebNian = null;
        target.tvUseMember = null;

        // Removing the listener means the view no longer keeps a reference to the activity through
        // the anonymous class.
        tvUseMemberView.setOnClickListener(null);
        tvUseMemberView = null;
    }
}
