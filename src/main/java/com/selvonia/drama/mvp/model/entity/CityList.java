package com.selvonia.drama.mvp.model.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * City list reply: list holds the provinces, each with its cities in child. list2 holds the
 * cities grouped by province.
 */
public class CityList {

    private int code;
    private String msg;
    private List<City> list;
    private ArrayList<ArrayList<City>> list2;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<City> getList() {
        return list;
    }

    public ArrayList<ArrayList<City>> getList2() {
        return list2;
    }

    public void setList2(ArrayList<ArrayList<City>> list2) {
        this.list2 = list2;
    }
}
