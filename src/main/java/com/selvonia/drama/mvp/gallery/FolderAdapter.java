/*
 * Lists the picker's folders as rows of "name(count)". The folder paths are copied from the map's
 * keys once, in the constructor. A row's position is the index into that copy, while its image
 * count is read from the map each time the row is drawn.
 */
package com.selvonia.drama.mvp.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Rows of the folder popup: each folder's name and how many images it holds.
 */
public class FolderAdapter extends BaseAdapter {

    private final Context context;
    private final Map<String, List<String>> folders;
    private final List<String> paths;

    public FolderAdapter(Context context, Map<String, List<String>> folders) {
        this.context = context;
        this.folders = folders;
        // Keeps the map's iteration order; keys added to the map afterwards get no row.
        this.paths = new ArrayList<>(folders.keySet());
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return getFolderPath(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public String getFolderPath(int position) {
        return paths.get(position);
    }

    public String getFolderName(int position) {
        // Only the last path segment is shown, e.g. "/sdcard/DCIM/Camera" gives "Camera".
        return new File(getFolderPath(position)).getName();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row is reused as is. With 12 images in "/sdcard/DCIM/Camera", the row reads
        // "Camera(12)".
        if (view == null) {
            view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) view).setText(getFolderName(position) + "(" + folders.get(getFolderPath(position)).size() + ")");
        return view;
    }
}
