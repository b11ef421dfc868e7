/*
 * Shows a paged list of the user's applied orders under a header of five status tabs, each tab
 * standing for a 1-based flag value. Tab clicks, the initial "flag" argument and EventBus events
 * all go through selectTab to restyle the header, then set flag and reload the list. createCall
 * records the page number from the ResultSubscriber and lets the presenter build the request, and
 * setFooterTheEnd returns a parameter map built from the current flag and page. onDataLoaded
 * replaces the adapter's items on the first page and appends them on later pages.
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
import com.selvonia.drama.mvp.main.my.myorder.contract.MyApplyOrderPresenterContract;
import com.selvonia.drama.mvp.main.my.myorder.contract.MyApplyOrderView;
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

/**
 * 我申请的
 */

public class MyApplyOrderFragment extends BaseListFragment implements MyApplyOrderView{

    /**
     * Built once by createHeadView and reused; the three lists below hold its views in tab order,
     * index 0 to 4, and must stay the same length because selectTab reads them by the same index.
     */
    private View headView;
    /**
     * Backing list handed to the adapter when it is first created.
     */
    private List<OrderEntity> orders = new ArrayList<OrderEntity>();
    private BaseRecycleAdapter<OrderEntity> orderAdapter;
    private MyApplyOrderPresenter presenter;
    private List<ImageView> statusIcons = new ArrayList<>();
    private List<TextView> statusTexts = new ArrayList<>();
    private List<ImageView> statusChecks = new ArrayList<>();

    /**
     * Status filter as a string from "1" to "5", the tab index plus one; read by setFooterTheEnd.
     */
    private String flag = "1";
    /**
     * Page number last handed over by the ResultSubscriber in createCall.
     */
    private int page = 1;

    /**
     * The args Bundle is attached as it is; loadData expects an int under "flag".
     */
    public static MyApplyOrderFragment newInstance(Bundle args) {

        Bundle args1 = args;

        MyApplyOrderFragment fragment = new MyApplyOrderFragment();

        fragment.setArguments(args1);

        return fragment;
    }

    private View createHeadView(){
        // The guard keeps the views from being added to the lists a second time if the header is
        // asked for again.
        if(headView == null){
            // Inflated with no parent, so the list container that receives the header attaches it.
            headView = LayoutInflater.from(getActivity()).inflate(R.layout.item_head, null);
            ImageView iv_1 = (ImageView) headView.findViewById(R.id.iv_1);
            ImageView iv_2 = (ImageView) headView.findViewById(R.id.iv_2);
            ImageView iv_3 = (ImageView) headView.findViewById(R.id.iv_3);
            ImageView iv_4 = (ImageView) headView.findViewById(R.id.iv_4);
            ImageView iv_5 = (ImageView) headView.findViewById(R.id.iv_5);
            statusIcons.add(iv_1);
            statusIcons.add(iv_2);
            statusIcons.add(iv_3);
            statusIcons.add(iv_4);
            statusIcons.add(iv_5);

            TextView tv_1 = (TextView) headView.findViewById(R.id.tv_1);
            TextView tv_2 = (TextView) headView.findViewById(R.id.tv_2);
            TextView tv_3 = (TextView) headView.findViewById(R.id.tv_3);
            TextView tv_4 = (TextView) headView.findViewById(R.id.tv_4);
            TextView tv_5 = (TextView) headView.findViewById(R.id.tv_5);
            statusTexts.add(tv_1);
            statusTexts.add(tv_2);
            statusTexts.add(tv_3);
            statusTexts.add(tv_4);
            statusTexts.add(tv_5);

            ImageView iv_1_1 = (ImageView) headView.findViewById(R.id.iv_1_1);
            ImageView iv_2_2 = (ImageView) headView.findViewById(R.id.iv_2_2);
            ImageView iv_3_3 = (ImageView) headView.findViewById(R.id.iv_3_3);
            ImageView iv_4_4 = (ImageView) headView.findViewById(R.id.iv_4_4);
            ImageView iv_5_5 = (ImageView) headView.findViewById(R.id.iv_5_5);
            statusChecks.add(iv_1_1);
            statusChecks.add(iv_2_2);
            statusChecks.add(iv_3_3);
            statusChecks.add(iv_4_4);
            statusChecks.add(iv_5_5);

            RelativeLayout rlTab_1 = (RelativeLayout)headView.findViewById(R.id.rl_1);
            RelativeLayout rlTab_2 = (RelativeLayout)headView.findViewById(R.id.rl_2);
            RelativeLayout rlTab_3 = (RelativeLayout)headView.findViewById(R.id.rl_3);
            RelativeLayout rlTab_4 = (RelativeLayout)headView.findViewById(R.id.rl_4);
            RelativeLayout rlTab_5 = (RelativeLayout)headView.findViewById(R.id.rl_5);
            // Each tag is the tab's index, matching its position in the lists, which the click
            // listener turns into a flag.
            rlTab_1.setTag(0);
            rlTab_2.setTag(1);
            rlTab_3.setTag(2);
            rlTab_4.setTag(3);
            rlTab_5.setTag(4);
            rlTab_1.setOnClickListener(tabClickListener);
            rlTab_2.setOnClickListener(tabClickListener);
            rlTab_3.setOnClickListener(tabClickListener);
            rlTab_4.setOnClickListener(tabClickListener);
            rlTab_5.setOnClickListener(tabClickListener);
        }
        return headView;
    }

    View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Example: the third tab has tag 2, so it is highlighted and flag becomes "3" before
            // the list reloads.
            int pos = (int) v.getTag();
            selectTab(pos);
            flag = (pos + 1) + "";
            reload();
        }
    };

    @Override
    protected RetrofitRequest createCall(ResultSubscriber callback ) {
        // Stored so that setFooterTheEnd reports the page being requested.
        page = callback.getPage();
        return presenter.createRequest(callback);
    }

    @Override
    protected void loadData() {

        // Bundle.getInt returns 0 when the key is absent, which would pass -1 to selectTab,
        // leaving every tab inactive, and set flag to "0".
        int flagTemp = getArguments().getInt("flag");
        selectTab(flagTemp-1);
        flag = flagTemp+"";


        // createCall dereferences presenter, so this must have run before any request is made.
        presenter = new MyApplyOrderPresenter(this);
        ResultSubscriber callback = new ResultSubscriber(presenter, getActivity());
        presenter.setSubscriber(callback);

    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The guard avoids a second registration, which EventBus rejects with an exception;
        // onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void bindPresenter(MyApplyOrderPresenterContract presenter) {

    }

    @Override
    public void showOrders(List<OrderEntity> data) {

    }


    @Override
    public void showMessage(String message) {

    }

    @Override
    protected void onDataLoaded(Object data) {
        // Only a response with code 0 changes the list; any other code leaves the items as they
        // are.
        OrderEntityData resultData = (OrderEntityData)data;
        if(resultData.getCode() == 0){
            // The first page replaces the items, so a reload after a tab change drops the orders
            // of the previous filter.
            if (pageHelper.isFirstPage()) {
                orderAdapter.setItems(resultData.getList());
            } else {
                // A null or empty later page marks the end of paging instead of appending
                // anything.
                if (resultData.getList() == null || resultData.getList().size() == 0) {
                    setNoMoreData();
                } else {
                    orderAdapter.addItems(resultData.getList());
                }
            }
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_myapply;
    }

    /**
     * Highlights the tab at position with its active icon, dark text and visible check mark, and
     * shows every other tab with its inactive icon, grey text and hidden check. A position outside
     * 0 to 4 leaves all five inactive, and if the header has not been built yet the lists are
     * empty and nothing changes.
     */
    void selectTab(int position) {
        for (int i = 0; i < statusIcons.size(); i++) {
            ImageView icon = statusIcons.get(i);
            TextView text = statusTexts.get(i);
            ImageView check = statusChecks.get(i);
            if (i == position) {
                switch (i) {
                    case 0:
                        icon.setImageResource(R.mipmap.ic_wait);
                        break;
                    case 1:
                        icon.setImageResource(R.mipmap.ic_wait_pay);
                        break;
                    case 2:
                        icon.setImageResource(R.mipmap.ic_wait_trad);
                        break;
                    case 3:
                        icon.setImageResource(R.mipmap.ic_order_end);
                        break;
                    case 4:
                        icon.setImageResource(R.mipmap.ic_order_cancle);
                        break;
                }
                text.setTextColor(getResources().getColor(R.color.c_333333));
                check.setVisibility(View.VISIBLE);
            }else{
                switch (i) {
                    case 0:
                        icon.setImageResource(R.mipmap.ic_wait_un);
                        break;
                    case 1:
                        icon.setImageResource(R.mipmap.ic_wait_pay_un);
                        break;
                    case 2:
                        icon.setImageResource(R.mipmap.ic_wait_trad_un);
                        break;
                    case 3:
                        icon.setImageResource(R.mipmap.ic_order_end_un);
                        break;
                    case 4:
                        icon.setImageResource(R.mipmap.ic_order_cancle_un);
                        break;
                }
                text.setTextColor(getResources().getColor(R.color.c_999999));
                check.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected BaseRecycleAdapter<?> createAdapter() {
        // Created once over the orders list; later calls return the same adapter.
        if (orderAdapter == null) {
            orderAdapter = new BaseRecycleAdapter<OrderEntity>(getActivity(), R.layout.row_order, orders) {
                @Override
                public void convert(BaseRecycleViewHolder holder, final OrderEntity order, int pos) {

                    LinearLayout ll_root = (LinearLayout) holder.findView(R.id.ll_root);
                    OrderStatusView ll_order_bottom_btn = (OrderStatusView) holder.findView(R.id.rl_order_bottom_btn);
                    ll_order_bottom_btn.bindOrder(order, 1);
                    RoundedImageView iv_icon = (RoundedImageView) holder.findView(R.id.iv_icon);
                    TextView tv_title = (TextView) holder.findView(R.id.tv_order_title);
                    TextView tv_name = (TextView) holder.findView(R.id.tv_name);
                    TextView tv_move = (TextView) holder.findView(R.id.tv_move);
                    TextView tv_multiple = (TextView) holder.findView(R.id.tv_multiple);
                    TextView tv_total = (TextView) holder.findView(R.id.tv_total);
                    tv_title.setText(order.getTitle());
                    tv_name.setText(order.getName());
                    // Money and subtype are joined with no separator.
                    tv_move.setText(order.getMoney() + order.getSubtype());
                    tv_multiple.setText("X" + order.getNum());
                    // The total line is the app_sum_moeny string, a colon and a space, then the
                    // amount.
                    tv_total.setText(getString(R.string.app_sum_moeny) + ": " + order.getAmoney());
                    ImageLoader2.getInstance().loadImage(getActivity(), iv_icon, order.getFace());
                    // The listener is set on every bind so it captures this row's order for the
                    // detail screen.
                    ll_root.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            OrderDetailActivity.start(getActivity(), order, "1");
                        }
                    });

                }
            };
        }
        return orderAdapter;
    }

    @Override
    public boolean isAutoRefresh() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView so the bus stops delivering events to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View getHeaderView() {
        return createHeadView();
    }

    @Override
    public Map<String, String> setFooterTheEnd() {
        // All values are strings: a fixed type "1" and limit "20", plus the current flag and page,
        // e.g. the third tab on page 2 gives flag "3" and page "2".
        Map<String, String> param = new HashMap<>();
        param.put("type", "1");
        param.put("limit", "20");
        param.put("flag", flag);
        param.put("page", String.valueOf(page));
        return param;
    }

    @Override
    public void setPresenter(Object presenter) {
        // The cast throws if the object is not a MyApplyOrderPresenterContract.
        bindPresenter((MyApplyOrderPresenterContract) presenter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updatUi(EventBase base){
        if(base.getClassName().equals("MyApplyOrderFragment")){
            int tabPosition = base.getCode();
            selectTab(tabPosition-1);
            flag = tabPosition+"";
            reload();
        }
    }
}
