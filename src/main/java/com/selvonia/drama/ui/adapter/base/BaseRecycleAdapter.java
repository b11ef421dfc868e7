/*
 * Binds a list of items of type T into a RecyclerView, where every row is inflated from one layout
 * id and filled by the subclass in convert. onCreateViewHolder builds a BaseRecycleViewHolder and
 * attaches the click and long-click handlers once per holder. onBindViewHolder stores the row's
 * position as the item view's tag and then calls convert, so those handlers read the current
 * position from that tag. The list methods change the held items list and then send the matching
 * RecyclerView notification. The SectionIndexer methods report no sections.
 */
package com.selvonia.drama.ui.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 公共的泛型RecycleViewAdapter
 */
public abstract class BaseRecycleAdapter<T> extends RecyclerView.Adapter implements View.OnClickListener, SectionIndexer {
    /**
     * Replaced by the parent's context each time a holder is created.
     */
    protected Context context;
    /**
     * setItems and addItems change this list in place, so when a caller passes its own list, that
     * caller's list is the one being changed.
     */
    private List<T> items;
    private int layoutId;
    private LayoutInflater inflater;
    private OnItemClickListener clickListener=null;
    private OnItemLongClickListener longClickListener;
    /**
     * Read only by ClickHandler, not by the handlers attached in bindListeners.
     */
    private OnAdapterItemClickListener itemClickListener; // 条目点击事件接口

    public BaseRecycleAdapter(Context context, int layoutId, List<T> items) {
        this.context = context;
        this.layoutId = layoutId;
        this.inflater = LayoutInflater.from(this.context);
        // A null list becomes an empty ArrayList, so later size, get and addAll calls always have
        // a list to work on.
        this.items = (items == null ? new ArrayList<T>() : items);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public BaseRecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.context = parent.getContext();
        BaseRecycleViewHolder holder = BaseRecycleViewHolder.create(context, parent, layoutId);
        // Listeners are attached here, once per holder, so a listener set after holders exist only
        // reaches holders created later.
        bindListeners(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseRecycleViewHolder) holder, position);
    }

    /**
     * 添加条目的单击事件接口
     * @param listener OnAdapterItemClickListener
     */
    public void setItemClickListener(OnAdapterItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /** Same as setClickListener. */
    public void setItemClickListener(OnItemClickListener listener) {
        setClickListener(listener);
    }

    public void setClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    public void setLongClickListener(OnItemLongClickListener listener) {
        this.longClickListener = listener;
    }

    /**
     * Attaches a handler only for a listener that is already set. Each handler reads the position
     * from the tag written by bindViewHolder, so it reports the row's latest bound position rather
     * than its position at creation.
     */
    protected void bindListeners(BaseRecycleViewHolder holder) {
        if (clickListener!=null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onItemClick(v, (Integer) v.getTag());
                }
            });
        }

        if (longClickListener!=null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return longClickListener.onItemLongClick(v, (Integer) v.getTag());
                }
            });
        }
    }

    public void bindViewHolder(final BaseRecycleViewHolder holder,
                               final int position) {
        // The tag must be set before convert and before any click, since every handler casts it
        // back to Integer.
        holder.itemView.setTag(position);
        convert(holder, items.get(position), position);
    }

    /**
     * 绑定具体的数据
     * @param holder BaseRecycleViewHolder
     * @param item 实体
     * @param position 实体所在位置
     */
    public abstract void convert(BaseRecycleViewHolder holder, T item, int position);

    /**
     * Empties the held list and copies every element of list into it, so the adapter keeps the
     * same list object, then redraws all rows.
     */
    public void setItems(List<T> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    /** Redraws every row. */
    public void refresh() {
        notifyDataSetChanged();
    }

    /** Same as refresh. */
    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    /**
     * Appends list and, when both the old size and the added count are positive, announces only
     * the new range. For example, 5 existing items plus 3 new ones give notifyItemRangeInserted(5,
     * 3). When the list was empty or nothing was added, it falls back to a full refresh.
     */
    public void addItems(List<T> list) {
        final int itemCount = items.size();
        final int addNum = list.size();
        items.addAll(list);
        //The recycleview notify the insert callback and animation.
        if (itemCount > 0 && addNum > 0) {
            notifyItemRangeInserted(itemCount, addNum);
        } else {
            notifyDataSetChanged();
        }
    }

    public List<T> getItems() {
        if (items == null || items.size() == 0) {
            return items;
        }
        return items;
    }

    /**
     * Remove a RecyclerView item containing a specified Data object
     * @param position The adapter position of the item to remove
     */
    public void removeItem(int position) {
        // position must be between 0 and size minus 1, or List.remove throws before any
        // notification is sent.
        items.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Section lookups are fixed: every position and every section maps to 0, and getSections
     * returns an empty array.
     */
    @Override
    public int getPositionForSection(int i) {
        return 0;
    }

    @Override
    public int getSectionForPosition(int i) {
        return 0;
    }

    @Override
    public Object[] getSections() {
        return new Object[0];
    }

    public T getItem(int position) {
        return items.get(position);
    }

    /**
     * 简单的单击实现类接口
     */
    @Override
    public void onClick(View view) {
        // Lets the adapter itself act as a row click listener; the clicked view must carry the
        // position tag set in bindViewHolder.
        if (clickListener!=null) {
            clickListener.onItemClick(view, (Integer) view.getTag());
        }
    }

    /**
     * RecyclerView条目的单击事件接口
     */
    public interface OnItemClickListener {
        void onItemClick(View view,int position);
    }

    /**
     * RecyclerView条目的长按事件接口
     */
    public interface OnItemLongClickListener {
        boolean onItemLongClick(View view,int position);
    }

    /**
     * RecyclerView条目的单击事件接口
     */
    public interface OnAdapterItemClickListener {
        void onItemClick(BaseRecycleAdapter adapter, View view, int position);
    }

    /**
     * 条目的点击实现类
     */
    public class ClickHandler implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Does nothing until setItemClickListener(OnAdapterItemClickListener) has been called;
            // it then passes the enclosing adapter along with the view and its tagged position.
            if (itemClickListener != null) {
                int position = (int) v.getTag();
                itemClickListener.onItemClick(BaseRecycleAdapter.this, v, position);
            }
        }
    }
}
