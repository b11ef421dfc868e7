package com.selvonia.drama.mvp.ui.widget.recycler;

/**
 * An adapter whose rows can be dragged to a new place or swiped away. SimpleItemTouchHelperCallback
 * passes the gestures on to it.
 */
public interface ItemTouchAdapter {

    /**
     * A dragged row has been moved over another one. Returns true when the move was made.
     */
    boolean onItemMove(int fromPosition, int toPosition);

    /**
     * A row has been swiped away.
     */
    void onItemDismiss(int position);
}
