/*
 * Shows the signed-in user's red packet records as a paged list, below a header with the user's
 * name and avatar. The "type" extra picks the wording: "1" selects the issued title and caption,
 * and any other value selects the received ones. The base list class drives paging. createCall
 * builds each request from the subscriber's page number, and onDataLoaded either replaces the rows
 * or appends to them. The header is inflated and attached in initView, then filled in onViewReady.
 */
package com.selvonia.drama.mvp.main.dynamic.red.mywallet;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseListActivity;
import com.selvonia.drama.mvp.model.entity.MyRedDetail;
import com.selvonia.drama.data.local.UserManager;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;
import com.selvonia.drama.ui.adapter.base.BaseRecycleAdapter;
import com.selvonia.drama.ui.adapter.base.BaseRecycleViewHolder;
import com.selvonia.drama.utils.date.DateUtils;
import com.selvonia.drama.utils.ImageLoader2;
import com.selvonia.drama.utils.IntentUtils;

import rx.Observable;
import rx.Subscriber;

/*
    个人钱包 红包收发记录
 */
public class MineRedActivity extends BaseListActivity<MyRedDetail>{

    /**
     * Created only once, in createAdapter, and then filled by onDataLoaded; later calls to
     * createAdapter return this same instance.
     */
    private BaseRecycleAdapter adapter;

    private View headView;
    private ImageView bgImage;
    private ImageView faceImage;
    private TextView nameText;
    private TextView moneyText;
    private String type;

    /**
     * The type goes into the bundle under the key "type", which onViewReady reads back to choose
     * the issued or received wording.
     */
    public static void start(Activity activity, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        IntentUtils.jumpWithParcel(activity, MineRedActivity.class, bundle);
    }

    @Override
    public boolean isAutoRefresh() {
        return true;
    }

    @Override
    protected RetrofitRequest<MyRedDetail> createCall(final ResultSubscriber subscriber) {
        return new RetrofitRequest<MyRedDetail>() {
            @Override
            public Observable getObservable(ApiService apiService) {
                // The page number belongs to the subscriber, so moving between pages is handled by
                // the base class, and this method only turns the number into a string.
                return apiService.getMyRedDetail(subscriber.getPage() + "");
            }

            @Override
            public Subscriber getSubscriber() {
                return subscriber;
            }
        };
    }

    @Override
    protected void onDataLoaded(MyRedDetail myRedDetails) {
        // When the code is non-zero, the method does nothing, so the rows already shown stay as
        // they were.
        if (myRedDetails.getCode() == 0) {
            // The first page replaces the items, so a refresh drops rows left over from earlier
            // pages.
            if (requestHelper.isFirstPage()) {
                adapter.setItems(myRedDetails.getList());
            } else {
                // A later page that is null or empty calls setNoMoreData so that loading stops.
                // For example, if page 3 returns an empty list, the rows from pages 1 and 2 stay
                // on screen.
                if (myRedDetails.getList() != null && myRedDetails.getList().size() != 0) {
                    adapter.addItems(myRedDetails.getList());
                } else {
                    setNoMoreData();
                }
            }

        }

    }

    @Override
    public void initView() {
        super.initView();
        findViews();
        // The header is inflated with no parent and added to the recycler as a header view, so it
        // sits above the record rows.
        headView = LayoutInflater.from(currentActivity).inflate(R.layout.item_red_head, null);
        bgImage = (ImageView) headView.findViewById(R.id.red_bg);
        faceImage = (ImageView) headView.findViewById(R.id.red_face);
        nameText = (TextView) headView.findViewById(R.id.mine_redhead_name);
        moneyText = (TextView) headView.findViewById(R.id.mine_redhead_money);
        recyclerView.addHeaderView(headView);
    }

    @Override
    public void onViewReady() {
        String title_are = getString(R.string.app_were_issued);
        String name = UserManager.getInstance().getName();
        type = getIntent().getStringExtra("type");
        // Only the exact string "1" selects the issued wording. A null type or any other value
        // falls through to the received title.
        if ("1".equals(type)) {
            nameText.setText(String.format(title_are, name));
            setTitle2(R.string.app_red_issued);
        } else {
            nameText.setText(String.format(getString(R.string.app_received), name));
            setTitle2(R.string.app_received_envelope);
        }
        ImageLoader2.getInstance().displayImage(currentActivity, faceImage, UserManager.getInstance().getFace());
    }

    @Override
    public void onContentReady() {

    }

    @Override
    protected BaseRecycleAdapter createAdapter() {
        if (adapter == null) {
            // The adapter starts with no items; the first page fills it through setItems.
            adapter = new BaseRecycleAdapter<MyRedDetail.ListBean>(currentActivity, R.layout.item_myreddetail, null) {
                @Override
                public void convert(BaseRecycleViewHolder holder, MyRedDetail.ListBean item, int position) {
                    holder.setText2(R.id.tv_reddetail_type, item.getType());
                    holder.setText2(R.id.tv_reddetail_content, item.getTitle());
                    holder.setText2(R.id.tv_reddetail_time, DateUtils.formatTime(item.getTime()));
                    TextView tvMoney= (TextView) holder.findView(R.id.tv_reddetail_money);
                    // The flag "+" shows the amount in green with a leading plus. Any other flag,
                    // including null, shows it in red with a minus. For example, money "5.00" with
                    // flag "-" is shown as "-5.00".
                    if("+".equals(item.getFlag())){
                        tvMoney.setTextColor(Color.parseColor("#5c9e0e"));
                        tvMoney.setText(String.format("+%s", item.getMoney()));
                    }else{
                        tvMoney.setTextColor(Color.parseColor("#d0021b"));
                        tvMoney.setText(String.format("-%s", item.getMoney()));
                    }

                }
            };
        }
        return adapter;
    }

}
