/*
 * Lists a group's notices page by page and leads to the send and detail screens. createCall
 * requests getNoticeList with the subscriber's page and groupId, and onDataLoaded replaces the
 * rows on a refresh or appends later pages. Tapping a row opens GroupNoticeDetailActivity with
 * request code 11, and onActivityResult reloads after that screen returns RESULT_OK or after any
 * result code 20. The edit icon opens GroupNoticeSendActivity and shows only when the flag extra
 * is 1 or 2.
 */
package com.selvonia.drama.mvp.message.add.group.notifications;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseListActivity;
import com.selvonia.drama.data.entity.GroupNotice;
import com.selvonia.drama.data.entity.GroupNoticeItem;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;
import com.selvonia.drama.ui.adapter.base.BaseRecycleAdapter;
import com.selvonia.drama.ui.adapter.base.BaseRecycleViewHolder;
import com.selvonia.drama.utils.IntentUtils;
import com.selvonia.drama.utils.ToastUtils;

import rx.Observable;
import rx.Subscriber;

public class GroupNoticeListActivity extends BaseListActivity {

    private BaseRecycleAdapter adapter;
    private String groupId;
    /**
     * Read from the intent; it decides whether the edit icon shows and is passed on to the send
     * screen.
     */
    private int flag;

    public static void start(Activity activity, String groupId, int flag) {
        Bundle bundle = new Bundle();
        bundle.putString("groupId", groupId);
        bundle.putInt("flag", flag);
        IntentUtils.start(activity, GroupNoticeListActivity.class, bundle);
    }

    @Override
    public boolean isAutoRefresh() {
        return true;
    }

    @Override
    protected RetrofitRequest createCall(final ResultSubscriber subscriber) {
        return new RetrofitRequest<GroupNotice>() {
            @Override
            public Observable getObservable(ApiService apiService) {
                return apiService.getNoticeList(subscriber.getPage(), groupId);
            }

            @Override
            public Subscriber getSubscriber() {
                return subscriber;
            }
        };
    }

    @Override
    protected void onDataLoaded(Object data) {
        GroupNotice dataTemp = (GroupNotice) data;
        // A non-zero code only shows the server message. On a later page a null or empty list ends
        // paging instead of appending.
        if (dataTemp.getCode() == 0) {
            if (requestHelper.isRefresh()) {
                adapter.setItems(dataTemp.getList());
            } else {
                if (dataTemp.getList() == null || dataTemp.getList().size() == 0) {
                    setNoMoreData();
                } else {
                    adapter.addItems(dataTemp.getList());
                }
            }
        } else {
            ToastUtils.show(currentActivity, dataTemp.getMsg());
        }
    }

    @Override
    public void initView() {
        super.initView();
        findViews();
        setTitle2(R.string.app_group_announcement);

        setRightImageResource(R.mipmap.ic_dyn_edit);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 11 with RESULT_OK comes back after the detail screen deletes a notice; result code
        // 20 reloads whatever the request code was.
        if (requestCode == 11 && resultCode == RESULT_OK) {
            onRefresh();
        } else if (resultCode == 20) {
            onRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_right:
                GroupNoticeSendActivity.start(currentActivity, groupId, flag);
                break;
        }
    }

    @Override
    public void onContentReady() {
        getRightImage().setOnClickListener(this);
        adapter.setClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int pos) {
                GroupNoticeItem item = (GroupNoticeItem) adapter.getItem(pos);
                // The row's notice id goes into the detail screen's groupId slot, and the row's
                // gflag becomes its flag extra.
                GroupNoticeDetailActivity.start(currentActivity, item.getId(), 11, item.getGflag());
            }
        });
    }


    @Override
    public void onViewReady() {
        groupId = getIntent().getStringExtra("groupId");
        flag = getIntent().getIntExtra("flag", 0);
        // Only flag values 1 and 2 show the edit icon; every other value, including the default 0,
        // hides it.
        if (flag == 2 || flag == 1) {
            getRightImage().setVisibility(View.VISIBLE);
        } else {
            getRightImage().setVisibility(View.GONE);
        }
    }

    @Override
    protected BaseRecycleAdapter createAdapter() {

        if (adapter == null) {
            adapter = new BaseRecycleAdapter<GroupNoticeItem>(this, R.layout.ad_group_list_item, null) {
                @Override
                public void convert(BaseRecycleViewHolder holder, GroupNoticeItem item, int position) {
                    holder.setText2(R.id.tv_title, item.getTitle());
                    holder.setText2(R.id.tv_send_p, GroupNoticeListActivity.this.getString(R.string.app_notice_send_name) + " " + item.getUname());
                    holder.setText2(R.id.tv_time, item.getTime());
                    holder.setText2(R.id.tv_content, item.getContent());

                    // The tv_at marker appears only on notices whose ifat is 1.
                    if (item.getIfat() == 1) {
                        holder.setVisible(R.id.tv_at, true);
                    } else {
                        holder.setVisible(R.id.tv_at, false);
                    }
                }
            };
        }
        return adapter;
    }

}
