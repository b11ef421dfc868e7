/*
 * Shows either a web page or an HTML fragment described by a WebViewEntity passed in the intent,
 * with a share button in the toolbar. initData reads the entity, configures the WebView, chooses
 * what to load from the entity's flag, and decides whether to expose a WebBridge object to page
 * scripts. The bridged flag then governs how the WebViewClient treats links. The page title
 * reported by TitleChromeClient is kept in title for sharing, and back presses step through the
 * WebView history before closing. onPause and onResume forward the lifecycle to the WebView and
 * report the page's start and end to the analytics agent.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.selvonia.drama.R;
import com.selvonia.drama.app.AppConfig;
import com.selvonia.drama.app.utils.ShareHelper;
import com.selvonia.drama.app.utils.TextDisplayUtils;
import com.selvonia.drama.app.utils.ToastUtils;
import com.selvonia.drama.mvp.model.UserManager;
import com.selvonia.drama.mvp.model.entity.User;
import com.selvonia.drama.mvp.model.entity.WebViewEntity;
import com.selvonia.drama.mvp.ui.widget.WebBridge;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.InvocationTargetException;

public class WebViewActivity extends BaseActivity {
    @BindView(R.id.toolbar_back)
    ImageView toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.view_title)
    View viewTitle;
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.ll)
    LinearLayout ll;
    /**
     * title is filled from the title the page reports; url stays null for flag 6 content and for
     * any flag other than 5 or 6.
     */
    private String title, url;
    private ShareHelper shareHelper;
    private WebViewEntity entity;
    /**
     * Set in initData when the bridge is added; read by shouldOverrideUrlLoading on each
     * navigation.
     */
    private boolean bridged;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_web_view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        shareHelper = new ShareHelper(this);
        ivRight.setImageResource(R.mipmap.nav_fenxiang);
        ivRight.setVisibility(View.VISIBLE);
        // Expects the extra that start stores under the key "url"; an intent without extras makes
        // this line throw.
        entity = (WebViewEntity) getIntent().getExtras().get("url");
        webView.setWebChromeClient(new TitleChromeClient());
        // Returning false lets the WebView load the link itself, so links are intercepted only
        // when bridged is true and WebBridge.opensOutside returns true.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                // A page that carries the bridge keeps to the app's server: a link to another site
                // opens in the browser.
                return bridged && WebBridge.opensOutside(WebViewActivity.this, link);
            }
        });
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("GBK");
        settings.setUseWideViewPort(true);
        settings.setAppCacheEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setLoadWithOverviewMode(false);
        settings.setAllowFileAccess(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSaveFormData(false);
        // Flag "5" loads the entity's url, adding the user's uid as tkey when someone is logged
        // in. Flag "6" renders the entity's content as HTML. No flag loads the url unchanged, and
        // any other flag loads nothing.
        if (TextDisplayUtils.hasText(entity.getFlag())) {
            if (entity.getFlag().equals("5")) {
                url = entity.getUrl();
                if (TextDisplayUtils.hasText(url)) {
                    User user = UserManager.getInstance().getCurrentUser(this);
                    String url_final = url;
                    if (null != user) {
                        String token = user.getUid();
                        if (TextDisplayUtils.hasText(token)) {
                            // The separator depends on an existing query: a url a/b becomes
                            // a/b?&tkey=U, while a/b?x=1 becomes a/b?x=1&tkey=U.
                            if (url.indexOf("?") == -1) {
                                url_final += "?&tkey=" + token;
                            } else {
                                url_final += "&tkey=" + token;
                            }
                        }
                    }
                    webView.loadUrl(url_final);
                } else {
                    ToastUtils.show(this, "地址错误");
                }
            } else if (entity.getFlag().equals("6")) {
                String content = entity.getContent();
                if (TextDisplayUtils.hasText(content)) {
                    // The fragment is wrapped in html and body tags and loaded with no base URL,
                    // so relative links inside it have nothing to resolve against.
                    String html = "<html><body>" + content + "</body></html>";
                    webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                    webView.addJavascriptInterface(new WebBridge(this, webView), "android");
                } else {
                    ToastUtils.show(this, "地址错误");
                }
            }
        } else {
            url = entity.getUrl();
            webView.loadUrl(url);
        }
        // The bridge is given only to the app's own pages: its inline content (flag 6) or a page
        // of its server, as the about page and the server's banner pages call it.
        if ("6".equals(entity.getFlag()) || (url != null && url.startsWith(AppConfig.getBaseUrl() + "/"))) {
            webView.addJavascriptInterface(new WebBridge(this, webView), "android");
            bridged = true;
        }
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // title and url are read when the button is clicked, so the share uses the latest
                // title the page has reported.
                shareHelper.shareWebPage(WebViewActivity.this, entity, title, url);
            }
        });
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView's history, and the activity closes only when no history is
        // left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    public static void start(Activity activity, WebViewEntity entity) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("url", entity);
        ArmsUtils.startActivity(activity, intent);
    }

    class TitleChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String s) {
            super.onReceivedTitle(view, s);
            // toolbarTitle is null once the views are unbound, so a late title callback changes
            // nothing. An empty title leaves the toolbar text as it is and sets the shared title
            // to a fixed fallback.
            if (toolbarTitle != null) {
                if (TextDisplayUtils.hasText(s)) {
                    toolbarTitle.setText(s);
                    title = s;
                } else {
                    title = "抓马";
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // WebView.onPause is called by reflection. Each of the three caught failures is only
            // printed, so the pause still reaches the analytics call.
            webView.getClass().getMethod("onPause").invoke(webView, (Object[]) null);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        // The page name must match the one passed to onPageStart in onResume, so the agent can
        // pair the start with this end.
        MobclickAgent.onPageEnd("WebViewFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            webView.getClass().getMethod("onResume").invoke(webView, (Object[]) null);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        MobclickAgent.onPageStart("WebViewFragment");
    }
}
