package com.selvonia.drama.mvp.model.entity;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * A notice type; value is its name, shown in lists and in the options picker.
 */
public class NoticeType implements IPickerViewData {

    private String value;

    public String getValue() {
        return value;
    }

    @Override
    public String getPickerViewText() {
        return value;
    }
}
