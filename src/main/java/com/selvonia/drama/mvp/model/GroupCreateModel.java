/*
 * Wraps the group chat requests on ChatService. fetchGroupInfo, createGroup, deleteGroup and
 * updateGroup forward to fetchGroupInfo, createGroup, quitGroup and updateGroupInfo.
 * updateGroupMember and updateGroupName forward to setGroupTop and inviteToGroup. Each method
 * returns the Retrofit Observable unchanged, so requests start on subscription and errors reach
 * the subscriber.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

import com.selvonia.drama.mvp.contract.GroupInfoContract;
import com.selvonia.drama.mvp.model.api.ChatService;
import com.selvonia.drama.mvp.model.entity.GroupInfo;
import com.selvonia.drama.mvp.model.entity.NoResult;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.Map;

public class GroupCreateModel extends BaseModel implements GroupInfoContract.GroupInfoModel {
    private Gson gson;
    private Application application;

    public GroupCreateModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.gson = gson;
        this.application = application;
    }

    @Override
    public Observable<GroupInfo> fetchGroupInfo(String uid) {
        // The parameter is named uid but is passed as the only argument to fetchGroupInfo.
        return mRepositoryManager
                .obtainRetrofitService(ChatService.class)
                .fetchGroupInfo(uid);
    }

    /**
     * Pins or unpins the group conversation (setGroupTop): the first argument is the group id, the
     * int the pin flag (0 unpins).
     */
    @Override
    public Observable<NoResult> updateGroupMember(String uids, int groupId) {
        return mRepositoryManager
                .obtainRetrofitService(ChatService.class)
                .setGroupTop(uids, groupId);
    }

    @Override
    public Observable<NoResult> updateGroupName(String groupId, String name) {
        // inviteToGroup receives name first and groupId second, the reverse of this method's
        // parameter order.
        return mRepositoryManager
                .obtainRetrofitService(ChatService.class)
                .inviteToGroup(name, groupId);
    }

    @Override
    public Observable<NoResult> createGroup(Map<String, String> params) {
        // Whatever is created comes only from the keys of the caller's map; nothing is added here.
        return mRepositoryManager
                .obtainRetrofitService(ChatService.class)
                .createGroup(params);
    }

    @Override
    public Observable<NoResult> deleteGroup(String groupId) {
        // deleteGroup sends quitGroup with only the group id.
        return mRepositoryManager
                .obtainRetrofitService(ChatService.class)
                .quitGroup(groupId);
    }

    @Override
    public Observable<NoResult> updateGroup(Map<String, String> params) {
        // Takes a string map built by the caller, like createGroup; its keys decide which group
        // fields the server updates.
        return mRepositoryManager
                .obtainRetrofitService(ChatService.class)
                .updateGroupInfo(params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

}
