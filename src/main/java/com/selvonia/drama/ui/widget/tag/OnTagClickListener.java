package com.selvonia.drama.ui.widget.tag;

import android.view.View;

/**
 * Told which tag of a {@link FlowTagLayout} was tapped.
 */
public interface OnTagClickListener {
    void onTagClick(FlowTagLayout parent, View view, int position);
}
