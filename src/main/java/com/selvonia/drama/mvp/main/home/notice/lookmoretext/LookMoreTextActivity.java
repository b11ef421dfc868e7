/*
 * Shows a block of text passed in by the launching intent, under a title taken from a string
 * resource.
 */
package com.selvonia.drama.mvp.main.home.notice.lookmoretext;

import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;

/**
 * 查看更多的文字界面
 */
public class LookMoreTextActivity extends BaseActivity {
    /**
     * 展示内容
     */
    private TextView contentText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_lookmoretext;
    }

    @Override
    public void initView() {
        findViews();
        setTitle2(R.string.app_look_more);
        contentText = (TextView) findViewById(R.id.tv_more_text);
    }

    @Override
    public void onContentReady() {

    }

    @Override
    public void onViewReady() {
        // The launching intent must carry extras, because getExtras() returns null when there are
        // none and this chained call would then throw.
        String content = getIntent().getExtras().getString("text");
        contentText.setText(content);
    }
}
