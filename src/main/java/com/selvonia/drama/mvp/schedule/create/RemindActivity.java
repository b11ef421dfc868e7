/*
 * Lets the user pick reminder lead times for an event. The start time arrives as the "startTime"
 * string extra in epoch milliseconds. The choice is shared through the static
 * CreateCalendarActivity.remindList array of codes 0 to 6: 0 is no reminder, 1 is at start, 2 is
 * five minutes, 3 is thirty minutes, 4 is one hour, 5 is one day and 6 is one week before. On
 * open, restoreReminderChecks greys out options that no longer fit before the start time and
 * re-checks the stored codes. Change listeners keep "no reminder" exclusive of the other boxes,
 * and save runs saveReminders, which rebuilds the shared array and closes the screen only when
 * every checked option still fits.
 */
package com.selvonia.drama.mvp.schedule.create;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.utils.StringUtils2;
import com.selvonia.drama.utils.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;

public class RemindActivity extends BaseActivity {

    private CheckBox cbNoRemind;
    private CheckBox cbAtTime;
    private CheckBox cbFiveMinutes;
    private CheckBox cbThirtyMinutes;
    private CheckBox cbOneHour;
    private CheckBox cbOneDay;
    private CheckBox cbOneWeek;
    /**
     * Event start in epoch milliseconds as a decimal string. Both restore and save parse it with
     * Long.parseLong, which throws NumberFormatException on non-numeric text.
     */
    private String startTime;

    /**
     * Clears "no reminder" once the given reminder box is checked. Unchecking a reminder box
     * leaves "no reminder" alone, so unchecking every box can leave none checked.
     */
    private void uncheckNoRemind(CheckBox checkBox) {
        if (checkBox.isChecked() && cbNoRemind.isChecked()) {
            cbNoRemind.setChecked(false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_remind;
    }

    @Override
    public void initView() {
        // The start time is required, and an empty or missing extra closes the screen.
        startTime = getIntent().getStringExtra("startTime");
        if (!StringUtils2.isNotEmpty(startTime)) {
            finish();
        }
        findViews();
        setTitle2(R.string.app_remind);
        getRightText().setVisibility(View.VISIBLE);
        getRightText().setText(R.string.app_save);
        getRightText().setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        // Boxes follow layout order and map to codes 0 through 6 of remindList: cb_one is "no
        // reminder" and cb_seven is one week before.
        cbNoRemind = (CheckBox) findViewById(R.id.cb_one);
        cbAtTime = (CheckBox) findViewById(R.id.cb_two);
        cbFiveMinutes = (CheckBox) findViewById(R.id.cb_three);
        cbThirtyMinutes = (CheckBox) findViewById(R.id.cb_four);
        cbOneHour = (CheckBox) findViewById(R.id.cb_five);
        cbOneDay = (CheckBox) findViewById(R.id.cb_six);
        cbOneWeek = (CheckBox) findViewById(R.id.cb_seven);
        setRightClickListener();
        // Runs after the box fields are assigned, because restoring reads and greys those boxes.
        restoreReminderChecks();
    }

    /**
     * First disables every reminder whose lead time is longer than the time left before the start.
     * Then it checks the boxes for stored codes that still fit. An event already in the past gets
     * only "no reminder".
     */
    private void restoreReminderChecks() {
        long stime = Long.parseLong(startTime);
        Log.i("nie", "stime= " + stime);
        long endTime = System.currentTimeMillis();
        Log.i("nie", "endTime= " + endTime);
        long newTime = stime - endTime;
        Log.i("nie", "newTime= " + newTime);
        // The start time has already passed, so "no reminder" is forced on. All six lead-time
        // boxes become unclickable, grey and lose their compound drawables.
        if (newTime < 0) {
            cbNoRemind.setChecked(true);
            cbAtTime.setClickable(false);
            cbAtTime.setTextColor(getResources().getColor(R.color.grey));
            cbAtTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            cbFiveMinutes.setClickable(false);
            cbFiveMinutes.setTextColor(getResources().getColor(R.color.grey));
            cbFiveMinutes.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            cbThirtyMinutes.setClickable(false);
            cbThirtyMinutes.setTextColor(getResources().getColor(R.color.grey));
            cbThirtyMinutes.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            cbOneHour.setClickable(false);
            cbOneHour.setTextColor(getResources().getColor(R.color.grey));
            cbOneHour.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            cbOneDay.setClickable(false);
            cbOneDay.setTextColor(getResources().getColor(R.color.grey));
            cbOneDay.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            cbOneWeek.setClickable(false);
            cbOneWeek.setTextColor(getResources().getColor(R.color.grey));
            cbOneWeek.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            // Integer division truncates each unit. For example, 45 minutes left (2,700,000 ms)
            // gives minutes 45, hour 0, day 0 and week 0. That disables one hour, one day and one
            // week, while at start, 5 and 30 minutes stay usable.
            long minutes = newTime / 1000 / 60;
            long hour = newTime / 1000 / 60 / 60;
            long day = newTime / 1000 / 60 / 60 / 24;
            long week = newTime / 1000 / 60 / 60 / 24 / 7;
            // With under one full minute left, even the at-start reminder is disabled; for
            // example, 59,999 ms truncates to minutes 0.
            if (minutes < 1) {
                cbAtTime.setClickable(false);
                cbAtTime.setTextColor(getResources().getColor(R.color.grey));
                cbAtTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            if (minutes < 5) {
                cbFiveMinutes.setClickable(false);
                cbFiveMinutes.setTextColor(getResources().getColor(R.color.grey));
                cbFiveMinutes.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            if (minutes < 30) {
                cbThirtyMinutes.setClickable(false);
                cbThirtyMinutes.setTextColor(getResources().getColor(R.color.grey));
                cbThirtyMinutes.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            if (hour < 1) {
                cbOneHour.setClickable(false);
                cbOneHour.setTextColor(getResources().getColor(R.color.grey));
                cbOneHour.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            if (day < 1) {
                cbOneDay.setClickable(false);
                cbOneDay.setTextColor(getResources().getColor(R.color.grey));
                cbOneDay.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            if (week < 1) {
                cbOneWeek.setClickable(false);
                cbOneWeek.setTextColor(getResources().getColor(R.color.grey));
                cbOneWeek.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            // With no stored codes there is no earlier choice, so the screen defaults to "no
            // reminder".
            if (CreateCalendarActivity.remindList == null || 0 == CreateCalendarActivity.remindList.length()) {
                cbNoRemind.setChecked(true);
                return;
            }
            for (int i = 0; i < CreateCalendarActivity.remindList.length(); i++) {
                try {
                    // A stored code re-checks its box only if the remaining time still allows it,
                    // so a code that no longer fits is silently dropped. Codes outside 0 to 6
                    // match no case and are ignored.
                    switch ((int) CreateCalendarActivity.remindList.get(i)) {
                        case 0://不提醒
                            cbNoRemind.setChecked(true);
                            break;
                        case 1://活动发生时
                            if (minutes >= 1) {
                                cbAtTime.setChecked(true);
                            }
                            break;
                        case 2://5分钟前
                            if (minutes >= 5) {
                                cbFiveMinutes.setChecked(true);
                            }
                            break;
                        case 3://30分钟前
                            if (minutes >= 30) {
                                cbThirtyMinutes.setChecked(true);
                            }
                            break;
                        case 4://1小时前
                            if (hour >= 1) {
                                cbOneHour.setChecked(true);
                            }
                            break;
                        case 5://1天前
                            if (day >= 1) {
                                cbOneDay.setChecked(true);
                            }
                            break;
                        case 6://1周前
                            if (week >= 1) {
                                cbOneWeek.setChecked(true);
                            }
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The title-bar save text, whose click listener is registered in onContentReady.
            case R.id.tv_right:
                // saveReminders replaces remindList with a fresh array before it validates. The
                // earlier array is kept here and put back on failure, so the caller's codes stay
                // as they were.
                JSONArray previous = CreateCalendarActivity.remindList;
                if (saveReminders()) {
                    finish();
                } else {
                    CreateCalendarActivity.remindList = previous;
                }
                break;
        }
    }

    /**
     * Recomputes the remaining time at save instead of reusing the values from opening, so a box
     * that was valid when restored can fail here. Codes are appended in ascending order. The first
     * checked box that no longer fits shows its toast and returns false, and onClick discards the
     * partial array.
     */
    private boolean saveReminders() {
        long stime = Long.parseLong(startTime);
        Log.i("nie", "stime= " + stime);
        long endTime = System.currentTimeMillis();
        Log.i("nie", "endTime= " + endTime);
        long newTime = stime - endTime;
        Log.i("nie", "newTime= " + newTime);
        CreateCalendarActivity.remindList = new JSONArray();
        long minutes = newTime / 1000 / 60;
        long hour = newTime / 1000 / 60 / 60;
        long day = newTime / 1000 / 60 / 60 / 24;
        long week = newTime / 1000 / 60 / 60 / 24 / 7;
        Log.i("nie", "是否提醒= " + minutes + " hour= " + hour + " day= " + day + " week= " + week);
        // When "no reminder" is checked, only code 0 is stored and the other boxes are not read.
        if (cbNoRemind.isChecked()) {
            CreateCalendarActivity.remindList.put(0);
        } else {
            if (cbAtTime.isChecked()) {
                // At least one full minute must remain. Restoring disables this box below one
                // minute.
                if (minutes <= 0) {
                    ToastUtils.show(currentActivity, R.string.app_unable_remind_occur);
                    return false;
                } else {
                    CreateCalendarActivity.remindList.put(1);
                }
            }
            if (cbFiveMinutes.isChecked()) {
                // For example, 4 minutes 59 seconds left truncates to minutes 4, which rejects the
                // five-minute reminder.
                if (minutes < 5) {
                    ToastUtils.show(currentActivity, R.string.app_unable_remind_5);
                    return false;
                } else {
                    CreateCalendarActivity.remindList.put(2);
                }
            }
            if (cbThirtyMinutes.isChecked()) {
                if (minutes < 30) {
                    ToastUtils.show(currentActivity, R.string.app_unable_remind_30);
                    return false;
                } else {
                    CreateCalendarActivity.remindList.put(3);
                }
            }
            if (cbOneHour.isChecked()) {
                if (hour < 1) {
                    ToastUtils.show(currentActivity, R.string.app_unable_remind_1hour);
                    return false;
                } else {
                    CreateCalendarActivity.remindList.put(4);
                }
            }
            if (cbOneDay.isChecked()) {
                if (day < 1) {
                    ToastUtils.show(currentActivity, R.string.app_unable_remind_1day);
                    return false;
                } else {
                    CreateCalendarActivity.remindList.put(5);
                }
            }
            if (cbOneWeek.isChecked()) {
                if (week < 1) {
                    ToastUtils.show(currentActivity, R.string.app_unable_remind_1week);
                    return false;
                } else {
                    CreateCalendarActivity.remindList.put(6);
                }
            }
        }
        return true;
    }

    /**
     * Registers the save click and the checkbox listeners that keep "no reminder" exclusive of the
     * lead-time boxes.
     */
    @Override
    public void onContentReady() {
        getRightText().setOnClickListener(this);
        cbNoRemind.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking "no reminder" clears all six reminder boxes, and unchecking it changes
                // nothing. Each cleared box fires its own listener, but uncheckNoRemind acts only
                // on a checked box, so the clearing does not loop back.
                if (isChecked) {
                    cbAtTime.setChecked(false);
                    cbFiveMinutes.setChecked(false);
                    cbThirtyMinutes.setChecked(false);
                    cbOneHour.setChecked(false);
                    cbOneDay.setChecked(false);
                    cbOneWeek.setChecked(false);
                }
            }
        });
        cbAtTime.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                uncheckNoRemind(cbAtTime);
            }
        });
        cbFiveMinutes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                uncheckNoRemind(cbFiveMinutes);
            }
        });
        cbThirtyMinutes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                uncheckNoRemind(cbThirtyMinutes);
            }
        });
        cbOneHour.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                uncheckNoRemind(cbOneHour);
            }
        });
        cbOneDay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                uncheckNoRemind(cbOneDay);
            }
        });
        cbOneWeek.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                uncheckNoRemind(cbOneWeek);
            }
        });
    }

    @Override
    public void onViewReady() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
