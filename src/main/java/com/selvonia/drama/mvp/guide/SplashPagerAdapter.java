/*
 * Supplies the guide ViewPager with one full-size, center-cropped ImageView for each drawable id.
 * Each view is created when the pager asks for its page and removed when the pager drops that
 * page.
 */
package com.selvonia.drama.mvp.guide;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

public class SplashPagerAdapter extends PagerAdapter  {
    private List<Integer> imageIds;
    private Context context;

    public SplashPagerAdapter(Context context, List<Integer> imageIds) {
        this.context = context;
        this.imageIds = imageIds;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Reads the shared list each time, so the page count follows the caller's list.
        return imageIds.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                )
        );
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The view is added to the container before it is returned, as PagerAdapter expects from
        // instantiateItem.
        container.addView(imageView);
        imageView.setImageResource(imageIds.get(position));
        return imageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The object returned for a page is the view itself, so identity is enough to match them.
        return view == object;
    }
}
