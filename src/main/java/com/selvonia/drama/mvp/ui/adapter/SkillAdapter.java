/*
 * Binds each SkillItem into an ad_skill row: the first entry of its image list and its face image
 * are loaded through the app-wide image loader, six text views are filled, and the whole row opens
 * the skill details screen when clicked. The item id is stored as a tag on the row view, and the
 * click listener reads it back at click time. A recycled row therefore opens the item that was
 * bound to it last.
 */
package com.selvonia.drama.mvp.ui.adapter;

import android.content.Context;
import android.view.View;

import com.selvonia.drama.R;
import com.selvonia.drama.mvp.model.entity.SkillItem;
import com.selvonia.drama.mvp.ui.activity.SkillDetailsActivity;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.CommonAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.base.ViewHolder;
import com.hyphenate.easeui.utils.DramaImageConfigImpl;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.utils.ArmsUtils;

import java.util.List;

public class SkillAdapter extends CommonAdapter<SkillItem> {

    /**
     * Image loader from the app component. Every image in convert goes through it.
     */
    private final ImageLoader imageLoader;

    /**
     * Kept so the click listener can ask the app manager for the current activity when the click
     * happens.
     */
    private AppComponent appComponent;

    public SkillAdapter(Context context, List<SkillItem> list) {
        super(context, R.layout.ad_skill, list);
        imageLoader = ArmsUtils.obtainAppComponentFromContext(context).imageLoader();
        // This is the same app component lookup as the line above, done a second time.
        appComponent = ArmsUtils.obtainAppComponentFromContext(context);
    }


    @Override
    protected void convert(ViewHolder holder, SkillItem item, int position) {

        // Only the first image is shown. When the list is null or empty, the image view is left
        // untouched, so a recycled row keeps whatever it showed before.
        if (item.getImages() != null && item.getImages().size() != 0) {
            imageLoader.loadImage(mContext, DramaImageConfigImpl
                    .builder()
                    .url(item.getImages().get(0))
                    .imageView(holder.getView(R.id.iv_skill_image))
                    .build());
        }
        // The face image is loaded on every bind, with no check on getFace.
        imageLoader.loadImage(mContext, DramaImageConfigImpl
                .builder()
                .url(item.getFace())
                .imageView(holder.getView(R.id.tv_skill_face))
                .build());
        holder.setText(R.id.tv_skill_title, item.getTitle());
        holder.setText(R.id.tv_skill_des, item.getText());
        holder.setText(R.id.tv_skill_type, item.getTypestr());
        holder.setText(R.id.tv_skill_name, item.getName());
        holder.setText(R.id.tv_skill_money, item.getMoney());
        holder.setText(R.id.tv_skill_money_type, item.getPre());
        View view = holder.getConvertView();
        // Keyed by R.id.image_tag so it does not clash with other tags on the row. The listener
        // casts the tag to String.
        view.setTag(R.id.image_tag, item.getId());
        // The details screen is started from the app manager's current activity, not from
        // mContext.
        view.setOnClickListener(
                v -> SkillDetailsActivity.start(appComponent.appManager().getCurrentActivity(), (String) v.getTag(R.id.image_tag)));


    }
}
