/*
 * Shows a Mali passed under the "mail" extra as a five-value radar chart, together with its text
 * and star value. start puts the parcelable into the intent, and initData reads it back. Each
 * score goes through normalize in a fixed order, and the resulting array is handed to RadarView.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.mvp.model.entity.Mali;
import com.selvonia.drama.mvp.ui.widget.RadarView;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;

public class InfluenceActivity extends BaseActivity {
    private RadarView radarView;
    private TextView valueText, titleText;
    Mali mali;

    /**
     * With max at 100, the integer arithmetic returns the input unchanged: 73 becomes 7300 / 100 =
     * 73, then 73.0. value * 100 overflows int for values above 21474836.
     */
    private double normalize(int value) {
        int max = 100;
        return value * 100 / max;
    }

    public static void start(Activity activity, Mali mali) {
        Intent intent = new Intent(activity, InfluenceActivity.class);
        intent.putExtra("mail", mali);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_influence;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        radarView = (RadarView) findViewById(R.id.radio_view);
        valueText = (TextView) findViewById(R.id.tv_mali_value);
        titleText = (TextView) findViewById(R.id.tv_mali_title);

        // The key must match the one used in start. A missing extra makes the getters below throw
        // NullPointerException.
        mali = getIntent().getParcelableExtra("mail");


        double[] variables = new double[]{
                normalize(mali.getMajor()),
                normalize(mali.getMoney()),
                normalize(mali.getHot()),
                normalize(mali.getArt()),
                normalize(mali.getFsource())};

        radarView.setData(variables);
        valueText.setText((mali.getText()));

        // Appending "" passes setText a String, even when the star value is numeric.
        titleText.setText(mali.getStar() + "");
    }


}
