/*
 * Collects a named place (name, city and district, street address, and the etLocContent text
 * stored as the mobile) and hands it to another screen through EventBus. City data arrives in
 * showCities, which builds a two-level picker; until then a tap on the city row does nothing. On
 * confirm, the values become a DynLocation.ListBean with the coordinates from
 * LocationHelper.lastLocation. Then DynLocationActivity is closed, the bean is posted as a Message
 * with what 3 under the "dyn_send" tag, and this screen finishes.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvonia.drama.R;
import com.selvonia.drama.app.utils.LocationHelper;
import com.selvonia.drama.component.DaggerCreateLocationComponent;
import com.selvonia.drama.di.module.CreateLocationModule;
import com.selvonia.drama.app.utils.TextDisplayUtils;
import com.selvonia.drama.app.utils.ToastUtils;
import com.selvonia.drama.mvp.contract.CityContract;
import com.selvonia.drama.mvp.model.entity.City;
import com.selvonia.drama.mvp.model.entity.CityList;
import com.selvonia.drama.mvp.model.entity.DynLocation;
import com.selvonia.drama.mvp.presenter.CreateLocationPresenter;
import com.bigkoo.pickerview.OptionsPickerView;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class CreateLocationActivity extends BaseActivity<CreateLocationPresenter> implements CityContract.CityView {

    /**
     * cities and districts run in parallel: districts.get(i) holds the second-level entries for
     * cities.get(i), and the picker's indices point into both lists.
     */
    private List<City> cities;
    private ArrayList<ArrayList<City>> districts;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.et_loc_name)
    EditText etLocName;
    @BindView(R.id.tv_loc)
    TextView tvLoc;
    @BindView(R.id.et_loc_address)
    EditText etLocAddress;
    @BindView(R.id.et_loc_content)
    EditText etLocContent;

    /**
     * Stays null until showCities runs.
     */
    private OptionsPickerView cityPicker;

    /**
     * The launch uses ArmsUtils.startActivity with the intent alone. The tag travels as the
     * "title" extra and prefills the name field.
     */
    public static void start(Activity context, String tag) {
        Intent intent = new Intent(context, CreateLocationActivity.class);
        intent.putExtra("title", tag);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public int initView(final Bundle savedInstanceState) {
        return R.layout.activity_create_location;
    }

    @Override
    public void showCities(CityList cityEntity) {
        cities = cityEntity.getList();
        districts = cityEntity.getList2();

        // The third index is ignored because only two levels are set. For example, indices (2, 0)
        // give the name of cities[2] followed directly by the first district under it, with no
        // separator.
        cityPicker = new OptionsPickerView.Builder(this, (options1, option2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            String cityName = cities.get(options1).getPickerViewText();
            cityName = cityName + districts.get(options1).get(option2).getPickerViewText();
            tvLoc.setText(cityName);
        })
                .setTitleText("城市选择")
                .setSubmitColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .setContentTextSize(20)
                .build();

        cityPicker.setPicker(cities, districts);
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerCreateLocationComponent.builder()
                .initialize(appComponent)
                .createLocationModule(new CreateLocationModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void showMessage(@NonNull String message) {
        // Throws on a null message before showing it.
        Preconditions.checkNotNull(message);
        ToastUtils.show(this, message);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Starts loading the city data that later reaches showCities.
        mPresenter.loadCities();
        tvOk.setText(R.string.app_ok);
        tvOk.setVisibility(View.VISIBLE);
        String tag = getIntent().getStringExtra("title");
        if (TextDisplayUtils.hasText(tag)) {
            etLocName.setText(tag);
            // Puts the cursor after the prefilled text so typing continues from its end.
            etLocName.setSelection(tag.length());
        }
    }

    @OnClick({R.id.tv_ok, R.id.tv_loc})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ok:
                String cityName = tvLoc.getText().toString().trim();
                String name = etLocName.getText().toString().trim();
                String address = etLocAddress.getText().toString().trim();
                String tel = etLocContent.getText().toString().trim();
                // City and name are required; address and etLocContent may be empty.
                if (!TextDisplayUtils.hasText(cityName) || !TextDisplayUtils.hasText(name)) {
                    showMessage(getString(R.string.app_156));
                    return;
                }

                // Finishes any open DynLocationActivity through the app manager before the event
                // is posted.
                ArmsUtils.obtainAppComponentFromContext(this).appManager().killActivity(DynLocationActivity.class);
                DynLocation.ListBean location = new DynLocation.ListBean();
                location.setTitle(name);
                // The city text and the address are joined with no separator, so "AB" and "12
                // Road" give "AB12 Road".
                location.setAddress(cityName + address);
                location.setMobile(tel);
                // The place is taken to be where the user is, as the post's lat and lng must be set.
                location.setLat("" + LocationHelper.lastLocation.getLatitude());
                location.setLng("" + LocationHelper.lastLocation.getLongitude());

                // A receiver of the "dyn_send" tag gets what set to 3 and the bean in obj.
                Message message = new Message();
                message.what = 3;
                message.obj = location;
                EventBus.getDefault().post(message, "dyn_send");
                finish();
                break;
            case R.id.tv_loc:
                // cityPicker is null until city data arrives, so taps before then are ignored.
                if (cityPicker != null) {
                    cityPicker.show();
                }
                break;
        }
    }
}
