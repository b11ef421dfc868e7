/*
 * Shows a paged list of groups from NoticeApi.getActorList, each with a nested list of members,
 * and when type is "0" lets the user select whole groups or single members. loadData fetches the
 * page held in page: onRefresh resets it to 1, onLoadMore advances it, and each successful
 * response either replaces or extends orderItems, which one outer adapter (built on the first
 * success) displays. Selections live in selectedItems, keyed by aid with the chosen members as
 * values. Both click handlers and resetSelection edit that map, each rebind redraws the icons from
 * it, and notifyActivity reports over EventBus whether every loaded group has an entry.
 */
package com.selvonia.drama.mvp.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.selvonia.drama.R;
import com.selvonia.drama.mvp.model.api.NoticeApi;
import com.selvonia.drama.mvp.model.entity.OrderList;
import com.selvonia.drama.mvp.ui.activity.PersonalActivity;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.CommonAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.base.ViewHolder;
import com.hyphenate.easeui.utils.DramaImageConfigImpl;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.utils.ArmsUtils;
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
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import org.simple.eventbus.EventBus;

public class ApplicationItemFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener {


    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * One-based page number sent with each request; page 1 means the list is replaced rather than
     * extended.
     */
    private int page = 1;
    private ImageLoader imageLoader;
    private String itemId;
    /**
     * Read from the arguments in initData; the value "0" turns on the selection icons in both row
     * levels.
     */
    String type;
    /**
     * Created in initData before the first request. An aid key is present only while that group
     * has at least one selected member: member taps drop lists that become empty, and group taps
     * store a full copy of the members.
     */
    private HashMap<String, List<OrderList.OrderItem.Alist>> selectedItems;
    /**
     * Stays null until the first response with code 0, which is why notifyActivity and
     * resetSelection check it.
     */
    private List<OrderList.OrderItem> orderItems;
    private CommonAdapter<OrderList.OrderItem> adapter;


    /**
     * The "type" and "id" arguments are read back in initData; id becomes the first argument of
     * getActorList.
     */
    public static ApplicationItemFragment newInstance(String type, String id) {
        ApplicationItemFragment applicationItemFragment = new ApplicationItemFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("id", id);
        applicationItemFragment.setArguments(bundle);
        return applicationItemFragment;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_list, container, false);
    }

    public void loadData() {
        // onError steps page back, so the indicator follows the page asked for.
        final int requestedPage = page;
        // The service and error handler come from the activity's app component, so the fragment
        // must be attached when this runs. RetryWithDelay(3, 2) resubscribes after a failure, up
        // to 3 times with a delay, before onError is reached.
        ArmsUtils.obtainAppComponentFromContext(getActivity()).repositoryManager().obtainRetrofitService(NoticeApi.class)
                .getActorList(itemId, type, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // The request is not tied to the fragment lifecycle, so it can end after
                    // ButterKnife's unbind has set this field to null.
                    if (smartRefreshLayout != null) {
                        if (requestedPage == 1) {
                            smartRefreshLayout.finishRefresh();
                        } else {
                            smartRefreshLayout.finishLoadMore();
                        }
                    }
                })
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<OrderList>(ArmsUtils.obtainAppComponentFromContext(getActivity()).rxErrorHandler()) {

                    @Override
                    public void onNext(OrderList orderList) {
                        handleOrderList(orderList);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // For example, if page 3 fails, page drops to 2, so the next onLoadMore
                        // asks for page 3 again; a failed page 1 stays at 1.
                        if (page > 1) {
                            page--;
                        }
                        super.onError(t);
                    }

                    public void handleOrderList(OrderList orderList) {
                        // Responses with a non-zero code change nothing: the list keeps its
                        // content and page keeps its value.
                        if (orderList.getCode() == 0) {
                            // The outer adapter holds orderItems by reference, so later responses
                            // only need to edit that list and notify.
                            if (adapter == null) {
                                orderItems = new ArrayList<>();
                                adapter = new CommonAdapter<OrderList.OrderItem>(getActivity(), R.layout.ad_application_item, orderItems) {
                                    @Override
                                    protected void convert(ViewHolder holder, OrderList.OrderItem item, int position) {
                                        ImageView groupSelect = holder.getView(R.id.iv_group_select);
                                        if (type.equals("0")) {
                                            groupSelect.setVisibility(View.VISIBLE);
                                            // The listener reads its item from the tag, which is
                                            // reset on every bind, so a recycled view acts on the
                                            // group it currently shows.
                                            groupSelect.setTag(item);
                                            groupSelect.setOnClickListener(view -> {
                                                OrderList.OrderItem clickedItem = (OrderList.OrderItem) view.getTag();
                                                // A group tap clears the whole entry when any member
                                                // is selected. For example, with 1 of 3 members
                                                // chosen, one tap clears it and a second tap selects
                                                // all 3.
                                                if (selectedItems.containsKey(clickedItem.getAid())) {
                                                    selectedItems.remove(clickedItem.getAid());
                                                } else {
                                                    List<OrderList.OrderItem.Alist> items = new ArrayList<>();
                                                    // The members are copied, so later member taps
                                                    // change the selection and not the item's own ulist.
                                                    items.addAll(clickedItem.getUlist());
                                                    selectedItems.put(clickedItem.getAid(), items);
                                                }
                                                // This is the outer adapter's notify. It rebinds
                                                // every group, which rebuilds each nested member
                                                // list with fresh icons.
                                                notifyDataSetChanged();
                                                notifyActivity();
                                            });
                                            // duihao1 appears only when the stored list is as long
                                            // as the group's ulist. For example, 2 of 3 selected
                                            // gives duihao2, and 3 of 3 gives duihao1.
                                            if (selectedItems.containsKey(item.getAid())) {
                                                List<OrderList.OrderItem.Alist> items = selectedItems.get(item.getAid());
                                                if (items == null || items.size() != item.getUlist().size()) {
                                                    groupSelect.setImageResource(R.mipmap.duihao2);
                                                } else {
                                                    groupSelect.setImageResource(R.mipmap.duihao1);
                                                }
                                            } else {
                                                groupSelect.setImageResource(R.mipmap.duihao2);
                                            }
                                        } else {
                                            groupSelect.setVisibility(View.GONE);
                                        }

                                        RecyclerView priseRecyclerView = holder.getView(R.id.recycler_view);
                                        holder.setText(R.id.tv_jiao_she_name, item.getActorname());
                                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                                        linearLayoutManager.setAutoMeasureEnabled(true);
                                        ArmsUtils.configRecycleView(priseRecyclerView, linearLayoutManager);
                                        // A new nested adapter is made over item.getUlist() on
                                        // each bind. Its local name hides the field, which is why
                                        // the member click handler reaches the outer adapter
                                        // through ApplicationItemFragment.this.
                                        CommonAdapter<OrderList.OrderItem.Alist> adapter = new CommonAdapter<OrderList.OrderItem.Alist>(mContext, R.layout.ad_item_alist, item.getUlist()) {
                                            @Override
                                            protected void convert(ViewHolder holder, OrderList.OrderItem.Alist alist, int position) {
                                                LinearLayout linearLayout = holder.getView(R.id.ll_look_per);
                                                // The member's uid travels in the tag to the profile
                                                // screen opened on tap.
                                                linearLayout.setTag(alist.getUid());
                                                linearLayout.setOnClickListener(view -> PersonalActivity.start(getActivity(), (String) view.getTag(), "0"));
                                                ImageView groupSelect = holder.getView(R.id.iv_sing_select);
                                                if (type.equals("0")) {
                                                    groupSelect.setVisibility(View.VISIBLE);
                                                    groupSelect.setTag(alist);
                                                    groupSelect.setOnClickListener(new View.OnClickListener() {

                                                        @Override
                                                        public void onClick(View view) {
                                                            OrderList.OrderItem.Alist clickedAlist = (OrderList.OrderItem.Alist) view.getTag();
                                                            // The entry is keyed by the member's own getAid(),
                                                            // so the group icon reflects it only when that
                                                            // matches the parent item's getAid().
                                                            String aId = clickedAlist.getAid();
                                                            if (selectedItems.containsKey(aId)) {
                                                                List<OrderList.OrderItem.Alist> items = selectedItems.get(aId);
                                                                // Membership is tested through List.indexOf, that is
                                                                // through Alist.equals. Tapping a selected member
                                                                // removes it; tapping an unselected one adds it.
                                                                if (items.indexOf(clickedAlist) != -1) {
                                                                    items.remove(clickedAlist);
                                                                } else {
                                                                    items.add(clickedAlist);
                                                                }
                                                                // Dropping the emptied list keeps the rule that a
                                                                // key means at least one selected member, which the
                                                                // group icons and notifyActivity's count rely on.
                                                                if (items == null || items.size() == 0) {
                                                                    selectedItems.remove(aId);
                                                                }
                                                            } else {
                                                                List<OrderList.OrderItem.Alist> items = new ArrayList<>();
                                                                items.add(clickedAlist);
                                                                selectedItems.put(clickedAlist.getAid(), items);
                                                            }
                                                            // The first call rebinds this nested list. The
                                                            // second rebinds the outer list, so the group icon
                                                            // is redrawn from the changed map.
                                                            notifyDataSetChanged();
                                                            ApplicationItemFragment.this.adapter.notifyDataSetChanged();
                                                            notifyActivity();
                                                        }
                                                    });
                                                    // A member shows duihao1 only when its group's
                                                    // stored list contains it.
                                                    if (selectedItems.containsKey(alist.getAid())) {
                                                        List<OrderList.OrderItem.Alist> items = selectedItems.get(alist.getAid());
                                                        if (items.indexOf(alist) != -1) {
                                                            groupSelect.setImageResource(R.mipmap.duihao1);
                                                        } else {
                                                            groupSelect.setImageResource(R.mipmap.duihao2);
                                                        }
                                                    } else {
                                                        groupSelect.setImageResource(R.mipmap.duihao2);
                                                    }
                                                } else {
                                                    groupSelect.setVisibility(View.GONE);
                                                }
                                                imageLoader.loadImage(mContext, DramaImageConfigImpl
                                                        .builder()
                                                        .url(alist.getFace())
                                                        .imageView(holder.getView(R.id.rounded_image_view))
                                                        .placeholder(R.mipmap.ic_default)
                                                        .build());
                                                // A flag of "1" picks the first label prefix; any
                                                // other value picks the second. Both are followed by
                                                // getType().
                                                if (alist.getFlag().equals("1")) {
                                                    holder.setText(R.id.tv_type,"抓马认证："+ alist.getType());
                                                } else {
                                                    holder.setText(R.id.tv_type, "职业：" + alist.getType());
                                                }
                                                TextView textView = holder.getView(R.id.tv_name);
                                                textView.setText(alist.getName());
                                                // Both the color and the drawable are set in each
                                                // branch, because a recycled row may still carry the
                                                // other state.
                                                if (alist.getVip() != 0) {
                                                    textView.setTextColor(Color.parseColor("#FD992A"));
                                                    textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_super_vip, 0);
                                                } else {
                                                    textView.setTextColor(Color.parseColor("#333333"));
                                                    textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                                                }
                                                // The iv_addv badge appears only when the level is
                                                // "1".
                                                if (alist.getLevel().equals("1")) {
                                                    holder.setVisible(R.id.iv_addv, true);
                                                } else {
                                                    holder.setVisible(R.id.iv_addv, false);
                                                }
                                            }
                                        };
                                        priseRecyclerView.setAdapter(adapter);

                                    }
                                };
                                ArmsUtils.configRecycleView(recyclerView, new LinearLayoutManager(getActivity()));
                                recyclerView.setAdapter(adapter);
                            }
                            // On page 1 the old groups are cleared, so a refresh replaces the list
                            // instead of appending to it.
                            if (page == 1) {
                                orderItems.clear();
                            }
                            orderItems.addAll(orderList.getList());
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * With mode 1, every loaded group gets a full copy of its members; any other mode leaves the
     * selection empty. The inner runOnUiThread runs immediately, because the outer Runnable is
     * already on the UI thread. notifyActivity is not called here.
     */
    public void resetSelection(final int mode) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                selectedItems.clear();
                if (mode == 1) {
                    if (orderItems != null && orderItems.size() != 0) {
                        for (OrderList.OrderItem orderItem : orderItems) {
                            List<OrderList.OrderItem.Alist> items = new ArrayList<>();
                            items.addAll(orderItem.getUlist());
                            selectedItems.put(orderItem.getAid(), items);
                        }
                    }
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The adapter is null before the first successful response, and then there
                        // is nothing to redraw.
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // The map must exist before loadData, because binding and notifyActivity read it.
        selectedItems = new HashMap<>();
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        // The fragment expects the arguments set by newInstance.
        type = getArguments().getString("type");
        itemId = getArguments().getString("id");
        loadData();
    }


    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        // The image loader is used when member rows bind.
        imageLoader = appComponent.imageLoader();
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is raised before the request; onError lowers it again if the request fails.
        page++;
        loadData();
    }

    /**
     * obj is 1 when the number of groups with entries equals the number of loaded groups, and 2
     * otherwise. Partly selected groups count too. For example, with 4 loaded groups and 4 keys
     * the value is 1; with 3 keys it is 2; before any load it is 2. The message goes to
     * subscribers of the "applicationlist_activity" tag.
     */
    public void notifyActivity() {
        Message m = new Message();
        if (selectedItems != null && orderItems != null && selectedItems.size() == orderItems.size()) {
            m.obj = 1;
        } else {
            m.obj = 2;
        }
        EventBus.getDefault().post(m, "applicationlist_activity");
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Setting page to 1 makes handleOrderList clear the old groups before adding the new ones.
        page = 1;
        loadData();
    }

    /**
     * This returns the live map, so callers see later taps, and any change they make shows on the
     * next rebind.
     */
    public HashMap<String, List<OrderList.OrderItem.Alist>> getSelectedItems() {
        return selectedItems;
    }
}
