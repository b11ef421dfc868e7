package com.selvonia.drama.data.local;

import com.selvonia.drama.utils.calendar.CalendarUtils;
import com.selvonia.drama.utils.date.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Turns each schedule into per-month day ranges, then into per-day colour lists for one displayed
 * month.
 */
public class CalendarDataFilterManager {
    private static CalendarDataFilterManager mManager;

    /**
     * Created on the first call and reused for every later call.
     */
    public static CalendarDataFilterManager getInstance(){
        if(mManager == null){
            mManager = new CalendarDataFilterManager();
        }
        return mManager;
    }

    /**
     * 把日程在一年内按月拆分成起止日，存入timeSpan
     * @param schedules
     */
    private void insterData(List<Schedule> schedules ,int index, HashMap<String,Integer[]> mHashMap , int[] start, int[] end, int year, int startMonth,int endMonth){
        // With more than one month, the first month runs from start[2] to its last day, the last
        // from 1 to end[2], and the others are whole months. Example for months 3 to 5 of year Y,
        // start day 20, end day 10: Y-3→[20,31], Y-4→[1,30], Y-5→[1,10].
        if((endMonth - startMonth) >= 1){
            boolean flag = true;
            int month = startMonth;
            while (flag){
                Integer[] mIntegers = new Integer[2];
                if(month == startMonth){
                    mIntegers[0] = year == start[0] ? start[2] : 1;
                    mIntegers[1] = CalendarUtils.getDaysOfMonth(CalendarUtils.isLeapYear(year),startMonth);
                }else if(month == endMonth){
                    mIntegers[0] = 1;
                    mIntegers[1] = year == end[0] ? end[2] : CalendarUtils.getDaysOfMonth(CalendarUtils.isLeapYear(year),endMonth);
                }else {
                    mIntegers[0] = 1;
                    mIntegers[1] = CalendarUtils.getDaysOfMonth(CalendarUtils.isLeapYear(year),month);
                }
                // The key has no zero padding. handleColorData builds its lookup key the same way,
                // so the two formats must change together.
                mHashMap.put(year+"-"+month,mIntegers);

                if(++month>endMonth){
                    flag = false;
                }
            }
            // The same map is passed in on every call for one schedule, so repeated calls from
            // processData add entries to it rather than replacing it.
            schedules.get(index).setTimeSpan(mHashMap);
        }else {
            // Reached for a single month, and also when the end month is not after the start
            // month. Either way there is one entry under startMonth, from start[2] (or 1) to end[2]
            // (or the month's last day) depending on whether this is the start or end year.
            Integer[] mIntegers = new Integer[2];
            mIntegers[0] = year == start[0] ? start[2] : 1;
            mIntegers[1] = year == end[0] ? end[2] : CalendarUtils.getDaysOfMonth(CalendarUtils.isLeapYear(year),startMonth);
            mHashMap.put(year+"-"+startMonth,mIntegers);

            schedules.get(index).setTimeSpan(mHashMap);
        }
    }

    private void processData(List<Schedule> schedules){
        for(int i = 0 ;i< schedules.size();i++){
            String moduleStartTime = schedules.get(i).getFormatStartTime();
            String moduleEndTime = schedules.get(i).getFormatEndTime();

            HashMap<String, Integer[]> mHashMap = new HashMap<>();   //key 年-月，    value 两个Integer型数据 起始日，结束日
            int[] startDate = DateUtils.splitDate(moduleStartTime);   //保存的int数组，分别为年月日
            int[] endDate = DateUtils.splitDate(moduleEndTime);
            int startYear = startDate[0];
            int endYear = endDate[0];
            int startMonth = startDate[1];  //起始月
            int endMonth =  endDate[1];    //结束月

            // When the years differ, the first year runs from its start month to 12, the last from
            // 1 to its end month, and any year in between from 1 to 12.
            if((endYear-startYear)>=1){   //跨年
                for (int year = startYear;year<=endYear ;year++) {
                    if(year == startYear){
                        insterData(schedules,i,mHashMap,startDate,endDate,year,startMonth,12);
                    }else if(year == endYear){
                        insterData(schedules,i,mHashMap,startDate,endDate,year,1,endMonth);
                    }else {
                        insterData(schedules,i,mHashMap,startDate,endDate,year,1,12);
                    }
                }
            }else {
                insterData(schedules,i,mHashMap,startDate,endDate,startYear,startMonth,endMonth);
            }
        }
    }




    /**
     * Must run on the list before handleColorData, which reads every schedule's timeSpan.
     */
    public  void getFilterData(List<Schedule> schedules){
        processData(schedules);
    }

    /**
     * Returns, for each day from 1 to the month's length, the distinct colours of schedules whose
     * range covers that day, in schedule order. Keys are inserted in day order, so iteration
     * starts at day 1. The work is days × schedules.
     */
    public LinkedHashMap<Integer,List<String>> handleColorData(List<Schedule> schedules,int mCurrentYear,int mCurrentMonth){
        int days = CalendarUtils.getDaysOfMonth(CalendarUtils.isLeapYear(mCurrentYear),mCurrentMonth);

        LinkedHashMap<Integer,List<String>> mLinkedHashMap = new LinkedHashMap<>();  //日，color

        String selectDate = mCurrentYear+"-"+mCurrentMonth;

        for (int i = 0; i < days; i++) {
            int currentDay = i+1;
            List<String> mStrings = new ArrayList<>();
            for (int index = 0; index < schedules.size(); index++) {
                Schedule schedule = schedules.get(index);
                HashMap<String, Integer[]> HS = schedule.getTimeSpan();
                if(HS.containsKey(selectDate)){     //判断是否是同一年同一月
                    Integer[] dayList = HS.get(selectDate);
                    boolean bindData = CalendarUtils.isDayInRange(currentDay,dayList[0],dayList[1]);
                    // The contains check keeps a colour once per day even when several schedules
                    // share it.
                    if(bindData && !mStrings.contains(schedule.getColor())){
                        mStrings.add(schedule.getColor());
                    }
                }
            }
            mLinkedHashMap.put(currentDay,mStrings);
        }
        return mLinkedHashMap;

    }




}
