package com.selvonia.drama.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.data.local.Day;
import com.selvonia.drama.data.local.Schedule;
import com.selvonia.drama.mvp.schedule.detail.DetailSchedulActivity;
import com.selvonia.drama.utils.calendar.CalendarUtils;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * A month calendar of schedules: a title with the previous and next month, a grid of the month's
 * days (a week per row, Sunday first; days with schedules drawn in their schedule's colour) and,
 * below, the schedules of the picked day (the layout's calendar_list, which the screen hides for a
 * day without any). The listener hears the month shown and the day tapped.
 */
public class CalendarAllView extends LinearLayout {

    public interface OnCalendarAllViewListener {
        void onYearMonthSelected(int year, int month);

        /** A day was tapped; pageFlag is the one set on this view. */
        void onDayActionDone(String pageFlag, Day day);

        /** A day was tapped. */
        default void onDaySelected(Day day) {
        }
    }

    /** The month shown and the day picked in it; months count from 1. */
    public class MonthCalendar {
        private int year;
        private int month;
        private Day clickDay;

        public void setClickDay(Day day) {
            this.clickDay = day;
        }

        /** Moves to the month of the date and taps its day, so the listener hears both. */
        public void setSelectedDate(int year, int month, int day) {
            this.year = year;
            this.month = month;
            moveMonth(0);
            int cell = firstWeekday() + day - 1;
            onCellClick(cell / 7, cell % 7, cells[cell / 7][cell % 7]);
        }
    }

    public final MonthCalendar calendar = new MonthCalendar();

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    private final TextView titleText;
    private final TextView[][] cells = new TextView[6][7];
    private LinearLayout scheduleList;
    private OnCalendarAllViewListener listener;
    private String pageFlag;
    private int calendarMode = 1;
    private boolean limitMode;
    private LinkedHashMap<Integer, List<String>> dayColors;
    private int selectedRow = -1;
    private int selectedColumn = -1;

    public CalendarAllView(Context context) {
        this(context, null);
    }

    public CalendarAllView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        Calendar today = Calendar.getInstance();
        calendar.year = today.get(Calendar.YEAR);
        calendar.month = today.get(Calendar.MONTH) + 1;

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER);
        TextView previous = headerButton(context, "<");
        titleText = new TextView(context);
        titleText.setGravity(Gravity.CENTER);
        TextView next = headerButton(context, ">");
        header.addView(previous);
        header.addView(titleText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        header.addView(next);
        addView(header);
        previous.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                moveMonth(-1);
            }
        });
        next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                moveMonth(1);
            }
        });

        addView(row(context, null, -1));
        for (int r = 0; r < 6; r++) {
            addView(row(context, cells[r], r));
        }
        showMonth();
    }

    private static TextView headerButton(Context context, String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setPadding(30, 20, 30, 20);
        return button;
    }

    private LinearLayout row(Context context, TextView[] rowCells, final int r) {
        LinearLayout row = new LinearLayout(context);
        for (int c = 0; c < 7; c++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(0, 16, 0, 16);
            row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            if (rowCells == null) {
                cell.setText(WEEK[c]);
            } else {
                rowCells[c] = cell;
                final int column = c;
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onCellClick(r, column, (TextView) v);
                    }
                });
            }
        }
        return row;
    }

    /** The day's list is the layout's calendar_list inside this view, under the grid. */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        scheduleList = (LinearLayout) findViewById(R.id.calendar_list);
    }

    public void setOnCalendarAllViewListener(OnCalendarAllViewListener listener) {
        this.listener = listener;
    }

    /** 1: days can be tapped; 2: the calendar is only shown. */
    public void setCalendarMode(int mode) {
        this.calendarMode = mode;
    }

    public void setPageFlag(String pageFlag) {
        this.pageFlag = pageFlag;
    }

    /** The schedule manager's page type ("page_normal" or "page_limit"), handed back as the page flag. */
    public void setPageType(String pageType) {
        this.pageFlag = pageType;
    }

    /** Days before today can no longer be tapped. */
    public void setLimitMode() {
        this.limitMode = true;
    }

    /** The month's schedules: dayColors maps a day of the shown month to its schedules' colours. */
    public void setScheduleData(LinkedHashMap<Integer, List<String>> dayColors, List<Schedule> schedules, String pageFlag) {
        this.dayColors = dayColors;
        showMonth();
    }

    /** Lists the schedules of the picked day under the calendar; a tap on one opens its detail. */
    public void setScheduleList(List<Schedule> schedules, Day day) {
        scheduleList.removeAllViews();
        for (final Schedule schedule : schedules) {
            TextView item = new TextView(getContext());
            item.setText(schedule.getTitle());
            item.setPadding(30, 16, 30, 16);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    DetailSchedulActivity.start(getContext(), schedule.getId());
                }
            });
            scheduleList.addView(item);
        }
    }

    /** Row and column of the day in its month's grid; dayOfWeek 1 (Sunday) to 7. */
    public int[] calcPosition(int day, int dayOfWeek) {
        return new int[]{CalendarUtils.calcOffset(((dayOfWeek - day) % 7 + 7) % 7, day), dayOfWeek - 1};
    }

    /** Marks the cell of day (when hasDay) as the picked one; otherwise the pick stays as it is. */
    public void highlightDay(Day day, int row, int column, boolean hasDay) {
        if (hasDay && row >= 0 && row < 6 && column >= 0 && column < 7) {
            clearSelection();
            selectedRow = row;
            selectedColumn = column;
            cells[row][column].setBackgroundColor(Color.parseColor("#4A90E2"));
        }
    }

    public void clearSelection() {
        if (selectedRow >= 0) {
            cells[selectedRow][selectedColumn].setBackgroundColor(Color.TRANSPARENT);
        }
        selectedRow = -1;
        selectedColumn = -1;
    }

    /** 0 (Sunday) to 6: the weekday of the shown month's first day. */
    private int firstWeekday() {
        Calendar first = Calendar.getInstance();
        first.set(calendar.year, calendar.month - 1, 1);
        return first.get(Calendar.DAY_OF_WEEK) - 1;
    }

    private void moveMonth(int delta) {
        calendar.month += delta;
        if (calendar.month == 0) {
            calendar.month = 12;
            calendar.year--;
        } else if (calendar.month == 13) {
            calendar.month = 1;
            calendar.year++;
        }
        dayColors = null;
        clearSelection();
        showMonth();
        if (listener != null) {
            listener.onYearMonthSelected(calendar.year, calendar.month);
        }
    }

    private void showMonth() {
        titleText.setText(calendar.year + "-" + calendar.month);
        Calendar first = Calendar.getInstance();
        first.set(calendar.year, calendar.month - 1, 1);
        int days = first.getActualMaximum(Calendar.DAY_OF_MONTH);
        int offset = firstWeekday();
        for (int i = 0; i < 42; i++) {
            TextView cell = cells[i / 7][i % 7];
            int day = i - offset + 1;
            if (day >= 1 && day <= days) {
                cell.setText(String.valueOf(day));
                cell.setTag(day);
                List<String> colors = dayColors == null ? null : dayColors.get(day);
                cell.setTextColor(colors == null || colors.isEmpty() ? Color.BLACK : Color.parseColor(colors.get(0)));
            } else {
                cell.setText("");
                cell.setTag(null);
            }
        }
    }

    private void onCellClick(int row, int column, TextView cell) {
        if (calendarMode != 1 || cell.getTag() == null) {
            return;
        }
        Day day = new Day();
        day.setYear(calendar.year);
        day.setMonth(calendar.month);
        day.setDay((Integer) cell.getTag());
        if (limitMode && isBeforeToday(day)) {
            return;
        }
        calendar.setClickDay(day);
        highlightDay(day, row, column, true);
        if (listener != null) {
            listener.onDaySelected(day);
            listener.onDayActionDone(pageFlag, day);
        }
    }

    private static boolean isBeforeToday(Day day) {
        Calendar today = Calendar.getInstance();
        Calendar date = Calendar.getInstance();
        date.set(day.getYear(), day.getMonth() - 1, day.getDay(), 23, 59, 59);
        return date.before(today);
    }
}
