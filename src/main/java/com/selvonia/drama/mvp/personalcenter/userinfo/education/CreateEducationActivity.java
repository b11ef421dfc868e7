/*
 * Runs a form for entering a new education record: school, specialty, background level, start and
 * end dates, and a description. initView binds the views, onContentReady routes their clicks to
 * onClick, and onViewReady creates the presenter and three picker dialogs whose listeners store
 * the picked value and write its text into a view. A tap on the submit area runs validateInput
 * and, only if that passes, asks the presenter to save; buildParams turns the current view text
 * into request fields, and handleResult shows a toast, posts a refresh event and closes the
 * screen. onViewReady must run before any click, because the presenter and dialogs are created
 * there.
 */
package com.selvonia.drama.mvp.personalcenter.userinfo.education;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.data.entity.NoResult;
import com.selvonia.drama.data.local.EventBase;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.ui.CommonPickDataDialog;
import com.selvonia.drama.ui.PickDateDialog;
import com.selvonia.drama.utils.KeyboardUtils;
import com.selvonia.drama.utils.StringUtils2;
import com.selvonia.drama.utils.ToastUtils;
import com.selvonia.drama.utils.date.DateUtils;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 创建教育经历
 */
public class CreateEducationActivity extends BaseActivity implements EducationContract.EducationView {

    public TextView startTimeView, endTimeView, backgroundView;//时间和学历
    public EditText schoolInput, specialtyInput, detailInput;//学校    专业 相关描述
    public PickDateDialog startTimeDialog, endTimeDialog;
    public CommonPickDataDialog backgroundDialog;
    /**
     * Picked dates, kept only for the order check in validateInput; the request reads the text
     * shown in the views instead. Both stay null until their picker reports a date.
     */
    private Date startDate, endDate;
    public LinearLayout submitLayout;
    public TextView submitText;
    public EducationContract.EducationPresenterImpl presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_createeducation;
    }

    @Override
    public void initView() {
        findViews();
        setTitle2(R.string.app_education);
        startTimeView = (TextView) findViewById(R.id.tv_education_start_time);
        endTimeView = (TextView) findViewById(R.id.tv_education_end_time);
        backgroundView = (TextView) findViewById(R.id.tv_education_background);

        schoolInput = (EditText) findViewById(R.id.et_education_school);
        specialtyInput = (EditText) findViewById(R.id.et_education_specialty);
        detailInput = (EditText) findViewById(R.id.et_education_detail);
        submitLayout = (LinearLayout) findViewById(R.id.ll_submit);
        submitText = (TextView) findViewById(R.id.tv_submit_text);

        // Shows the submit area and its label at full opacity.
        submitLayout.setAlpha(1);
        submitText.setAlpha(1);
        submitText.setText(R.string.app_save);
    }

    @Override
    public void onContentReady() {
        // Clicks on the title's right text also reach onClick, which has no case for that id here;
        // the subclass replaces this listener.
        getRightText().setOnClickListener(this);
        startTimeView.setOnClickListener(this);
        endTimeView.setOnClickListener(this);
        backgroundView.setOnClickListener(this);
        submitLayout.setOnClickListener(this);
    }

    @Override
    public void onViewReady() {
        presenter = new EducationContract().new EducationPresenterImpl(this);
        startTimeDialog = new PickDateDialog(currentActivity);
        startTimeDialog.setCheckCurrentTime(false);
        endTimeDialog = new PickDateDialog(currentActivity);
        endTimeDialog.setCheckCurrentTime(false);
        backgroundDialog = new CommonPickDataDialog(currentActivity);
        // The background options come from a string array resource; the listener keeps only the
        // picked content text, so the id and level it receives are dropped and getBackground sends
        // the shown text.
        String[] items = getResources().getStringArray(R.array.app_education_background_array);
        backgroundDialog.setData(Arrays.asList(items));
        startTimeDialog.setDateListener(new PickDateDialog.OnDatePickedListener() {
            @Override
            public void onDatePicked(Date date) {
                // The Date drives the order check and the formatted text is what gets sent, so
                // both are set together.
                startDate = date;
                startTimeView.setText(DateUtils.formatDay(date));
            }
        });
        endTimeDialog.setDateListener(new PickDateDialog.OnDatePickedListener() {
            @Override
            public void onDatePicked(Date date) {
                endDate = date;
                endTimeView.setText(DateUtils.formatDay(date));
            }
        });
        backgroundDialog.setOnPickDataListener(new CommonPickDataDialog.OnPickDataListener() {
            @Override
            public void onPickData(String id, String content, String level) {
                backgroundView.setText(content);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Lets the base class handle the clicks it owns before the switch looks at the id.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_submit:
                // When validation fails nothing is sent; the toast shown by validateInput is the
                // only feedback.
                if (validateInput()) {
                    presenter.save(new ResultSubscriber(presenter, currentActivity));
                }
                break;
            case R.id.tv_education_background:
                backgroundDialog.showAtBottom(backgroundDialog);
                // Hides the soft keyboard after opening the picker so it does not cover the bottom
                // dialog.
                KeyboardUtils.hideKeyboard(v);
                break;
            case R.id.tv_education_start_time:
                startTimeDialog.showAtBottom(startTimeDialog);
                KeyboardUtils.hideKeyboard(v);
                break;
            case R.id.tv_education_end_time:
                endTimeDialog.showAtBottom(endTimeDialog);
                KeyboardUtils.hideKeyboard(v);
                break;
        }
    }

    @Override
    public void handleResult(NoResult result) {
        // getSource must not be null here. A source of "0" shows the server message; any other
        // source is shown as text; in both cases the event is posted and the screen closes.
        if (result.getSource().equals("0")) {
            ToastUtils.show(currentActivity, result.getMsg());
        } else {
            ToastUtils.show("" + result.getSource());
        }
        EventBus.getDefault().post(new EventBase("PersonalCenterActivity"));
        finish();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(currentActivity, message);
    }

    /**
     * Checks run in order and stop at the first failure with a single toast: school, specialty,
     * then dates. Dates are optional as a pair: both unset passes, only one set fails, and an end
     * one day before the start fails with app_error_10, while equal times pass.
     */
    boolean validateInput() {
        boolean result = false;
        if (StringUtils2.isEmpty(getSchool())) {
            ToastUtils.show(currentActivity, R.string.app_education_school_hint);
        } else if (StringUtils2.isEmpty(getSpecialty())) {
            ToastUtils.show(currentActivity, R.string.app_education_specialty_hint);
        } else if (startDate != null && endDate == null) {
            ToastUtils.show(currentActivity, R.string.app_education_end_time_hint);
        } else if (endDate != null && startDate == null) {
            ToastUtils.show(currentActivity, R.string.app_education_start_time_hint);
        } else if (startDate != null && endDate != null && endDate.getTime() < startDate.getTime()) {
            ToastUtils.show(currentActivity, R.string.app_error_10);
        } else {
            result = true;
        }
        return result;
    }

    public String getSchool() {
        return schoolInput.getText().toString();
    }

    /**
     * Empty, so the presenter handed to setPresenter is cast and then dropped; the presenter field
     * is only set in onViewReady. A presenter of another type makes the cast throw
     * ClassCastException.
     */
    public void bindPresenter(EducationContract.EducationPresenter presenter) {
    }

    @Override
    public void setPresenter(Object presenter) {
        this.bindPresenter((EducationContract.EducationPresenter) presenter);

    }

    public String getSpecialty() {
        return specialtyInput.getText().toString();
    }

    public String getBackground() {
        return backgroundView.getText().toString();
    }

    public String getStartTime() {
        return startTimeView.getText().toString();
    }

    public String getEndTime() {
        return endTimeView.getText().toString();
    }

    public String getDetail() {
        return detailInput.getText().toString();
    }

    @Override
    public Map<String, String> buildParams() {
        Map<String, String> params = new HashMap<>();
        params.put("company", getSchool());
        params.put("post", getSpecialty());
        if (StringUtils2.isNotEmpty(getBackground())) {
            params.put("edu", getBackground());
        }
        if (StringUtils2.isNotEmpty(getStartTime())) {
            params.put("stime", getStartTime());
        }
        if (StringUtils2.isNotEmpty(getEndTime())) {
            params.put("etime", getEndTime());
        }
        if (StringUtils2.isNotEmpty(getDetail())) {
            params.put("text", getDetail());
        }
        return params;
    }
}
