/*
 * Builds a popup in code with a confirm label over two equal-width NumberPicker wheels. setPicker
 * fills the first wheel from one list and the second wheel from the first inner list. With linkage
 * on, turning the first wheel or calling setSelectOptions refills the second wheel from the inner
 * list at that position. Confirm reports both wheel values and closes the popup.
 */
package com.selvonia.drama.ui.widget.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selvonia.drama.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks from two columns on wheels, where the second column's items may depend on the first
 * (linkage: the second list holds one list per item of the first). The confirm button hands the
 * positions to the listener (the third is always 0).
 */
public class OptionsPickerView extends PopupWindow {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3);
    }

    private final NumberPicker picker1;
    private final NumberPicker picker2;
    private List<String> items1 = new ArrayList<>();
    /**
     * Inner lists for the second wheel. With linkage, there is one per item of items1, at the same
     * position. Without linkage, only the first inner list is ever shown.
     */
    private List<? extends List<String>> items2 = new ArrayList<>();
    private boolean linkage;
    private OnOptionsSelectListener listener;

    public OptionsPickerView(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        TextView confirm = new TextView(context);
        confirm.setText(R.string.app_determine);
        confirm.setPadding(30, 20, 30, 20);
        root.addView(confirm);
        LinearLayout wheels = new LinearLayout(context);
        root.addView(wheels);
        picker1 = new NumberPicker(context);
        picker2 = new NumberPicker(context);
        wheels.addView(picker1, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(picker2, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        picker1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker2.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (linkage) {
                    // Swaps the second wheel's items for the list that belongs to the new position
                    // of the first wheel.
                    fill(picker2, items2.get(newVal));
                }
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The wheels count from 0, so both values are positions in the shown lists.
                    listener.onOptionsSelect(picker1.getValue(), picker2.getValue(), 0);
                }
                dismiss();
            }
        });
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * The labels are cleared before the range changes, so the old array is never matched to a
     * range it does not cover, and are then set again for the new range. An empty list leaves a
     * range of 0 to 0 with no labels, so the wheel shows the number 0 and still reports position
     * 0.
     */
    private static void fill(NumberPicker picker, List<String> items) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(items.size() - 1, 0));
        picker.setDisplayedValues(items.isEmpty() ? null : items.toArray(new String[0]));
    }

    public void setPicker(List<String> options1, List<? extends List<String>> options2, boolean linkage) {
        this.items1 = options1;
        this.items2 = options2;
        this.linkage = linkage;
        fill(picker1, items1);
        // With no inner lists, the second wheel keeps whatever it showed before.
        if (!items2.isEmpty()) {
            fill(picker2, items2.get(0));
        }
    }

    public void setSelectOptions(int option1, int option2) {
        picker1.setValue(option1);
        // setValue does not notify the change listener, so the second wheel is refilled here by
        // hand. This happens before its value is set, so that value is taken against the new
        // list's range.
        if (linkage && option1 < items2.size()) {
            fill(picker2, items2.get(option1));
        }
        picker2.setValue(option2);
    }

    public void setOnOptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }
}
