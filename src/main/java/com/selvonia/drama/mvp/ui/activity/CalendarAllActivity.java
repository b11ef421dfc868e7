/*
 * Shows a calendar picker in which the user selects a date range. initData bounds the picker from
 * the current moment to ten years ahead, puts it in range mode with today selected, then passes a
 * list of two integers to deactivateDates. The calendarView field is filled by the binding class,
 * and no dependency injection is set up.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.selvonia.drama.R;
import com.selvonia.drama.mvp.ui.widget.rangedatepicker.CalendarPickerView;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.base.BaseActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CalendarAllActivity extends BaseActivity {
    @BindView(R.id.calendar_view)
    CalendarPickerView calendarView;
    /**
     * Opens this screen through ArmsUtils with id and type attached as string extras.
     */
    public static void start(Activity activity,String id,String type) {
        Intent intent = new Intent(activity, CalendarAllActivity.class);
        intent.putExtra("id",id);
        intent.putExtra("type",type);
        ArmsUtils.startActivity(activity, intent);

    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_calendar_all;
    }

    @Override
    public void setupActivityComponent(com.jess.arms.di.component.AppComponent appComponent) {

    }


    @Override
    public void initData(Bundle savedInstanceState) {


        Calendar nextYear = Calendar.getInstance();
        nextYear.add(Calendar.YEAR, 10);

        Calendar lastYear = Calendar.getInstance();
        // Adding zero years leaves this at the current moment, so the lower bound of the range is
        // now.
        lastYear.add(Calendar.YEAR, 0);

        // inMode and withSelectedDate are chained on the object that init returns, so they act on
        // the picker set up with these bounds.
        calendarView.init(lastYear.getTime(), nextYear.getTime())
                .inMode(CalendarPickerView.SelectionMode.RANGE)
                .withSelectedDate(new Date());


        ArrayList<Integer> dateDisables=new ArrayList<>();
        dateDisables.add(1);
        dateDisables.add(7);
        calendarView.deactivateDates(dateDisables);


    }


}
