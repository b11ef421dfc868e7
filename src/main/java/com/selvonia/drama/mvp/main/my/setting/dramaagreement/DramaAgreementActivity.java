/*
 * Lists three rule pages (community specifications, red card rule and influence) and opens the
 * matching web page when a row is tapped. initView binds the three rows, and onContentReady
 * registers the activity itself as their click listener. onClick picks the page by the clicked
 * view's id and hands it to WebViewActivity.
 */
package com.selvonia.drama.mvp.main.my.setting.dramaagreement;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.mvp.model.entity.WebViewEntity;
import com.selvonia.drama.mvp.ui.activity.WebViewActivity;

public class DramaAgreementActivity extends BaseActivity {

    private RelativeLayout communityLayout, redRuleLayout, agreementLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_dramaagreement;
    }

    @Override
    public void initView() {
        findViews();
        setTitle2(R.string.app_drama_raiders);
        communityLayout = findViewById(R.id.rl_community_specifications);
        redRuleLayout = findViewById(R.id.rl_red_rule);
        agreementLayout = findViewById(R.id.rl_agreement);
    }

    @Override
    public void onViewReady() {

    }

    /**
     * Shared handler for the three rows registered in onContentReady. Each case opens a fixed URL.
     * The bundle title is filled in but not passed to WebViewActivity.start.
     */
    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // Ids other than the three rows fall through the switch and do nothing. Each case builds
        // its own WebViewEntity, so no entity is shared between taps.
        switch (v.getId()) {
            case R.id.rl_community_specifications:
                bundle.putString("title", getString(R.string.app_drama_release_information));
                WebViewEntity webViewEntity = new WebViewEntity();
                webViewEntity.setUrl("http://share.showcase.example/share/standard");
                WebViewActivity.start(currentActivity, webViewEntity);
                break;
            case R.id.rl_red_rule:
                bundle.putString("title", getString(R.string.app_red_rule));
                WebViewEntity webViewEntity2 = new WebViewEntity();
                webViewEntity2.setUrl("http://share.showcase.example/share/redCardRule");
                WebViewActivity.start(currentActivity, webViewEntity2);
                break;
            case R.id.rl_agreement:
                bundle.putString("title", getString(R.string.app_influence_no));
                WebViewEntity webViewEntity3 = new WebViewEntity();
                webViewEntity3.setUrl("http://share.showcase.example/share/efectStategy");
                WebViewActivity.start(currentActivity, webViewEntity3);
                break;
        }
    }

    @Override
    public void onContentReady() {
        // All three rows share the activity as their listener, and onClick tells them apart only
        // by view id.
        communityLayout.setOnClickListener(this);
        redRuleLayout.setOnClickListener(this);
        agreementLayout.setOnClickListener(this);
    }
}
