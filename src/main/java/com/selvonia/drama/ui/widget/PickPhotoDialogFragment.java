package com.selvonia.drama.ui.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.selvonia.drama.R;
import com.selvonia.drama.mvp.gallery.GalleryActivity;
import com.selvonia.drama.mvp.main.dynamic.send.DynVideoActivity;
import com.selvonia.drama.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Asks where pictures come from: the camera (the screen gets request code 504 and reads the
 * picture at getPhotoPath), the album (GalleryActivity, request code 503, at most maxCount
 * pictures) or, where videos are offered, a recorded video. Mode 1 offers only the video, mode 2
 * only pictures, mode 3 (the default) both.
 */
public class PickPhotoDialogFragment extends DialogFragment {

    private static final String PLACEHOLDER = "add_exampl_photo";

    private int maxCount = 9;
    private int mode = 3;
    private boolean showVideo;
    private String photoPath;

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /** The pictures already picked (a placeholder tile not counted) limit how many more may be. */
    public void setSelectedCount(ArrayList<String> selected) {
        int count = selected.size();
        if (selected.contains(PLACEHOLDER)) {
            count--;
        }
        this.maxCount = 9 - count;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setShowVideo(boolean showVideo) {
        this.showVideo = showVideo;
    }

    /** Where the camera's last picture is stored. */
    public String getPhotoPath() {
        return photoPath;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final List<Integer> actions = new ArrayList<>();
        List<String> items = new ArrayList<>();
        if (mode != 1) {
            actions.add(1);
            items.add("拍照");
            actions.add(2);
            items.add(getString(R.string.app_pick_photo));
        }
        if (showVideo && mode != 2) {
            actions.add(3);
            items.add(getString(R.string.lbl_video));
        }
        return new AlertDialog.Builder(getActivity())
                .setItems(items.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (actions.get(which)) {
                            case 1:
                                takePhoto();
                                break;
                            case 2:
                                GalleryActivity.start(getActivity(), maxCount);
                                break;
                            default:
                                DynVideoActivity.launch(getActivity());
                        }
                    }
                }).create();
    }

    private void takePhoto() {
        File dir = new File(StorageUtils.getStoragePath() + "drama/camera");
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        photoPath = file.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        getActivity().startActivityForResult(intent, 504);
    }
}
