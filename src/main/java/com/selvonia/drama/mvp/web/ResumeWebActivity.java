/*
 * Shows a resume page in a WebView with four action buttons: cancel, update photo, share and save.
 * The intent carries the page URL, the resume owner's uid and a status. initView loads the URL,
 * exposes a JsInterface to the page under "android", and hides buttons according to who is
 * viewing. onContentReady connects the buttons to onClick. onClick finishes the activity, opens
 * the photo picker, shares the page, or sends a save request that toasts and posts an EventBase
 * when it succeeds. Back steps through WebView history before finishing, and pause and resume mark
 * the start and end of an analytics page visit.
 */
package com.selvonia.drama.mvp.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.mvp.ui.widget.WebBridge;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.data.entity.NoResult;
import com.selvonia.drama.data.entity.ShareEntity;
import com.selvonia.drama.data.local.EventBase;
import com.selvonia.drama.data.local.UserManager;
import com.selvonia.drama.mvp.personalcenter.previewresume.ResumePickPhotoActivity;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.callback.ResponseCallback;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;
import com.selvonia.drama.utils.IntentUtils;
import com.selvonia.drama.utils.ShareHelper;
import com.selvonia.drama.utils.ToastUtils;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;

public class ResumeWebActivity extends BaseActivity {
    private WebView webView;
    private NumberProgressBar progressBar;
    private String title = null;
    private String url;
    private TextView shareView;
    private TextView updateView;
    private TextView saveView;
    private TextView cancelView;
    /**
     * The default 2 is replaced in initView by the intent value. Bundle.getInt gives 0 when the
     * key is absent.
     */
    private int status = 2;
    /**
     * Owner of the resume shown. It is compared with the logged-in user's uid to choose which
     * buttons stay visible, and it is passed on to the photo picker.
     */
    private String uid;

    /**
     * 方便传参进来
     */
    public static void start(Activity activity, String url, int status, String uid) {
        // The three keys written here are the ones initView reads back.
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("uid", uid);
        bundle.putInt("status", status);
        IntentUtils.jumpWithParcel(activity, ResumeWebActivity.class, bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_companyweb;
    }

    @Override
    @SuppressLint("JavascriptInterface")
    public void initView() {
        url = getIntent().getExtras().getString("url");
        status = getIntent().getExtras().getInt("status");
        uid = getIntent().getExtras().getString("uid");
        progressBar = (NumberProgressBar) findViewById(R.id.progressbar);
        webView = (WebView) findViewById(R.id.web_view);
        webView.setWebChromeClient(new ResumeChromeClient());
        webView.setWebViewClient(new ResumeWebViewClient());//设置后可以通过shouldOverrideUrlLoading拦截所有点击的超链接：本应用服务器的页面在本WebView里打开，其他网站用浏览器打开
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("GBK");
        settings.setUseWideViewPort(true);
        settings.setAppCacheEnabled(true);//开启应用程序缓存
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);//默认按正常流程取缓存
        settings.setLoadWithOverviewMode(false);
        settings.setAllowFileAccess(true);// 设置允许访问文件数据
        settings.setDatabaseEnabled(true);//设置是否开启数据库存储API权限
        settings.setDomStorageEnabled(true);//设置是否开启DOM存储API权限
        settings.setSaveFormData(false);//设置是否保存表单数据
        webView.loadUrl(url);
        // The interface is added after loadUrl and is built from the activity and this WebView.
        webView.addJavascriptInterface(new JsInterface(currentActivity, webView), "android");
        shareView=(TextView)findViewById(R.id.tv_share);
        updateView=(TextView)findViewById(R.id.tv_update);
        saveView=(TextView)findViewById(R.id.tv_save);
        cancelView=(TextView)findViewById(R.id.tv_cancle);
        // uid must be non-null here. A viewer who is not the owner sees only share and cancel. The
        // owner with status 1 loses only save. The owner with any other status sees all four
        // buttons.
        if (!uid.equals(UserManager.getInstance().getUid())){
            updateView.setVisibility(View.GONE);
            saveView.setVisibility(View.GONE);
        }else {
            if (status==1){
                saveView.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_cancle:
                finish();
                break;
            case R.id.tv_update:
                // Opens the photo picker for this resume's uid.
                ResumePickPhotoActivity.start(currentActivity,uid);
                break;
            case R.id.tv_share:
                // Title and text are both the logged-in user's name. The image is that user's
                // face, and the link is the URL this activity was started with.
                ShareEntity shareEntity = new ShareEntity();
                shareEntity.setTitle(UserManager.getInstance().getName());
                shareEntity.setContent(UserManager.getInstance().getName());
                shareEntity.setImageUrl(UserManager.getInstance().getFace());
                shareEntity.setUrl(url);
                shareEntity.setWxShareType(4);
                ShareHelper.getInstance().share(currentActivity, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        // The share helper reports through msg.what: 0 is success, 1 is cancel and
                        // 2 is error. Any other code shows nothing.
                        switch (msg.what) {
                            case 0:
                                ToastUtils.show(currentActivity, R.string.app_share_success);
                                break;
                            case 1:
                                ToastUtils.show(currentActivity, R.string.app_share_cancle);
                                break;
                            case 2:
                                ToastUtils.show(currentActivity, R.string.app_share_error);
                                break;
                        }
                    }
                }, shareEntity);
                break;
            case R.id.tv_save:
                saveResume();
                break;
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Ends the page visit named "WebViewFragment". onResume starts the same name, so each
        // resume is paired with a pause.
        MobclickAgent.onPageEnd("WebViewFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("WebViewFragment");
    }

    @Override
    public void onContentReady() {
        // Listeners are attached here rather than in initView. The four fields must already hold
        // the views that initView found.
        saveView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        updateView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    @Override
    public void onViewReady() {


    }

    /**
     * Sends the save request, passing currentActivity to ResultSubscriber. Code 0 shows a success
     * toast and posts EventBase("PersonalCenterActivity") on the default EventBus. Any other code
     * sends the server message through onError.
     */
    void saveResume() {
        new RetrofitRequest<NoResult>() {

            @Override
            public Observable getObservable(ApiService apiService) {
                return apiService.saveResume();
            }

            @Override
            public Subscriber getSubscriber() {
                return new ResultSubscriber<>(new ResponseCallback() {
                    @Override
                    public void onError(String tag, String data) {
                        ToastUtils.show(currentActivity, data);
                    }

                    @Override
                    public void onSuccess(String tag, Object data) {
                        onResult(tag, (NoResult) data);
                    }

                    public void onResult(String tag, NoResult entity) {
                        if (entity.getCode() == 0) {
                            ToastUtils.show(currentActivity, R.string.app_save_success);
                            EventBus.getDefault().post(new EventBase("PersonalCenterActivity"));
                        } else {
                            // Reusing onError means server rejections and request errors both end
                            // as a toast of the message text.
                            onError(tag, entity.getMsg());
                        }
                    }
                }, currentActivity);
            }
        }.perform();
    }

    private class ResumeWebViewClient extends WebViewClient {
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The view carries the app's bridge, so only the app's own server's pages load in it.
            if (!WebBridge.opensOutside(ResumeWebActivity.this, url)) {
                webView.loadUrl(url);
            }
            // Returning true in every case stops the WebView's own navigation. When opensOutside
            // returns true, nothing is loaded here.
            return true;

        }

    }

    class ResumeChromeClient extends WebChromeClient {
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
            // Each new page title replaces the screen title and is kept in the title field.
            setTitleText(title);
            ResumeWebActivity.this.title = title;
        }
    }

}
