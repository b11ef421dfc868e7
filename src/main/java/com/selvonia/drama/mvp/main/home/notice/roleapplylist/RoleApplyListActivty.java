/*
 * Shows the role applications for one notice, split into pending, agreed and refused tabs, in a
 * paged list. The selected tab sets flag, and getRequestParams sends flag, id, aid, page and a
 * page size of 5 through the presenter. Loaded pages replace or extend the adapter's rows. Each
 * row's buttons send an agree or refuse decision through submitApproval, which reloads the list
 * once the server accepts it. When isPay is set, agreed rows instead open SendRewardActivity for
 * that applicant.
 */
package com.selvonia.drama.mvp.main.home.notice.roleapplylist;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseListActivity;
import com.selvonia.drama.data.entity.NoResult;
import com.selvonia.drama.data.local.RoleApply;
import com.selvonia.drama.data.remote.RoleApplyData;
import com.selvonia.drama.mvp.main.home.notice.sendreward.SendRewardActivity;
import com.selvonia.drama.mvp.ui.activity.PersonalActivity;
import com.selvonia.drama.net.callback.ResponseCallback;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;
import com.selvonia.drama.ui.adapter.base.BaseRecycleAdapter;
import com.selvonia.drama.ui.adapter.base.BaseRecycleViewHolder;
import com.selvonia.drama.utils.ImageLoader2;
import com.selvonia.drama.utils.IntentUtils;
import com.selvonia.drama.utils.StringUtils2;
import com.selvonia.drama.utils.ToastUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoleApplyListActivty extends BaseListActivity implements RoleApplyListContract.RoleApplyListView {
    private BaseRecycleAdapter<RoleApply> adapter;
    private RoleApplyListPresenter presenter;
    private List<RoleApply> roleApplyList = new ArrayList<>();
    private List<String> tabTitles = new ArrayList<>();
    private TabLayout tabLayout;
    /**
     * Notice id and "aId" extra, read in onViewReady. They go into every list request and every
     * approval request.
     */
    private String id , aid;
    /**
     * Only consulted for agreed rows: true shows a pay button on them, false hides their button
     * bar.
     */
    private boolean isPay;
    /**
     * Status filter sent to the server: "0" pending, "1" agreed, "2" refused. It also picks the
     * starting tab by index.
     */
    private String flag = "0";
    /**
     * Current page, copied from the subscriber in createCall before each request.
     */
    private int page = 1;

    @Override
    public boolean isAutoRefresh() {
        return true;
    }

    /**
     * Despite its name, this only returns the current status filter for the "flag" request
     * parameter.
     */
    public String setFooterTheEnd() {
        return flag;
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String,String> params =new HashMap<>();
        params.put("id",id);
        params.put("flag",setFooterTheEnd());
        params.put("aid",aid);
        params.put("limit","5");
        params.put("page",String.valueOf(page));
        return params;
    }

    @Override
    protected RetrofitRequest createCall(ResultSubscriber subscriber) {
        // Copy the page first, so the "page" value that getRequestParams builds matches the page
        // this subscriber is loading.
        page = subscriber.getPage();
        return presenter.request(subscriber);
    }

    public void attachPresenter(RoleApplyListContract.RoleApplyListContractPresenter roleApplyListPresenter) {

    }

    @Override
    protected void onDataLoaded(Object data) {
        RoleApplyData result = (RoleApplyData) data;
        // A non-zero code is dropped without any message, and the list stays as it was.
        if(result.getCode() == 0){
            if (requestHelper.isRefresh()) {
                // A refresh replaces all rows, even with an empty or null list, so switching to an
                // empty tab clears the old rows.
                adapter.setItems(result.getList());
            } else {
                // A load-more that returns no rows ends paging instead of appending. For example,
                // an empty page 3 calls setNoMoreData.
                if (null != result.getList()&&result.getList().size()!=0){
                    adapter.addItems(result.getList());
                }else {
                    setNoMoreData();
                }
            }
        }
    }

    @Override
    public void showToast(String message) {
        ToastUtils.show(currentActivity, message);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_roleapplylist;
    }



    @Override
    public void initView() {
        super.initView();
        findViews();
        setTitle2(R.string.app_notice_role_apply_list);
        tabLayout = (TabLayout) findViewById(R.id.tl_notice_apply_status);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    @Override
    public void onContentReady() {
    }

    @Override
    public void onViewReady() {
        // The presenter is created here, before createCall can use it. The extras must carry the
        // keys written by start().
        presenter = new RoleApplyListPresenter(this);
        Bundle b = getIntent().getExtras();
        id = b.getString("id");
        aid = b.getString("aId");
        isPay = b.getBoolean("isPay");
        flag = b.getString("flag");
        tabTitles.clear();
        tabTitles.add(getString(R.string.app_notice_pending));
        tabTitles.add(getString(R.string.app_notice_agree));
        tabTitles.add(getString(R.string.app_notice_refuse));
        tabLayout.removeAllTabs();
        for (int i = 0; i < tabTitles.size(); i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(tabTitles.get(i));
            tabLayout.addTab(tab);
        }
        // Tabs are matched by their visible text, not their position. Any title other than pending
        // or agreed maps to "2".
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                String title = tab.getText().toString();
                if (title.equals(getString(R.string.app_notice_pending))) {
                    flag = "0";
                } else if (title.equals(getString(R.string.app_notice_agree))) {
                    flag = "1";
                } else {
                    flag = "2";
                }
                // Every tab change reloads from the first page with the new flag.
                onRefresh();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The flag extra must be "0", "1" or "2". It is used as the tab index, so any other text
        // fails to parse or finds no tab.
        TabLayout.Tab tab = tabLayout.getTabAt(Integer.parseInt(flag));
        tab.select();
    }

    @Override
    protected BaseRecycleAdapter<?> createAdapter() {
        adapter = new BaseRecycleAdapter<RoleApply>(currentActivity, R.layout.item_role_apply, roleApplyList) {
            @Override
            public void convert(BaseRecycleViewHolder helper, final RoleApply item, int position) {
                // The role row is shown only when the applicant named a role; otherwise it is
                // collapsed.
                if (StringUtils2.isNotEmpty(item.getActorname())) {
                    helper.setText2(R.id.tv_apply_role, item.getActorname());
                    helper.setVisibility2(R.id.rl_js, View.VISIBLE);
                } else {
                    helper.setVisibility2(R.id.rl_js, View.GONE);
                }
                RoundedImageView head = (RoundedImageView) helper.findView(R.id.iv_apply_head);
                ImageView level = (ImageView) helper.findView(R.id.iv_add_v);
                RelativeLayout reLayout = (RelativeLayout) helper.findView(R.id.rl_btn);
                Button rightBtn = (Button) helper.findView(R.id.btn_role_right);
                Button leftBtn = (Button) helper.findView(R.id.btn_role_left);
                ImageLoader2.getInstance().load(currentActivity, head, item.getUinfo().getFace());
                helper.setText2(R.id.tv_apply_name, item.getUinfo().getName());
                helper.setText2(R.id.tv_apply_type, item.getUinfo().getType());
                // Level "1" shows the badge. Any other value clears the image, so a recycled row
                // does not keep an old badge.
                if ("1".equals(item.getUinfo().getLevel())) {
                    level.setImageResource(R.mipmap.ic_add_v);
                } else {
                    level.setImageResource(0);
                }
                helper.findView(R.id.rl_go_center).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PersonalActivity.start(currentActivity, item.getUinfo().getId(), "0");
                    }
                });
                // A pending row gets both buttons, tagged 1 (agree) and 2 (refuse). The click
                // handlers below act on these tags.
                if ("0".equals(item.getFlag())) {
                    reLayout.setVisibility(View.VISIBLE);
                    rightBtn.setVisibility(View.VISIBLE);
                    leftBtn.setVisibility(View.VISIBLE);
                    rightBtn.setText(R.string.app_agree);
                    rightBtn.setTag(1);
                    leftBtn.setText(R.string.app_refuse);
                    leftBtn.setTag(2);
                } else if ("1".equals(item.getFlag())) {
                    // An agreed row shows only the right button, tagged 3 (pay), and only when
                    // isPay is set.
                    if (isPay) {
                        reLayout.setVisibility(View.VISIBLE);
                        rightBtn.setVisibility(View.VISIBLE);
                        leftBtn.setVisibility(View.GONE);
                        rightBtn.setText(getString(R.string.app_go_pay));
                        rightBtn.setTag(3);
                    } else {
                        reLayout.setVisibility(View.GONE);
                    }
                } else {
                    reLayout.setVisibility(View.GONE);
                }

                // The request map names the notice (id, aid) and the applicant (tid). Tag 1 sends
                // flag "1" as an approval. Tag 3 opens the reward screen with the whole RoleApply.
                rightBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Map<String, String> map = new HashMap<>();
                        map.put("id", id);
                        map.put("aid", aid);
                        map.put("tid", item.getUinfo().getId());
                        int tag = (Integer) view.getTag();
                        switch (tag) {
                            case 1:
                                map.put("flag", "1");
                                submitApproval(map, tag);
                            break;
                            case 2:
                            break;
                            case 3:
                                SendRewardActivity.start(currentActivity, item);
                            break;
                        }
                    }
                });
                // The left button always sends flag "2", a refusal. It is visible only on pending
                // rows, where its tag is 2.
                leftBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int tag = (Integer) view.getTag();
                        Map<String, String> map = new HashMap<>();
                        map.put("id", id);
                        map.put("aid", aid);
                        map.put("tid", item.getUinfo().getId());
                        map.put("flag", "2");
                        submitApproval(map, tag);
                    }
                });
            }
        };
        return adapter;
    }

    @Override
    public void showRoleApplies(List<RoleApply> roleApplies) {

    }

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((RoleApplyListContract.RoleApplyListContractPresenter) presenter);
    }

    /**
     * Sends the decision through the presenter. A code of 0 reloads the list, so the row moves out
     * of the pending tab. Any other code shows the server message through onError, as a toast.
     */
    void submitApproval(Map<String, String> map, final int tag) {
        presenter.approve(new ResultSubscriber(new ResponseCallback() {
            @Override
            public void onSuccess(String url, Object data) {
                handleResult(url, (NoResult) data);
            }

            @Override
            public void onError(String url, String error) {
                ToastUtils.show(currentActivity, error);
            }

            public void handleResult(String url, NoResult result) {
                if (result.getCode() == 0){
                    onRefresh();
                }else {
                    onError(url,result.getMsg());
                }
            }
        }, currentActivity), map);
    }

    /**
     * Packs the extras that onViewReady reads back. Note the key "aId" for aid. The flag decides
     * which tab opens first.
     */
    public static void start(Activity act, String id,  String aid,boolean isPay,String flag) {
        Bundle b = new Bundle();
        b.putString("id", id);
        b.putString("aId", aid);
        b.putString("flag", flag);
        b.putBoolean("isPay", isPay);
        IntentUtils.startActivity(act, RoleApplyListActivty.class, b);
    }
}
