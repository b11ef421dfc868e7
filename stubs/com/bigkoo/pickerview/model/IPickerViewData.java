package com.bigkoo.pickerview.model;

/**
 * Stand-in for Android-PickerView 3.x's IPickerViewData: an option item that gives the text an
 * options picker shows for it (items that do not implement it are shown by toString()).
 */
public interface IPickerViewData {
    String getPickerViewText();
}
