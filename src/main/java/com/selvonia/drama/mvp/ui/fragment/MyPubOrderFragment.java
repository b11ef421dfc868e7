/*
 * Shows a paged list of orders in a fragment with pull-to-refresh and load-more. initData sets the
 * tab icons, reads the int flag argument and builds a shared params map fixed to type 2 and limit
 * 20, then loads page 1. onRefresh resets page to 1 and onLoadMore raises it; each then calls
 * loadOrders again. loadOrders writes the current page into params, requests the appointment list
 * on an io thread with retries, and on the main thread adds the results to orders, creating the
 * adapter on the first successful response. A failed later page winds page back, so the next
 * load-more asks for the same page again.
 */
package com.selvonia.drama.mvp.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.selvonia.drama.R;
import com.selvonia.drama.mvp.model.api.AppointmentApi;
import com.selvonia.drama.mvp.model.entity.OrderEntity;
import com.selvonia.drama.mvp.model.entity.OrderEntityData;
import com.selvonia.drama.mvp.ui.adapter.OrderAdapter;
import com.selvonia.drama.mvp.ui.widget.OrderTitle;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.base.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class MyPubOrderFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener {
    @BindView(R.id.order_title)
    OrderTitle orderTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * This default is always replaced in initData(Bundle) by the int argument turned into a string.
     */
    private String flag = "1";
    private int page = 1;
    private OrderAdapter adapter;

    /**
     * The request map shared by every loadOrders call. initData sets its fixed keys once, and
     * afterwards only page changes.
     */
    Map<String, String> params;

    /**
     * The backing list handed to the adapter. It is cleared and refilled in place, so the adapter
     * keeps working on the same list object.
     */
    List<OrderEntity> orders;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_myapply, container, false);
    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Five icons for the selected state, in the same order as the five unselected icons below,
        // so the two lists line up index by index.
        ArrayList<Integer> selectIcon = new ArrayList<>();
        selectIcon.add(R.mipmap.daihuiying2);
        selectIcon.add(R.mipmap.daifukuan2);
        selectIcon.add(R.mipmap.daijiaoyi2);
        selectIcon.add(R.mipmap.yijieshu2);
        selectIcon.add(R.mipmap.tuikuan2);
        orderTitle.setSelectIcon(selectIcon);
        ArrayList<Integer> unicon = new ArrayList<>();
        unicon.add(R.mipmap.daihuiying1);
        unicon.add(R.mipmap.daifukuan1);
        unicon.add(R.mipmap.daijiaoyi1);
        unicon.add(R.mipmap.yijieshu1);
        unicon.add(R.mipmap.tuikuan1);
        orderTitle.setUnIcon(unicon);
        smartRefreshLayout.setOnLoadMoreListener(this);
        smartRefreshLayout.setOnRefreshListener(this);
        orders = new ArrayList<>();
        // The fragment must be created with arguments. A missing "flag" key reads as 0 and is sent
        // as the string "0".
        flag = "" + getArguments().getInt("flag");
        params = new HashMap<>();
        params.put("type", "2");
        params.put("limit", "20");
        params.put("flag", flag);
        loadOrders();
    }

    private void loadOrders() {
        // The page is written into params just before each request, so the map carries the page
        // being fetched.
        params.put("page", "" + page);
        // Holds the page this call asked for, because page can be changed by another refresh or
        // load-more before the response arrives. Example: load-more sets page to 3, then a
        // pull-to-refresh sets page to 1 before page 3 fails; page no longer equals requestPage,
        // so it is left at 1.
        final int requestPage = page;
        ArmsUtils.obtainAppComponentFromContext(getActivity()).repositoryManager().obtainRetrofitService(AppointmentApi.class)
                .getAppointmentList(
                        params
                ).subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    // Runs after success, error or disposal, so the spinner stops in every case.
                    // requestPage 1 ends a refresh, and any other page ends a load-more.
                    @Override
                    public void run() throws Exception {
                        if (requestPage == 1) {
                            smartRefreshLayout.finishRefresh();
                        } else {
                            smartRefreshLayout.finishLoadMore();
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new ErrorHandleSubscriber<OrderEntityData>(ArmsUtils.obtainAppComponentFromContext(getActivity()).rxErrorHandler()) {
                    // Example: load-more raised page from 2 to 3 and the request still failed
                    // after the retries. Page equals requestPage 3 and is above 1, so it drops
                    // back to 2, and the next load-more fetches page 3 again. Page 1 is never
                    // lowered.
                    @Override
                    public void onError(@NonNull Throwable t) {
                        if (page == requestPage && page > 1) {
                            page--;
                        }
                        super.onError(t);
                    }

                    @Override
                    public void onNext(@NonNull OrderEntityData data) {

                        // Code 0 is the only case that touches the list. Any other code only rolls
                        // page back, the same way onError does.
                        if (data.getCode() == 0) {
                            // The adapter and the RecyclerView layout manager are set up once, on
                            // the first code-0 response, and bound to orders.
                            if (adapter == null) {
                                adapter = new OrderAdapter(getActivity(), orders, 2);
                                ArmsUtils.configRecycleView(recyclerView, new LinearLayoutManager(getActivity()));
                                recyclerView.setAdapter(adapter);
                            }
                            // Page 1 replaces the list, and later pages append to it.
                            if (page == 1) {
                                orders.clear();
                            }
                            orders.addAll(data.getList());
                            adapter.notifyDataSetChanged();
                        } else if (page == requestPage && page > 1) {
                            page--;
                        }

                    }
                });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Page is raised before the request; onError or a non-zero code lowers it again if this
        // page fails.
        page++;
        loadOrders();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting page to 1 makes onNext clear orders and makes doFinally call finishRefresh.
        page = 1;
        loadOrders();
    }
}
