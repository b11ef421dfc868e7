/*
 * Runs a certification screen. The user reveals a form, picks one picture, writes a description
 * and submits, or binds a verified Weibo account instead. Submitting fetches an upload token,
 * uploads the picture with ImageUploader, then sends the uploaded image info and the text to
 * createVerify; on success the form is hidden and a back view is shown. The Weibo path authorises
 * through ShareHelper and, for verified accounts, sends the open id and name to openFlag.
 * imagePath and selectedMedia carry the picked picture from onActivityResult to the click
 * handlers, and the static PictureChooser.instance is set in initData and cleared in onDestroy.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.selvonia.drama.R;
import com.selvonia.drama.app.utils.PictureChooser;
import com.selvonia.drama.app.utils.RxUtils;
import com.selvonia.drama.app.utils.ShareHelper;
import com.selvonia.drama.app.utils.TextDisplayUtils;
import com.selvonia.drama.app.utils.ToastUtils;
import com.selvonia.drama.mvp.model.ImageUploader;
import com.selvonia.drama.mvp.model.UserManager;
import com.selvonia.drama.mvp.model.api.TokenApi;
import com.selvonia.drama.mvp.model.api.UserApi;
import com.selvonia.drama.mvp.model.entity.NoResult;
import com.gyf.barlibrary.ImmersionBar;
import com.hyphenate.easeui.utils.DramaImageConfigImpl;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.http.imageloader.ImageLoader;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import org.simple.eventbus.EventBus;

public class PostCertificationActivity extends BaseActivity {
    /**
     * Taken from the AppComponent in setupActivityComponent and used to show the chosen picture in
     * ivFace.
     */
    private ImageLoader imageLoader;
    /**
     * Path of the first picked media item; tv_ok uploads and submits only when this has text.
     */
    private String imagePath;

    public static void start(Activity act){
        com.jess.arms.utils.ArmsUtils.startActivity(act,PostCertificationActivity.class);
    }
    /**
     * Kept from setupActivityComponent and used by tv_back_home.
     */
    AppComponent component;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activit_zhiye_certif;
    }

    @BindView(R.id.ll_back_view)
    FrameLayout ll_back_view;

    @BindView(R.id.tv_back_home)
    TextView tv_back_home;
    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        imageLoader = appComponent.imageLoader();
        component = appComponent;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The picker config allows a single picture, with no cropping and no camera entry.
        tvOk.setText("提交");
        pictureConfig = new PictureSelectionConfig();
        pictureConfig.maxSelectNum = 1;
        pictureConfig.enableCrop = false;
        pictureConfig.isCamera = false;
        // The chooser lives in a static field that onDestroy sets back to null, which is why
        // onViewClicked recreates it when needed.
        PictureChooser.instance = new PictureChooser(this);
        ImmersionBar.with(this).keyboardEnable(true).init();
        ImmersionBar.with(this)
                .setOnKeyboardListener((isPopup, keyboardHeight) -> {
                    if(isPopup){
                        scroll_view.post(() -> scroll_view.fullScroll(ScrollView.FOCUS_DOWN));
                    }
                });
        etRenShu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the current length over 30, for example 12 typed characters display
                // "12/30"; this only updates the counter text.
                int length = etRenShu.getText().length();
                tvSizes.setText(length + "/30");
            }
        });
        authHelper = new ShareHelper(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK CHOOSE_REQUEST result is handled; a null or empty selection returns early and
        // keeps the previous imagePath.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    selectedMedia = PictureSelector.obtainMultipleResult(data);

                    if (selectedMedia == null || selectedMedia.size() == 0) {
                        return;
                    }
                    // Only the first item is used, which matches maxSelectNum being 1.
                    imagePath = selectedMedia.get(0).getPath();
                    // ivFace is resized to fill its parent before the picked image is loaded into
                    // it.
                    ivFace.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    imageLoader.loadImage(this, DramaImageConfigImpl
                            .builder()
                            .url(imagePath)
                            .imageView(ivFace)
                            .build());
                    break;
            }
        }
    }

    @OnClick({R.id.ll_image_add,R.id.tv_ren_zheng,R.id.tv_ok,R.id.tv_bangding,R.id.tv_back_home})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.ll_image_add:
                // Recreated here if onDestroy of an earlier instance cleared the shared static
                // field. The current selectedMedia is passed in with the config.
                if (PictureChooser.instance == null) {
                    PictureChooser.instance = new PictureChooser(this);
                }
                PictureChooser.instance.show(getSupportFragmentManager(), pictureConfig, 0, selectedMedia);
                break;
            case R.id.tv_ren_zheng:
                // Reveals the form and the submit button and hides the empty state.
                llAddView.setVisibility(View.VISIBLE);
                llNull.setVisibility(View.GONE);
                tvOk.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_back_home:
                // Posts a Message with what 4 under the "msg_fragment" tag, then calls the app
                // manager's killAll with MainActivity as the class argument.
                Message message = new Message();
                message.what = 4;
                EventBus.getDefault().post(message,"msg_fragment");
                component.appManager().killAll(new Class[]{MainActivity.class});
                break;
            case R.id.tv_bangding:
                // The result map must contain "verified"; without that key onComplete does nothing
                // and shows no message.
                authHelper.showPlatformUser(SinaWeibo.NAME, false, new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        if (hashMap.containsKey("verified")) {
                            boolean verified = (boolean) hashMap.get("verified");
                            if (verified) {
                                PlatformDb sinaWeibo = platform.getDb();
                                String id = sinaWeibo.getUserId();
                                String name = sinaWeibo.getUserName();
                                // type "1" and flag "1" go with the Weibo user id and name as
                                // openid and openname.
                                Map<String, Object> params = new HashMap<>();
                                params.put("type","1");
                                params.put("openid",id);
                                params.put("openname",name);
                                params.put("flag", "1");
                                // The request runs on the io scheduler, RetryWithDelay(3, 2)
                                // resubscribes on errors, results arrive on the main thread, and
                                // loadingTransformer wraps the call.
                                com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(PostCertificationActivity.this).repositoryManager()
                                        .obtainRetrofitService(UserApi.class)
                                        .openFlag(params)
                                        .subscribeOn(Schedulers.io())
                                        .retryWhen(new RetryWithDelay(3, 2))
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .compose(RxUtils.loadingTransformer())
                                        .subscribe(new ErrorHandleSubscriber<NoResult>(com.jess.arms.utils.ArmsUtils.
                                                obtainAppComponentFromContext(PostCertificationActivity.this)
                                                .rxErrorHandler()) {
                                            @Override
                                            public void onNext(NoResult o) {
                                                handleResult(o);
                                            }
                                            public void handleResult(NoResult result){
                                                ToastUtils.show(PostCertificationActivity.this,result.getMsg());
                                                // Code 0 marks the cached current user's pflag as
                                                // "1" and closes the screen; any other code only
                                                // shows the server message.
                                                if(result.getCode()==0){
                                                    UserManager.getInstance().getCurrentUser(getApplicationContext()).setPflag("1");
                                                    finish();
                                                }
                                            }
                                        });
                            } else {
                                runOnUiThread(() -> ToastUtils.show(PostCertificationActivity.this, "你的新浪微博没有认证"));
                            }
                        }
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        ToastUtils.show(getApplicationContext(), "授权失败");
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        ToastUtils.show(getApplicationContext(), "授权取消");
                    }
                });
                break;
            case R.id.tv_ok:
                // An empty description stops here with a toast. A missing image stops silently,
                // because the block below runs only when imagePath has text.
                if (TextDisplayUtils.isEmptyString(etRenShu.getText().toString())) {
                    ToastUtils.show(this, "填写认证说明");
                    return;
                }
                if (TextDisplayUtils.hasText(imagePath)) {
                    DeviceUtils.hideSoftKeyboard(this,v);
                    //获取token 上传照片 发送服务器
                    com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(this).repositoryManager().
                            obtainRetrofitService(TokenApi.class)
                            .fetchUploadToken()
                            .subscribeOn(Schedulers.io())
                            .retryWhen(new RetryWithDelay(3, 2))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ErrorHandleSubscriber<NoResult>(com.jess.arms.utils.ArmsUtils.
                                    obtainAppComponentFromContext(this)
                                    .rxErrorHandler()) {
                                @Override
                                public void onNext(NoResult o) {
                                    handleResult(o);
                                }
                                public void handleResult(NoResult result){
                                    // Code 0 carries the upload token. Any other code shows the
                                    // server message, and no upload starts.
                                    if(result.getCode()==0){
                                        ImageUploader.getInstance().uploadImage(imagePath, result.getToken(), (info, response,res1) -> {
                                            // Verification is sent only when response is non-null
                                            // and its isOK() check passes. Otherwise the callback
                                            // shows an upload failure message.
                                            if(response!=null&&response.isOK()){
                                                // type "2" sends the info string from the upload
                                                // callback as image. The description is read when
                                                // the upload finishes, so edits typed during the
                                                // upload are included.
                                                Map<String, String> params = new HashMap<>();
                                                params.put("type","2");
                                                params.put("image", info);
                                                params.put("text", etRenShu.getText().toString());
                                                com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(PostCertificationActivity.this).repositoryManager().obtainRetrofitService(UserApi.class)
                                                        .createVerify(params)
                                                        .subscribeOn(Schedulers.io())
                                                        .retryWhen(new RetryWithDelay(3, 2))
                                                        .observeOn(AndroidSchedulers.mainThread())
                                                        .subscribe(new ErrorHandleSubscriber<NoResult>(com.jess.arms.utils.ArmsUtils.
                                                                obtainAppComponentFromContext(PostCertificationActivity.this)
                                                                .rxErrorHandler()) {
                                                            @Override
                                                            public void onNext(NoResult o) {
                                                                handleResult(o);
                                                            }
                                                            public void handleResult(NoResult result){
                                                                ToastUtils.show(PostCertificationActivity.this,result.getMsg());
                                                                // On success every form view is hidden and
                                                                // ll_back_view is shown, so the tv_back_home button
                                                                // is the next step.
                                                                if(result.getCode()==0){
                                                                    DeviceUtils.hideAnimatedView(llNull);
                                                                    DeviceUtils.hideAnimatedView(llAddView);
                                                                    DeviceUtils.hideAnimatedView(scroll_view);
                                                                    llAddView.setVisibility(View.GONE);
                                                                    llNull.setVisibility(View.GONE);
                                                                    scroll_view.setVisibility(View.GONE);
                                                                    tvOk.setVisibility(View.GONE);
                                                                    ll_back_view.setVisibility(View.VISIBLE);
                                                                }
                                                            }
                                                        });
                                            } else {
                                                ToastUtils.show(getApplicationContext(), R.string.app_upload_error);
                                            }
                                        });
                                    }else {
                                        ToastUtils.show(PostCertificationActivity.this,result.getMsg());
                                    }
                                }
                            });

                }


                break;
        }
    }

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
    @BindView(R.id.tv_ren_zheng)
    TextView tvRenZheng;
    @BindView(R.id.ll_null)
    LinearLayout llNull;
    @BindView(R.id.iv_face)
    ImageView ivFace;
    @BindView(R.id.ll_image_add)
    LinearLayout llImageAdd;
    @BindView(R.id.ll_add_view)
    LinearLayout llAddView;
    @BindView(R.id.et_ren_shu)
    EditText etRenShu;
    @BindView(R.id.tv_bangding)
    TextView tvBingding;

    /**
     * Built in initData and passed to the chooser on each ll_image_add click.
     */
    private PictureSelectionConfig pictureConfig;
    /**
     * Starts empty, is replaced by each picker result, and is handed back to the chooser when it
     * opens.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();

    /**
     * Created in initData and used only for the Weibo binding click.
     */
    private ShareHelper authHelper;

    @BindView(R.id.tv_size_s)
    TextView tvSizes;

    @BindView(R.id.scroll_view)
    ScrollView scroll_view;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared static chooser so it does not keep a reference to this activity after
        // destruction.
        PictureChooser.instance = null;
    }
}
