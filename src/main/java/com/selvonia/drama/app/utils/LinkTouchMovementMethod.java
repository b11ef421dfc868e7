/*
 * Movement method that tracks a press on a TopicClickSpan in a TextView: a down event marks the
 * span under the finger highlighted and selects its text, moving off it cancels the press, and any
 * other event while it is still pressed is passed on to LinkMovementMethod. pressedSpan carries
 * the span between events.
 */
package com.selvonia.drama.app.utils;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

class LinkTouchMovementMethod extends LinkMovementMethod {

    private TopicClickSpan pressedSpan;

    /**
     * Maps the touch to a character offset: x 50 with left padding 10 and scrollX 5 becomes 45 in
     * layout space, which picks a line and then an offset; the first span covering that offset
     * wins, or null if none does.
     */
    private TopicClickSpan findClickableSpan(TextView textview, Spannable spannable, MotionEvent event) {
        int touchX = (int) event.getX();
        int touchY = (int) event.getY();

        // 转到textview对应的区域
        touchX -= textview.getTotalPaddingLeft();
        touchY -= textview.getTotalPaddingTop();

        // 转到textview对应的horizontalOffset
        touchX += textview.getScrollX();
        touchY += textview.getScrollY();

        Layout layout = textview.getLayout();
        int line = layout.getLineForVertical(touchY);
        int off = layout.getOffsetForHorizontal(line, touchX);

        TopicClickSpan[] touchedSpans = spannable.getSpans(off, off, TopicClickSpan.class);
        TopicClickSpan touchedSpan = null;
        if (touchedSpans.length > 0) {
            touchedSpan = touchedSpans[0];
        }
        return touchedSpan;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            pressedSpan = findClickableSpan(widget, buffer, event);
            if (pressedSpan != null) {
                pressedSpan.setHighlighted(true);
                Selection.setSelection(buffer,
                        buffer.getSpanStart(pressedSpan),
                        buffer.getSpanEnd(pressedSpan));
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            TopicClickSpan touchedSpan = findClickableSpan(widget, buffer, event);
            // Any move away from the pressed span, even onto another span, drops the press for the
            // rest of the gesture, because only a down event sets pressedSpan.
            if (pressedSpan != null && touchedSpan != pressedSpan) {
                pressedSpan.setHighlighted(false);
                pressedSpan = null;
                Selection.removeSelection(buffer);
            }
        } else {
            if (pressedSpan != null) {
                pressedSpan.setHighlighted(false);
                super.onTouchEvent(widget, buffer, event);
            }
            pressedSpan = null;
            Selection.removeSelection(buffer);
        }
        // Returns true on every event, so touches outside spans are consumed too.
        return true;
    }
}
