/*
 * Inline image span that draws its drawable centred between the line's ascent and descent instead
 * of using ImageSpan's own placement.
 */
package com.hyphenate.easeui.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class StickerSpan extends ImageSpan {
    public StickerSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = this.getDrawable();
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        // Center the drawable vertically on the middle of the text line
        int doubledCenter = y + fontMetrics.descent + y + fontMetrics.ascent;
        // Example: y=20, ascent=-15, descent=5 gives doubledCenter 30 and centre 15; a drawable
        // with bounds bottom 10 gets transY 10.
        int transY = doubledCenter / 2 - drawable.getBounds().bottom / 2;
        // Save and restore keep the translation from affecting later drawing on the shared canvas.
        canvas.save();
        canvas.translate(x, (float)transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
