/*
 * Pages through new-friend entries into a NewFriendsAdapter. refresh sets pageNum to 1,
 * loadNextPage increments it, and loadFriends clears the list on page 1 and appends on later
 * pages. The list and adapter are created together on the first successful reply. A failed request
 * steps the page back, and onDestroy drops the adapter as well as the injected references.
 */
package com.selvonia.drama.mvp.presenter;

import android.app.Application;

import com.selvonia.drama.mvp.contract.NewFriendsContract;
import com.selvonia.drama.mvp.model.entity.Friends;
import com.selvonia.drama.mvp.ui.adapter.NewFriendsAdapter;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * MsgNewFriendsPresenter
 */
public class MsgNewFriendsPresenter extends BasePresenter<NewFriendsContract.NewFriendsModel, NewFriendsContract.NewFriendsView> {

    private RxErrorHandler errorHandler;
    private Application application;
    private ImageLoader imageLoader;
    private AppManager appManager;

    private NewFriendsAdapter friendsAdapter;
    /**
     * Null until the first successful reply, when loadFriends creates it together with the adapter
     * that wraps it.
     */
    private List<Friends.ListBean> friendsList;
    private int pageNum=1;

    public MsgNewFriendsPresenter(NewFriendsContract.NewFriendsModel model, NewFriendsContract.NewFriendsView rootView, RxErrorHandler errorHandler,Application application,ImageLoader imageLoader,AppManager appManager) {
        super(model, rootView);
        this.errorHandler=errorHandler;
        this.application=application;
        this.imageLoader=imageLoader;
        this.appManager=appManager;
    }

    public void loadFriends(){

        mModel.fetchNewFriends(pageNum)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(()->{
                    mRootView.hideLoading();
                })
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<Friends>(errorHandler) {
                    public void handleFriends(Friends friends) {
                        // The code is a String and is compared with "0".
                        if (friends.getCode().equals("0")){
                            // The list and adapter are built as a pair, so a fresh list is created
                            // whenever friendsAdapter is null.
                            if (friendsAdapter==null){
                                friendsList=new ArrayList<>();
                                friendsAdapter=new NewFriendsAdapter(application,friendsList);
                                mRootView.setNewFriendsAdapter(friendsAdapter);
                            }

                            if (pageNum==1){
                                friendsList.clear();
                            }
                            // Appends every entry of the reply; page 1 with 15 entries followed by
                            // page 2 with 15 shows 30.
                            friendsList.addAll(friends.getList());
                            friendsAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onNext(Friends friends) {
                        handleFriends(friends);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Runs after the 3 retries have failed. Stepping back means the next
                        // loadNextPage asks for the failed page again; for example, a failed page
                        // 2 returns pageNum to 1.
                        if (pageNum > 1) pageNum--;
                        super.onError(t);
                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
        // Also releases the adapter, while friendsList stays referenced.
        this.friendsAdapter = null;
    }

    public void refresh(){
        pageNum=1;
        loadFriends();
    }

    public void loadNextPage(){
        // The page advances before loading, and onError undoes the step when the request fails.
        ++pageNum;
        loadFriends();
    }
}
