/*
 * Shows a paged, filterable list of skills, using BaseListActivity's refresh and load-more flow
 * with SkillAdapter as the row adapter. onViewReady builds the FilterPopup and SkillSellPresenter,
 * then fetches cities and industry types and reads the order options from resources. Each filter
 * header opens its popup only once its option list is non-empty. A choice comes back through
 * onFilterChanged, which relabels the header and refreshes, and getRequestParams turns the popup's
 * current selections into subtype, citystr and order parameters next to limit and page. Results
 * replace the list on refresh or are appended on load-more, and an EventBus event from
 * SkillSellFragment triggers a refresh.
 */
package com.selvonia.drama.mvp.main.home.skill;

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
import com.selvonia.drama.data.local.Industry;
import com.selvonia.drama.data.local.NoticeType;
import com.selvonia.drama.data.local.SkillItem;
import com.selvonia.drama.data.local.SkillList;
import com.selvonia.drama.data.local.UserManager;
import com.selvonia.drama.data.remote.AllCityData;
import com.selvonia.drama.data.remote.IndustryList;
import com.selvonia.drama.mvp.main.home.notice.FilterPopup;
import com.selvonia.drama.mvp.personalcenter.skillsell.SkillSellPresenter;
import com.selvonia.drama.mvp.personalcenter.skillsell.SkillSellContract.SkillSellPresenterContract;
import com.selvonia.drama.mvp.personalcenter.skillsell.SkillSellContract.SkillSellView;
import com.selvonia.drama.mvp.personalcenter.skillsell.createskill.CreateSkillActivity;
import com.selvonia.drama.mvp.personalcenter.skillsell.skilldetail.SkillDetailActivity;
import com.selvonia.drama.mvp.search.SearchActivity;
import com.selvonia.drama.net.callback.ResponseCallback;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;
import com.selvonia.drama.ui.adapter.base.BaseRecycleAdapter;
import com.selvonia.drama.utils.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 技能广场列表
 */

public class SkillListActivity extends BaseListActivity<SkillList> implements
        FilterPopup.FilterListener,SkillSellView{
    private RelativeLayout filterAddressLayout;
    private RelativeLayout filterTypeLayout;
    private RelativeLayout filterAuditionLayout;
    private SkillAdapter skillAdapter;

    private List<SkillItem> skillItems = new ArrayList<>();
    /**
     * These hold the options for the three popups. They stay empty until loaded, and while empty
     * the matching header tap does nothing.
     */
    private List<City> cities = new ArrayList<>();
    private List<NoticeType> noticeTypes = new ArrayList<>();
    private List<String> auditionOptions = new ArrayList<>();
    /**
     * Header labels are indexed 0 address, 1 type, 2 order. These indices match the filterType
     * values in onFilterChanged and the arguments to updateFilterColors and updateFilterArrows.
     */
    private List<TextView> filterTextViews = new ArrayList<>();

    private TextView filterAddressText;
    private TextView filterTypeText;
    private TextView filterAuditionText;
    private FilterPopup filterPopup;
    private LinearLayout filterLayout;
    /**
     * Current page number, copied from the subscriber in createCall and sent as the page
     * parameter.
     */
    private int page;
    private SkillSellPresenter presenter;

    /**
     * Copies the app_skill_right_type string array, in resource order, into auditionOptions, which
     * the order header hands to showOrderPopup.
     */
    private void loadAuditionOptions() {
        String[] typeSubs = getResources().getStringArray(R.array.app_skill_right_type);
        for (int i1 = 0; i1 < typeSubs.length; i1++) {
            String type = typeSubs[i1];
            auditionOptions.add(type);
        }
    }

    /**
     * Fetches all cities through the presenter. Only a response with code 0 replaces the cached
     * list, and onError leaves it untouched, so the address header stays inert until a load
     * succeeds.
     */
    private void loadCities() {
        presenter.getAllCities(new ResultSubscriber(new ResponseCallback() {
            public void onCitiesLoaded(String id, AllCityData allCityData) {
                if (allCityData.getCode() == 0) {
                    cities.clear();
                    cities.addAll(allCityData.getList());
                }
            }

            public void onError(String s, String s1) {
            }

            // The payload is cast to AllCityData and routed to onCitiesLoaded.
            public void onSuccess(String s, Object object) {
                onCitiesLoaded(s, (AllCityData) object);
            }
        }, null));
    }

    @Override
    public boolean isAutoRefresh() {
        return true;
    }

    /**
     * Fetches industry types with the argument "5" and converts each Industry into a NoticeType
     * carrying the same value and id.
     */
    void loadIndustries() {
        presenter.getIndustries(new ResultSubscriber(new ResponseCallback() {
            public void onIndustriesLoaded(String id, IndustryList allNoticeTypeData) {
                if (allNoticeTypeData.getCode() == 0) {
                    noticeTypes.clear();
                    for(int i1 = 0; i1<allNoticeTypeData.getList().size(); i1++){
                        Industry industry = allNoticeTypeData.getList().get(i1);
                        NoticeType noticeType = new NoticeType();
                        noticeType.setValue(industry.getValue());
                        noticeType.setId(industry.getId());
                        noticeTypes.add(noticeType);
                    }
                    // An "all" entry with id "0" is inserted at index 0. For example, four
                    // industries become five options with "all" first.
                    NoticeType noticeType = new NoticeType();
                    noticeType.setValue(getString(R.string.app_all_notice));
                    noticeType.setId("0");
                    noticeTypes.add(0,noticeType);
                } else {
                    // A non-zero code re-issues the same request at once, while a transport error
                    // ends in the empty onError instead.
                    loadIndustries();
                }
            }

            public void onError(String s, String s1) {
            }

            public void onSuccess(String s, Object object) {
                onIndustriesLoaded(s, (IndustryList) object);
            }
        }, null),"5");
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<>();
        // Each active filter adds its parameter and recolors the headers. Because
        // updateFilterColors highlights one index and grays the rest, the last matching filter
        // wins: with both city and order set, only the order header stays highlighted. A type id
        // of "0" is the "all" entry from loadIndustries.
        if (StringUtils2.isNotEmpty(filterPopup.getTypeId()) || "0".equals(filterPopup.getTypeId())) {
            params.put("subtype", filterPopup.getTypeId());
            updateFilterColors(1);
        }
        if (StringUtils2.isNotEmpty(filterPopup.getCity())) {
            params.put("citystr", filterPopup.getCity());
            updateFilterColors(0);
        }
        if (filterPopup.getOrderIndex() != -1) {
            // The popup index is zero-based but the request sends it one-based, so index 0 becomes
            // order "1". An index of -1 means no order was chosen, and the parameter is omitted.
            params.put("order", String.valueOf(filterPopup.getOrderIndex() + 1));
            updateFilterColors(2);
        }
        // Page size is fixed at 20 items.
        params.put("limit", "20");
        params.put("page", String.valueOf(page));
        return params;
    }
    @Override
    protected RetrofitRequest<SkillList> createCall(ResultSubscriber requestSubscriber) {
        // The page is kept in a field so that getRequestParams can send it.
        page = requestSubscriber.getPage();
        return presenter.getSkillList(requestSubscriber);
    }
    @Override
    public void onFilterChanged(int filterType, String result) {
        // A filterType of -1 skips relabeling but still refreshes.
        if (filterType != -1) {
            switch (filterType) {
                case 0: // address
                    // Picking the all-cities option restores the default address label instead of
                    // showing the option's text.
                    if (result.equals(getString(R.string.app_all_cities))) {
                        filterAddressText.setText(R.string.app_notice_filter_address);
                    } else {
                        filterAddressText.setText(result);

                    }
                    break;
                case 1: // type
                    // The type label falls back to the default when the popup holds no type name.
                    if (!StringUtils2.isNotEmpty(filterPopup.getType())) {
                        filterTypeText.setText(R.string.app_notice_filter_type);
                    } else {
                        filterTypeText.setText(result);
                    }
                    break;
                case 2: // audition
                    filterAuditionText.setText(result);
                    break;
            }
        }
        // updateFilterColors runs after onRefresh, so the chosen header ends up highlighted.
        // Passing -1 to updateFilterArrows matches no index and turns every arrow back down now
        // that the popup has closed.
        onRefresh();
        updateFilterColors(filterType);
        updateFilterArrows(-1);
    }
    @Override
    protected void onDataLoaded(SkillList skillList) {
        // Responses with a non-zero code are ignored. On refresh the list is replaced, and on
        // load-more a null or empty page calls setNoMoreData instead of appending.
        if (skillList.getCode() == 0) {
            if (requestHelper.isRefresh()) {
                skillAdapter.setItems(skillList.getList());
            } else {
                if (skillList.getList() != null && skillList.getList().size() != 0) {
                    skillAdapter.addItems(skillList.getList());
                } else {
                    setNoMoreData();
                }
            }
        }
    }

    public void attachView(SkillSellPresenterContract presenterContract) {

    }
    @Override
    public void showSkillItems(List<SkillItem> items) {

    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_noticelist;
    }

    /**
     * Colors the header at index exception with the accent color and all other headers gray. A
     * value outside 0 to 2, such as -1, grays all three.
     */
    public void updateFilterColors(int exception) {
        for (int i = 0; i < filterTextViews.size(); i++) {
            if (i == exception) {
                filterTextViews.get(i).setTextColor(Color.parseColor("#78c9cc"));
            } else {
                filterTextViews.get(i).setTextColor(Color.parseColor("#666666"));
            }
        }
    }

    @Override
    public void initView() {
        // super.initView runs first. The EventBus registration is guarded because EventBus rejects
        // registering the same subscriber twice.
        super.initView();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        findViews();
        setTitle2(R.string.app_skill);
        getRightImage().setVisibility(View.VISIBLE);
        setRightImageResource(R.mipmap.ic_dyn_edit);
        setRightOneImageResource(R.mipmap.ic_search_all_icon);
        filterAddressLayout = (RelativeLayout) findViewById(R.id.rl_notice_filter_address);
        filterTypeLayout = (RelativeLayout) findViewById(R.id.rl_notice_filter_type);
        filterAuditionLayout = (RelativeLayout) findViewById(R.id.rl_notice_filter_audition);
        filterAddressText = (TextView) findViewById(R.id.tv_filter_address);
        filterTypeText = (TextView) findViewById(R.id.tv_filter_type);
        filterAuditionText = (TextView) findViewById(R.id.tv_filter_audition);
        filterLayout = (LinearLayout) findViewById(R.id.ll_filter);
        // The list is cleared before adding, so after this method it holds exactly the three
        // headers in index order.
        filterTextViews.clear();
        filterTextViews.add(filterAddressText);
        filterTextViews.add(filterTypeText);
        filterTextViews.add(filterAuditionText);
        // The order header starts with a default label rather than empty text.
        filterAuditionText.setText(R.string.app_invitation_filter_new_send);
    }

    /**
     * Uses the same indexing as updateFilterColors: the open filter gets the up arrow and the
     * others get the down arrow. Bounds come from each drawable's minimum size because
     * setCompoundDrawables draws nothing without bounds.
     */
    public void updateFilterArrows(int exception) {
        for (int i = 0; i < filterTextViews.size(); i++) {
            Drawable upDrawable = getResources().getDrawable(R.mipmap.ic_top_array);
            Drawable downDrawable = getResources().getDrawable(R.mipmap.ic_down_gay);
            upDrawable.setBounds(0, 0, upDrawable.getMinimumWidth(), upDrawable.getMinimumHeight());
            downDrawable.setBounds(0, 0, downDrawable.getMinimumWidth(), downDrawable.getMinimumHeight());
            if (i == exception) {
                filterTextViews.get(i).setCompoundDrawables(null, null, upDrawable, null);
            } else {
                filterTextViews.get(i).setCompoundDrawables(null, null, downDrawable, null);
            }
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.rl_notice_filter_address:{
                // Each filter tap turns that header's arrow up and opens its popup, but only when
                // its options have already loaded.
                if (cities.size() != 0) {
                    updateFilterArrows(0);
                    filterPopup.showCityPopup(cities, filterLayout);
                }
            }
            break;
            case R.id.rl_notice_filter_type:{
                if (noticeTypes.size() != 0) {
                    updateFilterArrows(1);
                    filterPopup.showTypePopup(noticeTypes, filterLayout);
                }}
            break;
            case R.id.rl_notice_filter_audition:{
                if (auditionOptions.size() != 0) {
                    updateFilterArrows(2);
                    filterPopup.showOrderPopup(auditionOptions, filterLayout);
                }
            }
            break;
            // The right image leads either to CreateSkillActivity or to the complete-info dialog,
            // depending on UserManager.isCompleteInfo.
            case R.id.iv_right:{
                //创建技能
                if (!UserManager.getInstance().isCompleteInfo()) {
                    jump(CreateSkillActivity.class);
                } else {
                    UserManager.getInstance().showCompleteInfoDialog(currentActivity);
                }
            }
            break;
            case R.id.iv_right_one:{//搜索
                // Opens search with type argument 5 and an empty string.
                SearchActivity.startSearch(currentActivity, 5, "");
            }
            break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onContentReady() {
        filterAddressLayout.setOnClickListener(this);
        filterTypeLayout.setOnClickListener(this);
        filterAuditionLayout.setOnClickListener(this);
        getRightImage().setOnClickListener(this);

        // A row tap looks up the item at that position and opens its detail screen by id.
        skillAdapter.setClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                SkillItem item = skillAdapter.getItem(position);
                SkillDetailActivity.start(currentActivity,item.getId());
            }
        });
    }

    @Override
    public void onViewReady() {
        // filterPopup must exist before any request, since getRequestParams reads it. The
        // presenter must exist before loadCities and loadIndustries, which call it.
        filterPopup = new FilterPopup(currentActivity);
        filterPopup.setFilterListener(this);
        presenter = new SkillSellPresenter(this);
        loadCities();
        loadIndustries();
        loadAuditionOptions();
    }
    @Override
    protected BaseRecycleAdapter<?> createAdapter() {
        // Created once with a null list and reused afterwards; onDataLoaded fills it later.
        if (skillAdapter == null) {
            skillAdapter = new SkillAdapter(currentActivity,null);
        }
        return skillAdapter;
    }

    @Override
    public void setPresenter(Object presenter) {
        this.attachView((SkillSellPresenterContract) presenter);
    }
    /**
     * Delivered on the main thread. Only events whose class name is SkillSellFragment trigger a
     * refresh, and a null class name throws NullPointerException.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateData(EventBase eventBase) {
        //更新数据
        if (eventBase.getClassName().equals("SkillSellFragment")) {
            onRefresh();
        }
    }
}
