/*
 * Loads a company page in a WebView and exposes a WebBridge built for that company to the page
 * under the name "android". The page address comes from the CompanyEntity passed in the intent
 * plus the current user's uid. Both start forms, one for an Activity and one for a Context, store
 * the entity under the "url" key that initView reads back. The chrome client drives a numeric
 * progress bar and copies each page title into the screen title and the title field. Back presses
 * step through WebView history before finishing, and the WebView is removed from its root layout
 * on destroy.
 */
package com.selvonia.drama.mvp.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.mvp.model.UserManager;
import com.selvonia.drama.mvp.model.entity.CompanyEntity;
import com.selvonia.drama.mvp.ui.widget.WebBridge;
import com.selvonia.drama.utils.IntentUtils;
import com.selvonia.drama.utils.LogUtils;
import com.daimajia.numberprogressbar.NumberProgressBar;

public class CompanyHomeWebActivity extends BaseActivity {
    private WebView webView;
    private NumberProgressBar progressBar;
    private CompanyEntity entity;
    private RelativeLayout rootLayout;
    /**
     * Latest page title from onReceivedTitle. It is null until the first title arrives.
     */
    private String title = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_companyweb;
    }

    @Override
    public void initView() {
        // This is a Parcelable CompanyEntity stored under the "url" key, written there by both
        // start methods.
        entity = getIntent().getExtras().getParcelable("url");
        progressBar = (NumberProgressBar) findViewById(R.id.progressbar);
        rootLayout = (RelativeLayout) findViewById(R.id.ll_web_root);
        webView = (WebView) findViewById(R.id.web_view);
        webView.setWebChromeClient(new CompanyChromeClient());
        webView.setWebViewClient(new CompanyWebViewClient());//设置后可以通过shouldOverrideUrlLoading拦截所有点击的超链接：本应用服务器的页面在本WebView里打开，其他网站用浏览器打开
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // GBK is the fallback text encoding for pages that declare none.
        settings.setDefaultTextEncodingName("GBK");
        settings.setUseWideViewPort(true);
        settings.setAppCacheEnabled(true);//开启应用程序缓存
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);//默认按正常流程取缓存
        settings.setLoadWithOverviewMode(false);
        settings.setAllowFileAccess(true);// 设置允许访问文件数据
        settings.setDatabaseEnabled(true);//设置是否开启数据库存储API权限
        settings.setDomStorageEnabled(true);//设置是否开启DOM存储API权限
        settings.setSaveFormData(false);//设置是否保存表单数据
        // The layout's own title row is hidden. Titles from pages still go through setTitleText.
        findViewById(R.id.rl_title).setVisibility(View.GONE);
        // Example: hrefs "/company/5" with uid 42 gives "/company/5?&type=2&uid=42". A current
        // user must be available at this point.
        String url = entity.getHrefs() + "?&type=2&uid=" + UserManager.getInstance().getCurrentUser(currentActivity).getUid();
        LogUtils.log(url);
        webView.loadUrl(url);
        // The bridge is added after loadUrl and is built from the activity, this WebView and the
        // entity.
        webView.addJavascriptInterface(new WebBridge(currentActivity, webView, entity), "android");

    }

    @Override
    public void onContentReady() {

    }

    @Override
    public void onViewReady() {

    }

    /**
     * 方便传参进来
     */
    public static void start(Activity activity, CompanyEntity entity) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("url", entity);
        IntentUtils.jumpWithParcel(activity, CompanyHomeWebActivity.class, bundle);
    }

    /**
     * 方便传参进来
     */
    public static void start(Context context, CompanyEntity entity) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("url", entity);
        IntentUtils.jumpWithParcel(context, CompanyHomeWebActivity.class, bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // A WebView with history goes back one page. Only when there is no history does the
        // activity finish.
        if (webView.canGoBack()) webView.goBack();
        else finish();
    }

    private class CompanyWebViewClient extends WebViewClient {
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The view carries the app's bridge, so only the app's own server's pages load in it.
            if (!WebBridge.opensOutside(CompanyHomeWebActivity.this, url)) {
                webView.loadUrl(url);
            }
            // Returning true in every case stops the WebView's own navigation. When opensOutside
            // returns true, nothing is loaded here.
            return true;

        }

    }

    class CompanyChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            progressBar.setProgress(newProgress);
            // The bar is hidden at 100. Any lower value, such as the start of a new load, shows it
            // again.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            setTitleText(title);
            CompanyHomeWebActivity.this.title = title;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and detaches the WebView from the view tree of the closing
        // activity.
        rootLayout.removeView(webView);
    }
}
