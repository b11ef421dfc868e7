package com.youth.banner;

/** Stand-in for Banner's BannerConfig: the banner style and indicator position values. */
public class BannerConfig {
    public static final int CIRCLE_INDICATOR = 1;
    public static final int CENTER = 6;
    public static final int RIGHT = 7;
}
