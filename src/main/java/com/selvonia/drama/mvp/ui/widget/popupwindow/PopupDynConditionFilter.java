/*
 * Shows a panel with three mutually exclusive options, tv_any, tv_nan and tv_nv, plus clear and
 * confirm buttons. onCreatePopupView() inflates the layout, hands it to ThirdViewUtil.bindTarget
 * and creates an empty filterMap. Each option tap rewrites both the visible state and the "level"
 * and "vip" entries of that map. tv_ok posts the map over EventBus under "dyn_filter" and then
 * dismisses. The slide-in and slide-out animations match PopupDynConFilter's.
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

import java.util.HashMap;

import org.simple.eventbus.EventBus;

import razerdp.basepopup.BasePopupWindow;

public class PopupDynConditionFilter extends BasePopupWindow {
  @BindView(R.id.tv_any) TextView tv_any;
  @BindView(R.id.tv_nan) TextView tv_nan;
  @BindView(R.id.tv_nv) TextView tv_nv;
  @BindView(R.id.tv_clean) TextView tv_clean;
  @BindView(R.id.tv_ok) TextView tv_ok;

  @BindView(R.id.iv_one) ImageView iv_one;
  @BindView(R.id.iv_two) ImageView iv_two;
  @BindView(R.id.iv_three) ImageView iv_three;

  /**
   * Starts empty, so a tv_ok tap before any option tap posts a map with no entries; after any
   * other tap, it holds both "level" and "vip".
   */
  HashMap<String, String> filterMap;
  private View rootView;

  public PopupDynConditionFilter(Context context) {
    super(context);
  }

  @Override
  public View onCreatePopupView() {
    rootView = LayoutInflater.from(getContext()).inflate(R.layout.popup_dyn_condition, null);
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
    TranslateAnimation animation =
        new TranslateAnimation(0, 0, -DeviceUtils.dpToPixel(getContext(), 350.0F), 0);
    animation.setDuration(450);
    animation.setInterpolator(new OvershootInterpolator(1.0f));
    return animation;
  }


  @Override
  protected Animation initExitAnimation() {
    TranslateAnimation animation =
        new TranslateAnimation(0, 0, 0, -DeviceUtils.dpToPixel(getContext(), 350.0F));
    animation.setDuration(450);
    animation.setInterpolator(new OvershootInterpolator(-4.0f));
    return animation;
  }

  @Override
  public View getClickToDismissView() {
    return rootView.findViewById(R.id.click_to_dismiss);
  }

  @OnClick({R.id.tv_any, R.id.tv_nan, R.id.tv_nv, R.id.tv_clean,R.id.tv_ok})
  public void onViewClicked(View view) {
    if(view.getId() == R.id.tv_ok){
      Message message = new Message();
      message.what = 0;
      message.obj = filterMap;
      EventBus.getDefault().post(message, "dyn_filter");
      dismiss();
    }else{

      // Every tap other than tv_ok first clears all three checks and highlights and sets both keys
      // to "0". That way only one option is ever marked, and each case below changes at most one
      // key.
      iv_one.setVisibility( View.INVISIBLE);
      iv_two.setVisibility( View.INVISIBLE);
      iv_three.setVisibility( View.INVISIBLE);
      tv_any.setBackgroundResource( R.drawable.sh_radius_50_e9e9e9);
      tv_nan.setBackgroundResource(R.drawable.sh_radius_50_e9e9e9);
      tv_nv.setBackgroundResource(R.drawable.sh_radius_50_e9e9e9);
      filterMap.put("level", "0");
      filterMap.put("vip", "0");
      switch (view.getId()){
        // tv_clean selects "any" exactly as tv_any does, ending with level "0" and vip "0".
        case R.id.tv_any:case R.id.tv_clean:
          iv_two.setVisibility(View.INVISIBLE);
          iv_three.setVisibility(View.INVISIBLE);
          tv_any.setBackgroundResource( R.drawable.sh_radius_50_ffc100);
          iv_one.setVisibility( View.VISIBLE);
          filterMap.put("level", "0");
          filterMap.put("vip", "0");
          break;
        // For example, tapping tv_nan leaves level "1" and vip "0". Tapping tv_nv afterwards gives
        // level "0" and vip "1", because the reset above runs first.
        case R.id.tv_nan:
          tv_nan.setBackgroundResource(R.drawable.sh_radius_50_ffc100);
          iv_two.setVisibility( View.VISIBLE);
          filterMap.put("level", "1");
          break;
        case R.id.tv_nv:
          tv_nv.setBackgroundResource(R.drawable.sh_radius_50_ffc100);
          iv_three.setVisibility( View.VISIBLE);
          filterMap.put("vip", "1");
          break;
      }

    }
  }
}
