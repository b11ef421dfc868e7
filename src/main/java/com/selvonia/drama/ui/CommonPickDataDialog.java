/*
 * Shows a one-column wheel picker in a dialog at the bottom of the screen. The caller fills the
 * list with setData, may set a title and a listener, then shows the dialog. onCreate hands the
 * stored list to the wheel when the dialog is first built. Each wheel selection updates picked,
 * and the confirm button passes picked to the listener before the dialog closes.
 */
package com.selvonia.drama.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.ui.widget.WheelView;
import com.selvonia.drama.utils.ScreenUtils;
import com.selvonia.drama.utils.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one item of a list on a wheel. The listener gets it as the second of its three values
 * (the picker's middle column); the first and third are empty.
 */
public class CommonPickDataDialog extends AlertDialog implements View.OnClickListener {

    public interface OnPickDataListener {
        void onPickData(String firstItem, String secondItem, String threeItem);
    }

    private final List<String> items = new ArrayList<>();
    private OnPickDataListener listener;
    private String title;
    private String picked;

    public CommonPickDataDialog(Context context) {
        super(context, R.style.share_dialog);
    }

    public void setData(List<String> data) {
        items.clear();
        items.addAll(data);
        // The first item is preselected, so confirming without scrolling still reports it; an
        // empty list leaves picked null, and then confirm reports nothing.
        picked = items.isEmpty() ? null : items.get(0);
    }

    public void setTitleText(String title) {
        this.title = title;
    }

    public void setOnPickDataListener(OnPickDataListener listener) {
        this.listener = listener;
    }

    /** Shows the dialog across the bottom of the screen. */
    public void showAtBottom(CommonPickDataDialog dialog) {
        dialog.show();
        // Clears the decor view's padding so the full-width window set below reaches both screen
        // edges.
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The width becomes the screen width and the gravity the bottom edge; setAttributes writes
        // them back so they take effect.
        lp.width = ScreenUtils.getScreenWidth(getContext());
        lp.gravity = Gravity.BOTTOM;
        dialog.getWindow().setAttributes(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pick_data);
        // The shared pick layout has five columns; hiding four of them leaves only the middle
        // wheel.
        findViewById(R.id.np_dialog_left).setVisibility(View.GONE);
        findViewById(R.id.np_dialog_right).setVisibility(View.GONE);
        findViewById(R.id.np_dialog_hh).setVisibility(View.GONE);
        findViewById(R.id.np_dialog_mm).setVisibility(View.GONE);
        WheelView wheel = (WheelView) findViewById(R.id.np_dialog_middle);
        wheel.setItems(items);
        wheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // picked follows the wheel, so confirm reports whatever is showing when it is
                // pressed.
                picked = item;
            }
        });
        if (StringUtils2.isNotEmpty(title)) {
            ((TextView) findViewById(R.id.tv_dialog_title)).setText(title);
        }
        findViewById(R.id.tv_dialog_cancle).setOnClickListener(this);
        findViewById(R.id.tv_dialog_determine).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button reports, and only when there is both a listener and a pick; both
        // buttons then dismiss the dialog.
        if (v.getId() == R.id.tv_dialog_determine && listener != null && picked != null) {
            listener.onPickData("", picked, "");
        }
        dismiss();
    }
}
