/*
 * Shows the notices the user has published as a paged list, with the same item layout and data
 * flow as the applied list but no status filter. The layout's status TabLayout is hidden in
 * initView, and loadData only builds the presenter. createCall records the requested page and asks
 * the presenter for published notices. onDataLoaded replaces the rows on a refresh, appends later
 * pages, and marks the end when a page comes back empty. Tapping a row opens that notice's detail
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

public class MyPubNoticeFragment extends BaseListFragment<NoticeList> implements NoticeContract.NoticeView {

    private TabLayout tabLayout;

    /**
     * Built in loadData; createCall depends on it being set first.
     */
    private NoticeContract.NoticePresenterImpl presenter;
    /**
     * Backing list handed to the adapter when it is created.
     */
    private List<NoticeEntity> noticeList = new ArrayList<>();
    private BaseRecycleAdapter<NoticeEntity> adapter;
    /**
     * Last page asked for by the base list, reported back by setFooterTheEnd.
     */
    private int page = 1;

    @Override
    protected RetrofitRequest<NoticeList> createCall(ResultSubscriber resultSubscriber) {
        // Stores the page so the footer map matches the request in flight.
        page = resultSubscriber.getPage();
        return presenter.loadPubNotices(resultSubscriber);
    }

    @Override
    protected void loadData() {
        // The inner presenter class needs an outer NoticeContract instance, created here with this
        // fragment as the view.
        presenter = new NoticeContract().new NoticePresenterImpl(this);
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        tabLayout = (TabLayout) rootView.findViewById(R.id.tl_apply_type);
        // The shared layout carries the status tabs, but published notices have no status filter,
        // so the strip is hidden.
        tabLayout.setVisibility(View.GONE);
    }

    /**
     * Does nothing; loading uses the presenter built in loadData.
     */
    public void bindPresenter(NoticeContract.NoticePresenter presenter) {
    }

    @Override
    protected void onDataLoaded(Object result) {
        NoticeList noticeList = (NoticeList) result;
        // Only code 0 changes the list; any other code leaves the current rows as they are.
        if (noticeList.getCode() == 0) {
            if (pageState.isRefresh()) {
                // A refresh swaps in the first page in place of all current rows.
                adapter.setItems(noticeList.getList());
            } else {
                // A null or empty later page ends paging; otherwise its rows are added to the end.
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
        // Created once and reused, so the same rows survive repeated calls.
        if (adapter == null) {
            adapter = new BaseRecycleAdapter<NoticeEntity>(getActivity(), R.layout.item_notice, noticeList) {
                @Override
                public void convert(BaseRecycleViewHolder helper, final NoticeEntity notice, int position) {

                    RoundedImageView headImg = (RoundedImageView) helper.findView(R.id.iv_notice_head);
                    TextView titleTxt = (TextView) helper.findView(R.id.tv_notice_title);
                    TextView timeTxt = (TextView) helper.findView(R.id.tv_notice_time);
                    TextView typeTxt = (TextView) helper.findView(R.id.tv_notice_type);
                    TextView addressTxt = (TextView) helper.findView(R.id.tv_notice_address);
                    TextView cycleTxt = (TextView) helper.findView(R.id.tv_notice_cycle);
                    TextView applyTxt = (TextView) helper.findView(R.id.tv_notice_apply);

                    // Shows the first image when there is at least one.
                    if (notice.getImages() != null && notice.getImages().size() != 0) {
                        ImageLoader2.getInstance().loadImage(getActivity(), headImg, notice.getImages().get(0));
                    } else {
                        // Clears the picture so a reused row does not keep the previous notice's
                        // image.
                        headImg.setImageDrawable(null);
                    }
                    titleTxt.setText(notice.getTitle());
                    // Label, a line break, then the remaining days with the day suffix.
                    timeTxt.setText(getString(R.string.app_notice_last_time) + "\n" + notice.getSday() + getString(R.string.app_day));
                    // The type label's text comes from the big and small type values.
                    AppConfig.setNoticeType(getActivity(),notice.getBigstype(),notice.getSmalltype(),typeTxt);
                    // All cities are joined with a single space after the city label.
                    addressTxt.setText(getString(R.string.app_notice_city) + notice.getAllCity(" "));
                    cycleTxt.setText(getString(R.string.app_notice_cycle) + notice.getPcycle() + getString(R.string.app_day));
                    // Number of applicants, between the apply label and the people suffix.
                    applyTxt.setText(getString(R.string.app_notice_apply) + notice.getSnum() + getString(R.string.app_people_notice));
                    // A tap anywhere on the row opens the detail screen by notice id.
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
        // Unlike the applied list, only the page is reported: no status flag and no limit.
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        return map;
    }

    @Override
    public void setPresenter(Object presenter) {
        // The argument must be a NoticePresenter or this cast throws.
        bindPresenter((NoticeContract.NoticePresenter) presenter);
    }
}
