package com.selvonia.drama.mvp.gallery;

import android.content.ContentResolver;

import com.selvonia.drama.net.callback.ResultSubscriber;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The image picker: the presenter reads the device's images through the view's resolver and hands
 * back all of them and the same images by folder.
 */
public interface GalleryContract {

    interface View2 {
        ContentResolver getResolver();

        void showImages(ArrayList<String> images);

        /** Folder path to the paths of its images. */
        void onFoldersLoaded(Map<String, List<String>> folders);

        void setPresenter(Object presenter);
    }

    interface Presenter {
        /** Reads the images on the spot; subscriber is not used (there is no server request). */
        void loadImages(ResultSubscriber subscriber);
    }
}
