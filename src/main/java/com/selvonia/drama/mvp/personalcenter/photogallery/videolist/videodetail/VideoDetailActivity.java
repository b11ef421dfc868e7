/*
 * Shows one video's detail screen. onViewReady reads the video entity and owner uid from the
 * launch extras, creates the presenter, loads a preview image and hides the delete icon unless the
 * signed-in user is the owner. The play icon hands the URL to EaseShowVideoActivity, and the scale
 * icon switches the requested orientation. Deleting needs a dialog confirmation and then
 * presenter.deleteVideo; getDeleteParams builds the request body. onDeleteSuccess closes the
 * screen and posts an EventBase for VideoListActivity. The VideoView position is stored in onStop
 * and restored in onResume.
 */
package com.selvonia.drama.mvp.personalcenter.photogallery.videolist.videodetail;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.data.local.EventBase;
import com.selvonia.drama.data.local.UserManager;
import com.selvonia.drama.data.local.VideoEntity;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.utils.ImageLoader2;
import com.selvonia.drama.utils.IntentUtils;
import com.selvonia.drama.utils.ToastUtils;
import com.google.gson.JsonObject;
import com.hyphenate.easeui.ui.EaseShowVideoActivity;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class VideoDetailActivity
        extends BaseActivity
        implements VideoDetailContract.View {
  private VideoView videoView;
  private VideoEntity videoEntity;
  private VideoDetailContract.PresenterImpl presenter;
  private boolean isFullScreen = false;
  private ImageView scaleButton;
  private ImageView firstFrameView;
  private ImageView playButton;
  /**
   * Because this field is static, it outlives the instance and is shared by every detail screen.
   * onResume of a newly opened screen therefore seeks to wherever the previous one stopped, not to
   * 0.
   */
  private static int lastPlayPosition = 0;
  private String uid;

  /**
   * The keys "video" and "uid" must match the ones onViewReady reads back; renaming one side
   * breaks the other.
   */
  public static void start(Activity context, VideoEntity videoEntity, String uid) {
    Bundle bundle = new Bundle();
    bundle.putParcelable("video", videoEntity);
    bundle.putString("uid", uid);
    IntentUtils.startActivity(context, VideoDetailActivity.class, bundle);
  }

  @Override
  public void setPresenter(Object presenter) {
    bindPresenter((VideoDetailContract.Presenter) presenter);
  }

  /**
   * The body is empty, so any presenter passed through setPresenter is dropped; the working
   * presenter is created in onViewReady instead.
   */
  public void bindPresenter(VideoDetailContract.Presenter presenter) {

  }

  /**
   * The event is posted after finish() and carries the deleted video's URL in isCommonStr,
   * addressed by class name to VideoListActivity. It relies on videoEntity having been set in
   * onViewReady.
   */
  @Override
  public void onDeleteSuccess(String dynamicId) {
    ToastUtils.show(currentActivity, R.string.app_del_success);
    finish();
    EventBase eventBase = new EventBase();
    eventBase.setClassName("VideoListActivity");
    eventBase.setFromClassName("VideoDetailActivity");
    eventBase.setIsCommonStr(videoEntity.getUrl());
    EventBus.getDefault().post(eventBase);
  }

  @Override
  public void showError(String error) {
    ToastUtils.show(currentActivity, error);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_videodetail;
  }

  @Override
  public void initView() {
    findViews();
    setRightImageResource(R.mipmap.ic_gallery_del);
    videoView = (VideoView) findViewById(R.id.vv_video);
    scaleButton = (ImageView) findViewById(R.id.iv_video_scale);
    firstFrameView = (ImageView) findViewById(R.id.iv_first);
    playButton = (ImageView) findViewById(R.id.iv_play);
  }

  @Override
  public void onClick(View v) {
    super.onClick(v);
    switch (v.getId()) {
      // The right icon is the delete action. The negative button has a null listener, so it only
      // dismisses the dialog.
      case R.id.iv_right:
        new AlertDialog.Builder(currentActivity)
                .setTitle(getResources().getString(R.string.is_del_video))
                .setPositiveButton(getResources().getString(R.string.pickerview_submit), new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                    presenter.deleteVideo(new ResultSubscriber(presenter, currentActivity));
                  }
                })
                .setNegativeButton(getResources().getString(R.string.pickerview_cancel), null).show();
        break;
      // Playback here bypasses the embedded VideoView and opens EaseShowVideoActivity with the URL
      // under the "remotepath" extra.
      case R.id.iv_play:
        Intent intent = new Intent(currentActivity, EaseShowVideoActivity.class);
        intent.putExtra("remotepath", videoEntity.getUrl());
        startActivity(intent);
        break;
      case R.id.iv_video_scale:
        // isFullScreen records the last requested orientation: the first tap asks for landscape,
        // the next for portrait, and so on.
        if (!isFullScreen) {
          setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
          isFullScreen = true;
        } else {
          isFullScreen = false;
          setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        break;
      default:
        break;
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    videoView.destroyDrawingCache();
    Log.i("mp4", "@@@ on destroy");
  }

  @Override
  public void onPause() {
    super.onPause();
    Log.i("mp4", "@@@ on pause");
  }

  @Override
  public void onResume() {
    super.onResume();
    // Resuming seeks to the shared static offset and starts playback, so returning from the player
    // or the background continues from the position saved in onStop.
    videoView.seekTo(lastPlayPosition);
    videoView.start();
    Log.i("mp4", "@@@ on resume");
  }

  @Override
  protected void onStop() {
    super.onStop();
    // Pausing before reading the position makes the stored offset match where playback actually
    // halted.
    videoView.pause();
    lastPlayPosition = videoView.getCurrentPosition();
    Log.i("mp4", "@@@ on stop");
  }

  @Override
  public void onContentReady() {
    // Listeners are attached here, which requires initView to have already found scaleButton and
    // playButton.
    getRightImage().setOnClickListener(this);
    scaleButton.setOnClickListener(this);
    playButton.setOnClickListener(this);
  }

  @Override
  public void onViewReady() {
    presenter = new VideoDetailContract().new PresenterImpl(this);
    // getExtras() must be non-null, which holds when the screen is opened through start(). A
    // missing "uid" makes the equals call below throw.
    videoEntity = getIntent().getExtras().getParcelable("video");
    uid = getIntent().getExtras().getString("uid");
    if (!uid.equals(UserManager.getInstance().getUid())) {
      getRightImage().setVisibility(View.GONE);
    }
    // preview image taken from the video frame at offset 1
    ImageLoader2.getInstance().display(currentActivity, firstFrameView, videoEntity.getUrl() + "?vframe/jpg/offset/1");
    setTitleText(videoEntity.getName());
  }

  /**
   * The body has three entries: the video's JSON under "content", its video set id under "id", and
   * the fixed style value "2".
   */
  @Override
  public Map<String, String> getDeleteParams() {
    Map<String, String> map = new HashMap<>();
    map.put("content", getVideoInfoJson());
    map.put("id", getVideoSetId());
    map.put("style", "2");
    return map;
  }

  /**
   * Builds a JSON object with four properties copied from the entity, for example {"url":…,
   * "name":…, "time":…, "size":…}, and returns it as a string.
   */
  public String getVideoInfoJson() {
    JsonObject jsonObject = new JsonObject();
    jsonObject.addProperty("url", videoEntity.getUrl());
    jsonObject.addProperty("name", videoEntity.getName());
    jsonObject.addProperty("time", videoEntity.getTime());
    jsonObject.addProperty("size", videoEntity.getSize());
    return jsonObject.toString();
  }

  public String getVideoSetId() {
    return videoEntity.getVideoSetId();
  }

}
