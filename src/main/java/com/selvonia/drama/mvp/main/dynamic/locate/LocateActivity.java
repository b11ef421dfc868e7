/*
 * Lets the user pick a place for a post. The list shows fixed choice rows, then paged nearby
 * places from the server, with a keyword search and a footer that opens the new-address screen.
 * initLocationItems builds the fixed rows, and onDataLoaded puts them before the first page of
 * server results. Picking a row returns it under "dd" with RESULT_OK. The saved-places row instead
 * opens MyCreateLocateListActivity (request 303), and the footer opens CreateNewAddressActivity
 * (request 302). Results from both are passed on under "dd" in the same way. The selection
 * received under "extraBundle" decides which fixed row is marked.
 */
package com.selvonia.drama.mvp.main.dynamic.locate;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.app.AppConfig;
import com.selvonia.drama.base.BaseListActivity;
import com.selvonia.drama.data.entity.LocationEntity;
import com.selvonia.drama.data.entity.ParcelableMap;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.callback.ResponseCallback;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;
import com.selvonia.drama.ui.adapter.base.BaseRecycleAdapter;
import com.selvonia.drama.utils.DensityUtils;
import com.selvonia.drama.utils.SpUtils;
import com.selvonia.drama.utils.StringUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

public class LocateActivity extends BaseListActivity<LocationEntity> implements View.OnClickListener {
    private TextView cancelView;
    private EditText searchInput;

    private LocateAdapter adapter;
    /**
     * Fixed rows built once by initLocationItems and reinserted at the top of each first page.
     */
    private ArrayList<LocationEntity.ListBean> nearbyItems;
    private TextView noLocationView;
    /**
     * The current selection from the caller; may be null, in which case no fixed row is marked
     * selected.
     */
    private LocationEntity.ListBean extraLocation;
    /**
     * Raw JSON of saved places; it is read again from preferences on each tap of the saved-places
     * row, so places added meanwhile are included.
     */
    private String createdLocationJson;
    private View createHeaderView;

    /**
     * Every fixed row gets type 2, so the adapter binds it as a choice row; cityOrlocate tells
     * them apart: 1 hides the position, 3 opens saved places, 2 is the city.
     */
    private void initLocationItems() {
        nearbyItems = new ArrayList<>();

        LocationEntity.ListBean bean = new LocationEntity.ListBean();
        // The hide-position row exists only when a device location is known, and it carries the
        // device coordinates.
        if(bean!=null && AppConfig.currentLocation!=null){
            bean.setType(2);
            bean.setCityOrlocate(1);
            bean.setLat(""+AppConfig.currentLocation.getLatitude());
            bean.setLng(""+AppConfig.currentLocation.getLongitude());
            bean.setTitle(getString(R.string.app_no_display_position));
            if(extraLocation!=null){
                String aname = extraLocation.getAname();
                // This row counts as selected when the previous selection's aname equals either of
                // the two resource strings compared here.
                if(StringUtils2.isNotEmpty(aname) && (aname.equals(getResources().getString(R.string.send_dynamic_locatoin)) || aname.equals(getResources().getString(R.string.app_no_display_position)))){
                    bean.setIsSelect("1");
                }
            }

            nearbyItems.add(bean);
        }
        // The saved-places row appears only when the preference holds something; it has no
        // coordinates and is handled separately on tap.
        createdLocationJson = (String) SpUtils.get("userLocationCach", "");
        if(StringUtils2.isNotEmpty(createdLocationJson)){
            LocationEntity.ListBean bean3 = new LocationEntity.ListBean();
            bean3.setCityOrlocate(3);
            bean3.setType(2);
            bean3.setTitle(getString(R.string.app_created_position));
            if(extraLocation!=null && extraLocation.getCityOrlocate() == 3){
                bean3.setIsSelect("1");
            }
            nearbyItems.add(bean3);
        }

        // The city row is always added, using the device city or the app_beijing string when no
        // location is known. It is marked when the caller's address equals its title. For example,
        // a previous address equal to the current city name marks it.
        LocationEntity.ListBean bean2 = new LocationEntity.ListBean();
        if(AppConfig.currentLocation!=null){
            bean2.setTitle(AppConfig.currentLocation.getCity());
            bean2.setAddress(AppConfig.currentLocation.getCity());
            bean2.setType(2);
        }else{
            bean2.setTitle(getString(R.string.app_beijing));
            bean2.setAddress(getString(R.string.app_beijing));
            bean2.setType(2);
        }
        bean2.setCityOrlocate(2);
        if(extraLocation!=null ){
            if(StringUtils2.isNotEmpty(extraLocation.getAddress()) && extraLocation.getAddress().equals(bean2.getTitle())){
                bean2.setIsSelect("1");
            }
        }


        nearbyItems.add(bean2);

        // The adapter compares this selection's isSelect with each row's to place the tick.
        adapter.setSelectedLocation(extraLocation);
    }

    /**
     * Builds the view that getFooterView hands to the list: 13 dp left margin, 20 dp bottom
     * margin, and a fixed 60 dp height that replaces the WRAP_CONTENT set just before.
     */
    private View createHeader() {
        createHeaderView = getLayoutInflater().inflate(R.layout.create_new_locate, null);
        DrawerLayout.LayoutParams params = new DrawerLayout.LayoutParams(DrawerLayout.LayoutParams.MATCH_PARENT,
                DrawerLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = DensityUtils.dp2px(13.0F);
        params.height = DensityUtils.dp2px(60.0F);
        params.bottomMargin = DensityUtils.dp2px(20.0F);
        createHeaderView.setLayoutParams(params);
        createHeaderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),CreateNewAddressActivity.class);
                startActivityForResult(intent,302);
            }
        });
        return createHeaderView;
    }

    /**
     * The city is overwritten with the current device city when one is known. The caller reads
     * the result under "dd".
     */
    private void finishWithLocation(LocationEntity.ListBean station) {
        if(AppConfig.currentLocation!=null){
            station.setCity(AppConfig.currentLocation.getCity());
        }
        Intent data = new Intent();
        data.putExtra("dd",station);
        setResult(Activity.RESULT_OK,data);
        finish();
    }

    /**
     * Creates the adapter only once, with no items; later calls return the same instance.
     */
    protected LocateAdapter setFooterTheEnd() {
        if (adapter == null) {
            adapter = new LocateAdapter(currentActivity, R.layout.item_locate, null);
        }

        return adapter;
    }

    @Override
    protected RetrofitRequest<LocationEntity> createCall(final ResultSubscriber subscriber) {
        return new RetrofitRequest<LocationEntity>() {
            @Override
            public Observable<LocationEntity> getObservable(ApiService apiService) {
                if(AppConfig.currentLocation==null){
                    return apiService.getLocationList("","北京","","",subscriber.getPage());
                }
                return apiService.getLocationList("",AppConfig.currentLocation.getCity(),""+AppConfig.currentLocation.getLatitude(),""+AppConfig.currentLocation.getLongitude(),
                        subscriber.getPage());
            }

            @Override
            public Subscriber<LocationEntity> getSubscriber() {
                return subscriber;
            }
        };
    }

    @Override
    protected void onDataLoaded(LocationEntity entity) {
        // Non-zero codes are ignored. A first page replaces all items with the fixed rows followed
        // by the results. For example, 3 fixed rows plus 20 results give 23 items, with the fixed
        // rows at positions 0-2. Later pages are appended, and an empty one stops further loading.
        if (entity.getCode() == 0) {
            if(requestHelper.isFirstPage()){
                List<LocationEntity.ListBean> l =  entity.getList();
                // A null result list still shows the fixed rows.
                if(l==null){
                    l = new ArrayList<>();
                }
                l.addAll(0,nearbyItems);
                adapter.setItems(l);
            }else{
                if(entity.getList()==null ||entity.getList().size()==0 ){
                    setNoMoreData();
                }else{
                    adapter.addItems(entity.getList());
                }
            }

        }
    }



    /**
     * 搜索地标接口
     */
    public void searchLocations(final String keyword){
        // An empty keyword sends no request; the text watcher reloads the normal list in that
        // case.
        if(StringUtils2.isNotEmpty(keyword)){
            RetrofitRequest<LocationEntity> request = new RetrofitRequest<LocationEntity>() {
                @Override
                public Observable<LocationEntity> getObservable(ApiService apiService) {
                    if(AppConfig.currentLocation !=null) {
                        return apiService.searchLocation(keyword,
                                AppConfig.currentLocation.getCity(), "" + AppConfig.currentLocation.getLatitude(), "" + AppConfig.currentLocation.getLongitude());
                    }else{
                        return apiService.searchLocation(keyword,"北京","","");
                    }
                }

                @Override
                public Subscriber<LocationEntity> getSubscriber() {
                    return new ResultSubscriber<LocationEntity>(new ResponseCallback<LocationEntity>() {
                        @Override
                        public void onSuccess(String message, LocationEntity result) {
                            // A response counts only while its keyword still matches the input.
                            // For example, typing "ca" then "caf" keeps a late "ca" response from
                            // replacing the "caf" results. Accepted results replace the whole
                            // list, fixed rows included. Errors are dropped silently.
                            if(result.getCode() == 0 && keyword.equals(searchInput.getText().toString().trim())){
                                List<LocationEntity.ListBean> items = result.getList();

                                adapter.setItems(items);
                            }
                        }

                        @Override
                        public void onError(String code, String error) {

                        }
                    },null);
                }
            };
            request.perform();
        }

    }

    @Override
    public void onBundleReceived(Map<String, Object> data) {
        super.onBundleReceived(data);
        extraLocation = (LocationEntity.ListBean) data.get("extraBundle");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_address;
    }

    @Override
    public void initView() {
        super.initView();
        searchInput = (EditText) findViewById(R.id.et_search);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        noLocationView = (TextView) findViewById(R.id.tv_no_location);


        adapter.setClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The saved-places row opens the saved list with the current JSON under "locate"
                // (request 303); any other row finishes with that row.
                LocationEntity.ListBean station = (LocationEntity.ListBean) adapter.getItem(position);
                if(station.getCityOrlocate() == 3){
                    createdLocationJson = (String) SpUtils.get("userLocationCach", "");
                    //展开我的收藏列表
                    jumpWithParcelForResult(MyCreateLocateListActivity.class, new ParcelableMap().put("locate", createdLocationJson), 303);
                }else{
                    finishWithLocation(station);
                }
            }
        });
        recyclerView.setRefreshing(true);
        initLocationItems();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored and the screen stays open. A 302 result forwards the new
        // place, with its city overwritten by finishWithLocation. A 303 result is tagged
        // cityOrlocate 3, so a later visit marks the saved-places row selected.
        if(resultCode == Activity.RESULT_OK){
            if(requestCode==302){
                LocationEntity.ListBean station = data.getParcelableExtra("location");
                finishWithLocation(station);
            }else if(requestCode==303){
                LocationEntity.ListBean bean = data.getParcelableExtra("location");
                // A 303 result with no place leaves this screen open.
                if(bean !=null){
                    bean.setCityOrlocate(3);
                    if(AppConfig.currentLocation!=null){
                        bean.setCity(AppConfig.currentLocation.getCity());
                    }
                    Intent data2 = new Intent();
                    data2.putExtra("dd",bean);
                    setResult(Activity.RESULT_OK,data2);
                    finish();
                }

            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Cancel closes the screen without setting a result.
            case R.id.tv_cancel:
                finish();
                break;
        }
    }

    @Override
    public void onContentReady() {
        super.onContentReady();

        cancelView.setOnClickListener(this);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit fires a search. Text that is not blank turns off refresh and
                // load-more and sets the highlight keyword. Clearing the text turns them back on,
                // clears the keyword, and reloads page one with the fixed rows.
                searchLocations(searchInput.getText().toString().trim());
                String key = searchInput.getText().toString().trim();
                if(StringUtils2.isNotEmpty(key)){
                    recyclerView.setLoadMoreEnabled(false);
                    recyclerView.setRefreshEnabled(false);
                    adapter.setKeyword(key);
                }else{
                    recyclerView.setLoadMoreEnabled(true);
                    recyclerView.setRefreshEnabled(true);
                    adapter.setKeyword("");
                    onRefresh();
                }
            }
        });
    }

    @Override
    protected BaseRecycleAdapter createAdapter() {
        // The base list gets the same adapter instance that setFooterTheEnd keeps in the field.
        return setFooterTheEnd();
    }

    @Override
    protected View getFooterView() {
        return createHeader();
    }
}
