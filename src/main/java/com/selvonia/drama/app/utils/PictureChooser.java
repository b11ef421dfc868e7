/*
 * Lets an activity pick media through an ActionSheet followed by the PictureSelector library. show
 * stores the selection config, the chooser mode and the already-selected media, then opens a sheet
 * with three options in mode 2 or two otherwise. onOtherButtonClick maps the tapped index to a
 * MIME type and config settings and calls openGallery2 or openCamera2, both of which launch the
 * picker with request code PictureConfig.CHOOSE_REQUEST. show must run before the button handler,
 * since the handler and openGallery2 read the config it sets.
 */
package com.selvonia.drama.app.utils;

import android.app.Activity;
import android.support.v4.app.FragmentManager;

import com.selvonia.drama.R;
import com.baoyz.actionsheet.ActionSheet;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class PictureChooser implements ActionSheet.ActionSheetListener {
    public static PictureChooser instance;
    private Activity activity;
    /**
     * Starts as all media types, but every handled button sets it before opening a picker, and it
     * keeps that value across later show calls.
     */
    private int mimeType = PictureMimeType.ofAll();
    private int chooseType;
    private PictureSelectionConfig config;
    private List<LocalMedia> selectedMedia;

    public PictureChooser(Activity activity) {
        this.activity = activity;
    }

    /**
     * Ignores config: always one item, a 1:1 crop with the crop toolbar hidden, plus the
     * already-selected media.
     */
    private void openCamera2() {
        PictureSelector.create(activity)
                .openCamera(mimeType)
                .theme(R.style.picture_white_style)// 主题样式设置
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .selectionMode(2)
                .previewImage(true)// 是否可预览图片
                .previewVideo(false)
                .enablePreviewAudio(false)
                .isCamera(false)
                .enableCrop(true)// 是否裁剪
                .compress(true)// 是否压缩
                .glideOverride(160, 160)// int glide 加载宽高
                .withAspectRatio(1, 1)// int 裁剪比例
                .hideBottomControls(true)// 是否隐藏uCrop工具栏
                .isGif(true)// 是否显示gif图片
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(true)// 是否显示裁剪矩形边框
                .showCropGrid(true)// 是否显示裁剪矩形网格
                .openClickSound(false)// 是否开启点击声音
                .selectionMedia(selectedMedia)// 是否传入已选图片
                .previewEggs(false)// 预览图片时 是否增强左右滑动图片体验
                .forResult(PictureConfig.CHOOSE_REQUEST);

    }

    /**
     * Takes the item limit, the camera button and the crop switch from config; everything else is
     * fixed here.
     */
    private void openGallery2() {
        PictureSelector.create(activity)
                .openGallery(mimeType)
                .theme(R.style.picture_white_style)// 主题样式设置
                .maxSelectNum(config.maxSelectNum)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(3)// 每行显示个数
                .selectionMode(2)
                .previewImage(true)// 是否可预览图片
                .previewVideo(false)
                .enablePreviewAudio(false)// 是否可播放音频
                .isCamera(config.isCamera)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(config.enableCrop)// 是否裁剪
                .compress(true)// 是否压缩
                .glideOverride(160, 160)// int glide 加载宽高
                .withAspectRatio(1, 1)// int 裁剪比例
                .hideBottomControls(false)// 是否隐藏uCrop工具栏
                .isGif(true)// 是否显示gif图片
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(true)// 是否显示裁剪矩形边框
                .showCropGrid(true)// 是否显示裁剪矩形网格
                .openClickSound(false)// 是否开启点击声音
                .selectionMedia(selectedMedia)// 是否传入已选图片
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * chooseType 1 默认拍照和相册
     * chooseType 2 带视频和拍照的选择器
     */
    public void show(FragmentManager manager, PictureSelectionConfig config, int chooseType, List<LocalMedia> selectedMedia) {
        // A null config is replaced with a default one so the button handler has an object to
        // write into.
        if (config == null) {
            this.config = new PictureSelectionConfig();
        } else {
            this.config = config;
        }
        this.chooseType = chooseType;
        this.selectedMedia = selectedMedia;
        // Only chooseType 2 gets the third option; any other value, not just 1, gets the
        // two-option sheet.
        if (chooseType == 2) {
            ActionSheet.createBuilder(activity, manager)
                    .setCancelButtonTitle(R.string.app_52)
                    .setOtherButtonTitles("", "", "")
                    .setCancelableOnTouchOutside(false)
                    .setListener(this)
                    .show();
        } else {
            ActionSheet.createBuilder(activity, manager)
                    .setCancelButtonTitle(R.string.app_52)
                    .setOtherButtonTitles("", "")
                    .setCancelableOnTouchOutside(false)
                    .setListener(this)
                    .show();
        }
    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int which) {
        if (chooseType == 2) {
            // These writes go into the config object passed to show, so the caller's config is
            // changed and keeps these values.
            switch (which) {
                case 0:
                    // Images only, up to 9, with no camera button in the grid.
                    mimeType = PictureMimeType.ofImage();
                    config.maxSelectNum = 9;
                    config.isCamera = false;
                    openGallery2();
                    break;
                case 1:
                    // A single video, with the camera button shown.
                    mimeType = PictureMimeType.ofVideo();
                    config.isCamera = true;
                    config.maxSelectNum = 1;
                    openGallery2();
                    break;
                case 2:
                    mimeType = PictureMimeType.ofImage();
                    // openCamera2 fixes its own limit of one, so this only changes the stored
                    // config.
                    config.maxSelectNum = 1;
                    openCamera2();
                    break;
            }
        } else {
            // Index 0 opens the camera and 1 the gallery, both for images.
            switch (which) {
                case 0:
                    mimeType = PictureMimeType.ofImage();
                    openCamera2();
                    break;
                case 1:
                    mimeType = PictureMimeType.ofImage();
                    openGallery2();
                    break;
            }
        }
    }

    /**
     * Nothing is reset on dismiss or cancel; the stored config, mode and selection stay until the
     * next show.
     */
    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

}
