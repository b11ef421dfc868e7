/*
 * Binds group manager entries into swipeable rows that reveal a delete button, and keeps at most
 * one row's sliding menu open at a time. openedView records the row that is sliding or open, and
 * starting or opening a different row closes the recorded one first. Taps on a name or on delete
 * go to the hosting Context, which must implement ItemListener, and carry the holder's current
 * adapter position.
 */
package com.selvonia.drama.mvp.message.add.group.set;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.data.entity.ApprovalEntity;
import com.selvonia.drama.utils.ImageLoader2;
import com.selvonia.drama.utils.ScreenUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class Adapter extends RecyclerView.Adapter implements SlidingButtonView.SlidingButtonListener{

    private Context context;
    private List<ApprovalEntity> items = new ArrayList<>();
    private ItemListener listener;
    /**
     * Null while no row's menu is open; hasOpenedMenu and closeOpenedMenu read and reset it.
     */
    private SlidingButtonView openedView = null;

    public Adapter(Context context) {
        this.context = context;
        // The context must implement ItemListener, or this cast throws ClassCastException.
        listener = (ItemListener) context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.ad_set_admin_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ViewHolder) holder, position);
    }

    @Override
    public void onSlidingStart(View v) {
        SlidingButtonView view = (SlidingButtonView) v;
        // Closes a different row that is still open before this one starts sliding, then records
        // this row as the open one.
        if (hasOpenedMenu() && openedView != view) {
            closeOpenedMenu();
        }
        openedView = view;
    }
    public void bindViewHolder(final ViewHolder holder, final int position) {
        ApprovalEntity approvalEntity = items.get(position);
        // Sets the content part to the full screen width, so the delete button beside it only
        // comes into view by sliding.
        holder.contentLayout.getLayoutParams().width = ScreenUtils.getScreenWidth(context);
        holder.nameView.setText(approvalEntity.getName());
        ImageLoader2.getInstance().displayImage(context, holder.avatarView, approvalEntity.getFace());
        // Role 1 gets its own label; every other role shows the administrator label.
        if (approvalEntity.getRole() == 1) {
            holder.roleView.setText(R.string.app_group_q);
        } else {
            holder.roleView.setText(R.string.app_administrator);
        }
        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While any menu is open, the first tap on a name only closes it and does not
                // reach the listener.
                if (hasOpenedMenu()) {
                    closeOpenedMenu();
                } else {
                    // The position is read at tap time, so it stays correct after removeItem has
                    // shifted the rows.
                    int adapterPosition = holder.getAdapterPosition();
                    listener.onItemClick(v, adapterPosition);
                }
            }
        });
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = holder.getAdapterPosition();
                listener.onItemDelete(v, adapterPosition);
            }
        });
    }

    @Override
    public void onSlidingOpened(SlidingButtonView slideButtonView) {
        // Covers the case where this row finished opening while another row is still recorded as
        // open.
        if (hasOpenedMenu() && openedView != slideButtonView) {
            closeOpenedMenu();
        }
    }

    /**
     * Copies the given list into the adapter's own list and rebinds every row.
     */
    public void setData(List<ApprovalEntity> value) {
        items.clear();
        items.addAll(value);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    /**
     * Requires a recorded open row, since openedView is dereferenced; callers check hasOpenedMenu
     * first.
     */
    public void closeOpenedMenu(){
        openedView.closeMenu();
        openedView = null;
    }

    public Boolean hasOpenedMenu(){
        return openedView !=null;
    }
    public void removeItem(int position){
        // notifyItemRemoved animates only the removed row; later rows shift down by one position.
        items.remove(position);
        notifyItemRemoved(position);
    }

    public ApprovalEntity getItem(int position) {
        return items.get(position);
    }

    public interface ItemListener {
        void onItemClick(View view, int position);

        void onItemDelete(View view, int position);
    }
        class ViewHolder extends RecyclerView.ViewHolder {

        private RoundedImageView avatarView;
        public TextView nameView;
        public TextView roleView;
        public ViewGroup contentLayout;
        public TextView deleteView;

        /**
         * The item layout's root must be a SlidingButtonView, because the adapter registers itself
         * as that view's sliding listener.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            deleteView = (TextView) itemView.findViewById(R.id.tv_delete);
            roleView = (TextView) itemView.findViewById(R.id.tv_group_g);
            nameView = (TextView) itemView.findViewById(R.id.text);
            contentLayout = (ViewGroup) itemView.findViewById(R.id.layout_content);
            avatarView = (RoundedImageView) itemView.findViewById(R.id.iv_add_head);
            ((SlidingButtonView)itemView).setSlidingButtonListener(Adapter.this);
        }
    }
}
