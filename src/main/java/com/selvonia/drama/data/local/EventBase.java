/*
 * Works as one mutable message object: a sender fills className (and usually code, object or the
 * extra values) through the constructors or setters, and a receiver checks className or code
 * before reading the rest. Nothing is validated, and object is held by reference, so sender and
 * receiver share it.
 */
package com.selvonia.drama.data.local;

/**
 * An EventBus message between screens: className names the screen (or part) it is for, code what
 * happened, object what it carries; fromClassName, isCommonStr, isCommonStr1, commonBoolean and
 * what are extra values some messages carry.
 */
public class EventBase {

    private String className;
    private String fromClassName;
    private int code;
    /**
     * Typed as Object, so receivers must cast it to whatever the matching code or className
     * carries.
     */
    private Object object;
    private String isCommonStr;
    private String isCommonStr1;
    private boolean commonBoolean;
    private double what;

    public EventBase() {
    }

    /**
     * Leaves code at 0 and every other field at its default, so a receiver switching on code sees
     * 0.
     */
    public EventBase(String className) {
        this.className = className;
    }

    /**
     * Leaves className null; a receiver that filters on className must not assume it is set.
     */
    public EventBase(int code) {
        this.code = code;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getFromClassName() {
        return fromClassName;
    }

    public void setFromClassName(String fromClassName) {
        this.fromClassName = fromClassName;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public String getIsCommonStr() {
        return isCommonStr;
    }

    public void setIsCommonStr(String isCommonStr) {
        this.isCommonStr = isCommonStr;
    }

    public String getIsCommonStr1() {
        return isCommonStr1;
    }

    public void setIsCommonStr1(String isCommonStr1) {
        this.isCommonStr1 = isCommonStr1;
    }

    public boolean isCommonBoolean() {
        return commonBoolean;
    }

    public void setCommonBoolean(boolean commonBoolean) {
        this.commonBoolean = commonBoolean;
    }

    public double getWhat() {
        return what;
    }

    public void setWhat(double what) {
        this.what = what;
    }
}
