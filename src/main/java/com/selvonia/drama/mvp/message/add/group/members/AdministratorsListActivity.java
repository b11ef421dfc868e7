/*
 * Lists a group's administrators fetched from the server and opens a member's profile when their
 * row is tapped. The group id comes from the intent extra "id". loadAdministrators runs from
 * onResume, so the list is fetched again every time the screen returns to the foreground, for
 * example after coming back from a profile. On result code 0 the response list replaces the
 * adapter's items. Otherwise the server message is toasted.
 */
package com.selvonia.drama.mvp.message.add.group.members;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.data.entity.AddFriendList;
import com.selvonia.drama.data.entity.ApprovalEntity;
import com.selvonia.drama.mvp.ui.activity.PersonalActivity;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.callback.ResponseCallback;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;
import com.selvonia.drama.ui.adapter.base.BaseRecycleAdapter;
import com.selvonia.drama.ui.adapter.base.BaseRecycleViewHolder;
import com.selvonia.drama.ui.widget.NameView;
import com.selvonia.drama.utils.ImageLoader2;
import com.selvonia.drama.utils.IntentUtils;
import com.selvonia.drama.utils.ToastUtils;

import rx.Observable;
import rx.Subscriber;

public class AdministratorsListActivity extends BaseActivity {

    private BaseRecycleAdapter<ApprovalEntity> adapter;
    private String groupId;

    private RecyclerView recyclerView;

    /**
     * Stores the id under "id", which loadAdministrators reads back.
     */
    public static void start(Activity activity, String groupId) {
        Bundle bundle = new Bundle();
        bundle.putString("id", groupId);
        IntentUtils.startActivity(activity, AdministratorsListActivity.class, bundle);
    }

    private void loadAdministrators() {
        // The id is re-read from the intent on every load rather than kept from the first one.
        groupId = getIntent().getStringExtra("id");
        new RetrofitRequest<AddFriendList>() {

            @Override
            public Observable getObservable(ApiService apiService) {
                return apiService.getAdministrators(groupId);
            }

            @Override
            public Subscriber getSubscriber() {
                return new ResultSubscriber<>(new ResponseCallback() {
                    public void handleResult(String s, AddFriendList list) {
                        // On a non-zero code the existing rows stay as they were and only the
                        // message is shown.
                        if (list.getCode() == 0) {
                            adapter.setItems(list.getList());
                        } else {
                            ToastUtils.show(AdministratorsListActivity.this, list.getMsg());
                        }
                    }

                    @Override
                    public void onError(String s, String msg) {
                        ToastUtils.show(AdministratorsListActivity.this, msg);
                    }

                    @Override
                    public void onSuccess(String s, Object o) {
                        // Assumes the response is an AddFriendList; any other type would throw
                        // ClassCastException.
                        handleResult(s, (AddFriendList) o);
                    }
                }, AdministratorsListActivity.this);
            }
        }.perform();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_adminstrators;
    }

    @Override
    public void initView() {
        findViews();
        setTitle2(R.string.app_administrator);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
                false));
        // Created with no initial data; rows appear once the request in loadAdministrators
        // succeeds.
        adapter = new BaseRecycleAdapter<ApprovalEntity>(currentActivity, R.layout
                .ad_admin_list, null) {
            @Override
            public void convert(BaseRecycleViewHolder holder, ApprovalEntity item, int position) {
                NameView nameView = (NameView) holder.findView(R.id.tv_add_name);
                nameView.setName(item.getName());
                nameView.setAddV(Integer.valueOf(item.getLevel()));
                nameView.setVip(item.getVip());
                holder.setText2(R.id.tv_type, item.getPost());
                ImageView imageView = (ImageView) holder.findView(R.id.iv_add_head);
                ImageLoader2.getInstance().load(context, imageView, item.getFace());
                // Role 1 shows the tv_group_z badge and hides tv_group_g. Role 2 does the reverse.
                if (item.getRole() == 1) {
                    holder.findView(R.id.tv_group_z).setVisibility(View.VISIBLE);
                    holder.findView(R.id.tv_group_g).setVisibility(View.GONE);
                } else if (item.getRole() == 2) {
                    holder.findView(R.id.tv_group_z).setVisibility(View.GONE);
                    holder.findView(R.id.tv_group_g).setVisibility(View.VISIBLE);
                }
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Maps the clicked position back to its entity and opens that member's profile by
                // id.
                ApprovalEntity item = adapter.getItem(position);
                PersonalActivity.start(currentActivity, item
                        .getId(), "0");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching here instead of once at creation keeps the list current whenever the user comes
        // back to this screen.
        loadAdministrators();
    }

    @Override
    public void onContentReady() {

    }

    @Override
    public void onViewReady() {

    }
}
