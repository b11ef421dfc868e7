/*
 * Shows a popup that slides down from the top and offers a two-column picker for a location
 * filter, with provinces on the left and their cities on the right. onCreatePopupView binds the
 * views, builds a RegisteredModel and starts loadCities. When the response arrives, loadCities
 * builds both adapters. The selected indexes are shared by both adapters' convert methods and
 * their click handlers, and every rebind reads them. Choosing the first entry or a city dismisses
 * the popup and posts a Message with what 1 and a city/province map under the EventBus tag
 * "doing_filter".
 */
package com.selvonia.drama.mvp.ui.widget.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.selvonia.drama.R;
import com.selvonia.drama.mvp.model.RegisteredModel;
import com.selvonia.drama.mvp.model.entity.City;
import com.selvonia.drama.mvp.model.entity.CityList;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.CommonAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.MultiItemTypeAdapter;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.base.ViewHolder;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.utils.ThirdViewUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.simple.eventbus.EventBus;

import razerdp.basepopup.BasePopupWindow;

public class PopupDoingOne extends BasePopupWindow {

  /**
   * Set in onCreatePopupView; initAnimaView and getClickToDismissView search inside it, so they
   * rely on that method having run first.
   */
  private View rootView;
  AppComponent appService;

  @BindView(R.id.recycler_view)
  RecyclerView recyclerView;
  @BindView(R.id.recycler_view_two)
  RecyclerView recyclerViewTwo;
  CommonAdapter provinceAdapter;
  CommonAdapter childAdapter;
  @BindView(R.id.popup_anima)
  LinearLayout popupAnima;
  @BindView(R.id.click_to_dismiss)
  RelativeLayout clickToDismiss;
  /**
   * Holds the server's list after its first entry has been replaced by the nationwide entry; it
   * backs provinceAdapter.
   */
  List<City> cityList;
  /**
   * Backing list for childAdapter, refilled with the chosen province's children on each province
   * click.
   */
  List<City> childCityList;
  /**
   * Read by the province rows' convert to pick the highlight; 0 marks the nationwide row as
   * selected before any click.
   */
  private int selectedProvinceIndex = 0;
  /**
   * Read by the city rows' convert to show the check mark; -1 means no city row is marked.
   */
  private int selectedCityIndex = 0;

  private String selectedProvince;
  private String selectedCity;
  RegisteredModel registeredModel;

  public PopupDoingOne(Context context) {
    super(context);
  }

  /**
   * The request runs on the io scheduler and is observed on the main thread because the callback
   * touches views. The adapters are created only when the code is 0 and the list is non-empty, so
   * otherwise both columns stay empty.
   */
  private void loadCities() {
    registeredModel.getCityList(0)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ErrorHandleSubscriber(ArmsUtils.obtainAppComponentFromContext(getContext()).rxErrorHandler()) {

          // Not an override; it is reached only through onNext below.
          public void handleCityList(@NonNull CityList cityList) {
            if (cityList.getCode() == 0) {
              PopupDoingOne.this.cityList = cityList.getList();
              if (PopupDoingOne.this.cityList != null && PopupDoingOne.this.cityList.size() != 0) {
                //首项替换为全国范围
                PopupDoingOne.this.cityList.remove(0);
                // For a server list [X, Y, Z] the result is [nationwide, Y, Z]: X is dropped and a
                // City with only its value set takes index 0, so the size is unchanged.
                City all = new City();
                all.setValue("全国范围");
                PopupDoingOne.this.cityList.add(0, all);

                ArmsUtils.configRecycleView(recyclerView, new LinearLayoutManager(PopupDoingOne.this.getContext()));
                ArmsUtils
                    .configRecycleView(recyclerViewTwo, new LinearLayoutManager(PopupDoingOne.this.getContext()));

                recyclerView.setBackgroundColor(Color.parseColor("#ffffff"));
                // The city column's shade is the same colour used for the selected province row,
                // so that row shares the right column's background.
                recyclerViewTwo.setBackgroundColor(Color.parseColor("#f0f0f0"));

                // Starts empty, so the city column stays blank until a province is clicked.
                childCityList = new ArrayList<>();

                provinceAdapter = new CommonAdapter<City>(PopupDoingOne.this.getContext(),
                    R.layout.ad_popup_doing_one, PopupDoingOne.this.cityList) {
                  @Override
                  protected void convert(ViewHolder holder,
                      City province, final int position) {

                    final TextView tv = holder.getView(R.id.tv_title);
                    holder.setText(R.id.tv_title, province.getValue());
                    if (position == selectedProvinceIndex) {
                      tv.setBackgroundColor(Color.parseColor("#f0f0f0"));
                    } else {
                      tv.setBackgroundColor(Color.parseColor("#ffffff"));
                    }
                  }

                };

                recyclerView.setAdapter(PopupDoingOne.this.provinceAdapter);
                provinceAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                  @Override
                  public void onItemClick(View view, RecyclerView.ViewHolder holder,
                      int position) {
                    // Runs only after this handler has returned, by which time childAdapter has
                    // been assigned further down. Resetting to -1 clears the check mark for the
                    // new city list.
                    selectedCityIndex = -1;
                    selectedProvinceIndex = position;
                    provinceAdapter.notifyDataSetChanged();
                    childAdapter.getDatas().clear(); //清理数据源
                    // Position 0 is the nationwide entry. It closes the popup right away and posts
                    // empty city and province values, leaving the city column empty.
                    if (position == 0) {
                      //全国范围
                      dismiss();
                      selectedCity = "全国范围";
                      postCityFilter();
                    } else {
                      // Any other province fills the city column and remembers the province name;
                      // the popup stays open so a city can be picked.
                      City province = (City) provinceAdapter.getDatas().get(position);
                      childAdapter.getDatas().addAll(province.getChild());
                      selectedProvince = province.getValue();
                    }
                    childAdapter.notifyDataSetChanged();
                  }

                  @Override
                  public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder,
                      int position) {
                    return false;
                  }
                });

                childAdapter = new CommonAdapter<City>(PopupDoingOne.this.getContext(),
                    R.layout.ad_popup_doing_one, childCityList) {
                  @Override
                  protected void convert(ViewHolder holder, City city,
                      final int position) {

                    holder.setText(R.id.tv_title, city.getValue());
                    final TextView tv = holder.getView(R.id.tv_title);

                    // Rows are recycled, so the else branch must restore the grey text and remove
                    // the right-side drawable that a previously selected row may carry.
                    if (position == selectedCityIndex) {
                      tv.setTextColor(Color.parseColor("#FD992A"));
                      tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.duihao, 0);
                    } else {
                      tv.setTextColor(Color.parseColor("#333333"));
                      tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                  }

                };
                recyclerViewTwo.setAdapter(PopupDoingOne.this.childAdapter);

                childAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                  @Override
                  public void onItemClick(View view, RecyclerView.ViewHolder holder,
                      int position) {
                    // Records the index and rebinds so the check mark moves, then reads the city
                    // name before dismissing and posting the filter.
                    selectedCityIndex = position;
                    childAdapter.notifyDataSetChanged();
                    City city = (City) childAdapter.getDatas().get(position);
                    selectedCity = city.getValue();
                    dismiss();
                    postCityFilter();
                  }

                  @Override
                  public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder,
                      int position) {
                    return false;
                  }
                });

              }
            }
          }

          @Override
          public void onNext(Object value) {
            // The value is cast to CityList, so any other type would throw ClassCastException
            // here.
            handleCityList((CityList) value);
          }

        });

  }

  /**
   * selectedCity is always set before this is called. The nationwide marker maps to empty strings
   * for both keys; otherwise the last clicked province and city are sent. PopupDoingTwo uses what
   * 2 on the same tag, and what 1 tells this map apart from that message.
   */
  private void postCityFilter() {
    Map<String, String> params = new HashMap<>();
    if (selectedCity.equals("全国范围")) {
      params.put("city", "");
      params.put("province", "");
    } else {
      params.put("city", selectedCity);
      params.put("province", selectedProvince);
    }
    Message message = new Message();
    message.what = 1;
    message.obj = params;
    EventBus.getDefault().post(message, "doing_filter");
  }

  @Override
  public View onCreatePopupView() {
    // The views are bound before the component and model are obtained, and loadCities comes last
    // because it reads registeredModel.
    rootView = LayoutInflater.from(getContext()).inflate(R.layout.pv_doing_one, null);
    ThirdViewUtil.bindTarget(this, rootView);
    appService = ArmsUtils.obtainAppComponentFromContext(getContext());
    registeredModel = new RegisteredModel(appService.repositoryManager(), appService.application());
    loadCities();
    return rootView;
  }

  @Override
  public View initAnimaView() {
    return rootView.findViewById(R.id.popup_anima);
  }

  @Override
  protected Animation initShowAnimation() {
    // Slides in from 350 units above (as given by DeviceUtils.dpToPixel) to rest in 450 ms. Tension 1
    // overshoots the rest position by about 3.7% of the distance, two-thirds of the way through.
    TranslateAnimation showAnim = new TranslateAnimation(0,
        0,
        -DeviceUtils.dpToPixel(getContext(), 350),
        0);
    showAnim.setDuration(450);
    showAnim.setInterpolator(new OvershootInterpolator(1));

    return showAnim;
  }

  @Override
  protected Animation initExitAnimation() {
    TranslateAnimation showAnim = new TranslateAnimation(0,
        0,
        0,
        -DeviceUtils.dpToPixel(getContext(), 350));
    showAnim.setDuration(450);
    // With tension -4 the curve first dips to about -0.053 at roughly 50 ms (one ninth of 450), so
    // the panel moves about 18 of the 350 units downward before it rises out of view.
    showAnim.setInterpolator(new OvershootInterpolator(-4));

    return showAnim;
  }

  @Override
  public View getClickToDismissView() {
    return rootView.findViewById(R.id.click_to_dismiss);
  }

  /**
   * Null until a choice is made; after the nationwide entry it returns that marker string.
   */
  public String getSelectedCity() {
    return selectedCity;
  }


}
