/*
 * Pages a user list into an adapter. loadUsers lazily creates the adapter over the users list and
 * binds it to the view. It then asks for storage permission and fetches users starting at
 * lastUserId. A pull-to-refresh resets the cursor to 1 and replaces the list contents. A load-more
 * appends and notifies only the inserted range. lastUserId, isFirstLoad and insertPosition carry
 * state between calls, and onDestroy nulls users and adapter along with the injected references.
 */
package com.selvonia.drama.mvp.presenter;

import android.app.Application;

import com.selvonia.drama.mvp.contract.UserListContract;
import com.selvonia.drama.mvp.model.entity.User;
import com.selvonia.drama.mvp.ui.adapter.UserAdapter;
import com.jess.arms.base.DefaultAdapter;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class UserPresenter extends BasePresenter<UserListContract.UserListModel, UserListContract.UserListView> {
    private RxErrorHandler errorHandler;
    private AppManager appManager;
    private Application application;

    /**
     * Backing list shared with the adapter. handleUsers mutates it in place and then notifies the
     * adapter, so it has to stay the same instance the adapter was built with.
     */
    private List<User> users = new ArrayList<>();
    private DefaultAdapter adapter;

    /**
     * Cursor passed to fetchUsers. It is reset to 1 on refresh and otherwise set to the id of the
     * last user received.
     */
    private int lastUserId = 1;
    /**
     * Stays true until the first pull-to-refresh, which is the only refresh requested without
     * forcing an update.
     */
    private boolean isFirstLoad = true;
    /**
     * List size just before an append, used as the start index for notifyItemRangeInserted.
     */
    private int insertPosition;

    public UserPresenter(UserListContract.UserListModel model, UserListContract.UserListView view, RxErrorHandler errorHandler, AppManager appManager, Application application) {
        super(model, view);
        this.application = application;
        this.errorHandler = errorHandler;
        this.appManager = appManager;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.adapter = null;
        this.users = null;
        this.errorHandler = null;
        this.appManager = null;
        this.application = null;
    }

    public void loadUsers(boolean pullToRefresh) {
        boolean update = false;
        // The adapter is built and handed to the view only on the first call. Later calls reuse
        // it.
        if (adapter == null) {
            adapter = new UserAdapter(users);
            mRootView.setAdapter(adapter);
        }
        // The permission request is not awaited: its success callback is empty and a failure only
        // shows a message. The fetch below proceeds either way.
        com.jess.arms.utils.PermissionUtil.externalStorage(new com.jess.arms.utils.PermissionUtil.RequestPermission() {
            @Override
            public void onRequestPermissionFailure(List<String> permissions) {
                mRootView.showMessage("Request permissons failure");
            }

            @Override
            public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions) {
                mRootView.showMessage("Request permissons failure");
            }

            @Override
            public void onRequestPermissionSuccess() {

            }
        }, mRootView.getPermissions(), errorHandler);
        // Trace: the first pull (true while isFirstLoad is true) gives update=false and clears
        // isFirstLoad. Every later pull gives update=true. A load-more (false) gives update=false
        // and leaves isFirstLoad alone.
        if (pullToRefresh) lastUserId = 1;
        //首次下拉刷新时不强制更新
        if (pullToRefresh && isFirstLoad) isFirstLoad = false;

        else update = pullToRefresh;

        mModel.fetchUsers(lastUserId, update)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2)) //遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> {
                    // Runs on the main thread because of the subscribeOn(mainThread) that follows.
                    // A refresh shows the spinner, while a load-more calls requestPermissions on
                    // the view.
                    if (pullToRefresh)
                        mRootView.showLoading();//显示下拉刷新的进度条
                    else mRootView.requestPermissions();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // doFinally runs after completion, error or disposal. A refresh hides the
                    // spinner, and a load-more asks the view to refresh the list.
                    if (pullToRefresh)
                        mRootView.hideLoading();//隐藏下拉刷新的进度条
                    else mRootView.refreshList();
                })
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber(errorHandler) {

                    public void handleUsers(List<User> list) {
                        // Example: a page with ids 21 through 40 sets lastUserId to 40. An empty
                        // page leaves it unchanged, so the next load-more sends the same cursor.
                        if (!list.isEmpty())
                            lastUserId = list.get(list.size() - 1).getId();//记录最后一个id
                        if (pullToRefresh)
                            users.clear();//如果是下拉刷新则清空列表
                        // Example: 20 users held and a load-more returns 20, giving insertPosition
                        // 20 and notifyItemRangeInserted(20, 20). On a refresh the value is 0
                        // after the clear, but notifyDataSetChanged is used instead.
                        insertPosition = users.size();//更新之前列表总长度,用于确定加载更多的起始位置
                        users.addAll(list);//将请求的数据添加到列表中
                        if (pullToRefresh) adapter.notifyDataSetChanged();

                        else adapter.notifyItemRangeInserted(insertPosition, list.size());
                    }

                    @Override
                    public void onNext(Object o) {
                        // Unchecked cast of the emitted item. The element type is not verified at
                        // runtime.
                        handleUsers((List<User>) o);
                    }
                });
    }

}
