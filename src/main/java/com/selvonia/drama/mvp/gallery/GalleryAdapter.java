/*
 * Binds a grid of square image cells, each with a check box, over a list of paths it shares with
 * its owner, and tracks which paths are selected, up to maxCount. A touch listener blocks checking
 * a new path once the limit is reached. The check listener adds or removes the path and reports
 * the new count to the GalleryCallback. Tapping an image opens the full viewer at that position.
 */
package com.selvonia.drama.mvp.gallery;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selvonia.drama.R;
import com.selvonia.drama.base.ImgActivity;
import com.selvonia.drama.utils.ImageLoader2;
import com.selvonia.drama.utils.ScreenUtils;
import com.selvonia.drama.utils.ToastUtils;

import java.util.ArrayList;

public class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference; the owner changes it and then calls notifyDataSetChanged.
     */
    private ArrayList<String> imagePaths;
    /**
     * Selected paths in the order they were checked; kept apart from imagePaths, so it can hold
     * paths that are not in the current list.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();

    private Context context;
    private LayoutInflater inflater;

    private int margin = 5;
    private int itemSize;
    private int maxCount = 9;

    private GalleryCallback listener;

    public GalleryAdapter(Context context, ArrayList<String> imgs) {
        this.context = context;
        this.imagePaths = imgs;
        this.inflater = LayoutInflater.from(context);
        // Three cells per row after removing two margins: a 1080 px screen gives (1080 - 10) / 3 =
        // 356 px, with integer division dropping the remainder.
        itemSize = (ScreenUtils.getScreenWidth(context) - margin * 2) / 3;
    }


    @Override
    public int getItemCount() {
        return imagePaths.size();
    }

    public GalleryHolder createHolder(ViewGroup parent, int i) {
        View root = inflater.inflate(R.layout.item_gallery, parent, false);
        return new GalleryHolder(root);
    }

    public void bindHolder(GalleryHolder holder, final int position) {
        final String path = imagePaths.get(position);

        // The cast needs the RecyclerView to use a GridLayoutManager, whose LayoutParams these
        // are; any other layout manager makes it throw.
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) holder.rootLayout.getLayoutParams();
        params.width = itemSize;
        params.height = itemSize;

        params.topMargin = margin;
        params.leftMargin = margin;

        holder.rootLayout.setLayoutParams(params);


        // Returning true consumes the touch so the box cannot be checked. This happens only when
        // the path is not yet selected and the list is already at maxCount, for example a tenth
        // box with maxCount 9. Unchecking still passes through.
        holder.checkBox.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (!selectedPaths.contains(path) && selectedPaths.size() == maxCount) {
                    ToastUtils.show(context, context.getResources().getString(R.string.app_pick_max) + maxCount + context.getResources().getString(R.string.app_zhang));
                    return true;
                }
                return false;
            }
        });

        // Setting the listeners before setChecked below matters: a recycled holder still carries
        // the previous path's listener, so calling setChecked first would add or remove that other
        // path.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                if (isChecked) {
                    // The contains checks make add and remove idempotent, so the bind-time
                    // setChecked, which matches selectedPaths, leaves the list unchanged and only
                    // reports the count.
                    if (!selectedPaths.contains(path))
                        selectedPaths.add(path);
                } else {
                    if (selectedPaths.contains(path))
                        selectedPaths.remove(path);
                }

                if (listener != null) {
                    listener.onSelectedCountChanged(selectedPaths.size());
                }
            }
        });

        // Restores the box from selectedPaths because holders are reused across positions.
        if (selectedPaths.contains(path)) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context must be an Activity for this cast; the viewer gets the whole current
                // list and this cell's position.
                ImgActivity.start3((Activity) context, imagePaths, position);
            }
        });

        ImageLoader2.getInstance().loadImage(context, holder.imageView, path);
    }


    public void setListener(GalleryCallback listener) {
        this.listener = listener;
    }


    /**
     * Copies the given paths into the internal list, so later changes to the argument do not
     * affect the selection, then rebinds all cells; the listener is not called here.
     */
    public void setSelectedPaths(ArrayList<String> selected) {
        this.selectedPaths.clear();
        this.selectedPaths.addAll(selected);
        this.notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((GalleryHolder) holder, position);
    }

    public class GalleryHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private CheckBox checkBox;
        private RelativeLayout rootLayout;

        public GalleryHolder(View view) {
            super(view);
            rootLayout = (RelativeLayout) view.findViewById(R.id.rl_gallery_root);
            imageView = (ImageView) view.findViewById(R.id.iv_gallery_image);
            checkBox = (CheckBox) view.findViewById(R.id.cb_check);
        }
    }

    /**
     * Returns the live internal list, not a copy, so a caller that edits it changes the selection.
     */
    public ArrayList<String> getSelectedPaths() {
        return selectedPaths;
    }

    /**
     * maxCount is read only in the touch check and its message, so a new value takes effect on the
     * next touch without a rebind.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

}
