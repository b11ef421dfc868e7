/*
 * Loads two friend lists for one page. loadSummary calls fetchFriends(1, 1) for the summary
 * adapter, and loadFriends calls fetchFriends(2, pageIndex) for the friends adapter. refresh and
 * loadNextPage set pageIndex and then call loadFriends, and a failed friends request moves
 * pageIndex back. Each adapter and its list are created on the first successful response and
 * handed to the view once; later responses change the same list and notify. A response counts only
 * when its code string equals "0".
 */
package com.selvonia.drama.mvp.presenter;

import android.app.Application;

import com.selvonia.drama.R;
import com.selvonia.drama.mvp.contract.FriendsPageContract;
import com.selvonia.drama.mvp.model.entity.Friends;
import com.selvonia.drama.mvp.ui.adapter.FriendsAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.CommonAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.base.ViewHolder;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.mvp.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class VisitorRecordPresenter extends BasePresenter<FriendsPageContract.FriendsPageModel, FriendsPageContract.FriendsPageView> {
    private RxErrorHandler errorHandler;
    private Application application;
    private ImageLoader imageLoader;
    private com.jess.arms.integration.AppManager appManager;

    private int pageIndex = 1; // page index from 1

    /**
     * Both stay null until their first successful response. That null check decides whether the
     * adapter and its list are created.
     */
    private CommonAdapter<Friends.ListBean> friendsAdapter;
    private CommonAdapter<Friends.ListBean> summaryAdapter;

    /**
     * Lists owned here and handed to the adapters. Clearing or adding to them is how the displayed
     * rows change.
     */
    private List<Friends.ListBean> friendsList;
    private List<Friends.ListBean> summaryList;

    public VisitorRecordPresenter(FriendsPageContract.FriendsPageModel model, FriendsPageContract.FriendsPageView rootView, RxErrorHandler errorHandler, Application application, ImageLoader imageLoader, com.jess.arms.integration.AppManager appManager) {
        super(model, rootView);
        this.errorHandler = errorHandler;
        this.application = application;
        this.imageLoader = imageLoader;
        this.appManager = appManager;
    }

    @Override
    public void onDestroy() {
        // Only the injected references are nulled after the base teardown. Adapters, lists and
        // pageIndex are kept.
        super.onDestroy();
        errorHandler = null;
        application = null;
        imageLoader = null;
        appManager = null;
    }

    public void loadSummary() {
        // Up to 3 retries, 2 seconds apart, before an error reaches the handler. Delivery is on
        // the main thread, bound to the view's lifecycle.
        mModel.fetchFriends(1, 1)
                .retryWhen(new RetryWithDelay(3, 2))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber(errorHandler) {

                    public void handleSummary(@NonNull Friends friends) {
                        // The code is a String compared with "0" using equals. Any other value
                        // leaves the summary adapter untouched.
                        if (friends.getCode().equals("0")) {
                            // The first success builds summaryList and the adapter over it and
                            // binds it to the view. Later calls reuse both.
                            if (summaryAdapter == null) {
                                summaryList = new ArrayList<>();
                                summaryAdapter = new CommonAdapter<Friends.ListBean>(application, R.layout.ad_friends, summaryList) {
                                    @Override
                                    protected void bindItem(ViewHolder viewHolder, Friends.ListBean listBean, int position) {

                                    }
                                };
                                mRootView.bindAdapter(summaryAdapter);
                            }
                            summaryList.clear();

                            summaryAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onNext(@NonNull Object o) {
                        handleSummary((Friends) o);
                    }
                });
    }

    public void loadFriends() {
        mModel.fetchFriends(2, pageIndex)
                .retryWhen(new RetryWithDelay(3, 2))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs on completion, error or disposal, so the loading indicator stops
                        // even when every retry fails.
                        mRootView.hideLoading();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber(errorHandler) {

                    public void handleFriendList(@NonNull Friends friends) {
                        if (friends.getCode().equals("0")) {
                            // The first success creates friendsList and the FriendsAdapter and
                            // passes the adapter to the view through unbindAdapter. Later pages
                            // reuse both.
                            if (friendsAdapter == null) {
                                friendsList = new ArrayList<>();
                                friendsAdapter = new FriendsAdapter(application, friendsList);
                                mRootView.unbindAdapter(friendsAdapter);
                            }

                            // Page 1 replaces the contents and higher pages append. Example:
                            // refresh followed by two loadNextPage calls requests pages 1, 2 and
                            // 3, with rows accumulating after the single clear.
                            if (pageIndex == 1) {
                                friendsList.clear();
                            }
                            friendsList.addAll(friends.getList());

                            friendsAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onNext(@NonNull Object o) {
                        handleFriendList((Friends) o);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // The rollback happens before the handler reports the error. Example: page
                        // 3 fails and pageIndex returns to 2, so the next loadNextPage asks for
                        // page 3 again. A failing page 1 stays at 1.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        super.onError(e);
                    }
                });
    }

    public void loadNextPage() {
        // pageIndex moves before the request and is moved back if the request fails.
        pageIndex++;
        loadFriends();
    }

    public void refresh() {
        // Resetting to 1 makes handleFriendList clear the list before adding the fresh results.
        pageIndex = 1;
        loadFriends();
    }
}
