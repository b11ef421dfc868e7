/*
 * Lets the user pick a new avatar and save it. The current face URL given to start is shown,
 * tapping the image opens a one-photo picker, and onActivityResult records the chosen local path.
 * Submit requests an upload token, uploads the file, then saves the returned key as the face
 * through UpdateInfoPresenter, which reads it back from the inner view's getUpdateParams. On
 * success the flag from start decides which screen is sent an event before the activity closes.
 */
package com.selvonia.drama.mvp.personalcenter.updatehead;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.data.entity.NoResult;
import com.selvonia.drama.data.local.EventBase;
import com.selvonia.drama.mvp.personalcenter.userinfo.updateinfo.UpdateInfoPresenter;
import com.selvonia.drama.mvp.personalcenter.userinfo.updateinfo.UserInfoView;
import com.selvonia.drama.net.callback.ResponseCallback;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.ui.widget.PickPhotoDialogFragment;
import com.selvonia.drama.utils.ImageLoader2;
import com.selvonia.drama.utils.IntentUtils;
import com.selvonia.drama.utils.StringUtils2;
import com.selvonia.drama.utils.ToastUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 更新头像
 */

public class UpdateHeadActicivity extends BaseActivity {
    private ImageView headImage;
    private LinearLayout submitLayout;
    private TextView submitText;

    private PickPhotoDialogFragment photoDialog;
    /**
     * Local path of the chosen image; submit proceeds only once StringUtils2.isEmpty reports it
     * non-empty.
     */
    private String imagePath;
    private UpdateInfoPresenter presenter;
    /**
     * Key returned by a successful upload; set in uploadHead and sent as the "face" param.
     */
    private String faceUrl;
    /**
     * 0 notifies PersonalCenterActivity on success; any other value notifies UpdateInfoActivity
     * and passes the local path.
     */
    private int flag=0;

    /**
     * isFace is the current avatar URL, stored under "face" and loaded into the preview in
     * onViewReady.
     */
    public static void start(Activity activity,String isFace,int flag){
        Bundle bundle=new Bundle();
        bundle.putString("face",isFace);
        bundle.putInt("flag",flag);
        IntentUtils.start(activity,UpdateHeadActicivity.class,bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_head;
    }

    @Override
    public void initView() {
        findViews();
        setTitle2(R.string.app_my_head);
        headImage=(ImageView)findViewById(R.id.iv_update_image_head);
        submitLayout=(LinearLayout)findViewById(R.id.ll_submit);
        submitText=(TextView)findViewById(R.id.tv_submit_text);
        submitLayout.setAlpha(1.0f);
        submitText.setAlpha(1.0f);

    }

    @Override
    public void onContentReady() {
        headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // photoDialog is built in onViewReady, so this tap relies on that having run.
                photoDialog.show(getFragmentManager(),"UpdateHeadActicivity");
            }
        });
        submitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a picked image, tapping submit is silently ignored.
                if(!StringUtils2.isEmpty(imagePath)){
                    // The token result comes to this local callback instead of the presenter, so
                    // the upload is started from here.
                    presenter.requestUploadToken(new ResultSubscriber(new ResponseCallback() {
                        public void onResult(String resultCode, NoResult result) {
                            // Code 0 carries the token; any other code goes to onError, which
                            // toasts the message.
                            if(result.getCode()== 0){
                                String token=result.getToken();
                                uploadHead(token);
                            }else{
                                onError(resultCode,result.getMsg());
                            }
                        }

                        @Override
                        public void onError(String resultCode, String errMsg) {
                            ToastUtils.show(currentActivity,errMsg);
                        }

                        @Override
                        public void onSuccess(String resultCode, Object result) {
                            // Casts to NoResult, so the subscriber's result must be of that type.
                            onResult(resultCode,(NoResult)result);
                        }
                    },currentActivity));
                }
            }
        });
    }

    @Override
    public void onViewReady() {
        presenter=new UpdateInfoPresenter(view);
        photoDialog=new PickPhotoDialogFragment();
        // One image at most, matching the paths.get(0) used for request 503.
        photoDialog.setMaxCount(1);
        String oldPath=getIntent().getExtras().getString("face");
        // Bundle.getInt yields 0 if the extra is missing, which selects the PersonalCenterActivity
        // branch.
        flag=getIntent().getExtras().getInt("flag");
        ImageLoader2.getInstance().load(currentActivity,headImage,oldPath);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==RESULT_OK){
            List<String> paths=null;
            switch (requestCode){
                // This branch reads a list of paths under "key_pick_image_array" and keeps only
                // the first; 504 takes the path the dialog holds.
                case 503 :
                    paths=data.getStringArrayListExtra("key_pick_image_array");
                    imagePath=paths.get(0);
                    break;
                case 504 :
                    imagePath=photoDialog.getPhotoPath();
                    break;
            }
            // Runs for any OK result; for a request code other than 503 or 504 imagePath keeps its
            // previous value.
            ImageLoader2.getInstance().load(currentActivity,headImage,imagePath);
        }
    }

    UserInfoView view=new UserInfoView() {
        @Override
        public Map<String, String> getUpdateParams() {
            // Only the face entry is put in the map for this update.
            Map<String,String> params=new HashMap<>();
            params.put("face",faceUrl);
            return params;
        }

        @Override
        public void onUpdateSuccess(NoResult noResult) {
            super.onUpdateSuccess(noResult);
            // A source of "0" toasts the message; any other source string is toasted itself.
            if(noResult.getSource().equals("0")){
                ToastUtils.show(currentActivity,noResult.getMsg());
            }else{
                ToastUtils.show(noResult.getSource());
            }
            if(flag==0) {
                EventBus.getDefault().post(new EventBase("PersonalCenterActivity"));
            }else{
                EventBase eventBase=new EventBase();
                eventBase.setClassName("UpdateInfoActivity");
                eventBase.setFromClassName("UpdateHeadActicivity");
                // The event carries the local image path, not the uploaded key.
                eventBase.setIsCommonStr(imagePath);
                EventBus.getDefault().post(eventBase);
            }
            // Finishes on both branches, after the event has been posted.
            finish();
        }

        @Override
        public void showError(String errMsg) {
            super.showError(errMsg);
            ToastUtils.show(currentActivity,errMsg);
        }
    };

    /**
     * Loading is shown on every attempt and hidden when the upload completes. A failed upload
     * shows its error.
     */
    private void uploadHead(String token){
        showLoading();
        presenter.upload(imagePath, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // Both branches hide the loading before going on.
                if (info.isOK()) {
                    hideLoading();
                    // faceUrl must be set before saveFace, because getUpdateParams reads it.
                    faceUrl=key;
                    presenter.saveFace(new ResultSubscriber(presenter,currentActivity));
                }else{
                    hideLoading();
                    ToastUtils.show(currentActivity,info.error);
                }
            }
        });
    }
}
