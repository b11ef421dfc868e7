/*
 * Shows a group's member count and a horizontal row of member avatars, and lets the user leave the
 * group. The group arrives as the Parcelable extra "group", which onViewReady reads to fill the
 * count, the list and the button label. onViewReady relies on the views and adapter that initView
 * creates. Pressing the quit button runs quitGroup. For role 1 it opens GroupMembersActivity
 * instead of leaving. For any other role it calls exitGroup, and on result code 0 it broadcasts an
 * EventBase and returns to MainActivity.
 */
package com.selvonia.drama.mvp.message.add.group.exit;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.app.DramaApplication;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.data.entity.Group;
import com.selvonia.drama.data.entity.NoResult;
import com.selvonia.drama.data.local.EventBase;
import com.selvonia.drama.mvp.ui.activity.MainActivity;
import com.selvonia.drama.mvp.message.add.group.members.GroupMembersActivity;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.callback.ResponseCallback;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;
import com.selvonia.drama.utils.IntentUtils;
import com.selvonia.drama.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;

public class ExitGroupActivity extends BaseActivity {

    private TextView numberText;

    private TextView hintText;

    private Button quitButton;

    private RecyclerView memberRecyclerView;
    private Group group;
    private MemberAdapter memberAdapter;


    /**
     * Puts the group under the key "group", which is the key onViewReady reads back.
     */
    public static void start(Activity activity, Group group) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("group", group);
        IntentUtils.startActivity(activity, ExitGroupActivity.class, bundle);
    }

    private void quitGroup() {
        // the owner has to hand the group over before leaving it
        if (group.getRole() == 1) {
            GroupMembersActivity.start(this, group.getGroupid(), 100);
        } else {
            // Non-owner path: asks the server to exit the group, passing an empty string as the
            // second argument.
            new RetrofitRequest<NoResult>() {

                @Override
                public Observable getObservable(ApiService apiService) {
                    return apiService.exitGroup(group.getGroupid(), "");
                }

                @Override
                public Subscriber getSubscriber() {
                    return new ResultSubscriber<>(new ResponseCallback() {
                        public void handleResult(String s, NoResult addFriendList) {
                            // The server message is toasted whatever the result code, so the user
                            // sees failures as well as success.
                            ToastUtils.show(ExitGroupActivity.this, addFriendList.getMsg());
                            if (addFriendList.getCode() == 0) {
                                // Only on code 0 does it post an EventBase named "msgFragment"
                                // with code 10 to the default EventBus, so subscribers can react.
                                // It then unwinds the tracked activities back to MainActivity.
                                EventBase eventBase = new EventBase();
                                eventBase.setClassName("msgFragment");
                                eventBase.setCode(10);
                                EventBus.getDefault().post(eventBase);
                                DramaApplication.getInstance().getActivityTracker().backToActivity
                                        (MainActivity.class);
                            }
                        }

                        @Override
                        public void onError(String s, String msg) {
                            ToastUtils.show(ExitGroupActivity.this, msg);
                        }

                        @Override
                        public void onSuccess(String s, Object o) {
                            // The cast assumes the request produced a NoResult; any other payload
                            // would throw ClassCastException here.
                            handleResult(s, (NoResult) o);
                        }
                    }, ExitGroupActivity.this);
                }
            }.perform();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exit_group;
    }

    @Override
    public void initView() {
        findViews();
        setTitle2(R.string.app_quit_group);
        numberText = (TextView) findViewById(R.id.tv_number);
        hintText = (TextView) findViewById(R.id.tv_hint);
        quitButton = (Button) findViewById(R.id.btn_quit);
        memberRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        // A horizontal layout keeps the avatars in a single scrolling row.
        memberRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager
                .HORIZONTAL, false));
        // The adapter is created here but attached to the RecyclerView only in onViewReady, and
        // only when a group was passed.
        memberAdapter = new MemberAdapter(currentActivity);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_quit:
                quitGroup();
                break;
        }
    }

    @Override
    public void onContentReady() {
        // Only the quit button is routed into onClick.
        quitButton.setOnClickListener(this);
    }

    @Override
    public void onViewReady() {
        group = getIntent().getParcelableExtra("group");
        if (group != null) {
            // Fills the app_any_p format string with the group's member count.
            numberText.setText(String.format(getString(R.string.app_any_p), group.getNum()));
            memberAdapter.setItems(group.getList());
            memberRecyclerView.setAdapter(memberAdapter);
        }
        // For role 1 the hint is shown and the button is relabelled as transfer, matching the
        // branch quitGroup takes for that role.
        if (group.getRole() == 1) {
            hintText.setVisibility(View.VISIBLE);
            quitButton.setText(R.string.app_transfer);
        }
    }
}
