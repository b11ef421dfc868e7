/*
 * Shows one event's details as HTML inside a WebView. initView must run before showContent because
 * it creates the WebView and configures it. onViewReady stores the event id from the bundle,
 * creates the presenter and starts the info request. The presenter can read the id back through
 * getActivityId. showContent wraps the given fragment in a page and loads it, and
 * InfoWebViewClient keeps any followed http or https link inside the same view.
 */
package com.selvonia.drama.mvp.main.home.homeactivityinfo;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.net.ResultCallback;
import com.selvonia.drama.utils.IntentUtils;

public class HomeActivityInfoActivity extends BaseActivity implements HomeActivityInfoContract.HomeActivityInfoView {

    private HomeActivityInfoContract.HomeActivityInfoPresenter presenter;
    private String activityId;
    private WebView webView;

    public static void start(Activity activity, String currentId) {
        Bundle bundle = new Bundle();
        // The id goes under the key "id", which onViewReady reads back.
        bundle.putString("id", currentId);
        IntentUtils.startActivity(activity, HomeActivityInfoActivity.class, bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_homeactivityinfo;
    }

    @Override
    public void initView() {
        findViews();
        setTitle2(R.string.app_new_doning);
        webView = (WebView) findViewById(R.id.web_view);
        //有了这行代码,JavaScript 里的 alert, confirm 和 prompt 就有效了,否则不起作用.
        //window.alert()函数会弹出一个提示框,但是如果webview没有设置 WebChromeClient 或者 WebChromeClient 没有实现
        // onJsAlert() 函数模块,就不会有任何效果.
        webView.setWebChromeClient(new InfoWebChromeClient());
        // Link taps go through InfoWebViewClient and are not handed to an external browser.
        webView.setWebViewClient(new InfoWebViewClient());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        // A wide viewport is enabled while overview mode is off, so the page honours its viewport
        // meta tag without being zoomed out to fit.
        settings.setUseWideViewPort(true);
        settings.setAppCacheEnabled(true);                  // 支持H5缓存功能来缓存页面
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);   // 使用默认缓存模式
        settings.setLoadWithOverviewMode(false);

        settings.setAllowFileAccess(false); // 不允许访问文件
        // These two calls also stop scripts on file URLs from reading other files or other
        // origins.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);

        settings.setDatabaseEnabled(true);                  // 开启 database storage 支持
        settings.setDomStorageEnabled(true);                // 开启 DOM storage 支持
        settings.setSaveFormData(false);                    // 不保存表单数据
    }

    @Override
    public void onContentReady() {

    }

    @Override
    public void onViewReady() {
        // The id is stored before the request starts, so getActivityId already returns it when the
        // presenter asks.
        activityId = getIntent().getExtras().getString("id");
        presenter = new HomeActivityInfoContract().new HomeActivityInfoPresenter(this);
        presenter.requestActivityInfo(new ResultCallback.ResultSubscriber(presenter, currentActivity));
    }

    public void bindPresenter(HomeActivityInfoContract.HomeActivityInfoPresenterApi homeActivityInfoPresenterApi) {

    }

    @Override
    public void showTitle(String title) {
    }

    @Override
    public void showContent(String content) {
        // A fragment such as "<p>Hi</p>" becomes "<html><body><p>Hi</p></body></html>".
        content = "<html><body>" + content + "</body></html>";
        // Loads with no base URL and no history URL, and with the same UTF-8 encoding set as the
        // default in initView.
        webView.loadDataWithBaseURL(null,content, "text/html", "utf-8", null);
    }

    @Override
    public String getActivityId() {
        return activityId;
    }

    @Override
    public void setPresenter(Object presenter) {
        bindPresenter((HomeActivityInfoContract.HomeActivityInfoPresenterApi) presenter);
    }

    private class InfoWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Only http and https URLs are loaded into this view. Returning true for every URL
            // means other schemes are dropped rather than handled by the WebView.
            if (isWebUrl(url)) {
                webView.loadUrl(url);
            }
            return true;
        }

        private boolean isWebUrl(String url) {
            if (url == null) {
                return false;
            }
            // The scheme check ignores case, so "HTTPS" passes, while a URL with no scheme yields
            // null and fails both checks.
            String scheme = Uri.parse(url).getScheme();
            return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
        }
    }

    /**
     * Every override only calls super, so alerts, progress and titles keep the default behaviour.
     */
    class InfoWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    }
}
