/*
 * Drives a report form where the user picks up to nine images, reorders or deletes them in a
 * four-column grid, sees reason tags, uploads the images one by one and submits the form. Picked
 * images live in selectedMedia. The adapter's list can also hold a trailing entry with mime type
 * -100, which is kept only while fewer than nine images are shown. setupRecyclerView must run
 * first because every media method reaches mediaAdapter. requestUploadToken fetches a token for
 * uploadImage, which walks selectedMedia by uploadIndex and finally passes the JSON array of keys
 * to the view's submitOrder.
 */
package com.selvonia.drama.mvp.presenter;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.mvp.contract.FormContract;
import com.selvonia.drama.mvp.model.ImageUploader;
import com.selvonia.drama.mvp.model.entity.NoResult;
import com.selvonia.drama.mvp.ui.adapter.SendDynAdapter;
import com.selvonia.drama.mvp.ui.widget.recycler.DeleteImageListener;
import com.selvonia.drama.mvp.ui.widget.recycler.SimpleItemTouchHelperCallback;
import com.jess.arms.mvp.BasePresenter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.logger.Logger;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.json.JSONArray;

public class ReportPresenter extends BasePresenter<FormContract.Model, FormContract.View2> implements DeleteImageListener {
    private RxErrorHandler errorHandler;
    private Application application;
    private com.jess.arms.http.imageloader.ImageLoader imageLoader;
    private com.jess.arms.integration.AppManager appManager;
    /**
     * Replaced as a whole by each picker result. removeMedia keeps it index-aligned with the
     * adapter's entries, which differ from it only by a possible trailing -100 entry.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    private SendDynAdapter mediaAdapter;
    private ItemTouchHelper itemTouchHelper;
    private TagAdapter<String> reasonAdapter;
    private List<String> reportReasons;
    private final LayoutInflater inflater;
    /**
     * Index of the next image to upload. It survives a token refresh, so uploading resumes at the
     * image that failed. It returns to 0 on a new pick or after the last upload, and uploadedUrls
     * is reset at the same points.
     */
    private int uploadIndex = 0;
    JSONArray uploadedUrls = new JSONArray();

    public ReportPresenter(FormContract.Model model, FormContract.View2 rootView
            , RxErrorHandler handler, Application application, com.jess.arms.http.imageloader.ImageLoader imageLoader,
            com.jess.arms.integration.AppManager appManager) {
        super(model, rootView);
        this.errorHandler = handler;
        this.application = application;
        this.imageLoader = imageLoader;
        this.appManager = appManager;
        inflater = LayoutInflater.from(application);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }


    /**
     * Deletions from the adapter arrive here, and pos indexes both lists, so it must point at an
     * image and not at the -100 entry. The entry is added back only when both lists end up the
     * same length, meaning the grid had none. With 9 images and no entry, removing one leaves 8
     * images plus the entry. With 5 images plus the entry, removing one adds nothing, because the
     * entry is already there.
     */
    @Override
    public void removeMedia(int pos) {
        mediaAdapter.getInfos().remove(pos);
        selectedMedia.remove(pos);
        if (selectedMedia.size() >= 1 && selectedMedia.size() < 9 && mediaAdapter.getInfos().size() == selectedMedia.size()) {
            LocalMedia addMedia = new LocalMedia();
            addMedia.setMimeType(-100);
            mediaAdapter.getInfos().add(addMedia);
        }
        mediaAdapter.notifyDataSetChanged();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                // 图片选择结果回调
                selectedMedia = PictureSelector.obtainMultipleResult(data);
                // Progress is reset before the checks below, so even an empty or rejected result
                // discards keys from an earlier unfinished upload.
                uploadIndex = 0;
                uploadedUrls = new JSONArray();

                if (selectedMedia == null || selectedMedia.size() == 0)
                    return;
                // only image results are used
                int videoSize = PictureMimeType.pictureToVideo(selectedMedia.get(0).getPictureType());
                // Only the first result is tested; when the test fails, the adapter is left
                // unchanged.
                if (videoSize != 1) {
                    return;
                }

                mediaAdapter.getInfos().clear();
                mediaAdapter.getInfos().addAll(selectedMedia);
                // Example: 3 picks give the grid 3 images plus the -100 entry, while 9 picks give
                // 9 images and no entry.
                if (selectedMedia.size() >= 1 && selectedMedia.size() < 9) {
                    LocalMedia addMedia = new LocalMedia();
                    addMedia.setMimeType(-100);
                    mediaAdapter.getInfos().add(addMedia);
                }
                mediaAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Must run before onActivityResult, removeMedia or setMediaPaths, which all use
     * mediaAdapter. Drag and swipe go through SimpleItemTouchHelperCallback, and deletions come
     * back to removeMedia.
     */
    public void setupRecyclerView(RecyclerView mRecyclerView) {
        mediaAdapter = new SendDynAdapter(selectedMedia);
        itemTouchHelper = new ItemTouchHelper(new SimpleItemTouchHelperCallback(mediaAdapter));
        itemTouchHelper.attachToRecyclerView(mRecyclerView);
        mediaAdapter.setTouchListener(this);
        // At this point selectedMedia is normally empty, so the grid starts with just the -100
        // entry.
        addAddButton();

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mediaAdapter);
        int coNum = 4;
        mRecyclerView.setLayoutManager(new GridLayoutManager(appManager.getCurrentActivity(), coNum));
    }

    private void addAddButton() {
        // size() >= 0 always holds, so the entry is added whenever fewer than nine images are
        // held.
        if (selectedMedia.size() >= 0 && selectedMedia.size() < 9) {
            LocalMedia addMedia = new LocalMedia();
            addMedia.setMimeType(-100);
            mediaAdapter.getInfos().add(addMedia);
        }
    }

    public void setupReasonTags(TagFlowLayout flowLayout) {
        // The adapter is built only on the first call; later calls, even with another
        // TagFlowLayout, change nothing.
        if (reasonAdapter == null) {
            reportReasons = Arrays.asList(com.jess.arms.utils.ArmsUtils.getStringArray(application, R.array.app_report));
            reasonAdapter = new TagAdapter<String>(reportReasons) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    // Each reason is inflated from pop_type_item using flowLayout for layout
                    // parameters but without attaching it.
                    TextView tv = (TextView) inflater.inflate(R.layout.pop_type_item,
                            flowLayout, false);
                    tv.setText(s);
                    return tv;
                }
            };
            flowLayout.setAdapter(reasonAdapter);

        }
    }

    public void submitReport(String imgs) {
        Map<String, String> projectInfo = mRootView.getFormParams();
        // The image field is sent only for a non-null, non-empty imgs, so a report without
        // pictures omits it.
        if (imgs != null && imgs.length() != 0)
            projectInfo.put("image", imgs.toString());
        mModel.submitForm(projectInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<NoResult>(errorHandler) {
                    @Override
                    public void onNext(@NonNull NoResult noResult) {
                        mRootView.showMessage(noResult.getMsg());
                        // The server message is always shown, but loading is hidden only for code
                        // 0. Transport errors go to errorHandler instead of onNext.
                        if (noResult.getCode() == 0) {
                            mRootView.hideLoading();
                        }
                    }
                });
    }

    /**
     * Rebuilds selectedMedia from plain paths without adding a -100 entry, then redraws the grid.
     */
    public void setMediaPaths(ArrayList<String> paths) {
        selectedMedia.clear();
        for (String path : paths) {
            LocalMedia media = new LocalMedia();
            media.setPath(path);
            selectedMedia.add(media);
        }
        mediaAdapter.notifyDataSetChanged();
    }

    public SendDynAdapter getAdapter() {
        return mediaAdapter;
    }


    public void requestUploadToken() {
        // A token is requested only when the first item is a real image and not the -100 entry.
        if (selectedMedia != null && selectedMedia.size() > 0 && selectedMedia.get(0).getMimeType() != -100) {
            mModel.loadForm().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                    .subscribe(new ErrorHandleSubscriber<NoResult>(errorHandler) {
                        @Override
                        public void onNext(@NonNull NoResult noResult) {
                            // On code 0 the token starts uploadImage at the current uploadIndex;
                            // any other code only shows the message, and nothing is uploaded.
                            if (noResult.getCode() == 0)
                                uploadImage(noResult.getToken());
                            else
                                mRootView.showMessage(noResult.getMsg());
                        }
                    });
        } else {
            // When this check fails, the view gets submitOrder(null) instead of an upload.
            mRootView.submitOrder(null);
        }
    }

    private void uploadImage(String token) {
        LocalMedia media = selectedMedia.get(uploadIndex);
        String imgPath;
        // A cropped, uncompressed image uses the cropped file, and any other uncompressed image
        // uses the original. Anything compressed uses the compressed file. Once the first test has
        // failed, the middle test reduces to !isCompressed().
        if (media.isCut() && !media.isCompressed()) {
            // 裁剪过
            imgPath = media.getCutPath();
        } else if (!media.isCompressed() && (!media.isCut() || !media.isCompressed())) {
            // 原图
            imgPath = media.getPath();
        } else {
            // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
            imgPath = media.getCompressPath();
        }
        ImageUploader.getInstance().uploadImage(imgPath, token, (key, result, response) -> {
            if (result == null || !result.isOK()) {
                // A 401 fetches a new token through requestUploadToken without touching
                // uploadIndex or uploadedUrls, so the same image is tried again.
                if (result.statusCode == 401) {
                    requestUploadToken();
                    Logger.d("senddyn= 上传图片token过期= " );
                } else {
                    Logger.d("senddyn= 上传图片失败= " + String.valueOf(result));
                    mRootView.showMessage("");
                }
            } else {
                // Keys are kept in upload order, and the next image reuses the same token. Example
                // with 3 images: after the third succeeds, uploadIndex is 3 and equals the size.
                // State is then reset, and a three-key JSON array goes to submitOrder.
                uploadedUrls.put(key);
                uploadIndex++;
                if (selectedMedia.size() > uploadIndex) {
                    Logger.d("senddyn= 上传图片剩余张数= " + selectedMedia.size() + " = " + uploadIndex);
                    uploadImage(token);
                } else {
                    Logger.d("senddyn= 上传图片完成--调用getDynId获取动态id");
                    String urls = uploadedUrls.toString();
                    uploadIndex = 0;
                    uploadedUrls = new JSONArray();
                    mRootView.submitOrder(urls);
                }
            }
        });
    }
}
