/*
 * Shows a paged list of invitations that can be filtered by city, type and an audition option.
 * onViewReady builds the FilterPopup and presenter, starts the first request, fetches cities in
 * the background and fills the type and audition option lists from string arrays. Tapping a filter
 * header opens the popup, and onFilterChanged relabels the header, refreshes the list and
 * highlights the header. For each page, createCall records the subscriber's page, and
 * setFooterTheEnd turns the popup's current selection and that page into request parameters.
 * EventBus events from the send and detail screens trigger a refresh, and the subscription taken
 * in initView is released in onDestroy.
 */
package com.selvonia.drama.mvp.main.home.invitation;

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
import com.selvonia.drama.mvp.main.home.invitation.invitationdetail.InvitationDetailActivity;
import com.selvonia.drama.mvp.main.home.invitation.sendinvitation.SendInvitationActivity;
import com.selvonia.drama.mvp.main.home.notice.FilterPopup;
import com.selvonia.drama.mvp.main.home.notice.NoticeContract;
import com.selvonia.drama.mvp.main.home.notice.NoticePresenter;
import com.selvonia.drama.mvp.search.SearchActivity;
import com.selvonia.drama.net.ResultCallback;
import com.selvonia.drama.net.retrofit.RetrofitRequest;
import com.selvonia.drama.ui.adapter.base.BaseRecycleAdapter;
import com.selvonia.drama.ui.adapter.base.BaseRecycleViewHolder;
import com.selvonia.drama.utils.ImageLoader2;
import com.selvonia.drama.utils.StringUtils2;
import com.selvonia.drama.utils.ToastUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InvitationListActivity extends BaseListActivity<NoticeList> implements FilterPopup.FilterListener, NoticeContract.NoticeView {

    private NoticePresenter presenter;

    //
    // views
    //
    private RelativeLayout addressFilter;
    private RelativeLayout typeFilter;
    private RelativeLayout auditionFilter;
    private TextView addressText;
    private TextView typeText;
    private TextView auditionText;
    private LinearLayout filterLayout;
    private BaseRecycleAdapter<NoticeEntity> adapter;
    private FilterPopup filterHelper;

    //
    // variables
    //
    private List<NoticeEntity> notices = new ArrayList<>();
    private List<City> cities = new ArrayList<>();
    private List<NoticeType> noticeTypes = new ArrayList<>();
    private List<String> auditionTypes = new ArrayList<>();
    private List<TextView> filterViews = new ArrayList<>();
    /**
     * Starts at 1 and is overwritten by createCall with the subscriber's page, so setFooterTheEnd
     * sends the page currently being requested.
     */
    private int page = 1;

    private void loadAuditionTypes() {
        String[] types = getResources().getStringArray(R.array.app_inv_right_type);
        // Entries are appended to whatever the list already holds.
        for (int i = 0; i < types.length; i++) {
            String s = types[i];
            auditionTypes.add(s);
        }
    }

    private void loadNoticeTypes() {
        // Cleared first so a repeated call does not duplicate the types.
        noticeTypes.clear();
        String[] types = getResources().getStringArray(R.array.app_inv_type);
        for (int i = 0; i < types.length; i++) {
            String s = types[i];
            NoticeType type = new NoticeType();
            type.setValue(s);
            noticeTypes.add(type);
        }
    }

    private void loadCities() {
        // Errors are ignored, so on failure cities stays empty and taps on the address filter do
        // nothing.
        presenter.getAllCities(new ResultCallback.ResultSubscriber(new ResultCallback.ResponseCallback() {
            @Override
            public void onSuccess(String reqTag, Object data) {
                onCitiesLoaded(reqTag, (AllCityData) data);
            }

            public void onCitiesLoaded(String reqTag, AllCityData data) {
                // The city list is replaced only on code 0; any other response keeps the previous
                // cities.
                if (data.getCode() == 0) {
                    cities.clear();
                    cities.addAll(data.getList());
                }
            }

            @Override
            public void onError(String reqTag, String errorMsg) {
            }
        }, null));
    }

    @Override
    public boolean isAutoRefresh() {
        return true;
    }

    /**
     * 加载更多参数
     */
    @Override
    public Map<String, String> setFooterTheEnd() {
        // For example, with type app_eat selected, no city, flag index 0 and page 3, the map holds
        // stype=2, yflag=1, type=2, limit=20 and page=3.
        Map<String, String> parametersMap = new HashMap<>();

        String stype = "";
        // The selected type is compared with equals, so getSelectedType must not return null.
        String type = filterHelper.getSelectedType();
        if(type.equals(getString(R.string.app_coffee)))
        {
            stype = "1";
        }
        else if(type.equals(getString(R.string.app_eat)))
        {
            stype = "2";
        }
        else if(type.equals(getString(R.string.app_watch_movie)))
        {
            stype = "3";
        }else if(type.equals(getString(R.string.app_singing)))
        {
            stype = "4";
        }else if(type.equals(getString(R.string.app_motion)))
        {
            stype = "5";
        }else if(type.equals(getString(R.string.app_meet_chat)))
        {
            stype = "6";
        }

        // A type that matches none of the six strings leaves stype empty, and then no stype key is
        // sent.
        if(StringUtils2.isNotEmpty(stype)) {
            parametersMap.put("stype", stype);
        }

        if(StringUtils2.isNotEmpty(filterHelper.getSelectedCity())) {
            parametersMap.put("city", filterHelper.getSelectedCity());
        }

        // A flag of -1 means nothing is selected. Otherwise the index is sent plus one, so index 0
        // goes out as "1".
        if(filterHelper.getSelectedFlag() != -1){
            parametersMap.put("yflag", String.valueOf(filterHelper.getSelectedFlag() + 1));
        }
        // These three keys are sent with every request, whatever the filters are.
        parametersMap.put("type","2");
        parametersMap.put("limit","20");
        parametersMap.put("page", String.valueOf(page));

        return parametersMap;
    }

    @Override
    protected RetrofitRequest<NoticeList> createCall(com.selvonia.drama.net.callback.ResultSubscriber callback) {
        int currentPage = callback.getPage();
        // Kept so that the next setFooterTheEnd call builds its map with the page now being
        // loaded.
        this.page = currentPage;
        return presenter.getNoticeList(callback);
    }

    @Override
    public void onFilterChanged(int position, String value) {
        // A position of -1 skips relabelling, refresh and highlighting, but the arrows are still
        // reset below.
        if (position != -1) {
            switch (position) {
                case 0:
                    // Choosing all cities puts back the placeholder label and does not show that
                    // option's text.
                    if (value.equals(getString(R.string.app_all_cities))) {
                        addressText.setText(R.string.app_notice_filter_address);
                    } else {
                        addressText.setText(value);
                    }
                    break;
                case 1:
                    // When the popup reports no selected type, the placeholder label is shown
                    // again.
                    if (!StringUtils2.isNotEmpty(filterHelper.getSelectedType())) {
                        typeText.setText(R.string.app_notice_filter_type);
                    } else {
                        typeText.setText(value);
                    }
                    break;
                case 2:
                    auditionText.setText(value);

                    break;
            }
            // Refreshes with the new filters, then colours only the changed header.
            onRefresh();
            highlightFilter(position);
        }
        // After any filter change every arrow points down again.
        updateFilterArrows(-1);
    }

    @Override
    protected void onDataLoaded(NoticeList data) {
        if(data.getCode() == 0) {
            if(requestHelper.isRefresh())
                adapter.setItems(data.getList());
            else {
                // An empty or missing page during load-more ends paging; on refresh an empty
                // result clears the list through setItems.
                if (data.getList() == null || data.getList().size() == 0) {
                    setNoMoreData();
                } else {
                    adapter.addItems(data.getList());
                }
            }
        }
    }

    public void bindPresenter(NoticeContract.NoticePresenterApi noticePresenterApi) {
    }

    @Override
    public void showError(String message) {
        ToastUtils.show(currentActivity, message);
    }

    @Override
    public void showNotices(List<NoticeEntity> notices) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_noticelist;
    }

    public void highlightFilter(int position) {
        // Indexes follow filterViews order: 0 address, 1 type, 2 audition. The chosen header turns
        // teal and the others grey.
        for (int i = 0; i < filterViews.size(); i++) {
            if (i == position) {
                filterViews.get(i).setTextColor(Color.parseColor("#78c9cc"));
            } else {
                filterViews.get(i).setTextColor(Color.parseColor("#666666"));
            }
        }
    }

    @Override
    public void initView() {
        super.initView();
        // Registration is guarded so that a repeated initView does not register twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        findViews();
        setTitle2(R.string.app_invitation);
        getRightImage().setVisibility(View.VISIBLE);
        getRightImage().setImageResource(R.mipmap.ic_dyn_edit);

        setRightOneImageResource(R.mipmap.ic_search_all_icon);

        addressFilter = (RelativeLayout) findViewById(R.id.rl_notice_filter_address);
        typeFilter = (RelativeLayout) findViewById(R.id.rl_notice_filter_type);
        auditionFilter = (RelativeLayout) findViewById(R.id.rl_notice_filter_audition);
        addressText = (TextView) findViewById(R.id.tv_filter_address);
        typeText = (TextView) findViewById(R.id.tv_filter_type);
        auditionText = (TextView) findViewById(R.id.tv_filter_audition);

        filterLayout = (LinearLayout) findViewById(R.id.ll_filter);
        // The order built here, address then type then audition, is the position scheme that
        // onFilterChanged, highlightFilter and updateFilterArrows share.
        filterViews.clear();
        filterViews.add(addressText);
        filterViews.add(typeText);
        filterViews.add(auditionText);

        // Sets the audition header's starting label before any filter is chosen.
        auditionText.setText(R.string.app_invitation_filter_new_send);
    }

    public void updateFilterArrows(int position) {
        for (int i = 0; i < filterViews.size(); i++) {
            // Fresh drawables are created for each view, so no two TextViews share one instance.
            Drawable img = getResources().getDrawable(R.mipmap.ic_top_array); //箭头朝上
            Drawable img1 = getResources().getDrawable(R.mipmap.ic_down_gay);//箭头朝下
            // 这一步必须要做,否则不会显示.
            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
            img1.setBounds(0, 0, img1.getMinimumWidth(), img1.getMinimumHeight());
            // Only the matching header gets the up arrow; position -1 turns every arrow down.
            if (i == position) {
                filterViews.get(i).setCompoundDrawables(null, null, img, null);
            } else {
                filterViews.get(i).setCompoundDrawables(null, null, img1, null);
            }
        }

    }

    @Override
    public void onClick(View v) {
        // The base class handles its own clicks first, then this switch handles this screen's
        // views.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_right:
                //友约
                if (!UserManager.getInstance().isCompleteInfo()) {
                    jump(SendInvitationActivity.class);
                } else {
                    UserManager.getInstance().showCompleteInfoDialog(currentActivity);
                }

                break;

            case R.id.rl_notice_filter_address:
                // The popup opens only once options exist; cities arrive asynchronously, so taps
                // before they load do nothing.
                if (cities.size() != 0) {
                    updateFilterArrows(0);
                    filterHelper.showCityFilter(cities, filterLayout);
                }
                break;

            case R.id.rl_notice_filter_type:
                if (noticeTypes.size() != 0) {
                    updateFilterArrows(1);
                    filterHelper.showTypeFilter(noticeTypes, filterLayout);
                }
                break;

            case R.id.rl_notice_filter_audition:
                if (auditionTypes.size() != 0) {
                    updateFilterArrows(2);
                    filterHelper.showAuditionFilter(auditionTypes, filterLayout);
                }
                break;

            case R.id.iv_right_one: //搜索
                SearchActivity.startSearch(currentActivity, 4, "");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so that events stop arriving after destruction.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onContentReady() {
        // Every header and the right image route their clicks to onClick on this activity.
        addressFilter.setOnClickListener(this);
        typeFilter.setOnClickListener(this);
        auditionFilter.setOnClickListener(this);
        getRightImage().setOnClickListener(this);
    }

    @Override
    public void onViewReady() {
        // The popup has to exist before setFooterTheEnd or onFilterChanged reads its selection.
        filterHelper = new FilterPopup(currentActivity);
        filterHelper.setListener(this);
        presenter = new NoticePresenter(this);
        presenter.requestData(new ResultCallback.ResultSubscriber(presenter, currentActivity));
        loadCities();
        loadNoticeTypes();
        loadAuditionTypes();
    }

    @Override
    protected BaseRecycleAdapter<?> createAdapter() {

        if (adapter == null) {
            // Built once with notices as the backing list, and later calls return the same
            // adapter.
            adapter = new BaseRecycleAdapter<NoticeEntity>(currentActivity, R.layout.item_inv, notices) {
                @Override
                public void convert(BaseRecycleViewHolder holder, final NoticeEntity item, int position) {

                    RoundedImageView ivIvHead = (RoundedImageView) holder.findView(R.id.iv_inv_head);
                    TextView tvIvTitle = (TextView) holder.findView(R.id.tv_inv_title);
                    TextView tvIvTime = (TextView) holder.findView(R.id.tv_inv_time);
                    TextView tvIvType = (TextView) holder.findView(R.id.tv_inv_type);
                    TextView tvIvAddress = (TextView) holder.findView(R.id.tv_inv_address);
                    TextView tvIvCurrentTime = (TextView) holder.findView(R.id.tv_inv_current_time);
                    TextView tvIvApply = (TextView) holder.findView(R.id.tv_inv_apply);

                    // Only the first image is shown. With no images the image view is cleared.
                    if (item.getImages() != null && item.getImages().size() != 0) {
                        ImageLoader2.getInstance().loadImage(currentActivity, ivIvHead, item.getImages().get(0));
                    } else {
                        ivIvHead.setImageDrawable(null);
                    }

                    tvIvTitle.setText(item.getTitle());
                    // Builds the label, a line break, then the day count and its unit, so sday 3
                    // shows the label above "3" plus the day text.
                    tvIvTime.setText(getString(R.string.app_notice_last_time)+"\n"+item.getSday()+getString(R.string.app_day));
                    tvIvType.setText(item.getStype());
                    // Joins the item's cities with a single space.
                    tvIvAddress.setText(item.getAllCity(" "));
                    tvIvCurrentTime.setText(item.getPtime());
                    tvIvApply.setText(item.getSnum()+getString(R.string.app_people_notice));

                    // Tapping a row's root opens the detail screen for that invitation's id.
                    holder.findView(R.id.ll_inv_root).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            InvitationDetailActivity.start(currentActivity, item.getId());
                        }
                    });
                }
            };
        }

        return adapter;
    }

    @Override
    public void setPresenter(Object presenter) {
        bindPresenter((NoticeContract.NoticePresenterApi) presenter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateData(EventBase eventBase) {
        // Only events whose class name is exactly "SendInvitationActivity" or "InvDetailFragment"
        // refresh the list, and ThreadMode.MAIN runs the refresh on the UI thread.
        if (eventBase.getClassName().equals("SendInvitationActivity") || eventBase.getClassName().equals("InvDetailFragment")) {
            onRefresh();
        }
    }

}
