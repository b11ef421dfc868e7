package com.selvonia.drama.mvp.model.entity;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.ArrayList;

/**
 * A province or city of the city list; a province holds its cities in child. The options picker
 * shows value.
 */
public class City implements IPickerViewData {

    private String value;
    private String fatherTitle;
    private ArrayList<City> child;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getFatherTitle() {
        return fatherTitle;
    }

    public ArrayList<City> getChild() {
        return child;
    }

    @Override
    public String getPickerViewText() {
        return value;
    }
}
