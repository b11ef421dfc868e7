/*
 * Shows the device's external-storage videos, newest first by date taken, in a two-column grid of
 * square tiles with durations and cached thumbnails. A MediaStore query runs through an
 * AsyncQueryHandler. Its completion fills the videos list, skipping clips shorter than one second,
 * then sends a message to the handler, which hides the loading view and refreshes the adapter.
 * Tapping a thumbnail stamps the entity, posts it inside an EventBase addressed to
 * VideoListActivity, and closes the screen.
 */
package com.selvonia.drama.mvp.personalcenter.photogallery.videolist.localvideo;

import android.content.AsyncQueryHandler;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.util.LruCache;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.data.local.EventBase;
import com.selvonia.drama.data.local.VideoEntity;
import com.selvonia.drama.ui.adapter.base.BaseRecycleAdapter;
import com.selvonia.drama.ui.adapter.base.BaseRecycleViewHolder;
import com.selvonia.drama.utils.LogUtils;
import com.selvonia.drama.utils.VideoUtils;
import com.selvonia.drama.utils.ScreenUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LocalVideoListActivity extends BaseActivity {
    private RecyclerView videoList;
    private BaseRecycleAdapter<VideoEntity> adapter;
    private List<VideoEntity> videos = new ArrayList<>();
    private int screenWidth;
    /**
     * Thumbnails are keyed by the video's local path, and the cache size is measured in kilobytes.
     */
    private LruCache<String, Bitmap> thumbCache;

    /**
     * The column order here must match the index constants below, because rows are read by
     * position.
     */
    private final String[] projection = new String[]{
            MediaStore.Video.Media.BUCKET_ID,
            MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Video.VideoColumns.DATA,
            MediaStore.Video.Media.DURATION};

    private final int bucketIdIndex = 0;
    private final int bucketNameIndex = 1;
    private final int dataIndex = 2;
    private final int durationIndex = 3;
    /**
     * Margin in raw pixels, used both in the tile-width formula and as each tile's left and top
     * margin.
     */
    private int margin = 15;

    @Override
    public int getLayoutId() {
        return R.layout.activity_localvideolist;
    }

    @Override
    public void initView() {
        findViews();
        setTitle2(R.string.app_upload_video);
        videoList = (RecyclerView) findViewById(R.id.rv_local_video);

        // The cache gets one eighth of the maximum heap. For example, a 256 MB heap is 262144 KB,
        // which gives a 32768 KB cache.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        int cacheSize = maxMemory / 8;
        thumbCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Reports entry size in KB so that it matches the unit of cacheSize.
                return bitmap.getByteCount() / 1024;
            }
        };

        screenWidth = ScreenUtils.getScreenWidth((Context) currentActivity);
        adapter = new BaseRecycleAdapter<VideoEntity>(currentActivity, R.layout.item_video, videos) {
            @Override
            public void convert(BaseRecycleViewHolder holder, final VideoEntity item, int position) {
                RelativeLayout rootLayout = (RelativeLayout) holder.findView(R.id.rl_video_root);
                ImageView picView = (ImageView) holder.findView(R.id.iv_video_pic);
                holder.findView(R.id.tv_video_size).setVisibility(View.GONE);
                GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) rootLayout.getLayoutParams();
                // Example on a 1080 px screen: (1080 - 45) / 2 = 517 px per tile, using integer
                // division. Two tiles with their 15 px left margins take 1064 px, leaving 16 px on
                // the right.
                layoutParams.width = (screenWidth - margin * 3) / 2;
                layoutParams.height = layoutParams.width;
                layoutParams.leftMargin = margin;
                layoutParams.topMargin = margin;
                rootLayout.setLayoutParams(layoutParams);
                holder.setText2(R.id.tv_video_time, VideoUtils.getInstance().formatDuration(item.getTime()));

                /**缓存图片**/
                if (thumbCache.get(item.getLocalPath()) == null) {
                    Bitmap bitmap = VideoUtils.getInstance().getVideoThumbnail(item.getLocalPath());
                    if (bitmap!=null){
                        picView.setImageBitmap(VideoUtils.getInstance().getVideoThumbnail(item.getLocalPath()));
                        thumbCache.put(item.getLocalPath(), bitmap);
                    }
                } else {
                    picView.setImageBitmap(thumbCache.get(item.getLocalPath()));
                }

                picView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each tap overwrites the tag with the current time in milliseconds as a
                        // string, before the entity is posted.
                        item.setTag(String.valueOf(System.currentTimeMillis()));
                        /**全局事件**/
                        EventBase eventBase = new EventBase();
                        eventBase.setClassName("VideoListActivity");
                        eventBase.setFromClassName("LocalVideoListActivity");
                        eventBase.setObject(item);
                        org.greenrobot.eventbus.EventBus.getDefault().post(eventBase);
                        finish();
                    }
                });
            }

        };

        videoList.setLayoutManager(new GridLayoutManager(currentActivity, 2, GridLayoutManager.VERTICAL, false));
        videoList.setAdapter(adapter);
    }

    @Override
    public void onContentReady() {

    }

    @Override
    public void onViewReady() {
        showLoading();
        AsyncQueryHandler queryHandler = new AsyncQueryHandler(getContentResolver()) {
            @Override
            protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
                // A null cursor skips reading, but the handler is still signalled below, so the
                // loading view is always hidden.
                if (cursor != null) {
                    try {
                        while (cursor.moveToNext()) {
                            String url = cursor.getString(dataIndex);
                            final String duration = cursor.getString(durationIndex);

                            // Skips zero-length clips and anything under one second. For example,
                            // "999" / 1000 = 0, so it is skipped. A null or non-numeric duration
                            // is skipped too, and reading goes on with the next row.
                            if ("0".equals(duration)) {
                                continue;
                            }
                            try {
                                if (Integer.parseInt(duration) / 1000 <= 0) {
                                    continue;
                                }
                            } catch (NumberFormatException e) {
                                continue;
                            }

                            VideoEntity videoInfo = new VideoEntity();
                            videoInfo.setTime(duration);
                            videoInfo.setLocalPath(url);
                            // The size comes from the file on disk, not from the MediaStore row.
                            videoInfo.setSize(String.valueOf(VideoUtils.getInstance().getFileSize(new File(url))));
                            // videos is the list passed to the adapter, so rows added here appear
                            // after the handler's refresh.
                            videos.add(videoInfo);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.log(e.getMessage() + "出错了");
                    } finally {
                        cursor.close();
                    }
                }
                handler.sendEmptyMessage(1);

            }
        };
        // Token 0 and a null cookie with no selection query all external videos, sorted by
        // DATE_TAKEN descending.
        queryHandler.startQuery(0, null, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Video.Media.DATE_TAKEN + " DESC");
    }

    /**
     * The message contents are ignored: any message hides the loading view and refreshes the grid.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            hideLoading();
            adapter.refresh();
        }
    };


}
