/*
 * Popup of seven search-category tiles that reports the chosen category and then closes.
 * onCreatePopupView inflates popup_search and binds the annotated fields and the click handler to
 * it. A tap runs onViewClicked, which resets every label and marker, highlights the tapped tile's
 * pair, posts the category label on the default EventBus under the tag SEARCH_TYPE, and dismisses.
 * The panel slides in from above and leaves the same way.
 */
package com.selvonia.drama.mvp.ui.widget.popupwindow;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvonia.drama.R;
import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.utils.ThirdViewUtil;

import org.simple.eventbus.EventBus;

import razerdp.basepopup.BasePopupWindow;

public class PopupSearch extends BasePopupWindow {
    private View rootView;
    @BindView(R.id.tv_any)
    TextView tv_any;
    @BindView(R.id.tv_skill)
    TextView tv_skill;
    @BindView(R.id.tv_notice)
    TextView tv_notice;
    @BindView(R.id.tv_do)
    TextView tv_do;
    @BindView(R.id.tv_dyn)
    TextView tv_dyn;
    @BindView(R.id.tv_xc)
    TextView tv_xc;
    @BindView(R.id.tv_six)
    TextView tv_six;
    @BindView(R.id.iv_one)
    ImageView iv_one;
    @BindView(R.id.iv_two)
    ImageView iv_two;
    @BindView(R.id.iv_three)
    ImageView iv_three;
    @BindView(R.id.iv_four)
    ImageView iv_four;
    @BindView(R.id.iv_five)
    ImageView iv_five;
    @BindView(R.id.iv_six)
    ImageView iv_six;
    @BindView(R.id.iv_event)
    ImageView iv_event;
    public PopupSearch(Context context) {
        super(context);
    }
    @Override
    public View onCreatePopupView() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.popup_search, null);
        // Every @BindView field is null until this binding runs, and onViewClicked dereferences
        // all fourteen label and marker fields.
        ThirdViewUtil.bindTarget(this, rootView);
        return rootView;
    }

    @Override
    public View initAnimaView() {
        // The base class animates the view returned here, and rootView must already be inflated
        // for this lookup to work.
        return rootView.findViewById(R.id.popup_anima);
    }

    @Override
    protected Animation initShowAnimation() {
        // Starts shifted upward by DeviceUtils.dpToPixel(getContext(), 350f) and ends at rest over 450 ms. With tension 1 the
        // curve peaks about 3.7% past the end at two thirds of the duration.
        TranslateAnimation ta = new TranslateAnimation(0, 0, -DeviceUtils.dpToPixel(getContext(), 350f), 0);
        ta.setDuration(450);
        ta.setInterpolator(new OvershootInterpolator(1f));

        return ta;
    }

    @Override
    protected Animation initExitAnimation() {
        // On exit, tension -4 first takes the fraction to about -0.054 near 50 ms, which moves the
        // panel some 19 dp down. It then accelerates the panel 350 dp up.
        TranslateAnimation ta = new TranslateAnimation(0, 0, 0, -DeviceUtils.dpToPixel(getContext(), 350f));
        ta.setDuration(450);
        ta.setInterpolator(new OvershootInterpolator(-4f));

        return ta;
    }

    @Override
    public View getClickToDismissView() {
        // The click_to_dismiss view is handed to the base class as the area whose tap closes the
        // popup.
        return rootView.findViewById(R.id.click_to_dismiss);
    }
    @BindView(R.id.fl)
    FrameLayout fl;
    @BindView(R.id.fl_one)
    FrameLayout fl_one;
    @BindView(R.id.fl_two)
    FrameLayout fl_two;
    @BindView(R.id.fl_three)
    FrameLayout fl_three;
    @BindView(R.id.fl_four)
    FrameLayout fl_four;
    @BindView(R.id.fl_five)
    FrameLayout fl_five;
    @BindView(R.id.fl_six)
    FrameLayout fl_six;
    /**
     * All seven tile ids route here. The switch below, not the listener, tells them apart by view
     * id.
     */
    @OnClick({ R.id.fl,R.id.fl_one, R.id.fl_two, R.id.fl_four, R.id.fl_three, R.id.fl_five,R.id.fl_six})
    public void onViewClicked(View view) {
        // This value is kept if the id matches no case, so a tap always posts some label.
        String whichType = "全部";
        // Every label and marker is reset first so that, after the switch, only the tapped tile's
        // pair stays highlighted.
        tv_any.setBackgroundResource(R.drawable.sh_radius_50_e9e9e9);
        tv_skill.setBackgroundResource(R.drawable.sh_radius_50_e9e9e9);
        tv_notice.setBackgroundResource(R.drawable.sh_radius_50_e9e9e9);
        tv_do.setBackgroundResource(R.drawable.sh_radius_50_e9e9e9);
        tv_dyn.setBackgroundResource(R.drawable.sh_radius_50_e9e9e9);
        tv_xc.setBackgroundResource(R.drawable.sh_radius_50_e9e9e9);
        tv_six.setBackgroundResource(R.drawable.sh_radius_50_e9e9e9);
        iv_one.setVisibility(View.INVISIBLE);
        iv_two.setVisibility(View.INVISIBLE);
        iv_three.setVisibility(View.INVISIBLE);
        iv_four.setVisibility(View.INVISIBLE);
        iv_five.setVisibility(View.INVISIBLE);
        iv_six.setVisibility(View.INVISIBLE);
        iv_event.setVisibility(View.INVISIBLE);
        // Tile ids and their views are offset by name. fl lights tv_any and iv_one, fl_one lights
        // tv_skill and iv_two, and so on until fl_six, which lights tv_six and iv_event.
        switch (view.getId()) {
            case R.id.fl:
                whichType = "全部";
                tv_any.setBackgroundResource(R.drawable.sh_radius_50_ffc100);
                iv_one.setVisibility(View.VISIBLE);

                break;
            case R.id.fl_one:
                whichType = "用户";
                tv_skill.setBackgroundResource(R.drawable.sh_radius_50_ffc100);
                iv_two.setVisibility(View.VISIBLE);
                break;
            case R.id.fl_two:
                whichType = "通告";
                tv_notice.setBackgroundResource(R.drawable.sh_radius_50_ffc100);
                iv_three.setVisibility(View.VISIBLE);
                break;
            case R.id.fl_three:
                whichType = "活动";
                tv_do.setBackgroundResource(R.drawable.sh_radius_50_ffc100);
                iv_four.setVisibility(View.VISIBLE);
                break;
            case R.id.fl_four:
                whichType = "动态";
                tv_dyn.setBackgroundResource(R.drawable.sh_radius_50_ffc100);
                iv_five.setVisibility(View.VISIBLE);
                break;
            case R.id.fl_five:
                whichType = "抓马秀场";
                tv_xc.setBackgroundResource(R.drawable.sh_radius_50_ffc100);
                iv_six.setVisibility(View.VISIBLE);
                break;
            case R.id.fl_six:
                whichType = "技能";
                tv_six.setBackgroundResource(R.drawable.sh_radius_50_ffc100);
                iv_event.setVisibility(View.VISIBLE);
                break;

        }
        // A plain Message carries the label in obj with what fixed at 0. Only subscribers
        // registered for the SEARCH_TYPE tag receive it.
        Message rxBusMessage = new Message();
        rxBusMessage.what = 0;
        rxBusMessage.obj = whichType;
        EventBus.getDefault().post(rxBusMessage, "SEARCH_TYPE");
        dismiss();
    }
}
