/*
 * Shows a paged list of MyRedDetail entries from UserApi.getMoneyList: pull-to-refresh reloads
 * page 1 and load-more asks for the next page. onRefresh, onLoadMore and loadData share the page
 * counter. The callers set it, loadData copies it for the request, and a failed later page rolls
 * it back so the next load-more asks for that page again. The adapter and RecyclerView are set up
 * on the first successful reply. The title-bar button opens an action sheet whose two choices
 * start MineRedActivity with 1 or 2.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.selvonia.drama.R;
import com.selvonia.drama.mvp.model.api.UserApi;
import com.selvonia.drama.mvp.model.entity.MyRedDetail;
import com.selvonia.drama.mvp.ui.adapter.DetailsAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.CommonAdapter;
import com.baoyz.actionsheet.ActionSheet;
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

public class DetailsActivity extends BaseActivity implements OnLoadMoreListener, OnRefreshListener {

    @BindView(R.id.tv_ok)
    TextView tvOk;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;

    private CommonAdapter<MyRedDetail.ListBean> adapter;
    /**
     * Starts at 1; onRefresh resets it to 1 and onLoadMore raises it before each request.
     */
    private int page = 1;
    /**
     * Shared with the adapter, so it is cleared and appended in place and never replaced.
     */
    private List<MyRedDetail.ListBean> items;
    AppComponent appComponent;

    public static void start(Activity context) {
        ArmsUtils.startActivity(context, DetailsActivity.class);
    }

    @Override
    public int initView(final Bundle savedInstanceState) {
        return R.layout.activity_details;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        tvOk.setText(R.string.app_340);
        tvOk.setVisibility(View.VISIBLE);
        items = new ArrayList<>();

        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);

        loadData();

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionSheet.createBuilder(DetailsActivity.this, getSupportFragmentManager())
                        .setCancelButtonTitle(R.string.app_52)
                        .setOtherButtonTitles(getString(R.string.app_341),
                                getString(R.string.app_342))
                        .setCancelableOnTouchOutside(false)
                        .setListener(new ActionSheet.ActionSheetListener() {
                            @Override
                            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                                // Index 0 passes 1 and index 1 passes 2. The cancel button and
                                // dismissal do nothing.
                                if (index==0){
                                    MineRedActivity.start(DetailsActivity.this,1);
                                }else if (index==1){
                                    MineRedActivity.start(DetailsActivity.this,2);
                                }
                            }

                            @Override
                            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                            }
                        }).show();
            }
        });
    }

    private void loadData() {
        // Copy of the page this request asks for. page may change before the reply if the user
        // refreshes or loads again meanwhile, so doFinally and onError compare against this copy.
        final int requestPage = page;
        appComponent.repositoryManager().obtainRetrofitService(UserApi.class).getMoneyList(page)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Stops whichever indicator started this request: page 1 means a refresh,
                        // any other page a load-more. It runs on success and on error.
                        if (requestPage==1){
                            smartRefreshLayout.finishRefresh();
                        }else{
                            smartRefreshLayout.finishLoadMore();
                        }
                    }
                })
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new ErrorHandleSubscriber<MyRedDetail>(ArmsUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Rolls back only if page still points at the failed page and that page
                        // was a load-more. For example, if page 3 fails, page goes back to 2 and
                        // the next load-more asks for 3 again; a failed page 1 stays at 1.
                        if (page == requestPage && page > 1) {
                            page--;
                        }
                    }
                    public void handleDetail(MyRedDetail obj) {
                        // A reply with a nonzero code leaves the list unchanged.
                        if (obj.getCode() == 0) {
                            if (adapter == null) {
                                adapter = new DetailsAdapter(DetailsActivity.this, items);
                                ArmsUtils.configRecyclerView(recyclerView, new LinearLayoutManager(DetailsActivity.this));
                                recyclerView.setAdapter(adapter);
                            }
                            // Page 1 replaces the list; later pages append to it.
                            if (page == 1) {
                                items.clear();
                            }

                            items.addAll(obj.getList());
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onNext(MyRedDetail obj) {
                        handleDetail(obj);
                    }
                });
    }

    // next page
    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        page++;
        loadData();
    }

    // reload from the first page
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        page = 1;
        loadData();
    }
}
