/*
 * Lets the user book one skill offering. start passes the skill id and SkillDetail as extras, and
 * onViewReady reads them to fill the title, price and unit. The user then picks a count from 1 to
 * 99, a date through PickDateDialog and a place through GaoDeMapActivity. Every change to the
 * count, date or place, and any typing in the three edit fields, goes through refreshSubmitState,
 * which recomputes the total and enables the submit bar only when count, time and city are all
 * valid. Submitting hands the presenter a ResultSubscriber; buildParams, required by the view
 * contract, turns the form into request fields, and onReservationSuccess or onReservationError
 * report the outcome.
 */
package com.selvonia.drama.mvp.main.home.skill.reservation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.data.local.City;
import com.selvonia.drama.data.local.SkillDetail;
import com.selvonia.drama.data.remote.AllCityData;
import com.selvonia.drama.mvp.location.GaoDeMapActivity;
import com.selvonia.drama.net.callback.ResponseCallback;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.ui.PickDateDialog;
import com.selvonia.drama.utils.date.DateUtils;
import com.selvonia.drama.utils.IntentUtils;
import com.selvonia.drama.utils.StringUtils2;
import com.selvonia.drama.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 特技预约页面
 */
public class SkillReservationActivity extends BaseActivity implements SkillReservationContract.DynamicView {
    /**
     * Created in onViewReady, and it must exist before loadCityList or the submit click use it.
     */
    private SkillReservationPresenter presenter;
    private TextView typeText, moneyText, unitText, subCountView, addCountView, sumMoneyText,
            timeText, cityText;
    private EditText countEdit, addressEdit, detailEdit;
    private RelativeLayout timeLayout, cityLayout;
    private LinearLayout submitLayout;
    private TextView submitText;
    private PickDateDialog datePicker;
    /**
     * Last point picked on the map, null until the first pick; it is passed back into
     * GaoDeMapActivity.start on the next pick.
     */
    private LatLonPoint location;
    /**
     * Filled by loadCityList; it is cleared first, so a repeat load replaces the list rather than
     * appending to it.
     */
    private List<City> cityList = new ArrayList<>();
    private String sid;
    /**
     * Current quantity, starting at 1 so the first total shown is price × 1. The plus and minus
     * buttons keep it within 1..99, and refreshSubmitState updates it from the edit field only
     * when the parsed value is in that range.
     */
    private int count = 1;
    /**
     * Read from the launch extras in onViewReady; calcTotal and buildParams dereference it, so
     * neither may run before it is set.
     */
    private SkillDetail skillDetail;

    /**
     * 加载城市列表
     */
    private void loadCityList() {
        presenter.getCityList(new ResultSubscriber(new ResponseCallback() {
            @Override
            public void onSuccess(String api, Object t) {
                onCitiesLoaded(api, (AllCityData) t);
            }

            @Override
            public void onError(String api, String error) {

            }

            /**
             * 显示城市列表数据
             */
            private void onCitiesLoaded(String api, AllCityData cityData) {
                // Only a response code of 0 replaces the list; any other code leaves the previous
                // cities in place.
                if (cityData.getCode() == 0) {
                    cityList.clear();
                    cityList.addAll(cityData.getList());
                }
            }
        }, null));
    }

    /**
     * Shared by the count, address and detail fields, so editing any of them re-evaluates the
     * submit state, not only editing the count.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            refreshSubmitState();
        }
    };

    /**
     * 刷新提交按钮的状态
     */
    private void refreshSubmitState() {
        // Checks run in the order count, then time, then city, and the first failure disables
        // submit. Example: count text "100" or "0" disables it without touching count; "5" sets
        // count to 5, writes the total for 5, and enables the bar only if the time and city texts
        // are both non-empty.
        if (StringUtils2.isEmpty(getCount())) {
            disableSubmit();
        } else {
            int parseInt = Integer.parseInt(getCount());
            if (parseInt > 99) {
                disableSubmit();
            } else if (parseInt < 1) {
                disableSubmit();
            } else {
                // count and the total change only for an in-range count, so an out-of-range entry
                // leaves the last valid total on screen.
                count = parseInt;
                sumMoneyText.setText(calcTotal(count));
                if (StringUtils2.isEmpty(getTime())) {
                    disableSubmit();
                } else if (StringUtils2.isEmpty(getCity())) {
                    disableSubmit();
                } else {
                    // Enabling needs both the enabled flag and full alpha on bar and label;
                    // disableSubmit reverses all three together.
                    submitLayout.setEnabled(true);
                    submitLayout.setAlpha(1f);
                    submitText.setAlpha(1f);
                }
            }
        }
    }

    private void disableSubmit() {
        submitLayout.setEnabled(false);
        submitLayout.setAlpha(0.5f);
        submitText.setAlpha(0.5f);
    }

    /**
     * The extra keys "sid" and "skillDetail" must match the keys read back in onViewReady.
     */
    public static void start(Activity activity, String sid, SkillDetail skillDetail) {
        Bundle bundle = new Bundle();
        bundle.putString("sid", sid);
        bundle.putParcelable("skillDetail", skillDetail);
        IntentUtils.startActivity(activity, SkillReservationActivity.class, bundle);
    }

    public void bindPresenter(SkillReservationContract.DynamicPresenter presenter) {
    }

    @Override
    public void onReservationSuccess(String success) {
        // Shows the server message, opens the completion page and finishes this activity, so Back
        // does not return to the filled form.
        ToastUtils.show(currentActivity, success);
        jump(SkillReservationCompleteActivity.class);
        finish();
    }

    @Override
    public void onReservationError(String error) {
        ToastUtils.show(currentActivity, error);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_skillreservation;
    }

    /**
     * 计算总金额
     */
    public String calcTotal(int num) {
        // Parses the unit price string from SkillDetail and multiplies it by num. For example,
        // price "12.5" and num 3 give 37.5 before StringUtils2.formatTwoDecimals formats it.
        Double money = Double.parseDouble(skillDetail.getInfo().getMoney()) * num;
        return StringUtils2.formatTwoDecimals(money);

    }

    @Override
    public void initView() {
        findViews();
        setTitle2(R.string.app_skill_reservation);
        timeLayout = (RelativeLayout) findViewById(R.id.rl_reservation_tiem);
        cityLayout = (RelativeLayout) findViewById(R.id.rl_reservation_city);
        countEdit = (EditText) findViewById(R.id.et_skill_count);
        addressEdit = (EditText) findViewById(R.id.et_skill_address_det);
        detailEdit = (EditText) findViewById(R.id.et_skill_detail);
        typeText = (TextView) findViewById(R.id.tv_skill_type);
        unitText = (TextView) findViewById(R.id.tv_skill_unit);
        moneyText = (TextView) findViewById(R.id.tv_skill_money);
        subCountView = (TextView) findViewById(R.id.tv_sub_count);
        addCountView = (TextView) findViewById(R.id.tv_add_count);
        sumMoneyText = (TextView) findViewById(R.id.tv_skill_sum_money);
        timeText = (TextView) findViewById(R.id.tv_skill_time);
        cityText = (TextView) findViewById(R.id.tv_skill_city);
        submitLayout = (LinearLayout) findViewById(R.id.ll_submit);
        submitText = (TextView) findViewById(R.id.tv_submit_text);
        submitText.setText(R.string.app_reservation);
        // Starts disabled because no time or city has been chosen yet.
        submitLayout.setEnabled(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the value passed to GaoDeMapActivity.start in onClick; a cancelled
        // pick or any other request is ignored.
        if (resultCode == RESULT_OK && requestCode == 1) {

            // The map screen returns its choice as a PoiItem under the "value" extra.
            PoiItem poiItem = data.getParcelableExtra("value");
            if (poiItem != null) {
                location = poiItem.getLatLonPoint();
                String cityName = poiItem.getCityName();
                String adName = poiItem.getAdName();
                String snippet = poiItem.getSnippet();
                // The city text is filled only when the POI has a non-empty snippet. Otherwise a
                // toast appears and the city text stays as it was, though location has already
                // been updated.
                if (snippet != null && !snippet.equals("")) {
                    cityText.setText(cityName + adName + snippet);
                } else {
                    Toast.makeText(currentActivity, R.string.unable_to_get_loaction,
                            Toast.LENGTH_SHORT).show();
                }

                // Re-evaluates submit because the city text may have just become non-empty.
                refreshSubmitState();
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_submit://提交
                // The presenter itself is passed as the response handler for the submit request.
                presenter.submitReservation(new ResultSubscriber(presenter, currentActivity));
                break;
            case R.id.tv_add_count://加
                // Plus stops at 99 and minus stops at 1, the same bounds refreshSubmitState
                // accepts. Calling setText on countEdit also fires textWatcher, so
                // refreshSubmitState runs again with the new value.
                if (count != 99) {
                    count++;
                    countEdit.setText(String.valueOf(count));
                    sumMoneyText.setText(calcTotal(count));
                }
                break;
            case R.id.tv_sub_count://减
                if (count != 1) {
                    count--;
                    countEdit.setText(String.valueOf(count));
                    sumMoneyText.setText(calcTotal(count));
                }
                break;
            case R.id.rl_reservation_tiem:
                datePicker.showAtBottom(datePicker);
                break;
            case R.id.rl_reservation_city:
                GaoDeMapActivity.start(currentActivity, 1, 2, location);
                break;
            default:
                break;
        }
    }

    @Override
    public void onContentReady() {
        submitLayout.setOnClickListener(this);
        subCountView.setOnClickListener(this);
        addCountView.setOnClickListener(this);
        cityLayout.setOnClickListener(this);
        timeLayout.setOnClickListener(this);
        countEdit.addTextChangedListener(textWatcher);
        addressEdit.addTextChangedListener(textWatcher);
        detailEdit.addTextChangedListener(textWatcher);
    }

    @Override
    public void onViewReady() {
        // The order matters: the presenter must exist before loadCityList, and skillDetail must be
        // read from the extras before the text views and calcTotal use it below.
        presenter = new SkillReservationPresenter(this);
        datePicker = new PickDateDialog(currentActivity);

        loadCityList();
        Bundle bundle = getIntent().getExtras();
        sid = bundle.getString("sid");
        skillDetail = bundle.getParcelable("skillDetail");
        // Each picked date is formatted into timeText and then re-checked, since a non-empty time
        // is one of the submit conditions.
        datePicker.setDateListener(new PickDateDialog.OnDatePickedListener() {
            @Override
            public void onDatePicked(Date date) {
                timeText.setText(DateUtils.formatDateTime(date));
                refreshSubmitState();
            }
        });
        typeText.setText(skillDetail.getInfo().getTitle());
        moneyText.setText(skillDetail.getInfo().getMoney());
        unitText.setText(skillDetail.getInfo().getSubtype());
        sumMoneyText.setText(calcTotal(count));
        datePicker.setShowTime(true);
    }

    public String getSkillType() {
        return typeText.getText().toString();
    }

    public String getMoney3() {
        return moneyText.getText().toString();
    }

    @Override
    public void setPresenter(Object presenter) {
        bindPresenter((SkillReservationContract.DynamicPresenter) presenter);
    }

    public String getUnit() {
        return unitText.getText().toString();
    }

    public String getCount() {
        return countEdit.getText().toString();
    }

    public String getTime() {
        return timeText.getText().toString();
    }

    public String getCity() {
        return cityText.getText().toString();
    }

    public String getAddress() {
        return addressEdit.getText().toString();
    }

    public String getDetail() {
        return detailEdit.getText().toString();
    }

    @Override
    public Map<String, String> buildParams() {
        // Most fields are taken from the displayed texts; sid comes from the extras and tuid from
        // skillDetail. text and address are sent only when non-empty, while every other key is
        // always present, even when its value is empty.
        Map<String, String> params = new HashMap<>();
        params.put("money", getMoney3());
        if (StringUtils2.isNotEmpty(getDetail())) {
            params.put("text", getDetail());
        }
        params.put("city", getCity());
        params.put("title", getSkillType());
        if (StringUtils2.isNotEmpty(getAddress())) {
            params.put("address", getAddress());
        }
        params.put("stime", getTime());
        params.put("num", getCount());
        params.put("subtype", getUnit());
        params.put("sid", sid);
        params.put("tuid", skillDetail.getInfo().getUid());
        return params;
    }
}
