/*
 * Shows a paged list of the user's red packet transactions, with a menu that jumps to received or
 * issued packets. The base list screen drives paging: createCall asks the API for the page number
 * held by its subscriber. onDataLoaded replaces the list on the first page, appends later pages,
 * and stops paging when a later page comes back empty. Rows are drawn by one adapter created on
 * first use.
 */
package com.selvonia.drama.mvp.main.dynamic.red.detail;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseListActivity;
import com.selvonia.drama.mvp.model.entity.MyRedDetail;
import com.selvonia.drama.mvp.main.dynamic.red.mywallet.MineRedActivity;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;
import com.selvonia.drama.ui.adapter.base.BaseRecycleAdapter;
import com.selvonia.drama.ui.adapter.base.BaseRecycleViewHolder;
import com.selvonia.drama.utils.IntentUtils;
import com.selvonia.drama.utils.date.DateUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class MyRedDetailActivity extends BaseListActivity<MyRedDetail> {


    private BaseRecycleAdapter adapter;
    private List<MyRedDetail.ListBean> items;
    private PopupMenu popupMenu;

    @Override
    public boolean isAutoRefresh() {
        return true;
    }

    public static void start(Context context) {
        IntentUtils.startActivity(context, MyRedDetailActivity.class);
    }


    @Override
    public void onContentReady() {

    }

    @Override
    public void onViewReady() {

    }

    @Override
    public void initView() {
        super.initView();
        findViews();
        items = new ArrayList<>();
        setTitle2(R.string.app_red_detail_xi);
        getRightText().setText(R.string.app_red_envelope);
        getRightText().setOnClickListener(this);
    }

    @Override
    protected RetrofitRequest<MyRedDetail> createCall(final ResultSubscriber subscriber) {
        return new RetrofitRequest<MyRedDetail>() {
            @Override
            public Observable getObservable(ApiService api) {
                return api.getRedDetailList(subscriber.getPage() + "");
            }

            @Override
            public Subscriber getSubscriber() {
                return subscriber;
            }
        };
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_right:
                if (popupMenu == null) {
                    // The menu is built on the first tap and kept, so later taps only show it
                    // again.
                    popupMenu = new PopupMenu(currentActivity, v);
                    popupMenu.getMenu().add(R.string.app_received_envelope);
                    popupMenu.getMenu().add(R.string.app_red_issued);
                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            String title = item.getTitle().toString();
                            // Items are matched by title text. Received opens the wallet list with
                            // "2" and issued with "1".
                            if (title.equals(getString(R.string.app_received_envelope))) {
                                MineRedActivity.start(currentActivity, "2");
                            } else if (title.equals(getString(R.string.app_red_issued))) {
                                MineRedActivity.start(currentActivity, "1");
                            }
                            return false;
                        }
                    });
                }
                popupMenu.show();
                break;
        }
    }

    @Override
    protected BaseRecycleAdapter createAdapter() {
        // Created once and returned on every later call, so the list keeps a single adapter backed
        // by items.
        if (adapter == null) {
            adapter = new BaseRecycleAdapter<MyRedDetail.ListBean>(this, R.layout.item_myreddetail,
                    items) {
                @Override
                public void convert(BaseRecycleViewHolder holder, MyRedDetail.ListBean item, int
                        position) {
                    holder.setText2(R.id.tv_reddetail_type, item.getType());
                    holder.setText2(R.id.tv_reddetail_content, item.getTitle());
                    holder.setText2(R.id.tv_reddetail_time, DateUtils.formatTime(item.getTime()));
                    TextView moneytextView = (TextView) holder.findView(R.id.tv_reddetail_money);
                    // Only a "+" flag counts as income, shown green with a plus. Any other flag,
                    // including null, is shown red with a minus, so money "5" with flag "-" reads
                    // "-5".
                    if ("+".equals(item.getFlag())) {
                        moneytextView.setTextColor(Color.parseColor("#5c9e0e"));
                        moneytextView.setText(String.format("+%s", item.getMoney()));
                    } else {
                        moneytextView.setTextColor(Color.parseColor("#d0021b"));
                        moneytextView.setText(String.format("-%s", item.getMoney()));
                    }
                }
            };
        }
        return adapter;
    }

    @Override
    protected void onDataLoaded(MyRedDetail result) {
        // A response with a nonzero code is dropped and the list stays as it was.
        if (result.getCode() == 0) {
            if (requestHelper.isFirstPage()) {
                adapter.setItems(result.getList());
            } else {
                // A later page that is missing or empty marks the end of paging instead of being
                // appended.
                if (result.getList() == null || result.getList().size() == 0) {
                    setNoMoreData();
                } else {
                    adapter.addItems(result.getList());
                }
            }
        }
    }
}
