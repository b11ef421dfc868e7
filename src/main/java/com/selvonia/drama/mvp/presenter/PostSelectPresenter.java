/*
 * Drives a tag picker. A post list is fetched, and the first group's children fill a tag list.
 * Taps on those tags add or drop titles in a selection capped at two. The same selectedTitles list
 * backs both PostAdapter and the lazily built PostSelectAdapter, so each change is followed by
 * notifying the adapters and by refreshSelectionState switching the view's tip. The tab methods
 * refill the children list in place from the stored post. They depend on loadPosts having
 * succeeded first, since they read post and postAdapter.
 */
package com.selvonia.drama.mvp.presenter;

import android.app.Application;

import com.selvonia.drama.mvp.contract.PostContract;
import com.selvonia.drama.mvp.model.entity.Post;
import com.selvonia.drama.mvp.ui.adapter.PostAdapter;
import com.selvonia.drama.mvp.ui.adapter.PostSelectAdapter;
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

public class PostSelectPresenter extends BasePresenter<PostContract.Model, PostContract.View2> {

    /**
     * Last response with code 0; the tab methods read their groups from here.
     */
    private Post post;
    private RxErrorHandler errorHandler;
    private Application application;
    private ImageLoader imageLoader;
    private AppManager appManager;

    private PostAdapter postAdapter;
    /**
     * Tag rows of the current tab. This exact list object is given to PostAdapter, so the tab
     * methods clear and refill it rather than replace it.
     */
    private List<Post.ListBean.ChildBean> children;
    /**
     * Titles picked so far, at most two through the tap handler. The same instance is shared with
     * both adapters and handed out by getSelectedTitles.
     */
    private ArrayList<String> selectedTitles;
    /**
     * Built on the first tag tap, not at load, so it stays null until the user taps a tag.
     */
    private PostSelectAdapter selectAdapter;

    public PostSelectPresenter(PostContract.Model model, PostContract.View2 rootView,
                               RxErrorHandler handler, Application application,
                               ImageLoader imageLoader, AppManager appManager) {
        super(model, rootView);
        this.errorHandler = handler;
        this.application = application;
        this.imageLoader = imageLoader;
        this.appManager = appManager;
        // Both lists exist before any adapter is made because the adapters keep these same
        // instances.
        children = new ArrayList<>();
        selectedTitles = new ArrayList<>();
    }

    /**
     * Called after every change to selectedTitles. An empty selection calls showTip and a
     * non-empty one calls hideTip.
     */
    private void refreshSelectionState() {
        // A null list, as after onDestroy, is treated the same as an empty one.
        if (selectedTitles == null || selectedTitles.size() == 0) {
            mRootView.showTip();
        } else {
            mRootView.hideTip();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
        this.postAdapter = null;
        // With children null the tab methods do nothing afterwards, and getSelectedTitles rebuilds
        // selectedTitles when asked.
        this.children = null;
        this.selectedTitles = null;
    }

    /**
     * 加载列表
     */
    public void loadPosts() {
        // The request runs on an IO thread, delivers on the main thread and is dropped with the
        // view's lifecycle. Errors go to errorHandler, and a response with a non-zero code is
        // ignored.
        mModel.getPostList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<Post>(errorHandler) {
                    @Override
                    public void onNext(Post entity) {
                        if (entity.getCode() == 0) {
                            post = entity;
                            // The adapter and its click handler are set up only on the first
                            // successful load; later loads only replace post.
                            if (postAdapter == null) {
                                //第一个Tab
                                children.addAll(entity.getList().get(0).getChild());
                                postAdapter = new PostAdapter(children, selectedTitles);
                                mRootView.setPostAdapter(postAdapter);
                                postAdapter.setOnItemClickListener((view, viewType, data, position) -> {
                                    Post.ListBean.ChildBean bean = data;
                                    // With fewer than two titles, a tap toggles the tag; at two,
                                    // only an already selected tag can be undone. Example: with A
                                    // and B chosen, tapping C changes nothing, and tapping A
                                    // leaves only B.
                                    if (selectedTitles.size() < 2) {
                                        if (bean.isSelelct()) {
                                            bean.setSelelct(false);
                                            // List.remove(Object) drops the first title equal to
                                            // this one.
                                            selectedTitles.remove(bean.getTitle());
                                        } else {
                                            bean.setSelelct(true);//选中了
                                            selectedTitles.add(bean.getTitle());
                                        }
                                    } else {
                                        if (bean.isSelelct()) {//只有选中才能放弃选中标签
                                            bean.setSelelct(false);
                                            selectedTitles.remove(bean.getTitle());
                                        }
                                    }
                                    postAdapter.notifyDataSetChanged();
                                    refreshSelectionState();
                                    if (selectAdapter == null) {
                                        //创建选中的标签列表
                                        selectAdapter = new PostSelectAdapter(selectedTitles);
                                        mRootView.setPostSelectAdapter(selectAdapter);
                                        selectAdapter.setOnItemClickListener((view1, viewType1, data1, position1) -> {
                                            //移除标签，点击删除
                                            String title = data1;
                                            // Removing a chip also searches the currently shown
                                            // children and clears the flag on the first one with
                                            // the same title. Both lists are then redrawn.
                                            selectedTitles.remove(title);
                                            selectAdapter.notifyDataSetChanged();
                                            refreshSelectionState();
                                            for (int i = 0; i < children.size(); i++) {
                                                if (title.equals(children.get(i).getTitle())) {
                                                    children.get(i).setSelelct(false);
                                                    break;
                                                }
                                            }
                                            postAdapter.notifyDataSetChanged();
                                        });
                                    }
                                    //刷新selectAdapter
                                    selectAdapter.notifyDataSetChanged();
                                });
                            }
                        }
                    }

                });
    }

    /**
     * 选中第一个Tab
     */
    public void selectFirstTab() {
        // children is null only after onDestroy; the refill reads group 0 of the stored post.
        if (children != null) {
            children.clear();
            children.addAll(post.getList().get(0).getChild());
            postAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 选中第二个Tab
     */
    public void selectSecondTab() {
        if (children != null) {
            children.clear();
            // Needs at least two groups in the stored post's list.
            children.addAll(post.getList().get(1).getChild());
            postAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取选中的列表
     */
    public ArrayList<String> getSelectedTitles() {
        // Rebuilt after onDestroy() has nulled it, so callers never get null.
        if (selectedTitles == null) {
            selectedTitles = new ArrayList<>();
        }
        return selectedTitles;
    }
}
