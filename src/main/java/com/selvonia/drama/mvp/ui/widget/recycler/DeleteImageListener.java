package com.selvonia.drama.mvp.ui.widget.recycler;

/**
 * Told when the delete button of a picked image is tapped, with the image's position.
 */
public interface DeleteImageListener {

    void removeMedia(int position);
}
