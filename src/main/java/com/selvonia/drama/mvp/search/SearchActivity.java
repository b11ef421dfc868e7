/*
 * Runs a keyword search and shows the results in one of two modes: a sectioned overview with one
 * block per result category when launched with fromType 0, or one paged list for a single category
 * otherwise. onCreate reads fromType and searchKey from the launch extras; initView builds the
 * views and adapters, then calls switchSearchType, which rebuilds queryParams and issues
 * requestSearch. A successful response either shows the empty-state layout or goes to showResults,
 * which builds header sections through showSections or fills the category adapter page by page.
 * For categories 3, 4 and 5 a filter bar opens FilterPopup, and onFilterChanged rewrites the
 * filter keys in queryParams and restarts from page one through onRefresh.
 */
package com.selvonia.drama.mvp.search;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.data.entity.SearchAllEntity;
import com.selvonia.drama.data.entity.SerachInfo;
import com.selvonia.drama.data.local.City;
import com.selvonia.drama.data.local.Industry;
import com.selvonia.drama.data.local.NoticeType;
import com.selvonia.drama.data.remote.AllCityData;
import com.selvonia.drama.data.remote.IndustryList;
import com.selvonia.drama.data.remote.NoticeTypeList;
import com.selvonia.drama.mvp.main.dynamic.detail.DetailDynamicActivity;
import com.selvonia.drama.mvp.main.home.invitation.invitationdetail.InvitationDetailActivity;
import com.selvonia.drama.mvp.main.home.notice.FilterPopup;
import com.selvonia.drama.mvp.main.home.notice.noticedetail.NoticeDetailActivity;
import com.selvonia.drama.mvp.message.add.group.details.GroupDetailsActivity;
import com.selvonia.drama.mvp.personalcenter.PersonalCenterActivity;
import com.selvonia.drama.mvp.personalcenter.skillsell.skilldetail.SkillDetailActivity;
import com.selvonia.drama.mvp.refresh.IRecyclerView.IRecyclerView;
import com.selvonia.drama.mvp.refresh.IRecyclerView.OnLoadMoreListener;
import com.selvonia.drama.mvp.refresh.IRecyclerView.OnRefreshListener;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.callback.ResponseCallback;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;
import com.selvonia.drama.ui.adapter.FriendsAdapter;
import com.selvonia.drama.ui.adapter.base.BaseRecycleAdapter;
import com.selvonia.drama.utils.DensityUtils;
import com.selvonia.drama.utils.IntentUtils;
import com.selvonia.drama.utils.StringUtils2;
import com.selvonia.drama.utils.ToastUtils;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class SearchActivity extends BaseActivity implements FilterPopup.FilterListener, OnRefreshListener, OnLoadMoreListener, SearchTitleListener.OnSearchListener {
	/**
	 * Static, so every instance of this screen shares it; onCreate and switchSearchType both
	 * overwrite it, and it is handed to the title helper at construction.
	 */
	public static String searchKey;
	private LayoutInflater inflater;
	/**
	 * Parameters sent to searchAll. switchSearchType replaces the map with a new one; paging and
	 * filter changes then add to or remove from it.
	 */
	private HashMap<String, String> queryParams;
	private FriendsAdapter allAdapter;
	/**
	 * One adapter per result type 1 to 7, filled by initAdapters; the same adapter serves a type's
	 * overview section and its category list.
	 */
	private HashMap<Integer, FriendsAdapter> adapters;
	private HashMap<Integer, Integer> iconMap;
	/**
	 * fromType is fixed by the launch intent and picks the display mode in showResults;
	 * currentType changes on each switchSearchType and picks the adapter, filter bar, popup data
	 * and query.
	 */
	private int fromType, currentType;
	/**
	 * Indexed by type number, for section titles and the empty-state message.
	 */
	private String[] searchTypes;
	private LinearLayout headContainer;
	private LinearLayout noDataLayout;
	private TextView noDataTitle, noDataDesc;
	private List<SerachInfo> searchInfos;
	private SearchTitleListener titleHelper;
	protected IRecyclerView listView;
	/**
	 * 1-based page number sent as "page"; onRefresh and switchSearchType set it to 1, onLoadMore
	 * increments it, and a failed request rolls it back.
	 */
	private int page=1;

	private LinearLayout filterLayout;
	private RelativeLayout addressFilterLayout;
	private RelativeLayout typeFilterLayout;
	private RelativeLayout auditionFilterLayout;
	private TextView filterAddressText;
	private TextView filterTypeText;
	private TextView filterAuditionText;
	private FilterPopup filterPopup;

	private List<City> cities = new ArrayList<>();
	private List<TextView> filterViews = new ArrayList<TextView>();
	private List<NoticeType> noticeTypes = new ArrayList<>();
	/**
	 * Options for the third filter popup; onClick opens that popup only while this list is
	 * non-empty.
	 */
	private List<String> auditionOptions = new ArrayList<>();

	/**
	 * Rebuilds the options from currentType: types 4 and 5 read string arrays, type 3 uses three
	 * fixed strings, and any other type leaves the list empty.
	 */
	private void loadAuditionOptions() {
		auditionOptions.clear();
		if (currentType == 4) { // 邀约
			String[] auditionArr = getResources().getStringArray(R.array.app_inv_right_type);
			for (String audition : auditionArr) {
				auditionOptions.add(audition);
			}
		} else if (currentType == 3) { // 通告
			auditionOptions.add(getString(R.string.app_all_notice));
			auditionOptions.add(getString(R.string.app_interview_offline));
			auditionOptions.add(getString(R.string.app_not_interview));
		} else if (currentType == 5) { // 才艺
			String[] auditionArr = getResources().getStringArray(R.array.app_skill_right_type);
			for (String audition : auditionArr) {
				auditionOptions.add(audition);
			}
		}
	}

	// 增加分组Item
	private RecyclerView addSearchSection(int iconRes, String title, int moreCount, final int type, int index) {
		// Each section is appended to headContainer, so showResults must have set headContainer
		// before showSections calls this.
		View view = inflater.inflate(R.layout.search_view_item, null);
		headContainer.addView(view);
		TextView titleTV = (TextView) view.findViewById(R.id.tv_title);
		TextView moveTV = (TextView) view.findViewById(R.id.tv_move);
		LinearLayout line = (LinearLayout) view.findViewById(R.id.view_line);
		titleTV.setText(title);
		titleTV.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);

		RecyclerView recyVew = (RecyclerView) view.findViewById(R.id.recycler_view);
		// The "look all" link appears only when the server reports more items than the section
		// holds; tapping it opens a new SearchActivity with the section type as fromType and the
		// same keyword, which therefore starts in category mode.
		if (moreCount > 0) {
			moveTV.setVisibility(View.VISIBLE);
			moveTV.setText(String.format(getString(R.string.app_look_all), moreCount, title));
			// The type travels in the view tag and is read back in the listener rather than
			// captured.
			moveTV.setTag(type);
			moveTV.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int type = (int) v.getTag();
					SearchActivity.startSearch(currentActivity, type, queryParams.get("where"));

				}
			});
		} else {
			moveTV.setVisibility(View.GONE);
		}
		recyVew.setLayoutManager(new LinearLayoutManager(currentActivity));
		
		// The divider is hidden under the last section only; with three sections, index 2 gets no
		// line and indices 0 and 1 do.
		if(index == searchInfos.size()-1) {
			line.setVisibility(View.GONE);
		}else 
			line.setVisibility(View.VISIBLE);


		return recyVew;
	}

	/**
	 * The bundle keys "fromType" and "searchKey" are the extras onCreate reads back.
	 */
	public static void startSearch(Context context, int type, String key) {

		Bundle bundle = new Bundle();
		bundle.putInt("fromType", type);
		bundle.putString("searchKey", key);
		IntentUtils.startActivity(context, SearchActivity.class, bundle);

	}

	/**
	 * Sets the click listener on the adapter for subType, but the listener takes the view type
	 * from the clicked item's tag and looks up that type's adapter to get the JsonObject. Types 1
	 * and 7 both open a personal center by "uid", type 6 uses "groupid", types 2 to 5 use "id",
	 * and any other tag does nothing.
	 */
	private void bindItemClick(final int subType) {
		adapters.get(subType).setClickListener(new BaseRecycleAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View itemView, int position) {
				int viewType = (int) itemView.getTag(R.id.adapter_item_tag_key);
				JsonObject object = (JsonObject) adapters.get(viewType).getItem(position);

				switch (viewType) {
				case 1: // 用户
				case 7:
					PersonalCenterActivity.launch(currentActivity, object.get("uid").getAsString());
					break;
				case 2: // 动态
					DetailDynamicActivity.openWithId(currentActivity, object.get("id").getAsString());
					break;
				case 3: // 通告
					NoticeDetailActivity.start(currentActivity, object.get("id").getAsString());
					break;
				case 4: // 邀约
					InvitationDetailActivity.start(currentActivity, object.get("id").getAsString());
					break;
				case 5: // 才艺
					SkillDetailActivity.start(currentActivity, object.get("id").getAsString());
					break;
				case 6: // 群组
					GroupDetailsActivity.launch(currentActivity, object.get("groupid").getAsString(), 1);
					break;
				}

			}
		});
	}

	/**
	 * Types 1 and 7 share the contacts item layout; they differ only in their section icon.
	 */
	private void initAdapters() {
		adapters.put(1, new FriendsAdapter(currentActivity, null, 1, R.layout.search_contacts));
		adapters.put(2, new FriendsAdapter(currentActivity, null, 2, R.layout.search_dyn));
		adapters.put(3, new FriendsAdapter(currentActivity, null, 3, R.layout.search_notice));
		adapters.put(4, new FriendsAdapter(currentActivity, null, 4, R.layout.search_offer));
		adapters.put(5, new FriendsAdapter(currentActivity, null, 5, R.layout.search_skill));
		adapters.put(6, new FriendsAdapter(currentActivity, null, 6, R.layout.search_group));
		adapters.put(7, new FriendsAdapter(currentActivity, null, 7, R.layout.search_contacts));

		iconMap.put(1, R.mipmap.ic_contacts_s);
		iconMap.put(2, R.mipmap.ic_s_dyn);
		iconMap.put(3, R.mipmap.ic_s_n);
		iconMap.put(4, R.mipmap.ic_s_y);
		iconMap.put(5, R.mipmap.ic_s_s);
		iconMap.put(6, R.mipmap.ic_s_g);
		iconMap.put(7, R.mipmap.ic_search_contacts);

	}

	/**
	 * Sends queryParams to searchAll. On code 0, an empty list on page 1 shows the empty state,
	 * while an empty list on a later page only turns off load-more because the results have run
	 * out; a non-empty list hides the empty state and goes to showResults. Any other code shows
	 * the server message as a toast.
	 */
	private void requestSearch() {
		new RetrofitRequest<SearchAllEntity>() {

			@Override
			public Observable getObservable(ApiService api) {
				return api.searchAll(queryParams);
			}

			@Override
			public Subscriber getSubscriber() {
				return new ResultSubscriber<SearchAllEntity>(new ResponseCallback<SearchAllEntity>() {

					@Override
					public void onSuccess(String url, SearchAllEntity data) {
						// Stopped before any branch so the refresh spinner ends on both success
						// and failure codes.
						listView.setRefreshing(false);

						if (data.getCode() == 0) {
							titleHelper.onSearchSuccess();

							searchInfos = data.getList();
							if (searchInfos == null || searchInfos.size() == 0) {
								if(page == 1) {
								if (currentType == 0) // 全站
									noDataTitle.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_search_all, 0, 0);
								else
									noDataTitle.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_search_other, 0, 0);

								 FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
								 
								 // Types 3, 4 and 5 show the filter bar, so the empty-state layout
								 // is pushed down 84dp to keep the bar visible and tappable.
								 if(currentType == 4 || currentType == 5 || currentType == 3){
									 params.setMargins(0, DensityUtils.dp2px(84.0F), 0,0);
									 noDataLayout.setLayoutParams(params);
								 }else{
									 noDataLayout.setLayoutParams(params);
								 }
								noDataLayout.setVisibility(View.VISIBLE);
								noDataTitle.setText(String.format(getString(R.string.app_no_related_found), searchTypes[currentType]));
							}else{
								listView.setLoadMoreEnabled(false);
							}
							}
							else {
								noDataLayout.setVisibility(View.GONE);
								showResults();
							}

						} else {
							ToastUtils.show(currentActivity, data.getMsg());
						}

					}

					@Override
					public void onError(String url, String errorMsg) {
						listView.setRefreshing(false);
						// Rolls the page back so the next load-more asks for the same page: going
						// from page 2 to 3 and failing leaves page at 2, and the retry requests 3
						// again.
						if (page > 1)
							page--;
						ToastUtils.show(currentActivity, errorMsg);
					}

				}, null);
			}
		}.perform();
	}

	/**
	 * The mode is chosen by fromType, not currentType, so a screen opened in overview mode keeps
	 * showing sections.
	 */
	private void showResults() {

		if (fromType == 0) {

			// 全部模式
			listView.setLoadMoreEnabled(false);
			// In overview mode every result sits in the header sections, so paging and
			// pull-to-refresh are turned off.
			listView.setRefreshEnabled(false);

			listView.setIAdapter(allAdapter);
			// The header is inflated once and reused; removeAllViews then clears the previous
			// sections before showSections rebuilds them.
			if (listView.getHeaderContainer().getChildCount() == 0) {
				View headerView = inflater.inflate(R.layout.head_view_search, null);
				listView.addHeaderView(headerView);
				headContainer = (LinearLayout) headerView.findViewById(R.id.ll_head_view);

			}
			headContainer.setVisibility(View.VISIBLE);
			headContainer.removeAllViews();
			showSections();

		} else {

			// 分类模式
			if (headContainer != null)
				headContainer.setVisibility(View.GONE);

			titleHelper.onSearchSuccess();
			titleHelper.selectType(currentType);

			FriendsAdapter adapter = adapters.get(currentType);
			// Category mode reads only the first SerachInfo; requestSearch calls showResults only
			// when the list is non-empty.
			SerachInfo serachInfo = searchInfos.get(0);

			List<JsonObject> items = serachInfo.getInfo();

			// Page 1 reattaches the adapter and replaces its data; later pages append, so page 2
			// adds its batch below the first.
			if(page == 1) {
			listView.setIAdapter(adapter);
			adapter.setData(items);
			}else {
				adapter.addData(items);
			}

			// An empty or null batch turns off load-more; any non-empty batch keeps it on, so the
			// end is detected by one extra empty request.
			if(items == null || items.size() == 0) {
				listView.setLoadMoreEnabled(false);

			}else {
				listView.setLoadMoreEnabled(true);
			}

			bindItemClick(currentType);

		}

	}

	/**
	 * Builds one section per SerachInfo in response order. Each section's type keys iconMap,
	 * searchTypes and adapters, so the server must return types 1 to 7.
	 */
	private void showSections() {
		for (int i = 0; i < searchInfos.size(); i++) {

			SerachInfo serachInfo = searchInfos.get(i);

			int type = serachInfo.getType();
			int iconRes = iconMap.get(type);
			// 添加区域
			RecyclerView sectionRecyv = addSearchSection(iconRes, searchTypes[type], serachInfo.getMore(), type,i);
			// 绑定adapter
			sectionRecyv.setAdapter(adapters.get(type));
			adapters.get(type).setItems(serachInfo.getInfo());
			// 条目点击事件
			bindItemClick(type);
		}

	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_search_new;
	}

	@Override
	public void initView() {
		super.initView();
		// The search title view from the layout replaces the base title bar.
		setTitleBarVisible(false);
		adapters = new HashMap<>();
		iconMap = new HashMap<>();
		
		filterPopup = new FilterPopup(currentActivity);
		filterPopup.setFilterListener(this);

		searchTypes = getResources().getStringArray(R.array.app_search_type);

		noDataLayout = (LinearLayout) findViewById(R.id.ll_no_data);
		noDataTitle = (TextView) findViewById(R.id.tv_no_title);
		noDataDesc = (TextView) findViewById(R.id.tv_no_d);

		filterLayout = (LinearLayout) findViewById(R.id.ll_filter);
		addressFilterLayout = (RelativeLayout) findViewById(R.id.rl_notice_filter_address);
		typeFilterLayout = (RelativeLayout) findViewById(R.id.rl_notice_filter_type);
		auditionFilterLayout = (RelativeLayout) findViewById(R.id.rl_notice_filter_audition);

		inflater = LayoutInflater.from(currentActivity);
		queryParams = new HashMap<>();
		// titleHelper must exist before switchSearchType runs, because that method calls
		// setSearchType and setSearchKey on it.
		titleHelper = new SearchTitleListener(this, findViewById(R.id.search_title), searchKey);
		titleHelper.setOnSearchListener(this);

		listView = (IRecyclerView) findViewById(R.id.list_irecyc);
		listView.setLayoutManager(new LinearLayoutManager(currentActivity));
		listView.setOnRefreshListener(this);
		listView.setOnLoadMoreListener(this);
		addressFilterLayout.setOnClickListener(this);
		typeFilterLayout.setOnClickListener(this);
		auditionFilterLayout.setOnClickListener(this);
		// Type 10 adapter used as the placeholder whenever results are reset; in overview mode it
		// carries no rows, only the header.
		allAdapter = new FriendsAdapter(currentActivity, null, 10, R.layout.search_contacts);

		initAdapters();

		filterAddressText = (TextView) findViewById(R.id.tv_filter_address);
		filterTypeText = (TextView) findViewById(R.id.tv_filter_type);
		filterAuditionText = (TextView) findViewById(R.id.tv_filter_audition);
		// Order is 0 address, 1 type, 2 third filter, matching the filterType numbers in
		// onFilterChanged and the positions passed to updateFilterArrows and updateFilterColors.
		filterViews.clear();
		filterViews.add(filterAddressText);
		filterViews.add(filterTypeText);
		filterViews.add(filterAuditionText);

		// In category mode with no keyword, the input is opened so the user can type one.
		if (!StringUtils2.isNotEmpty(searchKey) && fromType != 0) {
			titleHelper.showInput();
		}
		
		listView.setBackgroundResource(R.color.project_bg);

		// The first search uses the launch type; with no keyword it only hides the list and sets
		// up the filter bar.
		switchSearchType(fromType, searchKey);
		
		// Cities are fetched up front so the address popup can open on the first tap.
		loadCities();
	}

	/**
	 * The filter at position gets the up arrow and all others the down arrow; passing -1 puts the
	 * down arrow on every filter.
	 */
	public void updateFilterArrows(int position) {
		for (int i = 0; i < filterViews.size(); i++) {

			Drawable topArr  = getResources().getDrawable(R.mipmap.ic_top_array);
			Drawable downArr = getResources().getDrawable(R.mipmap.ic_down_gay);
			// 这一步必须要做,否则不会显示.
			topArr.setBounds(0, 0, topArr.getMinimumWidth(), topArr.getMinimumHeight());
			downArr.setBounds(0, 0, downArr.getMinimumWidth(), downArr.getMinimumHeight());

			if (i == position) {
				filterViews.get(i).setCompoundDrawables(null, null, topArr, null);
			} else {
				filterViews.get(i).setCompoundDrawables(null, null, downArr, null);
			}
		}
	}

	/**
	 * Highlights the text at position and greys the rest; -1 greys all three.
	 */
	public void updateFilterColors(int position) {
		for (int i = 0; i < filterViews.size(); i++) {
			if (i == position) {
				filterViews.get(i).setTextColor(Color.parseColor("#78c9cc"));
			} else {
				filterViews.get(i).setTextColor(Color.parseColor("#666666"));
			}
		}
	}
	
	/**
	 * Replaces cities only on code 0, so a failed call keeps whatever list was loaded before.
	 */
	private void loadCities() {
		new RetrofitRequest<AllCityData>() {

			@Override
			public Observable getObservable(ApiService api) {
				return api.getAllCity();
			}

			@Override
			public Subscriber getSubscriber() {
				return new ResultSubscriber<AllCityData>(new ResponseCallback<AllCityData>() {

					@Override
					public void onSuccess(String url, AllCityData data) {
						if (data.getCode() == 0) {
							cities.clear();
							cities.addAll(data.getList());
						}
					}

					@Override
					public void onError(String url, String errorMsg) {
						ToastUtils.show(currentActivity, errorMsg);
					}

				}, null);
			}
		}.perform();

	}
	
	/**
	 * Called from initView and from the title helper's search listener. It resets page to 1 and
	 * builds a new parameter map, which drops any filter keys, and clears the old sections before
	 * deciding whether to search.
	 */
	@Override
	public void switchSearchType(int type, String keyWord) {

		currentType = type;
		searchKey = keyWord;
		page = 1;
		titleHelper.setSearchType(currentType);
		queryParams = new HashMap<>();
		listView.setIAdapter(allAdapter);
		if (headContainer != null)
			headContainer.removeAllViews();

		if (StringUtils2.isNotEmpty(keyWord)) {
			listView.setVisibility(View.VISIBLE);
			queryParams.put("where", keyWord);
			queryParams.put("type", "" + type);
			// Types 0 and 1 are sent without paging; other types get limit 20 and page 1.
			if (currentType == 0 || currentType == 1) {
				queryParams.remove("limit");
				queryParams.remove("subtype");
			} else {
				queryParams.put("limit", "20");
				queryParams.put("page", "" + page);
			}

			// fromType overrides the above. Launched with fromType 1, subtype "2" and paging are
			// added; with fromType 7 and keyword "a", the map ends as where=a, type=1, subtype=1,
			// limit=20, page=1.
			if (fromType == 1) {
				// 区分单条搜索人和搜索人的场景
				queryParams.put("subtype", "2");
				queryParams.put("limit", "20");
				queryParams.put("page", "" + page);
			} else if (fromType == 7) {
				queryParams.put("subtype", "1");
				queryParams.put("type", "1");
			} else {
				queryParams.remove("subtype");
			}
			requestSearch();

		} else {
			// 搜索框为空
			listView.setVisibility(View.GONE);
		}

		// Only types 3, 4 and 5 show the filter bar, and the third label differs for type 3.
		if(currentType == 3 || currentType == 4 || currentType == 5){
			filterLayout.setVisibility(View.VISIBLE);
			if(currentType == 3){
				filterAuditionText.setText(R.string.app_notice_filter_audition);
			}else{
				filterAuditionText.setText(R.string.app_invitation_filter_new_send);
			}
		}else{
			filterLayout.setVisibility(View.GONE);
		}

		if (fromType != 0)
			titleHelper.setSearchKey(searchKey, currentType);
		
		// The new map holds no filters, so the labels, colours and popup selections go back to
		// their defaults to match.
		if(filterAddressText != null){
			filterAddressText.setText(R.string.app_notice_filter_address);
			filterTypeText.setText(R.string.app_notice_filter_type);
			updateFilterColors(-1);
			filterPopup.reset();
		}
		
		// Refills the type and third-filter popup data for the new type.
		loadFilterData();
		loadAuditionOptions();
	}

	@Override
	public void onCreate(Bundle arg0) {
		// Extras are read before super.onCreate; with no extra, fromType defaults to 0 and the
		// screen opens in overview mode.
		fromType = getIntent().getIntExtra("fromType", 0);
		searchKey = getIntent().getStringExtra("searchKey");
		super.onCreate(arg0);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back notifies the title helper, closes the screen and consumes the event; other keys
			// go to the base class.
			titleHelper.onBack();
			finish();
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}

		return flag;
	}

	@Override
	public void resetResults() {

		if (headContainer != null)
			headContainer.removeAllViews();
		listView.setIAdapter(allAdapter);
		noDataLayout.setVisibility(View.GONE);

	}

	@Override
	public void onLoadMore() {
		// Advances the page before requesting; onError undoes the step if the request fails.
		page++;
		queryParams.put("limit", "20");
		queryParams.put("page", page + "");
		requestSearch();
	}

	@Override
	public void onRefresh() {
		// Starts over at page 1 but keeps every other key, so active filters and the keyword still
		// apply.
		page = 1;
		queryParams.put("limit", "20");
		queryParams.put("page", page + "");
		requestSearch();
	}
	
	/**
	 * Fills noticeTypes for the type popup. Type 3 loads notice types from the server behind an
	 * "all" entry, type 4 builds entries from a local array, and type 5 loads industries with an
	 * "all" entry put first. Other types leave the list unchanged; their filter bar is hidden.
	 */
	private void loadFilterData() {
        if (currentType == 3) {
            // 获取通告类型列表
            new RetrofitRequest<IndustryList>() {

                @Override
                public Observable getObservable(ApiService api) {
                    return api.getNoticeTypes("10");
                }

                @Override
                public Subscriber getSubscriber() {
                    return new ResultSubscriber<NoticeTypeList>(new ResponseCallback<NoticeTypeList>() {

                        @Override
                        public void onSuccess(String url, NoticeTypeList data) {
                            if (data.getCode() == 0) {
                                noticeTypes.clear();

                                // 增加通用选项
                                NoticeType nt = new NoticeType();
                                nt.setValue(getResources().getString(R.string.app_all_notice));
                                nt.setId("0");

                                // The "all" entry gets one child with the same text and id "0".
                                NoticeType ntChild = new NoticeType();
                                ntChild.setTitle(getResources().getString(R.string.app_all_notice));
                                List<NoticeType> mChilds = new ArrayList<>();
                                ntChild.setId("0");
                                mChilds.add(ntChild);

                                nt.setChild(mChilds);
                                noticeTypes.add(nt);
                                // Server types follow, so "all" stays at index 0.
                                noticeTypes.addAll(data.getList());

                            } else
                                onError(url, data.getMsg());

                        }

                        @Override
                        public void onError(String url, String errorMsg) {
                            ToastUtils.show(currentActivity, errorMsg);
                        }

                    }, null);
                }
            }.perform();

        } else if (currentType == 4) {
            // 读取本地数组作为分类数据
            noticeTypes.clear();
            String[] invTypes = getResources().getStringArray(R.array.app_inv_type);
            for (int i = 0; i < invTypes.length; i++) {
                String invType = invTypes[i];

                // Local invitation entries carry only text and no id; onFilterChanged maps the
                // chosen text back to a code for type 4.
                NoticeType type = new NoticeType();
                type.setValue(invType);
                noticeTypes.add(type);
            }

        } else if (currentType == 5) {
            // 才艺的行业内容
            new RetrofitRequest<IndustryList>() {

                @Override
                public Observable getObservable(ApiService api) {
                    return api.getIndustryList("5");
                }

                @Override
                public Subscriber getSubscriber() {
                    return new ResultSubscriber<IndustryList>(new ResponseCallback<IndustryList>() {

                        @Override
                        public void onSuccess(String url, IndustryList data) {
                            if (data.getCode() == 0) {
                                noticeTypes.clear();

                                for (int i = 0; i < data.getList().size(); i++) {
                                    Industry industry = data.getList().get(i);
                                    NoticeType type = new NoticeType();
                                    type.setValue(industry.getValue());
                                    type.setId(industry.getId());
                                    noticeTypes.add(type);
                                }

                                NoticeType type = new NoticeType();
                                type.setValue(getString(R.string.app_all_notice));
                                type.setId("0");
                                // Inserted at index 0 after the loop so "all" is listed first,
                                // with id "0".
                                noticeTypes.add(0, type);
                            }
                        }

                        @Override
                        public void onError(String url, String errorMsg) {
                        }

                    }, null);
                }
            }.perform();
        }
    }

	/**
	 * filterType -1 means nothing was chosen, and only the arrows are reset. Otherwise the chosen
	 * label is updated and highlighted, the four filter keys are cleared, rebuilt from the popup's
	 * current state for the active type, and the search restarts at page 1.
	 */
	@Override
	public void onFilterChanged(int filterType, String value) {
		if (filterType != -1) {
			switch (filterType) {
			case 0:
				filterAddressText.setText(value);
				break;
			case 1:
				filterTypeText.setText(value);
				break;
			case 2:
				filterAuditionText.setText(value);
				break;
			}
			
			updateFilterColors(filterType);
			queryParams.remove("city");
			queryParams.remove("stype");
			queryParams.remove("flag");
			queryParams.remove("yflag");
			if (currentType == 3) {
	        // 通告
				if (StringUtils2.isNotEmpty(filterPopup.getCity())) {
	                queryParams.put("city", filterPopup.getCity());
	            } else {
	                // Types 3 and 5 always send city, empty when none is picked; type 4 sends it
	                // only when one is set.
	                queryParams.put("city", "");
	            }

	            if (StringUtils2.isNotEmpty(filterPopup.getType())) {
	                queryParams.put("stype", filterPopup.getType());
	            }

	            // Type 3 sends the zero-based index as "flag", so the first option sends "0".
	            if (filterPopup.getAuditionIndex() != -1) {
	                queryParams.put("flag",String.valueOf(filterPopup.getAuditionIndex()));
	            }
		    } else if (currentType == 4) {
		        // 邀约
		        String type = filterPopup.getType();
		        String typeCode = "";
		        // Type 4 turns the chosen text back into a code by comparing it with string
		        // resources: the coffee text gives "1", the meet-and-chat text gives "6", and
		        // unmatched text sends no stype.
		        if (type.equals(getString(R.string.app_coffee))) {
                    typeCode = "1";
                } else if (type.equals(getString(R.string.app_eat))) {
                    typeCode = "2";
                } else if (type.equals(getString(R.string.app_watch_movie))) {
                    typeCode = "3";
                } else if (type.equals(getString(R.string.app_singing))) {
                    typeCode = "4";
                } else if (type.equals(getString(R.string.app_motion))) {
                    typeCode = "5";
                } else if (type.equals(getString(R.string.app_meet_chat))) {
                    typeCode = "6";
                }

		        if (StringUtils2.isNotEmpty(typeCode)) {
		            queryParams.put("stype", typeCode);
		        }

		        if (StringUtils2.isNotEmpty(filterPopup.getCity())) {
		            queryParams.put("city", filterPopup.getCity());
		        }

		        if (filterPopup.getAuditionIndex() != -1) {
		            // 下标从0开始，遂进行+1操作
		            int yFlag = filterPopup.getAuditionIndex() + 1;
		            queryParams.put("yflag", String.valueOf(yFlag));
		        }
		    } else if (currentType == 5) {
		        // 才艺，筛选行业分类
		        if (StringUtils2.isNotEmpty(filterPopup.getTypeId()) || "0".equals(filterPopup.getTypeId())) {
		            queryParams.put("stype", filterPopup.getTypeId());
                }

		        if (StringUtils2.isNotEmpty(filterPopup.getCity())) {
		            queryParams.put("city", filterPopup.getCity());
                } else {
		            queryParams.put("city", "");
                }

		        if (filterPopup.getAuditionIndex() != -1) {
                    // 下标从0开始，遂进行+1操作
                    int yFlag = filterPopup.getAuditionIndex() + 1;
                    queryParams.put("yflag", String.valueOf(yFlag));
                    // When a third-filter option is set, the third label is highlighted instead of
                    // the one just changed.
                    updateFilterColors(2);
                }
            }

			// Resets to page 1 and requests with the rebuilt filters.
			onRefresh();
		}

		// Runs on both paths, since the popup has closed either way.
		updateFilterArrows(-1);

	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.rl_notice_filter_address:
			// Each popup opens only when its data has loaded. Cities are requested in initView,
			// and requested again on a tap while the list is still empty.
			if (cities.size() != 0) {
				updateFilterArrows(0);
				filterPopup.showCityPopup(cities, filterLayout);
			} else {
				loadCities();
			}

			break;

		case R.id.rl_notice_filter_type:
			// Opens only once noticeTypes holds data; unlike the address filter, an empty list
			// does not trigger a reload.
			if (noticeTypes.size() != 0) {
				updateFilterArrows(1);
				filterPopup.showTypePopup(noticeTypes, filterLayout);
			}

			break;

		case R.id.rl_notice_filter_audition:
			// auditionOptions is empty for types other than 3, 4 and 5, so the popup never opens
			// for them.
			if (auditionOptions.size() != 0) {
				updateFilterArrows(2);
				filterPopup.showAuditionPopup(auditionOptions, filterLayout);
			}

			break;
		}
	}
}
