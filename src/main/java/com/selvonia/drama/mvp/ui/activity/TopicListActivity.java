/*
 * Shows a paged list of dynamic items filtered by the topic string passed in the "huati" extra,
 * with pull-to-refresh and load-more. initData builds one shared request map and the adapter, then
 * makes the first request. Each gesture changes page, writes it into params and calls loadData.
 * loadData sends params to fetchNewTopicList and hands a successful response to handleList, which
 * replaces the rows on page 1 and appends them on any other page. A failed request steps a
 * load-more's page back, so the next gesture asks for the same page again.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.selvonia.drama.R;
import com.selvonia.drama.mvp.model.api.CommentService;
import com.selvonia.drama.mvp.model.entity.DynamicItem;
import com.selvonia.drama.mvp.model.entity.DynamicList;
import com.selvonia.drama.mvp.ui.adapter.DynAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.MultiItemTypeAdapter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class TopicListActivity extends BaseActivity implements MultiItemTypeAdapter.OnItemClickListener, OnRefreshListener, OnLoadMoreListener {


    /**
     * This is the page last requested, stepped back when a load-more fails. handleList treats 1 as
     * "replace the list"; any other value appends.
     */
    private int page = 1;
    private AppComponent appComponent;

    /**
     * The topic string travels as the "huati" extra; initData reads it back as the "where" request
     * value and as the title.
     */
    public static void start(Activity activity, String huati) {
        Intent intent = new Intent(activity, TopicListActivity.class);
        intent.putExtra("huati", huati);
        ArmsUtils.startActivity(activity, intent);
    }

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    private DynAdapter adapter;
    private List<DynamicItem> items;
    /**
     * The one map sent by every request. "page" holds page as a string and "where" holds the
     * topic. loadData sends whatever is in it, so every change to page must be written here first.
     */
    private HashMap params;

    @Override
    public int initView(Bundle savedInstanceState) {

        return R.layout.activity_topic_list;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        this.appComponent=appComponent;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        String huati = getIntent().getStringExtra("huati");
         // page is still 1 here, so the first request asks for page 1 and handleList replaces the
         // list.
         params = new HashMap();
        params.put("page",""+page);
        params.put("where",huati);
        smartRefreshLayout.setOnLoadMoreListener(this);
        smartRefreshLayout.setOnRefreshListener(this);
        items = new ArrayList<>();
        ArmsUtils.configRecyclerView(recyclerView, new LinearLayoutManager(this));
        adapter = new DynAdapter(this, items,2,getSupportFragmentManager());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        setTitle(huati);
// Runs last because handleList writes into the adapter and finishes the refresh layout, so both
// must already exist.
loadData();

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Going back to page 1 makes handleList clear and replace the rows instead of appending.
        page=1;
        params.put("page",""+page);

        loadData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is advanced before the request is sent; a failed request steps it back.
        page++;
        params.put("page",""+page);

        loadData();
    }
    private void loadData(){

        // The request runs on the io thread and its result is delivered on the main thread.
        // bindToLifecycle ties the subscription to this activity's lifecycle.
        appComponent.repositoryManager()
                .obtainRetrofitService(CommentService.class)
                .fetchNewTopicList(params)
                .subscribeOn( Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // doFinally runs on success, on error and on disposal, so the spinner always
                    // stops. Both are finished because loadData does not know which gesture
                    // started the request.
                    smartRefreshLayout.finishLoadMore();
                    smartRefreshLayout.finishRefresh();
                })
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new ErrorHandleSubscriber<DynamicList>(appComponent.rxErrorHandler()) {


                    @Override
                    public void onNext(DynamicList data) {
                        handleList(data);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Example: a load-more from page 2 to 3 fails, so page returns to 2 and
                        // the next load-more asks for 3 again. The page > 1 guard keeps a refresh
                        // at 1.
                        if (page > 1) {
                            page--;
                            params.put("page", "" + page);
                        }
                        super.onError(t);
                    }

                    public void handleList(DynamicList dynamicList){
                        // Only code 0 touches the list. Any other code leaves the rows unchanged
                        // and steps a load-more's page back.
                        if (dynamicList.getCode() == 0) {
                            // Example: on refresh page is 1 and the rows are replaced. After one
                            // load-more page is 2 and the new rows follow the old ones.
                            if (page==1){
                                adapter.getDatas().clear();
                                adapter.getDatas().addAll(dynamicList.getList());

                                smartRefreshLayout.finishRefresh();
                            }else {
                                adapter.getDatas().addAll(dynamicList.getList());
                                smartRefreshLayout.finishLoadMore();
                            }
                            // Called once after either branch so the whole list is redrawn.
                            adapter.notifyDataSetChanged();
                        } else if (page > 1) {
                            page--;
                            params.put("page", "" + page);
                        }

                    }
                });

    }



    /**
     * Item taps do nothing here.
     */
    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves the long click unconsumed.
        return false;
    }
}
