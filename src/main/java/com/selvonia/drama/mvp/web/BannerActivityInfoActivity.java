/*
 * Displays an HTML fragment passed in the intent inside a WebView with JavaScript enabled. start
 * stores the fragment under the "content" key. initView configures the WebView and its clients.
 * onViewReady reads webView, so it relies on initView having assigned it. onViewReady wraps the
 * fragment in a minimal html and body document, loads it, and exposes a JsInterface to the page
 * under the name "android". Link taps go through WebBridge.opensOutside.
 */
package com.selvonia.drama.mvp.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selvonia.drama.R;
import com.selvonia.drama.mvp.ui.widget.WebBridge;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.utils.IntentUtils;

public class BannerActivityInfoActivity extends BaseActivity {
    private WebView webView;
    private String content;

    @Override
    public int getLayoutId() {
        return R.layout.activity_homeactivityinfo;
    }

    @Override
    public void initView() {
        findViews();
        setTitle2(R.string.app_new_doning);
        webView = (WebView) findViewById(R.id.web_view);
        webView.setWebChromeClient(new BannerChromeClient());
        webView.setWebViewClient(new BannerWebViewClient());//设置后可以通过shouldOverrideUrlLoading拦截所有点击的超链接：本应用服务器的页面在本WebView里打开，其他网站用浏览器打开
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setUseWideViewPort(true);
        settings.setAppCacheEnabled(true);//开启应用程序缓存
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);//默认按正常流程取缓存
        settings.setLoadWithOverviewMode(false);
        settings.setAllowFileAccess(true);// 设置允许访问文件数据
        settings.setDatabaseEnabled(true);//设置是否开启数据库存储API权限
        settings.setDomStorageEnabled(true);//设置是否开启DOM存储API权限
        settings.setSaveFormData(false);//设置是否保存表单数据

    }


    @Override
    public void onContentReady() {

    }

    @Override
    public void onViewReady() {
        // The "content" key matches the one start writes into its bundle.
        content = getIntent().getExtras().getString("content");
        // A null content becomes the literal text "null" through string concatenation.
        String data = "<html><body>" + content + "</body></html>";
        // With a null base URL, relative links in the fragment have no page address to resolve
        // against. The data is decoded as UTF-8, the same encoding set as the default in initView.
        webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
        webView.addJavascriptInterface(new JsInterface(currentActivity, webView), "android");
    }


    /**
     * 方便传参进来
     */
    public static void start(Activity activity, String content) {
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        IntentUtils.jumpWithParcel(activity, BannerActivityInfoActivity.class, bundle);
    }


    private class BannerWebViewClient extends WebViewClient {
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The view carries the app's bridge, so only the app's own server's pages load in it.
            if (!WebBridge.opensOutside(BannerActivityInfoActivity.this, url)) {
                webView.loadUrl(url);
            }
            // Returning true in every case stops the WebView's own navigation. When opensOutside
            // returns true, nothing is loaded here.
            return true;

        }

    }

    /**
     * Every override only delegates to the default behaviour.
     */
    class BannerChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    }

}
