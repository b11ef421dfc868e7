/*
 * Inflates a shared layout into itself, keeps five of its child views, and gives each one a
 * setter; the avatar goes through the app's image loader and the two badges only change
 * visibility.
 */
package com.selvonia.drama.mvp.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.hyphenate.easeui.utils.DramaImageConfigImpl;
import com.jess.arms.utils.ArmsUtils;

/**
 * One user's head card, as a row of the common-friends list shows it: avatar, name, type, the
 * verified badge (level 1 only) and the VIP badge (any vip but 0).
 */
public class UserHeadView extends LinearLayout {

    private ImageView ivHead;
    private ImageView ivAddV;
    private ImageView ivVip;
    private TextView tvName;
    private TextView tvType;

    public UserHeadView(Context context) {
        super(context);
        init(context);
    }

    public UserHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this as the root attaches the layout's views under this LinearLayout, so
        // the findViewById calls below find them; every setter relies on init having run.
        inflate(context, R.layout.ad_common_friends, this);
        ivHead = findViewById(R.id.riv_head);
        ivAddV = findViewById(R.id.iv_add_v);
        ivVip = findViewById(R.id.iv_vip);
        tvName = findViewById(R.id.tv_name);
        tvType = findViewById(R.id.tv_type);
    }

    public void setHead(String url) {
        // The loader is taken from the app component on each call, and R.mipmap.ic_default is
        // shown when the url cannot be loaded.
        ArmsUtils.obtainAppComponentFromContext(getContext()).imageLoader().loadImage(getContext(),
                DramaImageConfigImpl.builder()
                        .imageView(ivHead)
                        .errorPic(R.mipmap.ic_default)
                        .url(url)
                        .build());
    }

    public void setName(String name) {
        tvName.setText(name);
    }

    public void setType(String type) {
        tvType.setText(type);
    }

    public void setLevel(int level) {
        ivAddV.setVisibility(level == 1 ? View.VISIBLE : View.GONE);
    }

    public void setVip(int vip) {
        ivVip.setVisibility(vip == 0 ? View.GONE : View.VISIBLE);
    }
}
