/*
 * Turns a long press into a drag. The long-click listener sets the dragging flag and reports the
 * start. After that, onTouchEvent forwards the rest of the gesture's moves and its end to the
 * listener, with the view's id and the finger's raw screen coordinates. Without a listener, a long
 * press is not consumed and no drag begins.
 */
package com.selvonia.drama.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * A picture that can be dragged after a long press: the listener hears the start, every move and
 * the end, with the finger's position on the screen.
 */
public class ImageMove extends ImageView {

    public interface DragListener {
        void onDragStart(ImageView view);

        void onDragMove(int id, float x, float y);

        void onDragEnd(int id, float x, float y);
    }

    private DragListener dragListener;
    private boolean dragging;

    public ImageMove(Context context) {
        this(context, null);
    }

    public ImageMove(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (dragListener == null) {
                    return false;
                }
                // Set before onDragStart so the moves that follow are forwarded.
                dragging = true;
                dragListener.onDragStart(ImageMove.this);
                return true;
            }
        });
    }

    public void setOnLongPress(DragListener listener) {
        this.dragListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While dragging, moves and the end are consumed here and never reach normal click
        // handling; other actions still fall through to it.
        if (dragging) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    dragListener.onDragMove(getId(), event.getRawX(), event.getRawY());
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Cleared on cancel as well as on up, so the next gesture starts without a
                    // drag.
                    dragging = false;
                    dragListener.onDragEnd(getId(), event.getRawX(), event.getRawY());
                    return true;
                default:
            }
        }
        return super.onTouchEvent(event);
    }
}
