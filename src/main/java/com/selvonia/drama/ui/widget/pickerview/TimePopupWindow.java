/*
 * Builds a popup in code with a confirm label over five NumberPicker wheels for year, month, day,
 * hour and minute, starting at the current time. Turning the year or month wheel, or calling
 * setTime, recomputes how many days the month has and narrows or widens the day wheel to match.
 * Confirm turns the wheel values into a Date with seconds and milliseconds at zero, reports it and
 * closes the popup. showWithDate presets the wheels before showing.
 */
package com.selvonia.drama.ui.widget.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selvonia.drama.R;

import java.util.Calendar;
import java.util.Date;

/**
 * Picks a date and a time on wheels (year, month, day, hour, minute); for an all-day pick the time
 * wheels are hidden. The confirm button hands the date to the listener.
 */
public class TimePopupWindow extends PopupWindow {

    public enum Type {
        ALL
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;
    private final NumberPicker hourPicker;
    private final NumberPicker minutePicker;
    private OnTimeSelectListener listener;

    public TimePopupWindow(Context context, Type type) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        TextView confirm = new TextView(context);
        confirm.setText(R.string.app_determine);
        confirm.setPadding(30, 20, 30, 20);
        root.addView(confirm);
        LinearLayout wheels = new LinearLayout(context);
        root.addView(wheels);
        // Months run from 1 to 12 as the user sees them. The day wheel starts at 31, and
        // updateDays fits it to the month.
        yearPicker = addPicker(context, wheels, 1950, 2100);
        monthPicker = addPicker(context, wheels, 1, 12);
        dayPicker = addPicker(context, wheels, 1, 31);
        hourPicker = addPicker(context, wheels, 0, 23);
        minutePicker = addPicker(context, wheels, 0, 59);
        // One listener serves both year and month, since the length of February depends on the
        // year.
        NumberPicker.OnValueChangeListener monthChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays();
            }
        };
        yearPicker.setOnValueChangedListener(monthChange);
        monthPicker.setOnValueChangedListener(monthChange);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    Calendar calendar = Calendar.getInstance();
                    // The month wheel counts from 1 but Calendar counts from 0, so wheel value 3
                    // becomes 2, which is March.
                    calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, dayPicker.getValue(),
                            hourPicker.getValue(), minutePicker.getValue(), 0);
                    // Calendar.getInstance carries the current milliseconds, and set leaves them
                    // in place. They are cleared so that the same picks always give the same Date.
                    calendar.set(Calendar.MILLISECOND, 0);
                    listener.onTimeSelect(calendar.getTime());
                }
                dismiss();
            }
        });
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setDate(new Date());
    }

    private static NumberPicker addPicker(Context context, LinearLayout parent, int min, int max) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        // Setting day 1 first keeps the current day from rolling over: on the 31st, setting
        // February alone would land in March. February 2024 then gives a maximum of 29, and a day
        // wheel standing at 31 falls to 29.
        calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        dayPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    /** Whether the wheels wrap around from their last value to their first. */
    public void setCyclic(boolean cyclic) {
        yearPicker.setWrapSelectorWheel(cyclic);
        monthPicker.setWrapSelectorWheel(cyclic);
        dayPicker.setWrapSelectorWheel(cyclic);
        hourPicker.setWrapSelectorWheel(cyclic);
        minutePicker.setWrapSelectorWheel(cyclic);
    }

    /** All day: only the date is picked, at 00:00. */
    public void setAllDay(boolean allDay) {
        hourPicker.setVisibility(allDay ? View.GONE : View.VISIBLE);
        minutePicker.setVisibility(allDay ? View.GONE : View.VISIBLE);
        if (allDay) {
            // Zeroed so that confirm yields midnight of the picked day.
            hourPicker.setValue(0);
            minutePicker.setValue(0);
        }
    }

    /** month counts from 0, as Calendar's. */
    public void setTime(int year, int month, int day, int hour, int minute) {
        // Year and month go first, and updateDays is called by hand because setValue fires no
        // change listener. That way the day is set against its own month: coming from February,
        // day 31 of March needs the wheel widened to 31 first.
        yearPicker.setValue(year);
        monthPicker.setValue(month + 1);
        updateDays();
        dayPicker.setValue(day);
        hourPicker.setValue(hour);
        minutePicker.setValue(minute);
    }

    private void setDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        // Splits the date into fields in the default time zone and hands them to setTime, whose
        // month already counts from 0 as Calendar's does.
        calendar.setTime(date);
        setTime(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
    }

    /** Shows the wheels set to date. */
    public void showWithDate(View parent, int gravity, int x, int y, Date date) {
        setDate(date);
        showAtLocation(parent, gravity, x, y);
    }
}
