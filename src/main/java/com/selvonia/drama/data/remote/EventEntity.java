/*
 * Collects the values of one schedule entry as it is edited, through a setter for each field, and
 * holds them as plain values with no checks. Times, reminders, contacts and flag are strings;
 * allday is an int and date a java.util.Date.
 */
package com.selvonia.drama.data.remote;

import java.util.Date;

/**
 * A schedule entry being written: times as the server takes them (startime, endtime), allday 1 for
 * a whole day, remind the reminders, scontact the people in it; date is the picked start day.
 */
public class EventEntity {

    private String title;
    private String address;
    private String yaddress;
    private String remark;
    private String color;
    private String flag;
    /**
     * A single string, unlike the contact list a read Schedule carries; whoever fills it decides
     * how several people are joined.
     */
    private String scontact;
    private String remind;
    private String startime;
    private String endtime;
    /**
     * Starts at 0, so an entry counts as not whole-day until setAllday(1) is called.
     */
    private int allday;
    /**
     * Kept apart from startime; nothing here keeps the two in step, so both must be updated
     * together.
     */
    private Date date;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getYaddress() {
        return yaddress;
    }

    public void setYaddress(String yaddress) {
        this.yaddress = yaddress;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getScontact() {
        return scontact;
    }

    public void setScontact(String scontact) {
        this.scontact = scontact;
    }

    public String getRemind() {
        return remind;
    }

    public void setRemind(String remind) {
        this.remind = remind;
    }

    public String getStartime() {
        return startime;
    }

    public void setStartime(String startime) {
        this.startime = startime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public int getAllday() {
        return allday;
    }

    public void setAllday(int allday) {
        this.allday = allday;
    }

    public Date getDate() {
        return date;
    }

    /**
     * Stores the Date reference itself, so changing that Date object later also changes this
     * entry's date.
     */
    public void setDate(Date date) {
        this.date = date;
    }
}
