package com.selvonia.drama.mvp.main.dynamic.send;

import android.view.ViewParent;
import android.widget.LinearLayout;

/**
 * Keeps the send screen's content (container) in step with its image grid: while an image is
 * dragged (state 0) the scrolling parent does not take the touches, and a drop (state 1) gives them
 * back; after the images change the content is laid out again.
 */
public class DynamicImageManager {

    private final LinearLayout container;

    public DynamicImageManager(LinearLayout container) {
        this.container = container;
    }

    /** 0: an image is being dragged; 1: it was dropped. */
    public void setDragState(int state) {
        ViewParent parent = container.getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(state == 0);
        }
    }

    /** The images were added to or removed. */
    public void refresh() {
        container.requestLayout();
    }

    /** The images were moved or deleted by a drag. */
    public void onImagesChanged() {
        refresh();
    }
}
