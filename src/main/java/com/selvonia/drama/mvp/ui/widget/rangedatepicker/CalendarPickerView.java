/*
 * Keeps four yyyyMMdd day numbers (the span bounds and the selection ends), a list of
 * first-of-month calendars and a set of blocked weekdays; MonthAdapter turns each month into a
 * grid of day cells coloured from those numbers. init must run first, because it builds the months
 * and sets the adapter; the FluentInitializer it returns then sets the mode and an initial date.
 * Taps reach onDayTapped through each cell's tag, change the selection numbers and redraw the
 * months on screen.
 */
package com.selvonia.drama.mvp.ui.widget.rangedatepicker;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A scrolling list of months, from the day of the first date to the day of the last one, in which
 * dates are picked by tapping. In SINGLE mode a tap picks one date. In RANGE mode the first tap
 * picks the start; a tap on a later date ends the range there, a tap on an earlier one moves the
 * start; once a range is complete the next tap starts a new one. Days outside the span and days of
 * the week passed to deactivateDates (Calendar.SUNDAY .. Calendar.SATURDAY) cannot be picked.
 */
public class CalendarPickerView extends ListView {

    public enum SelectionMode {
        SINGLE,
        RANGE
    }

    private static final int COLOR_TEXT = Color.parseColor("#333333");
    private static final int COLOR_DISABLED = Color.parseColor("#cccccc");
    private static final int COLOR_SELECTED = Color.parseColor("#4A90E2");
    private static final int COLOR_IN_RANGE = Color.parseColor("#D6E6F8");
    /**
     * Column 0 is Sunday, matching the offset that bindMonth takes from Calendar.SUNDAY.
     */
    private static final String[] WEEK_LABELS = {"日", "一", "二", "三", "四", "五", "六"};

    /** The first day of every month shown, in order. */
    private final List<Calendar> months = new ArrayList<>();
    private final Set<Integer> deactivatedDays = new HashSet<>();
    private final MonthAdapter adapter = new MonthAdapter();
    /**
     * init does not reset this, so a mode set earlier carries over to the next init.
     */
    private SelectionMode selectionMode = SelectionMode.SINGLE;
    /** Days as yyyyMMdd numbers; 0 means none. */
    private int minDay;
    /**
     * Because a day number is year*10000 + month*100 + day, comparing day numbers as ints orders
     * them by date; isSelectable, onDayTapped and the in-range test all rely on this.
     */
    private int maxDay;
    private int startDay;
    private int endDay;

    public CalendarPickerView(Context context) {
        super(context);
        setDivider(null);
    }

    public CalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDivider(null);
    }

    /**
     * Shows the months from minDate to maxDate and clears any selection.
     */
    public FluentInitializer init(Date minDate, Date maxDate) {
        Calendar min = Calendar.getInstance();
        min.setTime(minDate);
        Calendar max = Calendar.getInstance();
        max.setTime(maxDate);
        // Only the date parts go into the key, so the time of day is dropped and the whole first
        // and last days stay selectable.
        minDay = dayKey(min);
        maxDay = dayKey(max);
        startDay = 0;
        endDay = 0;
        months.clear();
        Calendar month = Calendar.getInstance();
        // clear wipes the time fields, so the clones below are plain first-of-month dates whose
        // DAY_OF_WEEK gives each month's starting column.
        month.clear();
        month.set(min.get(Calendar.YEAR), min.get(Calendar.MONTH), 1);
        // Compares year*100 + month (0 to 11): from a November minimum to a February maximum, the
        // list gets November, December, January and February; a maximum before the minimum leaves
        // it empty.
        while (month.get(Calendar.YEAR) * 100 + month.get(Calendar.MONTH)
                <= max.get(Calendar.YEAR) * 100 + max.get(Calendar.MONTH)) {
            months.add((Calendar) month.clone());
            month.add(Calendar.MONTH, 1);
        }
        setAdapter(adapter);
        return new FluentInitializer();
    }

    /**
     * Days of the week (Calendar.SUNDAY = 1 .. Calendar.SATURDAY = 7) that cannot be picked.
     */
    public void deactivateDates(ArrayList<Integer> deactivatedDates) {
        deactivatedDays.clear();
        // Replaces the earlier set instead of adding to it; a null list makes addAll throw
        // NullPointerException.
        deactivatedDays.addAll(deactivatedDates);
        adapter.notifyDataSetChanged();
    }

    public class FluentInitializer {

        public FluentInitializer inMode(SelectionMode mode) {
            selectionMode = mode;
            return this;
        }

        /** Selects this date and scrolls to its month. */
        public FluentInitializer withSelectedDate(Date date) {
            Calendar day = Calendar.getInstance();
            day.setTime(date);
            // Clears any range end; the date is kept as given, whether or not a tap could pick it.
            startDay = dayKey(day);
            endDay = 0;
            adapter.notifyDataSetChanged();
            for (int i = 0; i < months.size(); i++) {
                Calendar month = months.get(i);
                if (month.get(Calendar.YEAR) == day.get(Calendar.YEAR)
                        && month.get(Calendar.MONTH) == day.get(Calendar.MONTH)) {
                    setSelection(i);
                    break;
                }
            }
            return this;
        }
    }

    private static int dayKey(Calendar calendar) {
        // Calendar.MONTH is 0-based, hence the +1; March 7 of year Y gives Y*10000 + 307.
        return calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100
                + calendar.get(Calendar.DAY_OF_MONTH);
    }

    private boolean isSelectable(int day, int weekDay) {
        return day >= minDay && day <= maxDay && !deactivatedDays.contains(weekDay);
    }

    private void onDayTapped(int day) {
        // In RANGE mode, a tap on the 10th sets the start, a tap on the 5th moves the start there,
        // and a tap on the 20th ends the range, marking the 6th to the 19th between them; the next
        // tap starts over. A second tap on the start itself changes nothing.
        if (selectionMode == SelectionMode.RANGE && startDay != 0 && endDay == 0) {
            if (day < startDay) {
                startDay = day;
            } else if (day > startDay) {
                endDay = day;
            }
        } else {
            // SINGLE mode always lands here, so endDay stays 0 in that mode.
            startDay = day;
            endDay = 0;
        }
        adapter.notifyDataSetChanged();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private class MonthAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return months.size();
        }

        @Override
        public Object getItem(int position) {
            return months.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout monthView = (LinearLayout) convertView;
            if (monthView == null) {
                // Cells are built once per month view, and bindMonth rewrites each of them, so a
                // recycled view keeps nothing from its earlier month.
                monthView = createMonthView();
            }
            bindMonth(monthView, months.get(position));
            return monthView;
        }

        /** A title, a row of weekday labels and six rows of seven day cells. */
        private LinearLayout createMonthView() {
            Context context = getContext();
            LinearLayout monthView = new LinearLayout(context);
            monthView.setOrientation(LinearLayout.VERTICAL);
            monthView.setPadding(0, dp(8), 0, dp(8));
            TextView title = new TextView(context);
            title.setGravity(Gravity.CENTER);
            title.setTextColor(COLOR_TEXT);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            title.setPadding(0, dp(8), 0, dp(8));
            // The child order is fixed: 0 is the title, 1 the weekday labels and 2 to 7 the weeks,
            // and bindMonth reads them by these indexes.
            monthView.addView(title);
            LinearLayout labels = newRow(context);
            for (String label : WEEK_LABELS) {
                TextView cell = newCell(context);
                cell.setText(label);
                cell.setTextColor(COLOR_DISABLED);
                labels.addView(cell, new LinearLayout.LayoutParams(0, dp(30), 1f));
            }
            monthView.addView(labels);
            // Six rows cover the longest case: a 31-day month starting on Saturday has offset 6,
            // and 6 + 31 = 37 cells need more than five rows of seven.
            for (int row = 0; row < 6; row++) {
                LinearLayout week = newRow(context);
                for (int column = 0; column < 7; column++) {
                    TextView cell = newCell(context);
                    // The tag holds the cell's day number, set by bindMonth; only cells that
                    // bindMonth marks clickable take taps.
                    cell.setOnClickListener(v -> onDayTapped((Integer) v.getTag()));
                    week.addView(cell, new LinearLayout.LayoutParams(0, dp(40), 1f));
                }
                monthView.addView(week);
            }
            return monthView;
        }

        private LinearLayout newRow(Context context) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            return row;
        }

        private TextView newCell(Context context) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            return cell;
        }

        private void bindMonth(LinearLayout monthView, Calendar month) {
            ((TextView) monthView.getChildAt(0)).setText(
                    month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月");
            // Works on a clone, so setting the day below leaves the month in the list at day 1.
            Calendar day = (Calendar) month.clone();
            // Cells before the first day of the month stay empty.
            int offset = day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
            int daysInMonth = day.getActualMaximum(Calendar.DAY_OF_MONTH);
            for (int row = 0; row < 6; row++) {
                LinearLayout week = (LinearLayout) monthView.getChildAt(2 + row);
                for (int column = 0; column < 7; column++) {
                    TextView cell = (TextView) week.getChildAt(column);
                    // A month starting on Wednesday has offset 3: row 0, column 3 gives 0 + 3 - 3
                    // + 1 = day 1, while columns 0 to 2 come out below 1 and stay blank.
                    int dayOfMonth = row * 7 + column - offset + 1;
                    if (dayOfMonth < 1 || dayOfMonth > daysInMonth) {
                        cell.setText("");
                        cell.setBackgroundColor(Color.TRANSPARENT);
                        // Blank cells are cleared and made unclickable, because a recycled cell
                        // may still carry a day.
                        cell.setClickable(false);
                        continue;
                    }
                    day.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    int key = dayKey(day);
                    boolean selectable = isSelectable(key, day.get(Calendar.DAY_OF_WEEK));
                    boolean selected = key == startDay || key == endDay;
                    // A day counts as in range only strictly between the two ends and only once a
                    // range is complete; in SINGLE mode endDay is 0, so no day is in range.
                    boolean inRange = endDay != 0 && key > startDay && key < endDay;
                    cell.setText(String.valueOf(dayOfMonth));
                    cell.setTag(key);
                    cell.setClickable(selectable);
                    // The selected look is checked first, so it wins over the in-range and
                    // disabled looks.
                    if (selected) {
                        cell.setBackgroundColor(COLOR_SELECTED);
                        cell.setTextColor(Color.WHITE);
                    } else {
                        cell.setBackgroundColor(inRange ? COLOR_IN_RANGE : Color.TRANSPARENT);
                        cell.setTextColor(selectable ? COLOR_TEXT : COLOR_DISABLED);
                    }
                }
            }
        }
    }
}
