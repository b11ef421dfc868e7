/*
 * Shows a list of image URL strings, one per ad_skill_details row. Each URL is loaded into the
 * row's iv image view through the app component's image loader.
 */
package com.selvonia.drama.mvp.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.selvonia.drama.R;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.CommonAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.base.ViewHolder;
import com.hyphenate.easeui.utils.DramaImageConfigImpl;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.utils.ArmsUtils;

import java.util.List;

public class SkillDetailsAdapter extends CommonAdapter<String> {

    private ImageLoader imageLoader;

    public SkillDetailsAdapter(Context context, List<String> list) {
        super(context, R.layout.ad_skill_details, list);
        // Taken once from the app component of the given context and shared by all rows.
        imageLoader = ArmsUtils.obtainAppComponentFromContext(context).imageLoader();

    }


    @Override
    protected void convert(ViewHolder holder, String item, int position) {
        // Each row has one image view, and it gets the URL string at this position.
        ImageView iv = holder.getView(R.id.iv);
        imageLoader.loadImage(mContext, DramaImageConfigImpl
                .builder()
                .imageView(iv)
                .url(item)
                .build());
    }
}
