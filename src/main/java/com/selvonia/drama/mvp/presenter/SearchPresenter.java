/*
 * Loads search tags, runs keyword searches and keeps a search history, newest first, that SPUtils
 * reads and stores. loadHistory fills the in-memory list. search and addHistory move keywords to
 * the front, and removeHistory deletes one. saveHistory, which onDestroy also runs, stores at most
 * 30 entries.
 */
package com.selvonia.drama.mvp.presenter;

import android.app.Application;

import com.selvonia.drama.app.utils.RxUtils;
import com.selvonia.drama.mvp.contract.SearchContract;
import com.selvonia.drama.mvp.model.entity.SearchData;
import com.selvonia.drama.mvp.model.entity.SearchTag;
import com.hyphenate.easeui.utils.SPUtils;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.mvp.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class SearchPresenter extends BasePresenter<SearchContract.Model, SearchContract.View2> {
    private RxErrorHandler errorHandler;
    private Application application;
    private ImageLoader imageLoader;
    private com.jess.arms.integration.AppManager appManager;
    /**
     * Newest keyword first, with no duplicates among entries added through addHistory.
     */
    private List<String> historyKeywords;

    public SearchPresenter(SearchContract.Model model, SearchContract.View2 rootView
            , RxErrorHandler handler, Application application, ImageLoader imageLoader, com.jess.arms.integration.AppManager appManager) {
        super(model, rootView);
        this.errorHandler = handler;
        this.application = application;
        this.imageLoader = imageLoader;
        this.appManager = appManager;
        historyKeywords = new ArrayList<>();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Saved before application is nulled, because saveHistory passes application to SPUtils.
        saveHistory();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;

    }

    /**
     * 搜索标签
     *
     * @param type
     */
    public void loadTags(int type) {
        // type is sent as a string, and failed requests go through RetryWithDelay(3, 2) before
        // errorHandler sees the error.
        mModel.getSearchTags(String.valueOf(type))
                .retryWhen(new RetryWithDelay(3, 2))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<SearchTag>(errorHandler) {
                    @Override
                    public void onNext(@NonNull SearchTag music) {
                        // The code is tested as text, so any code ending in 0, such as "0" or
                        // "10", shows the tags.
                        if (music.getCode().endsWith("0"))
                            mRootView.showHotTags(music.getList());
                    }
                });
    }

    public void addHistory(String keyword) {
        if (historyKeywords != null) {
            // A known keyword moves to the front instead of being added twice. History [b, a] plus
            // a gives [a, b], and then plus c gives [c, a, b].
            if (historyKeywords.indexOf(keyword) != -1) {
                historyKeywords.remove(keyword);
                historyKeywords.add(0, keyword);
            } else {
                historyKeywords.add(0, keyword);
            }
        }
    }


    public void search(String keyword, int type) {
        // The keyword is recorded before the request, so it stays in history even if the search
        // fails.
        addHistory(keyword);
        mModel.searchData(type, keyword)
                .retryWhen(new RetryWithDelay(3, 2))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtils.loadingTransformer())
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<SearchData>(errorHandler) {
                    @Override
                    public void onNext(@NonNull SearchData music) {
                        // Only code 0 reaches the view; other codes are dropped without a message.
                        if (music.getCode() == 0)
                            mRootView.showSearchResult(music);
                    }
                });
    }

    public void saveHistory() {
        // An empty history is stored as a size of 0 under Status_size instead of an empty array.
        if (historyKeywords == null || historyKeywords.size() == 0) {
            SPUtils.put(application, "Status_size", 0);
        } else {
            // Keeps the 30 newest: 35 entries are cut to indexes 0 to 29, and the last five are
            // dropped. The field then refers to a subList view of the old list.
            if (historyKeywords.size() > 30) {
                historyKeywords = historyKeywords.subList(0, 30);
            }
            SPUtils.saveArray(application, historyKeywords);
        }

    }

    public void removeHistory(String keyword) {
        // remove(Object) deletes only the first match, which is enough because addHistory keeps
        // entries unique.
        if (historyKeywords != null && historyKeywords.size() != 0
                && historyKeywords.indexOf(keyword) != -1) {
            historyKeywords.remove(keyword);
        }
    }

    public void loadHistory() {
        List<String> historys = SPUtils.loadArray(application);
        if (historys != null && historys.size() != 0) {
            // Stored entries are appended to whatever is already in memory, while the view
            // receives only the stored list. An empty or missing store shows nothing.
            historyKeywords.addAll(historys);
            mRootView.showHistory(historys);
        }
    }
}
