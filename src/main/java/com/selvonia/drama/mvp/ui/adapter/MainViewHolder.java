/*
 * Bare RecyclerView holder that only wraps the item view; adapters look up child views themselves.
 */
package com.selvonia.drama.mvp.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class MainViewHolder extends RecyclerView.ViewHolder {
    public MainViewHolder(View itemView) {
        super(itemView);
    }

}
