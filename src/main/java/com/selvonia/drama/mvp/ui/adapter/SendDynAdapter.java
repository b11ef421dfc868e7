/*
 * Shows the media picked for a new post in ad_send_dyn rows. It supports drag reordering and swipe
 * removal through ItemTouchAdapter. Each SendDynHolder receives the delete listener when it is
 * created.
 */
package com.selvonia.drama.mvp.ui.adapter;

import android.view.View;

import com.selvonia.drama.R;
import com.selvonia.drama.mvp.ui.holder.SendDynHolder;
import com.selvonia.drama.mvp.ui.widget.recycler.DeleteImageListener;
import com.selvonia.drama.mvp.ui.widget.recycler.ItemTouchAdapter;
import com.jess.arms.base.BaseHolder;
import com.jess.arms.base.DefaultAdapter;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.logger.Logger;

import java.util.Collections;
import java.util.List;

public class SendDynAdapter extends DefaultAdapter<LocalMedia> implements ItemTouchAdapter {

    /**
     * Must be set through setTouchListener before holders are created. Holders built earlier keep
     * the listener they were given, which may be null.
     */
    DeleteImageListener touchListener;

    public SendDynAdapter(List<LocalMedia> infos) {
        super(infos);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.ad_send_dyn;
    }

    @Override
    public BaseHolder getHolder(View view, int i) {
        return new SendDynHolder(view, touchListener);
    }

    public void setTouchListener(DeleteImageListener touchListener) {
        this.touchListener = touchListener;

    }

    /**
     * The list the adapter shows; changes to it show after a notify call.
     */
    public List<LocalMedia> getData() {
        // Returns the backing list itself, not a copy.
        return mInfos;
    }


    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        Logger.d("onItemMove fromPosition= " + fromPosition + " toPosition= " + toPosition, new Object[0]);
        //目标位置不可移动
        if (getItem(toPosition).getMimeType() == -100) {
            return false;
        }
        // The data is swapped before the notify, so the list order matches the moved views.
        Collections.swap(mInfos, fromPosition, toPosition);
        //更新UI
        notifyItemMoved(fromPosition, toPosition);

        return true;
    }

    @Override
    public void onItemDismiss(int position) {
        Logger.d("onItemDismiss position= " + position, new Object[0]);
        // Removing before notifyItemRemoved keeps the list and the shown rows in step; position
        // must be within the list.
        mInfos.remove(position);
        notifyItemRemoved(position);
    }
}
