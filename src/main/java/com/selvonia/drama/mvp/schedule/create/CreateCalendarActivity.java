/*
 * Builds a new calendar schedule entry from a form and asks the presenter to save it. Time
 * pickers, the all-day switch and an optional "day" intent extra set startDate and endDate;
 * isValidDate checks them, and applyPickedDate and updateDateDisplay copy them into the labels and
 * into event. validateInput has to run before saveSchedule, because getRequestParams reads only
 * what it and the date handlers put on event. The reminder comes back through the static
 * remindList, the schedule type through an EventBus event, and the region list from a network
 * request that fills cityPicker. After a successful save the screen broadcasts the start day,
 * posts an EventBus event and finishes.
 */
package com.selvonia.drama.mvp.schedule.create;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.data.local.City;
import com.selvonia.drama.data.local.CityListTwo;
import com.selvonia.drama.data.local.Day;
import com.selvonia.drama.data.local.EventBase;
import com.selvonia.drama.data.local.ScheduleType;
import com.selvonia.drama.data.remote.AllCityData;
import com.selvonia.drama.data.remote.EventEntity;
import com.selvonia.drama.mvp.schedule.create.scheduletype.ScheduleTypeActivity;
import com.selvonia.drama.net.CityListRequest;
import com.selvonia.drama.net.callback.ResponseCallback;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.ui.PickDateDialog;
import com.selvonia.drama.ui.widget.AddContactsLinearLayout;
import com.selvonia.drama.ui.widget.RoundRelativeLayout;
import com.selvonia.drama.ui.widget.pickerview.DateFormats;
import com.selvonia.drama.ui.widget.pickerview.OptionsPickerView;
import com.selvonia.drama.ui.widget.pickerview.TimePopupWindow;
import com.selvonia.drama.app.AppConfig;
import com.selvonia.drama.utils.KeyboardUtils;
import com.selvonia.drama.utils.StringUtils2;
import com.selvonia.drama.utils.ToastUtils;
import com.selvonia.drama.utils.date.DateUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

public class CreateCalendarActivity extends BaseActivity implements UpdatePayPsdContract.DynamicView,
        TimePopupWindow.OnTimeSelectListener, OptionsPickerView.OnOptionsSelectListener {

    /**
     * Selected schedule type. Only onEvent sets it, when the type screen reports back;
     * validateInput rejects the form while it is null, and its color goes to event.
     */
    protected ScheduleType scheduleType;
    public TextView tvStartTime;
    public TextView tvScheduleType;
    public Switch switchAllDay;
    public EditText etEventMemo;
    public TextView tvInputCount;
    public TextView tvEndTime;
    public RoundRelativeLayout rrlOval;
    public EditText etEventName;
    public EditText etAddress;
    public TextView tvRemind;
    public RelativeLayout rlRemind;
    public LinearLayout rlConventionsRegion;
    public TextView tvConventions;
    public AddContactsLinearLayout addContactsLayout;
    /**
     * Holds the values sent to the server. initView creates it, the date handlers and
     * validateInput fill it step by step, and getRequestParams reads it.
     */
    public EventEntity event;
    public TextView tvDelSchedule;
    public TimePopupWindow timePopup;
    public OptionsPickerView cityPicker;
    public CityListTwo cityList;
    public PickDateDialog pickDateDialog;
    /**
     * Marks which end of the range the shared timePopup is picking. onClick sets it before opening
     * the popup, and isValidDate, onTimeSelect and the PickDateDialog listener read it.
     */
    public boolean isStartTimePicking;
    /**
     * Day taken from the "day" extra. When its year, month and day are all nonzero it seeds the
     * initial start date and the date the picker opens on.
     */
    private Day intentDay;
    public Date startDate;
    public Date endDate;

    /**
     * Opens the one shared popup, first passing it the current all-day state. An intent day takes
     * priority over the previously chosen date for this side.
     */
    private void showTimePicker(View v, Date date) {
        timePopup.setAllDay(switchAllDay.isChecked());
        if (intentDay != null) {
            int year = intentDay.getYear();
            // Moved to the zero-based month that setTime takes, so month 3 becomes 2. The zero
            // check on the next line still tests the raw one-based month.
            int month = intentDay.getMonth() - 1;
            int day = intentDay.getDay();
            if (year == 0 || intentDay.getMonth() == 0 || day == 0) {
                timePopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                return;
            }
            // Uses the intent day's date with the current clock hour and minute.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            int intentHour = calendar.get(Calendar.HOUR_OF_DAY);
            int intentMin = calendar.get(Calendar.MINUTE);
            timePopup.setTime(year, month, day, intentHour, intentMin);
            timePopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        } else {
            // Without an intent day the popup reopens on the date last chosen for this side, or on
            // its own default when none has been chosen.
            if (date != null) {
                timePopup.showWithDate(v, Gravity.BOTTOM, 0, 0, date);
                return;
            }
            timePopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Posts a local broadcast with action "update_or_del_data", the day and type "add", so
     * receivers in the same process can refresh that day.
     */
    private void sendUpdateBroadcast(Day day) {
        Intent updateIntent = new Intent();
        updateIntent.setAction("update_or_del_data");
        Bundle bundle = new Bundle();
        bundle.putParcelable("day", day);
        bundle.putString("type", "add");
        updateIntent.putExtras(bundle);
        LocalBroadcastManager.getInstance(currentActivity).sendBroadcast(updateIntent);
    }

    /**
     * Parses the buffer into endDate with the display format for AppConfig.getFormatType(). "0"
     * and "2" each have their own format and any other value uses the default. On ParseException
     * endDate keeps its old value and the caller handles the exception.
     */
    private void parseEndDate(StringBuffer buffer) throws ParseException {
        if (AppConfig.getFormatType().equals("0")) {
            endDate = DateUtils.DISPLAY_FORMAT_TYPE_0.parse(buffer.toString());
        } else if (AppConfig.getFormatType().equals("2")) {
            endDate = DateUtils.DISPLAY_FORMAT_TYPE_2.parse(buffer.toString());
        } else {
            endDate = DateUtils.DISPLAY_FORMAT_DEFAULT.parse(buffer.toString());
        }
    }

    /**
     * Stores a picked date and shows it. The start path sets startDate, its label, the event start
     * time and the event date, which the reminder screen later reads. The end path stores the
     * exact time on event only when not all-day; in all-day mode it hands over to
     * updateDateDisplay, which moves the end to 23:59 and rewrites the label.
     */
    private void applyPickedDate(Date date, boolean isStart) {
        String time = DateUtils.formatDateTime(date);
        if (isStart) {
            startDate = date;
            tvStartTime.setText(DateUtils.formatDisplay(date, switchAllDay.isChecked()));
            event.setStartime(time);
            event.setDate(date);
        } else {
            endDate = date;
            tvEndTime.setText(DateUtils.formatDisplay(date, switchAllDay.isChecked()));
            if (switchAllDay.isChecked()) {
                updateDateDisplay(date, false);
            } else {
                event.setEndtime(time);
            }
        }
    }

    /**
     * Shows start or end again after the all-day switch changes, or after an end pick in all-day
     * mode. The start branch does the same as in applyPickedDate. The end branch rebuilds the end
     * from the first two space-separated tokens of the display text plus "23:59", parses that back
     * into endDate and stores it on event.
     */
    private void updateDateDisplay(Date date, boolean isStart) {
        String time = DateUtils.formatDateTime(date);
        if (isStart) {
            startDate = date;
            tvStartTime.setText(DateUtils.formatDisplay(date, switchAllDay.isChecked()));
            event.setStartime(time);
            event.setDate(date);
        } else {
            String dateAndTime = DateUtils.formatDisplay(date, switchAllDay.isChecked());
            try {
                StringBuffer endTimeBuffer = new StringBuffer();
                // In all-day mode the label keeps only the first two tokens, while the parsed
                // value still gets 23:59. For display text "A B C" the label becomes "A B" and the
                // parse input "A B 23:59".
                if (switchAllDay.isChecked()) {
                    if (StringUtils2.isNotEmpty(dateAndTime)) {
                        String[] split = dateAndTime.split(" ");
                        endTimeBuffer.append(split[0]).append(" ").append(split[1]);
                    }
                    StringBuffer buffer = new StringBuffer();
                    String[] split = dateAndTime.split(" ");
                    buffer.append(split[0]).append(" ").append(split[1]).append(" ").append("23:59");
                    parseEndDate(buffer);
                    event.setEndtime(DateUtils.formatDateTime(endDate));
                } else {
                    if (StringUtils2.isNotEmpty(dateAndTime)) {
                        String[] split = dateAndTime.split(" ");
                        endTimeBuffer.append(split[0]).append(" ").append(split[1]).append(" ").append("23:59");
                    }
                    parseEndDate(endTimeBuffer);

                    event.setEndtime(DateUtils.formatDateTime(endDate));
                }
                // The label is set only after the parse succeeds. If it throws, the label and
                // event both keep their previous values.
                tvEndTime.setText(endTimeBuffer.toString());
            } catch (ParseException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Takes the presenter passed to setPresenter but keeps nothing. The presenter field is
     * assigned in initView instead.
     */
    public void bindPresenter(UpdatePayPsdContract.DynamicPresenter presenter) {

    }

    @Override
    public void showConfirmDialog(String msg) {
        // Confirmation that cannot be dismissed by tapping outside. OK sets flag to "2", so
        // getRequestParams sends flag=2, and submits the same event again. flag stays "2" for any
        // later save from this screen. Cancel only closes the dialog.
        new AlertDialog.Builder(currentActivity)
                .setCancelable(false)
                .setMessage(msg)
                .setPositiveButton(getString(R.string.app_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        flag = "2";
                        presenter.saveSchedule(new ResultSubscriber(presenter, currentActivity));
                    }
                })
                .setNegativeButton(getString(R.string.app_cancle), null)
                .show();
    }

    @Override
    public void onTimeSelect(Date date) {
        // A null or rejected date leaves the popup open so the user can choose again. An accepted
        // date closes it and is applied to the side that isStartTimePicking marks.
        if (date != null && isValidDate(date)) {
            timePopup.dismiss();
            applyPickedDate(date, isStartTimePicking);
        }
    }

    /**
     * Applies the date directly, without the isValidDate checks that popup picks go through.
     */
    public void onDatePicked(boolean isStart, Date date) {
        applyPickedDate(date, isStart);
    }

    /**
     * In all-day mode it compares calendar days only: the start may be today or later, and the end
     * may be on the start's day or later. The time of day is dropped by formatting and reparsing
     * through DateUtils.dateFormat. In timed mode the start must be strictly after now, and the
     * end may equal the start but not come before it. With no start yet, any end passes; a
     * ParseException is logged and the date accepted.
     */
    public boolean isValidDate(Date mDate) {
        if (switchAllDay.isChecked()) {
            try {
                if (isStartTimePicking) {
                    Date date = DateUtils.dateFormat.parse(DateUtils.formatDate(mDate));
                    Date today = DateUtils.dateFormat.parse(DateUtils.formatDate(new Date()));
                    long time = date.getTime() - today.getTime();
                    if (time < 0) {
                        ToastUtils.show(currentActivity, R.string.app_start_end_time);
                        return false;
                    }
                } else {
                    if (startDate == null) {
                        return true;
                    }
                    Date date = DateUtils.dateFormat.parse(DateUtils.formatDate(startDate));
                    Date pickedDay = DateUtils.dateFormat.parse(DateUtils.formatDate(mDate));
                    long time = pickedDay.getTime() - date.getTime();
                    if (time < 0) {
                        ToastUtils.show(currentActivity, R.string.app_end_time_start);
                        return false;
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            if (isStartTimePicking) {
                // A start equal to the current instant gives 0 and is rejected, because the test
                // is <= 0.
                long time = mDate.getTime() - System.currentTimeMillis();
                if (time <= 0) {
                    ToastUtils.show(currentActivity, R.string.app_start_end_time);
                    return false;
                }
            } else {
                if (startDate == null) {
                    return true;
                }
                long time = startDate.getTime();
                long endTime = mDate.getTime() - time;
                if (endTime < 0) {
                    ToastUtils.show(currentActivity, R.string.app_end_time_start);
                    return false;
                }
            }

        }
        return true;
    }

    @Override
    public void onSaveSuccess(String successMsg) {
        ToastUtils.show(currentActivity, successMsg);
        notifyDayChanged();
        setResult(10);
        EventBase base = new EventBase();
        base.setClassName("ScheduleFragment");
        EventBus.getDefault().post(base);
        finish();
    }

    @Override
    public void onSaveError(String errMsg) {
        ToastUtils.show(currentActivity, errMsg);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_calendar;
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        presenter = new UploadPresenterImpl(this);
        // When the extra is missing intentDay stays null, and the defaults then use today.
        if (getIntent().getParcelableExtra("day") != null) {
            intentDay = getIntent().getParcelableExtra("day");
        }
        findViews();
        setTitle2(R.string.app_new_schedule);
        getRightImage().setVisibility(View.VISIBLE);
        getRightImage().setImageResource(R.mipmap.ic_hook);
        etEventName = (EditText) findViewById(R.id.et_event_name);
        etAddress = (EditText) findViewById(R.id.et_address);
        etEventMemo = (EditText) findViewById(R.id.et_event_memo);
        switchAllDay = (Switch) findViewById(R.id.switch_check);
        tvEndTime = (TextView) findViewById(R.id.tv_end_time);
        tvStartTime = (TextView) findViewById(R.id.tv_start_time);
        tvInputCount = (TextView) findViewById(R.id.tv_input_count);
        tvRemind = (TextView) findViewById(R.id.tv_remind);
        tvConventions = (TextView) findViewById(R.id.tv_conventions);
        tvDelSchedule = (TextView) findViewById(R.id.tv_del_schedule);
        tvScheduleType = (TextView) findViewById(R.id.tv_schedule_type);
        addContactsLayout = (AddContactsLinearLayout) findViewById(R.id.in_add_contacts);
        rlConventionsRegion = (LinearLayout) findViewById(R.id.rl_conventions_region);
        rrlOval = (RoundRelativeLayout) findViewById(R.id.rrl_oval);
        rlRemind = (RelativeLayout) findViewById(R.id.rl_remind);
        event = new EventEntity();
        addContactsLayout.init();
        // One popup serves both start and end; isStartTimePicking tells them apart.
        timePopup = new TimePopupWindow(currentActivity, TimePopupWindow.Type.ALL);
        timePopup.setCyclic(false);
        cityPicker = new OptionsPickerView(currentActivity);
        rrlOval.setRectAdius(500);
        setRightClickListener();
        // Asynchronous: cityPicker receives its options only when the response arrives.
        loadCities();
        initDefaultDates();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode,data);
        addContactsLayout.onActivityResult(requestCode, resultCode, data,currentActivity);
    }

    @Override
    public void onBackPressed() {
        if (timePopup != null && timePopup.isShowing()) {
            this.timePopup.dismiss();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (!timePopup.isShowing()) {
            switch (v.getId()) {
                case R.id.iv_right:
                    // Saves only once validateInput has filled event.
                    if (validateInput()) {
                        presenter.saveSchedule(new ResultSubscriber(presenter, currentActivity));
                    }
                    break;
                case R.id.tv_schedule_type:
                    ScheduleTypeActivity.launch(currentActivity, scheduleType);
                    break;
                case R.id.tv_start_time:
                    if (timePopup != null) {
                        isStartTimePicking = true;
                        KeyboardUtils.hideKeyboard(v);
                        showTimePicker(v, startDate);
                    }
                    break;
                case R.id.tv_end_time:
                    if (timePopup != null) {
                        isStartTimePicking = false;
                        KeyboardUtils.hideKeyboard(v);
                        showTimePicker(v, endDate);
                    }
                    break;
                case R.id.rl_remind:
                    if (StringUtils2.isNotEmpty(tvStartTime.getText().toString())) {
                        Intent intent = new Intent(this, RemindActivity.class);
                        // Passes the event date's milliseconds as a string. That date is set by a
                        // start pick, while the guard here checks only that the start label is
                        // non-empty.
                        intent.putExtra("startTime", event.getDate().getTime() + "");
                        startIntent(intent);
                    } else {
                        ToastUtils.show(currentActivity, R.string.app_please_select_time);
                    }
                    break;
                case R.id.rl_conventions_region:
                    KeyboardUtils.hideKeyboard(v);
                    // If the city list has not loaded or is empty, the tap starts another load
                    // instead of opening the picker, and the user has to tap again after it
                    // arrives.
                    if (cityPicker != null && cityList != null && cityList.getOptions1Items() != null
                            && cityList.getOptions1Items().size() != 0) {
                        cityPicker.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                    } else {
                        loadCities();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static remindList so the next instance of this screen starts without a
        // reminder, then unregisters from EventBus.
        remindList = null;
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBase eventBase) {
        if ("CreateCalendarActivity".equals(eventBase.getClassName())) {
            scheduleType = (ScheduleType) eventBase.getObject();
            tvScheduleType.setText(scheduleType.getTitle());
            tvScheduleType.setHint("");
            rrlOval.setBackgroundColor(Color.parseColor(scheduleType.getColor()));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (remindList == null || remindList.length() == 0) {
            tvRemind.setText(R.string.app_no_remind);
        } else {
            String remindText = getRemindText();
            if (remindList.length() > 1) {
                tvRemind.setText(remindText + getString(R.string.app_wait_s));
            } else {
                tvRemind.setText(remindText);
            }
        }
    }

    @Override
    public void onContentReady() {
        switchAllDay.setChecked(false);
        tvDelSchedule.setOnClickListener(this);
        tvScheduleType.setOnClickListener(this);
        getRightImage().setOnClickListener(this);
        tvStartTime.setOnClickListener(this);
        rlRemind.setOnClickListener(this);
        tvEndTime.setOnClickListener(this);
        timePopup.setOnTimeSelectListener(this);
        rlConventionsRegion.setOnClickListener(this);
        cityPicker.setOnOptionsSelectListener(this);
        etEventMemo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the memo length in characters.
                tvInputCount.setText(s.toString().length() + "");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        switchAllDay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Toggling all-day formats the start label again and moves the end to 23:59 of its
                // day.
                updateDateDisplay(startDate, true);
                updateDateDisplay(endDate, false);
            }
        });
    }


    @Override
    public void onViewReady() {
        pickDateDialog = new PickDateDialog(currentActivity);
        pickDateDialog.setDateListener(new PickDateDialog.OnDatePickedListener() {
            @Override
            public void onDatePicked(Date date) {
                if(isStartTimePicking) {
                    startDate = date;
                }else{
                    endDate = date;
                }
            }
        });
    }

    /**
     * Turns startDate into a Day with a one-based month (Calendar.MONTH 0 becomes 1) for the
     * update broadcast.
     */
    public void notifyDayChanged() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startDate);
        Day day = new Day();
        day.setDay(calendar.get(Calendar.DAY_OF_MONTH));
        day.setMonth(calendar.get(Calendar.MONTH) + 1);
        day.setYear(calendar.get(Calendar.YEAR));
        sendUpdateBroadcast(day);
    }

    /**
     * Checks run in a fixed order and the first failure shows its toast: name non-empty, name
     * passes isValidText, type chosen, start label, end label, region label. Title and color are
     * already on event before later checks fail. An invalid address still lets the remaining
     * fields be filled but makes the result false.
     */
    public boolean validateInput() {
        boolean bool = true;
        String yourEventName = etEventName.getText().toString();
        String startTime = tvStartTime.getText().toString();
        String endTime = tvEndTime.getText().toString();
        String yourLocation = tvConventions.getText().toString();
        tvRemind.getText().toString();
        if (StringUtils2.isNotEmpty(yourEventName)) {
            if (StringUtils2.isValidText(yourEventName, 0, yourEventName.length(), true)) {
                event.setTitle(yourEventName);
                if (scheduleType != null) {
                    event.setColor(scheduleType.getColor());
                    if (StringUtils2.isNotEmpty(startTime)) {
                        if (StringUtils2.isNotEmpty(endTime)) {
                            if (StringUtils2.isNotEmpty(yourLocation)) {
                                event.setYaddress(yourLocation);
                                // allday is sent as 0 or 1.
                                event.setAllday(0);
                                if (switchAllDay.isChecked()) {
                                    event.setAllday(1);
                                }

                                String yourAddress = etAddress.getText().toString();
                                // An empty address is accepted; a non-empty one must pass
                                // isValidText.
                                if (!StringUtils2.isNotEmpty(yourAddress)
                                        || StringUtils2.isValidText(yourAddress, 0, yourAddress.length(), true)) {
                                    event.setAddress(yourAddress);
                                } else {
                                    ToastUtils.show(currentActivity, R.string.app_post_error);
                                    bool = false;
                                }
                                event.setRemark(etEventMemo.getText().toString());
                                String contactsValue = addContactsLayout.getContactsValue();
                                if (StringUtils2.isNotEmpty(contactsValue)) {
                                    event.setScontact(contactsValue);
                                }

                                // With no reminder chosen, remindList becomes [0], which
                                // getRemindText maps to "no remind". Because the field is static,
                                // that value also drives the label in onResume.
                                if (remindList != null && remindList.length() != 0) {
                                    event.setRemind(remindList.toString());
                                } else {
                                    remindList = new JSONArray();
                                    remindList.put(0);
                                    event.setRemind(remindList.toString());
                                }
                            } else {
                                ToastUtils.show(currentActivity, R.string.app_select_convention);
                                bool = false;
                            }
                        } else {
                            ToastUtils.show(currentActivity, R.string.app_please_select_end_time);
                            bool = false;
                        }
                    } else {
                        ToastUtils.show(currentActivity, R.string.app_please_select_time);
                        bool = false;
                    }
                } else {
                    bool = false;
                    ToastUtils.show(currentActivity, R.string.app_schedule_type_pick_hint);
                }
            } else {
                bool = false;
                ToastUtils.show(currentActivity, R.string.app_please_enter_event_name_error);
            }
        } else {
            bool = false;
            ToastUtils.show(currentActivity, R.string.app_please_enter_event_name);
        }
        return bool;
    }

    @Override
    public void setPresenter(Object presenter) {
        bindPresenter((UpdatePayPsdContract.DynamicPresenter) presenter);
    }

    /**
     * Static and shared with the reminder screen. Its first element is the reminder code read by
     * getRemindText and onResume.
     */
    public static JSONArray remindList;
    private UploadPresenterImpl presenter;
    /**
     * Sent as "flag": "1" by default, "2" after the user confirms in showConfirmDialog.
     */
    private String flag ="1";

    /**
     * Maps the first element of remindList to a label: codes 0 to 6 have labels, for example 3
     * gives the 10-minute reminder. Any other code gives "". The element must be an Integer for
     * the cast; a JSONException is logged and "" returned.
     */
    public String getRemindText() {
        String mRemindType = "";
        try {
            int mRemindId = (Integer) remindList.get(0);
            switch (mRemindId) {
                case 0:
                    mRemindType = getString(R.string.app_no_remind);
                    break;
                case 1:
                    mRemindType = getString(R.string.app_reminded_occurs);
                    break;
                case 2:
                    mRemindType = getString(R.string.app_5_minutes_reminder);
                    break;
                case 3:
                    mRemindType = getString(R.string.app_10_minutes_reminder);
                    break;
                case 4:
                    mRemindType = getString(R.string.app_1_hour_advance_remind);
                    break;
                case 5:
                    mRemindType = getString(R.string.app_1_day_advance_remind);

                    break;
                case 6:
                    mRemindType = getString(R.string.app_1_week_advance_remind);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mRemindType;
    }

    /**
     * Fetches the region list. When the response code is 0 it builds CityListTwo: each parent adds
     * its name to options1 and its non-empty child values to options2 at the same index, then
     * setupCityOptions runs. A non-zero code is ignored, and request errors show a toast.
     */
    public void loadCities() {
        new CityListRequest(
                new ResultSubscriber<>(new ResponseCallback() {
                    @Override
                    public void onSuccess(String tag, Object object) {
                        onCityListLoaded(tag, (AllCityData) object);
                    }

                    @Override
                    public void onError(String tag, String msg) {
                        ToastUtils.show(currentActivity, msg);
                    }

                    public void onCityListLoaded(String tag, AllCityData data) {
                        if (data.getCode() == 0) {
                            cityList = new CityListTwo();
                            List<City> parents = data.getList();
                            for (int r = 0; r < parents.size(); r++) {
                                City cityBean = parents.get(r);
                                List<City> list = cityBean.getChild();
                                ArrayList<String> childs = new ArrayList<>();
                                for (int l = 0; l < list.size(); l++) {
                                    City city = list.get(l);
                                    if (city != null && StringUtils2.isNotEmpty(city.getValue())) {

                                        childs.add(city.getValue());
                                    }
                                }
                                // Parents without usable children are skipped entirely, so
                                // options1 and options2 stay parallel by index.
                                if (childs != null && childs.size() != 0) {
                                    cityList.getOptions2Items().add(childs);
                                    cityList.getOptions1Items().add(cityBean.getValue());
                                }
                            }
                            setupCityOptions();
                        }
                    }
                }, currentActivity))
                .perform();
    }

    /**
     * Overwrites the first parent and its child list with the "nationwide" label, installs both
     * lists in the picker and preselects 0,0.
     */
    public void setupCityOptions() {
        if (cityPicker != null && cityList != null) {
            cityList.getOptions1Items().set(0, getString(R.string.app_nationwide));
            ArrayList<String> mNationWide = new ArrayList<>();
            mNationWide.add(0, getString(R.string.app_nationwide));
            cityList.getOptions2Items().set(0, mNationWide);
            cityPicker.setPicker(cityList.getOptions1Items(), cityList.getOptions2Items(), true);
            cityPicker.setSelectOptions(0, 0);
        }
    }

    @Override
    public void onOptionsSelect(int options1, int option2, int options3) {
        if (cityList != null) {
            String tx;
            String province = cityList.getOptions1Items().get(options1);
            tx = province + cityList.getOptions2Items().get(options1).get(option2);
            if (province.equals(getString(R.string.app_nationwide))) {
                tx = province;
            }
            tvConventions.setText(tx);
        }
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<>();
        params.put("title", event.getTitle());
        params.put("allday", event.getAllday() + "");
        params.put("startime", event.getStartime());
        params.put("endtime", event.getEndtime());
        params.put("remind", event.getRemind());
        if (StringUtils2.isNotEmpty(event.getScontact())) {
            params.put("scontact", event.getScontact());
        }
        params.put("yaddress", event.getYaddress());
        params.put("address", event.getAddress());
        params.put("remark", event.getRemark());
        params.put("color", event.getColor());
        params.put("flag", flag);
        return params;
    }

    /**
     * With a valid intent day, the start becomes that day at the current hour and minute and is
     * applied to its label and event; the end is set to 23:59 of that day with no label. Without
     * an intent day, the start is 00:00 today and the end 23:59 today, and neither label nor event
     * is set, so validateInput still needs both picked. An intent day with a zero part sets
     * nothing.
     */
    private void initDefaultDates() {
        try {
            if (intentDay!=null){
                int year = intentDay.getYear();
                int month = intentDay.getMonth();
                int day = intentDay.getDay();
                if (year == 0 || month == 0 || day == 0) {
                }else {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(System.currentTimeMillis());
                    int hour = calendar.get(Calendar.HOUR_OF_DAY);
                    int min = calendar.get(Calendar.MINUTE);
                    StringBuffer buffer = new StringBuffer();
                    // Month 3, day 7 at 9:05 builds "<year>-3-7 9:05" with no zero padding.
                    buffer.append(year).append("-").append(month).append("-").append(day).append(" ").append(hour).append(":").append(min);
                    startDate = DateFormats.DATE_TIME.parse(buffer.toString());
                    applyPickedDate(startDate,true);
                    StringBuffer endTimeBuffer = new StringBuffer();
                    endTimeBuffer.append(year).append("-").append(month).append("-").append(day).append(" ").append("23").append(":").append("59");

                    endDate = DateFormats.DATE_TIME.parse(endTimeBuffer.toString());
                }
            }else{
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                int year = calendar.get(Calendar.YEAR);
                // Calendar months start at zero, so one is added to match the one-based month that
                // intentDay carries.
                int month = calendar.get(Calendar.MONTH)+1;
                int day = calendar.get(Calendar.DAY_OF_MONTH);

                StringBuffer buffer = new StringBuffer();
                buffer.append(year).append("-").append(month).append("-").append(day).append(" ").append("00").append(":").append("00");
                startDate = DateFormats.DATE_TIME.parse(buffer.toString());
                StringBuffer endTimeBuffer = new StringBuffer();
                endTimeBuffer.append(year).append("-").append(month).append("-").append(day).append(" ").append("23").append(":").append("59");
                endDate = DateFormats.DATE_TIME.parse(endTimeBuffer.toString());
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

}
