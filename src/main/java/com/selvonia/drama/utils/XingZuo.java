package com.selvonia.drama.utils;

/**
 * The star sign of a birthday.
 */
public class XingZuo {

    private static final String[] SIGNS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座",
            "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
    /** The day of each month from which the month's second sign begins. */
    private static final int[] START_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    /** birthday as "yyyy-MM-dd"; "" when it cannot be read. */
    public static String getConstellation(String birthday) {
        try {
            String[] parts = birthday.split("-");
            int month = Integer.parseInt(parts[1]);
            int day = Integer.parseInt(parts[2]);
            return day < START_DAYS[month - 1] ? SIGNS[month - 1] : SIGNS[month];
        } catch (RuntimeException e) {
            return "";
        }
    }
}
