/*
 * Holds a reply's code, message and list of provinces, each a City whose child list holds its
 * cities.
 */
package com.selvonia.drama.data.remote;

import com.selvonia.drama.data.local.City;
import java.util.List;

/**
 * Reply listing every province with its cities.
 */
public class AllCityData {
    private int code;
    private String msg;
    private List<City> list;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<City> getList() {
        return list;
    }
}
