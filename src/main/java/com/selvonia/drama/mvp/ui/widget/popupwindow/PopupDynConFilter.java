/*
 * Shows a filter panel with one "any" option and five specific options; each selection is shown by
 * a visible check image and a highlighted background. onCreatePopupView() inflates the layout,
 * hands it to ThirdViewUtil.bindTarget and creates filterMap. onViewClicked() updates the visible
 * state on each tap. On tv_ok it reads that state back, stores a "type" string in filterMap, posts
 * the map over EventBus under "dyn_filter" and dismisses. The visibility of the check images is
 * the only selection state read back, so the string follows whatever is visible at that moment.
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

import java.util.HashMap;

import org.simple.eventbus.EventBus;

import razerdp.basepopup.BasePopupWindow;

public class PopupDynConFilter extends BasePopupWindow {
  @BindView(R.id.fl) FrameLayout fl;
  @BindView(R.id.fl_one) FrameLayout fl_one;
  @BindView(R.id.fl_two) FrameLayout fl_two;
  @BindView(R.id.fl_three) FrameLayout fl_three;
  @BindView(R.id.fl_four) FrameLayout fl_four;
  @BindView(R.id.fl_five) FrameLayout fl_five;
  /**
   * iv_one belongs to tv_any. iv_two to iv_six pair, in order, with fl_one to fl_five and with
   * tv_skill, tv_notice, tv_do, tv_dyn and tv_xc, as onViewClicked() toggles them together.
   */
  @BindView(R.id.iv_one) ImageView iv_one;
  @BindView(R.id.iv_two) ImageView iv_two;
  @BindView(R.id.iv_three) ImageView iv_three;
  @BindView(R.id.iv_four) ImageView iv_four;
  @BindView(R.id.iv_five) ImageView iv_five;
  @BindView(R.id.iv_six) ImageView iv_six;
  @BindView(R.id.tv_any) TextView tv_any;
  @BindView(R.id.tv_skill) TextView tv_skill;
  @BindView(R.id.tv_notice) TextView tv_notice;
  @BindView(R.id.tv_do) TextView tv_do;
  @BindView(R.id.tv_dyn) TextView tv_dyn;
  @BindView(R.id.tv_xc) TextView tv_xc;

  /**
   * Created once in onCreatePopupView() and posted as is on every tv_ok, so each post carries the same map
   * instance.
   */
  HashMap<String, String> filterMap;
  private View rootView;

  public PopupDynConFilter(Context context) {
    super(context);
  }

  @Override
  public View onCreatePopupView() {
    // rootView is set only here. initAnimaView() and getClickToDismissView() search it, so they depend on this having run first.
    rootView = LayoutInflater.from(getContext()).inflate(R.layout.popup_dyn_con_filter, null);
    com.jess.arms.utils.ThirdViewUtil.bindTarget(this, rootView);
    filterMap = new HashMap<>();
    return rootView;
  }

  @Override
  public View initAnimaView() {
    return rootView.findViewById(R.id.popup_anima);
  }


  @Override
  protected Animation initShowAnimation() {
    // The y offset runs from minus DeviceUtils.dpToPixel(getContext(), 350) up to 0, so the panel drops in from above. initExitAnimation()
    // runs the same path back, also over 450 ms.
    TranslateAnimation animation =
        new TranslateAnimation(0, 0, -DeviceUtils.dpToPixel(getContext(), 350.0F), 0);
    animation.setDuration(450);
    // A tension of 1.0 lets the panel pass its resting place by about 4 percent of the 350 dp
    // travel before it settles back.
    animation.setInterpolator(new OvershootInterpolator(1.0f));
    return animation;
  }


  @Override
  protected Animation initExitAnimation() {
    TranslateAnimation animation =
        new TranslateAnimation(0, 0, 0, -DeviceUtils.dpToPixel(getContext(), 350.0F));
    animation.setDuration(450);
    // A tension of -4 makes the curve dip to about -5 percent near one ninth of the duration. The
    // panel first nudges slightly downward, then accelerates upward out of view.
    animation.setInterpolator(new OvershootInterpolator(-4.0f));
    return animation;
  }

  @Override
  public View getClickToDismissView() {
    return rootView.findViewById(R.id.click_to_dismiss);
  }

  /**
   * Handles three kinds of tap: tv_ok commits, tv_clean or fl resets to "any", and fl_one to
   * fl_five each add one specific option.
   */
  @OnClick({R.id.fl_one, R.id.fl_two, R.id.fl_three, R.id.fl_four, R.id.fl_five,R.id.fl, R.id.tv_clean, R.id.tv_ok})
  public void onViewClicked(View view) {
    if (view.getId() == R.id.tv_ok) {

      // "any" wins outright: when its check is visible, the other checks are ignored and type
      // becomes "0".
      if (iv_one.getVisibility() == View.VISIBLE) {
        filterMap.put("type", "0");
      } else {
        // Codes are appended in check order rather than numeric order, each followed by a comma
        // that the substring below strips. With iv_two and iv_four visible, for example, the
        // buffer holds "2,3," and type becomes "2,3".
        StringBuffer buffer = new StringBuffer();
        if (iv_two.getVisibility() == View.VISIBLE) {
          buffer.append("2").append(",");
        }
        if (iv_three.getVisibility() == View.VISIBLE) {
          buffer.append("4").append(",");
        }
        if (iv_four.getVisibility() == View.VISIBLE) {
          buffer.append("3").append(",");
        }
        if (iv_five.getVisibility() == View.VISIBLE) {
          buffer.append("1").append(",");
        }
        if (iv_six.getVisibility() == View.VISIBLE) {
          buffer.append("6").append(",");
        }
        filterMap.put("type", buffer.substring(0, buffer.length() - 1));
      }
      // Sent with what 0 under the "dyn_filter" tag, the same tag PopupDynConditionFilter uses, so
      // a receiver cannot tell the two panels apart by tag or what alone.
      Message message = new Message();
      message.what = 0;
      message.obj = filterMap;
      EventBus.getDefault().post(message, "dyn_filter");
      dismiss();
    }else if(view.getId()==R.id.tv_clean||view.getId()==R.id.fl){
      // Clears every highlight and check first, then marks only "any", leaving exactly one option
      // selected.
      tv_any.setBackgroundResource(R.drawable.sh_radius_50_e9e9e9);
      tv_skill.setBackgroundResource(R.drawable.sh_radius_50_e9e9e9);
      tv_notice.setBackgroundResource(R.drawable.sh_radius_50_e9e9e9);
      tv_do.setBackgroundResource(R.drawable.sh_radius_50_e9e9e9);
      tv_dyn.setBackgroundResource(R.drawable.sh_radius_50_e9e9e9);
      tv_xc.setBackgroundResource(R.drawable.sh_radius_50_e9e9e9);

      iv_one.setVisibility(View.INVISIBLE);
      iv_two.setVisibility(View.INVISIBLE);
      iv_three.setVisibility(View.INVISIBLE);
      iv_four.setVisibility(View.INVISIBLE);
      iv_five.setVisibility(View.INVISIBLE);
      iv_six.setVisibility(View.INVISIBLE);

      tv_any.setBackgroundResource(R.drawable.sh_radius_50_ffc100);
      iv_one.setVisibility(View.VISIBLE);
    }else {

      // A specific pick deselects "any" but leaves earlier specific picks on, so selections
      // accumulate. A second tap on the same option changes nothing, and only tv_clean or fl
      // clears them.
      tv_any.setBackgroundResource(R.drawable.sh_radius_50_e9e9e9);
      iv_one.setVisibility(View.INVISIBLE);
      switch (view.getId()) {
        case R.id.fl_one:
          tv_skill.setBackgroundResource(R.drawable.sh_radius_50_ffc100);
          iv_two.setVisibility(View.VISIBLE);
          break;
        case R.id.fl_two:
          tv_notice.setBackgroundResource(R.drawable.sh_radius_50_ffc100);
          iv_three.setVisibility(View.VISIBLE);
          break;
        case R.id.fl_three:
          tv_do.setBackgroundResource(R.drawable.sh_radius_50_ffc100);
          iv_four.setVisibility(View.VISIBLE);
          break;
        case R.id.fl_four:
          tv_dyn.setBackgroundResource(R.drawable.sh_radius_50_ffc100);
          iv_five.setVisibility(View.VISIBLE);
          break;
        case R.id.fl_five:
          tv_xc.setBackgroundResource(R.drawable.sh_radius_50_ffc100);
          iv_six.setVisibility(View.VISIBLE);
          break;
      }
    }
  }
}
