/*
 * Fills a user row with name, post type, influence score, avatar, verified badge and VIP styling,
 * and makes the row open that user's PersonalActivity. The AppComponent comes from the App
 * application class. It supplies the image loader used by setData to load the avatar and by
 * onRelease to clear it when the holder is released.
 */
package com.selvonia.drama.mvp.ui.holder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.selvonia.drama.R;
import com.selvonia.drama.mvp.model.entity.User;
import com.selvonia.drama.mvp.ui.activity.PersonalActivity;
import com.hyphenate.easeui.utils.DramaImageConfigImpl;
import com.jess.arms.base.App;
import com.jess.arms.base.BaseHolder;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.http.imageloader.glide.ImageConfigImpl;
import com.makeramen.roundedimageview.RoundedImageView;

import io.reactivex.Observable;

public class UserItemHolder extends BaseHolder<User> {
    @BindView(R.id.iv_dyn_user_head)
    RoundedImageView ivDynUserHead;
    @BindView(R.id.iv_add_v)
    ImageView ivAddV;
    @BindView(R.id.fl)
    FrameLayout fl;
    @BindView(R.id.tv_dyn_name)
    TextView tvDynName;
    @BindView(R.id.tv_dyn_post)
    TextView tvDynPost;
    @BindView(R.id.tv_yx)
    TextView tvYx;
    @BindView(R.id.ll_search_default)
    RelativeLayout llSearchDefault;
    private ImageLoader imageLoader;//用于加载图片
    private AppComponent appComponent;

    public UserItemHolder(View itemView) {
        super(itemView);
        // Casts the application context to App, so the holder needs that Application class; any
        // other class makes the cast throw ClassCastException.
        appComponent = ((App) itemView.getContext().getApplicationContext()).getAppComponent();
        imageLoader = appComponent.imageLoader();
    }

    @Override
    protected void onRelease() {

        imageLoader.clear(appComponent.application(), ImageConfigImpl.builder()
                .imageViews(ivDynUserHead).build());
    }

    @Override
    public void setData(User user, int position) {
        // Observable.just without a scheduler emits synchronously, so each text is set before
        // setData returns; just rejects null, so a null name throws here.
        Observable.just(user.getName())
                .subscribe(s -> tvDynName.setText(s));
        Observable.just(user.getType())
                .subscribe(s -> tvDynPost.setText(s));
        // Example: source "120" shows "影响力:120".
        Observable.just(user.getSource())
                .subscribe(s -> tvYx.setText("影响力:" + s));
        //优先传入当前 Activity
        Context context = appComponent.appManager().getCurrentActivity();
        if (context == null) {
            context = appComponent.application();
        }


        imageLoader.loadImage(context, DramaImageConfigImpl.builder()
                .url(user.getFace())
                .imageView(ivDynUserHead)
                .build());

        String level = user.getLevel();

        // getLevel must be non-null; only the exact string "1" shows the badge.
        if (level.equals("1")) {
            ivAddV.setVisibility(View.VISIBLE);
        } else {
            ivAddV.setVisibility(View.GONE);
        }
        int vip = user.getVip();
        // Both branches set the drawable and the colour, so a recycled row never keeps the other
        // VIP state.
        if (vip == 0) {
            tvDynName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            tvDynName.setTextColor(Color.parseColor("#333333"));
        } else {
            tvDynName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_super_vip, 0);
            tvDynName.setTextColor(Color.parseColor("#FD992A"));
        }
        // The uid is read back from the tag on click, so the listener always opens the user
        // currently bound to the row.
        llSearchDefault.setTag(R.id.image_tag, user.getUid());
        llSearchDefault.setOnClickListener(v -> {
                    String uid = (String) v.getTag(R.id.image_tag);
                    PersonalActivity.start(appComponent.appManager().getCurrentActivity(), uid, "0");
                }
        );
    }
}
