/*
 * Binds rows of the ad_new_dyn layout from MsgDyn.ListBean entries: avatar, name, message, an
 * optional attached image and a short-formatted time. Images load through the app component's
 * ImageLoader, and tapping the avatar opens that user's PersonalActivity.
 */
package com.selvonia.drama.mvp.ui.adapter;

import android.content.Context;
import android.view.View;

import com.selvonia.drama.R;
import com.selvonia.drama.app.utils.TextDisplayUtils;
import com.selvonia.drama.mvp.model.entity.MsgDyn;
import com.selvonia.drama.mvp.ui.activity.PersonalActivity;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.CommonAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.base.ViewHolder;
import com.hyphenate.easeui.utils.DramaImageConfigImpl;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.http.imageloader.ImageLoader;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class MsgDynAdapter extends CommonAdapter<MsgDyn.ListBean> {
    private ImageLoader imageLoader;

    /**
     * Kept for the image loader and for the app manager that supplies the activity used on avatar
     * taps.
     */
    private AppComponent appComponent;


    public MsgDynAdapter(Context context, List<MsgDyn.ListBean> data) {
        super(context, R.layout.ad_new_dyn, data);

        appComponent = ArmsUtils.obtainAppComponentFromContext(context);
        imageLoader = appComponent.imageLoader();
    }

    @Override
    protected void bindItem(ViewHolder holder, MsgDyn.ListBean bean, int position) {
        RoundedImageView roundedImageView = holder.getView(R.id.riv_head);
        // The uid rides on the avatar view's tag, so the click reads the uid bound most recently.
        roundedImageView.setTag(R.id.image_tag, bean.getUid());
        // Starts from the app manager's top activity rather than mContext, passing "0" as the
        // second argument.
        roundedImageView.setOnClickListener(v -> PersonalActivity.start(appComponent.appManager().getTopActivity(), (String) v.getTag(R.id.image_tag),
                "0"));

        imageLoader.loadImage(mContext, DramaImageConfigImpl
                .builder()
                .url(bean.getFace())
                .imageView(roundedImageView)
                .placeholder(R.mipmap.ic_default)
                .errorPic(R.mipmap.ic_default)
                .build());

        holder.setText(R.id.tv_name, bean.getName());
        holder.setText(R.id.tv_msg, bean.getText());
        // The attached image view is hidden when the image URL has no text and shown otherwise,
        // since recycled rows may carry either state.
        if (TextDisplayUtils.hasText(bean.getImage())) {
            holder.getView(R.id.iv_dyn_image).setVisibility(View.VISIBLE);
            imageLoader.loadImage(mContext, DramaImageConfigImpl
                    .builder()
                    .url(bean.getImage())
                    .imageView(holder.getView(R.id.iv_dyn_image))
                    .errorPic(R.mipmap.ic_default)
                    .build());
        }
        else {
            holder.getView(R.id.iv_dyn_image).setVisibility(View.GONE);
        }
        // TextDisplayUtils turns the time string into a short display form.
        holder.setText(R.id.tv_time, TextDisplayUtils.formatTimestampShort(bean.getTime()));
    }

}
