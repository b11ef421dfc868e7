/*
 * Uploads a single local image file to Qiniu storage under a key built from the current time and
 * the file's extension. One UploadManager is built lazily and shared by both upload methods. It
 * sends the file with the caller's token and hands completion to the caller's handler. uploadImage
 * keys by formatted date plus a random number, and uploadImageTimestamped keys by epoch
 * milliseconds.
 */
package com.selvonia.drama.mvp.model;

import com.selvonia.drama.app.utils.TextDisplayUtils;

import java.util.Random;

/**
 * description: 七牛 单张图片上传
 */
public class ImageUploader {
    /**
     * Created by the first getInstance call and returned unchanged afterwards.
     */
    public static ImageUploader instance;
    private com.qiniu.android.storage.UploadManager uploadManager;

    public static ImageUploader getInstance() {
        if (instance == null) {
            instance = new ImageUploader();
        }
        return instance;
    }


    private String buildTimestampKey(String filePath) {
        // The extension runs from the last dot in the path, dot included, so "/img/a.jpg" gives
        // ".jpg". A path with no dot makes lastIndexOf return -1, and substring then throws.
        String ext = filePath.substring(filePath.lastIndexOf("."),
                filePath.length());
        return System.currentTimeMillis() + "_android" + ext;
    }

    /**
     * 按照一定的日期命名文件
     */
    private String buildDateKey(String filePath) {
        String ext = filePath.substring(filePath.lastIndexOf("."),
                filePath.length());
        String curTime = TextDisplayUtils.formatCurrentTime("yyyyMMddHHmmss");
        // The random part is 0 to 9999 and is not padded, so key lengths vary.
        int ran = new Random().nextInt(10000);
        return curTime + ran + "_android" + ext;
    }

    public void uploadImage(String filePath, String token, com.qiniu.android.storage.UpCompletionHandler listener) {
        com.jess.arms.utils.Preconditions.checkArgument(TextDisplayUtils.hasText(filePath), "upload image does not");
        // Whichever upload method runs first builds the manager, and later calls from either
        // method reuse it.
        if (uploadManager == null) {
            com.qiniu.android.storage.Configuration.Builder builder = new com.qiniu.android.storage.Configuration.Builder();
            builder.zone(com.qiniu.android.common.Zone.zone1);
            uploadManager = new com.qiniu.android.storage.UploadManager(builder.build());
        }
        uploadManager.put(filePath, buildDateKey(filePath), token, listener, null);
    }

    public void uploadImageTimestamped(String filePath, String token, com.qiniu.android.storage.UpCompletionHandler listener) {
        com.jess.arms.utils.Preconditions.checkArgument(TextDisplayUtils.hasText(filePath), "upload image does not");
        if (uploadManager == null) {
            com.qiniu.android.storage.Configuration.Builder builder = new com.qiniu.android.storage.Configuration.Builder();
            builder.zone(com.qiniu.android.common.Zone.zone1);
            uploadManager = new com.qiniu.android.storage.UploadManager(builder.build());
        }
        uploadManager.put(filePath, buildTimestampKey(filePath), token, listener, null);
    }
}
