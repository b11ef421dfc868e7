package com.jmolsmobile.landscapevideocapture.configuration;

/** Stand-in for the video capture library's preset resolutions and qualities. */
public final class PredefinedCaptureConfigurations {
    private PredefinedCaptureConfigurations() {
    }

    public enum CaptureResolution {
        RES_1080P, RES_720P, RES_480P
    }

    public enum CaptureQuality {
        HIGH, MEDIUM, LOW
    }
}
