/*
 * Screen for creating a work case. The user fills in company, role, detail and an optional video
 * link, and picks up to nine photos shown in a horizontal strip. Saving first runs checkInput.
 * With no photos it submits straight through the presenter; otherwise it asks the presenter for an
 * upload token, uploads each photo in turn and only then submits. photoPaths, imageUrls,
 * uploadIndex and uploading are the state shared by that chain, and getParams builds the request
 * from the fields and the uploaded keys. A successful save posts an EventBus event and closes the
 * screen.
 */
package com.selvonia.drama.mvp.personalcenter.workcase.creatework;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.app.DramaApplication;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.base.ImgActivity;
import com.selvonia.drama.data.entity.NoResult;
import com.selvonia.drama.data.local.EventBase;
import com.selvonia.drama.net.subscriber.ResponseCallback;
import com.selvonia.drama.net.subscriber.ResultSubscriber;
import com.selvonia.drama.ui.adapter.base.BaseRecycleAdapter;
import com.selvonia.drama.ui.adapter.base.BaseRecycleViewHolder;
import com.selvonia.drama.ui.widget.PickPhotoDialogFragment;
import com.selvonia.drama.utils.ImageLoader2;
import com.selvonia.drama.utils.IntentUtils;
import com.selvonia.drama.utils.LogUtils;
import com.selvonia.drama.utils.ScreenUtils;
import com.selvonia.drama.utils.StringUtils2;
import com.selvonia.drama.utils.ToastUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import com.google.gson.Gson;

public class CreateWorkCaseActivty extends BaseActivity implements CreateWorkCaseContract.CreateWorkCaseView {

    public EditText companyEdit;
    public EditText roleEdit;
    public EditText detailEdit;
    public EditText videoEdit;
    public RecyclerView photoList;
    public BaseRecycleAdapter<String> photoAdapter;
    public LinearLayout submitLayout;
    public TextView submitText;
    public UploadManager uploadManager;
    /**
     * Keys returned by the finished uploads, in upload order. It is cleared before each save with
     * photos and after a failed upload, and sent as a JSON array under "image".
     */
    public List<String> imageUrls;
    public PickPhotoDialogFragment pickPhotoDialog;
    /**
     * Backing list of the photo adapter: the chosen paths, followed by the placeholder string
     * add_exampl_photo that draws the add button while the list has fewer than nine entries.
     */
    public ArrayList<String> photoPaths = new ArrayList<>();
    private CreateWorkCaseModel presenter;
    /**
     * Position in photoPaths of the photo being uploaded. It is reset to 0 when the chain ends,
     * whether it succeeds or fails.
     */
    public int uploadIndex = 0;
    /**
     * Set when a save with photos starts and cleared when it fails or all uploads finish. While it
     * is set, the save button ignores clicks.
     */
    public boolean uploading = false;

    public static void start(Activity activity) {
        IntentUtils.startActivity(activity, CreateWorkCaseActivty.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_workcase;
    }

    @Override
    public void initView() {
        presenter = new CreateWorkCaseModel(this);
        findViews();
        setTitle2(R.string.app_center_works_case);
        getRightText().setText(R.string.app_save);
        getRightText().setVisibility(View.VISIBLE);
        companyEdit = (EditText) findViewById(R.id.ed_create_work_case_name);
        roleEdit = (EditText) findViewById(R.id.ed_create_work_case_role);
        detailEdit = (EditText) findViewById(R.id.et_create_work_detail);
        videoEdit = (EditText) findViewById(R.id.et_create_work_vido);
        photoList = (RecyclerView) findViewById(R.id.rv_create_work_case_photos);
        submitLayout = (LinearLayout) findViewById(R.id.ll_submit);
        submitText = (TextView) findViewById(R.id.tv_submit_text);
        // The bottom bar is hidden on the create screen; UpdateWorkCaseActivity shows it again as
        // a delete button.
        submitLayout.setVisibility(View.GONE);
    }


    @Override
    public void onContentReady() {
        pickPhotoDialog = new PickPhotoDialogFragment();
        getRightText().setOnClickListener(this);
    }

    @Override
    public void onViewReady() {
        imageUrls = new ArrayList<>();
        // Seeding the placeholder makes the strip start with only the add button.
        photoPaths.add("add_exampl_photo");
        photoAdapter = new BaseRecycleAdapter<String>(currentActivity, R.layout.item_gallery, photoPaths) {
            @Override
            public void convert(BaseRecycleViewHolder holder, final String item, final int position) {
                holder.findView(R.id.cb_check).setVisibility(View.GONE);
                final RoundedImageView imageView = (RoundedImageView) holder.findView(R.id.iv_gallery_image);
                RelativeLayout layoutRotat = (RelativeLayout) holder.findView(R.id.rl_gallery_root);
                GridLayoutManager.LayoutParams param = (GridLayoutManager.LayoutParams) layoutRotat.getLayoutParams();
                // Four square tiles fit the screen width. For example, on a 1080 px wide screen
                // each tile is (1080 - 60) / 4 = 255 px, with a 15 px gap before every tile except
                // the first.
                param.width = (ScreenUtils.getScreenWidth(currentActivity) - 60) / 4;
                param.height = param.width;
                param.leftMargin = position != 0 ? 15 : 0;
                layoutRotat.setLayoutParams(param);
                // The placeholder tile gets a square add icon and opens the pick dialog, which
                // receives the current list through setSelectedCount. A real photo gets rounded
                // corners and opens ImgActivity at its position.
                if (item.equals("add_exampl_photo")) {
                    imageView.setCornerRadius(0);
                    imageView.setImageResource(R.mipmap.ic_add_photo);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pickPhotoDialog.setSelectedCount(photoPaths);
                            pickPhotoDialog.show(getFragmentManager(), "addpic");
                        }
                    });
                } else {
                    imageView.setCornerRadius(5);
                    ImageLoader2.getInstance().display(currentActivity, imageView, item);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ImgActivity.start2(currentActivity, photoPaths, position, true);
                        }
                    });
                }
            }
        };
        // One span with horizontal orientation gives a single scrolling row.
        photoList.setLayoutManager(new GridLayoutManager(currentActivity, 1, GridLayoutManager.HORIZONTAL, false));
        photoList.setAdapter(photoAdapter);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_right:
                boolean isInputOK = checkInput();
                // checkInput shows its own toast on failure.
                if (isInputOK && !uploading) {
                    // A size above 1 means at least one real photo, because with none the list
                    // holds only the placeholder.
                    if (photoPaths.size() > 1) {
                        imageUrls.clear();
                        uploading = true;
                        // The first step only fetches an upload token; the case itself is
                        // submitted after the uploads, from uploadPhotos.
                        presenter.createWorkWithPhotos(new ResultSubscriber<NoResult>(new ResponseCallback() {
                            @Override
                            public void onError(String tag, String t) {
                                uploading = false;
                                ToastUtils.show(currentActivity, t);
                            }

                            @Override
                            public void onSuccess(String tag, Object response) {
                                onResult(tag, (NoResult) response);
                            }

                            public void onResult(String tag, NoResult obj) {
                                if (obj.getCode() == 0) {
                                    // The placeholder is removed so the index-based upload walks
                                    // real paths only. The failure branch of uploadPhotos adds it
                                    // back.
                                    if (photoPaths.contains("add_exampl_photo"))
                                        photoPaths.remove("add_exampl_photo");
                                    String token = obj.getToken();
                                    uploadManager = DramaApplication.getInstance().getUploadManager();
                                    showLoading();
                                    uploadPhotos(token);
                                } else {
                                    onError(tag, obj.getMsg());
                                }

                            }
                        }, currentActivity) {
                        });


                    } else {
                        // With no photos, the case is submitted at once. getParams leaves out
                        // "image" when imageUrls is empty.
                        presenter.createWork(new ResultSubscriber(presenter, currentActivity));
                    }
                }
                break;

        }
    }


    @Override
    public void setPresenter(Object presenter) {
        bindPresenter((CreateWorkCaseContract.CreateWorkCasePresenter) presenter);
    }

    public void bindPresenter(CreateWorkCaseContract.CreateWorkCasePresenter presenter) {

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results leave the list untouched. Each handled case ends by notifying the
        // adapter.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 503: {
                    // Both request 503 (a string list extra) and request 504 (the dialog's single
                    // path) append photos. They move the placeholder to the end by removing it and
                    // re-adding it.
                    ArrayList<String> list = data.getStringArrayListExtra("key_pick_image_array");
                    LogUtils.log("listUrl= " + list);
                    photoPaths.remove("add_exampl_photo");
                    photoPaths.addAll(list);
                    // For example, 3 photos plus 5 more gives 8, which is below 9, so the
                    // placeholder comes back and the list has 9 entries. With 6 more the list
                    // holds 9 photos and no placeholder.
                    if (photoPaths.size() < 9)
                        photoPaths.add("add_exampl_photo");
                }
                break;
                case 504: {
                    String filePath = pickPhotoDialog.getPhotoPath();
                    photoPaths.remove("add_exampl_photo");
                    photoPaths.add(filePath);
                    if (photoPaths.size() < 9)
                        photoPaths.add("add_exampl_photo");
                }
                break;
                case 514: {
                    ArrayList<String> list = data.getStringArrayListExtra("images");
                    // Request 514 replaces the whole list with the returned "images" extra.
                    photoPaths.clear();
                    photoPaths.addAll(list);
                    if (photoPaths.size() < 9)
                        photoPaths.add("add_exampl_photo");
                }
                break;

            }
            photoAdapter.notifyDataSetChanged();
        }

    }

    public boolean checkInput() {
        boolean isInputOK = false;
        if (StringUtils2.isEmpty(getCompanyName())) {
            ToastUtils.show(currentActivity, R.string.app_create_work_case_name_hint);
        } else if (StringUtils2.isEmpty(getRole())) {
            ToastUtils.show(currentActivity, R.string.app_create_work_case_role_hint);
        } else if (StringUtils2.isEmpty(getDetail())) {
            ToastUtils.show(currentActivity, R.string.app_create_work_case_detail_hint);
        } else if (StringUtils2.isNotEmpty(getVideoUrl())
                && !Pattern.compile("^[0-9a-zA-Z\\u4e00-\\u9fa5.:/?=&*#$@!~]{2,100}$").matcher(getVideoUrl()).matches()) {
            ToastUtils.show(currentActivity, R.string.app_send_notice_error_8);
        } else {
            isInputOK = true;
        }
        return isInputOK;
    }

    public String getCompanyName() {
        return companyEdit.getText().toString();
    }

    public String getRole() {
        return roleEdit.getText().toString();
    }

    public String getDetail() {
        return detailEdit.getText().toString();
    }

    public String getVideoUrl() {
        return videoEdit.getText().toString();
    }

    // Uploads the photos one after another, then submits the work case
    private void uploadPhotos(final String token) {
        // The path at uploadIndex is uploaded under a key made by createFileKey.
        String localPath = photoPaths.get(uploadIndex);
        String keyString = StringUtils2.createFileKey(localPath);
        uploadManager.put(localPath, keyString, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // On success the index advances and the returned key is recorded. Once the index
                // reaches the list size, the state is reset and createWork submits the case with
                // the collected keys.
                if (info.isOK()) {
                    uploadIndex++;
                    imageUrls.add(key);
                    if (uploadIndex >= photoPaths.size()) {
                        hideLoading();
                        uploadIndex = 0;
                        uploading = false;
                        presenter.createWork(new ResultSubscriber(presenter, currentActivity));
                    } else {
                        // The next upload starts only from this completion callback, so the photos
                        // go up one at a time in list order.
                        uploadPhotos(token);
                    }

                } else {
                    // On any failure the run stops, so the user can save again.
                    hideLoading();
                    uploadIndex = 0;
                    imageUrls.clear();
                    uploading = false;
                    // The placeholder was removed before uploading, so it is restored here to
                    // bring back the add button.
                    if (photoPaths.size() < 9)
                        photoPaths.add("add_exampl_photo");
                    photoAdapter.notifyDataSetChanged();
                    ToastUtils.show(currentActivity, info.error);
                }

            }
        }, null);
    }

    /**
     * Sends the text fields under company, post, move and text, plus "image" as a JSON array of
     * keys, but only when at least one key was uploaded.
     */
    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("company", getCompanyName());
        params.put("post", getRole());
        if (imageUrls.size() != 0)
            params.put("image", getImagesJson());
        params.put("move", getVideoUrl());
        params.put("text", getDetail());
        return params;
    }

    public String getImagesJson() {
        Gson gson = new Gson();
        // For example, the keys k1 and k2 become ["k1","k2"].
        return gson.toJson(imageUrls);
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.show(currentActivity, msg);
    }

    @Override
    public void showSaveResult(NoResult res) {
        // A source of "0" shows the server message; any other source is shown as the toast text
        // itself.
        if (res.getSource().equals("0"))
            ToastUtils.show(currentActivity, res.getMsg());
        else
            ToastUtils.show(res.getSource() + "");
        // The event tagged "WorkCaseFragment" is posted before finishing so that subscribers can
        // refresh the list.
        EventBus.getDefault().post(new EventBase("WorkCaseFragment"));
        finish();
    }
}
