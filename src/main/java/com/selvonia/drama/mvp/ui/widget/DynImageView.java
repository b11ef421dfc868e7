/*
 * Fills a RelativeLayout with placeholder images when it is inflated from XML, which is the only
 * constructor it provides. The loop runs ten times, but only iterations 0, 1 and 2 add views (one,
 * two and three, respectively), so six ImageViews showing ic_default are stacked with default
 * RelativeLayout positioning.
 */
package com.selvonia.drama.mvp.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selvonia.drama.R;

public class DynImageView extends RelativeLayout {

    public DynImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initImages(context);

    }

    private void initImages(Context context) {

        // Iterations 3 through 9 match no case and add nothing, so the child count is always six.
        for (int i = 0; i < 10; i++) {
            switch (i) {
                case 0:
                    ImageView image1 = new ImageView(context);
                    image1.setImageResource(R.mipmap.ic_default);
                    addView(image1);
                    break;
                case 1:
                    ImageView image2 = new ImageView(context);
                    image2.setImageResource(R.mipmap.ic_default);
                    addView(image2);
                    ImageView image3 = new ImageView(context);
                    image3.setImageResource(R.mipmap.ic_default);
                    addView(image3);
                    break;
                case 2:
                    ImageView image4 = new ImageView(context);
                    image4.setImageResource(R.mipmap.ic_default);
                    addView(image4);
                    ImageView image5 = new ImageView(context);
                    image5.setImageResource(R.mipmap.ic_default);
                    addView(image5);
                    ImageView image6 = new ImageView(context);
                    image6.setImageResource(R.mipmap.ic_default);
                    addView(image6);
                    break;
            }
        }
    }


}
