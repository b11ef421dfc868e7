/*
 * Loads the contact list through an RxCache provider that wraps the ChatService request, and on a
 * forced refresh also copies each contact into the chat user registry and the local ChatMessage
 * table. fetchContacts passes FriendsCacheProvider.getFriends the request Observable, a fixed
 * DynamicKey of 1 and an EvictDynamicKey built from forceRefresh. The map step returns the same
 * Friends object it receives, so callers always get the response as it came, and the syncing is
 * only a side effect.
 */
package com.selvonia.drama.mvp.model;

import android.app.Application;

import com.selvonia.drama.app.ChatManager;
import com.selvonia.drama.mvp.contract.ShareContactsContract;
import com.selvonia.drama.mvp.model.api.cache.FriendsCacheProvider;
import com.selvonia.drama.mvp.model.api.ChatService;
import com.selvonia.drama.data.entity.db.ChatMessage;
import com.selvonia.drama.mvp.model.entity.Friends;
import com.google.gson.Gson;
import com.hyphenate.easeui.domain.EaseUser;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.EvictDynamicKey;

import java.util.List;

public class FriendsModel extends BaseModel implements ShareContactsContract.ShareContactsModel {
    private Gson gson;
    private Application application;

    public FriendsModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.gson = gson;
        this.application = application;
    }

    @Override
    public Observable<Friends> fetchContacts(boolean forceRefresh) {
        // With forceRefresh true, EvictDynamicKey tells RxCache to drop the entry under key 1 and
        // reload it from the request; with false, a cached entry may be served instead.
        return mRepositoryManager
                .obtainCacheService(FriendsCacheProvider.class)
                .getFriends(mRepositoryManager
                                .obtainRetrofitService(ChatService.class)
                                .fetchContacts(),
                        new DynamicKey(1),
                        new EvictDynamicKey(forceRefresh))
                .map(numberListBeanList -> {
                    // 强制刷新时, 把好友信息同步到聊天用户缓存和本地数据库
                    if (forceRefresh) {
                        List<Friends.ListBean> list = numberListBeanList.getList();
                        // A null or empty list skips the syncing but the response is still
                        // emitted.
                        if (list == null || list.size() == 0) return numberListBeanList;
                        for (int i = 0; i < list.size(); i++) {
                            Friends.ListBean b = list.get(i);
                            EaseUser user = new EaseUser(b.getUid());
                            user.setNickname(b.getName());
                            user.setAvatar(b.getFace());
                            // The registry is keyed by uid, so a later entry with the same uid
                            // replaces the earlier EaseUser.
                            ChatManager.getInstance().getUsers().put(b.getUid(), user);
                            ChatMessage chatMessage = new ChatMessage();
                            chatMessage.setFacelink(b.getFace());
                            chatMessage.setUserid(b.getUid());
                            chatMessage.setUsername(b.getName());
                            chatMessage.setType("1");
                            // saveOrUpdate with the condition userid=? and this uid updates the
                            // rows whose userid matches, or saves a new row if none does. Three
                            // contacts therefore mean three calls, and refreshing again updates
                            // those same rows.
                            chatMessage.saveOrUpdate("userid=?", b.getUid());
                        }
                    }
                    return numberListBeanList;
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

}
