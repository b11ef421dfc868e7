/*
 * Uploads locally recorded videos to cloud storage and then registers each one with the API,
 * keeping progress in the LitePal VideoEntity table so the work survives restarts. onStartCommand
 * loads one video from the intent, or every unfinished row from the database, into videosByTag. It
 * then starts a token request for waiting videos and resubmits those whose file is already
 * uploaded. setUploadStatus writes each step: 1 after the token, 6 after the file upload, 2 once
 * submitted (the row is deleted), 3 on failure or pause, 5 when the submit fails. EventBus carries
 * progress out to VideoListActivity and brings pause, resume or finish commands back in.
 */
package com.selvonia.drama.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.selvonia.drama.app.AppConfig;
import com.selvonia.drama.data.entity.NoResult;
import com.selvonia.drama.data.local.EventBase;
import com.selvonia.drama.data.local.VideoEntity;
import com.selvonia.drama.net.subscriber.ResultSubscriber;
import com.selvonia.drama.net.subscriber.ResultCallback;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.retrofit.ApiRequest;
import com.selvonia.drama.net.retrofit.ApiClient;
import com.selvonia.drama.utils.LogUtils;
import com.selvonia.drama.utils.StorageUtils;
import com.selvonia.drama.utils.StringUtils2;
import com.google.gson.JsonObject;
import com.qiniu.android.common.Zone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.android.storage.persistent.FileRecorder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

import rx.Observable;
import rx.Subscriber;

public class UploadVideoService extends Service {

    private ApiClient requestClient;
    /**
     * In-memory copy of the tracked videos keyed by tag; an entry is removed only when status 2 is
     * written.
     */
    private Map<String,VideoEntity> videosByTag;
    /**
     * Tags that onStartCommand has already sent a token request for; it is never cleared, so each
     * tag is started automatically at most once per service instance.
     */
    private List<String> queuedTags;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.log("onCreate");

        // Registered here and unregistered in onDestroy so setUploadIsPause receives commands.
        EventBus.getDefault().register(this);

        requestClient = new ApiClient();
        videosByTag = new HashMap<>();
        queuedTags = new ArrayList<>();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if(intent != null && intent.getExtras() != null) {
            // An intent with extras adds just that video; a null intent after a sticky restart, or
            // one without extras, reloads every row whose status is not 2.
            VideoEntity video = intent.getExtras().getParcelable("video");
            videosByTag.put(video.getTag(),video);
        }else{
            List<VideoEntity> videos = DataSupport.where("uploadStatus != ?","2").find(VideoEntity.class);
            for(int i=0;i<videos.size();i++){
                VideoEntity video = videos.get(i);
                videosByTag.put(video.getTag(),video);
            }
        }

        // Goes through every tracked video, not only the one just added; statuses 1, 3 and 6 start
        // nothing here.
        for(String tag : videosByTag.keySet()){
            VideoEntity video = videosByTag.get(tag);
            switch (video.getUploadStatus()){
                case 0://waiting for upload
                    if(!queuedTags.contains(video.getTag())){
                        queuedTags.add(video.getTag());
                        requestUploadToken(video);
                    }
                    break;
                case 5://file uploaded, submitting its content failed
                    submitVideo(video);
                    break;
            }
        }
        return START_STICKY;
    }

    private void requestUploadToken(final VideoEntity video){
        // On an error, or a non-zero code routed through onError, the row's status is set back to
        // 0.
        requestClient.requestUploadToken(new ResultSubscriber<NoResult>(new ResultCallback() {
            @Override
            public void onSuccess(String tag, Object bean) {
                handleResult(tag,(NoResult) bean);
            }
            @Override
            public void onError(String tag, String msg) {
                setUploadStatus(video.getTag(),0);
                LogUtils.log("uploadVideo 获取token出错" + msg);
            }

            public void handleResult(String requestTag, NoResult result) {
                if (result.getCode() == 0) {
                    String uploadToken = result.getToken();
                    // Only an in-memory status of 0 is moved to 1 in the database.
                    if(video.getUploadStatus() == 0 ) setUploadStatus(video.getTag(),1);
                    uploadFile(video,uploadToken);
                }else{
                    onError(requestTag,result.getMsg());
                }
            }
        }, null));

    }

    private void uploadFile(final VideoEntity video,String uploadToken){
        try {
            String local_path = video.getLocalPath();
            // The key is the tag, then _android, then the file extension; tag abc with path
            // /x/clip.mp4 gives abc_android.mp4.
            String key = video.getTag() + "_android" + local_path.substring(local_path.lastIndexOf("."),local_path.length());
            String path = StorageUtils.getStoragePath() + "drama";
            // the recorder lets an interrupted upload resume
            FileRecorder fileRecorder = new FileRecorder(path);
            Configuration.Builder builder = new Configuration.Builder();
            // Every call builds a new UploadManager that uses the SDK's zone1 and a FileRecorder
            // in the drama folder under the storage path.
            builder.zone(Zone.zone1);
            builder.recorder(fileRecorder);
            UploadManager uploadManager = new UploadManager(builder.build());
            uploadManager.put(local_path, key, uploadToken, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject res) {
                    // On success the public URL, base URL plus key, is stored on the passed entity
                    // and on the database row before status 6 and the submit.
                    if (info.isOK()) {
                        video.setUrl(AppConfig.getBaseUrl() + "/" + key);
                        List<VideoEntity> rows = DataSupport.where("tag=?", video.getTag()).find(VideoEntity.class);
                        if(rows.size()>0){
                            VideoEntity row = rows.get(0);
                            row.setUrl(video.getUrl());
                            row.update(row.getId());
                        }
                        setUploadStatus(video.getTag(),6);
                        submitVideo(video);
                    } else {
                        // Any result that is not OK marks the row 3, and nothing starts it again
                        // until a resume command arrives.
                        setUploadStatus(video.getTag(),3);
                        LogUtils.log("上传出错了" + info.error);
                    }
                }

            }, new UploadOptions(null, null, false, new UpProgressHandler() {
                @Override
                public void progress(String key, double percent) {
                    // Progress events are addressed to VideoListActivity and carry the percent,
                    // the tag and the file size.
                    EventBase eventBase = new EventBase();
                    eventBase.setClassName("VideoListActivity");
                    eventBase.setFromClassName("UploadVideoService");
                    eventBase.setWhat(percent);
                    eventBase.setIsCommonStr(video.getTag());
                    eventBase.setIsCommonStr1(video.getSize());
                    EventBus.getDefault().post(eventBase);
                }
            }, new UpCancellationSignal() {
                @Override
                public boolean isCancelled() {
                    boolean isCancelled = false;
                    // Reads the in-memory status, which a pause command sets to 3 on this same map
                    // entry, so a pause makes this signal report the upload as cancelled.
                    switch (video.getUploadStatus()){
                        case 3:
                            isCancelled = true;
                            break;
                    }
                    LogUtils.log("isCancelled="+isCancelled);
                    return isCancelled;
                }
            }));
        } catch (IOException e) {
            // If the FileRecorder cannot be created, the row is marked 3 and no upload is
            // attempted.
            setUploadStatus(video.getTag(),3);
            LogUtils.log("出错了 Recorder" + e.getMessage());

        }
    }

    /**
     * Writes the status to the first row that matches the tag. Status 2 also removes the tag from
     * videosByTag and deletes that row; deleteVideo ignores null, so a missing row is skipped.
     */
    private void setUploadStatus(String tag,int uploadStatus){
        VideoEntity video = null;
        List<VideoEntity> videos = DataSupport.where("tag=?", tag).find(VideoEntity.class);
        if(videos.size()>0){
            video = videos.get(0);
            video.setUploadStatus(uploadStatus);
            video.update(video.getId());
        }
        switch (uploadStatus){
            case 2://已发布
                videosByTag.remove(tag);
                deleteVideo(video);
                break;
        }

    }

    /**
     * Sends the video set id, a JSON content object and style 1 to uploadVideoContent. time is
     * divided by 1000 with integer division, so 61500 becomes 61; a non-numeric time makes
     * parseInt throw before any request is made.
     */
    private void submitVideo(final VideoEntity video){
        Map params = new HashMap();
        params.put("id",video.getVideoSetId());
        JsonObject item = new JsonObject();
        item.addProperty("url",video.getUrl());
        item.addProperty("name",video.getName());
        item.addProperty("time",String.valueOf(Integer.parseInt(video.getTime()) / 1000));
        item.addProperty("size",video.getSize());
        params.put("content",item.toString());
        params.put("style", "1");

        new ApiRequest<NoResult>() {
            @Override
            public Observable getObservable(ApiService aPI) {
                return aPI.uploadVideoContent(params);
            }
            @Override
            public Subscriber getSubscriber() {
                return new ResultSubscriber<NoResult>(new ResultCallback() {
                    @Override
                    public void onSuccess(String tag, Object bean) {
                        handleResult(tag,(NoResult) bean);
                    }
                    @Override
                    public void onError(String tag, String msg) {
                        // A failed or rejected submit leaves the row at 5, which the next
                        // onStartCommand submits again without uploading the file again.
                        setUploadStatus(video.getTag(),5);
                    }

                    public void handleResult(String requestTag, NoResult result) {
                        if (result.getCode() == 0) {
                            EventBase eventBase = new EventBase();
                            eventBase.setClassName("VideoListActivity");
                            eventBase.setFromClassName("UploadVideoService");
                            eventBase.setWhat(100.0);
                            eventBase.setIsCommonStr(video.getTag());
                            eventBase.setObject(result);
                            // Status 2 is written before the event is posted, so the row is
                            // already deleted when the final 100 percent event arrives.
                            setUploadStatus(video.getTag(),2);
                            EventBus.getDefault().post(eventBase);
                        }else{
                            onError(requestTag,result.getMsg());
                        }
                    }
                }, null);
            }
        }.perform();
    }

    private void deleteVideo(VideoEntity video){
        if(video != null){
            DataSupport.delete(VideoEntity.class, video.getId());
        }

    }

    @Override
    public void onDestroy() {
        // Every tracked video except one at status 5 is marked 3, so after a restart they are
        // reloaded but not uploaded until they are resumed.
        for(String tag : videosByTag.keySet()){
            // Decides from the status stored in the database, not from the in-memory entity.
            List<VideoEntity> videos = DataSupport.where("tag=?", videosByTag.get(tag).getTag()).find(VideoEntity.class);
            if(videos.size()>0 && videos.get(0).getUploadStatus() != 5) {
                VideoEntity video = videos.get(0);
                video.setUploadStatus(3);
                video.update(video.getId());
            }
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the poster's thread. It handles only events addressed to this service from
     * VideoListActivity, and only for a tracked tag. Code 0 with the boolean true pauses (status
     * 3); with false it resumes by resetting to 0 and fetching a new token. Any other code marks
     * the video 2, which removes and deletes it.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void setUploadIsPause(EventBase e) {

        if (StringUtils2.isNotEmpty(e.getClassName()) &&
                e.getClassName().equals("UploadVideoService") &&
                e.getFromClassName().equals("VideoListActivity")) {

            String tag = e.getIsCommonStr();
            VideoEntity video = videosByTag.get(tag);
            if (video != null) {
                if (e.getCode() == 0) {
                    // pause or resume the upload
                    if (e.isCommonBoolean()) {
                        video.setUploadStatus(3);
                        setUploadStatus(tag, 3);
                    }else {
                        video.setUploadStatus(0);
                        setUploadStatus(tag, 0);
                        requestUploadToken(video);
                    }
                    // Putting the same object back leaves the map entry that the cancel signal
                    // reads unchanged.
                    videosByTag.put(tag,video);
                } else {
                    setUploadStatus(tag, 2);
                }
            }

        }

    }


}
