package com.selvonia.drama.data.remote;

import com.selvonia.drama.data.local.PhotoGallery;
import java.util.List;

/**
 * Reply listing a profile's albums: the video album first (list), then the picture albums (list2).
 */
public class PhotoGalleryData {
    private List<PhotoGallery> list;
    private List<PhotoGallery> list2;

    public List<PhotoGallery> getList() {
        return list;
    }

    public List<PhotoGallery> getList2() {
        return list2;
    }
}
