/*
 * Shows a paged order list below a five-tab status header, where the selected tab decides the flag
 * request parameter. The starting tab comes from the "flag" argument in loadData. Later changes
 * come from header taps or from an EventBus EventBase whose class name matches this fragment. Each
 * of these paths calls selectTab with the zero-based index and stores index + 1 in flag, and taps
 * and events also reload. getParams and createCall supply the request, and onDataLoaded receives
 * the parsed OrderEntityData. Tapping a row opens OrderDetailActivity for that order.
 */
package com.selvonia.drama.mvp.main.my.myorder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseListFragment;
import com.selvonia.drama.data.local.EventBase;
import com.selvonia.drama.data.local.OrderEntity;
import com.selvonia.drama.data.remote.OrderEntityData;
import com.selvonia.drama.mvp.main.my.myorder.orderdetail.OrderDetailActivity;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;
import com.selvonia.drama.ui.OrderStatusView;
import com.selvonia.drama.ui.adapter.base.BaseRecycleAdapter;
import com.selvonia.drama.ui.adapter.base.BaseRecycleViewHolder;
import com.selvonia.drama.utils.ImageLoader2;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyPubOrderFragment extends BaseListFragment implements MyApplyOrderPresenterContract.MyApplyOrderView {

  /**
   * Backing list given to the adapter when it is built; later updates go through adapter.setItems
   * and addItems rather than this field.
   */
  private List<OrderEntity> orderList = new ArrayList<>();
  private BaseRecycleAdapter<OrderEntity> adapter;
  private MyApplyOrderPresenter presenter;
  private View headerView;
  /**
   * These three lists are filled side by side by createHeaderView, so index i in each refers to
   * the same tab; selectTab reads all three with one index and relies on them having equal size.
   */
  private List<ImageView> iconViews = new ArrayList<>();
  private List<TextView> textViews = new ArrayList<>();
  private List<ImageView> checkViews = new ArrayList<>();
  /**
   * One-based tab number sent as the flag parameter, so tab index 2 gives "3"; it starts as "1".
   */
  private String flag = "1";

  /**
   * The args Bundle should carry an int "flag" holding the one-based tab, since loadData reads it;
   * a missing key reads as 0, which selects no tab and sends "0".
   */
  public static MyPubOrderFragment newInstance(Bundle args) {
    MyPubOrderFragment fragment = new MyPubOrderFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Inflates the header only once and caches it, so repeated getHeaderView calls return the same
   * view and never add the tab views to the lists a second time.
   */
  private View createHeaderView() {

    if (headerView == null) {
      headerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_head, null);
      ImageView i1 = (ImageView) headerView.findViewById(R.id.iv_1);
      ImageView i2 = (ImageView) headerView.findViewById(R.id.iv_2);
      ImageView i3 = (ImageView) headerView.findViewById(R.id.iv_3);
      ImageView i4 = (ImageView) headerView.findViewById(R.id.iv_4);
      ImageView i5 = (ImageView) headerView.findViewById(R.id.iv_5);
      iconViews.add(i1);
      iconViews.add(i2);
      iconViews.add(i3);
      iconViews.add(i4);
      iconViews.add(i5);
      TextView t1 = (TextView) headerView.findViewById(R.id.tv_1);
      TextView t2 = (TextView) headerView.findViewById(R.id.tv_2);
      TextView t3 = (TextView) headerView.findViewById(R.id.tv_3);
      TextView t4 = (TextView) headerView.findViewById(R.id.tv_4);
      TextView t5 = (TextView) headerView.findViewById(R.id.tv_5);
      textViews.add(t1);
      textViews.add(t2);
      textViews.add(t3);
      textViews.add(t4);
      textViews.add(t5);
      ImageView check1 = (ImageView) headerView.findViewById(R.id.iv_1_1);
      ImageView check2 = (ImageView) headerView.findViewById(R.id.iv_2_2);
      ImageView check3 = (ImageView) headerView.findViewById(R.id.iv_3_3);
      ImageView check4 = (ImageView) headerView.findViewById(R.id.iv_4_4);
      ImageView check5 = (ImageView) headerView.findViewById(R.id.iv_5_5);
      checkViews.add(check1);
      checkViews.add(check2);
      checkViews.add(check3);
      checkViews.add(check4);
      checkViews.add(check5);
      RelativeLayout r1 = (RelativeLayout) headerView.findViewById(R.id.rl_1);
      RelativeLayout r2 = (RelativeLayout) headerView.findViewById(R.id.rl_2);
      RelativeLayout r3 = (RelativeLayout) headerView.findViewById(R.id.rl_3);
      RelativeLayout r4 = (RelativeLayout) headerView.findViewById(R.id.rl_4);
      RelativeLayout r5 = (RelativeLayout) headerView.findViewById(R.id.rl_5);
      // Each tab container's tag is its zero-based index, which tabClickListener casts back to
      // int, so the tags must stay Integers.
      r1.setTag(0);
      r2.setTag(1);
      r3.setTag(2);
      r4.setTag(3);
      r5.setTag(4);
      r1.setOnClickListener(tabClickListener);
      r2.setOnClickListener(tabClickListener);
      r3.setOnClickListener(tabClickListener);
      r4.setOnClickListener(tabClickListener);
      r5.setOnClickListener(tabClickListener);
    }

    return headerView;
  }

  View.OnClickListener tabClickListener = new View.OnClickListener() {

    @Override
    public void onClick(View v) {
      // Tapping the container tagged 1 highlights the second tab, sets flag to "2" and reloads
      // with that filter.
      int index = (int) v.getTag();
      selectTab(index);
      flag = "" + (index + 1);
      reloadData();
    }
  };

  @Override
  protected RetrofitRequest createCall(ResultSubscriber subscriber) {
    // Relies on presenter having been created in loadData.
    return presenter.createCall(subscriber);
  }

  @Override
  protected void loadData() {
    // The argument is one-based: 3 selects tab index 2 and sends "3". selectTab only changes views
    // already collected by createHeaderView; with empty lists its loop does nothing.
    int position = getArguments().getInt("flag");
    selectTab(position - 1);
    flag = "" + position;
    presenter = new MyApplyOrderPresenter(this);
  }

  @Override
  protected void initView(View rootView, Bundle savedInstanceState) {
    // Guarded so a repeated initView does not register twice; onDestroy unregisters.
    if (!EventBus.getDefault().isRegistered(MyPubOrderFragment.this)) {
      EventBus.getDefault().register(MyPubOrderFragment.this);
    }
  }

  public void attachView(MyApplyOrderPresenterContract.Presenter myApplyOrderPresenter) {

  }

  @Override
  public void showError(String errorMsg) {

  }

  @Override
  public void showOrders(List<OrderEntity> orderEntity) {


  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_myapply;
  }

  /**
   * The chosen index gets the filled icon, dark text and a visible check mark, and every other tab
   * gets the outlined icon, grey text and a hidden check. An index outside 0 to 4, such as -1 from
   * a missing argument, leaves all five unselected.
   */
  void selectTab(int positon) {
    for (int i = 0; i < iconViews.size(); i++) {
      ImageView imageView = iconViews.get(i);
      TextView textView = textViews.get(i);
      ImageView imageView1 = checkViews.get(i);
      if (i == positon) {
        switch (i) {
          case 0:
            imageView.setImageResource(R.mipmap.ic_wait);
            break;
          case 1:
            imageView.setImageResource(R.mipmap.ic_wait_pay);
            break;
          case 2:
            imageView.setImageResource(R.mipmap.ic_wait_trad);
            break;
          case 3:
            imageView.setImageResource(R.mipmap.ic_order_end);
            break;

          case 4:
            imageView.setImageResource(R.mipmap.ic_order_cancle);
            break;
        }

        textView.setTextColor(getResources().getColor(R.color.c_333333));

        imageView1.setVisibility(View.VISIBLE);

      } else {
        switch (i) {
          case 0:
            imageView.setImageResource(R.mipmap.ic_wait_un);
            break;
          case 1:
            imageView.setImageResource(R.mipmap.ic_wait_pay_un);
            break;
          case 2:
            imageView.setImageResource(R.mipmap.ic_wait_trad_un);
            break;
          case 3:
            imageView.setImageResource(R.mipmap.ic_order_end_un);
            break;
          case 4:
            imageView.setImageResource(R.mipmap.ic_order_cancle_un);
            break;
        }
        textView.setTextColor(getResources().getColor(R.color.c_999999));

        imageView1.setVisibility(View.GONE);
      }
    }
  }

  @Override
  protected BaseRecycleAdapter<?> createAdapter() {
    // Built once and reused across calls, wrapping orderList.
    if (adapter == null) {
      adapter =
          new BaseRecycleAdapter<OrderEntity>(getActivity(), R.layout.row_order, orderList) {
            @Override
            public void convert(BaseRecycleViewHolder holder, final OrderEntity item, final int position) {
              LinearLayout rootLl = (LinearLayout) holder.findView(R.id.ll_root);
              OrderStatusView orderStatusView = (OrderStatusView) holder.findView(R.id.rl_order_bottom_btn);
              orderStatusView.bindOrder(item, 2);
              RoundedImageView icon = (RoundedImageView) holder.findView(R.id.iv_icon);
              TextView order_title = (TextView) holder.findView(R.id.tv_order_title);
              TextView name = (TextView) holder.findView(R.id.tv_name);
              TextView price = (TextView) holder.findView(R.id.tv_move);
              TextView number = (TextView) holder.findView(R.id.tv_multiple);
              TextView totle = (TextView) holder.findView(R.id.tv_total);
              order_title.setText(item.getTitle());
              name.setText(item.getName());
              // Money and subtype are joined with no separator, and the count is shown as "X" plus
              // the number, for example X3.
              price.setText(item.getMoney() + item.getSubtype());
              number.setText("X" + item.getNum());
              totle.setText(getString(R.string.app_sum_moeny) + ": " + item.getAmoney());
              //设置头像

              ImageLoader2.getInstance().display(getActivity(), icon, item.getFace());
              rootLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  OrderDetailActivity.start(getActivity(), item, "2");
                }
              });
            }
          };
    }
    return adapter;
  }

  @Override
  protected void onDataLoaded(Object object) {
    OrderEntityData data = (OrderEntityData) object;
    // Responses with a non-zero code leave the list untouched. During a pull refresh the new list
    // replaces the items; otherwise the response is treated as the next page, and a null or empty
    // page marks the end of data instead of appending.
    if (data.getCode() == 0) {
      if (refreshLayout.isRefreshing()) {
        adapter.setItems(data.getList());
      } else {
        if (data.getList() == null || data.getList().size() == 0) {
          setNoMoreData();
        } else {
          adapter.addItems(data.getList());
        }
      }
    }
  }

  @Override
  public boolean isAutoRefresh() {
    return true;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(MyPubOrderFragment.this);
  }

  @Override
  public View getHeaderView() {
    return createHeaderView();
  }

  @Override
  public Map<String, String> getParams() {
    // For the second tab on page 1 this gives type=2, limit=20, flag=2, page=1; page comes from
    // the inherited pageNumber.
    Map<String, String> parms = new HashMap<String, String>();
    parms.put("type", "2");
    parms.put("limit", "20");
    parms.put("flag", flag);
    parms.put("page", String.valueOf(pageNumber));
    return parms;
  }

  @Override
  public void setPresenter(Object presenter) {

    // Any presenter of another type fails the cast; attachView then ignores the value.
    attachView((MyApplyOrderPresenterContract.Presenter) presenter);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void updatUi(EventBase event) {
    if (event.getClassName().equals("MyPubOrderFragment")) {
      int position = event.getCode();
      selectTab(position - 1);
      flag = "" + position;
      reloadData();
    }
  }

}
