/*
 * Collects a title, region, address and optional phone for a new user-made place, and stores it on
 * the device. initView loads the saved places from the preferences key "userLocationCach" as a
 * JSON array. It also builds the region picker, whose choice fills the region text view, and
 * starts loading regions. Tapping the right title text checks the inputs and appends a new
 * ListBean to the list. It then writes the whole list back and returns the entry to the caller
 * under "location" with RESULT_OK. The back icon asks before leaving.
 */
package com.selvonia.drama.mvp.main.dynamic.locate;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.app.AppConfig;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.data.entity.LocationEntity;
import com.selvonia.drama.data.remote.AllCityData;
import com.selvonia.drama.net.callback.ResponseCallback;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.ApiClient2;
import com.selvonia.drama.ui.PickCityDialog;
import com.selvonia.drama.utils.SpUtils;
import com.selvonia.drama.utils.StringUtils2;
import com.selvonia.drama.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * 新增地址页面
 */
public class CreateNewAddressActivity extends BaseActivity {

    private EditText titleInput;//地址标题
    private EditText addressInput;//地址详情
    private EditText phoneInput;//联系电话

    /**
     * Every saved place plus any added here; the whole list is written back on save, so entries
     * loaded at start are kept alongside the new one.
     */
    private ArrayList<LocationEntity.ListBean> locationList;//地址列表

    private TextView locationView;//定位

    private PickCityDialog cityDialog;
    private ImageView backIcon;

    /**
     * Trimmed copies of the inputs, filled by validateInput and read afterwards in onClick to
     * build the new entry.
     */
    private String titleText2;
    private String mobileText;
    private String cityText;
    private String addressText;

    private ApiClient2 requestClient;

    /**
     * Becomes true only after a region load that returns code 0; while false, each tap on the
     * region view requests the list again.
     */
    private boolean cityListLoaded;

    /**
     * Loads the region list for the picker. On code 0 the first entry of the list is removed
     * before the rest goes to the dialog. Errors are shown, and opening the picker loads it again.
     */
    private void requestCityList(){
        requestClient.getAllCity(new ResultSubscriber(new ResponseCallback<AllCityData>() {
            @Override
            public void onSuccess(String message, AllCityData result) {
                if(result.getCode() == 0){
                    result.getList().remove(0);
                    cityDialog.setCityList(result.getList());
                    cityListLoaded = true;
                }

            }

            @Override
            public void onError(String code, String error) {
                ToastUtils.show(CreateNewAddressActivity.this, error);
            }
        },null));
    }

    /**
     * Only the positive button closes the screen, and it calls finish() without setResult, so the
     * caller gets no "location" extra.
     */
    private void showGiveUpDialog() {
        new AlertDialog.Builder(CreateNewAddressActivity.this)
                .setTitle(R.string.app_is_new_location)
                .setPositiveButton(R.string.app_give_up, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setNegativeButton(R.string.app_cancle,null)
                .show();
    }

    /**
     * 检测数据
     */
    private boolean validateInput() {
        // All four inputs are read before any check, so the fields always hold the current text
        // even when a check fails.
        titleText2 = titleInput.getText().toString().trim();
        cityText = locationView.getText().toString().trim();
        addressText = addressInput.getText().toString().trim();
        mobileText = phoneInput.getText().toString().trim();

        // The order of checks decides which single message appears: title, then region, then
        // address; the phone is never required. For example, an empty title and an empty region
        // show only the title message.
        if (!StringUtils2.isNotEmpty(titleText2)) {
            ToastUtils.show(CreateNewAddressActivity.this, R.string.app_name_location);
            return false;
        } else if (!StringUtils2.isNotEmpty(cityText)) {
            ToastUtils.show(CreateNewAddressActivity.this, R.string.app_please_select_region);
            return false;
        } else if (!StringUtils2.isNotEmpty(addressText)) {
            ToastUtils.show(CreateNewAddressActivity.this, R.string.app_please_enter_address);
            return false;
        }
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_locate;
    }

    @Override
    public void initView() {
        //窗口设置
        findViews();

        //内容控件
        setTitle2(R.string.app_create_location);
        titleInput = (EditText) findViewById(R.id.et_title);
        locationView = (TextView) findViewById(R.id.et_location);
        addressInput = (EditText) findViewById(R.id.et_address);
        phoneInput = (EditText) findViewById(R.id.et_telephone);

        backIcon = (ImageView) findViewById(R.id.iv_left);
        getRightText().setText(R.string.app_ok);
        getRightText().setVisibility(View.VISIBLE);
        getRightImage().setVisibility(View.GONE);

        //数据
        String cach = (String) SpUtils.get("userLocationCach", "");
        // A missing or empty cache starts a fresh list, so the first saved place becomes a
        // one-element array.
        if(StringUtils2.isNotEmpty(cach)){
            locationList = new Gson().fromJson(cach,new TypeToken<ArrayList<LocationEntity.ListBean>>() {
            }.getType());
        }else{
            locationList = new ArrayList<>();
        }
        cityDialog = new PickCityDialog(currentActivity);

        requestClient = new ApiClient2();

        cityDialog.setOnCityPickListener(new PickCityDialog.OnCityPickListener() {
            @Override
            public void onCityPicked(String city) {
                locationView.setText(city);
            }
        });

        // Region loading starts as soon as the views exist, so the list may already be filled
        // before the first tap on the region view.
        requestCityList();
    }

    @Override
    public void onViewReady() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                showGiveUpDialog();
                break;

            case R.id.tv_right:
                if (validateInput()) {
                    //创建地址列表项
                    LocationEntity.ListBean station = new LocationEntity.ListBean();
                    // Coordinates come from the current device location, not from the typed
                    // address, and are left unset when no location is available.
                    if (AppConfig.currentLocation != null) {
                        station.setLat(""+AppConfig.currentLocation.getLatitude());
                        station.setLng(""+AppConfig.currentLocation.getLongitude());
                    }
                    station.setTitle(titleText2);
                    station.setCity(cityText);
                    station.setAddress(addressText);
                    // An empty phone leaves mobile unset rather than storing an empty string.
                    if (StringUtils2.isNotEmpty(mobileText)) {
                        station.setMobile(mobileText);
                    }
                    locationList.add(station);

                    // The full list replaces the previous value; with two places already saved,
                    // this writes a JSON array of three.
                    SpUtils.put("userLocationCach", new Gson().toJson(locationList));
                    ToastUtils.show(CreateNewAddressActivity.this, R.string.app_creating_success);
                    Intent data = new Intent();
                    // LocateActivity reads this extra under the same "location" key for request
                    // code 302.
                    data.putExtra("location",station);
                    setResult(Activity.RESULT_OK,data);
                    finish();
                }
                break;

            case R.id.et_location:
                hideKeyboard();
                // The dialog is shown right away, even while a retried request is still pending.
                if (!cityListLoaded) {
                    requestCityList();
                }
                cityDialog.showDialog(cityDialog);
                break;
        }
    }

    @Override
    public void onContentReady() {
        // onClick tells these three sources apart by view id: tv_right saves, iv_left asks to give
        // up, et_location opens the picker.
        getRightText().setOnClickListener(this);
        backIcon.setOnClickListener(this);
        locationView.setOnClickListener(this);
    }
}
