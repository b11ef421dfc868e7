/*
 * Turns the user's choices in a filter popup into a map of request parameters and posts it on
 * EventBus. onCreatePopupView inflates the layout, binds the TagFlowLayout fields, loads the
 * option arrays from resources and fills all groups except tflBq from them; tflBq is filled later
 * by an asynchronous tag request. In tflBq and tflCity, position 0 is an exclusive catch-all that
 * the click listeners and the OK handler treat specially. The reset view clears every group. The
 * OK view reads each group, fills in a default for any group left empty, dismisses the popup and
 * posts the map.
 */
package com.selvonia.drama.mvp.ui.widget.popupwindow;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvonia.drama.R;
import com.selvonia.drama.mvp.model.api.ArtistListApi;
import com.selvonia.drama.mvp.model.entity.TagList;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.simple.eventbus.EventBus;

import razerdp.basepopup.BasePopupWindow;

/**
 * The slide-in and slide-out animations run on the popup_anima view, and taps on click_to_dismiss
 * close the popup.
 */
public class PopupArtistTwo extends BasePopupWindow{
  /**
   * The inflated popup layout; initAnimaView and getClickToDismissView look their views up here,
   * so they need onCreatePopupView to have run.
   */
  private View contentView;
  /**
   * Option texts from resources; each array is the data of one tag group, so a selected position
   * indexes straight into it.
   */
  private String[] sexOptions;
  private String[] videoOptions;
  private String[] heightOptions;
  private String[] weightOptions;
  private String[] ageOptions;
  private String[] cityOptions;

  /**
   * Assigned in onCreatePopupView before the adapters are set, because every getView uses it.
   */
  private LayoutInflater inflater;

  @BindView(R.id.tfl_xb)
  TagFlowLayout tflXb;
  @BindView(R.id.tfl_cy)
  TagFlowLayout tflCy;
  @BindView(R.id.tfl_yyjl)
  TagFlowLayout tflYyjl;
  @BindView(R.id.tfl_sg)
  TagFlowLayout tflSg;
  @BindView(R.id.tfl_tz)
  TagFlowLayout tflTz;
  @BindView(R.id.tfl_nl)
  TagFlowLayout tflNl;
  @BindView(R.id.tfl_bq)
  TagFlowLayout tflBq;
  @BindView(R.id.tfl_city)
  TagFlowLayout tflCity;
  @BindView(R.id.tv_reset)
  TextView tvReset;
  @BindView(R.id.tv_ok)
  TextView tvOk;
  @BindView(R.id.popup_anima)
  LinearLayout popupAnima;
  @BindView(R.id.click_to_dismiss)
  RelativeLayout clickToDismiss;
  /**
   * Tag texts from the server with the catch-all entry inserted at position 0, so the positions
   * selected in tflBq index straight into this list.
   */
  private List<String> tagList;

  public PopupArtistTwo(Context context) {
    super(context);
  }

  /**
   * Requests the tag list on an io thread and handles the reply on the main thread, so tflBq may
   * be touched here. Errors go to the app's rxErrorHandler.
   */
  private void loadArtistTags() {
    AppComponent appComponent = ArmsUtils.obtainAppComponentFromContext(getContext());
    appComponent.repositoryManager().obtainRetrofitService(ArtistListApi.class)
            .fetchTagList("1")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ErrorHandleSubscriber<TagList>(appComponent.rxErrorHandler()) {
              @Override
              public void onNext(TagList tagList) {
                // tflBq gets an adapter only when the reply code is 0; otherwise it stays without
                // one, which is why reset checks tflBq's adapter for null.
                if (tagList.getCode() == 0) {
//                  加载数据成功
                  PopupArtistTwo.this.tagList = tagList.getList();
                  // Puts the catch-all entry first, shifting the server tags up by one so that
                  // position 0 means no tag filter in both the listener and the OK handler.
                  PopupArtistTwo.this.tagList.add(0, "不限");
                  tflBq.setAdapter(new TagAdapter<String>(PopupArtistTwo.this.tagList) {

                    @Override
                    public View getView(FlowLayout flowLayout, int i, String s) {
                      // Passing tflBq as the parent with attachToRoot false lets the inflated tag
                      // take layout params from the flow layout without being added to it here.
                      TextView tv = (TextView) inflater.inflate(R.layout.pop_sex, tflBq, false);
                      tv.setText(s);
                      return tv;
                    }
                  });

                }
              }
            });

  }

  @Override
  public View onCreatePopupView() {
    contentView = LayoutInflater.from(getContext()).inflate(R.layout.popup_artist_two, null);
    // Fills the @BindView fields from contentView. It must run before any tfl field is used below.
    com.jess.arms.utils.ThirdViewUtil.bindTarget(this, contentView);
    sexOptions = getContext().getResources().getStringArray(R.array.popup_sex);
    videoOptions = getContext().getResources().getStringArray(R.array.popup_video);
    heightOptions = getContext().getResources().getStringArray(R.array.popup_height);
    weightOptions = getContext().getResources().getStringArray(R.array.popup_weight);
    ageOptions = getContext().getResources().getStringArray(R.array.popup_age);
    cityOptions = getContext().getResources().getStringArray(R.array.city);
    inflater = LayoutInflater.from(getContext());
    // Keeps position 0 exclusive. Tapping 0 leaves {0} as the only selection. Tapping another tag
    // while 0 is selected removes 0, so {0,3} becomes {3}.
    tflBq.setOnTagClickListener((view, i, flowLayout) -> {
      if (i == 0 ) {
        tflBq.getAdapter().setSelectedList(new int[]{0});
      } else if (tflBq.getSelectedList().contains(0)) {
        Set<Integer> selectedSet = tflBq.getSelectedList();
        selectedSet.remove(0);
        tflBq.getAdapter().setSelectedList(selectedSet);
      }
      return false;
    });

    // Same rule for the city group: position 0 cannot be selected together with specific cities.
    tflCity.setOnTagClickListener((view, i, flowLayout) -> {
      if (i == 0 ) {
        tflCity.getAdapter().setSelectedList(new int[]{0});
      } else if (tflCity.getSelectedList().contains(0)) {
        Set<Integer> selectedSet = tflCity.getSelectedList();
        selectedSet.remove(0);
        tflCity.getAdapter().setSelectedList(selectedSet);
      }
      return false;
    });

    // setupTagAdapters depends on the option arrays and the inflater assigned above.
    // loadArtistTags only starts the request, so tflBq is still empty when the view is returned.
    setupTagAdapters();
    loadArtistTags();

    return contentView;
  }

  @Override
  public View initAnimaView() {
    // Looked up from contentView, so onCreatePopupView() must have run first.
    return contentView.findViewById(R.id.popup_anima);
  }

  @Override
  protected Animation initShowAnimation() {
    // Starts 350dp above its place and slides down over 450 ms; the overshoot interpolator carries
    // it slightly past the end before it settles.
    TranslateAnimation tm = new TranslateAnimation(0.0f,0.0f,-com.jess.arms.utils.DeviceUtils.dpToPixel(getContext(),350.0f),0.0f);
    tm.setDuration(450);
    tm.setInterpolator(new OvershootInterpolator(1.0f));
    return tm;
  }

  @Override
  protected Animation initExitAnimation() {
    // The reverse of the show animation: it moves up by the same 350dp over the same 450 ms.
    TranslateAnimation tm = new TranslateAnimation(0.0f,0.0f,0.0f,-com.jess.arms.utils.DeviceUtils.dpToPixel(getContext(),350.0f));
    tm.setDuration(450);
    tm.setInterpolator(new OvershootInterpolator(-4.0f));
    return tm;
  }

  /**
   * 点击关闭按钮
   */
  @Override
  public View getClickToDismissView() {
    // Looked up from contentView, so onCreatePopupView() must have run first.
    return contentView.findViewById(R.id.click_to_dismiss);
  }

  /**
   * Fills every group except tflBq from the resource arrays, one tag view per array entry. tflCy
   * and tflYyjl both take videoOptions.
   */
  public void setupTagAdapters() {

    tflXb.setAdapter(new TagAdapter<String>(sexOptions){

      @Override
      public View getView(FlowLayout flowLayout, int i, String s) {
        TextView tv = (TextView) inflater.inflate(R.layout.pop_sex, tflXb, false);
        tv.setText(s);
        return tv;
      }
    });

    tflCy.setAdapter(new TagAdapter<String>(videoOptions){

      @Override
      public View getView(FlowLayout flowLayout, int i, String s) {
        TextView tv = (TextView) inflater.inflate(R.layout.pop_sex, tflCy, false);
        tv.setText(s);
        return tv;
      }
    });

    tflYyjl.setAdapter(new TagAdapter<String>(videoOptions){

      @Override
      public View getView(FlowLayout flowLayout, int i, String s) {
        TextView tv = (TextView) inflater.inflate(R.layout.pop_sex, tflYyjl, false);
        tv.setText(s);
        return tv;
      }
    });

    tflSg.setAdapter(new TagAdapter<String>(heightOptions){

      @Override
      public View getView(FlowLayout flowLayout, int i, String s) {
        TextView tv = (TextView) inflater.inflate(R.layout.pop_sex, tflSg, false);
        tv.setText(s);
        return tv;
      }
    });

    tflTz.setAdapter(new TagAdapter<String>(weightOptions){

      @Override
      public View getView(FlowLayout flowLayout, int i, String s) {
        TextView tv = (TextView) inflater.inflate(R.layout.pop_sex, tflTz, false);
        tv.setText(s);
        return tv;
      }
    });

    tflNl.setAdapter(new TagAdapter<String>(ageOptions){

      @Override
      public View getView(FlowLayout flowLayout, int i, String s) {
        TextView tv = (TextView) inflater.inflate(R.layout.pop_sex, tflNl, false);
        tv.setText(s);
        return tv;
      }
    });

    tflCity.setAdapter(new TagAdapter<String>(cityOptions){

      @Override
      public View getView(FlowLayout flowLayout, int i, String s) {
        TextView tv = (TextView) inflater.inflate(R.layout.pop_sex, tflCity, false);
        tv.setText(s);
        return tv;
      }
    });
  }

  @OnClick({R.id.tv_reset, R.id.tv_ok})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_reset:
//        重置清空所有条件
        Set<Integer> set = new HashSet<>();
        tflXb.getAdapter().setSelectedList(set);
        tflCy.getAdapter().setSelectedList(set);
        tflYyjl.getAdapter().setSelectedList(set);
        tflSg.getAdapter().setSelectedList(set);
        tflTz.getAdapter().setSelectedList(set);
        tflNl.getAdapter().setSelectedList(set);
        if (tflBq.getAdapter() != null) {
          tflBq.getAdapter().setSelectedList(set);
        }
        tflCity.getAdapter().setSelectedList(set);
        break;
      case R.id.tv_ok:
        // Each group adds its own keys. When nothing is selected, a default of "0" or an empty
        // string is put instead.
        Map<String, String> params = new HashMap<>();
//      添加性别条件
        Set<Integer> sexSet = tflXb.getSelectedList();
        if (sexSet == null || sexSet.size() == 0) {
//          手动添加默认值
          params.put("sex","2");
        } else {
          // Only the first position the set's iterator returns is read, so this group works as
          // single-choice.
          Iterator iterator = sexSet.iterator();
          // Maps the position to the value sent: 0 becomes "2", 1 becomes "0" and 2 becomes "1".
          // An empty selection also sends "2".
          switch ((int)iterator.next()) {
            case 0:
              params.put("sex", "2");
              break;
            case 1:
              params.put("sex", "0");
              break;
            case 2:
              params.put("sex", "1");
              break;
          }
        }
        Set<Integer> adaptSet = tflCy.getSelectedList();
        if (adaptSet == null || adaptSet.size() == 0) {
          params.put("video", "0");
        } else {
          Iterator iterator = adaptSet.iterator();
          // Here the position is sent unchanged, for example position 1 becomes "1".
          switch ((int)iterator.next()) {
            case 0:
              params.put("video", "0");
              break;
            case 1:
              params.put("video", "1");
              break;
            case 2:
              params.put("video", "2");
              break;
          }
        }

        Set<Integer> yySet = tflYyjl.getSelectedList();
        if (yySet == null || yySet.size() == 0) {
          params.put("qflag", "0");
        } else {
          Iterator iterator = yySet.iterator();
          switch ((int)iterator.next()) {
            case 0:
              params.put("qflag", "0");
              break;
            case 1:
              params.put("qflag", "1");
              break;
            case 2:
              params.put("qflag", "2");
              break;
          }
        }

//        身高
        Set<Integer> sgSet = tflSg.getSelectedList();
        if (sgSet == null || sgSet.size() == 0) {
          params.put("height", "0");
          params.put("height1", "0");
        } else {
          Iterator iterator = sgSet.iterator();
          // Switches on the option's text, not its position, so these labels must match the
          // strings in the height array. Option text that matches no label adds no height keys.
          // For example "170+" gives height 170 and height1 175.
          switch (heightOptions[(Integer) iterator.next()]) {
            case "不限":
              params.put("height", "0");
              params.put("height1", "0");
              break;
            case "160+":
              params.put("height", "160");
              params.put("height1", "165");
              break;
            case "165+":
              params.put("height", "165");
              params.put("height1", "170");
              break;
            case "170+":
              params.put("height", "170");
              params.put("height1", "175");
              break;
            case "175+":
              params.put("height", "175");
              params.put("height1", "180");
              break;
            case "180+":
              params.put("height", "180");
              params.put("height1", "185");
              break;
            case "185+":
              params.put("height", "185");
              params.put("height1", "190");
              break;
            case "190+":
              params.put("height", "190");
              break;
          }
        }

//        体重
        Set<Integer> tzSet = tflTz.getSelectedList();
        if (tzSet == null || tzSet.size() == 0) {
          params.put("weight", "0");
          params.put("weight1", "0");
        } else {
          Iterator iterator = tzSet.iterator();
          // Works like the height group but on the weight array's texts. For example "40-" gives
          // weight 0 and weight1 40, and "60+" gives 60 and 70.
          switch (weightOptions[(Integer)iterator.next()]) {
            case "不限":
              params.put("weight", "0");
              params.put("weight1", "0");
              break;
            case "40-":
              params.put("weight", "0");
              params.put("weight1", "40");
              break;
            case "40+":
              params.put("weight", "40");
              params.put("weight1", "50");
              break;
            case "50+":
              params.put("weight", "50");
              params.put("weight1", "60");
              break;
            case "60+":
              params.put("weight", "60");
              params.put("weight1", "70");
              break;
            case "70+":
              params.put("weight", "70");
              params.put("weight1", "80");
              break;
            case "80+":
              params.put("weight", "80");
              params.put("weight1", "90");
              break;
            case "90+":
              params.put("weight", "90");
              break;
          }
        }

//        年龄
        Set<Integer> ageSet = tflNl.getSelectedList();
        if (ageSet == null || ageSet.size() == 0) {
          params.put("age", "0");
          params.put("age1", "0");
        } else {
          Iterator iterator = ageSet.iterator();
          // For example "30+" gives age 30 and age1 40, and "40+" gives 40 and 60.
          switch (ageOptions[(Integer)iterator.next()]) {
            case "不限":
              params.put("age", "0");
              params.put("age1", "0");
              break;
            case "15-":
              params.put("age", "0");
              params.put("age1", "15");
              break;
            case "15+":
              params.put("age", "15");
              params.put("age1", "20");
              break;
            case "20+":
              params.put("age", "20");
              params.put("age1", "25");
              break;
            case "25+":
              params.put("age", "25");
              params.put("age1", "30");
              break;
            case "30+":
              params.put("age", "30");
              params.put("age1", "40");
              break;
            case "40+":
              params.put("age", "40");
              params.put("age1", "60");
              break;
            case "60+":
              params.put("age", "60");
              break;
          }
        }

//        标签
        Set<Integer> bqSet = tflBq.getSelectedList();
        if (bqSet == null || bqSet.size() == 0) {
          params.put("style", "");
        } else {
          Iterator iterator = bqSet.iterator();
          // Index 0 wins over any other selection and sends an empty style. Otherwise the tag
          // texts are appended in set iteration order, separated by commas.
          if (bqSet.contains(0)) {
            params.put("style", "");
          } else {
            StringBuffer styleKeys = new StringBuffer();
            while (iterator.hasNext()) {
              int key = (int) iterator.next();
              styleKeys.append(tagList.get(key)).append(",");
            }
            // The loop ran at least once because the set is not empty, so this only drops the
            // trailing comma. For example positions 2 and 5 produce the texts of tagList entries 2
            // and 5 joined by one comma.
            styleKeys.setLength(styleKeys.length() - 1);
            params.put("style", styleKeys.toString());
          }
        }


//          城市
        Set<Integer> citySet = tflCity.getSelectedList();
        if (citySet == null || citySet.size() == 0) {
          params.put("city", "");
        } else {
          Iterator iterator = citySet.iterator();
          // As with tags, a selected position 0 means every city, and an empty string is sent.
          if (citySet.contains(0)) {
            params.put("city", "");
          } else {
            StringBuffer cityKeys = new StringBuffer();
            while (iterator.hasNext()) {
              int key = (int) iterator.next();
              // Position numbers index cityOptions directly, because this group's adapter was
              // built from that array.
              cityKeys.append(cityOptions[key]).append(",");
            }
            cityKeys.setLength(cityKeys.length() - 1);
            params.put("city", cityKeys.toString());
          }
        }
        // The popup closes before the result is posted. Subscribers registered under the
        // "arist_activity" tag receive the Message and tell it apart by what == 3, with the
        // parameter map in obj.
        dismiss();
        Message message = new Message();
        message.what = 3;
        message.obj = params;
        EventBus.getDefault().post(message, "arist_activity");
        break;
    }
  }

}
