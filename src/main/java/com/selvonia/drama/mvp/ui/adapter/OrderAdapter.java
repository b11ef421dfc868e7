/*
 * Binds orders into row_order rows. Each order and the list's order type go to OrderStatusView for
 * the bottom buttons, and the row shows title, name, price, quantity, total and face image.
 * Tapping the row opens OrderDetailActivity for that order through the app's current activity.
 */
package com.selvonia.drama.mvp.ui.adapter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.mvp.model.entity.OrderEntity;
import com.selvonia.drama.mvp.ui.activity.OrderDetailActivity;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.CommonAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.base.ViewHolder;
import com.selvonia.drama.mvp.ui.widget.OrderStatusView;
import com.hyphenate.easeui.utils.DramaImageConfigImpl;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.utils.ArmsUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class OrderAdapter extends CommonAdapter<OrderEntity> {

    /**
     * Passed unchanged to OrderStatusView, and as text to the detail screen.
     */
    int orderType;

    /**
     * Kept for the image loader and for looking up the current activity at click time.
     */
    private AppComponent appComponent;
    private ImageLoader imageLoader;

    public OrderAdapter(Context context, List<OrderEntity> datas, int orderType) {

        super(context, R.layout.row_order, datas);
        this.orderType = orderType;
        appComponent = ArmsUtils.obtainAppComponentFromContext(context);
        imageLoader = appComponent.imageLoader();
    }

    @Override
    protected void convert(ViewHolder holder, OrderEntity orderEntity, int position) {

        LinearLayout llRoot = (LinearLayout) holder.getView(R.id.ll_root);
        //绑定数据
        OrderStatusView orderStatusView = (OrderStatusView) holder.getView(R.id.rl_order_bottom_btn);
        orderStatusView.bindOrder(orderEntity, orderType);

        RoundedImageView ivIcon = (RoundedImageView) holder.getView(R.id.iv_icon);
        TextView tvTitle = (TextView) holder.getView(R.id.tv_order_title);
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        TextView tvMove = (TextView) holder.getView(R.id.tv_move);
        TextView tvMultiple = (TextView) holder.getView(R.id.tv_multiple);
        TextView tvTotal = (TextView) holder.getView(R.id.tv_total);

        tvTitle.setText(orderEntity.getTitle());
        tvName.setText(orderEntity.getName());
        // Price and unit are joined with no separator, so "100" and "/h" show "100/h".
        tvMove.setText(orderEntity.getMoney() + orderEntity.getSubtype());

        // A num of 2 shows "X2".
        tvMultiple.setText("X" + orderEntity.getNum());
        tvTotal.setText("共计: " + orderEntity.getAmoney());

        DramaImageConfigImpl config = DramaImageConfigImpl.builder()
                .url(orderEntity.getFace())
                .imageView(ivIcon)
                .build();
        imageLoader.loadImage(mContext, config);

        // The adapter holds only a Context, so the activity comes from the app manager at click
        // time. orderType is passed as text, so 1 becomes "1".
        llRoot.setOnClickListener(v -> OrderDetailActivity.start(appComponent.appManager().getCurrentActivity(), orderEntity, orderType + ""));
    }
}
