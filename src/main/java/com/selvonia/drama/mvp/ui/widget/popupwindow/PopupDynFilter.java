/*
 * Shows a filter panel that slides down from the top and lets the user pick one of three options
 * (tv_any, tv_nan, tv_nv). When the user confirms, it posts the chosen "sex" value on EventBus
 * under the tag "dyn_filter". onCreatePopupView must run first, because it seeds filterParams and
 * binds the views that onViewClicked later reads and updates. Each option click redraws the three
 * options so only one is highlighted and stores that option's code in the shared map. tv_ok sends
 * the map and dismisses the panel.
 */
package com.selvonia.drama.mvp.ui.widget.popupwindow;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvonia.drama.R;
import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.utils.ThirdViewUtil;

import java.util.HashMap;

import org.simple.eventbus.EventBus;

import razerdp.basepopup.BasePopupWindow;

public class PopupDynFilter extends BasePopupWindow {

    private View rootView;
    @BindView(R.id.tv_any)
    TextView tv_any;
    @BindView(R.id.tv_nan)
    TextView tv_nan;
    @BindView(R.id.tv_nv)
    TextView tv_nv;
    @BindView(R.id.tv_clean)
    TextView tv_clean;
    @BindView(R.id.tv_ok)
    TextView tv_ok;
    @BindView(R.id.iv_one)
    ImageView iv_one;
    @BindView(R.id.iv_two)
    ImageView iv_two;
    @BindView(R.id.iv_three)
    ImageView iv_three;

    /**
     * Holds the current choice under the key "sex": "2" for tv_any and tv_clean, "0" for tv_nan
     * and "1" for tv_nv. The map itself is posted as the message object, without a copy.
     */
    HashMap<String, String> filterParams;

    public PopupDynFilter(Context context) {
        super(context);
    }

    @Override
    public View onCreatePopupView() {
        // The map is created here and seeded with "2", so confirming without any click sends the
        // tv_any choice.
        filterParams = new HashMap<>();
        filterParams.put("sex", "2");
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.popup_dyn_filter, null);
        // Assigns the @BindView fields and wires the @OnClick handler against rootView; until this
        // runs, every view field is null.
        ThirdViewUtil.bindTarget(this, rootView);
        return rootView;
    }

    @Override
    public View initAnimaView() {
        // BasePopupWindow plays the show and exit animations on the view returned here.
        return rootView.findViewById(R.id.popup_anima);
    }

    @Override
    protected Animation initShowAnimation() {
        // Slides in from above. It starts at the same offset that initExitAnimation() exits to and ends at rest.
        TranslateAnimation animation = new TranslateAnimation(0, 0,
                -DeviceUtils.dpToPixel(getContext(), 350), 0);
        animation.setDuration(450);
        // A tension of 1 carries the panel slightly past its resting place before it settles back.
        animation.setInterpolator(new OvershootInterpolator(1f));
        return animation;
    }

    @Override
    protected Animation initExitAnimation() {
        // Reverses the show path by moving from rest up 350 dp in 450 ms.
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0,
                -DeviceUtils.dpToPixel(getContext(), 350));
        animation.setDuration(450);
        // A negative tension makes the fraction dip below zero first; for example, at 10% of the
        // time it is about -0.05, so the panel nudges down before lifting away.
        animation.setInterpolator(new OvershootInterpolator(-4f));
        return animation;
    }

    @Override
    public View getClickToDismissView() {
        return rootView.findViewById(R.id.click_to_dismiss);
    }

    @OnClick({R.id.tv_any, R.id.tv_nan, R.id.tv_nv, R.id.tv_clean, R.id.tv_ok})
    public void onViewClicked(View view) {
        // tv_ok only sends the current map and closes the panel; it changes neither the highlight
        // nor the map.
        if (view.getId() == R.id.tv_ok) {
            //发消息
            Message message = new Message();
            message.what = 0;
            message.obj = filterParams;
            // Only subscribers registered for the "dyn_filter" tag receive this message. obj is
            // the live filterParams map.
            EventBus.getDefault().post(message, "dyn_filter");
            dismiss();
        } else {
            // All three highlights and check marks are cleared first, so the switch below only
            // needs to light up one.
            tv_any.setBackgroundResource(R.drawable.sh_radius_50_e9e9e9);
            tv_nan.setBackgroundResource(R.drawable.sh_radius_50_e9e9e9);
            tv_nv.setBackgroundResource(R.drawable.sh_radius_50_e9e9e9);

            iv_one.setVisibility(View.INVISIBLE);
            iv_two.setVisibility(View.INVISIBLE);
            iv_three.setVisibility(View.INVISIBLE);
            switch (view.getId()) {
                case R.id.tv_any:
                    tv_any.setBackgroundResource(R.drawable.sh_radius_50_ffc100);
                    iv_one.setVisibility(View.VISIBLE);
                    filterParams.put("sex", "2");
                    break;
                // tv_clean restores the same state as tv_any: the first option is highlighted and
                // "sex" goes back to "2".
                case R.id.tv_clean:
                    tv_any.setBackgroundResource(R.drawable.sh_radius_50_ffc100);
                    iv_one.setVisibility(View.VISIBLE);
                    filterParams.put("sex", "2");
                    break;
                case R.id.tv_nan:
                    tv_nan.setBackgroundResource(R.drawable.sh_radius_50_ffc100);
                    iv_two.setVisibility(View.VISIBLE);
                    filterParams.put("sex", "0");
                    break;
                case R.id.tv_nv:
                    tv_nv.setBackgroundResource(R.drawable.sh_radius_50_ffc100);
                    iv_three.setVisibility(View.VISIBLE);
                    filterParams.put("sex", "1");
                    break;
            }
        }
    }
}
