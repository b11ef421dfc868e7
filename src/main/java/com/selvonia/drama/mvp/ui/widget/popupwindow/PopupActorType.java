package com.selvonia.drama.mvp.ui.widget.popupwindow;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;

import butterknife.BindView;

import com.selvonia.drama.R;
import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.utils.ThirdViewUtil;

import razerdp.basepopup.BasePopupWindow;

public class PopupActorType extends BasePopupWindow {
    @BindView(R.id.rv_actor_type)
    RecyclerView rvActorType;

    private View contentView;

    private View parentView;

    @Override
    public View onCreatePopupView() {
        // Inflated with no parent view; the view returned here is also kept for the initAnimaView() and getClickToDismissView()
        // lookups.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.pv_actor_type, null);
        ThirdViewUtil.bindTarget(this, contentView);
        // 设置view
        return contentView;
    }

    @Override
    public void showPopupWindow(View anchorView) {
        super.showPopupWindow(anchorView);
        // Recorded so onDismiss can make this view visible again.
        parentView = anchorView;
    }

    @Override
    public View initAnimaView() {
        return contentView.findViewById(R.id.popup_anima);
    }

    @Override
    protected Animation initShowAnimation() {
        // Slides in vertically from -DeviceUtils.dpToPixel(getContext(), 350) to 0 over 450 ms, with an overshoot tension of
        // 1.0.
        TranslateAnimation animation = new TranslateAnimation(Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, -DeviceUtils.dpToPixel(getContext(), 350),
                Animation.ABSOLUTE, 0f);
        animation.setDuration(450);
        animation.setInterpolator(new OvershootInterpolator(1.0f));
        return animation;
    }

    @Override
    protected Animation initExitAnimation() {
        // Reverse of initShowAnimation(): it slides from 0 back to the same offset, with tension -4.0.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, -DeviceUtils.dpToPixel(getContext(), 350));
        animation.setDuration(450);
        animation.setInterpolator(new OvershootInterpolator(-4.0f));
        return animation;
    }

    @Override
    public View getClickToDismissView() {
        return contentView.findViewById(R.id.click_to_dismiss);
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // Depends on showPopupWindow(View) having run first, since parentView is only set there.
        parentView.setVisibility(View.VISIBLE);
    }

    protected PopupActorType(Context context) {
        super(context);
    }

}
