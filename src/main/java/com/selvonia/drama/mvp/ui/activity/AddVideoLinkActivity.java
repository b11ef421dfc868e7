/*
 * Lets the user attach a video to the record named by the "vid" extra, either as a typed link with
 * a chosen cover image or as a local file passed in the "path" extra. initData picks the mode from
 * whether "path" has text, and in local mode it hides the link field. The post click fetches an
 * upload token, uploads either the cropped cover or the local video through ImageUploader, and
 * hands the resulting key to submitVideo. submitVideo wraps a one-element JSON array from
 * buildRequestJson, whose fields depend on uploadMode, and sends it through UserApi.operateVideo.
 * Loading is opened by posting message what=1 before the token request, and each failure branch or
 * the end of the submit stream posts what=2.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvonia.drama.R;
import com.selvonia.drama.app.AppConfig;
import com.selvonia.drama.app.utils.MediaUtils;
import com.selvonia.drama.app.utils.PictureChooser;
import com.selvonia.drama.app.utils.TextDisplayUtils;
import com.selvonia.drama.app.utils.ToastUtils;
import com.selvonia.drama.mvp.model.ImageUploader;
import com.selvonia.drama.mvp.model.api.TokenApi;
import com.selvonia.drama.mvp.model.api.UserApi;
import com.selvonia.drama.mvp.model.entity.NoResult;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.gyf.barlibrary.ImmersionBar;
import com.hyphenate.easeui.utils.DramaImageConfigImpl;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.AppManager;
import com.jess.arms.utils.RxLifecycleUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import timber.log.Timber;

public class AddVideoLinkActivity extends BaseActivity {


    @BindView(R.id.iv_video_pic)
    ImageView ivVideoPic;
    @BindView(R.id.et_video_name)
    EditText etVideoName;
    @BindView(R.id.et_video)
    EditText etVideo;
    @BindView(R.id.tv_post)
    TextView tvPost;

    @BindView(R.id.rl_bendi)
    RelativeLayout rl_bendi;
    @BindView(R.id.tv_hint)
    TextView tv_hint;

    /**
     * Holds the AppComponent handed over in setupActivityComponent. Despite its name, it is the
     * source of the Retrofit services, the error handler and the image loader used below.
     */
    AppComponent presenter;
    PictureSelectionConfig pictureConfig;
    PictureChooser pictureDialog;
    /**
     * Passed back to the picker as the current selection on each cover click, and replaced by the
     * picker's result in onActivityResult.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Path of the cropped cover image. A non-empty value is what enables posting in link mode.
     */
    private String cutPath;
    private String videoId;
    /**
     * Set in onViewClicked just before the token request, so that buildRequestJson, which runs
     * later from the upload callback, picks the field set for the path that was taken.
     */
    private int uploadMode = 1;//（上传方式 1视频链接，2本地视频）
    /**
     * When this has text, the whole screen works in local-video mode: no link field, tapping the
     * cover previews the video, and posting uploads the file itself.
     */
    private String localPath;

    /**
     * Pass a null or empty path to open the screen in link mode. The vid value is later sent as
     * the "id" of the submit request.
     */
    public static void start(Activity activity, String vid,String path) {
        Intent intent = new Intent(activity, AddVideoLinkActivity.class);
        intent.putExtra("vid",vid);
        intent.putExtra("path",path);
        activity.startActivity(intent);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_add_video_link;
    }

    @Override
    public void setupActivityComponent(AppComponent AppComponent) {
        this.presenter = AppComponent;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        ImmersionBar.with(this).keyboardEnable(true).init();
        // Single selection, cropping on, camera off. The same config object is reused on every
        // cover click.
        pictureConfig = new PictureSelectionConfig();
        pictureConfig.maxSelectNum = 1;
        pictureConfig.enableCrop = true;
        pictureConfig.isCamera = false;
        pictureDialog = new PictureChooser(AddVideoLinkActivity.this);
        videoId=getIntent().getStringExtra("vid");
        localPath=getIntent().getStringExtra("path");
        // In local mode the cover shows a frame taken from the video. The link field and its hint
        // are hidden because the URL comes from the upload instead.
        if(TextDisplayUtils.hasText(localPath)){
            etVideo.setVisibility(View.GONE);
            tv_hint.setVisibility(View.GONE);
            ivVideoPic.setImageBitmap(MediaUtils.getInstance().getVideoFrame(localPath));
        }else{
            etVideo.setVisibility(View.VISIBLE);
            tv_hint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored, so the previous cover and cutPath stay in place.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    selectedMedia = PictureSelector.obtainMultipleResult(data);
                    // An empty result returns before cutPath changes, so the earlier cover is
                    // still the one that will be uploaded.
                    if (selectedMedia == null || selectedMedia.size() == 0) {
                        return;
                    }
                    // Only the first item is used, which matches maxSelectNum = 1.
                    cutPath = selectedMedia.get(0).getCutPath();
                    presenter.imageLoader().loadImage(this, DramaImageConfigImpl.builder()
                            .url(cutPath)
                            .imageView(ivVideoPic)
                            .build());
                    break;
                default:
                    break;

            }
        }
    }

    @OnClick({R.id.iv_video_pic, R.id.tv_post})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_video_pic:
                // In local mode, tapping the image plays the video instead of opening the cover
                // picker.
                if(TextDisplayUtils.hasText(localPath)){
                    MediaUtils.getInstance().previewVideo(AddVideoLinkActivity.this,localPath);
                }else{
                    pictureDialog.show(getSupportFragmentManager(), pictureConfig, 0, selectedMedia);
                }
                break;
            case R.id.tv_post:

                // Local mode requires a non-empty name. With an empty name nothing is posted and
                // no loading is shown. The return below also keeps control from falling into the
                // link branch.
                if(TextDisplayUtils.hasText(localPath)){
                    if (TextDisplayUtils.hasText(etVideoName.getText().toString())){
                        Message message = new Message();
                        message.what = 1;
                        AppManager.post(message);
                        uploadMode=2;
                        // The token request is retried once after a delay. It is bound to the
                        // activity lifecycle, so it is disposed when the screen goes away.
                        presenter.repositoryManager().obtainRetrofitService(TokenApi.class)
                                .fetchUploadToken()
                                .subscribeOn(Schedulers.io())
                                .retryWhen(new RetryWithDelay(1, 2))
                                .observeOn(AndroidSchedulers.mainThread())
                                .compose(RxLifecycleUtils.bindToLifecycle(AddVideoLinkActivity.this))
                                .subscribe(new ErrorHandleSubscriber<NoResult>(presenter.rxErrorHandler()) {
                                    @Override
                                    public void onNext(NoResult noResult) {
                                        // Code 0 means the token was issued. Any other code shows
                                        // the server's message and closes the loading opened
                                        // above.
                                        if (noResult.getCode() == 0) {
                                            ImageUploader.getInstance().uploadImageTimestamped(localPath, noResult.getToken(), (key, response, x) -> {
                                                Timber.tag("上传骑牛成功= " + response.toString());
                                                if (response.isOK()) {
                                                    // The key is joined to the base URL, so a key "k"
                                                    // becomes getBaseUrl() + "/k". This full address is
                                                    // what buildRequestJson stores as "url" in local
                                                    // mode.
                                                    String videoUrl =AppConfig.getBaseUrl()+"/"+ key;
                                                    submitVideo(videoUrl);
                                                } else {
                                                    ToastUtils.show(getApplicationContext(), R.string.app_upload_error);
                                                    closeLoading();
                                                }
                                            });
                                        } else {
                                            ToastUtils.show(getApplicationContext(), noResult.getMsg());
                                            closeLoading();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable t) {
                                        super.onError(t);
                                        closeLoading();
                                    }
                                });
                    }
                    return;
                }

                // Link mode needs a chosen cover. The link and name texts are not checked here, so
                // empty values are submitted as they are.
                if(TextDisplayUtils.hasText(cutPath)){
                    Message message = new Message();
                    message.what = 1;
                    AppManager.post(message);
                    uploadMode=1;
                    presenter.repositoryManager().obtainRetrofitService(TokenApi.class)
                            .fetchUploadToken()
                            .subscribeOn(Schedulers.io())
                            .retryWhen(new RetryWithDelay(1, 2))
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(RxLifecycleUtils.bindToLifecycle(AddVideoLinkActivity.this))
                            .subscribe(new ErrorHandleSubscriber<NoResult>(presenter.rxErrorHandler()) {
                                @Override
                                public void onNext(NoResult noResult) {
                                    if (noResult.getCode() == 0) {
                                        ImageUploader.getInstance().uploadImage(cutPath, noResult.getToken(), (key, response, x) -> {
                                            Timber.tag("上传骑牛成功= " + response.toString());
                                            if (response.isOK()) {
                                                // Here the bare uploaded key is passed on, and
                                                // buildRequestJson stores it as "pic". Local mode
                                                // passes a full URL instead.
                                                submitVideo(key);
                                            } else {
                                                ToastUtils.show(getApplicationContext(), R.string.app_upload_error);
                                                closeLoading();
                                            }
                                        });
                                    } else {
                                        ToastUtils.show(getApplicationContext(), noResult.getMsg());
                                        closeLoading();
                                    }
                                }

                                @Override
                                public void onError(Throwable t) {
                                    super.onError(t);
                                    closeLoading();
                                }
                            });
                }

                break;
        }
    }

    public String getVideoName() {
        return etVideoName.getText().toString();
    }

    public String getVideoUrl() {
        return etVideo.getText().toString();
    }

    /**
     * Returns a JSON array holding one object. In link mode it looks like
     * [{"pic":key,"time":"0","url":linkText,"name":nameText}]. In local mode it carries the
     * video's duration, the uploaded URL, the name and the file size as a string.
     */
    public String buildRequestJson(String url) {
        List<JsonObject> list = new ArrayList<>();
        JsonObject nt = new JsonObject();
         if(uploadMode==2){
             nt.addProperty("time", MediaUtils.getInstance().getVideoDuration(localPath));
             nt.addProperty("url", url);
             nt.addProperty("name", getVideoName());
             nt.addProperty("size", String.valueOf(MediaUtils.getInstance().getFileSize(new File(localPath))));
         }else{
             nt.addProperty("pic", url);
             nt.addProperty("time", "0");
             nt.addProperty("url", getVideoUrl());
             nt.addProperty("name", getVideoName());
         }
        list.add(nt);
        Gson gson = new Gson();
        return gson.toJson(list);
    }

    /**
     * Despite the parameter name, cover is the uploaded cover key in link mode and the full video
     * URL in local mode. The request always carries style "1" and the "vid" extra as id.
     */
    private void submitVideo(String cover) {
        Map<String, String> map = new HashMap<>();
        map.put("content", buildRequestJson(cover));
        map.put("id", videoId);
        map.put("style", "1");

        presenter.repositoryManager().obtainRetrofitService(UserApi.class)
                .operateVideo(map)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(1, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(AddVideoLinkActivity.this))
                .doFinally(() -> {
                    Message message = new Message();
                    message.what = 2;
                    AppManager.post(message);
                })
                .subscribe(new ErrorHandleSubscriber<NoResult>(presenter.rxErrorHandler()) {
                    @Override
                    public void onNext(NoResult noResult) {
                        // The server message is shown for any response. Only code 0 refreshes the
                        // personal page's list and closes this screen; otherwise the user stays
                        // and can post again.
                        ToastUtils.show(getApplicationContext(), noResult.getMsg());
                        if (noResult.getCode() == 0) {
                            PersonalActivity.refreshTelevisionFragment();
                            finish();
                        }
                    }
                });
    }

    /** Posts message what=2, which closes the loading that what=1 opened. */
    private void closeLoading() {
        Message message = new Message();
        message.what = 2;
        AppManager.post(message);
    }
}
