/*
 * Collects an invite form and submits it through UserApi.inviteStar. initData fills two tag grids
 * from string arrays, shows the current user's mobile and turns the toolbar's tv_ok into the send
 * action. onViewClicked serves four views: two date pickers built on first use, a city picker, and
 * send. Send checks fields in a fixed order, stops at the first gap with a toast, and posts a map
 * keyed by the request field names. On a reply code of 0 it opens YaoSuccessfulInvitationActivity
 * with the same id and finishes.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvonia.drama.R;
import com.selvonia.drama.app.utils.PickerHelper;
import com.selvonia.drama.app.utils.RxUtils;
import com.selvonia.drama.app.utils.TextDisplayUtils;
import com.selvonia.drama.app.utils.ToastUtils;
import com.selvonia.drama.mvp.model.UserManager;
import com.selvonia.drama.mvp.model.api.UserApi;
import com.selvonia.drama.mvp.model.entity.NoResult;
import com.bigkoo.pickerview.TimePickerView;
import com.gyf.barlibrary.ImmersionBar;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.base.BaseActivity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class YaoCooperationActivity extends BaseActivity {


    @BindView(R.id.toolbar_back)
    ImageView toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.view_title)
    View viewTitle;
    @BindView(R.id.id_flowlayout)
    TagFlowLayout idFlowlayout;
    @BindView(R.id.et_text)
    EditText etText;
    @BindView(R.id.tv_value_size)
    TextView tvValueSize;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_select_city)
    TextView tvSelectCity;
    @BindView(R.id.tfl_money)
    TagFlowLayout tflMoney;
    @BindView(R.id.et_lian_xi)
    EditText etLianXi;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_wei_xin)
    EditText etWeiXin;
    @BindView(R.id.et_gs)
    EditText etGs;

    /**
     * initData reads the id string back under the same "id" key; YaoComparedActivity passes either
     * the entry's own id or its getDuibi id.
     */
    public static void start(Activity activity, String id) {
        Intent intent = new Intent(activity, YaoCooperationActivity.class);
        intent.putExtra("id", id);
        com.jess.arms.utils.ArmsUtils.startActivity(intent);
    }

    @Override
    public int initView(Bundle bundle) {
        return R.layout.activity_yao_cooperation;
    }

    private AppComponent presenter;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        this.presenter = appComponent;
    }

    /**
     * Both arrays back the tag adapters in the same order, so a selected position from either grid
     * indexes straight into its array when the form is sent.
     */
    private String[] workTypes;
    private String[] moneyOptions;
    private LayoutInflater inflater;
    private String inviteId;

    @Override
    public void initData(Bundle bundle) {
        // keyboardEnable lets the layout respond to the soft keyboard; onDestroy calls destroy on
        // ImmersionBar for this activity to match this init.
        ImmersionBar.with(this).keyboardEnable(true).init();
        inviteId = getIntent().getStringExtra("id");
        workTypes = getResources().getStringArray(R.array.array_he);

        moneyOptions = getResources().getStringArray(R.array.array_yao_money);
        inflater = LayoutInflater.from(this);

        // Each tag is inflated from pop_yao_ge with attachToRoot false and returned to the
        // adapter, which places it in the grid.
        idFlowlayout.setAdapter(new TagAdapter<String>(workTypes) {
            @Override
            public View getView(FlowLayout parent, int position, String textViewText) {
                TextView textView = (TextView) inflater.inflate(R.layout.pop_yao_ge,
                        idFlowlayout, false);
                textView.setText(textViewText);
                return textView;
            }
        });

        tflMoney.setAdapter(new TagAdapter<String>(moneyOptions) {
            @Override
            public View getView(FlowLayout parent, int position, String textViewText) {
                TextView textView = (TextView) inflater.inflate(R.layout.pop_yao_ge, tflMoney, false);
                textView.setText(textViewText);
                return textView;
            }
        });


        // The mobile value is not user input: it is copied from the stored user and later sent
        // unchanged as "mobile".
        tvPhone.setText(UserManager.getInstance().getCurrentUser(this).getMobile());

        // tv_ok is reused as the send button, so its clicks reach the tv_ok branch of
        // onViewClicked.
        tvOk.setText("发送");
        tvOk.setTextColor(Color.parseColor("#FD992A"));
        tvOk.setVisibility(View.VISIBLE);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    /**
     * Each picker is built on the first tap and kept, so later taps reuse the same instance.
     */
    private TimePickerView startTimePicker;
    private TimePickerView endTimePicker;

    @OnClick({R.id.tv_start_time, R.id.tv_end_time, R.id.tv_select_city, R.id.tv_ok})
    public void onViewClicked(View view) {
        // Runs for every bound click before the branch, so the keyboard closes whichever view was
        // tapped.
        DeviceUtils.hideSoftKeyboard(this, view);
        switch (view.getId()) {
            case R.id.tv_start_time:
                if (startTimePicker == null) {
                    // The boolean array enables only the first three columns (year, month, day),
                    // and formatDay turns the picked Date into the text later sent as stime.
                    startTimePicker = new TimePickerView.Builder(this, (date, v) ->
                            tvStartTime.setText(TextDisplayUtils.formatDay(date))).setDate(Calendar.getInstance())
                            .setType(new boolean[]{true, true, true, false, false, false})
                            .build();
                }
                startTimePicker.show();
                break;
            case R.id.tv_end_time:
                if (endTimePicker == null) {
                    endTimePicker = new TimePickerView.Builder(this, (date, v) ->
                            tvEndTime.setText(TextDisplayUtils.formatDay(date))).setDate(Calendar.getInstance())
                            .setType(new boolean[]{true, true, true, false, false, false})
                            .build();
                }
                endTimePicker.show();
                break;
            case R.id.tv_select_city:
                // The listener writes the chosen city into tvSelectCity, which the send branch
                // then requires to be non-empty.
                PickerHelper.getInstance().loadCityData(getApplicationContext(), new PickerHelper.OnSelectListener() {
                    @Override
                    public void onSelect(String city) {
                        tvSelectCity.setText(city);
                    }
                });
                break;
            case R.id.tv_ok:
                // Each failed check shows a toast and breaks out of the switch, so nothing is sent
                // and later fields go unchecked; the user meets the messages in this order.
                Map<String, Object> map = new HashMap<>();

                Set<Integer> selectedList = idFlowlayout.getSelectedList();
                if (selectedList != null && selectedList.size() != 0) {
                    Iterator<Integer> iterator = selectedList.iterator();
                    // Only the first index the iterator yields is sent; for a selection of {2} the
                    // map gets workTypes[2].
                    map.put("type", workTypes[iterator.next()]);
                } else {
                    ToastUtils.show(this, "请选择合作类型");
                    break;
                }
                Set<Integer> selectedMoney = tflMoney.getSelectedList();
                if (selectedList != null && selectedMoney.size() != 0) {
                    Iterator<Integer> iterator = selectedMoney.iterator();
                    map.put("money", moneyOptions[iterator.next()]);
                } else {
                    ToastUtils.show(this, "请选择工作酬劳");
                    break;
                }
                // Whatever hasText accepts counts as filled: content, stime, etime, city and
                // connect are required, while email, wei and company are added only when present.
                String content = etText.getText().toString();
                if (TextDisplayUtils.hasText(content)) {
                    map.put("content", content);
                } else {
                    ToastUtils.show(this, "请输入工作内容");
                    break;
                }
                // The dates are read back from the TextViews, so a date counts as chosen only
                // after a picker has written it there.
                String startTime = tvStartTime.getText().toString();
                if (TextDisplayUtils.hasText(startTime)) {
                    map.put("stime", startTime);
                } else {
                    ToastUtils.show(this, "请选择开始时间");
                    break;
                }

                String endTime = tvEndTime.getText().toString();

                if (TextDisplayUtils.hasText(endTime)) {
                    map.put("etime", endTime);
                } else {
                    ToastUtils.show(this, "请选择结束时间");
                    break;
                }

                String city = tvSelectCity.getText().toString();

                if (TextDisplayUtils.hasText(city)) {
                    map.put("city", city);
                } else {
                    ToastUtils.show(this, "请选择工作城市");
                    break;
                }

                String connect = etLianXi.getText().toString();

                if (TextDisplayUtils.hasText(connect)) {
                    map.put("connect", connect);
                } else {
                    ToastUtils.show(this, "请输入联系人姓名");
                    break;
                }

                // For optional fields an empty value leaves the key out of the map rather than
                // sending it empty.
                String email = etEmail.getText().toString();

                if (TextDisplayUtils.hasText(email)) {
                    map.put("email", email);
                }

                String wei = etWeiXin.getText().toString();

                if (TextDisplayUtils.hasText(wei)) {
                    map.put("wei", wei);
                }

                String company = etGs.getText().toString();

                if (TextDisplayUtils.hasText(company)) {
                    map.put("company", company);
                }

                // mobile and id are added unchecked, and only once every required field has
                // passed.
                map.put("mobile", tvPhone.getText().toString());
                map.put("id", inviteId);

                // Same threading and lifecycle chain as the comparison screen; only onNext is
                // handled here, and errors go to the shared rxErrorHandler.
                presenter.repositoryManager().obtainRetrofitService(UserApi.class)
                        .inviteStar(map)
                        .compose(RxUtils.loadingTransformer())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(RxLifecycleUtils.bindToLifecycle(this))
                        .subscribe(new ErrorHandleSubscriber<NoResult>(presenter.rxErrorHandler()) {
                            @Override
                            public void onNext(NoResult noResult) {
                                handleResult(noResult);
                            }

                            private void handleResult(NoResult result) {
                                // The server message is shown for every reply; only code 0 moves
                                // on to the success screen and closes this form, so a failed send
                                // keeps the entered data.
                                ToastUtils.show(getApplicationContext(), result.getMsg());
                                if (result.getCode() == 0) {
                                    YaoSuccessfulInvitationActivity.start(YaoCooperationActivity.this, inviteId);
                                    finish();
                                }
                            }
                        });
                break;
            default:
                break;
        }
    }
}
