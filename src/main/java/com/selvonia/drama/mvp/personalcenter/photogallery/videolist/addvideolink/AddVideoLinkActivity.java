/*
 * Adds a video link to a gallery: the user picks one cover image and enters a name and a link, and
 * submit is enabled only when all three are present. Submitting runs in two steps. First the
 * presenter's submit returns a NoResult whose token (code 0) is used to upload the cover file;
 * then, on a successful upload, the returned key is stored in picKey and sendVideoInfo is sent.
 * getParams wraps picKey, name and link in a JSON "content" value together with the gallery id
 * from the launch bundle. showSuccess notifies the video list through an EventBase and closes the
 * screen.
 */
package com.selvonia.drama.mvp.personalcenter.photogallery.videolist.addvideolink;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.data.entity.NoResult;
import com.selvonia.drama.data.local.EventBase;
import com.selvonia.drama.net.callback.ResponseCallback;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.ui.widget.PickPhotoDialogFragment;
import com.selvonia.drama.utils.ImageLoader2;
import com.selvonia.drama.utils.IntentUtils;
import com.selvonia.drama.utils.LogUtils;
import com.selvonia.drama.utils.StringUtils2;
import com.selvonia.drama.utils.ToastUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class AddVideoLinkActivity extends BaseActivity implements AddVideoLinkContract.AddVideoLinkView {
    private ImageView coverView;
    private EditText nameInput,linkInput;
    private LinearLayout submitLayout;
    private TextView submitText;
    private PickPhotoDialogFragment photoDialog;
    /**
     * picPath is the local cover file, and picKey is the key returned by the upload; picKey stays
     * null until uploadPic succeeds.
     */
    private String picKey, galleryId,picPath;
    private AddVideoLinkContract.AddVideoLinkPresenterImpl presenter;
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateSubmitState();
        }
    };

    /**
     * 启动Activity
     * @param activity
     */
    public static void start(Activity activity, String galleryId){
        Bundle bundle = new Bundle();
        bundle.putString("galleryId",galleryId);
        IntentUtils.startWithBundle(activity,AddVideoLinkActivity.class,bundle);
    }


    public void attachPresenter(AddVideoLinkContract.AddVideoLinkPresenter presenter) {

    }

    @Override
    public void showSuccess(String msg) {
        ToastUtils.showToast(currentActivity,msg);
        // Receivers can filter on the target class name "VideoListActivity" and the source name
        // "AddVideoLinkActivity".
        EventBase eventBase = new EventBase();
        eventBase.setClassName("VideoListActivity");
        eventBase.setFromClassName("AddVideoLinkActivity");
        EventBus.getDefault().post(eventBase);
        finish();
    }

    @Override
    public void showError(String msg) {
        ToastUtils.showToast(currentActivity,msg);
    }

    public String getNameText() {
        return nameInput.getText().toString();
    }

    public String getLinkText() {
        return linkInput.getText().toString();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_addvideolink;
    }

    @Override
    public void initView() {
        findViews();
        setTitle2(R.string.app_add_link);
        coverView = (ImageView) findViewById(R.id.ic_add_pic);
        nameInput = (EditText) findViewById(R.id.et_video_name);
        linkInput = (EditText) findViewById(R.id.et_video_link);
        submitLayout = (LinearLayout) findViewById(R.id.ll_submit);
        submitText = (TextView) findViewById(R.id.tv_submit_text);
        submitLayout.setEnabled(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick returns early and leaves the current cover and picPath
        // unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // For 504 the path comes from the dialog itself; for 503 only the first picked entry
            // is read, since setMaxCount(1) allows a single image.
            case 504:
                picPath = photoDialog.getPhotoPath();
                break;
            case 503:
                picPath = data.getStringArrayListExtra("key_pick_image_array").get(0);
                break;
            default:
                break;
        }
        // Other request codes leave picPath as it was but still redisplay it. The manual state
        // check is needed because the cover is not watched by the TextWatcher.
        ImageLoader2.getInstance().display(currentActivity, coverView,picPath);
        updateSubmitState();
    }



    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            /**选择相册**/
            case R.id.ic_add_pic:
                photoDialog.show(getFragmentManager(), "AddVideoLinkActivity");
                break;
            case R.id.ll_submit:
                // Submission still requires a cover path here, even though the button is normally
                // enabled only when name, link and cover are all set.
                if (StringUtils2.isNotEmpty(picPath)){
                    submitVideo();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onContentReady() {
        coverView.setOnClickListener(this);
        submitLayout.setOnClickListener(this);
        linkInput.addTextChangedListener(textWatcher);
        nameInput.addTextChangedListener(textWatcher);
    }

    @Override
    public void onViewReady() {
        photoDialog = new PickPhotoDialogFragment();
        photoDialog.setMaxCount(1);
        galleryId = getIntent().getExtras().getString("galleryId");
        presenter = new AddVideoLinkContract().new AddVideoLinkPresenterImpl(this);
    }

    void submitVideo() {
        // First step: a NoResult with code 0 carries the upload token; any other code has its
        // message shown through onError.
        presenter.submit(new ResultSubscriber(new ResponseCallback() {
            @Override
            public void onSuccess(String event, Object result) {
                handleResult(event,(NoResult) result);
            }

            @Override
            public void onError(String event, String msg) {
                ToastUtils.showToast(currentActivity,msg);
            }

            // handleResult is called only from onSuccess and casts the result to NoResult, so a
            // different result type would throw.
            public void handleResult(String event, NoResult result) {
                /**获取上传token**/
                if (result.getCode() == 0){
                    String token = result.getToken();
                    uploadPic(token);
                }else {
                    onError(event,result.getMsg());
                }
            }
        },currentActivity));
    }

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((AddVideoLinkContract.AddVideoLinkPresenter) presenter);
    }


    public String buildContentJson() {
        // Example output: {"pic":"<key>","time":"0","url":"<link>","name":"<name>"}. time is
        // always "0". If this is called before an upload succeeds, picKey is null and "pic" is
        // written as JSON null.
        com.google.gson.JsonObject mo = new com.google.gson.JsonObject();
        mo.addProperty("pic",picKey);
        mo.addProperty("time","0");
        mo.addProperty("url",getLinkText());
        mo.addProperty("name",getNameText());
        return mo.toString();
    }


    private void updateSubmitState(){
        // The fields are checked in the order name, link, cover. Any one of them empty disables
        // and dims the button; only when all three are set is it enabled at full opacity.
        if (StringUtils2.isEmpty(getNameText())){
            disableSubmit();
        }else if (StringUtils2.isEmpty(getLinkText())){
            disableSubmit();
        }else if (StringUtils2.isEmpty(picPath)){
            disableSubmit();
        }else {
            submitLayout.setEnabled(true);
            submitLayout.setAlpha(1.0f);
            submitText.setAlpha(1.0f);
        }
    }

    private void disableSubmit(){
        submitLayout.setEnabled(false);
        submitLayout.setAlpha(0.5f);
        submitText.setAlpha(0.5f);
    }

    private void uploadPic(String uploadToken) {
        showLoading();
        // The loading indicator is shown before the upload and hidden in the callback on both the
        // success and the failure branch.
        presenter.uploadFile(picPath, uploadToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                hideLoading();
                if (info.isOK()) {
                    /**上传成功**/
                    picKey = key;
                    // The presenter itself is passed as the result callback for the second
                    // request.
                    presenter.sendVideoInfo(new ResultSubscriber(presenter, currentActivity));
                } else {
                    LogUtils.log(info.error + "");
                    ToastUtils.showToast(currentActivity,R.string.app_upload_error);
                }
            }
        });
    }


    @Override
    public Map<String, String> getParams() {
        Map<String,String> params = new HashMap<>();
        // content carries the JSON from buildContentJson, and id is the gallery id read from the
        // launch bundle in onViewReady.
        params.put("content",buildContentJson());
        params.put("id",galleryId);
        params.put("type","1");
        params.put("style","1");
        return params;
    }
}
