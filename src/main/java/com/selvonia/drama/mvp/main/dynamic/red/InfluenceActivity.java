/*
 * Lets the user pick one influence level from four options and returns it to the caller. start
 * launches the screen for a result, with the current choice in "value_key". onViewReady marks the
 * matching option, and each option tap moves the check icon through selectOption. The confirm tap
 * sends the selected label back under the same key and closes the screen. The returned value is
 * the option's display text, not a number.
 */
package com.selvonia.drama.mvp.main.dynamic.red;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.utils.IntentUtils;

/**
 * 选择影响力.
 */
public class InfluenceActivity extends BaseActivity {
    /**
     * The four option rows; after any selectOption call exactly one of them shows the check icon.
     */
    private TextView anyView;
    private TextView view1000;
    private TextView view500;
    private TextView view200;
    /**
     * Localized labels loaded in initView and compared with the incoming value in onViewReady.
     */
    private String anyLabel;
    private String label1000;
    private String label500;
    private String label200;
    /**
     * Holds the chosen option's text, or the caller's value until an option is tapped.
     */
    private String selectedValue;

    public static void start(Activity activity, String selectedValue) {
        Bundle bundle = new Bundle();
        bundle.putInt("key_request_code", 510);
        bundle.putString("value_key", selectedValue);
        IntentUtils.startActivityForResult(activity, InfluenceActivity.class, bundle);
    }

    public void selectOption(TextView toSelectView) {
        // All four right drawables are cleared first, so only the newly chosen row keeps the icon.
        anyView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        view1000.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        view500.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        view200.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        // 将 toSelectView 更换为选中样式
        toSelectView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_locate_select, 0);
        // The stored value is the view's text, so the caller receives the localized label.
        selectedValue = toSelectView.getText().toString();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_influence;
    }

    @Override
    public void initView() {
        findViews();
        setTitle2(R.string.app_influence);
        // The right title text serves as the confirm button; its tap is handled in onClick.
        getRightText().setText(R.string.app_ok);
        getRightText().setOnClickListener(this);

        anyView = (TextView) findViewById(R.id.tv_influence_any);
        view1000 = (TextView) findViewById(R.id.tv_influence_1000);
        view500 = (TextView) findViewById(R.id.tv_influence_500);
        view200 = (TextView) findViewById(R.id.tv_influence_200);

        anyLabel = getString(R.string.app_any);
        label1000 = getString(R.string.app_influence_1000);
        label500 = getString(R.string.app_influence_500);
        label200 = getString(R.string.app_influence_200);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // 点击了提交按钮
            case R.id.tv_right:
                // The result uses the same "value_key" as the input, so the caller reads the value
                // passed in and the value returned the same way.
                Intent intent = new Intent();
                intent.putExtra("value_key", selectedValue);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.tv_influence_any:
                selectOption(anyView);
                break;
            case R.id.tv_influence_1000:
                selectOption(view1000);
                break;
            case R.id.tv_influence_500:
                selectOption(view500);
                break;
            case R.id.tv_influence_200:
                selectOption(view200);
                break;
            default:
                break;
        }
    }

    @Override
    public void onContentReady() {
        // Option taps go to onClick, which dispatches on the view id.
        anyView.setOnClickListener(this);
        view1000.setOnClickListener(this);
        view500.setOnClickListener(this);
        view200.setOnClickListener(this);
    }

    @Override
    public void onViewReady() {
        selectedValue = getIntent().getStringExtra("value_key");
        // Matching relies on the labels loaded in initView. A value that matches none leaves every
        // row unmarked, and confirming then returns that value unchanged.
        if (selectedValue.equals(anyLabel)) {
            selectOption(anyView);
        } else if (selectedValue.equals(label1000)) {
            selectOption(view1000);
        } else if (selectedValue.equals(label500)) {
            selectOption(view500);
        } else if (selectedValue.equals(label200)) {
            selectOption(view200);
        }
    }
}
