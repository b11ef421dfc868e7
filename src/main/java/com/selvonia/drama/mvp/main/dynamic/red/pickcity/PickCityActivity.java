/*
 * Lets the user pick a city from a two-level list: the left RecyclerView shows the entries given
 * to showCities, and the right one shows the children of the selected entry. Clicking a parent
 * swaps childCities for its children and moves the gray highlight, while clicking a child stores
 * it as selectedCity with its parent's title. A city passed through startWithCity under
 * KEY_PICK_ADDRESS starts out selected and is ticked when its pid and value match a shown row. The
 * right title text returns selectedCity under the same key with RESULT_OK.
 */
package com.selvonia.drama.mvp.main.dynamic.red.pickcity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.data.local.City;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.ui.adapter.base.BaseRecycleAdapter;
import com.selvonia.drama.ui.adapter.base.BaseRecycleViewHolder;
import com.selvonia.drama.utils.IntentUtils;
import com.selvonia.drama.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择地址（到市）
 *
 */
public class PickCityActivity extends BaseActivity implements PickCityContract.PickCityView {

    private RecyclerView parentList;
    private RecyclerView childList;

    private BaseRecycleAdapter<City> parentAdapter;
    private BaseRecycleAdapter<City> childAdapter;

    /**
     * The adapters are built over these exact lists, which are cleared and refilled in place
     * before a refresh, so they must never be reassigned.
     */
    private List<City> parentCities = new ArrayList<>();
    private List<City> childCities = new ArrayList<>();
    /**
     * Set from the extras or by a child click; it outlives parent switches, so the tick reappears
     * when its parent is reopened.
     */
    private City selectedCity;
    private PickCityPresenter presenter;
    private String selectedParentId;
    private String selectedParentTitle;
    /**
     * Starts at 0 to match showCities choosing the first entry.
     */
    private int selectedParentPosition = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pickcity;
    }

    @Override
    public void onContentReady() {
        // The submit click is handled in onClick under R.id.tv_right.
        getRightText().setOnClickListener(this);
    }

    @Override
    public void onViewReady() {
        parentAdapter = new BaseRecycleAdapter<City>(currentActivity, R.layout.item_workpost, parentCities) {
            @Override
            public void convert(BaseRecycleViewHolder holder, final City item, final int position) {
                holder.setText2(R.id.tv_workpost_title, item.getValue());
                RelativeLayout layout = (RelativeLayout) holder.findView(R.id.rl_workpost_root);

                // The highlight follows position, so refreshing the parent adapter moves it.
                if(selectedParentPosition == position){
                    layout.setBackgroundColor(Color.parseColor("#F0F0F0"));
                } else {
                    layout.setBackgroundColor(Color.WHITE);
                }
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectedParentPosition = position;
                        selectedParentTitle = item.getValue();
                        selectedParentId = item.getId();
                        // Refreshes both adapters: the child adapter for the new rows and the
                        // parent adapter to move the highlight.
                        childCities.clear();
                        childCities.addAll(item.getChild());
                        childAdapter.refresh();
                        parentAdapter.refresh();
                    }
                });
            }
        };

        childAdapter = new BaseRecycleAdapter<City>(currentActivity, R.layout.item_workpost, childCities) {
            @Override
            public void convert(BaseRecycleViewHolder holder, final City item, final int position) {
                holder.setText2(R.id.tv_workpost_title, item.getValue());
                RelativeLayout layout = (RelativeLayout) holder.findView(R.id.rl_workpost_root);

                if(selectedCity != null){
                    // Both the current parent id and the value must match, so a city with the same
                    // name under another parent stays unticked. selectedParentId is set by now
                    // because child rows exist only after showCities or a parent click.
                    if(selectedParentId.equals(selectedCity.getPid()) && item.getValue().equals(selectedCity.getValue())){
                        holder.findView(R.id.iv_hook).setVisibility(View.VISIBLE);
                    } else {
                        holder.findView(R.id.iv_hook).setVisibility(View.GONE);
                    }
                } else {
                    holder.findView(R.id.iv_hook).setVisibility(View.GONE);
                }

                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Stores the list item itself, so setFatherTitle changes the object held
                        // in childCities. selectedParentTitle is set by showCities or by a parent
                        // click.
                        selectedCity = item;
                        selectedCity.setFatherTitle(selectedParentTitle);
                        childAdapter.refresh();
                    }
                });
            }
        };

        parentList.setLayoutManager(new LinearLayoutManager(currentActivity));
        childList.setLayoutManager(new LinearLayoutManager(currentActivity));
        parentList.setAdapter(parentAdapter);
        childList.setAdapter(childAdapter);

        // Uses the presenter created in initView, so initView must run before this.
        presenter.loadCities(new ResultSubscriber(presenter, currentActivity));
    }

    public void bindPresenter(PickCityContract.PickCityPresenterContract presenter) {

    }

    /**
     * Casts and forwards to bindPresenter, which does nothing; the activity keeps using its own
     * presenter field.
     */
    @Override
    public void setPresenter(Object o) {
        bindPresenter((PickCityContract.PickCityPresenterContract) o);
    }

    @Override
    public void initView() {
        findViews();
        setTitle2(R.string.app_dynamic_red_address);
        getRightText().setVisibility(View.VISIBLE);
        getRightText().setText(R.string.pickerview_submit);
        presenter = new PickCityPresenter(this);
        parentList = (RecyclerView) findViewById(R.id.rv_list_parent);
        childList = (RecyclerView) findViewById(R.id.rv_list_child);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A city passed in here starts out selected, so the screen can be submitted without
            // any click.
            if(extras.containsKey("KEY_PICK_ADDRESS")){
                selectedCity = extras.getParcelable("KEY_PICK_ADDRESS");
            }
        }
    }

    @Override
    public void showCities(List<City> cityList) {
        parentCities.clear();
        parentCities.addAll(cityList);
        // Needs a non-empty list, because the first entry becomes the default parent and its
        // children fill the right list.
        selectedParentId = cityList.get(0).getId();
        selectedParentTitle = cityList.get(0).getValue();
        parentAdapter.refresh();
        childCities.clear();
        childCities.addAll(cityList.get(0).getChild());
        childAdapter.refresh();
    }

    @Override
    public void showToast(String message) {
        ToastUtils.show(currentActivity,message);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.tv_right:
                // Without a selection, a toast is shown and the screen stays open.
                if(selectedCity != null){
                    Intent intent = new Intent();
                    intent.putExtra("KEY_PICK_ADDRESS",selectedCity);
                    setResult(RESULT_OK,intent);
                    finish();
                } else {
                    showToast(getString(R.string.app_playse_pick_address));
                }
                break;
        }
    }

    public static void start(Activity activity){
        startWithCity(activity,null);
    }

    /**
     * A null city adds no address key, so initView leaves selectedCity null.
     */
    public static void startWithCity(Activity activity, City city){
        Bundle intent = new Bundle();
        if(city != null){
            intent.putParcelable("KEY_PICK_ADDRESS",city);
        }
        intent.putInt("key_request_code",506);
        IntentUtils.startActivityForResult(activity, PickCityActivity.class, intent);
    }
}
