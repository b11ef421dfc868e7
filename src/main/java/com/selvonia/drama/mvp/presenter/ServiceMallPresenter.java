/*
 * Loads the skill list page by page for the view, keeping one adapter over one growing list.
 * refresh and setOrder reset page to 1 and loadNextPage advances it. Each then calls
 * requestSkills, which sends the current order and page through the shared params map. A page-1
 * answer replaces the items and later pages append to them. A failed later page moves page back,
 * so the next loadNextPage asks for the same page again. setFragmentManager triggers the first
 * load and must come before the first answer, since the adapter is built with that manager.
 */
package com.selvonia.drama.mvp.presenter;

import android.app.Application;
import android.support.v4.app.FragmentManager;

import com.selvonia.drama.mvp.contract.SkillListContract;
import com.selvonia.drama.mvp.model.entity.SkillItem;
import com.selvonia.drama.mvp.model.entity.SkillList;
import com.selvonia.drama.mvp.ui.adapter.MySkillAdapter;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class ServiceMallPresenter extends BasePresenter<SkillListContract.Model, SkillListContract.View2> {
    private RxErrorHandler errorHandler;
    private Application application;
    private ImageLoader imageLoader;
    private AppManager appManager;
    private MySkillAdapter skillAdapter;

    /**
     * Backing list of the adapter; created together with it on the first successful answer, then
     * only cleared or extended, never replaced.
     */
    List<SkillItem> skillItems;
    FragmentManager fragmentManager;
    /**
     * Page the current or next request asks for; starts at 1 and never goes below it.
     */
    private int page = 1;
    private int order = 0;
    /**
     * Reused for every request; order and page are overwritten on each call, so it never carries
     * older values for them.
     */
    private Map<String, Object> params;

    public ServiceMallPresenter(SkillListContract.Model model, SkillListContract.View2 rootView,
                                RxErrorHandler handler, Application application,
                                ImageLoader imageLoader, AppManager appManager) {
        super(model, rootView);
        this.errorHandler = handler;
        this.application = application;
        this.imageLoader = imageLoader;
        this.appManager = appManager;
        params = new HashMap<>();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

    /**
     * Requests again with the new order from page 1, which replaces the list.
     */
    public void setOrder(int order) {
        this.order = order;
        page = 1;
        requestSkills();
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        requestSkills();
    }

    /**
     * 请求技能数据
     */
    public void requestSkills() {
        params.put("order", order);
        params.put("page", page);
        // Captures the page this request is for, so the callbacks can compare it with the page
        // field after later calls have changed it.
        final int requestPage = page;
        mModel.getSkillList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mRootView.hideLoading();
                    }
                })
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<SkillList>(errorHandler) {
                    @Override
                    public void onNext(@NonNull SkillList skillList) {
                        // An answer for a page that a new order or a refresh has since replaced
                        // is dropped, so it neither clears nor adds to the list now shown.
                        if (page != requestPage) {
                            return;
                        }
                        if (skillList.getCode() == 0) {
                            // The adapter is built lazily on the first good answer, from the
                            // activity current at that moment, and handed to the view only once.
                            if (skillAdapter == null) {
                                skillItems = new ArrayList<>();
                                skillAdapter = new MySkillAdapter(appManager.getCurrentActivity(), skillItems, "-1", fragmentManager);
                                mRootView.setAdapter(skillAdapter);
                            }

                            // Example: refresh sets page to 1, and its answer clears the old items
                            // before adding the first page; loadNextPage then sets page 2, and
                            // that answer's items are appended.
                            if (page == 1) skillItems.clear();

                            skillItems.addAll(skillList.getList());
                            skillAdapter.notifyDataSetChanged();
                        } else if (requestPage > 1 && page == requestPage) {
                            page--;
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable t) {
                        super.onError(t);
                        // The same rollback applies when the request itself fails; the base
                        // onError reports the error first.
                        if (requestPage > 1 && page == requestPage) page--;
                    }
                });
    }

    /**
     * 刷新
     */
    public void refresh() {
        page = 1;
        requestSkills();
    }

    /**
     * 下一页
     */
    public void loadNextPage() {
        page++;
        requestSkills();
    }
}
