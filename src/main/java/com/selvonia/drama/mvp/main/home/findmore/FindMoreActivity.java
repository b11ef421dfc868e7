/*
 * Shows a ranked list of users for one home-recommendation tab, plus a share button for that tab.
 * onViewReady reads the tab from the launch bundle and creates the presenter. Both are only set
 * there, yet createCall and setFooterTheEnd dereference them, so onViewReady has to run before the
 * first list request. For each page the base list class calls createCall, and it then passes the
 * cast HomeRecommendData to onDataLoaded, which replaces the rows on refresh and appends them on
 * load-more. The adapter draws each row's rank from its position and opens that user's profile on
 * tap.
 */
package com.selvonia.drama.mvp.main.home.findmore;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseListActivity;
import com.selvonia.drama.data.entity.ShareEntity;
import com.selvonia.drama.data.local.HomeReTab;
import com.selvonia.drama.data.local.OtherUserInfo;
import com.selvonia.drama.data.remote.HomeRecommendData;
import com.selvonia.drama.mvp.ui.activity.PersonalActivity;
import com.selvonia.drama.net.ResultCallback;
import com.selvonia.drama.net.retrofit.RetrofitRequest;
import com.selvonia.drama.ui.adapter.base.BaseRecycleAdapter;
import com.selvonia.drama.ui.adapter.base.BaseRecycleViewHolder;
import com.selvonia.drama.ui.widget.NameView;
import com.selvonia.drama.utils.ImageLoader2;
import com.selvonia.drama.utils.IntentUtils;
import com.selvonia.drama.utils.ShareHelper;
import com.selvonia.drama.utils.ToastUtils;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class FindMoreActivity extends BaseListActivity implements FindMoreContract.FindMoreView {

    private FindMoreContract.FindMorePresenter presenter;
    private HomeReTab tab;

    private BaseRecycleAdapter<OtherUserInfo> adapter;
    private List<OtherUserInfo> userList = new ArrayList<>();

    /**
     * The tab is stored under the key "tab", the same key onViewReady reads back, so the two
     * strings must stay in step.
     */
    public static void start(Activity activity, HomeReTab homeReTab) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("tab", homeReTab);
        IntentUtils.startActivity(activity, FindMoreActivity.class, bundle);
    }

    @Override
    public boolean isAutoRefresh() {
        return true;
    }

    @Override
    public String setFooterTheEnd() {
        // The share click also puts this value into its URL, so the list's load-more value and the
        // shared link always carry the same tab type.
        return tab.getType();
    }

    @Override
    protected RetrofitRequest createCall(com.selvonia.drama.net.callback.ResultSubscriber callback) {
        // The page number comes from the subscriber, so paging state lives in the callback and not
        // in this activity.
        return presenter.requestUserList(callback, callback.getPage());
    }

    @Override
    protected void onDataLoaded(Object o) {
        HomeRecommendData data = (HomeRecommendData) o;
        // Any code other than 0 leaves the current rows untouched.
        if (data.getCode() == 0) {
            if (requestHelper.isRefresh())
                adapter.setItems(data.getList());
            else {
                // An empty or missing page during load-more marks the end of the list; on refresh
                // an empty result still goes to setItems and clears the rows.
                if (data.getList() == null || data.getList().size() == 0) {
                    setNoMoreData();
                } else {
                    adapter.addItems(data.getList());
                }
            }
        }
    }

    @Override
    public void initView() {
        super.initView();
        findViews();
        setRightImageResource(R.mipmap.ic_center_share);
    }

    @Override
    public void onContentReady() {
        getRightImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //分享
                ShareEntity shareEntity = new ShareEntity();
                shareEntity.setTitle(tab.getTitle());
                // The tab title fills the placeholder in the shared text resource.
                shareEntity.setContent(String.format(getString(R.string.app_list_share), tab.getTitle()));
                shareEntity.setSharetype("5");
                shareEntity.setUrl("http://www.host.example/share/topshares?type=" + setFooterTheEnd());
                shareEntity.setWxShareType(4);
                ShareHelper.getInstance().share(currentActivity, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        // The share helper reports back through msg.what: 0 shows the success
                        // toast, 1 the cancel toast and 2 the error toast, and any other value
                        // shows nothing.
                        switch (msg.what) {
                            case 0:
                                ToastUtils.show(currentActivity, R.string.app_share_success);
                                break;
                            case 1:
                                ToastUtils.show(currentActivity, R.string.app_share_cancle);
                                break;
                            case 2:
                                ToastUtils.show(currentActivity, R.string.app_share_error);
                                break;
                        }
                    }
                }, shareEntity);
            }
        });
    }

    @Override
    public void onViewReady() {
        // Expects the extras bundle written by start, with the tab inside it.
        tab = (HomeReTab) getIntent().getExtras().getParcelable("tab");
        setTitleText(tab.getTitle());
        presenter = new FindMoreContract().new FindMorePresenter(this);
    }

    @Override
    protected BaseRecycleAdapter createAdapter() {
        if (adapter == null) {
            // The adapter is built once, with userList as its backing list, and later calls return
            // the same instance.
            adapter = new BaseRecycleAdapter<OtherUserInfo>(currentActivity, R.layout.find_more_row_itme, userList) {
                @Override
                public void convert(BaseRecycleViewHolder holder, final OtherUserInfo item, final int position) {

                    TextView tv_ranking = (TextView) holder.findView(R.id.tv_ranking); //排名
                    NameView tvName = (NameView) holder.findView(R.id.tv_name_view);
                    tvName.setName(item.getName());
                    tvName.setVip(item.getVip());
                    // The level is parsed only when it is present and must then be numeric text,
                    // or Integer.valueOf throws.
                    if (!StringUtils.isEmpty(item.getLevel())){
                        tvName.setAddV(Integer.valueOf(item.getLevel())); //加V
                    }
                    TextView tvInfoValue = (TextView) holder.findView(R.id.tv_influence_value); //影响力值
                    ImageView iv_face = (ImageView) holder.findView(R.id.iv_face); //头像

                    // The rank comes from list order, so position 0 shows "1" and position 9 shows
                    // "10".
                    tv_ranking.setText((position + 1) + "");
                    tvInfoValue.setText(item.getSource());

                    holder.getItemView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PersonalActivity.start(currentActivity, item.getUid(), "0");
                        }
                    });

                    ImageLoader2.getInstance().loadImage(currentActivity, iv_face, item.getFace());

                }
            };
        }

        return adapter;
    }

    @Override
    public void showMessage(String message) {
    }

    @Override
    public void showUserList(List<OtherUserInfo> userList) {
    }

    @Override
    public void setPresenter(Object presenter) {
        // The object must be a FindMorePresenterApi, or the cast throws ClassCastException.
        bindPresenter((FindMoreContract.FindMorePresenterApi) presenter);
    }

    public void bindPresenter(FindMoreContract.FindMorePresenterApi findMorePresenterApi) {

    }
}
