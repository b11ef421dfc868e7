/*
 * Shows the videos of one video set in a two-column grid, combining the server list with locally
 * stored uploads that are still pending, and lets the set's owner add videos by capturing, picking
 * a local file or adding a link. onViewReady reads the set and owner ids, creates the presenter
 * and calls reloadVideos, which queries LitePal for pending rows before asking the presenter for
 * the server list that showVideos receives. initView registers with EventBus and builds the
 * adapter over the shared videos list, which every handler edits in place and then refreshes.
 * Upload control runs through EventBus: rows post EventBase events addressed to UploadVideoService
 * to pause, restart or cancel an upload, and pickVideo receives progress, completion and results
 * from other screens. currentPosition links a tap on a paused row to the later choice in the
 * operate menu.
 */
package com.selvonia.drama.mvp.personalcenter.photogallery.videolist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.data.entity.NoResult;
import com.selvonia.drama.data.local.EventBase;
import com.selvonia.drama.data.local.UserManager;
import com.selvonia.drama.data.local.VideoEntity;
import com.selvonia.drama.mvp.personalcenter.photogallery.videolist.addvideoinfo.AddVideoInfoActivity;
import com.selvonia.drama.mvp.personalcenter.photogallery.videolist.addvideolink.AddVideoLinkActivity;
import com.selvonia.drama.mvp.personalcenter.photogallery.videolist.localvideo.LocalVideoListActivity;
import com.selvonia.drama.mvp.personalcenter.photogallery.videolist.videodetail.VideoDetailActivity;
import com.selvonia.drama.mvp.web.VideoWebActivity;
import com.selvonia.drama.net.subscriber.ResultSubscriber;
import com.selvonia.drama.service.UploadVideoService;
import com.selvonia.drama.ui.ListDialog;
import com.selvonia.drama.ui.adapter.base.BaseListAdapter;
import com.selvonia.drama.ui.adapter.base.BaseRecycleAdapter;
import com.selvonia.drama.ui.adapter.base.BaseRecycleViewHolder;
import com.selvonia.drama.ui.adapter.base.ListViewHolder;
import com.selvonia.drama.utils.ImageLoader2;
import com.selvonia.drama.utils.IntentUtils;
import com.selvonia.drama.utils.LogUtils;
import com.selvonia.drama.utils.ScreenUtils;
import com.selvonia.drama.utils.StorageUtils;
import com.selvonia.drama.utils.StringUtils2;
import com.selvonia.drama.utils.ToastUtils;
import com.selvonia.drama.utils.VideoUtils;
import com.jmolsmobile.landscapevideocapture.VideoCaptureActivity;
import com.jmolsmobile.landscapevideocapture.configuration.CaptureConfiguration;
import com.jmolsmobile.landscapevideocapture.configuration.PredefinedCaptureConfigurations;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

/**
 * View side of VideoListContract; it receives server results in showVideos and returns the set id
 * through getVideoSetId.
 */
public class VideoListActivity extends BaseActivity implements VideoListContract.VideoListView {
    /**
     * Created in onViewReady; reloadVideos dereferences it, so reloadVideos must not run before
     * that.
     */
    private VideoListContract.UploadPresenterImpl presenter;

    private RecyclerView recyclerView;
    private ImageView iv_fast_add;
    private LinearLayout ll_no_video;
    private BaseRecycleAdapter<VideoEntity> adapter;
    private ListDialog uploadMenu;
    private BaseListAdapter<String> uploadMenuAdapter;
    private ListDialog operateMenu;
    private BaseListAdapter<String> operateMenuAdapter;
    /**
     * Read in initView and used by the adapter to size each square grid cell.
     */
    private int screenWidth;
    /**
     * Both ids come from the extras that start() packs; uid is compared with the logged-in user's
     * id to decide whether owner controls are shown.
     */
    private String videoSetId;
    private String uid;//所有者id

    /**
     * Backs the adapter, so a position here is the adapter position; it holds server entries and
     * pending local entries, and each change is followed by adapter.refresh().
     */
    private List<VideoEntity> videos = new ArrayList<>();
    /**
     * Filled by reloadVideos from LitePal and appended after the server entries in showVideos.
     */
    private List<VideoEntity> upVideos = new ArrayList<>();
    /**
     * Stays -1 until a paused row is tapped; the operate menu handler indexes videos with it.
     */
    private int currentPosition = -1;
    /**
     * Used directly as a pixel value in the item layout params.
     */
    private int itemMargin = 15;

    /**
     * The bundle keys must match the ones onViewReady reads back.
     */
    public static void start(Activity activity, String videoSetId, String uid) {
        Bundle bundle = new Bundle();
        bundle.putString("videoSetId", videoSetId);
        bundle.putString("uid", uid);
        IntentUtils.startActivity(activity, VideoListActivity.class, bundle);
    }

    /**
     * Index order matches getCaptureResolution and getCaptureQuality, so index 0 is the highest
     * setting in each.
     */
    private final String[] resolutions = {"1080p", "720p", "480p"};
    private final String[] qualities = {"high", "medium", "low"};

    /**
     * Maps 0 to HIGH, 1 to MEDIUM and 2 to LOW; any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    private PredefinedCaptureConfigurations.CaptureQuality getCaptureQuality(int qualityId) {
        PredefinedCaptureConfigurations.CaptureQuality[] values =
                new PredefinedCaptureConfigurations.CaptureQuality[]{
                        PredefinedCaptureConfigurations.CaptureQuality.HIGH,
                        PredefinedCaptureConfigurations.CaptureQuality.MEDIUM,
                        PredefinedCaptureConfigurations.CaptureQuality.LOW};
        return values[qualityId];
    }

    /**
     * Maps 0 to 1080p, 1 to 720p and 2 to 480p; any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    private PredefinedCaptureConfigurations.CaptureResolution getCaptureResolution(int resolutionId) {
        PredefinedCaptureConfigurations.CaptureResolution[] values =
                new PredefinedCaptureConfigurations.CaptureResolution[]{
                        PredefinedCaptureConfigurations.CaptureResolution.RES_1080P,
                        PredefinedCaptureConfigurations.CaptureResolution.RES_720P,
                        PredefinedCaptureConfigurations.CaptureResolution.RES_480P};
        return values[resolutionId];
    }

    /**
     * Built fresh for each capture started from the first entry of the upload menu; index 2 in
     * both lookups selects 480p at LOW.
     */
    private CaptureConfiguration createCaptureConfiguration() {
        //480p at low quality
        PredefinedCaptureConfigurations.CaptureResolution resolution = getCaptureResolution(2);
        PredefinedCaptureConfigurations.CaptureQuality quality = getCaptureQuality(2);
        int sizeLimit = 1200;
        boolean showSize = true;
        return new CaptureConfiguration(resolution, quality, sizeLimit, -1, showSize);
    }

    /**
     * 通知系统媒体库扫描文件
     *
     * @param context
     * @param file    文件路径
     */
    public void scanMediaFile(Context context, String file) {
        // Asks the system media scanner to index the new file so other apps can list the captured
        // video.
        Intent intent = new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(new File(file));
        intent.setData(uri);
        context.sendBroadcast(intent);
    }

    /**
     * setPresenter forwards here, but the body stores nothing, so the presenter in use is always
     * the one onViewReady creates.
     */
    public void attachPresenter(VideoListContract.Presenter presenter) {

    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(currentActivity, msg);
    }

    /**
     * Replaces the list with the server result, tags those entries as server videos, appends
     * pending local uploads and updates the empty hint; it refreshes the adapter, so initView must
     * have run first.
     */
    @Override
    public void showVideos(List<VideoEntity> list) {
        videos.clear();
        //服务器返回的视频
        videos.addAll(list);

        // Status 6 is the value convert checks to draw a row as a finished server video rather
        // than an upload.
        for (int i = 0; i < videos.size(); i++) {
            videos.get(i).setUploadStatus(6);
        }

        // The service is started with no extras whenever pending rows exist, and those rows are
        // shown after the server entries.
        if (upVideos != null && upVideos.size() > 0) {
            Intent intent = new Intent(this, UploadVideoService.class);
            startService(intent);

            videos.addAll(upVideos);
        }


        adapter.refresh();
        if (videos.size() == 0) {
            ll_no_video.setVisibility(View.VISIBLE);
        } else {
            ll_no_video.setVisibility(View.GONE);
        }

        // The empty hint invites adding videos, so it stays hidden for someone else's set even
        // when the list is empty.
        if (!uid.equals(UserManager.getInstance().getUid())) {
            ll_no_video.setVisibility(View.GONE);
        }
    }

    /**
     * Receives a VideoEntity posted on EventBus on the main thread, stores it with upload status 0
     * and style 1, shows it, and hands it to UploadVideoService as the "video" parcelable.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addVideo(VideoEntity videoEntity) {
        videoEntity.setVideoSetId(videoSetId);
        videoEntity.setUploadStatus(0);
        videoEntity.setStyle(1);
        // The save result is only logged; the entity is listed and uploaded even if the save
        // fails.
        boolean isSuccess = videoEntity.save();
        LogUtils.log(isSuccess + "");
        videos.add(videoEntity);
        adapter.refresh();
        ll_no_video.setVisibility(View.GONE);
        Intent intent = new Intent(this, UploadVideoService.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("video", videoEntity);
        intent.putExtras(bundle);
        startService(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_videolist;
    }

    @Override
    public void initView() {
        // Registering first means events posted while this screen is alive reach addVideo,
        // pickVideo and uploadStatus; onDestroy removes the registration.
        EventBus.getDefault().register(this);
        findViews();
        setTitle2(R.string.app_video_set);
        getRightImage().setImageResource(R.mipmap.ic_add_video);
        recyclerView = (RecyclerView) findViewById(R.id.rv_video);
        ll_no_video = (LinearLayout) findViewById(R.id.ll_no_video);
        iv_fast_add = (ImageView) findViewById(R.id.iv_fast_add);

        screenWidth = ScreenUtils.getScreenWidth((Context) currentActivity);
        adapter = new BaseRecycleAdapter<VideoEntity>(currentActivity, R.layout.item_video, videos) {
            @Override
            public void convert(BaseRecycleViewHolder holder, VideoEntity entity, int position) {
                RelativeLayout rl_root = (RelativeLayout) holder.findView(R.id.rl_video_root);
                RelativeLayout rl_upload_status = (RelativeLayout) holder.findView(R.id.rl_upload_status);
                ImageView iv_video_pic = (ImageView) holder.findView(R.id.iv_video_pic);
                ImageView iv_video = (ImageView) holder.findView(R.id.iv_video);
                ImageView iv_upload_status = (ImageView) holder.findView(R.id.iv_upload_status);
                TextView tv_size = (TextView) holder.findView(R.id.tv_video_size);
                TextView tv_time = (TextView) holder.findView(R.id.tv_video_time);
                // Cells are square: with a 1080 px screen and a margin of 15, the width is (1080 -
                // 45) / 2 = 517 and the height is 517, and only left and top margins are set.
                GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) rl_root.getLayoutParams();
                layoutParams.width = (screenWidth - itemMargin * 3) / 2;
                layoutParams.height = layoutParams.width;
                layoutParams.leftMargin = itemMargin;
                layoutParams.topMargin = itemMargin;
                rl_root.setLayoutParams(layoutParams);

                // Status 6 marks a server entry; a non-zero style is an uploaded file with a
                // duration, and style 0 is a link shown with its picture that opens in the web
                // screen.
                if (entity.getUploadStatus() == 6) {
                    if (entity.getStyle() != 0) {
                        iv_video.setImageResource(R.mipmap.ic_video_ic);
                        tv_time.setVisibility(View.VISIBLE);
                        // The server time is a whole-number string multiplied by 1000 before
                        // formatting, so "75" becomes 75000; a non-numeric value makes parseInt
                        // throw.
                        int time = Integer.parseInt(entity.getTime());
                        time = time * 1000;
                        String timeStr = VideoUtils.getInstance().formatDuration(String.valueOf(time));
                        tv_time.setText(timeStr);
                        // The thumbnail is loaded from the video URL with a fixed query suffix
                        // added.
                        ImageLoader2.getInstance().load(currentActivity, iv_video_pic, entity.getUrl() + "?vframe/jpg/offset/1");
                        iv_video_pic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The set id is copied onto the entity so the detail screen gets
                                // it along with the entity.
                                entity.setVideoSetId(videoSetId);
                                VideoDetailActivity.start(currentActivity, entity, uid);
                            }
                        });
                    } else {
                        iv_video.setImageResource(R.mipmap.ic_video_link);
                        ImageLoader2.getInstance().load(currentActivity, iv_video_pic, entity.getPic());
                        tv_time.setVisibility(View.GONE);

                        iv_video_pic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                entity.setVideoSetId(videoSetId);
                                VideoWebActivity.start(currentActivity, entity, uid);
                            }
                        });
                    }
                } else {
                    // For local entries, isUpload 0 draws a playable row with no upload controls;
                    // any other value draws the upload state with a local thumbnail.
                    if (entity.getIsUpload() == 0) {
                        ImageLoader2.getInstance().load(currentActivity, iv_video_pic, entity.getUrl() + "?vframe/jpg/offset/1");
                        // This tag combines the URL and the position, not entity.getTag(), so
                        // progress lookups by upload tag in pickVideo never match this row.
                        rl_root.setTag(entity.getUrl() + "_" + position);
                        rl_upload_status.setVisibility(View.GONE);
                        iv_video_pic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                entity.setVideoSetId(videoSetId);
                                VideoDetailActivity.start(currentActivity, entity, uid);
                            }
                        });
                    } else {
                        // Statuses 0 and 1 show the uploading icon, and a tap posts a pause
                        // request and sets status 3; status 3 shows the paused icon, and a tap
                        // opens the operate menu; 4 and 5 show the error icon.
                        switch (entity.getUploadStatus()) {
                            case 0:
                            case 1:
                                iv_upload_status.setImageResource(R.mipmap.ic_uploading_video);
                                rl_upload_status.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The service tag is the key of the upload, and className
                                        // routes the event in the same way pickVideo filters on
                                        // its own name.
                                        EventBase eventBase = new EventBase();
                                        eventBase.setIsCommonStr(entity.getTag());
                                        eventBase.setCode(0);
                                        eventBase.setClassName("UploadVideoService");
                                        eventBase.setFromClassName("VideoListActivity");
                                        eventBase.setCommonBoolean(true);
                                        EventBus.getDefault().post(eventBase);
                                        // position is the bound adapter position, which equals the
                                        // list index because the adapter is backed by videos.
                                        videos.get(position).setUploadStatus(3);
                                        adapter.refresh();
                                    }
                                });
                                tv_size.setVisibility(View.INVISIBLE);
                                break;
                            case 3:
                                iv_upload_status.setImageResource(R.mipmap.ic_upload_pause);
                                rl_upload_status.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        currentPosition = position;
                                        operateMenu.showDialog(operateMenu);
                                    }
                                });
                                tv_size.setVisibility(View.INVISIBLE);
                                break;
                            case 4:
                            case 5:
                                ImageLoader2.getInstance().load(currentActivity, iv_upload_status, R.mipmap.ic_upload_error);
                                break;
                            default:
                                break;
                        }
                        // Holders are recycled, so a click listener left over from a server row
                        // must be cleared; upload rows open nothing.
                        iv_video_pic.setOnClickListener(null);
                        // Pending uploads have no server frame yet, so the thumbnail is read from
                        // the local file.
                        iv_video_pic.setImageBitmap(VideoUtils.getInstance().getVideoThumbnail(entity.getLocalPath()));
                        // The upload tag lets pickVideo find this row with findViewWithTag when a
                        // progress event arrives.
                        rl_root.setTag(entity.getTag());
                        rl_upload_status.setVisibility(View.VISIBLE);
                    }
                    // Local times are formatted as stored, without the times-1000 step used for
                    // server entries.
                    tv_time.setText(VideoUtils.getInstance().formatDuration(String.valueOf(entity.getTime())));
                }
                holder.setText2(R.id.tv_video_name, entity.getName());
            }
        };
        // Two columns, matching the division by 2 in the cell width.
        recyclerView.setLayoutManager(new GridLayoutManager(currentActivity, 2, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Only request code 1 is handled, the capture started from the upload menu; an entity is built
     * from the output file and sent to AddVideoInfoActivity, and the file is passed to the media
     * scanner.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == Activity.RESULT_OK) {

            String fileOutputPath = "";
            switch (requestCode) {
                // video capture
                case 1:
                    fileOutputPath = intent.getStringExtra("com.jmolsmobile.extraoutputfilename");
                    VideoEntity videoEntity = new VideoEntity();
                    // The current time in milliseconds becomes the upload tag, which later keys
                    // service events and the row view.
                    videoEntity.setTag(String.valueOf(System.currentTimeMillis()));
                    videoEntity.setTime(VideoUtils.getInstance().getVideoDuration(fileOutputPath));
                    videoEntity.setLocalPath(fileOutputPath);
                    videoEntity.setSize(String.valueOf(VideoUtils.getInstance().getFileSize(new File(fileOutputPath))));
                    AddVideoInfoActivity.start(currentActivity, videoEntity);
                    scanMediaFile(currentActivity, fileOutputPath);
                    break;

            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The toolbar icon and the quick-add button both open the same upload menu, which is built
        // in onViewReady.
        switch (v.getId()) {
            case R.id.iv_right:
                uploadMenu.showDialog(uploadMenu);
                break;
            case R.id.iv_fast_add:
                uploadMenu.showDialog(uploadMenu);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView, so this activity stops receiving events after it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onContentReady() {
        // Attaches click handlers; onViewReady separately hides the right image for sets the
        // current user does not own.
        iv_fast_add.setOnClickListener(this);
        getRightImage().setVisibility(View.VISIBLE);
        getRightImage().setOnClickListener(this);
    }

    /**
     * Takes only events whose className is this activity and switches on the sender named in
     * fromClassName.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pickVideo(EventBase event) {
        if (!"VideoListActivity".equals(event.getClassName())) {
            return;
        }
        VideoEntity videoEntity;
        String str = event.getFromClassName();
        switch (str) {
            // A picked local file is assigned to the current user and passed on to add its
            // details.
            case "LocalVideoListActivity":
                videoEntity = (VideoEntity) event.getObject();
                videoEntity.setUid(UserManager.getInstance().getUid());
                AddVideoInfoActivity.start(currentActivity, videoEntity);
                break;
            // A newly added link is on the server, so the whole list is reloaded.
            case "AddVideoLinkActivity":
                reloadVideos();
                break;
            // Removes the first entry whose URL equals the event string; if nothing matches, the
            // list stays unchanged.
            case "VideoDetailActivity":
                String url = event.getIsCommonStr();
                int position = -1;
                for (int i = 0; i < videos.size(); i++) {
                    if (url.equals(videos.get(i).getUrl())) {
                        position = i;
                        break;
                    }
                }
                if (position != -1) {
                    videos.remove(position);
                    adapter.refresh();
                    if (videos.size() == 0) {
                        ll_no_video.setVisibility(View.VISIBLE);
                    }
                }
                break;

            // getWhat carries progress, and a value of 100 means the upload is finished; the row
            // is found through the upload tag set in convert.
            case "UploadVideoService":
                String tag = event.getIsCommonStr();
                double process = event.getWhat();
                RelativeLayout item = (RelativeLayout) recyclerView.findViewWithTag(tag);
                // Progress for a row that is not on screen is dropped, but completion is still
                // handled so the service stops and the list reloads.
                if (item == null && process != 100) {
                    break;
                }
                TextView tv_size = item == null ? null : (TextView) item.findViewById(R.id.tv_video_size);
                RelativeLayout rl_upload_status = item == null ? null : (RelativeLayout) item.findViewById(R.id.rl_upload_status);
                if (process != 100) {
                    tv_size.setVisibility(View.VISIBLE);
                    rl_upload_status.setVisibility(View.VISIBLE);
                    // The size string is in bytes: "10485760" gives sizem 10, and with progress
                    // 0.5 videoSize is 5, shown as used and total with an m suffix.
                    Double sizem = Double.parseDouble(event.getIsCommonStr1()) / 1024 / 1024;
                    Double videoSize = sizem * process;
                    tv_size.setText(StringUtils2.formatTwoDecimals(videoSize) + "m" + "/" + StringUtils2.formatTwoDecimals(sizem) + "m");
                } else {
                    // A non-null result whose source is not "0" is shown as a toast; the service
                    // is then stopped and the list reloaded from server and storage.
                    NoResult result = (NoResult) event.getObject();
                    if (result != null && !result.getSource().equals("0")) {
                        ToastUtils.show("" + result.getSource());
                    }
                    if (item != null) {
                        tv_size.setVisibility(View.GONE);
                        rl_upload_status.setVisibility(View.GONE);
                    }
                    Intent intent = new Intent(this, UploadVideoService.class);
                    stopService(intent);
                    reloadVideos();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reads the ids from the launch extras, which must be present, creates the presenter, starts
     * the first load and builds both dialogs.
     */
    @Override
    public void onViewReady() {
        videoSetId = getIntent().getExtras().getString("videoSetId");
        uid = getIntent().getExtras().getString("uid");
        presenter = new VideoListContract().new UploadPresenterImpl(this);
        reloadVideos();
        // Someone else's set gets no add button.
        if (!uid.equals(UserManager.getInstance().getUid())) {
            getRightImage().setVisibility(View.GONE);
        }
        String[] uploadMenus = getResources().getStringArray(R.array.app_upload_video_array);
        uploadMenu = new ListDialog(currentActivity);
        uploadMenuAdapter = new BaseListAdapter<String>(currentActivity, Arrays.asList(uploadMenus), R.layout.item_text) {
            @Override
            public void convert(ListViewHolder holder, String data, int position) {
                holder.setText2(R.id.tv_item, data);
            }
        };
        uploadMenu.setAdapter(uploadMenuAdapter);
        uploadMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Menu index 0 starts a capture, index 1 opens the local picker, and any other
                // index opens the link screen for this set.
                if (position == 0) {
                    // The capture file is named with the current milliseconds; its path comes back
                    // in onActivityResult under the same extra key.
                    String fullPath = StorageUtils.getStoragePath() + "drama/video/" + System.currentTimeMillis() + "_android.mp4";
                    CaptureConfiguration captureConfiguration = createCaptureConfiguration();
                    Intent intent = new Intent(currentActivity, VideoCaptureActivity.class);
                    intent.putExtra("com.jmolsmobile.extracaptureconfiguration", captureConfiguration);
                    intent.putExtra("com.jmolsmobile.extraoutputfilename", fullPath);
                    startActivityForResult(intent, 1);
                } else if (position == 1) {
                    jump(LocalVideoListActivity.class);
                } else
                    AddVideoLinkActivity.start(currentActivity, videoSetId);
                uploadMenu.dismiss();
            }
        });

        String[] operateMenus = getResources().getStringArray(R.array.app_video_operate);
        operateMenu = new ListDialog(currentActivity);
        operateMenuAdapter = new BaseListAdapter<String>(currentActivity, Arrays.asList(operateMenus), R.layout.item_text) {
            @Override
            public void convert(ListViewHolder holder, String data, int position) {
                holder.setText2(R.id.tv_item, data);
            }
        };
        operateMenu.setAdapter(operateMenuAdapter);
        // Acts on the row saved in currentPosition: index 0 posts code 0 with commonBoolean false
        // and sets status 1, so the row shows as uploading again; index 1 posts code 1 and removes
        // the row from the list.
        operateMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Read before the branch; this relies on the pause tap having set currentPosition.
                VideoEntity video = videos.get(currentPosition);
                if (position == 0) {
                    EventBase eventBase = new EventBase();
                    eventBase.setIsCommonStr(video.getTag());
                    eventBase.setCode(0);
                    eventBase.setClassName("UploadVideoService");
                    eventBase.setFromClassName("VideoListActivity");
                    eventBase.setCommonBoolean(false);
                    EventBus.getDefault().post(eventBase);
                    videos.get(currentPosition).setUploadStatus(1);
                    adapter.refresh();
                } else if (position == 1) {
                    EventBase eventBase = new EventBase();
                    eventBase.setIsCommonStr(video.getTag());
                    eventBase.setClassName("UploadVideoService");
                    eventBase.setFromClassName("VideoListActivity");
                    eventBase.setCommonBoolean(true);
                    eventBase.setCode(1);
                    EventBus.getDefault().post(eventBase);
                    // Only the displayed entry is removed here; the stored row is left to the
                    // service that receives the code 1 event.
                    videos.remove(currentPosition);
                    if (videos.size() == 0) {
                        ll_no_video.setVisibility(View.VISIBLE);
                    }
                    adapter.refresh();
                    if (videos.size() == 0) {
                        ll_no_video.setVisibility(View.VISIBLE);
                    }
                }
                operateMenu.dismiss();
            }
        });
    }

    /**
     * Pending rows are queried before the server request so that showVideos can append them; the
     * query filters only by uid and by uploadStatus other than "2".
     */
    public void reloadVideos() {
        upVideos = DataSupport.where("uploadStatus !=? and uid=?", "2", uid).find(VideoEntity.class);
        presenter.loadVideos(new ResultSubscriber(presenter, this));
    }


    //上传失败
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadStatus(Integer status) {
        switch (status) {
            case 1:
                ToastUtils.show(currentActivity,"提交失败了");
                break;
            case 2:
                ToastUtils.show(currentActivity,"上传失败了");
                break;
            default:
                break;
        }

        Intent intent = new Intent(this, UploadVideoService.class);
        stopService(intent);
    }

    /**
     * Returns null until onViewReady has read the extras.
     */
    @Override
    public String getVideoSetId() {
        return videoSetId;
    }

    /**
     * Casts to Presenter, so any other object throws ClassCastException; the value then goes to
     * attachPresenter.
     */
    @Override
    public void setPresenter(Object obj) {
        attachPresenter((VideoListContract.Presenter) obj);
    }
}
