package com.luck.picture.lib.config;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for PictureSelector's settings of one pick. */
public final class PictureSelectionConfig {
    public int mimeType = PictureMimeType.ofAll();
    public boolean camera;
    public int maxSelectNum = 9;
    public int minSelectNum;
    public int selectionMode = PictureConfig.MULTIPLE;
    public boolean isCamera = true;
    public boolean enableCrop;
    public boolean isCompress;
    public List<LocalMedia> selectionMedias = new ArrayList<>();
}
