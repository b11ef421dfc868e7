/*
 * Loads the tag list, builds one NoticeFragment per tag with the recommended tab first, then hands
 * the fragments and the list to the view. The fragments list is created once in the constructor
 * and cleared on each successful load, so repeated calls replace the tabs rather than adding to
 * them.
 */
package com.selvonia.drama.mvp.presenter;

import android.app.Application;
import android.support.v4.app.Fragment;

import com.selvonia.drama.mvp.contract.TagContract;
import com.selvonia.drama.mvp.model.entity.TagList;
import com.selvonia.drama.mvp.ui.fragment.NoticeFragment;
import com.selvonia.drama.mvp.ui.widget.popupwindow.PopupNoticeOne;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.mvp.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class NoticePresenter extends BasePresenter<TagContract.Model, TagContract.View2> {
    private RxErrorHandler errorHandler;
    private Application application;
    private ImageLoader imageLoader;
    private com.jess.arms.integration.AppManager appManager;
    private PopupNoticeOne popupWindow;
    /**
     * Reused across loads; emptied at the start of each code-0 response.
     */
    private ArrayList<Fragment> fragments;

    public NoticePresenter(TagContract.Model model, TagContract.View2 rootView,
            RxErrorHandler errorHandler, Application application, ImageLoader imageLoader,
            com.jess.arms.integration.AppManager appManager) {
        super(model, rootView);
        this.errorHandler = errorHandler;
        this.application = application;
        this.imageLoader = imageLoader;
        this.appManager = appManager;
        // The popup is built once from the application context when the presenter is made.
        popupWindow = new PopupNoticeOne(application);
        fragments = new ArrayList<>();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

    public void loadTags() {
        mModel.getTagList()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<TagList>(errorHandler) {
                    @Override
                    public void onNext(TagList list) {
                        if (list.getCode() == 0) {
                            // Without this, a second loadTags would double the tabs.
                            fragments.clear();
                            List<String> tags = list.getList();
                            // the recommended tab always comes first
                            if (tags != null) tags.add(0,"推荐");
                            // For tags ["a", "b"], the insert gives the recommended tag followed
                            // by "a" and "b", and three fragments are built, each given its tag
                            // name. A null list adds nothing, so fragments stays empty.
                            if(tags != null && tags.size() != 0){
                                for (int i = 0; i < tags.size(); i++) {
                                    fragments.add(NoticeFragment.newInstance(tags.get(i)));
                                }
                            }
                            // Called even when tags is null; fragments is empty in that case.
                            mRootView.showTabs(fragments, list.getList());
                        }
                    }
                });
    }
}
