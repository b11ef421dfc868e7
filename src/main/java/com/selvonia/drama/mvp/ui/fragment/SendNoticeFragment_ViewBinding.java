/*
 * Binds SendNoticeFragment's five views by id and sends taps on tv_send to its no-argument
 * onViewClicked(). unbind() nulls those fields, detaches the listener, and throws if called a
 * second time.
 */
package com.selvonia.drama.mvp.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvonia.drama.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SendNoticeFragment_ViewBinding implements Unbinder {
    private com.selvonia.drama.mvp.ui.fragment.SendNoticeFragment target;

    /**
     * tv_send is the only view with a click listener, so it is the one view kept here for unbind()
     * to detach.
     */
    private View viewTvSend;

    @UiThread
    public SendNoticeFragment_ViewBinding(final com.selvonia.drama.mvp.ui.fragment.SendNoticeFragment target, View source) {
        this.target = target;

        View view;
        // A missing id or wrong view type throws while this constructor runs, and the quoted field
        // name appears in the message.
        view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
        target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
        viewTvSend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The tapped view is not passed on because the target method takes no argument.
                target.onViewClicked();
            }
        });
        target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.tv_send_notice_title = Utils.findRequiredViewAsType(source, R.id.tv_send_notice_title, "field 'tv_send_notice_title'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        com.selvonia.drama.mvp.ui.fragment.SendNoticeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before the fields so that a repeat call hits the check above.
        this.target = null;

        target.tvSend = null;
        target.llNoData = null;
        target.recyclerView = null;
        target.smartRefreshLayout = null;
        target.tv_send_notice_title = null;

        viewTvSend.setOnClickListener(null);
        viewTvSend = null;
    }
}
