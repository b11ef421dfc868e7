/*
 * Shows a paged list of notices that can be filtered by city, by type and by audition option.
 * onViewReady creates the filter popup and presenter, loads cities and notice types asynchronously
 * and fills the audition options. A filter header opens its popup only once its list is non-empty.
 * The popup reports choices to onFilterChanged, which updates the header text and colour and then
 * refreshes. Each load builds its query from the popup's current selections in setFooterTheEnd,
 * and onDataLoaded either replaces the rows or appends them. An EventBus event from the send
 * screen also triggers a refresh.
 */
package com.selvonia.drama.mvp.main.home.notice;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseListActivity;
import com.selvonia.drama.data.local.City;
import com.selvonia.drama.data.local.EventBase;
import com.selvonia.drama.data.local.NoticeEntity;
import com.selvonia.drama.data.local.NoticeType;
import com.selvonia.drama.data.local.UserManager;
import com.selvonia.drama.data.remote.AllCityData;
import com.selvonia.drama.data.remote.NoticeList;
import com.selvonia.drama.data.remote.NoticeTypeList;
import com.selvonia.drama.mvp.main.home.notice.noticedetail.NoticeDetailActivity;
import com.selvonia.drama.mvp.main.home.notice.sendnotice.SendNoticeActivity;
import com.selvonia.drama.mvp.search.SearchActivity;
import com.selvonia.drama.net.callback.ResponseCallback;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;
import com.selvonia.drama.ui.adapter.base.BaseRecycleAdapter;
import com.selvonia.drama.utils.StringUtils2;
import com.selvonia.drama.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NoticeListActivity extends BaseListActivity<NoticeList> implements
        NoticeContract.NoticeView, FilterPopup.FilterListener {

    /**
     * Created in onViewReady; loadCities and loadNoticeTypes call it, so they must run after that
     * point.
     */
    private NoticePresenter presenter;
    private NoticeListAdapter adapter;
    /**
     * Backing list handed to the adapter once, at the adapter's lazy creation.
     */
    private List<NoticeEntity> notices = new ArrayList<>();
    private List<City> cities = new ArrayList<>();
    /**
     * Once loaded, index 0 is always the synthetic "all" entry added by handleNoticeTypes.
     */
    private List<NoticeType> noticeTypes = new ArrayList<>();
    /**
     * Position doubles as the audition flag, so setFooterTheEnd looks up the header text by flag
     * index.
     */
    private List<String> auditionOptions = new ArrayList<>();
    private FilterPopup filterPopup;

    private RelativeLayout addressFilterLayout;
    private RelativeLayout typeFilterLayout;
    private RelativeLayout auditionFilterLayout;
    private TextView filterAddressText;
    private TextView filterTypeText;
    private TextView filterAuditionText;
    private LinearLayout filterLayout;
    /**
     * Order is address, type, audition, matching the filter indices 0, 1 and 2 used by
     * onFilterChanged, onClick and the colour and arrow updates.
     */
    private List<TextView> filterTextViews = new ArrayList<>();

    /**
     * Copied from the subscriber in createCall and sent back as the "page" query value.
     */
    private int page = 1;

    /**
     * Appends without clearing, giving indices 0, 1 and 2 in this order.
     */
    private void fillAuditionOptions() {
        auditionOptions.add(getString(R.string.app_all_notice));
        auditionOptions.add(getString(R.string.app_interview_offline));
        auditionOptions.add(getString(R.string.app_not_interview));
    }

    private void loadNoticeTypes() {
        presenter.getNoticeTypes(new ResultSubscriber(
                new ResponseCallback<NoticeTypeList>() {
                    @Override
                    public void onSuccess(String tag, NoticeTypeList data) {
                        handleNoticeTypes(tag, data);
                    }

                    @Override
                    public void onError(String tag, String msg) {
                        ToastUtils.show(currentActivity, msg);
                    }
                }, null), "10");
    }

    /**
     * On code 0 the list is rebuilt with an "all" entry first; that entry has id "0" and a single
     * child, also with id "0" and the same label, so both levels of the type popup offer an "all"
     * choice. On any other code the old list stays and the message is toasted.
     */
    private void handleNoticeTypes(String tag, NoticeTypeList noticeTypeList) {
        if (noticeTypeList.getCode() == 0) {
            noticeTypes.clear();
            NoticeType allType = new NoticeType();
            allType.setValue(this.getResources().getString(R.string.app_all_notice));
            allType.setId("0");
            NoticeType childAllType = new NoticeType();
            childAllType.setTitle(this.getResources().getString(R.string.app_all_notice));
            List<NoticeType> childAllTypeList = new ArrayList<>();
            childAllType.setId("0");
            childAllTypeList.add(childAllType);
            allType.setChild(childAllTypeList);

            noticeTypes.add(allType);
            noticeTypes.addAll(noticeTypeList.getList());
        } else {
            ToastUtils.show(currentActivity, noticeTypeList.getMsg());
        }
    }

    private void loadCities() {
        presenter
                .getAllCities(new ResultSubscriber(new ResponseCallback<AllCityData>() {
                    @Override
                    public void onSuccess(String tag, AllCityData data) {
                        handleCities(tag, data);
                    }

                    // Failures are ignored, so cities stays empty and the address filter click
                    // does nothing.
                    @Override
                    public void onError(String tag, String msg) {
                    }
                }, null));
    }

    /**
     * A non-zero code leaves the previous city list untouched.
     */
    private void handleCities(String tag, AllCityData data) {
        if (data.getCode() == 0) {
            cities.clear();
            cities.addAll(data.getList());
        }
    }

    @Override
    public boolean isAutoRefresh() {
        return true;
    }

    /**
     * Builds the request parameters from the popup's state. An empty city or type is left out, and
     * a flag of -1 means no audition filter. For example, flag 1 sends "flag"="1" and sets the
     * header to auditionOptions.get(1). filterPopup must already exist, and it is created in
     * onViewReady.
     */
    @Override
    public Map<String, String> setFooterTheEnd() {
        Map<String, String> footerTheEnd = new HashMap<>();
        if (StringUtils2.isNotEmpty(filterPopup.getSelectedCity())) {
            footerTheEnd.put("city", filterPopup.getSelectedCity());
        }
        if (StringUtils2.isNotEmpty(filterPopup.getSelectedType())) {
            footerTheEnd.put("stype", filterPopup.getSelectedType());
        }
        if (filterPopup.getSelectedFlag() != -1) {
            footerTheEnd.put("flag", String.valueOf(filterPopup.getSelectedFlag()));
            filterAuditionText.setText(auditionOptions.get(filterPopup.getSelectedFlag()));
        }
        footerTheEnd.put("type", "1");
        footerTheEnd.put("limit", "20");
        footerTheEnd.put("page", String.valueOf(page));
        return footerTheEnd;
    }

    /**
     * Created once with the notices list; later calls return the same instance.
     */
    protected NoticeListAdapter getNoticeAdapter() {
        if (adapter == null) {
            adapter = new NoticeListAdapter(currentActivity, notices);
        }
        return adapter;
    }

    @Override
    protected RetrofitRequest<NoticeList> createCall(ResultSubscriber resultSubscriber) {
        // Records the page the base class is requesting before the call is built.
        page = resultSubscriber.getPage();
        return presenter.getNoticeList(resultSubscriber);
    }


    @Override
    public void onFilterChanged(int filterIndex, String filterValue) {
        // Index -1 only resets the arrows; there is no refresh and no text change.
        if (filterIndex == -1) {
            // 重置筛选箭头
            updateFilterArrows(-1);
        } else {
            // 设置筛选值
            switch (filterIndex) {
                case 0:
                    // Choosing the "all cities" label puts the placeholder caption back instead of
                    // showing that label.
                    if (filterValue.equals(getString(R.string.app_all_cities))) {
                        filterAddressText.setText(R.string.app_notice_filter_address);
                    } else {
                        filterAddressText.setText(filterValue);
                    }
                    break;
                case 1:
                    // Checks the popup's stored type rather than filterValue, because an empty
                    // type means the "all" entry was chosen.
                    if (StringUtils2.isNotEmpty(filterPopup.getSelectedType())) {
                        filterTypeText.setText(filterValue);
                    } else {
                        filterTypeText.setText(R.string.app_notice_filter_type);
                    }
                    break;
                case 2:
                    if (filterValue.equals(getString(R.string.app_all_s))) {
                        filterAuditionText.setText(R.string.app_notice_filter_audition);
                    } else {
                        filterAuditionText.setText(filterValue);
                    }
                    break;
            }
            // The refresh reads the new selections through setFooterTheEnd. After it, only the
            // chosen header is highlighted, and every arrow points down again.
            onRefresh();
            updateFilterColors(filterIndex);
            updateFilterArrows(-1);
        }
    }

    @Override
    protected void onDataLoaded(NoticeList data) {
        // A non-zero code changes nothing on screen.
        if (data.getCode() == 0) {
            // A refresh replaces all rows. A load-more appends rows, or marks the end when the
            // page comes back null or empty.
            if (requestHelper.isRefresh()) {
                adapter.setItems(data.getList());
            } else {
                if (data.getList() != null && data.getList().size() != 0) {
                    adapter.addItems(data.getList());
                } else {
                    setNoMoreData();
                }
            }
        }
    }

    public void bindPresenter(NoticeContract.NoticePresenterApi api) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_noticelist;
    }

    /**
     * Only the matching index gets the highlight colour; an index outside 0..2 leaves all three in
     * the plain colour.
     */
    public void updateFilterColors(int selectedFilterIndex) {
        for (int i = 0; i < filterTextViews.size(); i++) {
            if (i == selectedFilterIndex) {
                filterTextViews.get(i).setTextColor(Color.parseColor("#78c9cc"));
            } else {
                filterTextViews.get(i).setTextColor(Color.parseColor("#666666"));
            }
        }
    }

    /**
     * An index of -1 puts the down arrow on all three headers. Bounds are set because
     * setCompoundDrawables draws using the drawable's existing bounds.
     */
    public void updateFilterArrows(int selectedFilterIndex) {
        for (int i = 0; i < filterTextViews.size(); i++) {
            Drawable upDraw = getResources().getDrawable(R.mipmap.ic_top_array);
            Drawable downDraw = getResources().getDrawable(R.mipmap.ic_down_gay);
            upDraw.setBounds(0, 0, upDraw.getMinimumWidth(), upDraw.getMinimumHeight());
            downDraw.setBounds(0, 0, downDraw.getMinimumWidth(), downDraw.getMinimumHeight());
            if (i == selectedFilterIndex) {
                filterTextViews.get(i).setCompoundDrawables(null, null, upDraw, null);
            } else {
                filterTextViews.get(i).setCompoundDrawables(null, null, downDraw, null);
            }
        }
    }

    @Override
    public void initView() {
        super.initView();
        // EventBus throws if the same subscriber registers twice, so a repeated initView must skip
        // registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        findViews();

        setTitle2(R.string.app_notice);
        getRightImage().setVisibility(View.VISIBLE);
        getRightImage().setImageResource(R.mipmap.ic_dyn_edit);
        setRightOneImageResource(R.mipmap.ic_search_all_icon);

        addressFilterLayout = (RelativeLayout) findViewById(R.id.rl_notice_filter_address);
        typeFilterLayout = (RelativeLayout) findViewById(R.id.rl_notice_filter_type);
        auditionFilterLayout = (RelativeLayout) findViewById(R.id.rl_notice_filter_audition);

        filterAddressText = (TextView) findViewById(R.id.tv_filter_address);
        filterTypeText = (TextView) findViewById(R.id.tv_filter_type);
        filterAuditionText = (TextView) findViewById(R.id.tv_filter_audition);

        filterLayout = (LinearLayout) findViewById(R.id.ll_filter);

        // Cleared first so that a second initView call does not duplicate the three entries.
        filterTextViews.clear();
        filterTextViews.add(filterAddressText);
        filterTextViews.add(filterTypeText);
        filterTextViews.add(filterAuditionText);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_right:
                if (!UserManager.getInstance().isCompleteInfo()) {
                    jump(SendNoticeActivity.class);
                } else {
                    UserManager.getInstance().showCompleteInfoDialog(currentActivity);
                }
                break;
            case R.id.rl_notice_filter_address:
                // Clicks do nothing until the city list has loaded; the type and audition cases
                // below follow the same rule.
                if (cities.size() != 0) {
                    updateFilterArrows(0);
                    filterPopup.showCityFilter(cities, filterLayout);
                }
                break;
            case R.id.rl_notice_filter_type:
                if (noticeTypes.size() != 0) {
                    updateFilterArrows(1);
                    filterPopup.showTypeFilter(noticeTypes, filterLayout);
                }
                break;
            case R.id.rl_notice_filter_audition:
                if (auditionOptions.size() != 0) {
                    updateFilterArrows(2);
                    filterPopup.showAuditionFilter(auditionOptions, filterLayout);
                }
                break;
            case R.id.iv_right_one:
                SearchActivity.startSearch(currentActivity, 3, "");
                break;
        }
    }

    /**
     * Refreshes only for events whose class name is "SendNoticeActivity".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateData(EventBase event) {
        if (event.getClassName().equals("SendNoticeActivity")) {
            onRefresh();
        }
    }

    @Override
    public void showNotices(List<NoticeEntity> list) {

    }

    @Override
    public void showError(String message) {
        ToastUtils.show(currentActivity, message);
    }

    /**
     * The cast fails with ClassCastException for any other type; the presenter field itself is
     * assigned in onViewReady.
     */
    @Override
    public void setPresenter(Object presenter) {
        bindPresenter((NoticeContract.NoticePresenterApi) presenter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration made in initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onContentReady() {
        addressFilterLayout.setOnClickListener(this);
        typeFilterLayout.setOnClickListener(this);
        auditionFilterLayout.setOnClickListener(this);

        getRightImage().setOnClickListener(this);
        // Uses the adapter created through createAdapter, and opens the detail screen with the
        // tapped entity's id.
        adapter.setClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                NoticeDetailActivity.start(currentActivity, adapter.getItem(position)
                        .getId());
            }
        });
    }

    @Override
    public void onViewReady() {
        // The popup and presenter are created before the loads start, since both the loads and
        // setFooterTheEnd use them.
        filterPopup = new FilterPopup(currentActivity);
        filterPopup.setListener(this);
        presenter = new NoticePresenter(this);
        loadCities();
        loadNoticeTypes();
        fillAuditionOptions();
    }

    @Override
    protected BaseRecycleAdapter createAdapter() {
        return getNoticeAdapter();
    }
}
