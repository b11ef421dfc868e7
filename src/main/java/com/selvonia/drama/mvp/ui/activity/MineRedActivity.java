/*
 * Shows the current user's paged list from getRedPacketList for one of two kinds chosen by the
 * type extra, under a header with name, avatar and amount. initData reads the type and loads page
 * 1. Pull-to-refresh resets page to 1, load-more increments it, and both call loadData. loadData
 * fetches that page and either replaces or extends the shared items list behind one adapter. Which
 * spinner stops depends on the page the request was made for.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.selvonia.drama.R;
import com.selvonia.drama.mvp.model.UserManager;
import com.selvonia.drama.mvp.model.api.UserApi;
import com.selvonia.drama.mvp.model.entity.MyRedDetail;
import com.selvonia.drama.mvp.model.entity.User;
import com.selvonia.drama.mvp.ui.adapter.DetailsAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.CommonAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.hyphenate.easeui.utils.DramaImageConfigImpl;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.base.BaseActivity;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class MineRedActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.red_face)
    RoundedImageView redFace;
    @BindView(R.id.mine_redhead_name)
    TextView mineRedheadName;
    @BindView(R.id.mine_redhead_money)
    TextView mineRedheadMoney;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Read from the intent with 1 as the default. A value of 1 picks one title and name suffix,
     * and any other value picks the second pair. The type is also passed unchanged to every
     * request.
     */
    private int type;
    /**
     * Created in initData before the first load; handleDetail clears it for page 1 and appends
     * each later page.
     */
    private List<MyRedDetail.ListBean> items;
    private CommonAdapter<MyRedDetail.ListBean> adapter;

    /**
     * 1-based page of the most recent request; onError steps it back after a failed load-more so
     * the next attempt asks for the same page again.
     */
    private int page = 1;
    /**
     * The AppComponent handed to setupActivityComponent, used for the repository and the image
     * loader; loadData and initData need it set before they run.
     */
    AppComponent presenter;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_mine_red;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        presenter = appComponent;
    }

    public static void start(Activity activity, int type) {
        Intent intent = new Intent(activity, MineRedActivity.class);
        intent.putExtra("type", type);
        ArmsUtils.startActivity(activity, intent);
    }

    // Loads the next page
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Incremented before the request; a failed load steps it back.
        page++;
        loadData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        loadData();
    }

    private void loadData() {
        // Captures the page at call time, since a refresh or another load-more can change page
        // before this request finishes.
        final int requestPage = page;
        presenter.repositoryManager()
                .obtainRetrofitService(UserApi.class)
                .getRedPacketList(page, type)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // requestPage is the page this request was made for; page 1 ends
                    // a refresh.
                    if (requestPage == 1) {
                        smartRefreshLayout.finishRefresh();
                    } else {
                        smartRefreshLayout.finishLoadMore();
                    }
                })
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new ErrorHandleSubscriber<MyRedDetail>(ArmsUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                    @Override
                    public void onNext(MyRedDetail o) {
                        handleDetail(o);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Steps back only if no other load has moved page since. For example, a
                        // load-more from 2 to 3 that fails returns page to 2. If a refresh set
                        // page to 1 meanwhile, nothing changes, and a failed refresh stays at 1.
                        if (page == requestPage && page > 1) {
                            page--;
                        }
                        super.onError(t);
                    }

                    public void handleDetail(MyRedDetail detail) {
                        if (detail.getCode() == 0) {
                            // The adapter and layout manager are created on the first successful
                            // response and reused for every later page. A non-zero code leaves the
                            // list and header untouched, while doFinally still stops the spinner.
                            if (adapter == null) {
                                adapter = new DetailsAdapter(MineRedActivity.this, items);
                                ArmsUtils.configRecyclerView(recyclerView, new LinearLayoutManager(MineRedActivity.this));
                                recyclerView.setAdapter(adapter);
                            }
                            mineRedheadMoney.setText(detail.getMoney());
                            // Page 1 replaces the list; higher pages append to it, and the amount
                            // header is updated from every page.
                            if (page == 1) {
                                items.clear();
                            }
                            items.addAll(detail.getList());
                            adapter.notifyDataSetChanged();
                        }
                    }
                });

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        items = new ArrayList<>();
        smartRefreshLayout.setOnLoadMoreListener(this);
        smartRefreshLayout.setOnRefreshListener(this);
        ImmersionBar.setTitleBar(this, rlTitle);
        type = getIntent().getIntExtra("type", 1);
        // The current user must not be null: its name builds the header and its face URL feeds the
        // avatar, which shows ic_default while the image loads.
        User user = UserManager.getInstance().getCurrentUser(this);
        if (type == 1) {
            tvTitle.setText(R.string.app_341);
            mineRedheadName.setText(user.getName() + getString(R.string.activity_g));
        } else {
            tvTitle.setText(R.string.app_342);
            mineRedheadName.setText(user.getName() + getString(R.string.activity_s));
        }
        loadData();
        presenter
                .imageLoader()
                .loadImage(MineRedActivity.this, DramaImageConfigImpl.builder().url(user.getFace()).imageView(redFace).placeholder(R.mipmap.ic_default).build());

        findViewById(R.id.iv_back).setOnClickListener(view -> finish());
    }
}
