/*
 * Makes a text view's whole text selectable by a long press. The listener set in the constructor
 * runs select, which clears any earlier selection, paints a background span over the full text and
 * shows a centred popup offering to copy. Tapping that popup copies the text to the clipboard,
 * shows a toast, then closes the popup and removes the span. The span and the popup are the shared
 * state: hideSelection and resetSelection each clear one of them.
 */
package com.selvonia.drama.mvp.main.home.highlight;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.app.utils.ToastUtils;

/**
 * Long-press selection on a text view: a long press selects the whole text (drawn in the selected
 * colour) and offers to copy it; the selection stays until hideSelection and resetSelection clear
 * it. Built with {@link LinkHighlighterBuilder}.
 */
public class LinkHighlighter {

    private final TextView textView;
    private final int selectedColor;
    private final float cursorHandleSize;
    private final int cursorHandleColor;
    /**
     * The span is null whenever nothing is selected; resetSelection uses this reference to remove
     * exactly the span that select added.
     */
    private BackgroundColorSpan selectionSpan;
    private PopupWindow copyPopup;

    private LinkHighlighter(LinkHighlighterBuilder builder) {
        this.textView = builder.textView;
        this.selectedColor = builder.selectedColor;
        this.cursorHandleSize = builder.cursorHandleSize;
        this.cursorHandleColor = builder.cursorHandleColor;
        textView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                select();
                // Returning true marks the long press as consumed, so the text view does not run
                // further long-click handling.
                return true;
            }
        });
    }

    private void select() {
        // A previous span is cleared first, so repeated long presses do not stack one background
        // span on another.
        resetSelection();
        CharSequence text = textView.getText();
        // Text that is not already Spannable is wrapped in a SpannableString and set back on the
        // view below, because a span on a detached copy would not show.
        Spannable spannable = text instanceof Spannable ? (Spannable) text : new SpannableString(text);
        selectionSpan = new BackgroundColorSpan(selectedColor);
        // The span covers 0 to the full length, so a 12-character text is painted over indices 0
        // to 12.
        spannable.setSpan(selectionSpan, 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (spannable != text) {
            textView.setText(spannable, TextView.BufferType.SPANNABLE);
        }
        showCopyPopup();
    }

    private void showCopyPopup() {
        final Context context = textView.getContext();
        TextView copy = new TextView(context);
        copy.setText(R.string.app_copy);
        copy.setTextColor(Color.WHITE);
        copy.setBackgroundColor(cursorHandleColor);
        // The padding is truncated to whole pixels: a size of 20.7 gives 20 on the sides and 10
        // above and below.
        int padding = (int) cursorHandleSize;
        copy.setPadding(padding, padding / 2, padding, padding / 2);
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText(null, textView.getText().toString()));
                ToastUtils.show(context, R.string.app_copy_success);
                // The popup is closed before the span is removed, so both parts of the selection
                // end together after a copy.
                hideSelection();
                resetSelection();
            }
        });
        copyPopup = new PopupWindow(copy, android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        copyPopup.setOutsideTouchable(true);
        copyPopup.showAtLocation(textView, Gravity.CENTER, 0, 0);
    }

    /** True while nothing is selected. */
    public boolean isSelectionCleared() {
        // Only the span is checked, so this is true after resetSelection even if the copy popup is
        // still showing.
        return selectionSpan == null;
    }

    /** Closes the copy offer. */
    public void hideSelection() {
        if (copyPopup != null) {
            copyPopup.dismiss();
            copyPopup = null;
        }
    }

    /** Removes the selection colour. */
    public void resetSelection() {
        // The instanceof check guards the cast. The reference is nulled either way, so
        // isSelectionCleared reports true afterwards.
        if (selectionSpan != null && textView.getText() instanceof Spannable) {
            ((Spannable) textView.getText()).removeSpan(selectionSpan);
        }
        selectionSpan = null;
    }

    public static class LinkHighlighterBuilder {
        private final TextView textView;
        /**
         * These defaults apply when the matching setter is not called; both colours are ARGB ints
         * with full alpha.
         */
        private int selectedColor = 0xFF4A90E2;
        private float cursorHandleSize = 20;
        private int cursorHandleColor = 0xFF000000;

        public LinkHighlighterBuilder(TextView textView) {
            this.textView = textView;
        }

        public LinkHighlighterBuilder setSelectedColor(int selectedColor) {
            this.selectedColor = selectedColor;
            return this;
        }

        /** The copy offer's padding, in pixels. */
        public LinkHighlighterBuilder setCursorHandleSize(float cursorHandleSize) {
            this.cursorHandleSize = cursorHandleSize;
            return this;
        }

        /** The copy offer's background. */
        public LinkHighlighterBuilder setCursorHandleColor(int cursorHandleColor) {
            this.cursorHandleColor = cursorHandleColor;
            return this;
        }

        public LinkHighlighter build() {
            return new LinkHighlighter(this);
        }
    }
}
