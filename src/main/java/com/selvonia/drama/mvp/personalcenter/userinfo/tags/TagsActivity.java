/*
 * Shows a user's tags in a flow layout and lets the viewer add or delete them when the profile's
 * uid is their own. start passes the tag list and uid in the extras; initView creates the
 * presenter and an adapter over the tags list, then fills that list from the bundle and refreshes
 * it. deleteTag and addTag send requests through the presenter; onDeleteResult and the addTag
 * callback change the list in place, refresh the adapter and post an event for the personal page.
 */
package com.selvonia.drama.mvp.personalcenter.userinfo.tags;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.data.entity.NoResult;
import com.selvonia.drama.data.local.EventBase;
import com.selvonia.drama.data.local.TagsEntity;
import com.selvonia.drama.data.local.UserManager;
import com.selvonia.drama.mvp.personalcenter.userinfo.UserInfoContract.DynamicPresenter;
import com.selvonia.drama.mvp.personalcenter.userinfo.UserInfoContract.DynamicView;
import com.selvonia.drama.mvp.personalcenter.userinfo.UserInfoPresenterImpl;
import com.selvonia.drama.mvp.personalcenter.userinfo.UserInfoTagAdapter;
import com.selvonia.drama.net.callback.ResponseCallback;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.ui.widget.tag.FlowTagLayout;
import com.selvonia.drama.utils.IntentUtils;
import com.selvonia.drama.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class TagsActivity extends BaseActivity implements DynamicView {
    private FlowTagLayout tagLayout;
    /**
     * Passed to the adapter in initView; this class only changes it in place and never reassigns
     * it.
     */
    private List<TagsEntity> tags = new ArrayList<>();
    private UserInfoTagAdapter tagAdapter;
    private UserInfoPresenterImpl presenter;
    /**
     * The profile's uid: compared with the signed-in uid to decide editability and sent with each
     * addTag request.
     */
    private String uid;

    public static void start(Activity activity, ArrayList<TagsEntity> tags, String uid) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("tags", tags);
        bundle.putString("uid",uid);
        IntentUtils.start(activity, TagsActivity.class, bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tags;
    }

    @Override
    public void initView() {
        presenter = new UserInfoPresenterImpl(this);
        Bundle bundle = getIntent().getExtras();
        uid=bundle.getString("uid");
        findViews();
        setTitle2(R.string.app_center_tag_title);
        tagLayout = (FlowTagLayout) findViewById(R.id.rl_tag);
        tagAdapter = new UserInfoTagAdapter(currentActivity, tags, this);
        // The right title text is shown only for one's own profile; otherwise it keeps the
        // layout's visibility.
        if(UserManager.getInstance().getUid().equals(uid)){
            getRightText().setVisibility(View.VISIBLE);
        }
        // The adapter is editable only when the profile's uid matches the signed-in user.
        tagAdapter.setEditable(UserManager.getInstance().getUid().equals(uid));
        tagLayout.setAdapter(tagAdapter);
        // Expects a list under "tags"; it is copied into the adapter's list after setAdapter, then
        // notifyDataSetChanged redraws.
        ArrayList<TagsEntity> arrayList = bundle.getParcelableArrayList("tags");
        tags.clear();
        tags.addAll(arrayList);
        tagAdapter.notifyDataSetChanged();
    }

    @Override
    public void onContentReady() {

    }

    @Override
    public void onViewReady() {

    }

    @Override
    public void setPresenter(Object presenter) {
        // bindPresenter is empty, so the presenter passed here is cast and then dropped.
        this.bindPresenter((DynamicPresenter) presenter);
    }

    @Override
    public void showProgress(String content) {

    }

    public void bindPresenter(DynamicPresenter presenter) {

    }

    @Override
    public void deleteTag(String id, int position) {
        // The request tag is "delTag" followed by the tag's text, so each reply names the tag it
        // deleted even when another delete was sent before it came.
        presenter.delete(new ResultSubscriber(presenter, currentActivity, false, "delTag" + id), id);
    }

    @Override
    public void onDeleteResult(String tag, String message) {
        // Replies whose tag is null or lacks the "delTag" prefix are ignored. For a matching reply
        // the toast, refresh and event happen even if no entry matches.
        if (tag != null && tag.startsWith("delTag")) {
            ToastUtils.show(currentActivity, message);
            // Removes the tag the reply names, wherever it is in the list now.
            for (int i = 0; i < tags.size(); i++) {
                // Only the first match is removed, and the break stops the loop before the shifted
                // indexes matter.
                if (tag.equals("delTag" + tags.get(i).getTag())) {
                    tags.remove(i);
                    break;
                }
            }
            tagAdapter.notifyDataSetChanged();
            //发送事件 通知个人页面删除
            EventBus.getDefault().post(new EventBase("PersonalCenterActivity"));
        }
    }

    @Override
    public void addTag(final String tag) {
        // On code 0 a new entry with the given text and approval 1 is appended locally, without
        // reloading the list.
        presenter.addTag(new ResultSubscriber<NoResult>(new ResponseCallback() {
            public void handleResult(String requestTag, NoResult result) {
                if (result.getCode() == 0) {
                    TagsEntity tagsEntity = new TagsEntity();
                    tagsEntity.setTag(tag);
                    tagsEntity.setApproval(1);
                    tags.add(tagsEntity);
                    tagAdapter.notifyDataSetChanged();
                    EventBus.getDefault().post(new EventBase("PersonalCenterActivity"));
                } else {
                    // A non-zero code reuses onError, so a rejected add and a failed request show
                    // the same toast.
                    onError(requestTag, result.getMsg());
                }
            }

            @Override
            public void onError(String requestTag, String message) {
                ToastUtils.show(currentActivity, message);
            }

            @Override
            public void onSuccess(String requestTag, Object result) {
                handleResult(requestTag, (NoResult) result);
            }
        }, currentActivity), tag, uid);
    }

}
