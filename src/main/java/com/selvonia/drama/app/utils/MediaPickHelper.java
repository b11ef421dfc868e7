/*
 * Lets the user pick an image or a video from an action sheet and routes the chosen file to the
 * next screen. Both sheets launch PictureSelector with CHOOSE_REQUEST, so the host Activity must
 * forward its onActivityResult here. The pendingLink field is set by whichever sheet was shown
 * last and decides where a result goes. With a link, the first picked path opens
 * AddVideoLinkActivity; without one, the whole selection opens AlbumCreateActivity.
 */
package com.selvonia.drama.app.utils;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentManager;

import com.selvonia.drama.R;
import com.selvonia.drama.mvp.ui.activity.AddVideoLinkActivity;
import com.selvonia.drama.mvp.ui.activity.AlbumCreateActivity;
import com.baoyz.actionsheet.ActionSheet;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

import timber.log.Timber;

/**
 * 选择媒体的（图片/视频）的工具类
 */

public class MediaPickHelper {

  private Activity activity;

  public MediaPickHelper(Activity activity) {
    this.activity = activity;

  }

  /**
   * Only a RESULT_OK for CHOOSE_REQUEST does anything; other codes and a null or empty selection
   * are ignored.
   */
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    switch (resultCode) {
      // 结果回调
      case Activity.RESULT_OK:
        switch (requestCode) {
          case PictureConfig.CHOOSE_REQUEST:
            // 图片选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList == null || selectList.size() == 0) {
              break;
            }
            Timber.tag("selectList= " + selectList.toString());
            // Only the first item's path is checked, even though the album screen receives the
            // full list.
            String localPath = selectList.get(0).getPath();

            if (TextDisplayUtils.hasText(localPath)) {
              if (TextDisplayUtils.hasText(pendingLink)) {
                AddVideoLinkActivity.start(activity, pendingLink, localPath);
              } else {
                AlbumCreateActivity.start(activity, selectList);
              }
            } else {
              // When there is no usable path, a toast is shown whose text depends on whether a
              // link is pending.
              if (TextDisplayUtils.hasText(pendingLink)) {
                ToastUtils.show(activity, R.string.app_395);
              } else {
                ToastUtils.show(activity, R.string.app_396);
              }

            }
            break;
        }
        break;
    }
  }

  /**
   * Shared by the sheets and the result handler: it is "" after showImageSheet and the caller's
   * link after showVideoSheet.
   */
  private String pendingLink;

  public void showImageSheet(FragmentManager fm) {

    // Cleared so that an image result goes to the album screen rather than the link screen.
    pendingLink = "";
    ActionSheet.createBuilder(activity, fm).setCancelButtonTitle(R.string.app_52)
        .setOtherButtonTitles("从相册选择", "拍照")
        .setCancelableOnTouchOutside(false)
        .setListener(new ActionSheet.ActionSheetListener() {
          @Override
          public void onOtherButtonClick(ActionSheet actionSheet, int index) {
            // index follows the order of the titles passed to setOtherButtonTitles: 0 is the
            // gallery and 1 is the camera.
            switch (index) {
              case 0:
                // Images are compressed; the video options below do not call compress.
                PictureSelector.create(activity)
                    .openGallery(PictureMimeType.ofImage())
                    .compress(true)
                    .forResult(PictureConfig.CHOOSE_REQUEST);

                break;
              case 1:
                PictureSelector.create(activity)
                    .openCamera(PictureMimeType.ofImage())
                    .compress(true)
                    .forResult(PictureConfig.CHOOSE_REQUEST);

                break;
            }
          }

          @Override
          public void onDismiss(ActionSheet actionSheet, boolean b) {

          }
        })
        .show();
  }

  public void showVideoSheet(FragmentManager fm, String link) {

    // Stored before the sheet is shown, so the result handler can pair it with the picked video.
    pendingLink = link;
    ActionSheet.createBuilder(activity, fm).setCancelButtonTitle(R.string.app_52)
        .setOtherButtonTitles("从相册选择", "拍摄视频", "发布视频链接(推荐)")
        .setCancelableOnTouchOutside(false)
        .setListener(new ActionSheet.ActionSheetListener() {
          @Override
          public void onOtherButtonClick(ActionSheet actionSheet, int index) {
            switch (index) {
              case 0:
                PictureSelector.create(activity)
                    .openGallery(PictureMimeType.ofVideo())
                    .forResult(PictureConfig.CHOOSE_REQUEST);

                break;
              case 1:
                PictureSelector.create(activity)
                    .openCamera(PictureMimeType.ofVideo())
                    .forResult(PictureConfig.CHOOSE_REQUEST);

                break;
              case 2:
                // The third option opens the link screen at once, with an empty path and no
                // picker.
                AddVideoLinkActivity.start(activity, link, "");
                break;
            }
          }

          @Override
          public void onDismiss(ActionSheet actionSheet, boolean b) {

          }
        })
        .show();
  }
}
