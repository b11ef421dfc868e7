/*
 * Booking form for a skill item passed in through the launch intent. The user sets a count, a
 * time, a city and address, and a description, and the form is sent through the injected
 * ReservationPresenter. The count lives in quantity, which the plus and minus buttons and the
 * count field both update, and each change reprices the total through calculatePrice. The city
 * comes back from GaoDeMapActivity in onActivityResult and the time from a lazily built picker.
 * The tv_post click checks the fields in order before building the request map.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.selvonia.drama.R;
import com.selvonia.drama.component.DaggerReservationComponent;
import com.selvonia.drama.di.module.ReservationModule;
import com.selvonia.drama.app.utils.TextDisplayUtils;
import com.selvonia.drama.app.utils.ToastUtils;
import com.selvonia.drama.mvp.contract.SingleSubmitContract;
import com.selvonia.drama.mvp.model.entity.SkillItem;
import com.selvonia.drama.mvp.presenter.ReservationPresenter;
import com.bigkoo.pickerview.TimePickerView;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.base.BaseActivity;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class ReservationActivity extends BaseActivity<ReservationPresenter> implements SingleSubmitContract.View2 {

    /**
     * The SkillItem travels as a parcelable extra under "skill", which initData reads back.
     * Without it, getParcelableExtra yields null and initData fails on the first use of skillItem.
     */
    public static void start(Activity activity, SkillItem skillItem) {
        Intent intent = new Intent(activity, ReservationActivity.class);
        intent.putExtra("skill", skillItem);
        ArmsUtils.startActivity(activity, intent);
    }

    @BindView(R.id.tv_skill_type)
    TextView tvSkillType;
    @BindView(R.id.tv_skill_money)
    TextView tvSkillMoney;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_add_count)
    TextView tvAddCount;
    @BindView(R.id.et_skill_count)
    EditText etSkillCount;
    @BindView(R.id.tv_sub_count)
    TextView tvSubCount;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.tv_skill_sum_money)
    TextView tvSkillSumMoney;
    @BindView(R.id.tv_4)
    TextView tv4;
    @BindView(R.id.tv_skill_time)
    TextView tvSkillTime;
    @BindView(R.id.rl_reservation_tiem)
    RelativeLayout rlReservationTiem;
    @BindView(R.id.tv_5)
    TextView tv5;
    @BindView(R.id.tv_skill_city)
    TextView tvSkillCity;
    @BindView(R.id.rl_reservation_city)
    RelativeLayout rlReservationCity;
    @BindView(R.id.tv_6)
    TextView tv6;
    @BindView(R.id.et_skill_address_det)
    EditText etSkillAddressDet;
    @BindView(R.id.et_skill_detail)
    EditText etSkillDetail;
    @BindView(R.id.tv_post)
    TextView tvPost;
    private TimePickerView timePicker;
    /**
     * Point from the last place chosen on the map. It is null until one is chosen, and is passed
     * back to GaoDeMapActivity on each later city tap.
     */
    private LatLonPoint location;
    @BindView(R.id.tv_dan)
    TextView tv_dan;
    /**
     * Changed by the plus and minus buttons and by typing a count in etSkillCount, and kept within
     * 1 to 99.
     */
    private int quantity = 1;

    /**
     * Set once in initData; every price and the tv_post request read from it.
     */
    private SkillItem skillItem;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_reservation;
    }

    /**
     * Returns the total for count units and, as a side effect, shows or hides the unit label
     * tv_dan. A price of "0" or "0.00" gives the same fixed text initData uses for a zero price.
     * Otherwise money times count is formatted by formatTwoDecimals; for example, money "12.5" and
     * count 3 give 37.5 before formatting. Money text that is neither of these nor a number makes
     * parseDouble throw NumberFormatException.
     */
    public String calculatePrice(int count) {
        String money = skillItem.money();
        String price = "";
        if (money.equals("0") || money.equals("0.00")) {
            tv_dan.setVisibility(View.GONE);
            price = "面议";
        } else {
            tv_dan.setVisibility(View.VISIBLE);
            price = TextDisplayUtils.formatTwoDecimals(Double.valueOf(Double.parseDouble(skillItem.money()) * count));
        }
        return price;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Dagger builds the component from the app component and a module holding this view, and
        // inject fills mPresenter, which the tv_post branch uses.
        DaggerReservationComponent
                .builder()
                .initialize(appComponent)
                .reservationModule(new ReservationModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void showMessage(@NonNull String message) {
        // Throws on a null message before anything is shown.
        Preconditions.checkNotNull(message);
        ToastUtils.show(this, message);
        // postMessageTwo runs after every message shown here, while postMessageOne runs just
        // before each submission in onViewClicked.
        TextDisplayUtils.postMessageTwo(getApplicationContext());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        skillItem = getIntent().getParcelableExtra("skill");
        tvSkillType.setText(skillItem.getTypestr());
        // Only the exact text "0.00" picks the fixed label here, while calculatePrice also accepts
        // "0". A non-zero price is shown with the subtype appended.
        if (skillItem.getMoney().equals("0.00")) {
            tvSkillMoney.setText("面议");
        } else {
            tvSkillMoney.setText(skillItem.getMoney() + skillItem.getSubtype());
        }
        // The total starts at one unit, matching the initial quantity.
        tvSkillSumMoney.setText(calculatePrice(1));
        etSkillCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A typed count from 1 to 99 becomes the quantity, priced like the count buttons;
                // other text keeps the last quantity.
                try {
                    int typed = Integer.parseInt(s.toString().trim());
                    if (typed >= 1 && typed <= 99) {
                        // When the count buttons call setText, this watcher runs too and assigns
                        // the same value and price again, so the two paths stay in step.
                        quantity = typed;
                        tvSkillSumMoney.setText(calculatePrice(quantity));
                    }
                } catch (NumberFormatException e) {
                }
            }
        });
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK is handled. The picked place comes back as a PoiItem
        // under "value".
        if (requestCode == 1 && resultCode == RESULT_OK) {
            PoiItem selected = data.getParcelableExtra("value");
            if (selected != null) {
                // location is updated even when the area text below is missing, so the next map
                // opening starts from the new point.
                location = selected.getLatLonPoint();
                String province = selected.getProvinceName();
                String city = selected.getCityName();
                String area = selected.getSnippet();
                if (area != null && !area.equals("")) {
                    // Province, city name and snippet are joined with no separator. With a null or
                    // empty snippet the city text keeps its previous value and a toast is shown,
                    // so tv_post's city check still fails if no city was set before.
                    tvSkillCity.setText(province + city + area);
                } else {
                    ToastUtils.show(ReservationActivity.this, R.string.unable_to_get_loaction);
                }
            }
        }
    }

    @OnClick({R.id.tv_add_count, R.id.tv_sub_count, R.id.tv_skill_time, R.id.tv_skill_city, R.id.tv_post})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_add_count:
                // The checks against 99 and 1 keep the button paths inside the 1 to 99 range. Each
                // step also writes the count field, which triggers the watcher in initData.
                if (quantity != 99) {
                    quantity += 1;
                    etSkillCount.setText(String.valueOf(quantity));
                    tvSkillSumMoney.setText(calculatePrice(quantity));
                }
                break;
            case R.id.tv_sub_count:
                if (quantity != 1) {
                    quantity -= 1;
                    etSkillCount.setText(String.valueOf(quantity));
                    tvSkillSumMoney.setText(calculatePrice(quantity));
                }
                break;
            case R.id.tv_post:
                // money is the displayed total text, so a zero-priced skill sends the fixed label
                // rather than a number.
                String money = tvSkillSumMoney.getText().toString();
                String num = String.valueOf(quantity);
                String time = tvSkillTime.getText().toString();
                String city = tvSkillCity.getText().toString();
                String address = etSkillAddressDet.getText().toString();
                String content = etSkillDetail.getText().toString();
                String title = tvSkillType.getText().toString();
                // Fields are checked in the order time, city, address, description. The first
                // empty one shows its toast and stops the submission, so only one problem is
                // reported per tap.
                if (TextDisplayUtils.isEmptyString(time)) {
                    ToastUtils.show(this, R.string.app_190);
                    return;
                }
                if (TextDisplayUtils.isEmptyString(city)) {
                    ToastUtils.show(this, R.string.app_192);
                    return;
                }
                if (TextDisplayUtils.isEmptyString(address)) {
                    ToastUtils.show(this, R.string.app_194);
                    return;
                }
                if (TextDisplayUtils.isEmptyString(content)) {
                    ToastUtils.show(this, R.string.app_195);
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put("money", money);
                map.put("text", content);
                map.put("city", city);
                map.put("title", title);
                map.put("address", address);
                map.put("stime", time);
                map.put("num", num);
                // subtype, sid and tuid come from the skill item, not from the form.
                map.put("subtype", skillItem.getSubtype());
                map.put("sid", skillItem.getId());
                map.put("tuid", skillItem.getUid());
                TextDisplayUtils.postMessageOne(getApplicationContext());
                mPresenter.submitReservation(map);
                break;
            case R.id.tv_skill_city:
                GaoDeMapActivity.start(this, 1, 2, location);
                break;
            case R.id.tv_skill_time:
                // The picker is built once and reused, so its start bound is the moment of the
                // first tap and does not move forward while the activity stays open. The end bound
                // is a fixed day.
                if (timePicker == null) {
                    Calendar startDate = Calendar.getInstance();
                    Calendar endDate = Calendar.getInstance();
                    // Calendar months are zero-based, so the middle argument is one less than the
                    // calendar month it names.
                    endDate.set(2027, 2, 28);
                    timePicker = new TimePickerView.Builder(this, (date, view1) -> {
                        tvSkillTime.setText(TextDisplayUtils.formatDateTime(date));
                    }).setType(new boolean[]{true, true, true, true, true, false})
                            .setRangDate(startDate, endDate).build();
                    timePicker.setDate(Calendar.getInstance());
                }
                timePicker.show();
                break;
        }
    }
}
