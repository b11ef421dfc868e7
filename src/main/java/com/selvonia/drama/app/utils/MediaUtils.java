/*
 * Singleton of media helpers: file size, plus a video frame and duration read with
 * MediaMetadataRetriever. It also has shortcuts that open the save screen or PictureSelector's
 * video preview. The retriever methods release the retriever in finally. On a runtime failure they
 * print the stack trace and return their default: null for the frame and "" for the duration.
 */
package com.selvonia.drama.app.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.selvonia.drama.mvp.ui.activity.SaveActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

/**
 * 文件的工具类
 */

public class MediaUtils {
  private MediaUtils() {
  }

  /**
   * The holder class is loaded on the first getInstance call, so the instance is built lazily, and
   * JVM class initialization makes that happen once.
   */
  private static class InstanceHolder {
    private static final MediaUtils INSTANCE = new MediaUtils();
  }

  public static MediaUtils getInstance() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * The size is whatever available() reports on a freshly opened stream; a missing file or an
   * IOException yields 0.
   */
  public long getFileSize(File file) {
    long totalSize = 0;
    FileInputStream fis = null;
    try {
      if (file.exists()) {
        fis = new FileInputStream(file);
        totalSize = fis.available();
      }
    } catch (IOException e) {
    } finally {
      if (null != fis) {
        try {
          fis.close();
        } catch (IOException e) {
        }
      }
    }
    return totalSize;
  }


  public Bitmap getVideoFrame(String uri) {
    Bitmap bitmap = null;
    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    try {
      retriever.setDataSource(uri);
      bitmap = retriever.getFrameAtTime();
    } catch (IllegalArgumentException ex) {
      ex.printStackTrace();
    } catch (RuntimeException ex) {
      ex.printStackTrace();
    } finally {
      try {
        retriever.release();
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
    return bitmap;
  }


  public void launchSave(Activity activity, int chooseRequest, List<LocalMedia> selectList) {
    SaveActivity.start(chooseRequest, selectList, activity);
  }

  public void previewVideo(Activity activity, String path) {
    PictureSelector.create(activity)
        .externalPictureVideo(path);
  }

  public String getVideoDuration(String path) {
    String duration = "";
    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    try {
      retriever.setDataSource(path);
      // The duration text is in milliseconds, and extractMetadata returns null when the source
      // lacks it.
      duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
    } catch (IllegalArgumentException ex) {
      ex.printStackTrace();
    } catch (RuntimeException ex) {
      ex.printStackTrace();
    } finally {
      try {
        retriever.release();
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
    return duration;
  }
}
