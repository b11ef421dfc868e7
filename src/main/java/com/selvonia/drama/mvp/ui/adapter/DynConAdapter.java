/*
 * DefaultAdapter for Comment rows. Every row is inflated from ad_dyn_con and wrapped in a
 * DynConHolder built with 2. Taps on a row are forwarded to an optional listener set through
 * setOnCommentClickListener.
 */
package com.selvonia.drama.mvp.ui.adapter;

import android.view.View;

import com.selvonia.drama.R;
import com.selvonia.drama.mvp.model.entity.Comment;
import com.selvonia.drama.mvp.ui.holder.DynConHolder;
import com.jess.arms.base.BaseHolder;
import com.jess.arms.base.DefaultAdapter;

import java.util.List;

public class DynConAdapter extends DefaultAdapter<Comment> {
    /**
     * Null until setOnCommentClickListener runs; rows bound while it is null get no click handler
     * from this adapter.
     */
    private OnCommentClickListener commentClickListener;

    public DynConAdapter(List<Comment> infos) {
        super(infos);
    }

    public void setOnCommentClickListener(OnCommentClickListener listener) {
        this.commentClickListener = listener;
    }

    /** A tap on a comment row goes to the comment listener, with the row's position. */
    @Override
    public void onBindViewHolder(BaseHolder<Comment> holder, int position) {
        super.onBindViewHolder(holder, position);
        if (commentClickListener != null) {
            // getAdapterPosition is read at click time, so the position reflects moves since bind,
            // and is RecyclerView.NO_POSITION if the row was removed.
            holder.itemView.setOnClickListener(v -> commentClickListener.onCommentClick(v, holder, v, holder.getAdapterPosition()));
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.ad_dyn_con;
    }

    @Override
    public BaseHolder<Comment> getHolder(View v,int viewType) {
        // viewType is ignored, since every row uses the same layout and holder.
        return new DynConHolder(v,2);
    }

    public interface OnCommentClickListener {
        void onCommentClick(View view, BaseHolder<Comment> holder, View clicked, int position);
    }
}
