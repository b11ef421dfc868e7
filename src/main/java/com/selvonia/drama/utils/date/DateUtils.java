package com.selvonia.drama.utils.date;

import com.selvonia.drama.app.AppConfig;
import com.selvonia.drama.app.DramaApplication;
import com.selvonia.drama.app.utils.TextDisplayUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * The program's date formats ({@link TextDisplayUtils}) plus those of the schedule screens: a date
 * as shown there is the day, the weekday and, unless the event lasts all day, the time, in the
 * order {@link AppConfig#getFormatType()} names.
 */
public class DateUtils extends TextDisplayUtils {

    public static final SimpleDateFormat DISPLAY_FORMAT_TYPE_0 = new SimpleDateFormat("yyyy-MM-dd EEE HH:mm");
    public static final SimpleDateFormat DISPLAY_FORMAT_TYPE_2 = new SimpleDateFormat("dd-MM-yyyy EEE HH:mm");
    public static final SimpleDateFormat DISPLAY_FORMAT_DEFAULT = new SimpleDateFormat("MM-dd-yyyy EEE HH:mm");

    private static long lastClickTime;

    /** "yyyy-MM-dd", same as formatDay. */
    public static String formatDate(Date date) {
        return formatDay(date);
    }

    /** e.g. "2018-05-03 周四 14:00", or "2018-05-03 周四" for an all-day event. */
    public static String formatDisplay(Date date, boolean allDay) {
        String type = AppConfig.getFormatType();
        SimpleDateFormat format = "0".equals(type) ? DISPLAY_FORMAT_TYPE_0
                : "2".equals(type) ? DISPLAY_FORMAT_TYPE_2 : DISPLAY_FORMAT_DEFAULT;
        String text = format.format(date);
        return allDay ? text.substring(0, text.lastIndexOf(' ')) : text;
    }

    /** A time in seconds (as text) relative to now, e.g. "5分钟前". */
    public static String formatTime(String unixSeconds) {
        return formatRelativeTime(unixSeconds, DramaApplication.getInstance());
    }

    /** The numbers of a date such as "2018-05-03 14:00": {2018, 5, 3}. */
    public static int[] splitDate(String date) {
        String[] parts = date.trim().split("[^0-9]+");
        return new int[]{Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2])};
    }

    public static String getCurrentYear() {
        return String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
    }

    /** 1 to 12. */
    public static String getCurrentMonth() {
        return String.valueOf(Calendar.getInstance().get(Calendar.MONTH) + 1);
    }

    public static String getCurrentDay() {
        return String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
    }

    /** True when called again within a second of the last call that returned false. */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < 1000) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
