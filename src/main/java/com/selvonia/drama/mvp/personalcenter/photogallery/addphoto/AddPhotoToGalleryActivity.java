/*
 * Shows one photo gallery as a three-column grid and lets its owner add, remove and manage photos.
 * start packs the gallery name, id and owner uid into extras that onViewReady reads back. The
 * presenter loads the list into photos, which is the adapter's backing list. Picked paths arrive
 * in onActivityResult, requestUploadToken fetches a token, uploadPhoto sends the files one by one,
 * and saveGallery posts the combined list built by buildParams, then reloads and posts an EventBus
 * refresh event. Edit mode swaps the toolbar icons and shows checkboxes, and the delete icon
 * removes the checked photos before saving.
 */
package com.selvonia.drama.mvp.personalcenter.photogallery.addphoto;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.app.DramaApplication;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.base.ImgActivity;
import com.selvonia.drama.data.entity.NoResult;
import com.selvonia.drama.data.local.EventBase;
import com.selvonia.drama.data.local.PicList;
import com.selvonia.drama.data.local.UserManager;
import com.selvonia.drama.mvp.personalcenter.photogallery.createname.CreatePhotoGalleryActivity;
import com.selvonia.drama.net.ResultCallback;
import com.selvonia.drama.ui.adapter.base.BaseRecycleAdapter;
import com.selvonia.drama.ui.adapter.base.BaseRecycleViewHolder;
import com.selvonia.drama.ui.widget.PickPhotoDialogFragment;
import com.selvonia.drama.utils.DensityUtils;
import com.selvonia.drama.utils.ImageLoader2;
import com.selvonia.drama.utils.IntentUtils;
import com.selvonia.drama.utils.LogUtils;
import com.selvonia.drama.utils.ScreenUtils;
import com.selvonia.drama.utils.StringUtils2;
import com.selvonia.drama.utils.ToastUtils;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 往图集里添加图片
 */

public class AddPhotoToGalleryActivity extends BaseActivity implements AddPhotoContract.AddPhotoView {

    private ImageView ivFastAdd;
    private ImageView ivLeft, ivRight;
    private AddPhotoPresenterImpl presenter;
    private LinearLayout llNoPhoto;
    private TextView tvTitle;
    private String galleryName;
    private String galleryId;
    private BaseRecycleAdapter<String> adapter;
    private ImageView ivRightGone;
    private ImageView tvRight;
    private PopupMenu popupMenu;
    private int screenWidth;

    /**
     * Backing list of the grid: the adapter holds this same instance, so it is changed in place
     * and followed by notifyDataSetChanged, never reassigned.
     */
    private List<String> photos = new ArrayList<>();
    /**
     * Local file paths of the batch being uploaded, replaced on each result from the picker;
     * uploadPhoto reads it by uploadIndex.
     */
    private List<String> pickedPaths = new ArrayList<>();
    /**
     * Upload keys of the files in the current batch that succeeded; buildParams appends them to
     * photos, and the delete path clears it so a removal saves no new files.
     */
    private List<String> uploadedUrls = new ArrayList<>();
    /**
     * Paths checked in edit mode, kept free of duplicates by the checkbox listener and emptied
     * whenever setEditMode runs.
     */
    private List<String> selectedPhotos = new ArrayList<>();
    private int maxPickCount = 5;
    private UploadManager uploadManager;
    /**
     * Position in pickedPaths of the file being uploaded; reset to 0 when a batch ends, whether it
     * finished or failed.
     */
    private int uploadIndex = 0;
    private String uid;
    private boolean editMode = false;
    private PickPhotoDialogFragment pickPhotoDialog;
    private RecyclerView rvPhotoGallery;

    /**
     * The extra keys here must match the ones onViewReady reads back from the intent.
     */
    public static void start(Activity activity, String galleryName, String id, String uid) {
        Bundle bundle = new Bundle();
        bundle.putString("galleryName", galleryName);
        bundle.putString("id", id);
        bundle.putString("uid", uid);
        IntentUtils.start(activity, AddPhotoToGalleryActivity.class, bundle);
    }

    /**
     * Clearing the selection and rebinding every row keeps checkbox visibility and checked state
     * in step with the mode; while editing, the delete icon replaces both right-hand icons.
     */
    private void setEditMode(boolean editMode) {
        this.editMode = editMode;
        selectedPhotos.clear();
        adapter.notifyDataSetChanged();
        ivRight.setVisibility(editMode ? View.GONE : View.VISIBLE);
        tvRight.setVisibility(editMode ? View.GONE : View.VISIBLE);
        ivRightGone.setVisibility(editMode ? View.VISIBLE : View.GONE);

    }

    /**
     * Nothing happens for an empty batch. On code 0 the loading indicator is shown before the
     * first upload, and uploadPhoto hides it when the batch ends; any other code is routed to
     * onError and shown as a toast.
     */
    private void requestUploadToken() {
        if (pickedPaths.size() != 0)
            presenter.getUploadToken(new ResultCallback.ResultSubscriber(new ResultCallback.ResponseCallback<NoResult>() {
                @Override
                public void onSuccess(String method, NoResult result) {
                    if (result.getCode() == 0) {
                        String token = result.getToken();
                        showLoading();
                        uploadPhoto(token);
                    } else {
                        onError(method, result.getMsg());
                    }
                }

                @Override
                public void onError(String method, String msg) {
                    ToastUtils.show(currentActivity, msg);
                }
            }, currentActivity));
    }

    @Override
    public String getGalleryId() {
        return galleryId;
    }

    /**
     * Replaces the whole list rather than appending, so a reload after a save shows the server's
     * list. The empty placeholder shows only for an empty list viewed by the gallery's owner; for
     * any other uid it stays hidden.
     */
    @Override
    public void showPhotos(PicList result) {
        photos.clear();
        photos.addAll(result.getList());
        adapter.notifyDataSetChanged();
        if (photos.size() != 0) {
            llNoPhoto.setVisibility(View.GONE);
        } else {
            llNoPhoto.setVisibility(View.VISIBLE);
        }
        if (!uid.equals(UserManager.getInstance().getUid())) {
            llNoPhoto.setVisibility(View.GONE);

        }

    }

    public void bindPresenter(AddPhotoContract.AddPhotoPresenter presenter) {

    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(currentActivity, message);

    }

    /**
     * Appends the new upload keys to photos itself and serializes the whole list with Gson, so the
     * request carries every photo, old and new, in display order. Example: two existing entries
     * and one uploaded key give a three-element JSON array with the key last. The delete path
     * clears uploadedUrls first, so there the list is sent as reduced by removeAll.
     */
    @Override
    public Map<String, String> buildParams() {
        photos.addAll(uploadedUrls);
        String content = new Gson().toJson(photos);
        Map<String, String> params = new HashMap<>();
        params.put("id", getGalleryId());
        params.put("content", content);
        return params;
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_addphototogallery;
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, so updateGallery receives events only
        // between those two points.
        EventBus.getDefault().register(this);
        ivFastAdd = (ImageView) findViewById(R.id.iv_fast_add);
        ivLeft = (ImageView) findViewById(R.id.iv_left);
        ivRight = (ImageView) findViewById(R.id.iv_right);
        ivRightGone = (ImageView) findViewById(R.id.iv_right_gone);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvRight = (ImageView) findViewById(R.id.tv_right);
        llNoPhoto = (LinearLayout) findViewById(R.id.ll_no_photo);
        rvPhotoGallery = (RecyclerView) findViewById(R.id.rv_photo_gallery);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes start a fresh batch: old paths and upload keys are cleared before the
        // new paths go in, and then a token is requested.
        if (resultCode == RESULT_OK) {// 如果返回码是可以用的
            switch (requestCode) {
                case 504:
                    pickedPaths.clear();
                    uploadedUrls.clear();
                    // This code takes one path from the dialog created in onClick; 503 takes its
                    // list from the intent extra instead.
                    String temPhotoPath = pickPhotoDialog.getPhotoPath();
                    pickedPaths.add(temPhotoPath);
                    requestUploadToken();
                    break;
                case 503:
                    pickedPaths.clear();
                    uploadedUrls.clear();
                    ArrayList<String> picArr = data.getStringArrayListExtra("key_pick_image_array");
                    pickedPaths.addAll(picArr);
                    requestUploadToken();
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both add buttons open a new pick dialog, whose result comes back through
            // onActivityResult.
            case R.id.iv_fast_add:
            case R.id.iv_right:
                pickPhotoDialog = new PickPhotoDialogFragment();
                pickPhotoDialog.show(getFragmentManager(), "PickPhotoDialogFragment");
                break;
            case R.id.iv_left:
                // Back leaves edit mode first and only finishes the activity when not editing.
                if (editMode) {
                    setEditMode(false);
                } else {
                    finish();
                }
                break;
            case R.id.iv_right_gone:
                if (selectedPhotos.size() != 0) {
                    // Removal has to come before setEditMode, which empties selectedPhotos.
                    // uploadedUrls is cleared so that buildParams adds no keys and saveGallery
                    // posts only the remaining photos.
                    photos.removeAll(selectedPhotos);
                    uploadedUrls.clear();
                    saveGallery();
                    setEditMode(false);
                } else {
                    setEditMode(false);
                }
                break;
            case R.id.tv_right:
                popupMenu.show();
                break;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onContentReady() {
        // Every clickable view is routed to onClick, which tells them apart by id.
        ivFastAdd.setOnClickListener(this);
        ivRight.setOnClickListener(this);
        ivRightGone.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        ivLeft.setOnClickListener(this);
    }

    @Override
    public void onViewReady() {
        // The presenter, screen width and upload manager are set here, before the adapter and
        // callbacks below use them.
        presenter = new AddPhotoPresenterImpl(this);
        screenWidth = ScreenUtils.getScreenWidth((Context) currentActivity);
        // Upload manager shared through the application instance, used by uploadPhoto for every
        // file.
        uploadManager = DramaApplication.getInstance().getUploadManager();

        popupMenu = new PopupMenu(currentActivity, tvRight);
        //Inflating the Popup using xml file
        popupMenu.getMenuInflater().inflate(R.menu.pop_photogallery, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Menu items are told apart by comparing their titles with string resources. Any
                // item matching neither title is taken as the delete-gallery command, which asks
                // for confirmation first.
                if (getString(R.string.app_del_photo).equals(menuItem.getTitle().toString())) {
                    if (photos.size() == 0) {
                        ToastUtils.show(currentActivity, R.string.app_no_photo);
                    } else
                        setEditMode(true);
                } else if (getString(R.string.app_update_gallery_name).equals(menuItem.getTitle().toString())) {
                    CreatePhotoGalleryActivity.startUpdate(currentActivity, galleryId, galleryName, uid);
                } else {
                    new AlertDialog.Builder(currentActivity).setTitle(getResources().getString(R.string.is_del_grd)).setPositiveButton(getResources().getString(R.string.pickerview_submit), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            presenter.deleteGallery(new ResultCallback.ResultSubscriber(new ResultCallback.ResponseCallback<NoResult>() {
                                @Override
                                public void onSuccess(String method, NoResult result) {
                                    // On success the activity finishes and posts a refresh event
                                    // named for the gallery list fragment; the event carries no
                                    // fromClassName, so updateGallery does not change the title
                                    // for it.
                                    if (result.getCode() == 0) {
                                        ToastUtils.show(currentActivity, result.getMsg());
                                        finish();
                                        EventBase eventBase = new EventBase();
                                        eventBase.setClassName("PersonalPhotoGalleryFragment");
                                        EventBus.getDefault().post(eventBase);
                                    } else {
                                        onError(method, result.getMsg());
                                    }
                                }

                                @Override
                                public void onError(String method, String msg) {
                                    ToastUtils.show(currentActivity, msg);
                                }
                            }, currentActivity), galleryId);
                        }
                    }).setNegativeButton(getResources().getString(R.string.pickerview_cancel), null).show();
                }
                return true;
            }
        });


        if (uid != null && uid.equals(UserManager.getInstance().getUid())) {
            if (photos.size() == 0) {
                llNoPhoto.setVisibility(View.VISIBLE);
            } else {
                llNoPhoto.setVisibility(View.GONE);
            }
        } else {

            llNoPhoto.setVisibility(View.GONE);

        }


        // The extras written by start supply the gallery name, id and owner uid. A viewer whose
        // uid differs from the signed-in user gets neither the add icon nor the menu icon.
        Bundle bundle = getIntent().getExtras();
        galleryName = bundle.getString("galleryName");
        galleryId = bundle.getString("id");
        uid = bundle.getString("uid");
        tvTitle.setText(galleryName);
        if (!uid.equals(UserManager.getInstance().getUid())) {
            ivRight.setVisibility(View.GONE);
            tvRight.setVisibility(View.INVISIBLE);
        }

        // The presenter is passed as its own response callback for the load.
        presenter.loadPhotos(new ResultCallback.ResultSubscriber(presenter, currentActivity));

        adapter = new BaseRecycleAdapter<String>(currentActivity, R.layout.item_photo_gallery, photos) {
            @Override
            public void convert(BaseRecycleViewHolder holder, final String path, final int position) {
                RelativeLayout root = (RelativeLayout) holder.findView(R.id.rl_photo_gallery_root);
                GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) root.getLayoutParams();
                // Each cell is a square a third of the screen wide; with a 1080 px screen that is
                // 360 by 360 px.
                layoutParams.width = screenWidth / 3;
                layoutParams.height = layoutParams.width;
                // The first row, positions 0 to 2, gets a 10 dp top margin and later rows get 5
                // dp.
                if (position < 3) {
                    layoutParams.topMargin = DensityUtils.dp2px(10.0F);
                } else {
                    layoutParams.topMargin = DensityUtils.dp2px(5.0F);
                }
                // Horizontal margins are in pixels and depend on the column: column 0 has left 20,
                // column 1 has left 10, and column 2 has left 10 and right 20. rightMargin is
                // reset first because views are recycled. Example: position 7 gives 7 % 3 = 1, the
                // middle column.
                layoutParams.rightMargin = 0;
                if (position % 3 == 2) {//第三个
                    layoutParams.rightMargin = 20;
                    layoutParams.leftMargin = 10;
                } else if (position % 3 == 0) {//第一个
                    layoutParams.leftMargin = 20;
                } else {
                    layoutParams.leftMargin = 10;
                }

                root.setLayoutParams(layoutParams);

                RoundedImageView imageView = (RoundedImageView) holder.findView(R.id.iv_gallery_image);
                imageView.setCornerRadius(4.0F);

                ImageLoader2.getInstance().display(currentActivity, imageView, path);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the viewer on the full list at the tapped position.
                        ImgActivity.start2(currentActivity, (ArrayList) photos, position, false);
                    }
                });
                final CheckBox checkBox = (CheckBox) holder.findView(R.id.cb_check);
                // The listener is attached before setChecked below. A recycled box therefore fires
                // with this row's path, and it only ever sets the state the path already has: the
                // contains checks keep that from adding it twice or failing when it was never
                // selected.
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            if (!selectedPhotos.contains(path)) {
                                selectedPhotos.add(path);
                            }
                        } else {
                            if (selectedPhotos.contains(path)) {
                                selectedPhotos.remove(path);
                            }
                        }
                    }
                });
                if (editMode) {
                    checkBox.setVisibility(View.VISIBLE);
                    // The box shows whether this row's path is selected, not the recycled row's.
                    checkBox.setChecked(selectedPhotos.contains(path));
                } else {
                    checkBox.setVisibility(View.GONE);
                    checkBox.setChecked(false);
                }
                // Only the first photo shows the cover label.
                if (position == 0) {
                    holder.findView(R.id.tv_cover).setVisibility(View.VISIBLE);
                } else {
                    holder.findView(R.id.tv_cover).setVisibility(View.GONE);
                }
            }


        };
        // Three columns matches the screenWidth / 3 cell size and the position % 3 column logic in
        // convert.
        rvPhotoGallery.setLayoutManager(new GridLayoutManager(currentActivity, 3, GridLayoutManager.VERTICAL, false));
        rvPhotoGallery.setAdapter(adapter);
    }

    /**
     * Uploads the picked files one at a time: uploadIndex selects the file, and each completion
     * starts the next upload. A failed upload stops the batch and shows the error. Only when
     * every file has succeeded is the index reset to 0 and the gallery saved, so a partly finished
     * batch is never saved.
     */
    void uploadPhoto(final String token) {
        // Each call reuses the same token and uploads the path at uploadIndex under a key made
        // from that path by StringUtils2.createFileKey.
        final String path = pickedPaths.get(uploadIndex);
        uploadManager.put(path, StringUtils2.createFileKey(path), token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        LogUtils.log(key + " " + info.error);
                        if (info.isOK()) {
                            uploadedUrls.add(key);
                            uploadIndex++;
                            if (uploadIndex >= pickedPaths.size()) {
                                hideLoading();
                                uploadIndex = 0;
                                saveGallery();
                            } else {
                                uploadPhoto(token);
                            }
                        } else {
                            // A failure resets the index so the next batch starts at its first
                            // file; keys already added stay in uploadedUrls until onActivityResult
                            // clears them for a new batch.
                            hideLoading();
                            uploadIndex = 0;
                            ToastUtils.show(currentActivity, info.error);
                        }
                    }
                }, null);
    }

    /**
     * On code 0, a source other than "0" is shown as a toast and the list is reloaded from the
     * server. A refresh event is posted, and the batch lists are emptied so a later save does not
     * add the same keys twice.
     */
    void saveGallery() {
        presenter.saveGallery(new ResultCallback.ResultSubscriber<NoResult>(new ResultCallback.ResponseCallback<NoResult>() {
            @Override
            public void onSuccess(String method, NoResult result) {
                if (result.getCode() == 0) {
                    if (!result.getSource().equals("0"))
                        ToastUtils.show(result.getSource());
                    llNoPhoto.setVisibility(View.GONE);
                    presenter.loadPhotos(new ResultCallback.ResultSubscriber(presenter, currentActivity));
                    EventBase eventBase = new EventBase();
                    eventBase.setClassName("PersonalPhotoGalleryFragment");
                    EventBus.getDefault().post(eventBase);
                    pickedPaths.clear();
                    uploadedUrls.clear();
                } else {
                    onError(method, result.getMsg());
                }
            }

            @Override
            public void onError(String method, String msg) {
                ToastUtils.show(currentActivity, msg);
            }
        }, currentActivity));
    }

    @Override
    public void setPresenter(Object presenter) {
        bindPresenter((AddPhotoContract.AddPhotoPresenter) presenter);
    }

    /**
     * MAIN delivery keeps the title change on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateGallery(EventBase eventBase) {
        // Rename events carry the new gallery name in fromClassName; the refresh events posted
        // after a save or delete carry none and leave the title as it is.
        if ("PersonalPhotoGalleryFragment".equals(eventBase.getClassName()) && eventBase.getFromClassName() != null) {
            tvTitle.setText(eventBase.getFromClassName());
        }
    }
}
