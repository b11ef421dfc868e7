/*
 * Shows a paged list of notices fetched from the server, keyed by a notice type and id read from a
 * chat message passed in the launching intent. start puts the message in the extras under "value",
 * and initView reads it back into noticeType and noticeId, which the request from createCall sends
 * along with the subscriber's page. onDataLoaded replaces the adapter's items on a refresh and
 * appends them for later pages, marking the end when a later page comes back empty. Tapping a row
 * opens the detail screen with that row's id.
 */
package com.selvonia.drama.mvp.message.huanxin.helper;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseListActivity;
import com.selvonia.drama.data.entity.Acquaintances;
import com.selvonia.drama.mvp.ui.activity.NoticeDetailActivity;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;
import com.selvonia.drama.ui.adapter.base.BaseRecycleAdapter;
import com.selvonia.drama.ui.adapter.base.BaseRecycleViewHolder;
import com.selvonia.drama.utils.ImageLoader2;
import com.selvonia.drama.utils.IntentUtils;
import com.hyphenate.chat.EMMessage;

import rx.Observable;
import rx.Subscriber;

public class AcquaintanceNoticeActivity extends BaseListActivity<Acquaintances> {

    private EMMessage message;
    /**
     * Taken from the message's "atype" attribute, and an empty string when that attribute is
     * absent.
     */
    private String noticeType;
    private String noticeId;

    private BaseRecycleAdapter adapter;

    /**
     * The message travels as a Parcelable under "value", the same key initView reads, so opening
     * this screen any other way leaves initView without a message.
     */
    public static void start(Activity from, EMMessage message) {
        Bundle args = new Bundle();
        args.putParcelable("value", message);

        IntentUtils.startActivity(from, AcquaintanceNoticeActivity.class, args);
    }

    @Override
    public boolean isAutoRefresh() {
        return true;
    }

    @Override
    protected RetrofitRequest<Acquaintances> createCall(final ResultSubscriber subscriber) {
        return new RetrofitRequest<Acquaintances>() {
            @Override
            public Observable getObservable(ApiService apiService) {
                // Only the page changes between requests; type and id stay those of the opening
                // message.
                return apiService.getAcquaintances(noticeType, noticeId, subscriber.getPage());
            }

            @Override
            public Subscriber getSubscriber() {
                return subscriber;
            }
        };
    }

    @Override
    protected void onDataLoaded(Acquaintances data) {
        // A non-zero code is ignored: the list stays as it was and no end-of-data mark is set.
        if (data.getCode() == 0) {
            // On a refresh the items are replaced with whatever list came back, with no null or
            // size check.
            if (requestHelper.isRefresh()) {
                adapter.setItems(data.getList());
            } else if (data.getList() != null && data.getList().size() != 0) {
                adapter.addItems(data.getList());
            } else {
                setNoMoreData();
            }
        }
    }

    @Override
    public void initView() {
        super.initView();

        // Read without a null check, so the activity must have been started through start for the
        // next lines to work.
        message = getIntent().getParcelableExtra("value");

        noticeType = message.getStringAttribute("atype", "");
        noticeId = message.getStringAttribute("id", "");

        recyclerView.setBackgroundResource(R.color.project_bg);
        findViews();
        setTitle2(R.string.app_similar_notice);
        // Relies on createAdapter having already assigned the adapter field; before that, adapter
        // is null here.
        adapter.setItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The cast holds because the adapter is built over ListBean items.
                Acquaintances.ListBean bean = (Acquaintances.ListBean) adapter.getItem(position);
                NoticeDetailActivity.launch(bean.getId(), currentActivity);
            }
        });

    }


    @Override
    protected BaseRecycleAdapter createAdapter() {
        // Built once and cached, so repeat calls return the same instance that onDataLoaded fills
        // and the click listener reads.
        if (adapter == null) {
            // Starts with no items; rows arrive through onDataLoaded.
            adapter = new BaseRecycleAdapter<Acquaintances.ListBean>(currentActivity, R.layout.ad_acquaintance_notice, null) {

                @Override
                public void convert(BaseRecycleViewHolder holder, Acquaintances.ListBean listBean, int position) {
                    holder.setText2(R.id.tv_type, listBean.getType());
                    holder.setText2(R.id.tv_surplus, listBean.getSday());

                    String vip = listBean.getVip();
                    String level = listBean.getLevel();

                    holder.setText2(R.id.tv_title_no, listBean.getTitle());
                    holder.setText2(R.id.tv_time, listBean.getDate());
                    holder.setText2(R.id.tv_surplus, listBean.getSday());
                    holder.setText2(R.id.tv_surplus_phone, listBean.getNum());
                    holder.setText2(R.id.tv_name, listBean.getName());
                    holder.setText2(R.id.tv_type, listBean.getType());

                    ImageLoader2.getInstance().display(currentActivity, (ImageView) holder.findView(R.id.rounded_view), listBean.getImage());
                    ImageLoader2.getInstance().display(currentActivity, (ImageView) holder.findView(R.id.rounded_view_head), listBean.getFace());

                    ImageView iv_member = (ImageView) holder.findView(R.id.iv_member);
                    ImageView iv_add_v = (ImageView) holder.findView(R.id.iv_add_v);

                    // "0" hides the badge, while "1" and "2" show it with one of two images; any
                    // other value leaves the badge untouched.
                    if (vip.equals("0")) {
                        iv_member.setVisibility(View.GONE);
                    } else if (vip.equals("1")) {
                        iv_member.setVisibility(View.VISIBLE);
                        iv_member.setImageResource(R.mipmap.iv_member_vip_dyn);
                    } else if (vip.equals("2")) {
                        iv_member.setVisibility(View.VISIBLE);
                        iv_member.setImageResource(R.mipmap.ic_member_dialog_svip);
                    }
                    // Only "1" shows this icon; every other value, including an empty string,
                    // hides it.
                    if (level.equals("1")) {
                        iv_add_v.setVisibility(View.VISIBLE);
                    } else {
                        iv_add_v.setVisibility(View.GONE);
                    }

                }
            };
        }
        return adapter;
    }
}
