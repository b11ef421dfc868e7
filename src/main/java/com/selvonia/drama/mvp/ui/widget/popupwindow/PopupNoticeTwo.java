/*
 * Shows a filter panel that slides down from the top, with two tag groups, a date field and a city
 * field. On confirm it posts the chosen values as a string map on EventBus under "notice_activity"
 * with what=3. onCreatePopupView sets everything up in order: it binds the views, builds a
 * RegisteredModel from the app component, reads both option arrays, starts the city request and
 * fills the tag groups. The city request runs on an IO thread and, on success, builds a two-level
 * city picker on the main thread; until then, tapping the city field does nothing. The date picker
 * is built on the first tap and reused after that.
 */
package com.selvonia.drama.mvp.ui.widget.popupwindow;

import android.content.Context;
import android.graphics.Color;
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
import com.selvonia.drama.app.utils.TextDisplayUtils;
import com.selvonia.drama.mvp.model.RegisteredModel;
import com.selvonia.drama.mvp.model.entity.City;
import com.selvonia.drama.mvp.model.entity.CityList;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.utils.ThirdViewUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.simple.eventbus.EventBus;

import razerdp.basepopup.BasePopupWindow;

public class PopupNoticeTwo extends BasePopupWindow {

    @BindView(R.id.tfl_sysj)
    TagFlowLayout tflSysj;
    @BindView(R.id.tfl_msfs)
    TagFlowLayout tflMsfs;
    @BindView(R.id.popup_anima)
    LinearLayout popupAnima;
    @BindView(R.id.click_to_dismiss)
    RelativeLayout clickToDismiss;
    @BindView(R.id.tv_reset)
    TextView tvReset;
    @BindView(R.id.tv_ok)
    TextView tvOk;

    @BindView(R.id.tv_select_time)
    TextView tvSelectTime;
    @BindView(R.id.tv_select_city)
    TextView tvSelectCity;

    private View rootView;

    /**
     * Texts for the two tag groups. The values posted on confirm are the positions of the chosen
     * tags, not these texts.
     */
    String[] timeOptions;
    String[] msOptions;

    /**
     * Null until loadCityData succeeds with code 0.
     */
    private OptionsPickerView cityPicker;
    private List<City> cityList;
    /**
     * Indexed in step with cityList: entry i holds the sub-cities of cityList entry i, and the
     * picker callback reads both lists with the same first index.
     */
    private ArrayList<ArrayList<City>> subCityList;

    //时间选择器
    private TimePickerView timePicker;



    /**
     * Set in onCreatePopupView before initFlowLayouts, whose tag adapters use it to draw each tag.
     */
    private LayoutInflater inflater;

    AppComponent appComponent;
    RegisteredModel cityModel;

    public PopupNoticeTwo(Context context) {
        super(context);
    }

    private void initFlowLayouts() {

        // Each tag is a fresh TextView from pop_sex that shows its option text; passing false for
        // attachToRoot leaves adding it to TagFlowLayout.
        tflMsfs.setAdapter(new TagAdapter<String>(msOptions) {

            @Override
            public View getView(FlowLayout parent, int position, String o) {
                TextView tv = (TextView) inflater.inflate(R.layout.pop_sex,
                        tflMsfs, false);
                tv.setText(o);
                return tv;
            }
        });

        tflSysj.setAdapter(new TagAdapter<String>(timeOptions) {

            @Override
            public View getView(FlowLayout parent, int position, String o) {
                TextView tv = (TextView) inflater.inflate(R.layout.pop_sex,
                        tflSysj, false);
                tv.setText(o);
                return tv;
            }
        });
    }

    private void loadCityData() {
        // The request is subscribed on the IO scheduler and its result is delivered on the main
        // thread, where the picker and tvSelectCity can be touched; errors go to the app's
        // RxErrorHandler.
        cityModel.getCityList(0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<CityList>(appComponent.rxErrorHandler()) {
                    @Override
                    public void onNext(@NonNull CityList data) {
                        // Any non-zero code leaves cityPicker null, so the city field stays inert.
                        if (data.getCode() == 0) {
                            cityList = data.getList();
                            subCityList = data.getList2();
                            // The picker reports positions, and the text shown joins the two names
                            // with no separator; for example, positions 2 and 0 give cityList[2]'s
                            // text followed by subCityList[2][0]'s.
                            cityPicker = new OptionsPickerView.Builder(getContext(), (options1, option2, options3, v) -> {
                                //返回的分别是三个级别的选中位置
                                            String tx = cityList.get(options1).getPickerViewText()
                                                    + subCityList.get(options1).get(option2).getPickerViewText();

                                            tvSelectCity.setText(tx);
                                        }).isDialog(true)
                                    .setTitleText("城市选择")
                                    .setSubmitColor(Color.BLACK)
                                    .setCancelColor(Color.BLACK).setContentTextSize(20).build();

                            // Two lists make a two-level picker, so the third position passed to
                            // the callback goes unused.
                            cityPicker.setPicker(cityList, subCityList);

                        }

                    }
                });

    }

    @Override
    public View onCreatePopupView() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.popup_notice_two, null);
        ThirdViewUtil.bindTarget(this, rootView);
        // appComponent must be set before loadCityData, which passes its error handler to the
        // subscriber, and cityModel is needed to issue the request.
        appComponent = ArmsUtils.obtainAppComponentFromContext(getContext());
        cityModel = new RegisteredModel(appComponent.repositoryManager(), appComponent.application());
        msOptions = getContext().getResources().getStringArray(R.array.popup_ms);
        timeOptions = getContext().getResources().getStringArray(R.array.popup_time);
        inflater = LayoutInflater.from(getContext());

        // The request only starts here; its result arrives later on the main thread, after the tag
        // groups are already filled.
        loadCityData();
        initFlowLayouts();
        return rootView;
    }

    @Override
    public View initAnimaView() {
        return rootView.findViewById(R.id.popup_anima);
    }

    @Override
    protected Animation initShowAnimation() {
        TranslateAnimation animation = new TranslateAnimation(0, 0,
                -DeviceUtils.dpToPixel(getContext(), 350), 0);
        animation.setDuration(450);
        animation.setInterpolator(new OvershootInterpolator(1f));
        return animation;
    }

    @Override
    protected Animation initExitAnimation() {
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0,
                -DeviceUtils.dpToPixel(getContext(), 350));
        animation.setDuration(450);
        animation.setInterpolator(new OvershootInterpolator(-4f));
        return animation;
    }

    @Override
    public View getClickToDismissView() {
        return rootView.findViewById(R.id.click_to_dismiss);
    }


    @OnClick({R.id.tv_select_time, R.id.tv_select_city, R.id.tv_reset, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_reset:
                // Both groups are cleared with the same empty set; the date and city texts stay as
                // they are.
                Set set = new HashSet();
                tflSysj.getAdapter().setSelectedList(set);
                tflMsfs.getAdapter().setSelectedList(set);
                break;
            case R.id.tv_ok:
            {
                Map<String, String> params = new HashMap<String, String>();

                // An empty date or city text is sent as an empty string, so the keys "stime" and
                // "city" are always present.
                String sTime = tvSelectTime.getText().toString();
                if (TextDisplayUtils.hasText(sTime)) {
                    params.put("stime", sTime);
                } else {
                    params.put("stime", "");
                }

                String city = tvSelectCity.getText().toString();
                if (TextDisplayUtils.hasText(city)) {
                    params.put("city", city);
                } else {
                    params.put("city", "");
                }

                // Sends the position of the first selected tag, or "0" when none is selected; for
                // example, choosing the third tag sends "2".
                Set ms = tflMsfs.getSelectedList();
                if (ms == null || ms.size() == 0) {
                    params.put("flag", "0");
                } else {
                    params.put("flag", ""+ms.iterator().next());
                }

                Set sy = tflSysj.getSelectedList();
                if (sy == null || sy.size() == 0) {
                    params.put("ltime", "0");
                } else {
                    params.put("ltime", ""+sy.iterator().next());
                }


                //发消息
                Message message = new Message();
                // PopupNoticeOne posts on the same "notice_activity" tag with what=1, so receivers
                // tell the two popups apart by what.
                message.what =3;
                message.obj = params;
                EventBus.getDefault().post(message, "notice_activity");

                dismiss();
            }
                break;
            case R.id.tv_select_time:
                //时间选择器
                if (timePicker == null) {
                    // The six flags show only the year, month and day columns. The chosen date is
                    // written into tvSelectTime, and tv_ok later reads it back from there.
                    timePicker = new TimePickerView.Builder(getContext(), (date, v) -> {
                        tvSelectTime.setText(TextDisplayUtils.formatDay(date));
                    }).setDate(Calendar.getInstance())
            .isDialog(true).setType(
                    new boolean[]{
                            true, true, true, false, false, false}).build();
                }
                // The picker starts at the current date because it is built from
                // Calendar.getInstance(); later taps reuse this same instance.
                timePicker.show();

                break;
            case R.id.tv_select_city:
                // cityPicker is null while the city request is pending, or if it failed or
                // returned a non-zero code; in those cases the tap is ignored.
                if (cityPicker != null) {
                    cityPicker.show();
                }
                break;

        }

    }


}
