/*
 * Lets the user name a local video before it is handed on for upload. The video arrives as a
 * parcelable in the launch bundle, and its thumbnail is shown once the view is ready. The submit
 * button stays disabled until the name field has text. Submitting writes the name and upload flag
 * into that entity, posts it on the default EventBus and closes the screen. Back and the left
 * title view both ask for confirmation before leaving without posting anything.
 */
package com.selvonia.drama.mvp.personalcenter.photogallery.videolist.addvideoinfo;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.data.local.VideoEntity;
import com.selvonia.drama.utils.IntentUtils;
import com.selvonia.drama.utils.VideoUtils;
import com.selvonia.drama.utils.StringUtils2;

import org.greenrobot.eventbus.EventBus;

public class AddVideoInfoActivity extends BaseActivity {
    private ImageView videoPic;
    private EditText nameInput;
    private LinearLayout submitLayout;
    private TextView submitText;
    private VideoEntity video;
    /**
     * Re-evaluates the submit button after every edit of the name field; only afterTextChanged
     * does any work.
     */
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
    public static void start(Activity activity, VideoEntity video){
        // The "video" key must match the key read back in onViewReady.
        Bundle bundle = new Bundle();
        bundle.putParcelable("video",video);
        IntentUtils.startWithBundle(activity,AddVideoInfoActivity.class,bundle);
    }


    private void updateSubmitState(){
        // The button is enabled at full opacity only while the name field is non-empty; clearing
        // it disables and dims the button again.
        if (StringUtils2.isEmpty(getNameText())){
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


    @Override
    public int getLayoutId() {
        return R.layout.activity_addvideoinfo;
    }

    @Override
    public void initView() {
        findViews();
        setTitle2(R.string.app_add_video_info);
        videoPic = (ImageView) findViewById(R.id.ic_video_pic);
        nameInput = (EditText) findViewById(R.id.et_video_name);
        submitLayout = (LinearLayout) findViewById(R.id.ll_submit);
        submitText = (TextView) findViewById(R.id.tv_submit_text);
        // The button starts disabled but not dimmed; the first edit applies the 0.5 alpha through
        // updateSubmitState.
        submitLayout.setEnabled(false);
    }

    @Override
    public void onBackPressed() {
        showGiveUpDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                showGiveUpDialog();
                break;
            case R.id.ll_submit:
                // Relies on onViewReady having set video; the same entity object is posted, so
                // subscribers receive the name and upload flag set here.
                video.setName(getNameText());
                /**设置已上传状态**/
                video.setIsUpload(1);
                EventBus.getDefault().post(video);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onContentReady() {
        // Assumes initView has already assigned submitLayout and nameInput, since a null field
        // here would throw.
        getLeftView().setOnClickListener(this);
        submitLayout.setOnClickListener(this);
        nameInput.addTextChangedListener(textWatcher);
    }

    @Override
    public void onViewReady() {
         // Throws if the activity is started without extras, so it should be launched through
         // start().
         video = getIntent().getExtras().getParcelable("video");
        videoPic.setImageBitmap(VideoUtils.getInstance().getVideoThumbnail(video.getLocalPath()));
    }

    String getNameText() {
        return nameInput.getText().toString();
    }

    void showGiveUpDialog(){
        // The dialog cannot be dismissed by touching outside it. The positive button finishes
        // without posting the video, and the negative button only closes the dialog.
        new AlertDialog.Builder(currentActivity)
                .setCancelable(false)
                .setMessage(getString(R.string.app_give_up_upload_video))
                .setPositiveButton(getString(R.string.app_give_up_yes), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int paramAnonymousInt) {
                        finish();
                    }
                })
                .setNegativeButton(getString(R.string.app_cancle),null)
                .show();
    }
}
