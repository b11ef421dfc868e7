/*
 * Binds rows of friend requests and group applications or invitations to the ad_my_msg layout. The
 * item subtype picks the title, displayed name, hint and whether the extra tv_sing line shows; the
 * item flag picks the operate button's label, look and enabled state and whether the ignore view
 * shows. The operate, avatar and ignore views are tagged with the row position and given a
 * ClickHandler so taps can be traced back to their row.
 */
package com.selvonia.drama.mvp.message.mymsg;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.data.entity.FellowEntity;
import com.selvonia.drama.ui.adapter.base.BaseRecycleAdapter;
import com.selvonia.drama.ui.adapter.base.BaseRecycleViewHolder;
import com.selvonia.drama.utils.ImageLoader2;

import java.util.List;

public class MsgAdapter extends BaseRecycleAdapter<FellowEntity.ListBean> {

    public MsgAdapter(Context context, List<FellowEntity.ListBean> models) {
        super(context, R.layout.ad_my_msg, models);
    }

    @Override
    public void bindView(BaseRecycleViewHolder holder, FellowEntity.ListBean model, int position) {
        String title;
        String name;
        TextView singView = (TextView) holder.findView(R.id.tv_sing);
        // The hint defaults to the item text; only subtype 11 replaces it.
        String hint = model.getText();
        // Each branch sets tv_sing visibility because row views are reused and would otherwise
        // keep the previous row's state. Subtype 10 adds the group name to tv_sing; subtype 11
        // shows the group name as the name and names the inviter in the hint; 2 and any other
        // value read as a friend request.
        switch (model.getSubtype()) {
            case 2:
                title = context.getString(R.string.app_friend_requests);
                singView.setVisibility(View.GONE);
                name = model.getName();
                break;
            case 10:
                singView.setVisibility(View.VISIBLE);
                singView.setText(context.getString(R.string.app_application_group)+"  "+model.getGname());
                title = context.getString(R.string.app_plus_group_application);
                name = model.getName();
                break;
            case 11:
                name = model.getGname();
                singView.setVisibility(View.VISIBLE);
                singView.setText(context.getString(R.string.app_invite_you_into_group));
                title = context.getString(R.string.app_plus_group_application);
                hint = context.getString(R.string.app_invite_people)+"  "+model.getName();
                break;
            default:
                title = context.getString(R.string.app_friend_requests);
                singView.setVisibility(View.GONE);
                name = model.getName();
                break;
        }
        ImageView iv_face = (ImageView) holder.findView(R.id.iv_face);
        ImageLoader2.getInstance().display(context, iv_face, model.getFace());

        holder.setText2(R.id.tv_type, title);
        holder.setText2(R.id.tv_name, name);
        holder.setText2(R.id.tv_hint, hint);

        TextView ignore = (TextView) holder.findView(R.id.tv_ignore);
        TextView operate = (TextView) holder.findView(R.id.tv_operate);

        // Flag 0 is pending and clickable with ignore shown; 1 is already agreed; 2 and 3 both
        // show the ignored label; handled rows disable the button and hide ignore.
        int flag = model.getFlag();
        String operate_str = context.getString(R.string.app_agree);
        if (flag == 0) {
            operate_str = context.getString(R.string.app_agree);
            operate.setBackgroundResource(R.drawable.sh_msg_bg);
            operate.setTextColor(context.getResources().getColor(R.color.common_title_status_bar));
            operate.setEnabled(true);
            ignore.setVisibility(View.VISIBLE);
        } else if (flag == 1) {
            operate_str = context.getString(R.string.app_already_agreed);
            // Resource 0 clears the pending background.
            operate.setBackgroundResource(0);
            operate.setTextColor(context.getResources().getColor(R.color.c_999999));
            operate.setEnabled(false);

            ignore.setVisibility(View.GONE);

        } else if (flag == 3 || flag == 2) {
            operate_str = context.getString(R.string.app_ignore_n);
            operate.setBackgroundResource(0);
            operate.setTextColor(context.getResources().getColor(R.color.c_999999));
            operate.setEnabled(false);
            ignore.setVisibility(View.GONE);
        }
        operate.setText(operate_str);

        // The position tags let the click handling find which row a tapped view belongs to.
        holder.findView(R.id.tv_operate).setTag(position);
        holder.findView(R.id.iv_face).setTag(position);
        holder.findView(R.id.tv_ignore).setTag(position);

        holder.setOnClickListener2(R.id.tv_operate, new ClickHandler());
        holder.setOnClickListener2(R.id.iv_face, new ClickHandler());

        holder.setOnClickListener2(R.id.tv_ignore, new ClickHandler());
    }
}
