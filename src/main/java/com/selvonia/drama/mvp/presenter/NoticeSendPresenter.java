/*
 * Uploads a list of picked media files one at a time with a token fetched from the model, hands
 * the collected upload keys to the view, and separately submits the post itself. uploadMedia
 * stores the list and requests the token. uploadImage then walks the list through the shared
 * cursor and key array, starting each upload only from the success callback of the one before. A
 * 401 restarts the chain through uploadMedia. Failure paths, and the end of publishNotice, post a
 * Message with what 2 through AppManager.
 */
package com.selvonia.drama.mvp.presenter;

import android.app.Application;
import android.os.Message;

import com.selvonia.drama.mvp.contract.ArrayDataContract;
import com.selvonia.drama.mvp.model.ImageUploader;
import com.selvonia.drama.mvp.model.entity.NoResult;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.logger.Logger;
import com.qiniu.android.http.ResponseInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.json.JSONArray;

//APP--发表动态处理类
public class NoticeSendPresenter extends BasePresenter<ArrayDataContract.Model, ArrayDataContract.View2> {

    private RxErrorHandler errorHandler;
    private AppManager appManager;
    private Application application;
    private ImageLoader imageLoader;
    /**
     * Upload cursor and collected keys. uploadMedia does not reset them, so the retry after a 401
     * resumes at the item that failed and keeps the keys already uploaded. They are reset once the
     * keys are handed to the view or an upload fails other than with 401, so the next batch on the
     * same presenter starts from the first item.
     */
    private int currentIndex = 0;
    /**
     * Keys returned by ImageUploader, in list order with skipped items left out; the whole array
     * is what showJsonArray receives.
     */
    JSONArray uploadedUrls = new JSONArray();
    /**
     * Set by uploadMedia and only read by uploadImage, so uploadImage relies on uploadMedia having
     * run first; the 401 retry passes this same list back in.
     */
    private List<LocalMedia> mediaList;

    public NoticeSendPresenter(ArrayDataContract.Model model, ArrayDataContract.View2 rootView
            , RxErrorHandler handler, Application application, ImageLoader imageLoader, AppManager appManager) {
        super(model, rootView);
        this.errorHandler = handler;
        this.application = application;
        this.imageLoader = imageLoader;
        this.appManager = appManager;
    }

    /**
     * Uploads the item at currentIndex and, on success, calls itself for the next one, so uploads
     * never overlap. Example: with three items where the second has mime type -100, item 0 is
     * uploaded, item 1 is skipped and item 2 is uploaded, and the view gets two keys.
     */
    private void uploadImage(String token) {
        if (mediaList.size() > currentIndex) {
            LocalMedia file = mediaList.get(currentIndex);
            // Items with mime type -100 get no upload and no key; the cursor moves on and the same
            // token is reused.
            if (file.getMimeType() == -100) {
                currentIndex++;
                uploadImage(token);
            } else {
                String fPath;
                // Picks the file to send: the compressed path whenever the item is compressed, the
                // cut path only when it is cut but not compressed, and otherwise the original
                // path. A cut and compressed item therefore sends its compressed file.
                if (file.isCut() && !file.isCompressed()) {
                    //裁剪过的
                    fPath = file.getCutPath();
                } else if (file.isCompressed() || (file.isCut() && file.isCompressed())) {
                    //压缩过的
                    fPath = file.getCompressPath();
                } else {
                    //原图
                    fPath = file.getPath();
                }
                ImageUploader.getInstance().uploadImage(fPath, token, (key, error, resCode) -> {
                    if (error == null || !error.isOK()) {
                        // A 401 requests a fresh token through uploadMedia with the same list, and
                        // the cursor and keys are not touched on this branch.
                        if (error.statusCode == 401) {
                            //token 过期时重新获取 token 再上传
                            uploadMedia(mediaList);
                            Logger.d("NoticeSendPresenter= 上传图片token过期= ");
                        } else {
                            Logger.d("NoticeSendPresenter= 上传图片失败= " + getQiniuErrorMessage(error));
                            mRootView.showMessage(getQiniuErrorMessage(error));
                            // Clearing here means a later uploadMedia call starts over from the
                            // first item with an empty key array.
                            currentIndex = 0;
                            uploadedUrls = new JSONArray();
                        }
                        // Posted on both failure branches, including the 401 one after the new
                        // token request has been started.
                        Message message = new Message();
                        message.what = 2;
                        AppManager.post(message);
                    } else {
                        uploadedUrls.put(key);
                        currentIndex++;
                        if (mediaList.size() > currentIndex) {
                            Logger.d("NoticeSendPresenter= 上传图片剩余张数= " + mediaList.size() + " = " + currentIndex);
                            uploadImage(token);
                        } else {
                            Logger.d("NoticeSendPresenter= 上传图片完成--调用getDynId获取动态id");
                            mRootView.showJsonArray(uploadedUrls);
                            currentIndex = 0;
                            uploadedUrls = new JSONArray();
                        }
                    }
                });
            }
        }
    }

    /**
     * Turns a ResponseInfo status code into a short message for showMessage. -1005, -1004 and
     * -1003 share one message. A null ResponseInfo, or any code not listed such as 401, gives an
     * empty string.
     */
    public String getQiniuErrorMessage(ResponseInfo error) {
        String result = "";
        if (error != null) {
            switch (error.statusCode) {
                case -1005:
                    result = result + "网络异常";
                    break;
                case -1004:
                    result = result + "网络异常";
                    break;
                case -1003:
                    result = result + "网络异常";
                    break;
                case -1001:
                    result = result + "超时";
                    break;
                case -4:
                    result = result + "参数异常";
                    break;
                case -3:
                    result = result + "文件不可用";
                    break;
                case -1:
                    result = result + "网络错误";
                    break;
                default:
                    break;
            }
        }
        return result;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

    public void uploadMedia(List<LocalMedia> mediaFiles) {
        mediaList = mediaFiles;
        // Fetches the upload token. The list is stored before the request so that uploadImage sees
        // it when the token arrives.
        mModel.submitData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<Object>(errorHandler) {
                    @Override
                    public void onError(Throwable t) {
                        // super.onError lets the shared RxErrorHandler handle the error before the
                        // what-2 message is posted.
                        super.onError(t);
                        Message message = new Message();
                        message.what = 2;
                        AppManager.post(message);
                    }

                    @Override
                    public void onNext(@NonNull Object data) {
                        handleTokenResult((NoResult) data);
                    }

                    public void handleTokenResult(@NonNull NoResult result) {
                        // Only code 0 starts the uploads, using the token from this result; any
                        // other code just shows the server message.
                        if (result.getCode() == 0) {
                            uploadImage(result.getToken());
                        } else {
                            mRootView.showMessage(result.getMsg());
                        }
                    }
                });
    }

    /**
     * Submits the post fields. doFinally posts the what-2 message once the request finishes, fails
     * or is disposed, so that signal goes out on every outcome.
     */
    public void publishNotice(Map<String, String> params) {
        mModel.submitDataWithParams(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        Message message = new Message();
                        message.what = 2;
                        AppManager.post(message);
                    }
                })
                .subscribe(new ErrorHandleSubscriber<Object>(errorHandler) {
                    @Override
                    public void onNext(@NonNull Object data) {
                        handlePublishResult((NoResult) data);
                    }

                    public void handlePublishResult(@NonNull NoResult result) {
                        // The server message is shown for every code, and only code 0 then closes
                        // the view through killMyself.
                        mRootView.showMessage(result.getMsg());
                        if (result.getCode() == 0) {
                            mRootView.killMyself();
                        }
                    }
                });
    }

}
