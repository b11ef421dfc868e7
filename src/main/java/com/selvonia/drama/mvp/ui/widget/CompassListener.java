/*
 * Turns orientation-sensor headings into rotation of a map marker. start registers this listener
 * and stop unregisters it. setMarker may be called at any time; with no marker, readings are still
 * tracked but nothing turns. Each reading is shifted by the screen rotation and folded into the
 * range -180 to 180. It is dropped if it arrives within 100 ms of the last applied update or
 * differs from the last applied angle by under 3 degrees.
 */
package com.selvonia.drama.mvp.ui.widget;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Surface;
import android.view.WindowManager;

import com.amap.api.maps2d.model.Marker;

public class CompassListener implements SensorEventListener {

    private Context context;
    private SensorManager sensorManager;
    private Sensor sensor;
    private long lastUpdate = 0;
    private float lastAngle;
    private Marker marker;

    /**
     * Minimum milliseconds between applied updates. lastUpdate advances only when an angle is
     * applied, so skipped readings never restart the wait.
     */
    private final int minInterval = 100;

    public CompassListener(Context context) {
        this.context = context;
        sensorManager = (SensorManager) context.getSystemService(
                Context.SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
    }

    public void start() {
        sensorManager.registerListener(this, sensor,
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void setMarker(Marker marker) {
        this.marker = marker;
    }

    public void stop() {
        sensorManager.unregisterListener(this, sensor);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int acc) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (System.currentTimeMillis() - lastUpdate < minInterval) {
            return;
        }

        switch (event.sensor.getType()) {
            case Sensor.TYPE_ORIENTATION:
                //判断屏幕方向（横平或垂直，对应的z轴相反）
                //current value
                float angle = (event.values[0] + getDisplayRotation(context)) % 360;
                // Example: heading 300 on a screen turned 90 gives 390 % 360 = 30, which is kept
                // as is; heading 350 with no rotation gives 350, which becomes -10.
                if (angle > 180) {
                    angle = angle - 360;
                } else if (angle < -180) {
                    angle = 360 + angle;
                }

                if (Math.abs(lastAngle - angle) < 3) {
                    //within threshold
                    return;
                }

                //last value
                lastAngle = !Float.isNaN(angle) ? angle : 0;
                if (marker != null) {
                    // The applied rotation is 360 minus the heading, so a heading of -10 turns the
                    // marker by 370 and a heading of 30 by 330.
                    marker.setRotateAngle(360 - lastAngle);
                }

                lastUpdate = System.currentTimeMillis();
                break;
        }
    }

    public static int getDisplayRotation(Context context) {
        WindowManager windowManager = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
        int rotation = windowManager.getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_0:
                return 0;
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                // Each quarter turn maps to the degrees added to the heading, with the 270 turn
                // given as -90; any other value adds 0.
                return -90;
        }
        return 0;
    }
}
