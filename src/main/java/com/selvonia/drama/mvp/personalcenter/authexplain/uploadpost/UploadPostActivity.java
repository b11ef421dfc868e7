/*
 * Runs the same token, upload and auth-submit sequence as the ID card screen, but only for a
 * photo, sent with type "2". It remembers the key from the last successful upload in
 * uploadedImageUrl. The flag imageChanged decides whether a submit uploads again or reuses that
 * key. A finished submit refreshes the profile data, posts the event that closes the explanation
 * screen, and finishes this screen.
 */
package com.selvonia.drama.mvp.personalcenter.authexplain.uploadpost;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.selvonia.drama.R;
import com.selvonia.drama.app.DramaApplication;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.data.local.EventBase;
import com.selvonia.drama.data.managers.DataPerfectManager;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.ui.widget.PickPhotoDialogFragment;
import com.selvonia.drama.utils.ImageLoader2;
import com.selvonia.drama.utils.StringUtils2;
import com.selvonia.drama.utils.ToastUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 *    @Description: 上传岗位界面
 */

public class UploadPostActivity extends BaseActivity implements DramaContract.DynamicView {
  private ImageView postImage;
  private PickPhotoDialogFragment pickPhotoDialog;
  private UploadPresenterImpl presenter;
  private UploadManager uploadManager;
  /**
   * Local path of the chosen photo; if it is empty, submit only shows a toast.
   */
  private String imagePath;

  /**
   * Set in the upload callback; getParams sends it, and onClick reuses it when the image is
   * unchanged.
   */
  private String uploadedImageUrl;

  /**
   * Decides in onClick whether to upload again; it is set only in onActivityResult.
   */
  private boolean imageChanged;

  private void uploadImage(final String token) {
    showLoading();
    // Same upload flow as the ID card screen: on success keep the key and submit tagged "upload",
    // on failure hide loading and show the error.
    uploadManager.put(imagePath, StringUtils2.createFileKey(imagePath), token, new UpCompletionHandler() {

      @Override
      public void complete(String key, ResponseInfo info, JSONObject res) {
        if(info.isOK()){
          hideLoading();
          uploadedImageUrl = key;
          presenter.submitAuth(new ResultSubscriber(presenter,currentActivity,false,"upload"));
        }else{
          hideLoading();
          showToast(info.error);
        }
      }
    },null);
  }

  public void bindPresenter(DramaContract.DynamicPresenter presenter) {

  }

  @Override
  public void showToast(String msg) {
    ToastUtils.showToast(currentActivity,msg);
  }

  @Override
  public void showResult(String key, String data) {

    // "uploadToken" carries the token as data; any other key is handled as a completed auth
    // submit.
    if("uploadToken".equals(key)){
      uploadImage(data);
    }else{
      DataPerfectManager.getInstance().queryDataInfo();
      ToastUtils.showToast(currentActivity,data);
      EventBase eventBase = new EventBase();
      // The name and code must match AuthExplainActivty's check for the explanation screen to
      // close.
      eventBase.setClassName("AuthExplainActivty");
      eventBase.setCode(0);
      EventBus.getDefault().post(eventBase);
      finish();
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_uploadpost;
  }

  @Override
  public void initView() {
    findViews();
    setTitle2(R.string.app_post_auth);
    getRightText().setText(R.string.app_submit);
    postImage = (ImageView) findViewById(R.id.iv_upload_post);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if(resultCode == RESULT_OK){
      switch (requestCode) {
        case 504:
          imagePath = pickPhotoDialog.getPhotoPath();
          // A 504 result always counts as changed, even if the path is the same as before.
          imageChanged = true;
          break;
        case 503:
          ArrayList<String> tempList = data.getStringArrayListExtra("key_pick_image_array");
          // Compares the new path with the previous one. With imagePath null, picking "/a.jpg"
          // gives true; picking "/a.jpg" again then gives false, so an existing key can be reused.
          imageChanged = tempList.get(0).equals(imagePath)?false:true;
          imagePath = tempList.get(0);
          break;
        default:
          break;
      }
      if(StringUtils2.isNotEmpty(imagePath)){
        ImageLoader2.getInstance().loadImage(currentActivity,postImage,imagePath);
      }
    }
  }

  @Override
  public void onClick(View v) {
    super.onClick(v);
    switch (v.getId()){
      case R.id.tv_right:
        if(StringUtils2.isNotEmpty(imagePath)){
          // A new upload happens when the flag is true or no key exists yet; only a false flag
          // with a stored key submits directly.
          if(imageChanged){
            presenter.getUploadToken(new ResultSubscriber(presenter,currentActivity,false,"uploadToken"));
          }else if(StringUtils2.isEmpty(uploadedImageUrl)){
            presenter.getUploadToken(new ResultSubscriber(presenter,currentActivity,false,"uploadToken"));
          }else{
            presenter.submitAuth(new ResultSubscriber(presenter,currentActivity));
          }
        }else{
          ToastUtils.showToast(currentActivity,R.string.app_pick_photo_upload_card);
        }
        break;
      case R.id.iv_upload_post:
        pickPhotoDialog.show(getFragmentManager(),"uploadIdPost");
        break;
    }
  }

  @Override
  public void onContentReady() {
    postImage.setOnClickListener(this);
    getRightText().setOnClickListener(this);
  }

  @Override
  public void onViewReady() {
    uploadManager = DramaApplication.getInstance().getUploadManager();
    presenter = new UploadPresenterImpl(this);
    pickPhotoDialog = new PickPhotoDialogFragment();
    pickPhotoDialog.setMaxCount(1);
  }

  @Override
  public Map<String, String> getParams() {
    Map<String,String> params = new HashMap<>();
    // There is no "icid" here, and "type" "2" marks post auth.
    params.put("image",uploadedImageUrl);
    params.put("type","2");
    return params;
  }

  @Override
  public void setPresenter(Object presenter) {
    bindPresenter((DramaContract.DynamicPresenter)presenter);
  }
}
