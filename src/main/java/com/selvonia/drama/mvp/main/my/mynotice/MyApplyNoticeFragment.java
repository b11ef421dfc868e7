/*
 * Shows the notices the user has applied to as a paged list, split by three status tabs (pending,
 * agreed, refused). initView attaches the tab listener, and loadData builds the presenter and the
 * tabs, then selects the tab passed in the arguments. Choosing a tab stores its index in flag and
 * calls refreshData. createCall records the requested page and asks the presenter for applied
 * notices. onDataLoaded puts each result page into the adapter, whose rows open the notice detail
 * screen.
 */
package com.selvonia.drama.mvp.main.my.mynotice;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.app.AppConfig;
import com.selvonia.drama.base.BaseListFragment;
import com.selvonia.drama.data.local.NoticeEntity;
import com.selvonia.drama.data.remote.NoticeList;
import com.selvonia.drama.mvp.main.home.notice.noticedetail.NoticeDetailActivity;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;
import com.selvonia.drama.ui.adapter.base.BaseRecycleAdapter;
import com.selvonia.drama.ui.adapter.base.BaseRecycleViewHolder;
import com.selvonia.drama.utils.ImageLoader2;
import com.selvonia.drama.utils.ToastUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyApplyNoticeFragment extends BaseListFragment<NoticeList> implements NoticeContract.NoticeView {

    private TabLayout tabLayout;

    private NoticeContract.NoticePresenterImpl presenter;
    /**
     * Backing list handed to the adapter when it is first created.
     */
    private List<NoticeEntity> noticeList = new ArrayList<>();
    private BaseRecycleAdapter<NoticeEntity> adapter;
    private List<String> titles = new ArrayList<>();
    /**
     * Status filter sent as "flag": the selected tab's index as text, "0" to "2", starting at the
     * first tab.
     */
    private String flag = "0";
    /**
     * Page number last taken from the subscriber, echoed in setFooterTheEnd.
     */
    private int page = 1;

    @Override
    protected RetrofitRequest<NoticeList> createCall(ResultSubscriber resultSubscriber) {
        // Remembers the page being requested so setFooterTheEnd reports the same page.
        page = resultSubscriber.getPage();
        // presenter is only assigned in loadData, so this needs loadData to have run first.
        return presenter.loadApplyNotices(resultSubscriber);
    }

    @Override
    protected void loadData() {
        // NoticePresenterImpl is an inner class of NoticeContract, so it is built on a fresh outer
        // instance, with this fragment as its view.
        presenter = new NoticeContract().new NoticePresenterImpl(this);


        // Clearing first stops a second loadData from doubling the titles; the tabs themselves are
        // still appended each time.
        titles.clear();
        titles.add(getString(R.string.app_notice_pending));
        titles.add(getString(R.string.app_notice_agree));
        titles.add(getString(R.string.app_notice_refuse));
        for (int i = 0; i < titles.size(); i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(titles.get(i));
            // The tag is the tab's index, which the listener turns into flag; e.g. the "refuse"
            // tab has tag 2, so flag becomes "2".
            tab.setTag(i);
            tabLayout.addTab(tab);
        }

        if (getArguments() != null) {
            // The index comes from MyNoticeActivity.launch; getInt gives 0 when the key is
            // missing. Selecting that tab goes through the listener, so the list reloads with that
            // status.
            int type = getArguments().getInt("type");
            TabLayout.Tab tabAt = tabLayout.getTabAt(type);
            tabAt.select();
        }

    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        //设置TabLayout选择监听
        tabLayout = (TabLayout) rootView.findViewById(R.id.tl_apply_type);

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tag was stored as a boxed Integer, so this cast unboxes it back to the
                // index.
                int position = (int) tab.getTag();
                flag = position + "";
                // A new status must restart the list from the first page, not append to the old
                // status's rows.
                refreshData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Does nothing; requests go through the presenter built in loadData.
     */
    public void bindPresenter(NoticeContract.NoticePresenter presenter) {
    }

    @Override
    protected void onDataLoaded(Object result) {
        NoticeList noticeList = (NoticeList) result;
        // Only code 0 is handled; any other code leaves the list unchanged.
        if (noticeList.getCode() == 0) {
            if (pageState.isRefresh()) {
                // A refresh replaces all rows with the first page.
                adapter.setItems(noticeList.getList());
            } else {
                // Later pages are appended; a null or empty page means the end of the list.
                if (noticeList.getList() != null && noticeList.getList().size() != 0) {
                    adapter.addItems(noticeList.getList());
                } else {
                    setNoMoreData();
                }
            }
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(getActivity(), msg);
    }

    @Override
    public void showNotices(List<NoticeEntity>notices) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_myapplynotice;
    }

    @Override
    protected BaseRecycleAdapter createAdapter() {
        // The adapter is built once and reused, so repeated calls keep the same rows.
        if (adapter == null) {
            adapter = new BaseRecycleAdapter<NoticeEntity>(getActivity(), R.layout.item_notice, noticeList) {
                @Override
                public void convert(BaseRecycleViewHolder helper, final NoticeEntity notice, int position) {

                    // Only the applied list shows the role row, filled below from getAcname.
                    helper.findView(R.id.rl_apply_role).setVisibility(View.VISIBLE);

                    RoundedImageView headImg = (RoundedImageView) helper.findView(R.id.iv_notice_head);
                    TextView titleTxt = (TextView) helper.findView(R.id.tv_notice_title);
                    TextView timeTxt = (TextView) helper.findView(R.id.tv_notice_time);
                    TextView typeTxt = (TextView) helper.findView(R.id.tv_notice_type);
                    TextView addressTxt = (TextView) helper.findView(R.id.tv_notice_address);
                    TextView cycleTxt = (TextView) helper.findView(R.id.tv_notice_cycle);
                    TextView applyTxt = (TextView) helper.findView(R.id.tv_notice_apply);
                    TextView applyRoleTxt = (TextView) helper.findView(R.id.tv_apply_role);

                    if (notice.getImages() != null && notice.getImages().size() != 0) {
                        ImageLoader2.getInstance().loadImage(getActivity(), headImg, notice.getImages().get(0));
                    } else {
                        // Falls back to the default picture when a notice has no images; otherwise
                        // the first image is loaded.
                        headImg.setImageResource(R.mipmap.ic_default);
                    }
                    titleTxt.setText(notice.getTitle());
                    // Days left, under the "last time" label on its own line; e.g. 5 reads as the
                    // label, a line break, then "5" and the day suffix.
                    timeTxt.setText(getString(R.string.app_notice_last_time) + "\n" + notice.getSday() + getString(R.string.app_day));
                    AppConfig.setNoticeType(getActivity(),notice.getBigstype(),notice.getSmalltype(),typeTxt);
                    // The notice's cities are joined with single spaces after the city label.
                    addressTxt.setText(getString(R.string.app_notice_city) + notice.getAllCity(" "));
                    cycleTxt.setText(getString(R.string.app_notice_cycle) + notice.getPcycle() + getString(R.string.app_day));
                    applyTxt.setText(getString(R.string.app_notice_apply) + notice.getSnum() + getString(R.string.app_people_notice));

                    applyRoleTxt.setText(notice.getAcname());
                    // The whole row opens the notice detail screen for this notice's id.
                    helper.findView(R.id.ll_notice_root).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NoticeDetailActivity.start(getActivity(), notice.getId());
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
    public Map<String, String> setFooterTheEnd() {
        // Paging details for the base list: the status flag, a limit of 20 and the current page.
        Map<String, String> map = new HashMap<>();
        map.put("flag", flag);
        map.put("limit", "20");
        map.put("page", page + "");
        return map;
    }

    @Override
    public void setPresenter(Object presenter) {
        // Casts to NoticePresenter before handing off, so a different type throws
        // ClassCastException.
        bindPresenter((NoticeContract.NoticePresenter) presenter);
    }
}
