/*
 * Draws a one-row header of the seven weekday labels, starting from Sunday, each centred in a
 * column getWidth() / 7 wide, with thin grey lines between the columns. onDraw recomputes the cell
 * sizes from the current view size on every pass, then draws the lines before the labels.
 */
package com.selvonia.drama.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

public class WeekView extends View {

    private String[] weekDays = {"日", "一", "二", "三", "四", "五", "六"};
    private DisplayMetrics metrics;
    private Paint paint;
    private Paint paint1;
    private int cellWidth;
    private int cellHeight;

    public WeekView(Context context) {
        super(context);
        initPaints();
    }

    public WeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public WeekView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    void initPaints() {
        metrics = getResources().getDisplayMetrics();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        // Text size is 12 scaled by display density, so 36 px on a density-3 screen.
        paint.setTextSize(12 * metrics.density);

        paint1 = new Paint();
        paint1.setAntiAlias(true);
        paint1.setColor(Color.parseColor("#d6d6d6"));
        paint1.setTextSize(12 * metrics.density);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        cellHeight = getHeight() / 6;
        cellWidth = getWidth() / 7;
        drawLine(canvas);
        drawWeekLabel(canvas);
    }

    /**
     * 绘制星期标签
     *
     * @param canvas
     */
    private void drawWeekLabel(Canvas canvas) {
        for (int i = 0; i < weekDays.length; i++) {
            String day = weekDays[i];
            // offsetX centres the label in column i. The baseline is half the height minus the
            // mean of ascent and descent, which centres the glyphs vertically: with ascent -28,
            // descent 8 and height 100, the baseline is 60.
            float offsetX = (cellWidth - paint.measureText(day)) / 2;
            int textWidth = (int) (cellWidth * i + offsetX);
            float textY = (paint.ascent() + paint.descent()) / 2;
            int textHeight = (int) (getHeight() / 2 - textY);
            canvas.drawText(day, textWidth, textHeight, paint);
        }
    }

    /**
     * 绘制各列之间的竖向分隔线
     *
     * @param canvas
     */
    private void drawLine(Canvas canvas) {


        // Only i from 1 to 6 draws, giving six lines at the inner column borders and none at
        // either outer edge.
        for (int i = 1; i <= 7; i++) {
            if (i < 7) {
                int yLine = i * cellWidth;
                canvas.drawLine(yLine, 0, yLine, getHeight(), paint1);
            }
        }
    }

}
