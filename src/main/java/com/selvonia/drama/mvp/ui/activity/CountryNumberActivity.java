/*
 * Shows the presenter's countries in a ListView with a letter side bar. initData attaches the tap
 * handler and the side-bar listener before it asks the presenter to load. The presenter answers
 * through showCountries, which builds the adapter and the side-bar letters. Until that answer
 * arrives there is no adapter, so touching the side bar only moves the tip bubble.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.selvonia.drama.R;
import com.selvonia.drama.component.DaggerCountryNumberComponent;
import com.selvonia.drama.di.module.CountryNumberModule;
import com.selvonia.drama.mvp.contract.CountryCodeContract;
import com.selvonia.drama.mvp.model.entity.Country;
import com.selvonia.drama.mvp.presenter.CountryNumberPresenter;
import com.selvonia.drama.mvp.ui.adapter.CountryAdapter;
import com.bigkoo.quicksidebar.QuickSideBarTipsView;
import com.bigkoo.quicksidebar.QuickSideBarView;
import com.bigkoo.quicksidebar.listener.OnQuickSideBarTouchListener;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * Country calling-code picker. The countries come from the presenter grouped by first letter, the
 * first five under "#"; the side bar jumps to a letter's first row. A tap posts the Country on the
 * "country_code" tag, which the screen that opened this one receives, and closes this screen.
 */
public class CountryNumberActivity extends BaseActivity<CountryNumberPresenter> implements CountryCodeContract.CountryCodeView, OnQuickSideBarTouchListener {
    @BindView(R.id.country_list)
    ListView listView;
    @BindView(R.id.quickSideBarView)
    QuickSideBarView quickSideBarView;
    @BindView(R.id.quickSideBarTipsView)
    QuickSideBarTipsView quickSideBarTipsView;

    /**
     * Null until showCountries runs, which is why onLetterChanged checks it.
     */
    private CountryAdapter adapter;

    /**
     * Starts with no extras; the picked country comes back over the event bus, not as an activity
     * result.
     */
    public static void start(Activity activity) {
        ArmsUtils.startActivity(activity, CountryNumberActivity.class);
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // mPresenter is used in initData, so it relies on this injection, which gives the
        // presenter this activity as its view.
        DaggerCountryNumberComponent
                .builder()
                .setAppComponent(appComponent)
                .setModule(new CountryNumberModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_country_number;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The click position indexes the adapter's list directly; the post happens before
            // finish so the country is sent before this screen closes.
            EventBus.getDefault().post(adapter.getCountry(position), "country_code");
            finish();
        });
        quickSideBarView.setOnQuickSideBarTouchListener(this);
        mPresenter.loadCountryCodes();
    }

    @Override
    public void showCountries(List<Country> countries) {
        // Every call builds a new adapter, so a second load replaces the list instead of adding to
        // it.
        adapter = new CountryAdapter(this, countries);
        listView.setAdapter(adapter);
        // One side-bar letter per group, in list order.
        List<String> letters = new ArrayList<>();
        // Keeps first-seen order with a linear contains check; for countries with first letters
        // #,#,A,A,B the letters become #,A,B.
        for (Country country : countries) {
            if (!letters.contains(country.getFirst())) {
                letters.add(country.getFirst());
            }
        }
        quickSideBarView.setLetters(letters);
    }

    @Override
    public void onLetterChanged(String letter, int position, float y) {
        quickSideBarTipsView.setText(letter, position, y);
        if (adapter != null) {
            // Only the label's first character is passed on; for the "#" group that is '#'.
            listView.setSelection(adapter.getPositionForSection(letter.charAt(0)));
        }
    }

    @Override
    public void onLetterTouching(boolean touching) {
        // The tip bubble is visible only while a finger is on the side bar.
        quickSideBarTipsView.setVisibility(touching ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void killMyself() {
        finish();
    }
}
