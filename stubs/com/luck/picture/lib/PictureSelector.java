package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for PictureSelector (2.1.x API), a media picker screen. There is no one to pick here:
 * the picker "picks" the files handed to it beforehand with {@link #offer(List)} or
 * {@link #offerPaths(String...)} (a test, or a person driving the app). forResult(requestCode)
 * takes the offered files of the wanted kind (a camera pick takes one; a gallery pick adds them to
 * the earlier selection, up to maxSelectNum; where only one may be chosen, the new one replaces
 * it, as a person unticks the old one) and reports them, as the picker
 * does, to the caller's onActivityResult(requestCode, RESULT_OK, data) on the main thread, data
 * built by {@link #putIntentResult(List)}; with nothing offered it reports RESULT_CANCELED. An
 * activity's onActivityResult is protected, so it is called by reflection. The offer is used up by
 * the pick. The external previews (a viewer screen) show nothing; they record what they were asked
 * to show in {@link #lastPreview}.
 */
public final class PictureSelector {
    private static final List<LocalMedia> OFFERED = new ArrayList<>();
    /** Test hook: the path (video) or the list (images) the last external preview was asked to show. */
    public static volatile Object lastPreview;

    private final Activity activity;
    private final Fragment fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.getActivity(), fragment);
    }

    /** Test hook: the files the next pick picks. */
    public static void offer(List<LocalMedia> media) {
        synchronized (OFFERED) {
            OFFERED.clear();
            OFFERED.addAll(media);
        }
    }

    /** Test hook: the files the next pick picks, by path; the kind follows the extension. */
    public static void offerPaths(String... paths) {
        List<LocalMedia> media = new ArrayList<>();
        for (String path : paths) {
            media.add(new LocalMedia(path));
        }
        offer(media);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(this, mimeType, true);
    }

    public static Intent putIntentResult(List<LocalMedia> data) {
        return new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, (Serializable) new ArrayList<>(data));
    }

    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = data == null ? null
                : (List<LocalMedia>) data.getSerializableExtra(PictureConfig.EXTRA_RESULT_SELECTION);
        return result == null ? new ArrayList<LocalMedia>() : result;
    }

    public void externalPictureVideo(String path) {
        lastPreview = path;
    }

    public void externalPicturePreview(int position, List<LocalMedia> medias) {
        lastPreview = medias;
    }

    void pick(PictureSelectionConfig config, final int requestCode) {
        List<LocalMedia> offered = new ArrayList<>();
        synchronized (OFFERED) {
            for (LocalMedia media : OFFERED) {
                if (config.mimeType == PictureMimeType.ofAll() || media.getMimeType() == config.mimeType) {
                    offered.add(media);
                }
            }
            OFFERED.clear();
        }
        int max = config.selectionMode == PictureConfig.SINGLE || config.camera ? 1 : Math.max(1, config.maxSelectNum);
        List<LocalMedia> picked = new ArrayList<>();
        if (!offered.isEmpty()) {
            if (max > 1) {
                for (LocalMedia earlier : config.selectionMedias) {
                    if (earlier.getPath() != null) picked.add(earlier);
                }
            }
            for (LocalMedia media : offered) {
                if (picked.size() >= max) break;
                if (config.enableCrop && media.getMimeType() == PictureConfig.TYPE_IMAGE) {
                    media.setCut(true);
                    media.setCutPath(media.getPath());
                }
                picked.add(media);
            }
            while (picked.size() > max) {
                picked.remove(picked.size() - 1);
            }
        }
        final int resultCode = picked.isEmpty() ? Activity.RESULT_CANCELED : Activity.RESULT_OK;
        final Intent data = picked.isEmpty() ? null : putIntentResult(picked);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                deliver(requestCode, resultCode, data);
            }
        });
    }

    private void deliver(int requestCode, int resultCode, Intent data) {
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
            return;
        }
        try {
            Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            onActivityResult.setAccessible(true);
            onActivityResult.invoke(activity, requestCode, resultCode, data);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause()
                    : new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot deliver the picked media", e);
        }
    }
}
