/*
 * Uploads the picked images one at a time to the image store, then asks the model for a new post
 * id and hands both to the view; publishDyn sends the finished post as a separate call.
 * startUpload resets the shared state (mediaList, mediaIndex, uploadedImages) and fetches an
 * upload token through mModel.refresh. It passes the token to uploadMedia, which calls itself from
 * each upload callback until every item is sent. Keys are appended to uploadedImages in list
 * order, and requestDynId passes that array with the returned id to showData. A 401 answer
 * restarts the whole sequence with a fresh token.
 */
package com.selvonia.drama.mvp.presenter;

import android.app.Application;

import com.selvonia.drama.mvp.contract.JsonDataContract;
import com.selvonia.drama.mvp.model.ImageUploader;
import com.selvonia.drama.mvp.model.entity.NoResult;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.logger.Logger;
import com.qiniu.android.http.ResponseInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.json.JSONArray;

public class SendDynPresenter extends BasePresenter<JsonDataContract.Model, JsonDataContract.View2> {
    private RxErrorHandler errorHandler;
    private Application application;
    private ImageLoader imageLoader;
    private AppManager appManager;

    private List<LocalMedia> mediaList;
    private int mediaIndex = 0;//上传的图片index，上传一张图片后+1，直到全部上传完成
    /**
     * Replaced with an empty array by every startUpload, so keys from an earlier run are never
     * passed on with a later one.
     */
    JSONArray uploadedImages = new JSONArray();//成功图片组
    private String currentPath;//当前正在上传的图片路径

    public SendDynPresenter(JsonDataContract.Model model, JsonDataContract.View2 rootView,
                            RxErrorHandler handler, Application application,
                            ImageLoader imageLoader, AppManager appManager) {
        super(model, rootView);
        this.errorHandler = handler;
        this.application = application;
        this.imageLoader = imageLoader;
        this.appManager = appManager;
    }

    /**
     * 上传图片的办法
     *
     * @param token 上传的token
     */
    private void uploadMedia(String token) {

        // Reads the item at mediaIndex, so it must only run while mediaIndex is below
        // mediaList.size(); startUpload ensures this for the first call by returning early on an
        // empty or null list.
        LocalMedia media = mediaList.get(mediaIndex);
        String path;
        // The cropped file wins over the compressed one, and the original path is used only when
        // neither flag is set.
        if (media.isCut()) {
            path = media.getCutPath();
        } else if (media.isCompressed()) {
            path = media.getCompressPath();
        } else {
            path = media.getPath();
        }

        // Success is the only path that advances mediaIndex, so images go up strictly one after
        // another. Example: with 3 items, keys are put for indexes 0, 1 and 2; after the third
        // success mediaIndex is 3, which is not below size 3, so requestDynId runs.
        ImageUploader.getInstance().uploadImage(path, token, (key, rinfo, response) -> {
            if (rinfo != null && rinfo.isOK()) {
                uploadedImages.put(key);
                mediaIndex++;
                if (mediaList.size() > mediaIndex) {
                    Logger.d("senddyn= 上传图片剩余张数= " + mediaList.size() + " = " + mediaIndex);
                    uploadMedia(token);
                } else {
                    //开始发布
                    Logger.d("senddyn= 上传图片完成--调用getDynId获取动态id");
                    requestDynId();
                }
            } else {
                // Status 401 calls startUpload with the same list, which clears uploadedImages and
                // mediaIndex and fetches a new token, so every image is uploaded again from the
                // first.
                if (rinfo.statusCode == 401) {
                    startUpload(mediaList);
                    Logger.d("senddyn= 上传图片token过期= ");
                } else {
                    // Any other failure ends the chain: mediaIndex is not advanced and no id is
                    // requested. The view gets the text from describeError, which is empty for
                    // codes it does not list.
                    Logger.d("senddyn= 上传图片失败= " + describeError(rinfo));
                    mRootView.showMessage(describeError(rinfo));
                }
            }
        });
    }


    /**
     * 获取最新动态id
     */
    private void requestDynId() {
        // Runs on the io scheduler and delivers on the main thread, bound to the view's lifecycle;
        // errors go to the shared RxErrorHandler rather than to onNext.
        mModel.loadData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<NoResult>(errorHandler) {
                    @Override
                    public void onNext(@NonNull NoResult result) {
                        Logger.d("senddyn= 获取动态ID完成-开始发布动态" + result.toString());
                        // Only code 0 hands the collected keys and the new id to the view; any
                        // other code shows the server message instead.
                        if (result.getCode() == 0) {
                            mRootView.showData(uploadedImages, result.getId());
                        } else {
                            mRootView.showMessage(result.getMsg());
                        }
                    }
                });
    }

    /**
     * 描述上传图片错误信息
     */
    public String describeError(ResponseInfo responseInfo) {
        // Maps an upload status code to a short user message; a null info or a code outside the
        // listed cases yields an empty string. Example: statusCode -1001 returns the timeout text,
        // while -1005, -1004 and -1003 all return the same network text.
        StringBuilder builder = new StringBuilder();
        if (responseInfo != null) {
            switch (responseInfo.statusCode) {
                case -1005:
                    builder.append("网络异常");
                    break;
                case -1004:
                    builder.append("网络异常");
                    break;
                case -1003:
                    builder.append("网络异常");
                    break;
                case -1001:
                    builder.append("超时");
                    break;
                case -4:
                    builder.append("参数异常");
                    break;
                case -3:
                    builder.append("文件不可用");
                    break;
                case -1:
                    builder.append("网络错误");
                    break;
            }
        }
        return builder.toString();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the injected helpers after the base teardown so this presenter no longer
        // references them.
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

    /**
     * 上传工作开始
     */
    public void startUpload(List<LocalMedia> medias) {
        // State is reset before the empty check, so a null or empty list still posts: requestDynId
        // then hands an empty array to the view.
        this.mediaList = medias;
        uploadedImages = new JSONArray();
        mediaIndex = 0;
        if (medias == null || medias.size() == 0) {
            requestDynId();
            return;
        }
        // Fetches the upload token first; a non-zero code shows the server message and uploads
        // nothing.
        mModel.refresh()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<NoResult>(errorHandler) {
                    @Override
                    public void onNext(@NonNull NoResult result) {
                        if (result.getCode() == 0) {
                            // uploadMedia only starts the asynchronous upload, so currentPath is
                            // set right after it, using the same crop, then compress, then
                            // original choice.
                            uploadMedia(result.getToken());
                            LocalMedia media = medias.get(mediaIndex);
                            if (media.isCut()) {
                                currentPath = media.getCutPath();
                            } else if (media.isCompressed()) {
                                currentPath = media.getCompressPath();
                            } else {
                                currentPath = media.getPath();
                            }
                        } else {
                            mRootView.showMessage(result.getMsg());
                        }
                    }
                });
    }

    /**
     * 发布动态
     */
    public void publishDyn(Map<String, String> params) {
        // Sends the post form as given; the server message is shown whatever the code, and
        // onPublished follows only for code 0.
        Logger.d("senddyn= 发布动态的参数= " + params.toString());
        mModel.submitData(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<NoResult>(errorHandler) {
                    @Override
                    public void onNext(@NonNull NoResult noResult) {
                        mRootView.showMessage(noResult.getMsg());
                        if (noResult.getCode() == 0) {
                            mRootView.onPublished();
                        }
                    }
                });
    }
}
