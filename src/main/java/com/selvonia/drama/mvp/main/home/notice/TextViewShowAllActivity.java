/*
 * Shows a passed text read-only in a disabled EditText, with an optional screen title. start packs
 * both values into the launch Bundle, and onViewReady reads them back.
 */
package com.selvonia.drama.mvp.main.home.notice;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.utils.IntentUtils;
import com.selvonia.drama.utils.KeyboardUtils;
import com.selvonia.drama.utils.StringUtils2;

public class TextViewShowAllActivity extends BaseActivity {

    private String content;
    private EditText contentEdit;

    public static void start(Activity activity, String content) {
        start(activity, content, null);
    }

    /**
     * An empty or null title is never stored, so the screen keeps its default title.
     */
    public static void start(Activity activity, String content, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        if (StringUtils2.isNotEmpty(title)) {
            bundle.putString("title", title);
        }
        IntentUtils.startActivity(activity, TextViewShowAllActivity.class, bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_noticeroledetail;
    }

    @Override
    public void initView() {
        findViews();
        contentEdit = (EditText) findViewById(R.id.et_notice_role);
        // Disabled so the text can be viewed but not edited.
        contentEdit.setEnabled(false);
    }

    @Override
    public void onContentReady() {

    }

    @Override
    public void onViewReady() {
        // Assumes the activity was launched through start; without extras the bundle would be
        // null.
        Bundle bundle = getIntent().getExtras();
        content = bundle.getString("content");
        contentEdit.setText(content);
        // The title is only set when start stored a non-empty one.
        if (bundle.containsKey("title")) {
            setTitleText(bundle.getString("title"));
        }
        // Hides the soft keyboard, since this screen is only for reading.
        KeyboardUtils.hideSoftInput(contentEdit, currentActivity);
    }
}
