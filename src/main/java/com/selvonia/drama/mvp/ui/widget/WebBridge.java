/*
 * Exposes methods to JavaScript in a WebView, so a page can open a profile screen, prefill the
 * dialer, share company details, read the app version, go back, or launch an activity named in
 * JSON. The static helper opensOutside sends any URL not under the configured base URL to an
 * external viewer. JavaScript calls arrive off the UI thread, so onBack posts its navigation to
 * the WebView. onShare takes its link from the company passed to the three-argument constructor.
 */
package com.selvonia.drama.mvp.ui.widget;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.selvonia.drama.app.AppConfig;
import com.selvonia.drama.app.utils.ShareHelper;
import com.selvonia.drama.mvp.model.entity.CompanyEntity;
import com.selvonia.drama.mvp.model.entity.Share;
import com.selvonia.drama.mvp.ui.activity.PersonalActivity;
import com.jess.arms.utils.DeviceUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class WebBridge {

    Activity activity;
    private WebView webView;
    private CompanyEntity company;

    /**
     * A link off the app's own server leaves a view that carries the bridge: it opens in the
     * browser, and true is returned. The server's own pages return false.
     */
    public static boolean opensOutside(Activity activity, String url) {
        // The trailing slash matters: a URL that only begins with the base text but continues with
        // other characters counts as outside.
        if (url.startsWith(AppConfig.getBaseUrl() + "/")) {
            return false;
        }
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        return true;
    }

    public WebBridge(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    public WebBridge(Activity activity, WebView webView, CompanyEntity info) {
        this.activity = activity;
        this.company = info;
        this.webView = webView;
    }

    @JavascriptInterface
    public void onJumpCenter(String id) {
        PersonalActivity.start(activity, id, "0");
    }

    @JavascriptInterface
    public void onMakePhoneCall(String phone) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        // ACTION_DIAL only fills the number into the dialer; the user still places the call.
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        activity.startActivity(intent);
    }

    @JavascriptInterface
    public void onShare(String data) {
        try {
            // The keys companyname, content, logo and companyid must all be present; if one is
            // missing, JSONException is thrown and nothing is shared.
            JSONObject jsonObject = new JSONObject(data);
            Share share = new Share();
            share.setTitle(jsonObject.getString("companyname"));
            share.setContent(jsonObject.getString("content"));
            share.setImageUrl(jsonObject.getString("logo"));
            share.setSharetype("8");
            share.setId(jsonObject.getString("companyid"));
            share.setUrl(company.getHrefs());
            share.setWxShareType(4);
            new ShareHelper(activity).showShare(share);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public String getAppVersionName() {
        return DeviceUtils.getVersionName(activity);
    }

    @JavascriptInterface
    public void onBack() {
        webView.post(new Runnable() {
            @Override
            public void run() {
                //如果Web页面可以返回则直接返回Web页面
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    // With no page history left, the hosting activity is closed instead.
                    activity.finish();
                }
            }
        });
    }

    @JavascriptInterface
    public void universalAccess(String obj) {
        try {
            JSONObject jsonObject = new JSONObject(obj);
            Iterator<String> keys = jsonObject.keys();
            Intent intent = new Intent();
            // The name key sets the target class inside this app's package. Every other key
            // becomes an extra, and getString turns non-string values such as numbers into text.
            while (keys.hasNext()) {
                String key = keys.next();
                String data = jsonObject.getString(key);
                if (key.equals("name")) {
                    intent.setClassName(activity, data);
                } else {
                    intent.putExtra(key, data);
                }
            }
            activity.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
