/*
 * Shows a list of Comment entries as user rows: name and type text, a 50 dp avatar loaded from the
 * face URL, and two marks toggled by level and vip. Tapping a row opens PersonalActivity for that
 * row's uid, started from the app's top activity.
 */
package com.selvonia.drama.mvp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selvonia.drama.R;
import com.selvonia.drama.mvp.model.entity.Comment;
import com.selvonia.drama.mvp.ui.activity.PersonalActivity;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.CommonAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.base.ViewHolder;
import com.hyphenate.easeui.utils.DramaImageConfigImpl;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;

import java.util.List;

public class FriendAdapter extends CommonAdapter<Comment> {

    /**
     * A field initializer runs after the superclass constructor returns, so mContext must already
     * be assigned by CommonAdapter's constructor at that point. This component supplies both the
     * image loader and the app manager used on click.
     */
    AppComponent appComponent = ArmsUtils.obtainAppComponentFromContext(mContext);

    public FriendAdapter(Context context, List<Comment> datas) {
        super(context, R.layout.ad_common_friends, datas);
    }

    @Override
    protected void convert(ViewHolder holder, Comment comment, int position) {

        holder.setText(R.id.tv_name, comment.getName());
        holder.setText(R.id.tv_type, comment.getType());

        ImageView ivAddV = holder.getView(R.id.iv_add_v);
        ImageView ivHead = holder.getView(R.id.riv_head);
        ImageView ivVip = holder.getView(R.id.iv_vip);

        if (comment.getLevel() == 1) {
            ivAddV.setVisibility(View.VISIBLE);
        } else {
            ivAddV.setVisibility(View.GONE);
        }

        // Any nonzero vip value shows the mark, whereas level must equal exactly 1.
        if (comment.getVip() == 0) {
            ivVip.setVisibility(View.GONE);
        } else {
            ivVip.setVisibility(View.VISIBLE);
        }

        appComponent.imageLoader().loadImage(mContext, DramaImageConfigImpl
                .builder()
                .imageView(ivHead)
                .overrideHeight(ArmsUtils.dip2px(mContext, 50))
                .overrideWidth(ArmsUtils.dip2px(mContext, 50))
                .errorPic(R.mipmap.ic_default)
                .url(comment.getFace())
                .build());

        // 跳转到页面
        LinearLayout linearLayout = holder.getView(R.id.ll_lick);
        // Storing the uid as the view tag lets the listener read the uid of whichever row is bound
        // at click time. The listener casts the tag back to String, so the uid must be a String or
        // the click throws ClassCastException.
        linearLayout.setTag(comment.getUid());
        // The activity is started from the top activity rather than mContext, with "0" as the
        // third argument.
        linearLayout.setOnClickListener(v -> PersonalActivity.start(appComponent.appManager().getTopActivity(), (String) v.getTag(), "0"));
    }
}
