/*
 * Pages through the approval list for the id passed to start and shows it in a four-column grid
 * with pull-to-refresh and load-more. onRefresh and onLoadMore set page and then call
 * loadComments, which requests that page from CommentService. Page 1 replaces the contents of the
 * comments list and later pages append to it; the adapter displays that same list object. A failed
 * later page rolls page back so the same page is requested again.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.selvonia.drama.R;
import com.selvonia.drama.mvp.model.api.CommentService;
import com.selvonia.drama.mvp.model.entity.Comment;
import com.selvonia.drama.mvp.model.entity.CommentList;
import com.selvonia.drama.mvp.ui.adapter.FriendAdapter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class LikeListActivity extends BaseActivity implements OnLoadMoreListener, OnRefreshListener {


    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;

    private List<Comment> comments;
    /**
     * Stored by setupActivityComponent and used by loadComments, so it must be set before initData
     * triggers the first load.
     */
    private AppComponent appComponent;
    private FriendAdapter adapter;
    /**
     * 1-based page for the request. onRefresh resets it to 1, and onLoadMore increments it before loading.
     */
    private int page = 1;

    private void loadComments() {
        final String id = getIntent().getStringExtra("id");
        // Captured so that doFinally and onError act on the page this call requested, even if page
        // changes before the reply arrives.
        final int requestPage = page;
        // Retries once, 2 seconds later, before an error reaches the subscriber.
        appComponent
                .repositoryManager()
                .obtainRetrofitService(CommentService.class)
                .fetchApprovalList(id, page)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(1, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // However the request ends, the matching indicator stops: page 1 comes
                        // from a refresh or the first load, and higher pages come from load-more.
                        if (requestPage == 1) {
                            smartRefreshLayout.finishRefresh();
                        } else {
                            smartRefreshLayout.finishLoadMore();
                        }
                    }
                })
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new ErrorHandleSubscriber(appComponent.rxErrorHandler()) {

                    private void handleComments(CommentList commentList) {
                        // A non-zero code leaves the list as it is and does not roll page back, so
                        // the next pull-up asks for the page after this one.
                        if (commentList.getCode() == 0) {
                            // The decision to clear uses the current page field, not requestPage.
                            if (page == 1) {
                                // comments is the list handed to the adapter in initData, so it is edited
                                // in place before notifying.
                                comments.clear();
                            }
                            comments.addAll(commentList.getList());
                            adapter.notifyDataSetChanged();
                        }
                    }


                    @Override
                    public void onNext(Object o) {
                        handleComments((CommentList) o);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // A failed later page is requested again on the next pull-up.
                        if (requestPage > 1 && page == requestPage) {
                            // The rollback applies only if page still equals requestPage, so a
                            // refresh that reset page to 1 in the meantime is kept. For example, a
                            // failed page 3 sets page to 2, and the next onLoadMore asks for 3
                            // again.
                            page--;
                        }
                        // super.onError hands the error to the app's rxErrorHandler.
                        super.onError(t);
                    }
                });
    }

    /**
     * Every loadComments call reads this id extra.
     */
    public static void start(Activity activity, String id) {
        Intent intent = new Intent(activity, LikeListActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }


    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_like_list;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    // 下拉刷新：从第一页重新加载
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        loadComments();
    }

    // 上拉加载：加载下一页
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        page++;
        loadComments();
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // This class implements both listener types and registers for each.
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        comments = new ArrayList<>();
        adapter = new FriendAdapter(this, comments);
        // Four items per row.
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        ArmsUtils.configRecyclerView(recyclerView, manager);
        recyclerView.setAdapter(adapter);
        // The first load runs with page 1, so it ends through finishRefresh.
        loadComments();
    }


}
