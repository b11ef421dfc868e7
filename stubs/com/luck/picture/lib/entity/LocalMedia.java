package com.luck.picture.lib.entity;

import com.luck.picture.lib.config.PictureConfig;

import java.io.Serializable;
import java.util.Locale;

/**
 * Stand-in for PictureSelector's picked file: its path, kind (mimeType 1 image, 2 video, 3 audio),
 * MIME type ("pictureType"), and the paths of a cropped or compressed copy if one was made.
 */
public class LocalMedia implements Serializable {
    private String path;
    private String compressPath;
    private String cutPath;
    private int mimeType;
    private String pictureType;
    private boolean compressed;
    private boolean cut;

    public LocalMedia() {
    }

    /** A file of the kind and MIME type its name's extension tells. */
    public LocalMedia(String path) {
        this.path = path;
        String name = path.toLowerCase(Locale.ROOT);
        String ext = name.substring(name.lastIndexOf('.') + 1);
        if (ext.matches("mp4|3gp|mkv|mov|avi|webm|ts")) {
            mimeType = PictureConfig.TYPE_VIDEO;
            pictureType = "video/" + ext;
        } else if (ext.matches("mp3|aac|amr|m4a|wav|ogg")) {
            mimeType = PictureConfig.TYPE_AUDIO;
            pictureType = "audio/" + ext;
        } else {
            mimeType = PictureConfig.TYPE_IMAGE;
            pictureType = "image/" + (ext.equals("jpg") ? "jpeg" : ext);
        }
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public String getCutPath() {
        return cutPath;
    }

    public void setCutPath(String cutPath) {
        this.cutPath = cutPath;
    }

    public int getMimeType() {
        return mimeType;
    }

    public void setMimeType(int mimeType) {
        this.mimeType = mimeType;
    }

    public String getPictureType() {
        return pictureType;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public boolean isCut() {
        return cut;
    }

    public void setCut(boolean cut) {
        this.cut = cut;
    }
}
