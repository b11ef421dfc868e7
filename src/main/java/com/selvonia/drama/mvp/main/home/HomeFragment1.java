/*
 * Builds the home screen as a list fragment whose content sits almost entirely in one header view:
 * top and ad banners, a recommendation tab strip with a picture gallery, and horizontal carousels
 * for platform items, hot groups, hot posts, companies, special topics and new activities, plus a
 * schedule link. createHeaderView inflates that header, finds its views and creates the presenter,
 * and loadData then attaches an adapter to each carousel once. Both must have run before
 * createCall, because createCall uses the presenter and the load callbacks use the adapters.
 * createCall starts one request per section and returns the top banner request, whose result the
 * base class delivers to onDataLoaded. Each section callback, on a zero code, refills that
 * section's list in place or hands the platform adapter its items, then notifies the adapter. A
 * scroll listener fades the title bar in as the list moves down, and click handlers open detail or
 * web screens chosen by each item's flag or type string.
 */
package com.selvonia.drama.mvp.main.home;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseListFragment;
import com.selvonia.drama.data.entity.NoResult;
import com.selvonia.drama.data.entity.Platform;
import com.selvonia.drama.mvp.model.entity.CompanyEntity;
import com.selvonia.drama.data.local.HomeBanner;
import com.selvonia.drama.data.local.HomeHotDynamic;
import com.selvonia.drama.data.local.HomeHotGroup;
import com.selvonia.drama.data.local.HomeNewActivityEntity;
import com.selvonia.drama.data.local.HomeReTab;
import com.selvonia.drama.data.local.HomeSpecialTopic;
import com.selvonia.drama.data.local.NoticeEntity;
import com.selvonia.drama.mvp.model.entity.WebViewEntity;
import com.selvonia.drama.data.remote.CompanyData;
import com.selvonia.drama.data.remote.HomeBannerData;
import com.selvonia.drama.data.remote.HomeHotDynamicData;
import com.selvonia.drama.data.remote.HomeHotGroupData;
import com.selvonia.drama.data.remote.HomeNewActiivtyData;
import com.selvonia.drama.data.remote.HomeRecommendData;
import com.selvonia.drama.data.remote.HomeSpecialTopicData;
import com.selvonia.drama.mvp.main.dynamic.detail.DetailDynamicActivity;
import com.selvonia.drama.mvp.main.home.homeactivityinfo.HomeActivityInfoActivity;
import com.selvonia.drama.mvp.main.home.invitation.InvitationListActivity;
import com.selvonia.drama.mvp.main.home.invitation.invitationdetail.InvitationDetailActivity;
import com.selvonia.drama.mvp.main.home.notice.NoticeListActivity;
import com.selvonia.drama.mvp.main.home.notice.noticedetail.NoticeDetailActivity;
import com.selvonia.drama.mvp.main.home.skill.SkillListActivity;
import com.selvonia.drama.mvp.message.add.group.details.GroupDetailsActivity;
import com.selvonia.drama.mvp.ui.activity.PersonalActivity;
import com.selvonia.drama.mvp.personalcenter.skillsell.skilldetail.SkillDetailActivity;
import com.selvonia.drama.mvp.search.SearchActivity;
import com.selvonia.drama.mvp.web.BannerActivityInfoActivity;
import com.selvonia.drama.mvp.web.CompanyHomeWebActivity;
import com.selvonia.drama.mvp.ui.activity.WebViewActivity;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.ResultCallback;
import com.selvonia.drama.net.retrofit.RetrofitRequest;
import com.selvonia.drama.ui.adapter.base.BaseRecycleAdapter;
import com.selvonia.drama.ui.adapter.base.BaseRecycleViewHolder;
import com.selvonia.drama.ui.widget.ExRelativeLayout;
import com.selvonia.drama.ui.widget.GridSpacingItemDecoration;
import com.selvonia.drama.ui.widget.NameView;
import com.selvonia.drama.utils.DensityUtils;
import com.selvonia.drama.utils.ImageLoader2;
import com.selvonia.drama.utils.LogUtils;
import com.selvonia.drama.utils.StringUtils2;
import com.selvonia.drama.utils.date.DateUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * Acts as the home tab's view for the presenter contract. Refresh, paging and header placement
 * come from BaseListFragment, and this class fills in its hooks: createAdapter, createCall,
 * onDataLoaded, loadData, initView and getHeaderView.
 */
public class HomeFragment1 extends BaseListFragment implements HomeContract.View {

    /**
     * Created in createHeaderView with this fragment as its view. createCall and most loaders call
     * through it, so they throw a NullPointerException if the header has not been built yet.
     */
    private HomePresenter presenter;

    /**
     * topBanner is filled from the request that createCall returns (argument "3") by way of
     * onDataLoaded. adBanner is filled by loadBanners with argument "12" and is hidden whenever
     * that request reaches onError.
     */
    private Banner topBanner, adBanner;

    private TabLayout tabLayout;
    private ExRelativeLayout erlGallery;
    private TextView tvHomeTitle, tvHomeHotGroupChange, tvHomeCompanyMore, scheduleText;
    private RelativeLayout rlHomeTitle;
    private RecyclerView redRecyclerView, hottestDynamicRecycler, companyRecycler,
            specialTopicRecycler, newActivityRecycler, platformRecycler;

    private HorizontalScrollView hsPhotoGallery;

    /**
     * Carousel adapters are created once in loadData, each given the matching list field below.
     * The load callbacks refresh them with notifyDataChanged after changing that list.
     */
    private BaseRecycleAdapter<HomeHotGroup> redGroupAdapter;
    private BaseRecycleAdapter<HomeHotDynamic> hottestDynamicAdapter;
    private BaseRecycleAdapter<CompanyEntity> companyAdapter;
    private BaseRecycleAdapter<HomeSpecialTopic> specialTopicAdapter;
    private BaseRecycleAdapter<HomeNewActivityEntity> newActivityAdapter;
    /**
     * Declared without a type argument. It is created in loadData with Platform.ListBean items and
     * a null starting list, and it is filled through setItems instead of a shared list field, so
     * readers cast what getItem returns.
     */
    private BaseRecycleAdapter platformAdapter;

    /**
     * These list objects are handed to the adapters in loadData and to the banners in setImages.
     * The loaders update them in place with clear followed by addAll, then notify the widget.
     */
    private List<HomeBanner> topBanners = new ArrayList<>(), adBanners = new ArrayList<>();
    private List<HomeReTab> tabs = new ArrayList<>();
    private List<HomeHotGroup> hotGroups = new ArrayList<>();
    private List<HomeHotDynamic> hotDynamics = new ArrayList<>();
    private List<CompanyEntity> companies = new ArrayList<>();
    private List<HomeSpecialTopic> specialTopics = new ArrayList<>();
    private List<HomeNewActivityEntity> newActivities = new ArrayList<>();
    private LinearLayout ll_newactivity;
    /**
     * Page number sent to the hot group request as a string. It starts at 1 and is changed only by
     * the change button in onClick, which increments it before reloading. Each press therefore
     * asks for the next page, and a reload from createCall keeps the current page rather than
     * going back to 1.
     */
    private int hotGroupPage = 1;

    private View homeLayer;

    /**
     * The base list's own adapter holds an empty NoticeEntity list and its convert binds nothing,
     * so what the user sees comes from the header view that getHeaderView supplies.
     */
    @Override
    protected BaseRecycleAdapter<?> createAdapter() {
        return new BaseRecycleAdapter<NoticeEntity>(getActivity(), R.layout.item_notice, new ArrayList<NoticeEntity>()) {
            @Override
            public void convert(BaseRecycleViewHolder holder, NoticeEntity item, int position) {
            }
        };
    }

    /**
     * Each call starts nine separate section requests, each with its own callback, and then
     * returns the top banner request (argument "3") for the base class to run with its subscriber.
     * Every call to createCall therefore reloads all sections as well as the top banner.
     */
    @Override
    protected RetrofitRequest createCall(ResultCallback.ResultSubscriber subscriber) {

        loadBanners();
        loadPlatforms();
        loadRecommends();
        loadNewActivities();
        loadHotGroups();
        loadHotDynamics();
        loadCompanies();
        loadSpecialTopics();
        loadSchedule();

        return presenter.loadBanners(subscriber, "3");
    }

    /** 接口数据加载 **/
    @Override
    protected void onDataLoaded(Object obj) {
        // obj is the result of the request returned by createCall, so it is expected to be a
        // HomeBannerData; any other type makes this cast throw ClassCastException.
        HomeBannerData data = (HomeBannerData) obj;
        if (data.getCode() == 0 && data != null && data.getCode() == 0) {
            // On a zero code the shared topBanners list is replaced in place, handed to the
            // banner, and autoplay is restarted. Other codes keep the banners already shown.
            topBanners.clear();
            topBanners.addAll(data.getList());
            topBanner.setImages(topBanners);
            topBanner.start();
        }
    }

    @Override
    public void onViewCreated(View createView, Bundle state) {
        // The base setup runs first so that getRecyclerView returns the list before the listener
        // is attached. The base title text is then hidden, leaving the header title bar that the
        // scroll listener recolors.
        super.onViewCreated(createView, state);
        setupScrollListener();

        titleText.setVisibility(View.GONE);

    }

    /**
     * Fades the title bar in as the list scrolls. The listener keeps a running scroll total, maps
     * it to an alpha from 0 to 255 against the bar's bottom edge, and switches to solid resource
     * colors once the total reaches the line_height dimension.
     */
    private void setupScrollListener() {
        getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener(){
            // Running sum, in pixels, of vertical scrolling since the list was last at its top. It
            // lives in this listener instance, so it persists between callbacks and is reset
            // whenever the top is reached.
            int sumDistance = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LogUtils.log("-----------onScrollStateChanged-----------");
                LogUtils.log("newState: " + newState);

                // canScrollVertically(-1) is false when the list cannot move further up, that is,
                // at its top. Resetting the sum there clears drift built up from many dy values.
                // The alpha computed next is 0, so the bar and the title become fully transparent.
                if (!recyclerView.canScrollVertically(-1)) {
                    //已无法向上滑动，表示回到顶部
                    LogUtils.log("底部 ");
                    sumDistance  = 0;

                    /** 根据滑动距离计算透明度(0-255) **/
                    int alpha = (int) (( 1.0f*sumDistance / (rlHomeTitle.getTop() + rlHomeTitle.getMeasuredHeight()) * 255));
                    int bgColor = Color.argb(alpha, 255, 255, 240);
                    int txColor = Color.argb(alpha, 51, 51, 51);
                    rlHomeTitle.setBackgroundColor(bgColor);
                    tvHomeTitle.setTextColor(txColor);
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // RecyclerView reports a positive dy while moving down the list and a negative dy
                // while moving back, so the sum tracks the offset from the top.
                sumDistance += dy;
                LogUtils.log("ty", "dy"+dy+"sumDistance="+sumDistance);
                LogUtils.log("-----------onScrolled-----------");
                LogUtils.log("dx: " + dx);
                LogUtils.log("dy: " + dy);


                // getDimension returns line_height in pixels; at or past it the bar takes solid
                // colors and full text opacity. Below it, a non-negative sum gives a proportional
                // alpha. For example, with the bar's top at 0, a height of 150 px and a sum of 75,
                // alpha is 75 / 150 * 255 = 127. A negative sum matches neither branch and leaves
                // the colors from the last update.
                if (sumDistance >= getActivity().getResources().getDimension(R.dimen.line_height)) {
                    rlHomeTitle.setBackgroundColor(getResources().getColor(R.color.reg_or_log_bg));
                    tvHomeTitle.setTextColor(getResources().getColor(R.color.c_333333));
                    tvHomeTitle.setAlpha(1.0f);
                } else if (sumDistance >= 0) {
                    /** 根据滑动距离计算透明度(0-255) **/
                    int alpha = (int) (( 1.0f*sumDistance / (rlHomeTitle.getTop() + rlHomeTitle.getMeasuredHeight()) * 255));
                    // These are the same base colors as the reset branch, RGB 255,255,240 for the
                    // bar and 51,51,51 for the text, so only the alpha changes as the sum moves.
                    int bgColor = Color.argb(alpha, 255, 255, 240);
                    int txColor = Color.argb(alpha, 51, 51, 51);
                    rlHomeTitle.setBackgroundColor(bgColor);
                    tvHomeTitle.setTextColor(txColor);
                }

            }
        });
    }

    /**
     * Fills the platform carousel. A zero code passes the list to setItems and redraws. Any other
     * code passes the message to onError, whose body is empty, so the carousel keeps its previous
     * items.
     */
    private void loadPlatforms() {
        presenter.loadPlatforms(new ResultCallback.ResultSubscriber(new ResultCallback.ResponseCallback<Platform>(){
            // onData is a plain helper, not an override. onSuccess forwards to it, which keeps the
            // code check in one place.
            public void onData(String tag, Platform platform) {
                if (platform.getCode() == 0) {
                    platformAdapter.setItems(platform.getList());
                    platformAdapter.notifyDataChanged();
                    return;
                }
                onError(tag, platform.getMsg());
            }

            @Override
            public void onSuccess(String tag, Platform result) {
                onData(tag, result);
            }

            @Override
            public void onError(String tag, String errMsg) {

            }
        }, null));
    }

    private void loadSpecialTopics() {
        // On a zero code, special topics replace the contents of specialTopics and the row is
        // redrawn. Other codes and request errors change nothing, so the previous topics stay on
        // screen.
        presenter.loadSpecialTopics(new ResultCallback.ResultSubscriber(new ResultCallback.ResponseCallback<HomeSpecialTopicData>() {
            public void onData(String tag, HomeSpecialTopicData data) {
                if (data.getCode() == 0) {
                    specialTopics.clear();
                    specialTopics.addAll(data.getList());
                    specialTopicAdapter.notifyDataChanged();
                }
            }

            @Override
            public void onSuccess(String tag, HomeSpecialTopicData result) {
                onData(tag, result);
            }

            @Override
            public void onError(String tag, String errMsg) {

            }
        }, null));
    }

    private void loadHotDynamics() {
        // Hot posts follow the same replace-and-notify pattern. Non-zero codes are sent to
        // onError, which is empty, so the old cards remain.
        presenter.loadHotDynamics(new ResultCallback.ResultSubscriber(new ResultCallback.ResponseCallback<HomeHotDynamicData>() {
            public void onData(String tag, HomeHotDynamicData data) {
                if (data.getCode() == 0) {
                    hotDynamics.clear();
                    hotDynamics.addAll(data.getList());
                    hottestDynamicAdapter.notifyDataChanged();
                } else {
                    onError(tag, data.getMsg());
                }
            }

            @Override
            public void onSuccess(String tag, HomeHotDynamicData result) {
                onData(tag, result);
            }

            @Override
            public void onError(String tag, String errMsg) {

            }
        }, null));
    }

    private void loadCompanies() {
        // Companies are refreshed only on a zero code. Other codes make no call at all, and
        // transport errors reach the empty onError.
        presenter.loadCompanies(new ResultCallback.ResultSubscriber<CompanyData>(new ResultCallback.ResponseCallback<CompanyData>() {
            public void onData(String tag, CompanyData data) {
                if (data.getCode() == 0) {
                    companies.clear();
                    companies.addAll(data.getList());
                    companyAdapter.notifyDataChanged();
                }
            }

            @Override
            public void onSuccess(String tag, CompanyData result) {
                onData(tag, result);
            }

            @Override
            public void onError(String tag, String errMsg) {

            }
        }, null));
    }

    private void loadNewActivities() {
        // Controls the visibility of the whole new-activity section. An empty list hides
        // ll_newactivity but leaves newActivities as it was. A non-empty list shows the section
        // and replaces the items.
        presenter.loadNewActivities(new ResultCallback.ResultSubscriber(new ResultCallback.ResponseCallback<HomeNewActiivtyData>() {
            public void onData(String tag, HomeNewActiivtyData data) {
                if (data.getCode() == 0) {
                    if(data.getList().size() == 0){
                        ll_newactivity.setVisibility( View.GONE);
                    }else{
                        ll_newactivity.setVisibility(View.VISIBLE);
                        newActivities.clear();
                        newActivities.addAll(data.getList());
                        newActivityAdapter.notifyDataChanged();
                    }
                } else {
                    onError(tag, data.getMsg());
                }
            }

            @Override
            public void onSuccess(String tag, HomeNewActiivtyData result) {
                onData(tag, result);
            }

            @Override
            public void onError(String tag, String errMsg) {

            }
        }, null));
    }

    private void loadRecommends() {
        // Fetches recommendations without a tab type. style becomes the tab list, the tab strip is
        // rebuilt from it, and the returned list goes to the gallery.
        presenter.loadRecommends(new ResultCallback.ResultSubscriber(new ResultCallback.ResponseCallback<HomeRecommendData>() {
            public void onData(String tag, HomeRecommendData data) {
                if (data.getCode() == 0) {
                    tabs.clear();
                    tabs.addAll(data.getStyle());
                    setupTabs();
                    erlGallery.setSize(data.getList());
                } else {
                    onError(tag, data.getMsg());
                }
            }

            @Override
            public void onSuccess(String tag, HomeRecommendData result) {
                onData(tag, result);
            }

            @Override
            public void onError(String tag, String errMsg) {

            }
        }, null));
    }

    private void loadHotGroups() {
        // Requests the page held in hotGroupPage. A success replaces the shown groups with that
        // page rather than appending to them.
        presenter.loadHotGroups(new ResultCallback.ResultSubscriber<HomeHotGroupData>(new ResultCallback.ResponseCallback<HomeHotGroupData>() {
            public void onData(String tag, HomeHotGroupData data) {
                if (data.getCode() == 0) {
                    hotGroups.clear();
                    hotGroups.addAll(data.getList());
                    redGroupAdapter.notifyDataChanged();
                } else {
                    onError(tag, data.getMsg());
                }
            }

            @Override
            public void onSuccess(String tag, HomeHotGroupData result) {
                onData(tag, result);
            }

            @Override
            public void onError(String tag, String errMsg) {

            }
        }, null), hotGroupPage +"");
    }

    /** 加载广告banner **/
    private void loadBanners() {
        // Fills the ad banner from the request with argument "12". The banner is shown only when
        // the code is zero and the list is non-null and non-empty. Any other outcome, including a
        // zero code with an empty list, goes through onError, which hides the banner.
        presenter.loadBanners(new ResultCallback.ResultSubscriber<HomeBannerData>(new ResultCallback.ResponseCallback<HomeBannerData>() {
            public void onData(String tag, HomeBannerData data) {
                if (data.getCode() == 0 && data.getList() != null && data.getList().size() != 0) {
                    adBanner.setVisibility(View.VISIBLE);
                    adBanners.clear();
                    adBanners.addAll(data.getList());
                    adBanner.setImages(adBanners);
                    adBanner.start();
                } else {
                    onError(tag, data.getMsg());
                }
            }

            @Override
            public void onSuccess(String tag, HomeBannerData result) {
                onData(tag, result);
            }

            @Override
            public void onError(String tag, String errMsg) {
                adBanner.setVisibility(View.GONE);
            }
        }, null), "12" );
    }

    private void setupTabs() {
        // Rebuilds every tab from tabs and styles index 0 as selected inside the loop itself. The
        // selection listener is attached only after all tabs are added, so it would not style that
        // first tab.
        tabLayout.removeAllTabs();
        for (int i = 0; i < tabs.size(); i++) {
            // Each tab gets its own custom view whose tag holds its HomeReTab, so the listener can
            // recover the tab data from the view alone.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_tab, null);
            final HomeReTab tab = tabs.get(i);
            TextView tvTabText = (TextView) view.findViewById(R.id.tv_tab_text);
            if (i == 0) {
                tvTabText.setTextColor(Color.parseColor("#333333"));
                tvTabText.getPaint().setFakeBoldText(true);
            }
            tvTabText.setText(tab.getTitle());
            view.setTag(tab);
            if (i == 0) {
                view.findViewById(R.id.view_round).setVisibility(View.VISIBLE);
            }
            TabLayout.Tab tabItem = tabLayout.newTab();
            tabItem.setCustomView(view);
            tabLayout.addTab(tabItem);
        }
        // A selected tab turns dark and bold, shows its round marker and loads its own
        // recommendations. An unselected tab turns grey and plain and hides the marker.
        // Reselecting does nothing, so tapping the current tab does not reload it.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tabItem) {
                View view = tabItem.getCustomView();
                final HomeReTab tab = (HomeReTab) view.getTag();
                TextView tvTabText = (TextView) view.findViewById(R.id.tv_tab_text);
                view.findViewById(R.id.view_round).setVisibility(View.VISIBLE);
                tvTabText.setTextColor(Color.parseColor("#333333"));
                tvTabText.getPaint().setFakeBoldText(true);
                loadTabRecommends(tab, tabItem.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tabItem) {
                TextView tvTabText = (TextView) tabItem.getCustomView().findViewById(R.id.tv_tab_text);
                tvTabText.setTextColor(Color.parseColor("#787878"));
                tvTabText.getPaint().setFakeBoldText(false);
                tabItem.getCustomView().findViewById(R.id.view_round).setVisibility(View.GONE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tabItem) {

            }
        });
        tabLayout.getTabAt(0).select();
    }

    /**
     * Loads recommendations for one tab by its type string. On success the gallery first receives
     * the tab's index and data and then the list. The horizontal scroller returns to x = 0 so that
     * the new set starts at its first picture.
     */
    private void loadTabRecommends(HomeReTab tab, final int position) {
        presenter.loadRecommends(new ResultCallback.ResultSubscriber(new ResultCallback.ResponseCallback<HomeRecommendData>() {
            public void onData(String tag, HomeRecommendData data) {

                if (data.getCode() == 0) {
                    erlGallery.setPosition(position);
                    erlGallery.setType(tab);
                    erlGallery.setSize(data.getList());
                    hsPhotoGallery.smoothScrollTo(0, 0);
                } else {
                    onError(tag, data.getMsg());
                }
            }

            @Override
            public void onSuccess(String tag, HomeRecommendData result) {
                onData(tag, result);
            }

            @Override
            public void onError(String tag, String errMsg) {

            }
        }, null), tab.getType());
    }

    /**
     * Configures the top banner: images load through GlideImageLoader, a circle indicator sits in
     * the center, and pages change every 5000 ms. A click maps the banner's flag to a screen. "10"
     * opens notice detail by tid and "11" invitation detail by tid. "6" opens the banner activity
     * page with its content, "5" a web view with its URL and flag, and "12" skill detail by tid.
     * Any other flag opens nothing.
     */
    private void initTopBanner() {
        topBanner.setImageLoader(new GlideImageLoader());
        topBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        topBanner.setIndicatorGravity(BannerConfig.CENTER);
        topBanner.setDelayTime(5000);
        topBanner.setBannerAnimation(com.youth.banner.b.g);
        topBanner.setOnBannerListener(new com.youth.banner.listener.OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // position indexes topBanners, the same list passed to setImages, so it matches
                // the clicked page as long as the list has not been refilled since it was shown.
                final HomeBanner banner = topBanners.get(position);
                if("10".equals(banner.getFlag())){
                    NoticeDetailActivity.start(getActivity(), banner.getTid() );
                }else if("6".equals(banner.getFlag())){
                    BannerActivityInfoActivity.start(getActivity(), banner.getContent());
                }else if("11".equals(banner.getFlag())){
                    InvitationDetailActivity.start(getActivity(), banner.getTid()) ;
                }else if("5".equals(banner.getFlag())){
                    WebViewEntity data = new WebViewEntity();
                    data.setUrl(banner.getUrl());
                    data.setFlag(banner.getFlag());
                    WebViewActivity.start(getActivity(), data);
                }else if("12".equals(banner.getFlag())){
                    SkillDetailActivity.start(getActivity(), banner.getTid());
                }
                // The click report is sent on every click, even when no screen opened, with the
                // banner id and "0". Its result and errors are ignored.
                new RetrofitRequest<NoResult>() {
                    @Override
                    public Observable getObservable(ApiService apiService) {
                        return apiService.reportBannerClick(banner.getId(), "0");
                    }

                    @Override
                    public Subscriber getSubscriber() {
                        return new ResultCallback.ResultSubscriber<NoResult>(new ResultCallback.ResponseCallback<NoResult>(){
                            @Override
                            public void onSuccess(String tag, NoResult result) {

                            }

                            @Override
                            public void onError(String tag, String errMsg) {

                            }
                        }, null);
                    }
                }.perform();
            }
        });
    }

    private void initAdBanner() {
        // Uses the same click routing and reporting as the top banner, but reads adBanners and
        // puts the indicator on the right.
        adBanner.setImageLoader(new GlideImageLoader());
        adBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        adBanner.setIndicatorGravity(BannerConfig.RIGHT);
        adBanner.setDelayTime(5000);
        adBanner.setBannerAnimation(com.youth.banner.b.g);
        adBanner.setOnBannerListener(new com.youth.banner.listener.OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                final HomeBanner banner = adBanners.get(position);
                if("10".equals(banner.getFlag())){
                    NoticeDetailActivity.start(getActivity(), banner.getTid() );
                }else if("6".equals(banner.getFlag())){
                    BannerActivityInfoActivity.start(getActivity(), banner.getContent());
                }else if("11".equals(banner.getFlag())){
                    InvitationDetailActivity.start(getActivity(), banner.getTid()) ;
                }else if("5".equals(banner.getFlag())){
                    WebViewEntity data = new WebViewEntity();
                    data.setUrl(banner.getUrl());
                    data.setFlag(banner.getFlag());
                    WebViewActivity.start(getActivity(), data);
                }else if("12".equals(banner.getFlag())){
                    SkillDetailActivity.start(getActivity(), banner.getTid());
                }
                new RetrofitRequest<NoResult>() {
                    @Override
                    public Observable getObservable(ApiService apiService) {
                        return apiService.reportBannerClick(banner.getId(), "0");
                    }

                    @Override
                    public Subscriber getSubscriber() {
                        return new ResultCallback.ResultSubscriber<NoResult>(new ResultCallback.ResponseCallback<NoResult>(){
                            @Override
                            public void onSuccess(String tag, NoResult result) {

                            }

                            @Override
                            public void onError(String tag, String errMsg) {

                            }
                        }, null);
                    }
                }.perform();
            }
        });
    }

    @Override
    protected void loadData() {

        // The null check on platformAdapter makes this block run only once. Later loadData calls
        // therefore do not add more item decorations or replace adapters whose lists the load
        // callbacks are updating.
        if (platformAdapter == null) {

            platformAdapter = new BaseRecycleAdapter<Platform.ListBean>(activity, R.layout.adapter_platform, null) {
                @Override
                public void convert(BaseRecycleViewHolder holder, Platform.ListBean item, int position) {
                    holder.setText(R.id.tv_title, item.getTitle());
                    holder.setText(R.id.tv_address, item.getCity());
                    holder.setText(R.id.tv_company, item.getAddress());

                    // A fixed suffix is appended to the item's image URL before it is loaded.
                    ImageLoader2.getInstance().display(activity, (ImageView) holder.findView(R.id.rounded_view_image), item.getImage() + "-m7");
                }
            };

            platformRecycler.addItemDecoration(new GridSpacingItemDecoration(13, 0));
            platformRecycler.setAdapter(platformAdapter);
            platformAdapter.setClickListener(new BaseRecycleAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // getItem on the raw adapter returns an untyped item, hence the cast. Type "1"
                    // opens notice detail, "2" invitation detail and "3" skill detail, all by id;
                    // other types do nothing.
                    Platform.ListBean bean = (Platform.ListBean) platformAdapter.getItem(position);
                    String type = bean.getType();
                    if (type.equals("1")) {
                        // 通告
                        NoticeDetailActivity.start(activity, bean.getId());
                    } else if (type.equals("2")) {
                        // 邀约
                        InvitationDetailActivity.start(activity, bean.getId());
                    } else if (type.equals("3")) {
                        // 技能
                        SkillDetailActivity.start(activity, bean.getId());
                    }
                }
            });

            redRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            // Hot group cards. Both margin branches assign a value because recycled holders keep
            // their old layout params; otherwise a card first bound at position 0 would carry its
            // 24 into later positions. These margins are raw pixels, not dp.
            redGroupAdapter = new BaseRecycleAdapter<HomeHotGroup>(getActivity(), R.layout.item_red_group, hotGroups) {
                @Override
                public void convert(BaseRecycleViewHolder holder, final HomeHotGroup item, int position) {
                    LinearLayout llHomeGroup = (LinearLayout) holder.findView(R.id.ll_home_group);
                    RecyclerView.LayoutParams lpParams = (RecyclerView.LayoutParams)llHomeGroup.getLayoutParams();
                    if(position == 0) {
                        lpParams.leftMargin = 24 ;
                    }else{
                        lpParams.leftMargin = 16 ;
                    }
                    llHomeGroup.setLayoutParams(lpParams);


                    ImageView ivHead = (ImageView) holder.findView(R.id.iv_flirt_head);
                    holder.setText(R.id.tv_flirt_name, item.getName());
                    // Fills the app_people_num format string with the group's member count.
                    holder.setText(R.id.tv_type, String.format(getString(R.string.app_people_num), item.getNum()));
                    ImageLoader2.getInstance().display(getActivity(), ivHead, item.getLogo());
                    // The join button and the avatar both open the group's detail screen with the
                    // same arguments.
                    holder.findView(R.id.tv_apply_group).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            GroupDetailsActivity.launch(getActivity(), item.getGroupid(), 1);
                        }
                    });
                    ivHead.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            GroupDetailsActivity.launch(getActivity(), item.getGroupid(), 1);
                        }
                    });
                }
            };
            redRecyclerView.setAdapter(redGroupAdapter);

            hottestDynamicRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            // Hot post cards bind a first-card margin, the author name with level and VIP badges,
            // type, text, time, counts and the picture or video frame. The author avatar and the
            // whole card are separate click targets.
            hottestDynamicAdapter = new BaseRecycleAdapter<HomeHotDynamic>(getActivity(), R.layout.item_hottest_dynamic, hotDynamics) {
                @Override
                public void convert(BaseRecycleViewHolder holder, final HomeHotDynamic item, int position) {
                    LinearLayout llHomeDynamic = (LinearLayout) holder.findView(R.id.ll_home_dynamic);
                    final ImageView playImage = (ImageView) holder.findView(R.id.iv_play);

                    RecyclerView.LayoutParams lpParams = (RecyclerView.LayoutParams)llHomeDynamic.getLayoutParams();
                    // The first card gets a 13 dp margin, converted with dp2px; the rest get none.
                    if(position == 0) {
                        lpParams.leftMargin = DensityUtils.dp2px(13) ;
                    }else{
                        lpParams.leftMargin = 0 ;
                    }
                    llHomeDynamic.setLayoutParams(lpParams);

                    final RoundedImageView ivHottestImage = (RoundedImageView) holder.findView(R.id.iv_hottest_dynamci_image);
                    RoundedImageView ivHottestHead = (RoundedImageView) holder.findView(R.id.iv_hottest_head);

                    NameView name = (NameView) holder.findView(R.id.tv_hottest_name);
                    name.setName(item.getName());
                    // Level must be a decimal integer string; anything else makes parseInt throw
                    // NumberFormatException while the card is bound.
                    name.setAddV(Integer.parseInt(item.getLevel()));
                    name.setVip(item.getVip());

                    holder.setText(R.id.tv_hottest_post, item.getType());
                    holder.setText(R.id.tv_dynamic_content, item.getText());
                    // Time is formatted with DateUtils only when the value is present.
                    if(StringUtils2.isNotEmpty(item.getTime())){
                        holder.setText(R.id.tv_hottest_time, DateUtils.formatTime(item.getTime()));
                    }

                    holder.setText(R.id.tv_hottest_praise, item.getAnum());
                    holder.setText(R.id.tv_hottest_comment, item.getCnum());

                    // When a post has both an image and a video, the video frame request comes
                    // second on the same view, so the frame replaces the picture. The frame
                    // address is the video URL plus a fixed query suffix.
                    if(StringUtils2.isNotEmpty(item.getImage())){
                        ImageLoader2.getInstance().display(getActivity(), ivHottestImage, item.getImage());
                    }
                    if(StringUtils2.isNotEmpty(item.getVideo())) {
                        ImageLoader2.getInstance().display(getActivity(), ivHottestImage, item.getVideo() + "?vframe/jpg/offset/1");
                    }

                    // Joining with an empty string turns the image count into text for setText.
                    holder.setText(R.id.tv_photo_count, ""+item.getInum());

                    ImageLoader2.getInstance().display(getActivity(), ivHottestHead, item.getFace());

                    ivHottestHead.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PersonalActivity.start(getActivity(), item.getUid(), "0");
                        }
                    });
                    holder.findView(R.id.ll_home_dynamic).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DetailDynamicActivity.openWithId(getActivity(), item.getId());
                        }
                    });

                    // Both branches set the play icon's visibility, so a holder recycled from a
                    // video post does not keep its icon.
                    if(StringUtils2.isNotEmpty(item.getVideo())){
                        playImage.setVisibility(View.VISIBLE);
                    }else{
                        playImage.setVisibility(View.GONE);
                    }
                }
            };
            hottestDynamicRecycler.setAdapter(hottestDynamicAdapter);

            companyRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            // Company cards show the company's image. A click copies name (into the company
            // field), logo, id and hrefs into a new CompanyEntity and opens the company web page
            // with it.
            companyAdapter = new BaseRecycleAdapter<CompanyEntity>(getActivity(), R.layout.item_company, companies) {
                @Override
                public void convert(BaseRecycleViewHolder holder, final CompanyEntity item, int position) {
                    LinearLayout llHomeCompany = (LinearLayout) holder.findView(R.id.ll_company);
                    RecyclerView.LayoutParams lpParams = (RecyclerView.LayoutParams)llHomeCompany.getLayoutParams();
                    if(position == 0) {
                        lpParams.leftMargin = 24 ;
                    }else{
                        lpParams.leftMargin = 16 ;
                    }
                    llHomeCompany.setLayoutParams(lpParams);

                    RoundedImageView ivFlirtHead = (RoundedImageView) holder.findView(R.id.iv_flirt_head);
                    holder.setText(R.id.tv_flirt_name, item.getName());
                    ImageLoader2.getInstance().display(getActivity(), ivFlirtHead, item.getImage());

                    llHomeCompany.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CompanyEntity webViewEntity = new CompanyEntity();
                            webViewEntity.setCompany(item.getName());
                            webViewEntity.setLogo(item.getLogo());
                            webViewEntity.setId(item.getId());
                            webViewEntity.setHrefs(item.getHrefs());
                            CompanyHomeWebActivity.start(getActivity(), webViewEntity);
                        }
                    });
                }
            };
            companyRecycler.setAdapter(companyAdapter);

            // A one-span GridLayoutManager in horizontal orientation lays the topics out as a
            // single scrolling row.
            specialTopicRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.HORIZONTAL, false));
            specialTopicRecycler.setAdapter(specialTopicAdapter = new BaseRecycleAdapter<HomeSpecialTopic>(getActivity(), R.layout.item_gallery, specialTopics) {
                @Override
                public void convert(BaseRecycleViewHolder holder, final HomeSpecialTopic item, int position) {
                    RelativeLayout rlRoot = (RelativeLayout) holder.findView(R.id.rl_gallery_root);
                    GridLayoutManager.LayoutParams rlRootParam = (GridLayoutManager.LayoutParams)rlRoot.getLayoutParams();
                    // Each topic card is fixed at 171 by 80 dp, converted to pixels. The left
                    // margin is 24 px for the first card and 10 px for the rest, with both
                    // branches set so recycled holders are corrected.
                    rlRootParam.width = DensityUtils.dp2px(171);
                    rlRootParam.height = DensityUtils.dp2px(80);

                    if(position == 0) {
                        rlRootParam.leftMargin = 24 ;
                    }else{
                        rlRootParam.leftMargin = 10 ;
                    }
                    rlRoot.setLayoutParams(rlRootParam);

                    // The shared gallery layout includes a checkbox, which this row hides.
                    holder.findView(R.id.cb_check).setVisibility(View.GONE);
                    RoundedImageView rivGalleryImg = (RoundedImageView) holder.findView(R.id.iv_gallery_image);
                    rivGalleryImg.setCornerRadius(DensityUtils.dp2px(2));
                    ImageLoader2.getInstance().display(getActivity(), rivGalleryImg, item.getImage());
                    rlRoot.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Flags "1", "3" and "4" open notice, skill and invitation detail by
                            // id, and "5" opens a web view by URL. Flags "10", "6", "11" and "12"
                            // use tid or content the way the banners do, but start from the
                            // adapter's context instead of getActivity. Unknown flags do nothing.
                            if("1".equals(item.getFlag())){
                                NoticeDetailActivity.start(getActivity(), item.getId());
                            }else if("3".equals(item.getFlag())){
                                SkillDetailActivity.start(getActivity(), item.getId());
                            }else if("4".equals(item.getFlag())){
                                InvitationDetailActivity.start(getActivity(), item.getId());
                            }else if("5".equals(item.getFlag())){
                                WebViewEntity data = new WebViewEntity();
                                data.setUrl(item.getUrl());
                                data.setFlag(item.getFlag());
                                WebViewActivity.start(getActivity(), data);
                            }else if("10".equals(item.getFlag())){
                                NoticeDetailActivity.start(((Activity)context), item.getTid() );
                            }else if("6".equals(item.getFlag())){
                                BannerActivityInfoActivity.start(((Activity)context), item.getContent());
                            }else if("11".equals(item.getFlag())){
                                InvitationDetailActivity.start(((Activity)context), item.getTid()) ;
                            }else if("12".equals(item.getFlag())){
                                SkillDetailActivity.start(context, item.getTid());
                            }
                        }
                    });
                }

            });

            newActivityRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            // New activity cards bind picture, date, address and sign text. On click, type "1" or
            // "2" opens notice or invitation detail using content as the id, "3" opens the
            // activity info screen by id, and other types do nothing.
            newActivityRecycler.setAdapter(newActivityAdapter = new BaseRecycleAdapter<HomeNewActivityEntity>(getActivity(), R.layout.item_newactivity, newActivities) {
                @Override
                public void convert(BaseRecycleViewHolder holder, final HomeNewActivityEntity item, int position) {
                    LinearLayout ll_newactivity_root = (LinearLayout) holder.findView(R.id.ll_newactivity_root);
                    holder.setImageUrl(R.id.iv_new_activity_head, item.getImage());
                    holder.setText(R.id.tv_new_activity_time , item.getDate());
                    holder.setText(R.id.tv_new_activity_address , item.getAddress());
                    holder.setText(R.id.tv_new_activity_detail, item.getSign());
                    ll_newactivity_root.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if ("1".equals(item.getType())){
                                NoticeDetailActivity.start(getActivity(), item.getContent());
                            }else if ("2".equals(item.getType())){
                                InvitationDetailActivity.start(getActivity(), item.getContent());
                            }else if ("3".equals(item.getType())){
                                HomeActivityInfoActivity.start(getActivity(), item.getId());
                            }
                        }
                    });
                }

            });
        }
    }

    @Override
    protected void initView(View view, Bundle state) {
        // Hides the base title bar, wires the search entry to onClick, and looks up the title
        // views that the scroll listener recolors.
        hideTitleBar();
        view.findViewById(R.id.home_seacher_firend).setOnClickListener(this);
        rlHomeTitle = (RelativeLayout) view.findViewById(R.id.rl_home_title);
        tvHomeTitle = (TextView) view.findViewById(R.id.tv_home_title);
        homeLayer = LayoutInflater.from(getActivity()).inflate(R.layout.home_layer, null);

    }

    @Override
    public void onClick(View view) {
        // Handles the clicks registered with this fragment. Search opens SearchActivity with 0 and
        // an empty string. The company more link opens the company web page with a fixed list
        // address in hrefs. The change link advances the hot group page and reloads it.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.home_seacher_firend:
                SearchActivity.startSearch(getActivity(), 0, "" );
                break;
            case R.id.tv_home_company_more:
                CompanyEntity entity = new CompanyEntity();
                entity.setHrefs("http://web.example/share/companylist");
                CompanyHomeWebActivity.start(getContext(), entity);
                break;
            case R.id.tv_home_hot_group_change:
                hotGroupPage ++;
                loadHotGroups();
                break;
            default:
                break;
        }
    }

    @Override
    public View getHeaderView() {
        // Each call builds a new header through createHeaderView, which also makes a new presenter
        // and rebinds every view field, so the views in use are those from the latest call.
        return createHeaderView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_1;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        // The main list has no paging; each section loads its own data.
        return false;
    }

    @Override
    public Activity getHostActivity() {
        return null;
    }

    @Override
    public boolean isAutoRefresh() {
        return true;
    }

    @Override
    public void setPresenter(Object presenter) {
        bindView((HomeContract.View) presenter);
    }

    public void bindView(HomeContract.View view) {
    }

    View createHeaderView() {
        // Inflates head_home without a parent, creates the presenter, sizes both banners from the
        // screen width and wires the header's clicks. It returns the view for the base list to
        // show as its header.
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.head_home, null);

        presenter = new HomePresenter(this);

        topBanner = (Banner) view.findViewById(R.id.banner);
        adBanner = (Banner) view.findViewById(R.id.banner_ad);


        // Width -1 is MATCH_PARENT, and the height keeps a 350:750 ratio to the screen width: on a
        // 1080 px wide screen, 1080 * 350 / 750 = 504 px. Multiplying before dividing leaves
        // integer truncation to the last step.
        topBanner.setLayoutParams(new LinearLayout.LayoutParams(-1, DensityUtils.getScreenWidth() * 350 / 750));
        initTopBanner();

        // The ad banner uses a 200:750 ratio, which gives 288 px on a 1080 px wide screen.
        adBanner.setLayoutParams(new LinearLayout.LayoutParams(-1, DensityUtils.getScreenWidth() * 200 / 750));
        initAdBanner();
        tabLayout = (TabLayout) view.findViewById(R.id.tl_title_sort);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        redRecyclerView = (RecyclerView) view.findViewById(R.id.rv_red_group_suggest);
        hottestDynamicRecycler = (RecyclerView) view.findViewById(R.id.rv_hottest_dynamic);
        companyRecycler = (RecyclerView) view.findViewById(R.id.rv_company);
        specialTopicRecycler = (RecyclerView) view.findViewById(R.id.rv_special_subject);
        newActivityRecycler = (RecyclerView) view.findViewById(R.id.rv_new_activity);
        erlGallery = (ExRelativeLayout) view.findViewById(R.id.erl_gallery);
        hsPhotoGallery = (HorizontalScrollView) view.findViewById(R.id.hsv_photo_gallery);
        tvHomeHotGroupChange = (TextView) view.findViewById(R.id.tv_home_hot_group_change);
        tvHomeCompanyMore = (TextView) view.findViewById(R.id.tv_home_company_more);


        platformRecycler = (RecyclerView) view.findViewById(R.id.recycler_view);
        // The platform list gets its horizontal layout here, while its adapter and decoration are
        // attached in loadData.
        platformRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));


        // 新活动区域，无数据时隐藏
        ll_newactivity = (LinearLayout) view.findViewById(R.id.ll_newactivity);

        // 通告
        view.findViewById(R.id.tv_tonggao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the notice list; the next two entries open the invitation and skill lists
                // the same way.
                jump(NoticeListActivity.class);
            }
        });

        // 邀请
        view.findViewById(R.id.tv_invitation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jump(InvitationListActivity.class);
            }
        });

        // 技能
        view.findViewById(R.id.tv_skill).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jump(SkillListActivity.class);
            }
        });

        // The schedule link reads its URL from the view's tag, which loadSchedule sets, and opens
        // a web view only when that URL is non-empty.
        this.scheduleText = (TextView) view.findViewById(R.id.tv_home_schedule);
        scheduleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = (String) view.getTag();
                if (StringUtils2.isNotEmpty(url)) {
                    WebViewEntity webViewEntity = new WebViewEntity();
                    webViewEntity.setUrl(url);
                    WebViewActivity.start(activity, webViewEntity);
                }
            }
        });
        // These two labels share onClick with the search entry, which tells them apart by view id.
        tvHomeHotGroupChange.setOnClickListener(this);
        tvHomeCompanyMore.setOnClickListener(this);
        return view;
    }


    public void loadSchedule() {
        // Requests the schedule through RetrofitRequest directly instead of the presenter. On a
        // zero code, a non-empty info URL shows the link and stores the URL in its tag, while an
        // empty one hides it. Non-zero codes and errors leave the link as it was. perform starts
        // the request as soon as the object is built.
        new RetrofitRequest<NoResult>() {
            @Override
            public Observable getObservable(ApiService apiService) {
                return apiService.getSchedule();
            }

            @Override
            public Subscriber getSubscriber() {
                return new ResultCallback.ResultSubscriber<NoResult>(new ResultCallback.ResponseCallback<NoResult>() {
                    public void onData(String tag, NoResult result) {
                        if (result.getCode() == 0) {
                            if (StringUtils2.isNotEmpty(result.getInfo().getUrl())) {
                                HomeFragment1.this.scheduleText.setVisibility(View.VISIBLE);
                                HomeFragment1.this.scheduleText.setTag(result.getInfo().getUrl());
                            } else {
                                HomeFragment1.this.scheduleText.setVisibility(View.GONE);
                            }

                        }
                    }

                    @Override
                    public void onSuccess(String tag, NoResult result) {
                        onData(tag, result);
                    }

                    @Override
                    public void onError(String tag, String errMsg) {

                    }
                }, null);
            }
        }.perform();
    }
}
