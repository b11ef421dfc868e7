/*
 * Shows a list of countries with a letter side bar, loads them through CountryPresenter, and
 * returns the tapped Country to the caller. The presenter's data arrives in showCountries, which
 * refills the list the adapter was built on. A side-bar letter jumps the list to that letter's
 * first row. Listeners are attached in onContentReady, so the views found in initView must exist
 * by then.
 */
package com.selvonia.drama.mvp.country;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.data.entity.Country;
import com.selvonia.drama.net.subscriber.ResultSubscriber;
import com.selvonia.drama.ui.widget.SideBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择地区
 */
public class CountrysActivity extends BaseActivity implements AdapterView.OnItemClickListener, CountryContract.View2, SideBar.OnTouchingLetterChangedListener {

    private ListView listView;

    private SideBar sideBar;

    private CountryAdapter adapter;
    private CountryPresenter presenter;

    private List<Country> countries = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_countrys;
    }

    @Override
    public void initView() {

        // setStatusBarColor needs API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.setStatusBarColor(0xFFFF0000);
        }

        // Created before onViewReady uses it to start loading countries.
        presenter = new CountryPresenter(this);
        findViews();

        setTitleText(getResources().getString(R.string.app_pick_country));
        getLeftView().setVisibility(View.VISIBLE);
        setLeftImageResource(R.mipmap.ic_back);

        listView = (ListView) findViewById(R.id.country_list);
        // The adapter keeps this countries list instance, which showCountries edits in place
        // rather than replacing.
        adapter = new CountryAdapter(currentActivity, countries);
        listView.setAdapter(adapter);
        sideBar = (SideBar) findViewById(R.id.sidebar);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // The Country goes in as an intent extra under "country", and RESULT_OK is set before
        // finish so the caller receives it.
        intent.putExtra("country", adapter.getCountry(position));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * 展示反馈信息
     *
     * @param msg 反馈信息
     */
    @Override
    public void showMessage(String msg) {
        Toast.makeText(currentActivity, msg, Toast.LENGTH_SHORT).show();
    }

    public void attachPresenter(CountryContract.Presenter presenter) {

    }

    @Override
    public void showCountries(List<Country> countries) {
        // Clearing and refilling keeps the same list object the adapter holds; assigning a new
        // list would leave the adapter showing the old one.
        this.countries.clear();
        this.countries.addAll(countries);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onContentReady() {
        listView.setOnItemClickListener(this);
        sideBar.setOnTouchingLetterChangedListener(this);
    }

    @Override
    public void onTouchingLetterChanged(String letter) {
        // Only the first character is used as the section key; -1 means no row matches, and the
        // list is left where it is.
        int position = adapter.getPositionForSection(letter.charAt(0));
        if (position != -1) {
            listView.setSelection(position);
        }
    }

    @Override
    public void onViewReady() {
        presenter.loadCountries(new ResultSubscriber(presenter, this));
    }

    @Override
    public void setPresenter(Object o) {
        // Casts to CountryContract.Presenter; an object of any other type throws
        // ClassCastException.
        attachPresenter((CountryContract.Presenter) o);
    }
}
