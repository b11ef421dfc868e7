/*
 * Builds a one-line horizontal row in code: the name text, then the verified badge, then the VIP
 * badge. Both badges stay hidden until setAddV or setVip shows them, and getTvName hands out the
 * text view so callers can style it.
 */
package com.selvonia.drama.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvonia.drama.R;

/**
 * A user's name with the verified badge (level 1) and the VIP badge (vip other than 0) after it.
 */
public class NameView extends LinearLayout {

    private final TextView nameText;
    private final ImageView addVImage;
    private final ImageView vipImage;

    public NameView(Context context) {
        this(context, null);
    }

    public NameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        nameText = new TextView(context);
        nameText.setSingleLine();
        addView(nameText);
        addVImage = new ImageView(context);
        addVImage.setImageResource(R.mipmap.ic_add_v);
        addVImage.setVisibility(GONE);
        addView(addVImage);
        vipImage = new ImageView(context);
        vipImage.setImageResource(R.mipmap.ic_super_vip);
        vipImage.setVisibility(GONE);
        addView(vipImage);
    }

    public void setName(CharSequence name) {
        nameText.setText(name);
    }

    /**
     * Only a level of exactly 1 shows the badge. A level of 0, 2 or any other value hides it, so a
     * later call with another level can take the badge away.
     */
    public void setAddV(int level) {
        addVImage.setVisibility(level == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Any non-zero value shows the badge, negative ones included, and only 0 hides it.
     */
    public void setVip(int vip) {
        vipImage.setVisibility(vip != 0 ? View.VISIBLE : View.GONE);
    }

    public TextView getTvName() {
        return nameText;
    }
}
