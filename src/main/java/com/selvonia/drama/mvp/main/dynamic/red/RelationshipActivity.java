/*
 * Lets the user choose a friend relationship (any, friends or non-friends) as part of a red
 * packet's share condition. start opens it for result with request code 507 and the current
 * choice, and onViewReady marks the matching option. Tapping an option moves the check icon to it.
 * The right title text returns the chosen text under "value_key" with RESULT_OK.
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
 * 红包分享人群条件 中的 朋友关系选择
 */
public class RelationshipActivity extends BaseActivity {
    private String selectedValue;
    private TextView anyView, friendView, noFriendView;//不限 朋友 非朋友
    /**
     * Label strings loaded in initView, compared against the incoming value in onViewReady.
     */
    private String anyText, friendText, nonFriendText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_relationship;
    }

    @Override
    public void initView() {
        findViews();
        setTitle2(R.string.app_relationship);
        anyView = ((TextView) findViewById(R.id.tv_relationship_any));
        friendView = ((TextView) findViewById(R.id.tv_relationship_friend));
        noFriendView = ((TextView) findViewById(R.id.tv_relationship_no_friend));
        anyText = getString(R.string.app_any);
        friendText = getString(R.string.app_friends);
        nonFriendText = getString(R.string.app_non_friend);
        getRightText().setText(R.string.app_ok);
    }

    /**
     * The request code goes in the bundle under "key_request_code" and the current choice under
     * "value_key".
     */
    public static void start(Activity activity, String anyLabel) {
        Bundle bundle = new Bundle();
        bundle.putInt("key_request_code", 507);
        bundle.putString("value_key", anyLabel);
        IntentUtils.startForResult(activity, RelationshipActivity.class, bundle);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_relationship_any:
                selectOption(anyView);
                break;
            case R.id.tv_relationship_friend:
                selectOption(friendView);
                break;
            case R.id.tv_relationship_no_friend:
                selectOption(noFriendView);
                break;
            // Returns whatever is selected; with no tap this is the incoming value, even when it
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
     * Clears the icon from all three options before marking the chosen one, so at most one is
     * marked. The stored value is the option's displayed text.
     */
    public void selectOption(TextView textView) {
        anyView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        friendView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        noFriendView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_locate_select, 0);
        selectedValue = textView.getText().toString();
    }

    @Override
    public void onContentReady() {
        anyView.setOnClickListener(this);
        friendView.setOnClickListener(this);
        noFriendView.setOnClickListener(this);
        getRightText().setOnClickListener(this);
    }

    @Override
    public void onViewReady() {
        // A value matching none of the three labels leaves every option unmarked until the user
        // taps one.
        selectedValue = getIntent().getStringExtra("value_key");
        if (selectedValue.equals(anyText)) {
            selectOption(anyView);
        } else if (selectedValue.equals(friendText)) {
            selectOption(friendView);
        } else if (selectedValue.equals(nonFriendText)) {
            selectOption(noFriendView);
        }
    }
}
