/*
 * Lists notice types and sends the one the user taps to subscribers of the EventBus tag
 * "dyn_send", then closes. Dagger injects a TypePresenter in setupActivityComponent, and initData
 * asks it to load the types. showNoticeTypes renders whatever list it is given with a
 * CommonAdapter. The loading hooks are empty, and showMessage shows a snackbar.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.selvonia.drama.R;
import com.selvonia.drama.component.DaggerTypeComponent;
import com.selvonia.drama.di.module.TypeModule;
import com.selvonia.drama.mvp.contract.NoticeTypeContract;
import com.selvonia.drama.mvp.model.entity.NoticeType;
import com.selvonia.drama.mvp.presenter.TypePresenter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.CommonAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.base.ViewHolder;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;

import java.util.List;

import org.simple.eventbus.EventBus;

public class TypeActivity extends BaseActivity<TypePresenter> implements NoticeTypeContract.View2 {
    /**
     * Starts this screen with no extras; the result leaves through EventBus rather than an
     * activity result.
     */
    public static void start(Activity fragment) {
        ArmsUtils.startActivity(fragment, TypeActivity.class);
    }
    @BindView(R.id.lv_big)
    RecyclerView lvBig;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_type;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Wires the app component and a TypeModule built on this view. inject fills mPresenter,
        // which initData needs.
        DaggerTypeComponent.builder()
                .appComponent(appComponent)
                .typeModule(new TypeModule(this))
                .build().
                inject( this);
    }

    @Override
    public void showNoticeTypes(List<NoticeType> noticeTypes) {
        // Each call builds a new adapter and replaces any earlier one on the list.
        final CommonAdapter<NoticeType> adapter = new CommonAdapter<NoticeType>(this, R.layout.ad_notice_type, noticeTypes) {
            @Override
            protected void convert(ViewHolder holder, NoticeType s, int position) {
                holder.setText(R.id.tv_title, s.getValue());
                // The bound item is stored on the row's title view, so the click handler reads the
                // item from the tapped view. convert sets it again on every bind because rows are
                // recycled.
                holder.getView(R.id.tv_title).setTag(s);
                holder.getView(R.id.tv_title).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final NoticeType type = (NoticeType) v.getTag();
                        Message message = new Message();
                        // Subscribers on "dyn_send" get a Message whose what is 3 and whose obj is
                        // the chosen NoticeType.
                        message.what = 3;
                        message.obj = type;
                        EventBus.getDefault().post(message, "dyn_send");
                        TypeActivity.this.finish();
                    }
                });
            }
        };
        lvBig.setAdapter(adapter);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {
        // A null message throws here before any snackbar is shown.
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText( message);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ArmsUtils.configRecycleView(lvBig, new LinearLayoutManager(this));
        // Called after the layout manager is set so the list can take an adapter whenever the
        // types arrive.
        mPresenter.loadNoticeTypes();
    }

}
