/*
 * Shows a group's owner and administrators and lets the user add or remove administrators. The
 * list is fetched from getGroupManagers on every onResume, so it is reloaded after returning from
 * the member picker; role 1 entries are placed first, and a count label is filled in. Adding is
 * refused once the list holds 7 entries. Removing is refused for role 1; otherwise
 * removeGroupManager is called and the row is dropped only when the reply code is 0.
 */
package com.selvonia.drama.mvp.message.add.group.set;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.data.entity.AddFriendList;
import com.selvonia.drama.data.entity.ApprovalEntity;
import com.selvonia.drama.data.entity.NoResult;
import com.selvonia.drama.mvp.message.add.group.members.SelectMemberActivity;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.callback.ResponseCallback;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;
import com.selvonia.drama.utils.IntentUtils;
import com.selvonia.drama.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * 设置群管理员界面
 */

public class AdministratorSetActivity extends BaseActivity implements Adapter.ItemListener {

    private RecyclerView recyclerView;
    private LinearLayout addAdminLayout;
    /**
     * Set in loadAdministrators, which first runs in onResume, so it is available before the user
     * can tap anything.
     */
    private String groupId;
    private Adapter adapter;
    private final String tag = "test";
    private TextView countView;

    public static void start(Activity activity, String groupId) {
        Bundle bundle = new Bundle();
        bundle.putString("id", groupId);
        IntentUtils.start(activity, AdministratorSetActivity.class, bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_adminstrator_set;
    }

    @Override
    public void initView() {
        findViews();
        setTitle2(R.string.app_set_administrator);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter = new Adapter(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        addAdminLayout = (LinearLayout) findViewById(R.id.ll_add_admin);
        countView = (TextView) findViewById(R.id.tv_admin);
    }

    @Override
    public void onViewReady() {
    }

    private void loadAdministrators() {
        groupId = getIntent().getStringExtra("id");
        new RetrofitRequest<AddFriendList>() {

            @Override
            public Observable getObservable(ApiService apiService) {
                return apiService.getGroupManagers(groupId);
            }

            @Override
            public Subscriber getSubscriber() {
                return new ResultSubscriber<>(new ResponseCallback() {
                    public void handleResult(String requestId, AddFriendList result) {
                        // Code 0 means success; any other code shows the server message and leaves
                        // the current list as it is.
                        if (result.getCode() == 0) {
                            // the owner (role 1) is listed before the other managers
                            List<ApprovalEntity> managers = new ArrayList<>();
                            List<ApprovalEntity> members = new ArrayList<>();
                            // Moves role 1 entries to the front and keeps the original order
                            // within each group: admin A, owner O, admin B becomes O, A, B.
                            for (int i = 0; i < result.getList().size(); i++) {
                                ApprovalEntity approvalEntity = result.getList().get(i);
                                if (approvalEntity.getRole() == 1) {
                                    managers.add(approvalEntity);
                                } else {
                                    members.add(approvalEntity);
                                }
                            }
                            managers.addAll(members);
                            adapter.setData(managers);
                            // The count covers every listed entry, the owner included.
                            countView.setText(String.format(getString(R.string.app_administrator_s), managers.size()));
                        } else {
                            ToastUtils.show(currentActivity, result.getMsg());
                        }
                    }

                    @Override
                    public void onSuccess(String s, Object o) {
                        handleResult(s, (AddFriendList) o);
                    }

                    @Override
                    public void onError(String id, String errorMsg) {
                        ToastUtils.show(currentActivity, errorMsg);
                    }
                }, currentActivity);
            }
        }.perform();
    }

    @Override
    public void onContentReady() {
        addAdminLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.ll_add_admin:
                // The limit counts every row, owner included, so an owner plus 6 administrators
                // already blocks adding.
                if (adapter.getItemCount() >= 7) {
                    ToastUtils.show(currentActivity, R.string.app_set_admin_max);
                } else {
                    // Administrators added in the picker appear when onResume reloads the list.
                    SelectMemberActivity.start5(currentActivity, groupId, 12, 0);
                }
                break;

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume keeps the list current after the member picker closes.
        loadAdministrators();
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onItemDelete(View view, final int position) {
        // The position comes from the holder's adapter position at the time delete was tapped.
        final ApprovalEntity entity = adapter.getItem(position);
        // Role 1 entries are rejected here without any request to the server.
        if (entity.getRole() == 1) {
            ToastUtils.show(currentActivity, R.string.app_not_remove);
        } else {
            new RetrofitRequest<NoResult>() {

                @Override
                public Observable getObservable(ApiService apiService) {
                    return apiService.removeGroupManager(entity.getId(), groupId);
                }

                @Override
                public Subscriber getSubscriber() {
                    return new ResultSubscriber<>(new ResponseCallback() {

                        public void handleResult(String requestId, NoResult result) {
                            // The server message is shown whether or not the removal succeeded.
                            ToastUtils.show(currentActivity, result.getMsg());
                            if (result.getCode() == 0) {
                                // Removes the row at the position captured when delete was tapped.
                                adapter.removeItem(position);
                            }
                        }

                        @Override
                        public void onSuccess(String s, Object o) {
                            handleResult(s, (NoResult) o);
                        }

                        @Override
                        public void onError(String id, String errorMsg) {
                            ToastUtils.show(currentActivity, errorMsg);
                        }
                    }, currentActivity);
            }
        }.perform();
        }
    }
}
