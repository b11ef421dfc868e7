/*
 * Shows DynContent3 entries returned by getFriendsList in a refreshable, paged list built on
 * BaseListActivity. createCall wraps that request with the subscriber the base class passes in,
 * and onDataLoaded routes each DynContentList result into the cached adapter.
 * requestHelper.isRefresh() chooses between replacing all rows and appending, and an empty
 * appended page calls setNoMoreData. Each row shows the entry's owner plus at most one person from
 * its list, and tapping either avatar opens PersonalActivity.
 */
package com.selvonia.drama.mvp.main.dynamic;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseListActivity;
import com.selvonia.drama.data.entity.DynContent3;
import com.selvonia.drama.data.entity.DynContentList;
import com.selvonia.drama.mvp.ui.activity.PersonalActivity;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;
import com.selvonia.drama.ui.adapter.base.BaseRecycleAdapter;
import com.selvonia.drama.ui.adapter.base.BaseRecycleViewHolder;
import com.selvonia.drama.ui.widget.GridSpacingItemDecoration;
import com.selvonia.drama.utils.ImageLoader2;
import com.selvonia.drama.utils.IntentUtils;

import rx.Observable;
import rx.Subscriber;

public class FriendsModifyInformationListActivity extends BaseListActivity<DynContentList> {

    private BaseRecycleAdapter adapter;

    public static void start(Activity currentActivity) {
        IntentUtils.startActivity(currentActivity, FriendsModifyInformationListActivity.class);
    }

    @Override
    public boolean isAutoRefresh() {
        return true;
    }

    @Override
    protected RetrofitRequest createCall(final ResultSubscriber subscriber) {
        return new RetrofitRequest() {
            @Override
            public Observable getObservable(ApiService apiService) {
                return apiService.getFriendsList();
            }

            @Override
            public Subscriber getSubscriber() {
                return subscriber;
            }
        };
    }

    @Override
    protected void onDataLoaded(DynContentList data) {
        // A null result or one with a nonzero code is ignored, and the list stays unchanged.
        if (data == null || data == null || data.getCode() != 0) {
            return;
        }
        if (requestHelper.isRefresh()) {
            adapter.setItems(data.getList());
        } else {
            if (data.getList() == null || data.getList().size() == 0) {
                setNoMoreData();
            } else {
                adapter.addItems(data.getList());
            }
        }
    }

    @Override
    public void initView() {
        super.initView();
        findViews();
        setTitle2(R.string.app_dyn_friends_know_who);
        recyclerView.setBackgroundResource(R.color.project_bg);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(0, 10));
    }

    @Override
    protected BaseRecycleAdapter createAdapter() {
        // Built once and kept in the field, so onDataLoaded and the base class work on the same
        // instance. It starts with no items.
        if (adapter == null) {
            adapter = new BaseRecycleAdapter<DynContent3>(currentActivity, R.layout.ad_item_who, null) {
                @Override
                public void convert(BaseRecycleViewHolder holder, DynContent3 data, int position) {
                    holder.setText(R.id.tv_name, data.getName());
                    holder.setText(R.id.tv_type, data.getType());
                    ImageView mHead = (ImageView) holder.findView(R.id.iv_dyn_my_head);
                    ImageLoader2.getInstance().display(context, mHead, data.getFace());
                    holder.setText(R.id.tv_meet, context.getString(R.string.app_dyn_meet_new_people));
                    ImageView meetHead = (ImageView) holder.findView(R.id.iv_dyn_meet_head);
                    // Only element 0 of data.getList() is shown. An entry with a null or empty
                    // list hides the single person view instead.
                    if (data.getList() != null && data.getList().size() > 0) {
                        holder.findView(R.id.rl_single_person).setVisibility(View.VISIBLE);
                        ImageLoader2.getInstance().display(context, meetHead, data.getList().get(0).getT_face());
                        holder.setText(R.id.tv_dyn_meet_name, data.getList().get(0).getT_name());
                        holder.setText(R.id.tv_dyn_meet_type, data.getList().get(0).getT_type());
                        // The ListBean is stored as the view's tag, and the click listener reads
                        // the person back from the clicked view.
                        holder.findView(R.id.rl_single_person).setTag(data.getList().get(0));
                        holder.findView(R.id.rl_single_person).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DynContent3.ListBean entity = (DynContent3.ListBean) v.getTag();
                                PersonalActivity.start(FriendsModifyInformationListActivity.this.currentActivity, entity.getT_uid(), "0");
                            }
                        });
                    } else {
                        // Row views are recycled, so the tag and listener are cleared here.
                        // Otherwise a reused view could still open the previous row's person.
                        holder.findView(R.id.rl_single_person).setTag(null);
                        holder.findView(R.id.rl_single_person).setOnClickListener(null);
                        holder.findView(R.id.rl_single_person).setVisibility(View.GONE);
                    }
                    // The row owner's uid travels as the avatar's tag and is cast back to String
                    // on click. context is cast to Activity for PersonalActivity.start.
                    mHead.setTag(data.getUid());
                    mHead.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String uid = (String) v.getTag();
                            PersonalActivity.start((Activity) context, uid, "0");
                        }
                    });
                }
            };
        }
        return adapter;
    }
}
