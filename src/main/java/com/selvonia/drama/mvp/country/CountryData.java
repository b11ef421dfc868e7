package com.selvonia.drama.mvp.country;

import com.selvonia.drama.data.entity.Country;

import java.util.List;

/**
 * Reply of the country list request: the countries with their calling codes.
 */
public class CountryData {
    private int code;
    private String msg;
    private List<Country> list;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<Country> getList() {
        return list;
    }
}
