/*
 * Binds each SkillItem into an ad_skill_tu_jian row: the item's single image is loaded into
 * iv_image through the app-wide image loader and its title goes into tv_title. Only getImage and
 * getTitle are read.
 */
package com.selvonia.drama.mvp.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.selvonia.drama.R;
import com.selvonia.drama.mvp.model.entity.SkillItem;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.CommonAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.base.ViewHolder;
import com.hyphenate.easeui.utils.DramaImageConfigImpl;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.utils.ArmsUtils;

import java.util.List;

public class SkillTuJianAdapter extends CommonAdapter<SkillItem> {

    private ImageLoader imageLoader;

    public SkillTuJianAdapter(Context context, List<SkillItem> list) {
        super(context, R.layout.ad_skill_tu_jian, list);
        // Resolved once in the constructor, so every convert call uses the same loader.
        imageLoader = ArmsUtils.obtainAppComponentFromContext(context).imageLoader();
    }


    @Override
    protected void convert(ViewHolder holder, SkillItem item, int position) {
        ImageView iv = holder.getView(R.id.iv_image);
        // The image is loaded with no check on getImage.
        imageLoader.loadImage(mContext, DramaImageConfigImpl
                .builder()
                .imageView(iv)
                .url(item.getImage())
                .build());
        // Unlike SkillAdapter, only the title is shown here.
        holder.setText(R.id.tv_title, item.getTitle());


    }
}
