/*
 * Shows a paged list of orders of one type, fetched through NoticeApi. newInstance stores the type
 * in the arguments, and initData reads it, registers this fragment for refresh and load-more, and
 * makes the first request. onRefresh and onLoadMore set page and call loadOrders. The first
 * successful response builds the adapter; every successful response then fills the items list,
 * replacing it for page 1 and appending otherwise. The page number is shared state, and a failed
 * load-more steps it back so the same page is asked for again.
 */
package com.selvonia.drama.mvp.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.selvonia.drama.R;
import com.selvonia.drama.mvp.model.api.NoticeApi;
import com.selvonia.drama.mvp.model.entity.OrderList;
import com.selvonia.drama.mvp.ui.activity.NoticeDetailActivity;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.CommonAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.MultiItemTypeAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.base.ViewHolder;
import com.hyphenate.easeui.utils.DramaImageConfigImpl;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.RxLifecycleUtils;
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

/**
 * Shows one list of orders for the type passed to newInstance. Pull-to-refresh restarts at page 1,
 * and the OnLoadMoreListener callback appends the next page.
 */
public class OrderListFragment extends BaseFragment
  implements OnLoadMoreListener, OnRefreshListener
{
  /**
   * Order type from the arguments, set in initData before the first request. Every request sends
   * it, and when it equals "2" each row shows iv_jujue.
   */
  String type;
  @BindView(R.id.recycler_view)
  RecyclerView recyclerView;

  @BindView(R.id.smart_refresh_layout)
  SmartRefreshLayout smartRefreshLayout;
  /**
   * Built lazily on the first successful response, together with items, so both stay null until
   * then.
   */
  private CommonAdapter<OrderList.OrderItem> adapter;
  private List<OrderList.OrderItem> items;
  private ImageLoader imageLoader;
  /**
   * Page to request next; 1 marks a refresh, which replaces the list instead of appending to it.
   */
  private int page = 1;

  /**
   * Returns a fragment whose arguments hold the type under "type", the key initData reads back.
   */
  public static OrderListFragment newInstance(String type)
  {
    OrderListFragment fragment = new OrderListFragment();
      Bundle bundle = new Bundle();
      bundle.putString("type", type);
      fragment.setArguments(bundle);
      return fragment;
  }

  private void loadOrders() {
      // Captures the page this request is for, so the finish callback and onError still act on it
      // if onRefresh or onLoadMore changes page before the response arrives.
      final int requestedPage = page;
      // The request runs on the io scheduler and is retried through RetryWithDelay before any
      // error reaches the subscriber. Results come back on the main thread, and the lifecycle
      // binding disposes the request when the fragment's lifecycle ends.
      ArmsUtils.obtainAppComponentFromContext(getActivity()).repositoryManager().obtainRetrofitService(NoticeApi.class)
              .getMyNotices(type, page)
              .subscribeOn(Schedulers.io())
              .retryWhen(new RetryWithDelay(3, 2))
              .observeOn(AndroidSchedulers.mainThread())
              .doFinally(() -> {
                  // The views are null once unbound, so the indicator is only stopped while they
                  // exist; page 1 ends the refresh animation and any later page ends load-more.
                  if (smartRefreshLayout != null) {
                      if (requestedPage == 1) {
                          smartRefreshLayout.finishRefresh();
                      } else {
                          smartRefreshLayout.finishLoadMore();
                      }
                  }
              })
              .compose(RxLifecycleUtils.bindToLifecycle(this))
              .subscribe(new ErrorHandleSubscriber<OrderList>(ArmsUtils.obtainAppComponentFromContext(getActivity()).rxErrorHandler()) {
                  @Override
                  public void onNext(OrderList orderList) {
                      handleOrders(orderList);
                  }

                  @Override
                  public void onError(Throwable t) {
                      // Steps page back only for a failed load-more that is still the latest. If
                      // page 3 fails, page returns to 2 and the next load-more asks for 3 again;
                      // if a refresh has since set page to 1, page is left alone.
                      if (requestedPage > 1 && page == requestedPage) {
                          page = requestedPage - 1;
                      }
                      // Passes the error on to the app's error handler.
                      super.onError(t);
                  }

                  private void handleOrders(OrderList orderList) {
                      // A response with a non-zero code changes nothing in the list.
                      if (orderList.getCode() == 0) {
                          if (adapter == null) {
                              if (recyclerView == null) {
                                  // Without a bound RecyclerView the response is dropped and
                                  // adapter stays null, so the next successful response builds it.
                                  return;
                              }
                              items = new ArrayList<>();
                              adapter = new CommonAdapter<OrderList.OrderItem>(getActivity(), R.layout.ad_order_item, items) {
                                  @Override
                                  protected void convert(ViewHolder holder, OrderList.OrderItem item, int position) {
                                      // Every field of a row comes from the first entry of the
                                      // item's alist, so each item needs at least one entry there.
                                      holder.setText(R.id.tv_skill_title, item.getAlist().get(0).getTitle());
                                      imageLoader.loadImage(mContext, DramaImageConfigImpl.builder()
                                              .url(item.getAlist().get(0).getImage())
                                              .imageView((ImageView) holder.getView(R.id.iv_skill_image))
                                              .placeholder(R.mipmap.ic_default)
                                              .build());
                                      holder.setText(R.id.tv_skill_rs, "\u5df2\u7533\u8bf7\u4eba\u6570\uff1a" + item.getAlist().get(0).getNum());
                                      holder.setText(R.id.tv_skill_type, item.getAlist().get(0).getStype());
                                      holder.setText(R.id.tv_skill_day, item.getAlist().get(0).getSday());
                                      holder.setText(R.id.tv_title, item.getActorname());
                                      if (type.equals("2")) {
                                          holder.setVisible(R.id.iv_jujue, true);
                                      } else {
                                          holder.setVisible(R.id.iv_jujue, false);
                                      }
                                  }
                              };
                              ArmsUtils.configRecyclerView(recyclerView, new LinearLayoutManager(getActivity()));
                              recyclerView.setAdapter(adapter);
                              adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                                  @Override
                                  public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                                      // Opens the notice detail for the first alist entry of the
                                      // tapped item, read from the adapter's data at that
                                      // position.
                                      NoticeDetailActivity.launch(adapter.getDatas().get(position).getAlist().get(0).getId(), getActivity());
                                  }

                                  @Override
                                  public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                                      return false;
                                  }
                              });
                          }

                          // A first page replaces what is shown and later pages are appended: page
                          // 1 with 10 items, then page 2 with 10, gives 20 rows.
                          if (page == 1) {
                              items.clear();
                          }
                          items.addAll(orderList.getList());
                          adapter.notifyDataSetChanged();
                      }
                  }
              });
  }

  @Override
  public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
      return inflater.inflate(R.layout.fragment_order_list, container, false);
  }

  @Override
  public void initData(Bundle savedInstanceState)
  {
      smartRefreshLayout.setOnRefreshListener(this);
      smartRefreshLayout.setOnLoadMoreListener(this);
      // type must be set before loadOrders, because the request sends it.
      type = getArguments().getString("type");
      loadOrders();
  }

  @Override
  public void setupFragmentComponent(AppComponent appComponent)
  {
      // The image loader every row uses in convert; it must be set before the first response
      // builds the adapter.
      imageLoader = appComponent.imageLoader();
  }

  // Load-more callback: fetches the next page
  @Override
  public void onLoadMore(RefreshLayout refreshlayout)
  {
      // If this page fails, onError moves page back so the next attempt asks for it again.
      page += 1;
      loadOrders();
  }

  @Override
  public void onRefresh(RefreshLayout refreshlayout)
  {
      // Starting over at page 1 makes a successful response clear the list before adding, and
      // makes the finish callback end the refresh animation.
      page = 1;
      loadOrders();
  }
}
