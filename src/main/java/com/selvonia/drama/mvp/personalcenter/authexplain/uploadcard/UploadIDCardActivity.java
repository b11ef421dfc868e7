/*
 * Collects an ID number and a photo of the card, then submits them in steps: fetch an upload
 * token, upload the photo, then send the auth request. Results come back through showResult, keyed
 * by the tag given to each ResultSubscriber. "uploadToken" starts uploadImage, and any other tag
 * means the auth request finished. uploadedImageUrl is set only in the upload callback and read by
 * getParams, so submitAuth must run after an upload succeeds. A finished submit refreshes the
 * profile data, shows the server message, and posts an event that closes the explanation screen.
 * It then finishes this screen.
 */
package com.selvonia.drama.mvp.personalcenter.authexplain.uploadcard;

import android.content.Intent;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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
 *    @Description: 上传身份证界面
 */

public class UploadIDCardActivity extends BaseActivity implements DramaContract.DynamicView {
  private EditText cardNumberInput;
  private TextView leftMessage;
  private ImageView cardImage;
  private PickPhotoDialogFragment pickPhotoDialog;
  private UploadPresenterImpl presenter;
  private UploadManager uploadManager;
  /**
   * Storage key returned by the upload, not a local path; it is null until the first successful
   * upload and is sent as "image" by getParams.
   */
  private String uploadedImageUrl;
  /**
   * Local path of the chosen photo, set in onActivityResult and checked by validateInput before
   * submit.
   */
  private String cardImagePath;
  /**
   * Uploads the picked image with the server token, keyed by a file key built from its path. On
   * success the key is kept and the auth request is sent tagged "upload". On failure it hides the
   * loading indicator and reports the error, so the user can submit again.
   */
  private void uploadImage(final String token) {
    showLoading();
    uploadManager.put(getImagePath(), StringUtils2.createFileKey(getImagePath()), token, new UpCompletionHandler() {

      @Override
      public void complete(String key, ResponseInfo info, JSONObject res) {
        if(info.isOK()){
          hideLoading();
          uploadedImageUrl = key;
          presenter.submitAuth(new ResultSubscriber(presenter,currentActivity,false,"upload"));
        }else{
          hideLoading();
          if(StringUtils2.isNotEmpty(info.error)){
            showToast(info.error);
          }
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
    // For "uploadToken" the data string is the token itself; every other key, "upload" included,
    // is treated as a completed auth submit.
    if("uploadToken".equals(key)){
      uploadImage(data);
    }else{
      DataPerfectManager.getInstance().queryDataInfo();
      ToastUtils.showToast(currentActivity,data);
      EventBase eventBase = new EventBase();
      // This name and code 0 must match the check in AuthExplainActivty.onEventMainThread for that
      // screen to finish as well.
      eventBase.setClassName("AuthExplainActivty");
      eventBase.setCode(0);
      EventBus.getDefault().post(eventBase);
      finish();
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_uploadidcard;
  }

  @Override
  public void initView() {
    findViews();
    setTitle2(R.string.app_name_auth);
    getRightText().setText(R.string.app_submit);
    leftMessage = (TextView) findViewById(R.id.tv_left_message);
    cardNumberInput = (EditText) findViewById(R.id.et_inclue_content);
    cardImage = (ImageView) findViewById(R.id.iv_upload_card);
    // LengthFilter only stops typing past 18 characters; shorter numbers still pass, because
    // validateInput checks only for emptiness.
    cardNumberInput.setFilters(new InputFilter[]{
      new InputFilter.LengthFilter(18)});
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if(resultCode == RESULT_OK){
      switch (requestCode) {
        // Request 504 takes the path from the dialog's getPhotoPath; 503 takes the first entry of
        // the returned "key_pick_image_array" list.
        case 504:
          cardImagePath = pickPhotoDialog.getPhotoPath();
          break;
        case 503:
          ArrayList<String> tempList = data.getStringArrayListExtra("key_pick_image_array");
          String photoPath = tempList.get(0);
          cardImagePath = tempList.get(0);
          break;
        default:
      }
      // The preview is reloaded whenever a path is set, including one left over from an earlier
      // pick when another request code arrives.
      if(StringUtils2.isNotEmpty(cardImagePath)){
        ImageLoader2.getInstance().loadImage(currentActivity,cardImage,cardImagePath);
      }
    }
  }

  @Override
  public void onClick(View v) {
    super.onClick(v);
    switch (v.getId()){
      case R.id.tv_right:
        // Submit only fetches a token here; the upload and the auth request follow through
        // showResult and the upload callback.
        if(validateInput()){
          presenter.getUploadToken(new ResultSubscriber(presenter,currentActivity,false,"uploadToken"));
        }
      break;
      case R.id.iv_upload_card:
        pickPhotoDialog.show(getFragmentManager(),"uploadIdCard");
      break;
    }
  }

  @Override
  public void onContentReady() {
    cardImage.setOnClickListener(this);
    getRightText().setOnClickListener(this);
  }

  @Override
  public void onViewReady() {
    uploadManager = DramaApplication.getInstance().getUploadManager();
    presenter = new UploadPresenterImpl(this);
    pickPhotoDialog = new PickPhotoDialogFragment();
    // A single pick is allowed, so the 503 branch reads index 0 only.
    pickPhotoDialog.setMaxCount(1);
    leftMessage.setText(R.string.app_id_code);
    cardNumberInput.setHint(R.string.app_enter_code_hit);
  }
  public String getCardNumber(){
    return cardNumberInput.getText().toString();
  }
  public String getImagePath(){
    return cardImagePath;
  }

  @Override
  public void setPresenter(Object presenter) {
    bindPresenter((DramaContract.DynamicPresenter)presenter);
  }

  @Override
  public Map<String, String> getParams() {
    Map<String,String> params = new HashMap<>();
    // "icid" is the number as typed, with no trimming; "type" "1" marks ID card auth, while the
    // post screen sends "2".
    params.put("icid",getCardNumber());
    params.put("image",uploadedImageUrl);
    params.put("type","1");
    return params;
  }

  /**
   * Returns true only when both the number and the photo path are non-empty; the number is checked
   * first, so only the first missing item gets a toast.
   */
  boolean validateInput(){
    boolean result = false;
    if(StringUtils2.isEmpty(getCardNumber())){
      ToastUtils.showToast(currentActivity,R.string.app_enter_code_hit);
    } else if (StringUtils2.isEmpty(getImagePath())) {
      ToastUtils.showToast(currentActivity,R.string.app_pick_photo_upload_card);
    }else{
      result = true;
    }
    return result;
  }
}
