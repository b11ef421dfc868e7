package com.selvonia.drama.ui.widget.menu;

import android.widget.AdapterView;
import android.view.View;

/**
 * Told which entry of a {@link com.selvonia.drama.ui.widget.ListPopupMenu} was picked (position).
 */
public interface OnMenuItemClickListener {
    void onItemClick(AdapterView<?> parent, View view, int position, long id);
}
