/*
 * Wraps one inflated row view and caches its child views by resource id, so repeated lookups
 * during binding skip findViewById. create inflates the layout against the parent without
 * attaching it. Each setter goes through findView and returns the holder, so calls can be chained.
 */
package com.selvonia.drama.ui.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvonia.drama.utils.ImageLoader2;

/**
 * 公共的BaseRecycleViewHolder,提供一些快捷操作控件的方法
 */
public class BaseRecycleViewHolder extends RecyclerView.ViewHolder {

    private View rootView;
    private Context context;
    /**
     * Cache from a view id to the child view found for it.
     */
    private SparseArray<View> views;

    private BaseRecycleViewHolder(final View itemView, Context context) {
        super(itemView);
        this.context = context;
        this.rootView = itemView;
        this.views = new SparseArray<View>();
    }

    public static BaseRecycleViewHolder create(Context context, ViewGroup parent, int layoutId) {
        // Passing false keeps the view unattached, because RecyclerView attaches item views
        // itself.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new BaseRecycleViewHolder(itemView, context);
    }

    public BaseRecycleViewHolder setOnClickListener2(int resid, View.OnClickListener listener) {
        View view = findView(resid);
        view.setOnClickListener(listener);
        return this;
    }

    public BaseRecycleViewHolder setText2(int resid, String text) {
        TextView tv = (TextView) findView(resid);
        tv.setText(text);
        return this;
    }

    public BaseRecycleViewHolder setImageResource2(int resid, int imgResourceid) {
        ImageView img = (ImageView) findView(resid);
        img.setImageResource(imgResourceid);
        return this;
    }

    public BaseRecycleViewHolder setImageUrl(int resid, String url) {
        ImageView img = (ImageView) findView(resid);
        // Loading is handed to ImageLoader2, using the context given at creation.
        ImageLoader2.getInstance().display(context, img, url);
        return this;
    }

    public BaseRecycleViewHolder setVisible(int resid, boolean visible) {
        // Hidden views use GONE, so they take no space; setVisibility2 accepts any visibility
        // constant, including INVISIBLE.
        findView(resid).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Checks the cache first and searches the row only on a miss, then stores the result. An id
     * not in the row yields null. A wrong target type fails with ClassCastException where the
     * caller assigns the result.
     */
    public <T extends View> T findView(int resid) {
        View v = views.get(resid);
        if (v == null) {
            v = rootView.findViewById(resid);
            views.put(resid, v);
        }
        return (T) v;
    }

    /** Same as findView. */
    public <T extends View> T getView(int resid) {
        return findView(resid);
    }

    /** Same as setText2. */
    public BaseRecycleViewHolder setText(int resid, String text) {
        return setText2(resid, text);
    }

    public BaseRecycleViewHolder setVisibility2(int resId, int visibility) {
        this.findView(resId).setVisibility(visibility);
        return this;
    }

    public View getItemView() {
        return rootView;
    }

}
