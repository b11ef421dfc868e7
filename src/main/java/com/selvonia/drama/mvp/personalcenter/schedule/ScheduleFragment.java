/*
 * Shows a month calendar of one person's schedules. loadData reads the PersonalCenter argument,
 * sets the shared Day to the current year and month, and asks the presenter for schedules.
 * getRequestParams supplies that Day and the person's uid, and showSchedules passes the colour
 * data to CalendarAllView and toggles the empty image. For the signed-in user's own page, the
 * calendar uses mode 1 with a page flag that routes day taps to ScheduleManagerActivity, and an
 * add button opens CreateCalendarActivity. Otherwise the calendar uses mode 2 and the add button
 * is hidden. Reloads come from month changes, results with request 20 and result 10, and EventBase
 * events naming this fragment.
 */
package com.selvonia.drama.mvp.personalcenter.schedule;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseFragment;
import com.selvonia.drama.data.local.CalendarDataFilterManager;
import com.selvonia.drama.data.local.Day;
import com.selvonia.drama.data.local.EventBase;
import com.selvonia.drama.data.local.PersonalCenter;
import com.selvonia.drama.data.local.Schedule;
import com.selvonia.drama.data.local.UserManager;
import com.selvonia.drama.mvp.schedule.ScheduleContract;
import com.selvonia.drama.mvp.schedule.ScheduleManagerActivity;
import com.selvonia.drama.mvp.schedule.SchedulePresenter;
import com.selvonia.drama.mvp.schedule.create.CreateCalendarActivity;
import com.selvonia.drama.net.subscriber.ResultSubscriber;
import com.selvonia.drama.ui.widget.CalendarAllView;
import com.selvonia.drama.utils.date.DateUtils;
import com.selvonia.drama.utils.IntentUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScheduleFragment
        extends BaseFragment
        implements ScheduleContract.ScheduleView {

  private TextView titleView;
  private CalendarAllView calendarView;
  private PersonalCenter personalCenter;
  private SchedulePresenter presenter;
  /**
   * Only the year and month of the shown page are used. loadData and the month listener write
   * them, and getRequestParams and showSchedules read them, so they must be set before each
   * refreshSchedules call.
   */
  private Day day = new Day();
  private ImageView addButton;
  private ImageView emptyView;

  /**
   * The PersonalCenter is stored under "center", the key loadData reads back.
   */
  public static ScheduleFragment newInstance(PersonalCenter personalCenter) {
    ScheduleFragment scheduleFragment = new ScheduleFragment();
    Bundle b = new Bundle();
    b.putParcelable("center", personalCenter);
    scheduleFragment.setArguments(b);
    return scheduleFragment;
  }

  @Override
  protected void loadData() {
    personalCenter = getArguments().getParcelable("center");
    presenter = new SchedulePresenter(this);
    titleView.setText(R.string.app_schedule_manager);
    day.setYear(Integer.parseInt(DateUtils.getCurrentYear()));
    day.setMonth(Integer.parseInt(DateUtils.getCurrentMonth()));
    presenter.refreshSchedules(new ResultSubscriber<>(presenter, null));
    // The mode and page flag decide whether day taps do anything. Only "THIS_MY_PERSONAL" is acted
    // on in onDayActionDone.
    if (UserManager.getInstance().getUid().equals(personalCenter.getUid())) {
      calendarView.setCalendarMode(1);
      calendarView.setPageFlag("THIS_MY_PERSONAL");
    } else {
      calendarView.setCalendarMode(2);
      calendarView.setPageFlag("");
    }
    if (personalCenter.getUid().equals(UserManager.getInstance().getUid())) {
      addButton.setImageResource(R.mipmap.ic_new_schedule);
      addButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Intent intent = new Intent(getActivity(), CreateCalendarActivity.class);
          intent.putExtra("day", "");
          // Request code 20 is the one onActivityResult checks; an empty "day" extra is passed for
          // a new entry.
          startActivityForResult(intent, 20);
        }
      });
    } else {
      addButton.setVisibility(View.GONE);
    }
  }

  @Override
  protected void initView(View view, Bundle savedInstanceState) {
    // Registration here is paired with unregister in onDestroy, so onEvent can receive events only
    // between the two.
    EventBus.getDefault().register(this);
    titleView = (TextView) view.findViewById(R.id.tv_title);
    calendarView = (CalendarAllView) view.findViewById(R.id.calendarallview);
    calendarView.setOnCalendarAllViewListener(new CalendarAllView.OnCalendarAllViewListener() {
      @Override
      public void onYearMonthSelected(int year, int month) {
        // Updates the shared Day before refreshing, so the request parameters name the newly
        // selected month.
        day.setYear(year);
        day.setMonth(month);
        presenter.refreshSchedules(new ResultSubscriber<>(presenter, null));
      }

      @Override
      public void onDayActionDone(String pageFlag, Day selectedDay) {
        if ("THIS_MY_PERSONAL".equals(pageFlag)) {
          Bundle bundle = new Bundle();
          bundle.putParcelable("day", selectedDay);
          bundle.putInt("key_request_code", 20);
          IntentUtils.startActivityForResult(getActivity(), ScheduleManagerActivity.class, bundle);
        }
      }
    });
    addButton = (ImageView) view.findViewById(R.id.iv_edit);
    emptyView = (ImageView) view.findViewById(R.id.iv_no_data);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_schedule;
  }

  @Override
  public Map<String, String> getRequestParams() {
    Map<String, String> map = new HashMap<>();
    // Year and month are sent as plain decimal strings with no zero padding; for example, month 5
    // becomes "5".
    map.put("year", "" + day.getYear());
    map.put("month", "" + day.getMonth());
    map.put("targetid", personalCenter.getUid());
    return map;
  }

  @Override
  public String getDate() {
    return null;
  }

  public void bindPresenter(ScheduleContract.Presenter presenter) {

  }

  @Override
  public void showSchedules(List<Schedule> schedules, String flag) {
    // A null or empty result shows the empty image. The calendar still receives the map, the list
    // and the flag in both cases.
    LinkedHashMap<Integer, List<String>> mapData =
            CalendarDataFilterManager.getInstance().handleColorData(schedules, day.getYear(), day.getMonth());
    if (mapData == null || mapData.size() == 0) {
      emptyView.setVisibility(View.VISIBLE);
    } else {
      emptyView.setVisibility(View.GONE);
    }
    calendarView.setScheduleData(mapData, schedules, flag);
  }

  @Override
  public void setPresenter(Object presenter) {
    bindPresenter((ScheduleContract.Presenter) presenter);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only request code 20 combined with result code 10 reloads; any other result leaves the
    // calendar as it is.
    if (requestCode == 20 && resultCode == 10) {
      loadData();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  /**
   * Runs on the main thread because loadData updates views. Events are filtered by class name
   * "ScheduleFragment".
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(EventBase eventBase) {
    if ("ScheduleFragment".equals(eventBase.getClassName())) {
      loadData();
    }
  }
}
