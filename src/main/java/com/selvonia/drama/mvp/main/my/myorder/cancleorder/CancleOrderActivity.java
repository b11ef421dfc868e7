/*
 * Shows a reason form with a horizontal image strip in one of two modes, chosen by the "pageType"
 * extra. In mode "1" the user types a reason and adds images through PickPhotoDialogFragment or
 * ImgActivity, then confirms. With no images the form is submitted directly; otherwise an upload
 * token is fetched, uploadImage uploads each image in order, and the submit sends the collected
 * keys from getParams. Any other mode shows the passed text and images read-only. In edit mode
 * imagePaths ends with an "add_exampl_photo" sentinel while it holds fewer than nine entries, and
 * a successful submit posts an EventBus refresh and finishes with result 20.
 */
package com.selvonia.drama.mvp.main.my.myorder.cancleorder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.base.ImgActivity;
import com.selvonia.drama.data.entity.NoResult;
import com.selvonia.drama.data.local.EventBase;
import com.selvonia.drama.mvp.main.my.myorder.requesrefund.RequestRefundContract;
import com.selvonia.drama.mvp.main.my.myorder.requesrefund.RequestRefundPresenter;
import com.selvonia.drama.net.callback.ResultCallback;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.ui.adapter.base.BaseRecycleAdapter;
import com.selvonia.drama.ui.adapter.base.BaseRecycleViewHolder;
import com.selvonia.drama.ui.widget.PickPhotoDialogFragment;
import com.selvonia.drama.utils.ImageLoader2;
import com.selvonia.drama.utils.IntentUtils;
import com.selvonia.drama.utils.ScreenUtils;
import com.selvonia.drama.utils.StringUtils2;
import com.selvonia.drama.utils.ToastUtils;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class CancleOrderActivity extends BaseActivity implements RequestRefundContract.RequestRefundView {
  private RecyclerView recyclerView;
  private EditText editText;
  private TextView countText;
  private PickPhotoDialogFragment pickPhotoDialog;
  private BaseRecycleAdapter<String> imageAdapter;
  /**
   * False in read-only mode; passed to ImgActivity and checked by restoreAddCell, so the add cell
   * is never restored there.
   */
  private boolean canEditImages = true;
  /**
   * Backs imageAdapter. With eight images plus the sentinel there are nine cells; adding a ninth
   * image through the result handlers leaves the sentinel off.
   */
  private ArrayList<String> imagePaths = new ArrayList<>();
  /**
   * Keys from finished uploads, kept in upload order and serialised in getParams; cleared at the
   * start of each submit.
   */
  private List<String> uploadedUrls = new ArrayList<>();
  /**
   * Position in imagePaths of the next image to upload; reset to 0 for each submit.
   */
  private int uploadIndex = 0;
  private RequestRefundPresenter presenter;
  private String aId;
  private String type;
  private String title;
  private int buyType;
  private String pageType;
  private String text;
  private ArrayList<String> images;

  /**
   * Carries aId, type and buyType, which edit mode needs for getParams and postEvent; the pageType
   * given by the caller decides the mode.
   */
  public static void start(Activity activity, String aId, String type,
      String pageType, String title, int buyType) {
    Bundle bundle = new Bundle();
    bundle.putString("aId", aId);
    bundle.putString("title", title);
    bundle.putString("type", type);
    bundle.putInt("buyType", buyType);
    bundle.putString("pageType", pageType);
    bundle.putInt("key_request_code", 20);
    IntentUtils.startWithBundle(activity, CancleOrderActivity.class, bundle);
  }

  /**
   * Carries only text and images, which initView reads only when pageType is not "1".
   */
  public static void startWithImages(Activity activity, String text,
      ArrayList<String> images, String pageType, String title) {
    Bundle bundle = new Bundle();
    bundle.putString("text", text);
    bundle.putString("title", title);
    bundle.putStringArrayList("images", images);
    bundle.putString("pageType", pageType);
    bundle.putInt("key_request_code", 20);
    IntentUtils.startWithBundle(activity, CancleOrderActivity.class, bundle);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_cancleorder;
  }

  @Override
  public void initView() {
    findViews();
    getRightText().setText(R.string.app_ok);
    // pageType defaults to "1" (edit mode) when absent. Each mode reads only its own extras, so in
    // read-only mode aId, type and buyType keep their field defaults.
    pageType = getIntent().getExtras().getString("pageType", "1");
    title = getIntent().getExtras().getString("title", getString(R.string.app_cancel_order));
    if ("1".equals(pageType)) {
      aId = getIntent().getExtras().getString("aId", "");
      type = getIntent().getExtras().getString("type", "");
      // Defaults to 1, which postEvent routes to "MyApplyOrderFragment".
      buyType = getIntent().getExtras().getInt("buyType", 1);
    } else {
      text = getIntent().getExtras().getString("text", "");
      images = getIntent().getExtras().getStringArrayList("images");
    }
    setTitleText(title);
    recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    countText = (TextView) findViewById(R.id.tv_zi_count);
    editText = (EditText) findViewById(R.id.et_cancle_order);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only RESULT_OK results change the list. Codes 503 and 504 drop the sentinel, append the
    // picked images or the captured photo path, and re-add the sentinel while under nine: four
    // images plus three picked give seven images and a sentinel. Code 514 replaces the whole list
    // with the returned images unless pageType is "2".
    if (Activity.RESULT_OK == resultCode) {
      switch (requestCode) {
        case 503:
          ArrayList<String> images =
              data.getStringArrayListExtra("key_pick_image_array");
          imagePaths.remove("add_exampl_photo");
          imagePaths.addAll(images);
          if (imagePaths.size() < 9) {
            imagePaths.add("add_exampl_photo");
          }
          break;

        case 504:
          String path = pickPhotoDialog.getPhotoPath();
          imagePaths.remove("add_exampl_photo");
          imagePaths.add(path);
          if (imagePaths.size() < 9) {
            imagePaths.add("add_exampl_photo");
          }
          break;
        case 514:
          if (!pageType.equals("2")) {
            ArrayList<String> imagess =
                data.getStringArrayListExtra("images");
            imagePaths.clear();
            imagePaths.addAll(imagess);
            if (imagePaths.size() < 9) {
              imagePaths.add("add_exampl_photo");
            }
          }
          break;
      }
      imageAdapter.notifyDataChanged();
    }
  }

  @Override
  public void onContentReady() {
  }

  @Override
  public void onViewReady() {
    // Created before the adapter because the add cell's click and result 504 both use it.
    pickPhotoDialog = new PickPhotoDialogFragment();
    presenter = new RequestRefundPresenter(this);
    if ("1".equals(pageType)) {
      canEditImages = true;
      // Edit mode starts with just the add cell.
      imagePaths.add("add_exampl_photo");
    } else {
      canEditImages = false;
    }
    imageAdapter =
        new BaseRecycleAdapter<String>(currentActivity,
            R.layout.item_gallery, imagePaths) {
          @Override
          public void convert(BaseRecycleViewHolder holder, String item, int position) {

            final View checbox = holder.findView(R.id.cb_check);
            checbox.setVisibility(View.GONE);
            RoundedImageView imageView =
                (RoundedImageView) holder.findView(R.id.iv_gallery_image);

            RelativeLayout root =
                (RelativeLayout) holder.findView(R.id.rl_gallery_root);

            GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) root.getLayoutParams();
            // Square cells a quarter of the screen width less 60, with a left margin of 15: a
            // screen 1080 wide gives (1080 - 60) / 4 = 255.
            lp.width = (ScreenUtils.getScreenWidth((Context) currentActivity) - 60) / 4;
            lp.height = lp.width;
            lp.leftMargin = 15;
            root.setLayoutParams(lp);
            // The sentinel cell shows the add icon and opens the picker with the current paths.
            // Real images open ImgActivity at their position with the edit flag.
            if (item.equals("add_exampl_photo")) {
              imageView.setImageResource(R.mipmap.ic_add_exampl_photo);
              imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  pickPhotoDialog.setSelectedCount(imagePaths);
                  pickPhotoDialog.show(getFragmentManager(), "addpic");
                }
              });
            } else {
              ImageLoader2.getInstance().display(currentActivity, imageView, (String) item);
              imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  ImgActivity.start2(currentActivity, imagePaths, position, canEditImages);
                }
              });
            }
          }
        };
    // One-row grid laid out horizontally, so the cells scroll sideways.
    recyclerView.setLayoutManager(new GridLayoutManager(currentActivity, 1, GridLayoutManager.HORIZONTAL, false));
    recyclerView.setAdapter(imageAdapter);
    // Only edit mode wires the confirm button and the counter; the else branch hides them and
    // locks the text field.
    if ("1".equals(pageType)) {
      getRightText().setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          String content = editText.getText().toString().trim();
          // The reason is trimmed first, so a reason of only spaces counts as empty.
          if (StringUtils2.isEmpty(content)) {
            ToastUtils.show(currentActivity, R.string.app_please_cancel_order);
          } else {
            // Reset for each attempt, so a retry starts uploading at the first image and sends no
            // keys from an earlier try. Removing the sentinel leaves only real paths, and their
            // count picks the submit path.
            uploadIndex = 0;
            uploadedUrls.clear();
            imagePaths.remove("add_exampl_photo");
            if (imagePaths.size() == 0) {
              presenter.submit(new ResultSubscriber(presenter, currentActivity));
            } else {
              // The token reply reaches onResult. Code 0 shows loading and starts the uploads with
              // the returned token; any other code goes to onError, which shows the message and
              // restores the add cell.
              presenter.submitWithToken(new ResultSubscriber(new ResultCallback() {
                @Override
                public void onError(String requestCode, String msg) {
                  ToastUtils.show(currentActivity, msg);
                  restoreAddCell();
                }

                @Override
                public void onSuccess(String requestCode, Object obj) {
                  onResult(requestCode, (NoResult) obj);
                }

                public void onResult(String requestCode, NoResult obj) {
                  if (obj.getCode() == 0) {
                    String token = obj.getToken();
                    showLoading();
                    uploadImage(token);
                  } else {
                    onError(requestCode, obj.getMsg());
                  }
                }

              }, currentActivity));
            }
          }
        }
      });
      editText.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
          String content = editText.getText().toString().trim();
          // Counts the trimmed text, so "  abc " shows 3/150.
          countText.setText(content.length() + "/150");
        }
      });
    } else {
      findViewById(R.id.tv_message).setVisibility(View.GONE);
      findViewById(R.id.text_upload).setVisibility(View.GONE);
      countText.setVisibility(View.GONE);
      editText.setText(text);
      editText.setFocusable(false);
      editText.setFocusableInTouchMode(false);
      getRightText().setVisibility(View.GONE);
      editText.setEnabled(false);
      // No sentinel is added in this mode, so only the passed images are shown.
      imageAdapter.setItems(images);
      imageAdapter.notifyDataChanged();
    }

  }

  /**
   * Uploads imagePaths[uploadIndex]. On success its key is appended to uploadedUrls, so the keys
   * keep the image order, and the next image follows. After the last image the form is submitted.
   * A failed upload stops the run, so the user can submit again.
   */
  private void uploadImage(String token) {
    if (imagePaths == null || imagePaths.size() == 0) {
      uploadImage(token);
      return;
    }
    // Copied into a final local so the anonymous handler can pass the same token on to the next
    // upload.
    final String token2 = token;
    String path = imagePaths.get(uploadIndex);
    presenter.uploadFile(path, token2, new UpCompletionHandler() {
      @Override
      public void complete(String key, ResponseInfo info, JSONObject response) {
        if (info.isOK()) {
          uploadedUrls.add(key);
          uploadIndex++;
          // With three images, uploads at indices 0, 1 and 2 each add a key; after the third,
          // uploadIndex is 3 and the form is submitted with three keys.
          if (uploadIndex >= imagePaths.size()) {
            hideLoading();
            presenter.submit(new ResultSubscriber(presenter, currentActivity));
          } else {
            uploadImage(token2);
          }
        } else {
          hideLoading();
          restoreAddCell();
        }
      }
    });
  }

  @Override
  public Map<String, String> getParams() {
    // aid and type come from the start extras, text is the trimmed reason, and image is a JSON
    // array of upload keys such as ["k1","k2"], or [] when nothing was uploaded.
    Map<String, String> map = new HashMap<>();
    map.put("aid", aId);
    map.put("type", type);
    map.put("text", editText.getText().toString().trim());
    Gson gson = new Gson();
    map.put("image", gson.toJson(uploadedUrls));
    return map;
  }

  @Override
  public void onSubmitSuccess(String msg) {
    ToastUtils.show(currentActivity, msg);
    // postEvent(5) sends code 5, which the order list's updatUi handles by selecting its fifth tab
    // (index 4); 20 matches the request code stored in the start bundle.
    postEvent(5);
    setResult(20);
    finish();
  }

  @Override
  public void onSubmitError(String msg) {
    ToastUtils.show(currentActivity, msg);
    // The sentinel was removed before submitting, so it is put back for another try.
    restoreAddCell();
  }

  private void restoreAddCell() {
    // Adds the sentinel only in edit mode, only while it is absent and fewer than nine images
    // remain, so repeated failures never add a second one.
    if (canEditImages && !imagePaths.contains("add_exampl_photo") && imagePaths.size() < 9) {
      imagePaths.add("add_exampl_photo");
      imageAdapter.notifyDataChanged();
    }
  }

  @Override
  public void setPresenter(Object presenter) {
    // Any presenter of another type fails the cast; attachView ignores the value.
    attachView((RequestRefundContract.Presenter) presenter);
  }

  public void attachView(RequestRefundContract.Presenter v) {

  }

  // maps an order state to the order list tab that gets refreshed
  void postEvent(int code) {
    EventBase base = new EventBase();
    // Codes not listed leave the event code unset. For example, 4 maps to tab 3, and 5 or 17 map
    // to tab 5.
    switch (code) {
      case 0:
        base.setCode(1);
        break;

      case 1:
        base.setCode(2);
        break;

      case 2:
      case 3:
      case 6:
      case 10:
      case 13:
      case 16:
        base.setCode(4);
        break;
      case 4:
        base.setCode(3);
        break;

      case 5:
      case 7:
      case 9:
      case 11:
      case 12:
      case 14:
      case 15:
      case 17:
        base.setCode(5);
        break;
    }
    // buyType 1 targets "MyApplyOrderFragment"; any other value targets "MyPubOrderFragment",
    // whose updatUi matches this name.
    if (buyType == 1) {
      base.setClassName("MyApplyOrderFragment");
    } else {
      base.setClassName("MyPubOrderFragment");
    }
    // Posted on the default bus. A subscriber matching the class name reselects that tab and
    // reloads.
    EventBus.getDefault().post(base);
  }
}
