/*
 * onDraw draws five evenly spaced web rings, a spoke from the centre to each axis end, and the
 * data polygon, filled and then outlined. polygon builds any closed shape from a per-axis
 * distance. pointX and pointY place a point at that distance on an axis. The rings use a fixed
 * distance, and the data shape uses one scaled from each value. setData replaces the array and
 * asks for a redraw.
 */
package com.selvonia.drama.mvp.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A radar chart: one axis per value, starting straight up and going clockwise, over a web of
 * concentric polygons. Each value is drawn on its axis as a share of 100, and the points are
 * joined into a filled polygon.
 */
public class RadarView extends View {

    /**
     * Full scale: a value of 100 reaches the outer ring and 50 the middle of the spoke; larger
     * values are drawn outside the web.
     */
    private static final double MAX_VALUE = 100;
    private static final int WEB_RINGS = 5;

    private final Paint webPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint areaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Empty at first, so nothing is drawn until setData supplies at least three values.
     */
    private double[] data = new double[0];

    public RadarView(Context context) {
        super(context);
        initPaints();
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    private void initPaints() {
        webPaint.setStyle(Paint.Style.STROKE);
        webPaint.setColor(Color.parseColor("#dddddd"));
        webPaint.setStrokeWidth(2);
        areaPaint.setStyle(Paint.Style.FILL);
        areaPaint.setColor(Color.parseColor("#664A90E2"));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.parseColor("#4A90E2"));
        linePaint.setStrokeWidth(4);
    }

    /** One value per axis, each from 0 to 100. */
    public void setData(double[] data) {
        // The array is kept, not copied; later changes to it show only after the next invalidate.
        this.data = data;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = data.length;
        // Fewer than three axes cannot form a polygon, so nothing is drawn, not even the web.
        if (count < 3) {
            return;
        }
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        // Uses 80% of the smaller half-side to leave a margin; for example, 400x300 px gives
        // centre (200,150) and radius 120.
        float radius = Math.min(centerX, centerY) * 0.8f;
        for (int ring = 1; ring <= WEB_RINGS; ring++) {
            // Rings are evenly spaced: with radius 120 they sit at 24, 48, 72, 96 and 120.
            float ringRadius = radius * ring / WEB_RINGS;
            canvas.drawPath(polygon(centerX, centerY, count, i -> ringRadius), webPaint);
        }
        for (int i = 0; i < count; i++) {
            canvas.drawLine(centerX, centerY, pointX(centerX, count, i, radius),
                    pointY(centerY, count, i, radius), webPaint);
        }
        Path area = polygon(centerX, centerY, count,
                i -> (float) (radius * data[i] / MAX_VALUE));
        // The fill is drawn first and the outline second, so the edge stays on top of the
        // translucent fill.
        canvas.drawPath(area, areaPaint);
        canvas.drawPath(area, linePaint);
    }

    private interface Distance {
        float of(int axis);
    }

    private Path polygon(float centerX, float centerY, int count, Distance distance) {
        Path path = new Path();
        for (int i = 0; i < count; i++) {
            float x = pointX(centerX, count, i, distance.of(i));
            float y = pointY(centerY, count, i, distance.of(i));
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        // Closing the path joins the last axis point back to the first.
        path.close();
        return path;
    }

    private static float pointX(float centerX, int count, int axis, float distance) {
        // The angle is 2πi/count from straight up; sin for x and minus cos for y (screen y grows
        // downward) turn clockwise. With 4 axes, axis 1 at distance d lands at (cx+d, cy).
        return (float) (centerX + distance * Math.sin(2 * Math.PI * axis / count));
    }

    private static float pointY(float centerY, int count, int axis, float distance) {
        return (float) (centerY - distance * Math.cos(2 * Math.PI * axis / count));
    }
}
