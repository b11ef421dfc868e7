/*
 * Shows the current user's groups as a paged list and opens a group chat when a row is tapped.
 * BaseListActivity drives the paging. Refresh starts automatically, createCall supplies the
 * getMyGroups request with the subscriber's params, and onDataLoaded fills or extends the adapter
 * that createAdapter builds once. Tapping a row calls enterGroup, which stores the group as a
 * local chat record and conversation. If the activity was started with a shareEntity extra,
 * enterGroup first sends that share to the chosen group and returns the task to MainActivity, then
 * opens the chat.
 */
package com.selvonia.drama.mvp.message.add.group.contact;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.selvonia.drama.R;
import com.selvonia.drama.app.DramaApplication;
import com.selvonia.drama.base.BaseListActivity;
import com.selvonia.drama.data.entity.MyGroup;
import com.selvonia.drama.data.entity.ShareEntity;
import com.selvonia.drama.data.entity.db.ChatMessage;
import com.selvonia.drama.mvp.main.MainActivity;
import com.selvonia.drama.mvp.message.huanxin.ChatHelper;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;
import com.selvonia.drama.ui.adapter.base.BaseRecycleAdapter;
import com.selvonia.drama.ui.adapter.base.BaseRecycleViewHolder;
import com.selvonia.drama.utils.ImageLoader2;
import com.selvonia.drama.utils.IntentUtils;
import com.selvonia.drama.utils.LogUtils;
import com.selvonia.drama.utils.ShareHelper;
import com.selvonia.drama.utils.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class MyGroupActivity extends BaseListActivity<MyGroup> {

    private BaseRecycleAdapter adapter;
    /**
     * Backing list handed to the adapter when it is created.
     */
    private List<MyGroup.ListBean> groupList;

    /**
     * The shareEntity extra is added only when an entity is given; enterGroup checks for its
     * presence to choose the share path.
     */
    public static void start(Activity activity,ShareEntity entity) {
        Bundle bundle = new Bundle();
        if (entity != null){
            bundle.putParcelable("shareEntity", entity);
        }
        IntentUtils.startActivity(activity, MyGroupActivity.class,bundle);
    }

    private void enterGroup(MyGroup.ListBean item) {
        if (item != null) {
            ChatMessage message = new ChatMessage();
            message.setGroupheadlink(item.getLogo());
            message.setGroupifcheck(item.getGroupifcheck());
            message.setGroupname(item.getName());
            message.setGroupmaxcount(item.getGroupmaxcount());
            message.setGroupownerid(item.getUid());
            message.setGroupid(item.getGroupid());
            message.setChat_type("2");
            message.setType("3");
            // Insert-or-update keyed by groupid: when no existing row matches the group id,
            // updateAll returns 0 and a new row is saved.
            if (message.updateAll("groupid = ?", item.getGroupid()) == 0) {
                message.save();
            }
            ChatHelper.getInstance().saveConversation(message);
            // Share path: the entity is pointed at this group with chat type 2 and sent, and the
            // share is reported. The activity stack is unwound to MainActivity before startChat
            // below opens the chat.
            if (getIntent().hasExtra("shareEntity")){
                ShareEntity shareEntity = getIntent().getParcelableExtra("shareEntity");
                shareEntity.setTo(item.getGroupid());
                shareEntity.setChatType(2);
                ChatHelper.getInstance().sendShare(shareEntity);
                ShareHelper.getInstance().reportShare(shareEntity.getSharetype(),shareEntity.getId());
                DramaApplication.getInstance().getActivityTracker().backToActivity(MainActivity.class);
            }
            ChatHelper.getInstance().startChat(this, true, item.getGroupid(), null, item.getName());
        }
    }

    @Override
    public boolean isAutoRefresh() {
        return true;
    }

    @Override
    protected RetrofitRequest<MyGroup> createCall(final ResultSubscriber subscriber) {
        return new RetrofitRequest<MyGroup>() {
            @Override
            public Observable getObservable(ApiService apiService) {
                return apiService.getMyGroups(subscriber.getParams());
            }

            @Override
            public Subscriber getSubscriber() {
                return subscriber;
            }
        };
    }

    @Override
    protected void onDataLoaded(MyGroup data) {
        // Responses with a non-zero code are ignored. The first page replaces the list, even when
        // it is empty. On later pages an empty or null list marks the end of paging instead of
        // appending.
        if (data.getCode() == 0) {
            if (requestHelper.isFirstPage()) {
                adapter.setItems(data.getList());
            } else {
                if (data.getList() == null || data.getList().size() == 0) {
                    setNoMoreData();
                } else {
                    adapter.addItems(data.getList());
                }
            }
        }
    }

    @Override
    public void initView() {
        super.initView();
        findViews();
        setTitle2(R.string.app_my_group);
    }

    @Override
    public void onContentReady() {
        if (adapter != null) {
            adapter.setItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // createAdapter() returns the adapter cached in the field here, so the
                    // position indexes the same list the row was bound from.
                    if (createAdapter().getItems() != null) {
                        LogUtils.log("dev", "== " + createAdapter().getItems().size() + " == " + position);
                        MyGroup.ListBean item = (MyGroup.ListBean) createAdapter().getItems().get(position);
                        enterGroup(item);
                    }
                }
            });
        }
    }

    @Override
    public void onViewReady() {

    }

    @Override
    protected BaseRecycleAdapter createAdapter() {
        // Built once and cached, so repeated calls from the base class and the click listener all
        // share one adapter.
        if (adapter == null) {
            groupList = new ArrayList<>();
            adapter = new BaseRecycleAdapter<MyGroup.ListBean>(this, R.layout.ad_my_group, groupList) {
                @Override
                public void convert(BaseRecycleViewHolder holder, MyGroup.ListBean item, int i) {
                    holder.setText2(R.id.tv_add_name, item.getName());
                    holder.setText2(R.id.tv_type, String.format(getString(R.string.app_how_many_people), item.getGnum()));
                    //头像
                    ImageView avatarView = (ImageView) holder.findView(R.id.iv_add_head);
                    // Groups without a logo fall back to the bundled default group icon.
                    if (StringUtils2.isNotEmpty(item.getLogo())) {
                        ImageLoader2.getInstance().displayImage(getApplicationContext(), avatarView, item.getLogo());
                    } else {
                        avatarView.setImageResource(R.drawable.ic_group_d);
                    }
                }
            };
        }
        return adapter;
    }
}
