/*
 * Monthly calendar of the current user's schedules. viewYmd holds the month being viewed.
 * refreshData asks the presenter for that month and tags the request "year-month", and
 * showSchedules keeps only the answer whose tag still matches viewYmd. Picking a day stores it in
 * selected and loadSchedules fetches that day's list. Extras "pageType" and "day" set the mode and
 * the first highlighted day. A local "update_or_del_data" broadcast either re-highlights a day or
 * reloads both the day and the month.
 */
package com.selvonia.drama.mvp.schedule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.data.local.CalendarDataFilterManager;
import com.selvonia.drama.data.local.Day;
import com.selvonia.drama.data.local.Schedule;
import com.selvonia.drama.data.remote.ScheduleData;
import com.selvonia.drama.mvp.model.UserManager;
import com.selvonia.drama.mvp.schedule.create.CreateCalendarActivity;
import com.selvonia.drama.net.subscriber.ResponseCallback;
import com.selvonia.drama.net.subscriber.ResultSubscriber;
import com.selvonia.drama.ui.widget.CalendarAllView;
import com.selvonia.drama.utils.ToastUtils;
import com.selvonia.drama.utils.date.DateUtils;
import com.selvonia.drama.utils.calendar.CalendarUtils;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ScheduleManagerActivity extends BaseActivity implements View.OnClickListener, ScheduleContract.ScheduleView, CalendarAllView.OnCalendarAllViewListener {
    private SchedulePresenter presenter;
    private CalendarAllView calendardailyview;
    /**
     * Day last picked in the calendar, read by getDate and sent to CreateCalendarActivity; it
     * stays null until onDaySelected runs.
     */
    private Day selected;
    /**
     * Day to highlight, taken from the "day" extra or from an add/update broadcast; selectDay does
     * nothing while it is null.
     */
    private Day init;
    /**
     * Filled from today's "yyyy-MM-dd" text; index 0 is used as the year and index 1 as the month.
     */
    private int[] todayYmd;
    private boolean fill_slot_max = false;

    // The presenter is created in initView(), so nothing is stored here.
    public void attachPresenter(ScheduleContract.Presenter presenter) {
    }

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((ScheduleContract.Presenter) presenter);
    }

    /**
     * Month whose data is requested; refreshData, getRequestParams and showSchedules all read it,
     * so it must be set before each refreshData.
     */
    private Day viewYmd = new Day();

    @Override
    public void initView() {
        presenter = new SchedulePresenter(this);
        findViews();
        setTitle2(R.string.app_schedule_manager);
        Bundle b = getIntent().getExtras();
        // Used when there are no extras or no "pageType" key.
        String pageType = "page_normal";
        if (b != null) {
            if (b.containsKey("pageType")) {
                pageType = b.getString("pageType", pageType);
            }
            if (b.containsKey("day")) {
                // "day" is read as a Serializable here, while the broadcast receiver reads "day"
                // as a Parcelable.
                Day day = (Day) b.getSerializable("day");
                init = day;
            }
        }
        calendardailyview = (CalendarAllView) findViewById(R.id.calendarallview);
        calendardailyview.setCalendarMode(1);
        calendardailyview.setOnCalendarAllViewListener(this);
        calendardailyview.setPageType(pageType);

        String dateNow = new SimpleDateFormat("yyyy-MM-dd")
                .format(System.currentTimeMillis());
        todayYmd = DateUtils.splitDate(dateNow);

        // Any page type other than "page_limit" shows the create-schedule button; "page_limit"
        // hides it and switches the calendar to limit mode.
        if (!pageType.equals("page_limit")) {
            getRightImage().setImageResource(R.mipmap.ic_new_schedule);
            getRightImage().setVisibility(View.VISIBLE);
            getRightImage().setOnClickListener(this);
        } else {
            calendardailyview.setLimitMode();
        }
        if (init != null) {
            selectDay();
            // viewYmd takes the year and month that monthRange returns for init's month, and a
            // single request is made for it.
            int[] yearMouth = CalendarUtils.monthRange(init.getYear(), init.getMonth());
            viewYmd.setYear(yearMouth[0]);
            viewYmd.setMonth(yearMouth[1]);
            refreshData();
        } else {
            // 显示当月当天
            int[] todayYearMonth = CalendarUtils.monthRange(todayYmd[0],
                    todayYmd[1]);
            // Two month requests are made: first for monthRange of today's month, then for today's
            // month itself. viewYmd ends on today's month, so an answer for the first month that
            // arrives after this point is dropped if the two months differ.
            viewYmd.setYear(todayYearMonth[0]);
            viewYmd.setMonth(todayYearMonth[1]);
            refreshData();
            viewYmd.setYear(todayYmd[0]);
            viewYmd.setMonth(todayYmd[1]);
            refreshData();
        }
        IntentFilter filter = new IntentFilter("update_or_del_data");
        // Registered for the activity's whole life and unregistered in onDestroy.
        LocalBroadcastManager.getInstance(currentActivity).registerReceiver(updateReceiver, filter);
    }

    /**
     * Marks init as clicked and selected in the calendar and finds its grid cell from its day and
     * weekday. hasDay is true only when the row, coordinate[0], equals the offset y from
     * calcOffset(dayOfWeek, weekOfYear).
     */
    private void selectDay() {
        if (init != null) {
            calendardailyview.calendar.setClickDay(init);
            int dayOfWeek = CalendarUtils.weekdayOf(init);
            int weekOfYear = CalendarUtils.calcOffset(CalendarUtils.yearOffset(init.getYear()),
                    init.getMonth());
            int[] coordinate = calendardailyview.calcPosition(init.getDay(), dayOfWeek);
            int y = CalendarUtils.calcOffset(dayOfWeek, weekOfYear);
            int year = init.getYear();
            int month = init.getMonth();
            int day = init.getDay();
            boolean hasDay = false;
            if (coordinate[0] == y) {
                hasDay = true;
            }
            calendardailyview.calendar.setSelectedDate(year, month, day);
            calendardailyview.highlightDay(init, coordinate[0], coordinate[1], hasDay);
        }
    }

    @Override
    public void onYearMonthSelected(int year, int month) {
        // viewYmd is updated before refreshData, so the request parameters and the tag both name
        // the new month.
        viewYmd.setYear(year);
        viewYmd.setMonth(month);
        refreshData();
    }

    @Override
    public void onDaySelected(Day day) {
        selected = day;
        loadSchedules(day);
    }

    @Override
    public void onDayActionDone(String action, Day day) {

    }

    @Override
    public void showSchedules(List<Schedule> schedules, String pageFrom) {
        // Each answer is tagged with the month it asked for; one for a month no longer shown
        // is dropped, so the colours are grouped by the month viewYmd holds. getFilterData fills
        // the timeSpan that handleColorData reads.
        if (!(viewYmd.getYear() + "-" + viewYmd.getMonth()).equals(pageFrom)) {
            return;
        }
        CalendarDataFilterManager.getInstance().getFilterData(schedules);
        LinkedHashMap<Integer, List<String>> monthData = CalendarDataFilterManager.getInstance().handleColorData(schedules, viewYmd.getYear(), viewYmd.getMonth());
        calendardailyview.setScheduleData(monthData, schedules, pageFrom);

    }

    @Override
    public String getDate() {
        // The numbers are joined with no zero padding; selected must already be set or this
        // throws.
        return selected.getYear() + "-" + selected.getMonth() + "-" + selected.getDay();
    }

    @Override
    public Map<String, String> getRequestParams() {
        // Year and month are sent as plain decimal strings, and targetid is the current user's
        // uid.
        Map<String, String> param = new HashMap<>();
        param.put("year", "" + viewYmd.getYear());
        param.put("month", "" + viewYmd.getMonth());
        param.put("targetid", UserManager.getInstance().getCurrentUser(currentActivity).getUid());
        return param;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_schedule;
    }

    @Override
    public void onContentReady() {

    }

    @Override
    public void onViewReady() {

    }

    void refreshData() {
        // The tag is built in the same "year-month" form that showSchedules compares, taken from
        // viewYmd at the moment of the call.
        presenter.refreshSchedules(new ResultSubscriber<>(presenter, currentActivity, false,
                viewYmd.getYear() + "-" + viewYmd.getMonth()));
    }

    void loadSchedules(Day days) {
        // The day request takes its own callback and passes null where refreshData passes a month
        // tag.
        presenter.requestSchedules(new ResultSubscriber(new ResponseCallback() {

            @Override
            public void onSuccess(String action, Object result) {
                onScheduleResult(action, (ScheduleData) result);
            }

            public void onScheduleResult(String action, ScheduleData data) {
                int code = data.getCode();
                // Only code 0 updates the views; any other code leaves the list and the empty view
                // as they were.
                if (code == 0) {
                    List<Schedule> sch = data.getList();
                    // An empty list shows the no_data view and hides the list.
                    if (sch.size() == 0) {
                        findViewById(R.id.no_data).setVisibility(View.VISIBLE);
                        findViewById(R.id.calendar_list).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.no_data).setVisibility(View.GONE);
                        findViewById(R.id.calendar_list).setVisibility(View.VISIBLE);
                        // getFilterData runs before the list is handed to the calendar view, the
                        // same order showSchedules uses.
                        CalendarDataFilterManager.getInstance().getFilterData(sch);
                        calendardailyview.setScheduleList(sch, days);
                    }
                }
            }

            @Override
            public void onError(String action, String message) {
                ToastUtils.show(ScheduleManagerActivity.this.currentActivity, message);
            }
        }, null));
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_right:
                Intent intent = new Intent(currentActivity,
                        CreateCalendarActivity.class);
                intent.putExtra("day", selected);
                startIntent(intent);

                break;
        }

    }

    @Override
    public void finish() {
        // Result code 10 is set on every finish, however the screen is closed.
        setResult(10);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in initView so it stops getting broadcasts after this
        // activity is destroyed.
        LocalBroadcastManager.getInstance(currentActivity).unregisterReceiver(updateReceiver);
    }

    BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            Day day = null;
            if (bundle != null) {
                // The type defaults to "update" when the broadcast carries no "type".
                day = bundle.getParcelable("day");
                String type = bundle.getString("type", "update");
                // "update" and "add" only re-highlight the broadcast day. Any other type clears
                // the selection, reloads the list for selected, and reloads the broadcast day's
                // month.
                if ("update".equals(type) || "add".equals(type)) {
                    init = day;
                    selectDay();
                } else {
                    calendardailyview.clearSelection();
                    loadSchedules(selected);
                    viewYmd.setYear(day.getYear());
                    viewYmd.setMonth(day.getMonth());
                    refreshData();
                }
            }
        }
    };

}
