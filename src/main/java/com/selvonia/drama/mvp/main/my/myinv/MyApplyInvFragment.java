/*
 * Lists the invitations the user has applied to, filtered by three tabs (pending, agreed and
 * refused) and loaded 20 at a time through the presenter. Selecting a tab stores its index as the
 * "flag" parameter and refreshes the list. The base list fragment calls createCall with a
 * subscriber, and the page number saved there is what getRequestParams sends. onDataLoaded
 * replaces the rows for the first page, appends later pages, and marks the end of the list when a
 * later page comes back empty.
 */
package com.selvonia.drama.mvp.main.my.myinv;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseListFragment;
import com.selvonia.drama.data.local.NoticeEntity;
import com.selvonia.drama.data.remote.NoticeList;
import com.selvonia.drama.mvp.main.home.invitation.invitationdetail.InvitationDetailActivity;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;
import com.selvonia.drama.ui.adapter.base.BaseRecycleAdapter;
import com.selvonia.drama.ui.adapter.base.BaseRecycleViewHolder;
import com.selvonia.drama.utils.ImageLoader2;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyApplyInvFragment extends BaseListFragment<NoticeList> implements MyInvModule.InvViewContract {
    private TabLayout tabLayout;
    private BaseRecycleAdapter<NoticeEntity> adapter;
    private List<NoticeEntity> noticeList = new ArrayList<>();
    private List<String> tabTitles = new ArrayList<>();
    /**
     * Holds the selected tab's index as a string. Tabs are tagged 0, 1 and 2 in the order pending,
     * agreed, refused, so "0" means pending.
     */
    private String currentFlag = "0";
    private MyInvModule.InvPresenter presenter;
    private int page = 1;

    @Override
    protected RetrofitRequest<NoticeList> createCall(ResultSubscriber subscriber) {
        // Saved so getRequestParams sends the page this request is for.
        page = subscriber.getPage();
        return presenter.loadApplyList(subscriber);
    }

    @Override
    protected void loadData() {
        MyInvModule module = new MyInvModule();
        presenter = module.new InvPresenter(this);
        // Cleared so that a second load does not duplicate titles or tabs.
        tabTitles.clear();
        tabLayout.removeAllTabs();
        tabTitles.add(getString(R.string.app_notice_pending));
        tabTitles.add(getString(R.string.app_notice_agree));
        tabTitles.add(getString(R.string.app_notice_refuse));
        for (int i = 0; i < tabTitles.size(); i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(tabTitles.get(i));
            tab.setTag(i);
            tabLayout.addTab(tab);
        }
        // The optional "type" argument is a tab index. Selecting that tab goes through
        // onTabSelected, which sets the flag and refreshes the list.
        if (getArguments() != null) {
            int type = getArguments().getInt("type");
            TabLayout.Tab tab = tabLayout.getTabAt(type);
            tab.select();
        }
    }

    @Override
    protected void initView(View root, Bundle savedInstanceState) {
        tabLayout = (TabLayout) root.findViewById(R.id.tl_apply_type);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tag is the index set in loadData, so the refused tab, with tag 2, gives the
                // flag "2".
                currentFlag = "" + (int) tab.getTag();
                onRefresh();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

        });
    }

    @Override
    public void setPresenter(Object presenter) {
        bindPresenter((MyInvModule.InvPresenterContract) presenter);
    }

    @Override
    public void showMessage(String str) {

    }

    @Override
    public void onListLoaded(List<NoticeEntity> applyList) {

    }

    public void bindPresenter(MyInvModule.InvPresenterContract presenter) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_myapplynotice;
    }

    @Override
    protected BaseRecycleAdapter createAdapter() {
        // The adapter is built once and then returned on every later call, so the list keeps a
        // single adapter.
        if (adapter == null) {
            adapter = new BaseRecycleAdapter<NoticeEntity>(getActivity(), R.layout.item_inv, noticeList) {
                @Override
                public void convert(BaseRecycleViewHolder holder, final NoticeEntity entity, int position) {
                    RoundedImageView images = (RoundedImageView) holder.findView(R.id.iv_inv_head);
                    TextView tvTitle = (TextView) holder.findView(R.id.tv_inv_title);
                    TextView tvTime = (TextView) holder.findView(R.id.tv_inv_time);
                    TextView tvType = (TextView) holder.findView(R.id.tv_inv_type);
                    TextView tvAddress = (TextView) holder.findView(R.id.tv_inv_address);
                    TextView tvCurrenTime = (TextView) holder.findView(R.id.tv_inv_current_time);
                    TextView tvApplyNum = (TextView) holder.findView(R.id.tv_inv_apply);
                    // When an entry has no images, the default picture is shown. Otherwise only
                    // the first image URL is loaded.
                    if (entity.getImages() == null || entity.getImages().size() == 0) {
                        images.setImageResource(R.mipmap.ic_default);
                    } else {
                        ImageLoader2.getInstance().loadImage(MyApplyInvFragment.this.getActivity(), images, entity.getImages().get(0));
                    }

                    tvTitle.setText(entity.getTitle());
                    // Builds the label, a line break, then the day count followed by the day
                    // suffix.
                    tvTime.setText(getString(R.string.app_notice_last_time) + "\n" + entity.getSday() + getString(R.string.app_day));
                    tvType.setText(entity.getStype());
                    tvAddress.setText(entity.getAllCity(" "));
                    tvCurrenTime.setText(entity.getPtime());
                    tvApplyNum.setText(entity.getSnum() + getString(R.string.app_people_notice));
                    // The listener is set again on every bind so that it captures this row's
                    // entity and opens its detail screen.
                    holder.findView(R.id.ll_inv_root).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            InvitationDetailActivity.start(getActivity(), entity.getId());
                        }
                    });
                }
            };
        }
        return adapter;
    }

    @Override
    public boolean isAutoRefresh() {
        return true;
    }

    @Override
    public Map<String, String> getRequestParams() {
        // For example, the second page of the refused tab sends flag "2", limit "20" and page "2".
        Map<String, String> map = new HashMap<>();
        map.put("flag", currentFlag);
        map.put("limit", "20");
        map.put("page", page + "");
        return map;
    }

    @Override
    protected void onDataLoaded(Object entity) {
        NoticeList noticeList = (NoticeList) entity;
        // A reply with a code other than 0 changes nothing. On the first page the rows are
        // replaced even if the new list is empty. A later page that is null or empty stops further
        // loading.
        if (noticeList.getCode() == 0) {
            if (requestHelper.isFirstPage()) {
                adapter.setItems(noticeList.getList());
            } else {
                if (noticeList.getList() == null || noticeList.getList().size() == 0) {
                    setNoMoreData();
                } else {
                    adapter.addItems(noticeList.getList());
                }
            }
        }
    }
}
