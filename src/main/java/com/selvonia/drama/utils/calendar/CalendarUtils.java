package com.selvonia.drama.utils.calendar;

import com.selvonia.drama.data.local.Day;

import java.util.Calendar;

/**
 * Month lengths and weekdays for the schedule calendar. Months count from 1.
 */
public class CalendarUtils {

    private static final int[] DAYS = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};

    public static boolean isLeapYear(int year) {
        return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
    }

    public static int getDaysOfMonth(boolean leapYear, int month) {
        return month == 2 && leapYear ? 29 : DAYS[month - 1];
    }

    /** Whether day lies between start and end, both included. */
    public static boolean isDayInRange(int day, Integer start, Integer end) {
        return day >= start && day <= end;
    }

    /** The year and month with the month brought into 1 to 12, e.g. 2018-00 gives {2017, 12}. */
    public static int[] monthRange(int year, int month) {
        int index = year * 12 + month - 1;
        return new int[]{index / 12, index % 12 + 1};
    }

    /** Weekday offset of 1 January of the year: 0 (Sunday) to 6 (Saturday). */
    public static int yearOffset(int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, Calendar.JANUARY, 1);
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /**
     * Row (0 = first) of the index-th cell (counting from 1) of a Sunday-first week grid whose first
     * cell sits at weekday offset (0 = Sunday to 6), e.g. a day's row in its month page.
     */
    public static int calcOffset(int offset, int index) {
        return (offset + index - 1) / 7;
    }

    /** The day's weekday, 1 (Sunday) to 7 (Saturday). */
    public static int weekdayOf(Day day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(day.getYear(), day.getMonth() - 1, day.getDay());
        return calendar.get(Calendar.DAY_OF_WEEK);
    }
}
