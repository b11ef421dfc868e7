/*
 * Shows a two-level picker in a dialog at the bottom of the screen, with provinces on the left
 * wheel and the chosen province's cities on the middle wheel. setCityList stores City trees whose
 * children are the cities. onCreate fills the province wheel, then the city wheel for the first
 * province. Picking a province refills the city wheel through showCities, which also resets the
 * chosen city, while picking a city only records its name. Confirm joins the current province and
 * city into one string for the listener.
 */
package com.selvonia.drama.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.data.local.City;
import com.selvonia.drama.ui.widget.WheelView;
import com.selvonia.drama.utils.ScreenUtils;
import com.selvonia.drama.utils.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a province and one of its cities on two wheels; the listener gets "province city" (or the
 * province alone when it has no cities).
 */
public class PickCityDialog extends AlertDialog implements View.OnClickListener {

    public interface OnCityPickListener {
        void onCityPicked(String city);
    }

    private final List<City> provinces = new ArrayList<>();
    private OnCityPickListener listener;
    private String title;
    /**
     * Index into provinces of the province whose cities are on the city wheel; it starts at 0,
     * matching the first province shown.
     */
    private int provinceIndex;
    /**
     * Null when the current province has no cities, which makes confirm report the province alone.
     */
    private String cityName;
    /**
     * Kept as a field because showCities refills it on every province change.
     */
    private WheelView cityWheel;

    public PickCityDialog(Context context) {
        super(context, R.style.share_dialog);
    }

    public void setCityList(List<City> cities) {
        provinces.clear();
        provinces.addAll(cities);
    }

    public void setTitleText(String title) {
        this.title = title;
    }

    public void setOnCityPickListener(OnCityPickListener listener) {
        this.listener = listener;
    }

    /** Shows the dialog across the bottom of the screen. */
    public void showDialog(PickCityDialog dialog) {
        dialog.show();
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = ScreenUtils.getScreenWidth(getContext());
        lp.gravity = Gravity.BOTTOM;
        dialog.getWindow().setAttributes(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pick_data);
        findViewById(R.id.np_dialog_right).setVisibility(View.GONE);
        findViewById(R.id.np_dialog_hh).setVisibility(View.GONE);
        findViewById(R.id.np_dialog_mm).setVisibility(View.GONE);
        WheelView provinceWheel = (WheelView) findViewById(R.id.np_dialog_left);
        // Assigned before showCities is first called, since showCities writes to this wheel.
        cityWheel = (WheelView) findViewById(R.id.np_dialog_middle);
        List<String> names = new ArrayList<>();
        for (City province : provinces) {
            names.add(province.getValue());
        }
        provinceWheel.setItems(names);
        provinceWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                showCities(selectedIndex);
            }
        });
        cityWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                cityName = item;
            }
        });
        // Skipped for an empty list, since showCities(0) reads provinces.get(0).
        if (!provinces.isEmpty()) {
            showCities(0);
        }
        if (StringUtils2.isNotEmpty(title)) {
            ((TextView) findViewById(R.id.tv_dialog_title)).setText(title);
        }
        findViewById(R.id.tv_dialog_cancle).setOnClickListener(this);
        findViewById(R.id.tv_dialog_determine).setOnClickListener(this);
    }

    private void showCities(int index) {
        provinceIndex = index;
        List<String> names = new ArrayList<>();
        // A province whose children are null is treated like one with no children, so the city
        // wheel is emptied.
        List<City> cities = provinces.get(index).getChild();
        if (cities != null) {
            for (City city : cities) {
                names.add(city.getValue());
            }
        }
        cityWheel.setItems(names);
        // Defaults to the first city, so confirming without touching the city wheel reports it:
        // province A with cities B and C gives "A B".
        cityName = names.isEmpty() ? null : names.get(0);
    }

    @Override
    public void onClick(View v) {
        // The isEmpty check keeps provinces.get(provinceIndex) in range; the result is the
        // province, a space, then the city.
        if (v.getId() == R.id.tv_dialog_determine && listener != null && !provinces.isEmpty()) {
            String province = provinces.get(provinceIndex).getValue();
            listener.onCityPicked(cityName == null ? province : province + " " + cityName);
        }
        dismiss();
    }
}
