/*
 * Shows a date picker dialog with year, month and day wheels and, optionally, hour and minute
 * wheels, and reports the chosen moment as a Date. Each wheel's listener writes its selection into
 * a string field, and the month and year listeners also rebuild the shared days list so the day
 * wheel matches the month's length. On confirm, those strings are joined and parsed with a
 * matching pattern. When checkCurrentTime is set, a moment earlier than now is refused with a
 * toast. Otherwise the result goes to the listener and the dialog closes. The setters must run
 * before the first show(), because onCreate reads them once.
 */
package com.selvonia.drama.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.ui.widget.WheelView;
import com.selvonia.drama.utils.date.DateUtils;
import com.selvonia.drama.utils.LogUtils;
import com.selvonia.drama.utils.ScreenUtils;
import com.selvonia.drama.utils.StringUtils2;
import com.selvonia.drama.utils.ToastUtils;
import com.selvonia.drama.utils.calendar.CalendarUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 选择日期的dialog
 */
public class PickDateDialog extends AlertDialog implements
		OnClickListener {

	/**
	 * Each list holds values as strings in ascending order, so a wheel index is the value minus
	 * the list's first value: year minus 1950, month minus 1, day minus 1.
	 */
	private List<String> years = new ArrayList<>();
	private List<String> months = new ArrayList<>();
	private List<String> days = new ArrayList<>();

	private List<String> hours = new ArrayList<>();
	private List<String> minutes = new ArrayList<>();

	/**
	 * Kept as a field because the year and month listeners swap its items and reset its selection.
	 */
	WheelView dayWheel;

	private SimpleDateFormat dateFormat;
	/**
	 * These strings are the parse input on confirm. Hour and minute start at "0", so with showTime
	 * set and those wheels never moved, the time is 00:00.
	 */
	private String yearText, monthText, dayText, hourText = "0", minuteText = "0";
	private String title;

	private boolean showTime = false;
	/**
	 * When true, confirm refuses any moment before now. Without time, the parsed moment is
	 * midnight, so today's date is refused once midnight has passed.
	 */
	private boolean checkCurrentTime = true;

	private PickDateDialog.OnDatePickedListener dateListener;

	private int maxDay;
	private int year, month, day;

	/**
	 * Starts at today's date, with the day list sized for the current month.
	 */
	public PickDateDialog(Context context) {
		super(context, R.style.share_dialog);

		year = Integer.parseInt(DateUtils.getCurrentYear());
		month = Integer.parseInt(DateUtils.getCurrentMonth());
		day = Integer.parseInt(DateUtils.getCurrentDay());

		maxDay = CalendarUtils.getDaysOfMonth(CalendarUtils.isLeapYear(year), month);

		yearText = String.valueOf(year);
		monthText = String.valueOf(month);
		dayText = String.valueOf(day);

		fillItems(maxDay);
	}

	private void fillItems(int maxDay) {
		for (int i = 1950; i <= 2030; i++) {
			years.add(i + "");
		}

		for (int i = 1; i <= 12; i++) {
			months.add(i + "");
		}

		for (int i = 1; i <= maxDay; i++) {
			days.add(i + "");
		}

		for (int i = 0; i < 60; i++) {
			minutes.add(i + "");
		}

		for (int i = 0; i < 24; i++) {
			hours.add(i + "");
		}
	}

	public void setDateListener(PickDateDialog.OnDatePickedListener dateListener) {
		this.dateListener = dateListener;
	}

	/**
	 * Shows the given dialog, then widens its window to the screen width and anchors it to the
	 * bottom.
	 */
	public void showAtBottom(PickDateDialog dialog) {
		dialog.show();
		dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = ScreenUtils.getScreenWidth(getContext());
		lp.gravity = Gravity.BOTTOM;
		dialog.getWindow().setAttributes(lp);
	}

	public void setDialogTitle(String title) {
		this.title = title;
	}

	/**
	 * Sets the initial wheel positions used in onCreate, so call it before the first
	 * show(). It also sets yearText, monthText and dayText and sizes the day list for that month.
	 */
	public void setDate(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);

		year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so adding 1 gives the 1..12 values the month list and
		// CalendarUtils use.
		month = calendar.get(Calendar.MONTH) + 1;
		day = calendar.get(Calendar.DAY_OF_MONTH);
		yearText = String.valueOf(year);
		monthText = String.valueOf(month);
		dayText = String.valueOf(day);
		maxDay = CalendarUtils.getDaysOfMonth(CalendarUtils.isLeapYear(year), month);
		days.clear();
		for (int i = 1; i <= maxDay; i++) {
			days.add(i + "");
		}
		LogUtils.log("year=" + year + "month=" + month + "day=" + day);
	}

	public void setShowTime(boolean showTime) {
		this.showTime = showTime;
	}

	public void setCheckCurrentTime(boolean checkCurrentTime) {
		this.checkCurrentTime = checkCurrentTime;
	}

	public interface OnDatePickedListener {
		void onDatePicked(Date date);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Cancel only dismisses; the listener is not called.
			case R.id.tv_dialog_cancle:
				dismiss();
				break;
			case R.id.tv_dialog_determine:

				try {
					StringBuilder dateFormatString = new StringBuilder();
					StringBuilder dateTimeString = new StringBuilder();
					dateFormatString.append("yyyy-");
					dateFormatString.append("MM-");
					dateFormatString.append("dd");
					dateTimeString.append(yearText + "-");
					dateTimeString.append(monthText + "-");
					dateTimeString.append(dayText);
					if (showTime) {
						dateFormatString.append("-HH");
						dateFormatString.append("-mm");
						dateTimeString.append("-" + hourText);
						dateTimeString.append("-" + minuteText);
					}
					// The pattern is built each time because its length depends on showTime. For
					// example, 2024, 3, 5 with time 9:7 becomes "2024-3-5-9-7" under
					// "yyyy-MM-dd-HH-mm".
					dateFormat = new SimpleDateFormat(dateFormatString.toString());
					Date finalDate = dateFormat.parse(dateTimeString.toString());
					// A refused moment leaves the dialog open so the user can pick again.
					if (checkCurrentTime && finalDate.getTime() < System.currentTimeMillis()) {
						ToastUtils.showToast(getContext(), R.string.app_pick_date_da_current_time);
					} else {
						if (dateListener != null)
							dateListener.onDatePicked(finalDate);
						dismiss();
					}
				} catch (ParseException e) {
					// A parse failure is only logged, and the dialog stays open.
					LogUtils.log("时间转换出错" + e.getMessage());
				} finally {
					dateFormat = null;
				}

				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_pick_data);
		// Back-press and outside taps do not close the dialog, so only the two buttons can.
		setCancelable(false);

		TextView cancle = (TextView) findViewById(R.id.tv_dialog_cancle); // 取消按钮
		TextView dialogTitle = (TextView) findViewById(R.id.tv_dialog_title);// 标题
		TextView determine = (TextView) findViewById(R.id.tv_dialog_determine); // 确定按钮
		WheelView leftWheel = (WheelView) findViewById(R.id.np_dialog_left);
		WheelView middleWheel = (WheelView) findViewById(R.id.np_dialog_middle);
		dayWheel = (WheelView) findViewById(R.id.np_dialog_right);
		WheelView hourWheel = (WheelView) findViewById(R.id.np_dialog_hh);
		WheelView minuteWheel = (WheelView) findViewById(R.id.np_dialog_mm);

		leftWheel.setItems(years);
		// Initial positions are derived from the values. Year 2020 gives index 70, so the year
		// must lie in 1950..2030 to match a list entry.
		leftWheel.setSeletion(year - 1950);
		middleWheel.setItems(months);
		middleWheel.setSeletion(month - 1);
		dayWheel.setItems(days);
		dayWheel.setSeletion(day - 1);

		// The time wheels are filled and shown only in this mode, so setShowTime must come before
		// the first show().
		if (showTime) {
			hourWheel.setItems(hours);
			minuteWheel.setItems(minutes);
			hourWheel.setVisibility(View.VISIBLE);
			minuteWheel.setVisibility(View.VISIBLE);
			hourWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
				@Override
				public void onSelected(int seletion, String item) {
					super.onSelected(seletion, item);
					hourText = item;
				}
			});
			minuteWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
				@Override
				public void onSelected(int seletion, String item) {
					super.onSelected(seletion, item);
					minuteText = item;
				}
			});
		}

		leftWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
			@Override
			public void onSelected(int seletion, String item) {
				super.onSelected(seletion, item);
				yearText = item;
				// The day count is recomputed for the new year with the current month. The list is
				// rebuilt only when the count changes. For example, if it drops to 28 while
				// dayText is 29, days becomes 1..28, dayText becomes "28" and index 27 is
				// selected.
				maxDay = CalendarUtils.getDaysOfMonth(CalendarUtils.isLeapYear(Integer.valueOf(yearText)), Integer.valueOf(monthText));
				if (days.size() != maxDay) {
					days.clear();
					for (int i = 1; i <= maxDay; i++) {
						days.add(i + "");
					}
					dayWheel.setItems(days);
					if (Integer.valueOf(dayText) > maxDay) {
						dayText = maxDay + "";
					}
					dayWheel.setSeletion(Integer.valueOf(dayText) - 1);
				}
			}
		});
		middleWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
			@Override
			public void onSelected(int seletion, String item) {
				super.onSelected(seletion, item);
				monthText = item;
				// 月份变化后重新计算当月天数
				maxDay = CalendarUtils.getDaysOfMonth(CalendarUtils.isLeapYear(Integer.valueOf(yearText)), Integer.valueOf(monthText));
				// The list is always rebuilt here. If the new month has 30 days while dayText is
				// "31", the else branch selects index 29 and sets dayText to "30".
				days.clear();
				for (int i = 1; i <= maxDay; i++) {
					days.add(i + "");
				}

				dayWheel.setItems(days);

				if (days.size() >= Integer.valueOf(dayText)) {
					int currentDay = Integer.valueOf(dayText);
					dayText = currentDay + "";
					dayWheel.setSeletion(currentDay - 1);
				} else {
					dayWheel.setSeletion(days.size() - 1);
					int lastDay = days.size();
					dayText = lastDay + "";
				}
			}
		});
		dayWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
			@Override
			public void onSelected(int seletion, String item) {
				super.onSelected(seletion, item);
				dayText = item;
			}
		});

		// With no title set, the layout's own title text stays.
		if (StringUtils2.isNotEmpty(title)) {
			dialogTitle.setText(title);
		}
		cancle.setOnClickListener(this);
		determine.setOnClickListener(this);
	}

}
