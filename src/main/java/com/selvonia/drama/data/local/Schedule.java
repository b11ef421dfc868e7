package com.selvonia.drama.data.local;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * A schedule entry. Times are seconds as text (startime, endtime) and as dates (formatStartTime, formatEndTime); allday "1" for a whole day; scontact the people in it; timeSpan, filled on the device, maps "year-month" to the first and last day it covers.
 */
public class Schedule implements Serializable {
    private String id;
    private String title;
    private String stitle;
    private String color;
    private String address;
    private String yaddress;
    private String remark;
    private String allday;
    private String startime;
    private String endtime;
    private String formatStartTime;
    private String formatEndTime;
    private String remind;
    private List<HashMap<String, String>> scontact;
    private HashMap<String, Integer[]> timeSpan;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getStitle() {
        return stitle;
    }

    public String getColor() {
        return color;
    }

    public String getAddress() {
        return address;
    }

    public String getYaddress() {
        return yaddress;
    }

    public String getRemark() {
        return remark;
    }

    public String getAllday() {
        return allday;
    }

    public String getStartime() {
        return startime;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getFormatStartTime() {
        return formatStartTime;
    }

    public String getFormatEndTime() {
        return formatEndTime;
    }

    public String getRemind() {
        return remind;
    }

    public List<HashMap<String, String>> getScontact() {
        return scontact;
    }

    public HashMap<String, Integer[]> getTimeSpan() {
        return timeSpan;
    }

    public void setTimeSpan(HashMap<String, Integer[]> timeSpan) {
        this.timeSpan = timeSpan;
    }
}
