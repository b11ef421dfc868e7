/*
 * Renders each StarPush profile card in the recommend list. The face URL is loaded twice, into a
 * plain image and a rounded avatar, and both fall back to ic_default. Age, weight, height and name
 * are copied into text views. Three badges and the iv_tj_add_v mark are toggled from integer flags
 * on the entity, and only the value 1 shows them.
 */
package com.selvonia.drama.mvp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.mvp.model.entity.StarPush;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.CommonAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.base.ViewHolder;
import com.hyphenate.easeui.utils.DramaImageConfigImpl;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.utils.ArmsUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class FindRecommendAdapter extends CommonAdapter<StarPush> {

    private ImageLoader imageLoader;

    public FindRecommendAdapter(Context context, List<StarPush> datas) {
        super(context, R.layout.ad_drama_recommend, datas);

        // The loader is taken once from the given context's app component and reused for every
        // bind.
        imageLoader = ArmsUtils.obtainAppComponentFromContext(context).imageLoader();
    }

    @Override
    protected void convert(ViewHolder holder, StarPush starPush, int position) {

        ImageView iv_image = holder.getView(R.id.iv_tj_head);
        ImageView iv_tj_add_v = holder.getView(R.id.iv_tj_add_v);
        RoundedImageView roundImageView = holder.getView(R.id.tv_tj_face);

        imageLoader.loadImage(mContext, DramaImageConfigImpl
                .builder()
                .errorPic(R.mipmap.ic_default)
                .url(starPush.getFace())
                .imageView(iv_image)
                .build());

        holder.setText(R.id.tv_tj_age, starPush.getAge());
        holder.setText(R.id.tv_tj_weight, starPush.getWeight());
        holder.setText(R.id.tv_tj_height, starPush.getHeight());
        holder.setText(R.id.tv_tj_name, starPush.getName());
        // These three views are looked up directly on itemView on each bind rather than through
        // the holder's getView.
        TextView tvQinli = holder.itemView.findViewById(R.id.tv_qinli);
        TextView tvRebo = holder.itemView.findViewById(R.id.tv_rebo);
        TextView tvShang = holder.itemView.findViewById(R.id.tv_shang);

        // Every flag sets visibility in both branches because rows are recycled; setting only
        // VISIBLE would leave a badge showing on a later item whose flag is 0. Example: hflag 1
        // shows tvRebo, while hflag 0 or 2 hides it with GONE.
        if (starPush.getHflag() == 1) {
            tvRebo.setVisibility(View.VISIBLE);
        } else {
            tvRebo.setVisibility(View.GONE);
        }

        if (starPush.getQianflag() == 1) {
            tvQinli.setVisibility(View.VISIBLE);
        } else {
            tvQinli.setVisibility(View.GONE);
        }

        if (starPush.getShangflag() == 1) {
            tvShang.setVisibility(View.VISIBLE);
        } else {
            tvShang.setVisibility(View.GONE);
        }

        imageLoader.loadImage(mContext, DramaImageConfigImpl
                .builder()
                .errorPic(R.mipmap.ic_default)
                .url(starPush.getFace())
                .imageView(roundImageView)
                .build());

        // INVISIBLE rather than GONE keeps the mark's space, so the surrounding layout does not
        // shift between rows with level 1 and rows without it.
        if (starPush.getLevel() == 1) {
            iv_tj_add_v.setVisibility(View.VISIBLE);
        } else {
            iv_tj_add_v.setVisibility(View.INVISIBLE);
        }
    }
}
