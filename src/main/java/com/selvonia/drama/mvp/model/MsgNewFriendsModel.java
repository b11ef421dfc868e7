/*
 * Supplies the new-friends list one page at a time for NewFriendsContract. It asks the repository
 * manager for ChatService and returns its fetchMessageList request, with no caching or mapping in
 * between.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

import com.selvonia.drama.mvp.contract.NewFriendsContract;
import com.selvonia.drama.mvp.model.api.ChatService;
import com.selvonia.drama.mvp.model.entity.Friends;
import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

public class MsgNewFriendsModel extends BaseModel implements NewFriendsContract.NewFriendsModel {

    /**
     * No method here reads this or gson; both are held from construction until onDestroy sets them
     * to null.
     */
    private Application application;
    private Gson gson;

    public MsgNewFriendsModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.gson = gson;
        this.application = application;
    }

    /**
     * The page number goes straight to ChatService.fetchMessageList with no range check.
     */
    @Override
    public Observable<Friends> fetchNewFriends(int page) {
        return mRepositoryManager.obtainRetrofitService(ChatService.class).fetchMessageList(page);
    }
    /**
     * 这里完成释放资源的操作
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}
