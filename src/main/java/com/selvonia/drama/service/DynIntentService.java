/*
 * Publishes queued posts one at a time from the shared DramaApplication.locationList. For each
 * item it uploads the images or the video to cloud storage with a token fetched from the API, then
 * sends the item's fields plus the uploaded keys through publishDynamic. The static canUpload flag
 * keeps it to one pipeline: it is cleared when an item is taken and set back just before each end
 * path calls processNextDyn, which keeps taking items until the list is empty. Instance fields
 * carry the current item, the image cursor, the collected keys and the token between the
 * asynchronous callbacks.
 */
package com.selvonia.drama.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.selvonia.drama.app.DramaApplication;
import com.selvonia.drama.data.entity.LocationEntity;
import com.selvonia.drama.data.entity.NoResult;
import com.selvonia.drama.data.local.EventBase;
import com.selvonia.drama.net.subscriber.ResultSubscriber;
import com.selvonia.drama.net.subscriber.ResultCallback;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.retrofit.ApiRequest;
import com.selvonia.drama.utils.LogUtils;
import com.selvonia.drama.utils.StringUtils2;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

public class DynIntentService extends Service {

    /**
     * Static, so every instance of the service shares it; false while an item is being processed,
     * which makes onStartCommand skip starting a second pipeline.
     */
    private static boolean canUpload = true;
    /**
     * Item taken from the head of locationList; the upload callbacks and buildDynParams read it.
     */
    private LocationEntity.ListBean currentItem;
    private UploadManager uploadManager;
    private ArrayList<String> imagePaths;
    /**
     * Position in imagePaths of the next image to upload; it advances only after a successful put.
     */
    private int imageIndex;
    /**
     * Keys of the current item's uploaded images, in upload order; they are sent as a JSON array
     * string in the image parameter.
     */
    private JSONArray uploadedImages;
    /**
     * Latest token from getUploadToken; every image reuses it until a 401 makes the service fetch
     * a new one.
     */
    private String uploadToken;

    public DynIntentService() {
        uploadedImages = new JSONArray();
        imageIndex = 0;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is only started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.log("onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // When an item is already in flight the start request does nothing more; the running chain
        // still reaches items queued meanwhile, because it calls processNextDyn when each item
        // ends.
        if (canUpload) {
            processNextDyn();
        }
        // START_STICKY asks the system to recreate the service after it is killed; the intent is
        // not read here.
        return START_STICKY;
    }

    private void processNextDyn() {
        // Ends the chain. Every caller except onStartCommand has just set canUpload to true, and
        // onStartCommand calls only when it is already true, so the flag is left open.
        if (DramaApplication.locationList == null || DramaApplication.locationList.size() == 0) {
            return;
        }
        canUpload = false;
        // A new thread removes the item from the list and starts the network calls, off the
        // caller's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Removes the head, so the list works as a FIFO queue and a failed item is dropped
                // rather than retried.
                currentItem = DramaApplication.locationList.get(0);
                DramaApplication.locationList.remove(0);
                imagePaths = currentItem.getImages();
                // Items without images either take the video path (token, upload, submit) or go
                // straight to submitDyn as text-only posts.
                if (imagePaths == null || imagePaths.size() == 0) {
                    if (StringUtils2.isNotEmpty(currentItem.getVideoPath())) {
                        new ApiRequest<NoResult>() {
                            @Override
                            public Observable getObservable(ApiService aPI) {
                                return aPI.getUploadToken();
                            }
                            @Override
                            public Subscriber getSubscriber() {
                                return new ResultSubscriber<NoResult>(new ResultCallback() {
                                    @Override
                                    public void onSuccess(String tag, Object bean) {
                                        handleResult(tag, (NoResult) bean);
                                    }
                                    @Override
                                    public void onError(String tag, String msg) {
                                        LogUtils.log("onError" + msg);
                                        canUpload = true;
                                        processNextDyn();
                                    }

                                    public void handleResult(String requestTag, NoResult result) {
                                        // Code 0 means a token was issued; any other code skips
                                        // this item and moves on to the next.
                                        if (result.getCode() == 0) {
                                            uploadToken = result.getToken();
                                            uploadVideo();
                                        } else {
                                            canUpload = true;
                                            processNextDyn();
                                        }
                                    }
                                }, null);
                            }
                        }.perform();
                    } else {
                        submitDyn();
                    }
                } else {
                    // Clears the cursor and the key array left by the previous item before
                    // fetching a token.
                    imageIndex = 0;
                    uploadedImages = new JSONArray();
                    fetchUploadToken();
                }
            }
        }).start();
    }

    /******************************** Video **************************************/

    private void uploadVideo() {
        // Uploads the single video under a key built from its path; on success the item's video
        // path is replaced by the returned key, which buildDynParams then sends as video.
        String uploadFilePath = currentItem.getVideoPath();
        String key = StringUtils2.createFileKey(uploadFilePath);
        // The UploadManager is taken from the application on first use and kept for later uploads.
        if (uploadManager == null) {
            uploadManager = DramaApplication.getInstance().getUploadManager();
        }
        uploadManager.put(uploadFilePath, key, uploadToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                // Any failure, null info included, drops this item and moves on with the queue;
                // the video path never fetches a new token.
                if (info != null && info.isOK()) {
                    currentItem.setVideoPath(key);
                    submitDyn();
                } else {
                    LogUtils.log("DynIntentService", "上传图片失败= " + describeUploadError(info));
                    canUpload = true;
                    processNextDyn();
                }
            }
        }, null);
    }

    /******************************** Image **************************************/

    /**
     * Fetches a new upload token (also when the previous one expired)
     * and continues uploading the images.
     */
    private void fetchUploadToken() {
        new ApiRequest<NoResult>() {
            @Override
            public Observable getObservable(ApiService aPI) {
                return aPI.getUploadToken();
            }
            @Override
            public Subscriber getSubscriber() {
                return new ResultSubscriber<NoResult>(new ResultCallback() {
                    @Override
                    public void onSuccess(String tag, Object bean) {
                        handleResult(tag, (NoResult) bean);
                    }
                    @Override
                    public void onError(String tag, String msg) {
                        LogUtils.log("onError" + msg);
                        canUpload = true;
                        processNextDyn();
                    }

                    public void handleResult(String requestTag, NoResult result) {
                        if (result.getCode() == 0) {
                            uploadToken = result.getToken();
                            uploadNextImage();
                        } else {
                            canUpload = true;
                            processNextDyn();
                        }
                    }
                }, null);
            }
        }.perform();
    }

    /**
     * Uploads imagePaths[imageIndex] on a new thread and calls itself again from the completion
     * handler, so images go up strictly one after another. Example with three paths: successes at
     * 0, 1 and 2 raise imageIndex to 3, the check 3 > 3 fails, and submitDyn runs with three keys.
     */
    private void uploadNextImage() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String uploadFilePath = imagePaths.get(imageIndex);
                String key = StringUtils2.createFileKey(uploadFilePath);
                if (uploadManager == null) {
                    uploadManager = DramaApplication.getInstance().getUploadManager();
                }
                uploadManager.put(uploadFilePath, key, uploadToken, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        if (info != null && info.isOK()) {
                            uploadedImages.put(key);
                            imageIndex++;
                            if (imagePaths.size() > imageIndex) {
                                LogUtils.log("DynIntentService", "上传图片剩余张数= " + imagePaths.size() + " = " + imageIndex);
                                uploadNextImage();
                            } else {
                                LogUtils.log("DynIntentService", "上传图片完成");
                                submitDyn();
                            }
                        } else {
                            // A 401 fetches a new token without advancing imageIndex, so the same
                            // image is tried again and the keys already collected are kept.
                            if (info.statusCode == 401) {
                                LogUtils.log("DynIntentService", "上传图片token过期= ");
                                fetchUploadToken();
                            } else {
                                // Any other failure abandons the remaining images and the post,
                                // and the queue moves on.
                                LogUtils.log("DynIntentService", "上传图片失败= " + describeUploadError(info));
                                canUpload = true;
                                processNextDyn();
                            }
                        }
                    }
                }, null);
            }
        }).start();
    }

    /**
     * Posts the current item through publishDynamic; buildDynParams runs when the observable is
     * built, after all uploads for the item have finished.
     */
    private void submitDyn() {
        new ApiRequest<NoResult>() {
            @Override
            public Observable getObservable(ApiService aPI) {
                return aPI.publishDynamic(buildDynParams());
            }
            @Override
            public Subscriber getSubscriber() {
                return new ResultSubscriber<NoResult>(new ResultCallback() {
                    @Override
                    public void onSuccess(String tag, Object bean) {
                        handleResult(tag, (NoResult) bean);
                    }
                    @Override
                    public void onError(String tag, String msg) {
                        LogUtils.log("onError" + msg);
                        canUpload = true;
                        processNextDyn();
                    }

                    public void handleResult(String requestTag, NoResult result) {
                        LogUtils.log("DynIntentService", " 成功= " + result.toString());
                        // Only code 0 posts an EventBase with class name dynamicfragment and code
                        // 11 on the default EventBus; whatever the outcome, the queue then moves
                        // on.
                        if (result.getCode() == 0) {
                            EventBase eventBase = new EventBase();
                            eventBase.setClassName("dynamicfragment");
                            eventBase.setCode(11);
                            EventBus.getDefault().post(eventBase);
                        }
                        canUpload = true;
                        processNextDyn();
                    }
                }, null);
            }
        }.perform();
    }

    /**
     * Maps a few negative upload status codes to a short label for the log; null info or any other
     * code gives an empty label.
     */
    public String describeUploadError(ResponseInfo info) {
        StringBuilder desc = new StringBuilder();
        if (info != null) {
            switch (info.statusCode) {
                case -1005:
                    desc.append("网络异常");
                    break;
                case -1004:
                    desc.append("网络异常");
                    break;
                case -1003:
                    desc.append("网络异常");
                    break;
                case -1001:
                    desc.append("超时");
                    break;
                case -4:
                    desc.append("参数异常");
                    break;
                case -3:
                    desc.append("文件不可用");
                    break;
                case -1:
                    desc.append("网络错误");
                    break;
                default:
            }
        }
        return desc.toString();
    }

    /**
     * Builds the form map for publishDynamic. id and text are always present, rid only when
     * non-zero, and a video path takes precedence over images, so an item with a video never sends
     * image. Each remaining string field is added only when it is non-empty.
     */
    public HashMap buildDynParams() {
        HashMap params = new HashMap();
        params.put("id", "" + currentItem.getDynId());
        params.put("text", currentItem.getText());
        if (currentItem.getRid() != 0) {
            params.put("rid", "" + currentItem.getRid());
        }
        if (StringUtils2.isNotEmpty(currentItem.getVideoPath())) {
            params.put("video", currentItem.getVideoPath());
        } else {
            if (uploadedImages != null && uploadedImages.length() != 0) {
                params.put("image", uploadedImages.toString());
                // Clears the key array once it is serialised; processNextDyn creates a new one
                // before the next item with images.
                uploadedImages = null;
            }
        }
        if (StringUtils2.isNotEmpty(currentItem.getContentoffset())) {
            params.put("contentoffset", currentItem.getContentoffset());
        }
        if (StringUtils2.isNotEmpty(currentItem.getLat())) {
            params.put("lat", currentItem.getLat());
        }
        if (StringUtils2.isNotEmpty(currentItem.getLng())) {
            params.put("lng", currentItem.getLng());
        }
        if (StringUtils2.isNotEmpty(currentItem.getAddress())) {
            params.put("address", currentItem.getAddress());
        }
        if (StringUtils2.isNotEmpty(currentItem.getAname())) {
            params.put("aname", currentItem.getAname());
        }
        if (StringUtils2.isNotEmpty(currentItem.getAmobile())) {
            params.put("amobile", currentItem.getAmobile());
        }
        return params;
    }
}
