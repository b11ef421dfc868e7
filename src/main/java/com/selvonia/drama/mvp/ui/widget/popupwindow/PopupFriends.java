/*
 * Popup built from the pv_friends layout that exposes two text views whose click handlers the
 * caller supplies. onCreatePopupView fills rootView and both text views. initAnimaView and
 * getClickToDismissView look views up inside rootView, and the two setters use the text views, so
 * all of them rely on that method having run first. The animated panel slides down 350 dp on show
 * and back up on exit, each over 450 ms.
 */
package com.selvonia.drama.mvp.ui.widget.popupwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.jess.arms.utils.DeviceUtils;

import razerdp.basepopup.BasePopupWindow;

public class PopupFriends extends BasePopupWindow {
    private View rootView;
    private LayoutInflater inflater;
    TextView firstTextView;
    TextView secondTextView;

    public PopupFriends(Context context) {
        super(context);

    }

    @Override
    public View onCreatePopupView() {
        inflater = LayoutInflater.from(getContext());

        // A null parent means the layout root's own layout_* attributes are not applied here.
        rootView = inflater.inflate(R.layout.pv_friends, null);

        firstTextView = (TextView) rootView.findViewById(R.id.tv_first);
        secondTextView = (TextView) rootView.findViewById(R.id.tv_add_time);
        return rootView;
    }

    /**
     * firstTextView is assigned only in onCreatePopupView(), so calling this before then throws
     * NullPointerException.
     */
    public void setFirstClickListener(View.OnClickListener listener){
        firstTextView.setOnClickListener(listener);
    }
    @Override
    public View initAnimaView() {
        return rootView.findViewById(R.id.popup_anima);
    }
    /**
     * Same precondition: secondTextView exists only after onCreatePopupView() has run.
     */
    public void setAddTimeClickListener(View.OnClickListener listener){
        secondTextView.setOnClickListener(listener);
    }
    @Override
    protected Animation initShowAnimation() {
        TranslateAnimation ta = new TranslateAnimation(0, 0, -DeviceUtils.dpToPixel(getContext(), 350f), 0);
        ta.setDuration(450);
        ta.setInterpolator(new OvershootInterpolator(1f));

        return ta;
    }

    @Override
    protected Animation initExitAnimation() {
        TranslateAnimation ta = new TranslateAnimation(0, 0, 0, -DeviceUtils.dpToPixel(getContext(), 350f));
        ta.setDuration(450);
        // Tension -4 makes the exit pull back first: the fraction reaches about -0.054 at one
        // ninth of the duration, so the panel dips roughly 19 dp down before it accelerates up and
        // off by 350 dp.
        ta.setInterpolator(new OvershootInterpolator(-4f));

        return ta;
    }

    @Override
    public View getClickToDismissView() {
        // The returned view is what the base class uses as its click-to-dismiss area; like the
        // other lookups, this needs rootView to be set already.
        return rootView.findViewById(R.id.ll);
    }

}
