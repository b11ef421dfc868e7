/*
 * Runs one media store query and fills the flat image list and the folder map in the same pass.
 * The view gets the list first and then the folders. Everything runs on the calling thread.
 */
package com.selvonia.drama.mvp.gallery;

import android.database.Cursor;
import android.provider.MediaStore;

import com.selvonia.drama.net.callback.ResultSubscriber;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the images of the device's media store, newest first, and groups them by folder.
 */
public class GalleryPresenter implements GalleryContract.Presenter {

    private final GalleryContract.View2 view;

    public GalleryPresenter(GalleryContract.View2 view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void loadImages(ResultSubscriber subscriber) {
        ArrayList<String> images = new ArrayList<>();
        Map<String, List<String>> folders = new LinkedHashMap<>();
        // Only the file path column is asked for, so column 0 below is the path. The newest
        // modified image comes first.
        Cursor cursor = view.getResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        // With a null cursor the view still gets an empty list and an empty map.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                images.add(path);
                String folder = new File(path).getParent();
                // The LinkedHashMap orders folders by their newest image, and each folder's list
                // stays newest first.
                if (!folders.containsKey(folder)) {
                    folders.put(folder, new ArrayList<String>());
                }
                folders.get(folder).add(path);
            }
            cursor.close();
        }
        view.showImages(images);
        view.onFoldersLoaded(folders);
    }
}
