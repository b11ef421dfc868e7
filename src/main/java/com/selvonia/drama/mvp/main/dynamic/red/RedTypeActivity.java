/*
 * Lets the user choose one of three red packet types and returns its text. start opens it for
 * result with request code 509 and the current type, and onViewReady marks the matching option.
 * Tapping an option moves the check icon to it; the right title text returns the chosen text under
 * "value_key" with RESULT_OK, which RedActivity's 509 branch reads.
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

public class RedTypeActivity extends BaseActivity {
    private String selectedValue;
    private TextView seekView;          // 寻求分享
    private TextView understandingView; // 想结识他
    private TextView brotherView;       // 万能大哥

    @Override
    public int getLayoutId() {
        return R.layout.activity_red;
    }

    @Override
    public void initView() {
        findViews();
        setTitle2(R.string.app_red_type);
        seekView = ((TextView) findViewById(R.id.tv_share_seek));
        brotherView = ((TextView) findViewById(R.id.tv_share_brother));
        understandingView = ((TextView) findViewById(R.id.tv_share_understanding));
        getRightText().setText(R.string.app_ok);
    }

    /**
     * The request code travels in the bundle under "key_request_code" and the current type under
     * "value_key" for onViewReady to read.
     */
    public static void start(Activity activity, String selectedValue) {
        Bundle bundle = new Bundle();
        bundle.putInt("key_request_code", 509);
        bundle.putString("value_key", selectedValue);
        IntentUtils.startForResult(activity, RedTypeActivity.class, bundle);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_share_seek:
                selectOption(seekView);
                break;
            case R.id.tv_share_understanding:
                selectOption(understandingView);
                break;
            case R.id.tv_share_brother:
                selectOption(brotherView);
                break;
            // If nothing was tapped, this returns the incoming value unchanged, even when it
            // matched no option.
            case R.id.tv_right:
                Intent intent = new Intent();
                intent.putExtra("value_key", selectedValue);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * Clears the icon from all three options before setting it on the chosen one, so only one is
     * ever marked. The stored value is the option's displayed text, which RedActivity compares
     * against the same string resources.
     */
    public void selectOption(TextView textView) {
        seekView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        brotherView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        understandingView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_locate_select, 0);
        selectedValue = textView.getText().toString();
    }

    @Override
    public void onContentReady() {
        seekView.setOnClickListener(this);
        brotherView.setOnClickListener(this);
        understandingView.setOnClickListener(this);
        getRightText().setOnClickListener(this);
    }

    @Override
    public void onViewReady() {
        // An incoming value that matches none of the three labels leaves no option marked.
        selectedValue = getIntent().getStringExtra("value_key");
        if (selectedValue.equals(getString(R.string.app_seek_share))) {
            selectOption(seekView);
        } else if (selectedValue.equals(getString(R.string.app_seek_understanding))) {
            selectOption(understandingView);
        } else if (selectedValue.equals(getString(R.string.app_universal_brother))) {
            selectOption(brotherView);
        }
    }
}
