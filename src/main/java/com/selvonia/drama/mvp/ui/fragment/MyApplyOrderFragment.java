/*
 * Shows one tab of paged orders in a pull-to-refresh RecyclerView, filtered by order type and a
 * status flag. initData reads type and flag from the arguments, sets the title icons, creates the
 * request map and loads page 1. Refresh resets the page to 1, load-more increments it, and
 * EventBus messages tagged my_order change the flag and reload. loadOrders puts type, a limit of
 * 20, flag and page into the shared map and calls the appointment API. On success, page 1 replaces
 * the list and later pages append; on error, the page steps back so the next load-more retries it.
 */
package com.selvonia.drama.mvp.ui.fragment;

import android.os.Bundle;
import android.os.Message;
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
import com.jess.arms.base.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import timber.log.Timber;

public class MyApplyOrderFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener {
    @BindView(R.id.order_title)
    OrderTitle orderTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Read from the "type" argument; it also filters EventBus messages by their arg1.
     */
    int orderType;
    /**
     * Status filter sent with every request, kept as a string so it can go straight into
     * requestParams.
     */
    private String flag = "1";
    /**
     * Current page, starting at 1. onRefresh resets it, onLoadMore raises it, and onError lowers
     * it after a failed later page.
     */
    private int page = 1;
    List<OrderEntity> orderEntities;
    private OrderAdapter adapter;

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
    }

    private void loadOrders() {
        // The same map is reused, so each call overwrites all four keys with the current field
        // values; requestParams must already have been created in initData.
        requestParams.put("type", orderType + "");
        requestParams.put("limit", "20");
        requestParams.put("flag", flag);
        requestParams.put("page", page + "");
        // onError steps page back before doFinally runs, so the indicator follows the page asked for.
        final int requestedPage = page;
        ArmsUtils.obtainAppComponentFromContext(getActivity()).repositoryManager().obtainRetrofitService(AppointmentApi.class).
                getAppointmentList(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // The requested page decides which indicator to stop. Page 1 ends a refresh
                        // and any later page ends a load-more. This runs on success and on error.
                        if(requestedPage ==1){
                            smartRefreshLayout.finishRefresh();
                        }else{
                            smartRefreshLayout.finishLoadMore();
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<OrderEntityData>(ArmsUtils.obtainAppComponentFromContext(getActivity()).rxErrorHandler()) {
                    @Override
                    public void onNext(OrderEntityData data) {
                        onOrdersLoaded(data);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Example: load-more moves page from 2 to 3, the call fails, page returns
                        // to 2, and the next load-more asks for page 3 again. A failed page 1
                        // keeps page at 1.
                        if (page > 1) page--;
                        super.onError(t);
                    }

                    public void onOrdersLoaded(OrderEntityData data) {
                        if (data.getCode() == 0) {
                            // The adapter and layout manager are set up only on the first
                            // successful response, around orderEntities.
                            if (adapter == null) {
                                adapter = new OrderAdapter(getActivity(), orderEntities, orderType);
                                ArmsUtils.configRecyclerView(recyclerView, new LinearLayoutManager(getActivity()));
                                recyclerView.setAdapter(adapter);
                            }
                            // A page 1 result replaces the list and any later page appends to it;
                            // a non-zero code changes nothing.
                            if (page == 1) orderEntities.clear();
                            orderEntities.addAll(data.getList());
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }


    /**
     * Request parameters shared by every loadOrders call; null until initData creates the map.
     */
    Map<String,String> requestParams;
    /**
     * The bundle is expected to hold int values under "type" and "flag"; Bundle.getInt returns 0
     * for a missing key.
     */
    public static MyApplyOrderFragment newInstance(Bundle bundle) {
        MyApplyOrderFragment fragment = new MyApplyOrderFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_myapply, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        orderEntities = new ArrayList<>();
        orderType = getArguments().getInt("type");
        // Five icons for the selected state and five for the unselected state, in the same order,
        // are passed to the title widget.
        orderTitle.setType(orderType);
        ArrayList<Integer> icons = new ArrayList<>();
        if (orderType == 1) {
            icons.add(R.mipmap.daihuiying2);
            icons.add(R.mipmap.daifukuan2);
            icons.add(R.mipmap.daijiaoyi2);
            icons.add(R.mipmap.yijieshu2);
            icons.add(R.mipmap.tuikuan2);
            orderTitle.setSelectIcon(icons);
            icons = new ArrayList<>();
            icons.add(R.mipmap.daihuiying1);
            icons.add(R.mipmap.daifukuan1);
            icons.add(R.mipmap.daijiaoyi1);
            icons.add(R.mipmap.yijieshu1);
            icons.add(R.mipmap.tuikuan1);
            orderTitle.setUnIcon(icons);
        }else{
            icons.add(R.mipmap.daihuiying2);
            icons.add(R.mipmap.daifukuan2);
            icons.add(R.mipmap.daijiaoyi2);
            icons.add(R.mipmap.yijieshu2);
            icons.add(R.mipmap.tuikuan2);
            orderTitle.setSelectIcon(icons);
            icons = new ArrayList<>();
            icons.add(R.mipmap.daihuiying1);
            icons.add(R.mipmap.daifukuan1);
            icons.add(R.mipmap.daijiaoyi1);
            icons.add(R.mipmap.yijieshu1);
            icons.add(R.mipmap.tuikuan1);
            orderTitle.setUnIcon(icons);
        }
        // The int flag from the arguments is stored as text for the request.
        flag = getArguments().getInt("flag") + "";
        requestParams = new HashMap<>();
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        loadOrders();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        page = 1;
        loadOrders();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        page++;
        loadOrders();
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "my_order")
    public void onReceive(Message msg) {
        // Messages for other order types are ignored, so several instances of this fragment can
        // share the my_order tag.
        if(msg.arg1 != orderType) return;
        switch (msg.what){
            case 1:
            case 2:
                // For what 1 and 2, obj is a 1-based Integer tab position. For example, position 3
                // sets title color index 2, flag "3" and page 1 before reloading.
                int position = (Integer) msg.obj;
                orderTitle.setTextColor(position - 1);
                flag = position + "";
                page = 1;
                Timber.tag("nie").i("flag= " + flag);
                loadOrders();
                break;
            case 10:
                // For what 10, obj is the flag string itself and page is left as it is.
                flag = (String) msg.obj;
                loadOrders();
                break;
        }
    }
}
