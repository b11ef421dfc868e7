/*
 * Shows a grid of videos passed in through the intent and lets the user switch between two modes.
 * In view mode, tapping a video previews it; in edit mode, taps toggle a selection that can be
 * submitted. The mode field, allVideos and selectedVideos are shared by the adapter's convert, the
 * item click listener and onViewClicked, so every change to mode or selection is followed by
 * notifyDataSetChanged. Submitting sends the selection as JSON; on success the activity returns to
 * view mode and reloads the list from the server. An event-bus message can also trigger that
 * reload.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvonia.drama.R;
import com.selvonia.drama.app.utils.MediaPickHelper;
import com.selvonia.drama.app.utils.MediaUtils;
import com.selvonia.drama.app.utils.ToastUtils;
import com.selvonia.drama.mvp.model.UserManager;
import com.selvonia.drama.mvp.model.api.UserApi;
import com.selvonia.drama.mvp.model.entity.NoResult;
import com.selvonia.drama.mvp.model.entity.VideoList;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.CommonAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.MultiItemTypeAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.base.ViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hyphenate.easeui.utils.DramaImageConfigImpl;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class VideoListActivity extends BaseActivity {
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_select_all)
    TextView tvSelectAll;
    @BindView(R.id.tv_all_value)
    TextView tvAllValue;

    /**
     * Read by the adapter on every bind: VideoListAllMode hides the selection icons and
     * VideoListEditMode shows them.
     */
    int mode = VideoListAllMode;
    public static final int VideoListAllMode = 1;//正常查看模式
    public static final int VideoListEditMode = 2;//正在编辑模式
    private VideoList videoList;
    private AppComponent appComponent;
    /**
     * Mirrors whether selectedVideos holds as many items as allVideos. It is recomputed only in
     * updateSelectAllState, and the select-all button uses it to decide between clearing and
     * filling the selection.
     */
    private boolean allSelected; //是否全选
    /**
     * The same list object handed to the adapter in initData; loadVideoList refills it in place
     * rather than reassigning it.
     */
    List<VideoList.Video> allVideos;//所有视频
    private List<VideoList.Video> selectedVideos;
    private MediaPickHelper resultHelper;

    /**
     * The VideoList travels as a parcelable extra under the key vid, which initData reads back.
     */
    public static void start(Activity activity, VideoList vid) {
        Intent intent = new Intent(activity, VideoListActivity.class);
        intent.putExtra("vid", vid);
        activity.startActivity(intent);
    }

    /**
     * Updates the counter text and the select-all icon from list sizes alone. For example, 3 of 5
     * selected sets allSelected false and shows the unselected icon, while 5 of 5 sets it true.
     * With an empty list and no selection the sizes match, so it reports all selected.
     */
    private void updateSelectAllState() {
        tvAllValue.setText(String.format(getString(R.string.app_394), selectedVideos.size() + ""));
        if (selectedVideos.size() == allVideos.size()) {
            allSelected = true;
            tvSelectAll.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.xuanze_big, 0, 0, 0);
        } else {
            allSelected = false;
            tvSelectAll.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.weixuanzhong_big, 0, 0, 0);
        }
    }

    /**
     * Fetches the current user's video list. Only when the response code is 0 does it replace
     * allVideos' contents and redraw; other codes leave the grid unchanged.
     */
    private void loadVideoList() {
        //请求数据
        appComponent.repositoryManager().obtainRetrofitService(UserApi.class)
                .getVideoList(UserManager.getInstance().getCurrentUser(this).getUid())
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))//遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .observeOn(AndroidSchedulers.mainThread())//在主线程中运行
                .compose(RxLifecycleUtils.<VideoList>bindToLifecycle(this))
                .subscribe(new ErrorHandleSubscriber<VideoList>(appComponent.rxErrorHandler()) {
                    @Override
                    public void onNext(VideoList videoList) {
                        onSuccess(videoList);
                    }

                    public void onSuccess(VideoList o) {
                        if (o.getCode() == 0) {
                            tvAllValue.setEnabled(true);
                            // Cleared and refilled instead of reassigned, so allVideos stays the
                            // same list object that was passed to the adapter.
                            allVideos.clear();
                            allVideos.addAll(o.getList());
                            recyclerView.getAdapter().notifyDataSetChanged();
                        }

                    }
                });
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_video_list;
    }

    /**
     * 提交到服务器
     */
    public void submitVideos() {
        // Nothing is sent when no video is selected; selectedVideos is null only before initData
        // runs.
        if (selectedVideos==null || selectedVideos.size() == 0) {
            return;
        }
        // The submit button is disabled for the duration of the request so it cannot be sent
        // twice. doFinally re-enables it whether the request succeeds, fails or is cut off by the
        // lifecycle.
        tvAllValue.setEnabled(false);
        Map<String, String> params = new HashMap<>();
        // content is the JSON array of the selection, and id is the list's vid from the intent.
        params.put("content", buildVideosJson());
        params.put("id", videoList.getVid());
        params.put("type", "2");
        params.put("style", "2");
        appComponent.repositoryManager().obtainRetrofitService(UserApi.class)
                .operateVideo(params)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(1, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.<NoResult>bindToLifecycle(this))// 页面关闭时截断上传请求
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        tvAllValue.setEnabled(true);
                    }
                })//请求完成后回调
                .subscribe(new ErrorHandleSubscriber<NoResult>(appComponent.rxErrorHandler()) {
                    @Override
                    public void onNext(NoResult noResult) {
                        onSuccess(noResult);
                    }

                    public void onSuccess(NoResult result) {
                        // The server's message is shown for any code; only code 0 leaves edit
                        // mode, clears the selection and reloads.
                        ToastUtils.show(getApplicationContext(), result.getMsg());
                        if (result.getCode()==0){
                            mode=VideoListAllMode;
                            tvAllValue.setText(R.string.app_392);
                            tvAllValue.setTextColor(Color.parseColor("#333333"));
                            tvOk.setText(R.string.app_393);
                            tvSelectAll.setVisibility(View.GONE);
                            recyclerView.getAdapter().notifyDataSetChanged();

                            // Also asks PersonalActivity to refresh its television fragment, so
                            // that screen reflects the change.
                            PersonalActivity.refreshTelevisionFragment();
                            selectedVideos.clear();
                            loadVideoList();
                        }
                    }

                });
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    //将选中的视频列表转成json
    public String buildVideosJson() {
        // Each selected video becomes one object with url, name taken from the title, time and
        // size. Two selected videos give a JSON array of two such objects, in selection order.
        List<JsonObject> list = new ArrayList<>();
        for (VideoList.Video video : selectedVideos) {
            JsonObject object = new JsonObject();
            object.addProperty("url", video.getUrl());
            object.addProperty("name", video.getTitle());
            object.addProperty("time", video.getTime());
            object.addProperty("size", video.getSize());
            list.add(object);
        }
        Gson gson = new Gson();
        return gson.toJson(list);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // resultHelper and selectedVideos are created here, before any click or activity result
        // can reach them.
        resultHelper = new MediaPickHelper(this);
        selectedVideos = new ArrayList<>();
        tvOk.setVisibility(View.VISIBLE);
        tvOk.setText(R.string.app_393);//编辑
        tvSelectAll.setVisibility(View.GONE);
        videoList = getIntent().getParcelableExtra("vid");
        // Without the vid extra, no layout manager, adapter or item listener is set up.
        if (videoList != null) {

            ArmsUtils.configRecyclerView(recyclerView, new GridLayoutManager(this, 2));
            allVideos = videoList.getList();
            CommonAdapter commonAdapter = new CommonAdapter<VideoList.Video>(this,
                    R.layout.ad_video_list, allVideos) {
                @Override
                protected void convert(ViewHolder holder, VideoList.Video video, int position) {
                    //设置视频封面
                    appComponent.imageLoader().loadImage(getApplicationContext(),
                            DramaImageConfigImpl.builder().url(video.getPic())
                                    .imageView((ImageView) holder.getView(R.id.iv_image))
                                    .build());
                    ImageView cbItemSelect = holder.getView(R.id.cb_item_select);
                    // In edit mode the icon reflects membership in selectedVideos, found with
                    // indexOf and so compared by equals.
                    if (mode == VideoListAllMode) {
                        cbItemSelect.setVisibility(View.GONE);
                    } else {//编辑模式
                        cbItemSelect.setVisibility(View.VISIBLE);
                        if (selectedVideos.indexOf(video) == -1) {
                            cbItemSelect.setImageResource(R.mipmap.weixuanzhong_big); //没被选中
                        } else {
                            //选中
                            cbItemSelect.setImageResource(R.mipmap.xuanze_big);
                        }

                    }
                }
            };
            recyclerView.setAdapter(commonAdapter);
            commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    //播放视频
                    if (mode == VideoListAllMode) {
                        MediaUtils.getInstance().previewVideo(VideoListActivity.this, allVideos.get(position).getUrl());
                    } else if (mode == VideoListEditMode) {
                        // In edit mode a tap toggles membership: a video not in selectedVideos is
                        // added and one already in it is removed. The grid and the counter are
                        // then refreshed.
                        VideoList.Video video = allVideos.get(position);
                        if (selectedVideos.indexOf(video) == -1) {
                            selectedVideos.add(video);
                        } else {// 删除
                            selectedVideos.remove(video);
                        }
                        recyclerView.getAdapter().notifyDataSetChanged();
                        updateSelectAllState();
                    }
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded to the helper that opened the video sheet; resultHelper must already exist,
        // which initData ensures.
        resultHelper.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reloads the list when a message posted under this tag has what equal to 2; other values are
     * ignored.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "editusercontactactivity")
    public void onReceive(Message msg) {
        switch (msg.what) {
            case 2:
                loadVideoList();
                break;
        }
    }

    @OnClick({R.id.tv_ok, R.id.tv_select_all, R.id.tv_all_value})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_ok:
                // Cancelling edit mode restores the view-mode labels but leaves selectedVideos as
                // it is; entering edit mode clears it again.
                if (mode == VideoListEditMode) {//编辑模式跳回普通模式
                    mode = VideoListAllMode;
                    tvAllValue.setText(R.string.app_392);
                    tvAllValue.setTextColor(Color.parseColor("#333333"));
                    tvOk.setText(R.string.app_393);
                    tvSelectAll.setVisibility(View.GONE);
                    recyclerView.getAdapter().notifyDataSetChanged();
                } else {
                    // In view mode this button instead opens the video sheet for this list's vid.
                    resultHelper.showVideoSheet(getSupportFragmentManager(),videoList.getVid());
                }
                break;
            case R.id.tv_select_all:
                // allSelected decides the direction: when everything is selected the selection is
                // cleared, otherwise it is replaced with every video.
                if (allSelected) {//全不选
                    selectedVideos.clear();
                } else {
                    selectedVideos.clear();
                    selectedVideos.addAll(allVideos);
                }
                updateSelectAllState();
                recyclerView.getAdapter().notifyDataSetChanged();
                break;
            case R.id.tv_all_value:
                // The same button enters edit mode with an empty selection, and while in edit mode
                // it submits.
                if (mode==VideoListAllMode) {//普通模式
                    mode = VideoListEditMode;
                    selectedVideos.clear();
                    updateSelectAllState();
                    tvAllValue.setTextColor(Color.parseColor("#FE3824"));
                    tvOk.setText(R.string.app_cancel);
                    tvSelectAll.setVisibility(View.VISIBLE);
                    recyclerView.getAdapter().notifyDataSetChanged();
                }else if (mode==VideoListEditMode){
                    //提交
                    submitVideos();
                }
                break;
        }
    }
}
