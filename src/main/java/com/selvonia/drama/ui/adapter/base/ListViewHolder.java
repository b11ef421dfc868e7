package com.selvonia.drama.ui.adapter.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The row holder of a {@link BaseListAdapter}: kept as the row view's tag, it caches the row's
 * views by id.
 */
public class ListViewHolder {

    private final View itemView;
    private final SparseArray<View> views = new SparseArray<>();

    private ListViewHolder(View itemView) {
        this.itemView = itemView;
        itemView.setTag(this);
    }

    /** The holder of convertView, or of a newly inflated row when there is none to reuse. */
    public static ListViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new ListViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
        }
        return (ListViewHolder) convertView.getTag();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

    /** Same as findView. */
    public <T extends View> T getView(int id) {
        return findView(id);
    }

    public ListViewHolder setText(int id, String text) {
        TextView textView = findView(id);
        textView.setText(text);
        return this;
    }

    /** Same as setText. */
    public ListViewHolder setText2(int id, String text) {
        return setText(id, text);
    }

    public ListViewHolder setImageResource2(int id, int resId) {
        ImageView imageView = findView(id);
        imageView.setImageResource(resId);
        return this;
    }

    public View getItemView() {
        return itemView;
    }
}
