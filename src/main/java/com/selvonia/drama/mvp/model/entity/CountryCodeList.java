/*
 * Holds a list response of Country entries with an integer code and a message; the setters store
 * values as given, and toString prints all three fields under the label CountryData.
 */
package com.selvonia.drama.mvp.model.entity;

import java.util.List;

public class CountryCodeList extends BaseEntity {

    private int code;
    private String msg;
    private List<Country> list;

    public int getCode() {
        return code;
    }

    public List<Country> getList() {
        return list;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setList(List<Country> list) {
        this.list = list;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "CountryData{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", list=" + list +
                '}';
    }
}
