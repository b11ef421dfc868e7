package com.selvonia.drama.mvp.gallery;

/**
 * Told by GalleryAdapter how many images are picked after each change.
 */
public interface GalleryCallback {

    void onSelectedCountChanged(int count);
}
