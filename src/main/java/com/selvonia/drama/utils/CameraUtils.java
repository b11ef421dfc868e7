package com.selvonia.drama.utils;

import android.hardware.Camera;

import java.util.Comparator;
import java.util.List;

/**
 * The preview sizes a camera offers, and an order on them by area.
 */
public class CameraUtils {

    public static List<Camera.Size> getSupportedSizes(Camera camera) {
        return camera.getParameters().getSupportedPreviewSizes();
    }

    /** Smallest area first. */
    public static class SizeComparator implements Comparator<Camera.Size> {
        @Override
        public int compare(Camera.Size lhs, Camera.Size rhs) {
            return Integer.compare(lhs.width * lhs.height, rhs.width * rhs.height);
        }
    }
}
