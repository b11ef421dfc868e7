/*
 * Screen with three text items, each of which opens a web page in WebViewActivity. The page
 * address is built from AppConfig.getBaseUrl() plus a fixed path that depends on which item was
 * tapped. The screen needs no injected dependencies and does no setup in initData. Clicks reach
 * onViewClicked through the generated binding.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvonia.drama.R;
import com.selvonia.drama.app.AppConfig;
import com.selvonia.drama.mvp.model.entity.WebViewEntity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.base.BaseActivity;

public class DramaAgreementActivity extends BaseActivity {
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.tv_two)
    TextView tvTwo;
    @BindView(R.id.tv_three)
    TextView tvThree;

    /**
     * Launches with no extras, since the screen reads no input.
     */
    public static void start(Activity activity) {
        ArmsUtils.startActivity(activity, DramaAgreementActivity.class);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_dramaagreement;
    }

    /**
     * Left empty because nothing on this screen uses the component.
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * Wired to all three text views, so a single handler switches on the clicked view's id.
     */
    @OnClick({R.id.tv_one, R.id.tv_two, R.id.tv_three})
    public void onViewClicked(View view) {
        Bundle b = new Bundle();
        // Each case attaches only a URL to the WebViewEntity; an id outside the three listed does
        // nothing.
        switch (view.getId()) {
            case R.id.tv_one:
                b.putString("title", getString(R.string.app_drama_release_information));
                WebViewEntity webViewEntity = new WebViewEntity();
                // Concatenates the base URL with "/share/standard", so the base value must not end
                // with a slash or the path gets a double one.
                webViewEntity.setUrl(AppConfig.getBaseUrl() + "/share/standard");
                WebViewActivity.start(this
                        ,webViewEntity
                );
                break;
            case R.id.tv_two:
                b.putString("title", getString(R.string.app_red_rule));
                WebViewEntity redRuleEntity = new WebViewEntity();
                redRuleEntity.setUrl(AppConfig.getBaseUrl() + "/share/redCardRule");
                WebViewActivity.start(this
                        ,redRuleEntity
                );
                break;
            case R.id.tv_three:
                b.putString("title", getString(R.string.app_influence_raiders));
                WebViewEntity strategyEntity = new WebViewEntity();
                strategyEntity.setUrl(AppConfig.getBaseUrl() + "/share/efectStategy");
                WebViewActivity.start(this
                        ,strategyEntity
                );
                break;
        }

    }
}
