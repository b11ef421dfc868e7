/*
 * Lets the user add a new education entry, or edit or delete an existing one passed in as a
 * parcelable StudyEntity under "value". initData fills the form from that entity when there is one
 * and wires the pickers. onViewClicked checks the input through isInputValid, puts the field
 * values into a map and sends it to UserApi: updateEducation when an entity was given,
 * createEducation otherwise. The date pickers keep the chosen Date objects in startDate and
 * endDate beside the formatted text, and validation compares those Dates, not the text. A reply
 * with code 0 asks the personal page to refresh and closes this screen.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvonia.drama.R;
import com.selvonia.drama.app.utils.TextDisplayUtils;
import com.selvonia.drama.app.utils.ToastUtils;
import com.selvonia.drama.app.utils.PickerHelper;
import com.selvonia.drama.mvp.model.api.UserApi;
import com.selvonia.drama.mvp.model.entity.NoResult;
import com.selvonia.drama.mvp.model.entity.StudyEntity;
import com.selvonia.drama.mvp.ui.widget.EditPersonalItemView;
import com.bigkoo.pickerview.TimePickerView;
import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class CreateEducationActivity extends BaseActivity {
    /**
     * Set in setupActivityComponent and read by the delete, update and create requests for the
     * Retrofit service and the error handler, so it must be set before any of them runs.
     */
    AppComponent appComponent;

    @BindView(R.id.tv_ok)
    TextView tvOk;

    @BindView(R.id.epi_edu_name)
    EditPersonalItemView epiEduName;
    @BindView(R.id.epi_edu_zhuanye)
    EditPersonalItemView epiEduZhuanye;
    @BindView(R.id.epi_edu_xueli)
    EditPersonalItemView epiEduXueli;
    @BindView(R.id.epi_edu_start_time)
    EditPersonalItemView epiEduStartTime;
    @BindView(R.id.epi_edu_end_time)
    EditPersonalItemView epiEduEndTime;

    /**
     * Each picker is built on the first tap of its date row and reused on later taps.
     */
    private TimePickerView startTimePicker, endTimePicker;
    /**
     * Set only from the picker callbacks. When editing, the entity's dates are shown as text, but
     * these stay null until the user picks one, so isInputValid only judges picked dates.
     */
    private Date startDate, endDate;
    /**
     * Non-null means edit mode. It decides whether the delete button is shown and whether
     * onViewClicked calls updateEducation or createEducation.
     */
    private StudyEntity studyEntity;
    private String studyId;

    @BindView(R.id.tv_del)
    TextView tv_del;

    /**
     * A null value opens an empty form for a new entry; a non-null entity opens the form for
     * editing it.
     */
    public static void start(Activity context, StudyEntity value) {
        Intent intent = new Intent(context, CreateEducationActivity.class);
        intent.putExtra("value", value);
        context.startActivity(intent);
    }

    @Override
    public int initView(final Bundle savedInstanceState) {
        return R.layout.activity_createeducation;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    /**
     * Returns false after one toast for the first rule that fails, in this order: the
     * getCompanyName text is empty, the getPostName text is empty, only a start date is picked,
     * only an end date is picked, the end is before the start. Leaving both dates unset passes.
     */
    boolean isInputValid() {
        if (TextDisplayUtils.isEmptyString(getCompanyName())) {
            ToastUtils.show(this, R.string.app_374);
            return false;
        }

        if (TextDisplayUtils.isEmptyString(getPostName())) {
            ToastUtils.show(this, R.string.app_376);
            return false;
        }

        // Either both dates are picked or neither; a lone date stops the save with a prompt for
        // the missing side.
        if (startDate != null && endDate == null) {
            ToastUtils.show(this, R.string.app_382);
            return false;
        }

        if (endDate != null && startDate == null) {
            ToastUtils.show(this, R.string.app_380);
            return false;
        }

        if (startDate != null && endDate != null) {
            long startMills = startDate.getTime();
            long endMills = endDate.getTime();

            // Equal values pass. With start 1000 ms and end 1000 ms the input is accepted; with
            // end 999 ms it is rejected.
            if (endMills < startMills) {
                ToastUtils.show(this, R.string.app_error_10);
                return false;
            }
        }
        return true;
    }

    public String getCompanyName() {
        return epiEduName.getValue();
    }


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Null when the activity was started without an entity, which leaves the form empty and
        // the delete button hidden.
        this.studyEntity = getIntent().getParcelableExtra("value");
        if (studyEntity != null) {
            // Kept as the id sent to cancelWork for deletion and in the "id" parameter of an
            // update.
            studyId = studyEntity.getId();
            epiEduName.setItemValue(studyEntity.getCompany());
            epiEduZhuanye.setItemValue(studyEntity.getPost());
            epiEduXueli.setItemValue(studyEntity.getEdu());
            epiEduStartTime.setItemValue(studyEntity.getStartime());
            epiEduEndTime.setItemValue(studyEntity.getEndtime());
            // Deletion is only offered for an existing entry. Confirming the dialog sends studyId
            // to cancelWork, which retries once after a 2-second delay and delivers its reply on
            // the main thread.
            tv_del.setVisibility(View.VISIBLE);
            tv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new AlertDialog.Builder(CreateEducationActivity.this)
                            .setTitle(getResources().getString(R.string.is_del_edu))
                            .setPositiveButton(getResources().getString(R.string.pickerview_submit), (dialogInterface, i) -> appComponent.repositoryManager().obtainRetrofitService(UserApi.class).cancelWork(studyId).subscribeOn(Schedulers.io())
                                    .retryWhen(new RetryWithDelay(1, 2))
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new ErrorHandleSubscriber<NoResult>(appComponent.rxErrorHandler()) {
                                        public void handleResult(NoResult result) {
                                            // The server message is shown for every reply. Only
                                            // code 0 counts as success, which refreshes the
                                            // personal page, hides the keyboard and closes the
                                            // screen.
                                            ToastUtils.show(getApplicationContext(), result.getMsg());
                                            if (0 == result.getCode()) {
                                                PersonalActivity.refreshPersonalData();
                                                DeviceUtils.hideSoftKeyboard(getApplicationContext(), epiEduEndTime);
                                                finish();
                                            }
                                        }

                                        // onNext forwards to handleResult. Errors go to the
                                        // handler passed to ErrorHandleSubscriber, so a failed
                                        // request leaves the screen open.
                                        @Override
                                        public void onNext(NoResult result) {
                                            handleResult(result);
                                        }
                                    }))
                            .setNegativeButton(getResources().getString(R.string.pickerview_cancel), null).show();


                }
            });

        }
        // Shows the title-bar button that triggers onViewClicked.
        tvOk.setText(R.string.app_383);
        tvOk.setVisibility(View.VISIBLE);
        // Hides the soft keyboard before showing the education picker; the chosen value goes
        // straight into the row as text.
        epiEduXueli.setItemClick(view -> {
            DeviceUtils.hideSoftKeyboard(getApplicationContext(), view);
            PickerHelper.getInstance().showEducationPicker(CreateEducationActivity.this, value ->
                    epiEduXueli.setItemValue(value));
        });

        // 初始化时间选择器
        Calendar calendar = Calendar.getInstance();
        // calendar is read once in initData, so the start picker's upper limit is the moment
        // initData ran, with no lower limit.
        epiEduStartTime.setItemClick(view -> {
            DeviceUtils.hideSoftKeyboard(getApplicationContext(), view);
            if (startTimePicker == null) {
                startTimePicker = new TimePickerView.Builder(CreateEducationActivity.this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        // Text and Date are set together, so the shown value matches the one that
                        // is validated.
                        epiEduStartTime.setItemValue(TextDisplayUtils.formatDateCached(date));
                        startDate = date;
                    }
                })
                        .setTitleText(getString(R.string.app_380))
                        .setRangDate(null, calendar)//起始终止年月日设定
                        .setType(new boolean[]{true, true, true, false, false, false}).build();
            }
            startTimePicker.show();
        });

        // The end picker has no range, so an end date earlier than the start can be picked;
        // isInputValid catches it.
        epiEduEndTime.setItemClick(view -> {
            DeviceUtils.hideSoftKeyboard(getApplicationContext(), view);
            if (endTimePicker == null) {
                endTimePicker = new TimePickerView.Builder(CreateEducationActivity.this, (date, v) -> {
                    epiEduEndTime.setItemValue(TextDisplayUtils.formatDateCached(date));
                    endDate = date;
                }).setTitleText(getString(R.string.app_382))
                        .setType(new boolean[]{true, true, true, false, false, false}).build();
            }
            endTimePicker.show();
        });
    }

    public String getPostName() {
        return epiEduZhuanye.getValue();
    }

    /**
     * These getters return the row text: the formatted picked date, the entity's original value,
     * or whatever was typed.
     */
    public String getStartTimeValue() {
        return epiEduStartTime.getValue();
    }

    public String getEndTimeValue() {
        return epiEduEndTime.getValue();
    }

    public String getEduValue() {
        return epiEduXueli.getValue();
    }
    /**
     * Optional fields are sent only when they hold text, so an empty row leaves out its key
     * instead of sending an empty value. For example, with no dates picked, only company, post and
     * possibly edu are sent.
     */
    @OnClick(R.id.tv_ok)
    public void onViewClicked() {
        if (isInputValid()) {
            Map<String, String> params = new HashMap<>();
            params.put("company", getCompanyName());
            params.put("post", getPostName());
            if (TextDisplayUtils.hasText(getEduValue()))
                params.put("edu", getEduValue());
            if (TextDisplayUtils.hasText(getStartTimeValue()))
                params.put("stime", getStartTimeValue());
            if (TextDisplayUtils.hasText(getEndTimeValue()))
                params.put("etime", getEndTimeValue());
            // The choice between update and create follows studyEntity; only the update adds the
            // "id" key.
            if (studyEntity != null) {
                params.put("id", studyId);
                // Both save requests retry once after a 2-second delay, deliver on the main thread
                // and are disposed with the activity lifecycle.
                appComponent.repositoryManager().obtainRetrofitService(UserApi.class).updateEducation(params).subscribeOn(Schedulers.io())
                        .retryWhen(new RetryWithDelay(1, 2))
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(RxLifecycleUtils.bindToLifecycle(this))
                        .subscribe(new ErrorHandleSubscriber<NoResult>(appComponent.rxErrorHandler()) {
                            // The message is shown for every reply; only code 0 refreshes the
                            // personal page and finishes.
                            public void handleResult(NoResult result) {
                                ToastUtils.show(getApplicationContext(), result.getMsg());
                                if (0 == result.getCode()) {
                                    PersonalActivity.refreshPersonalData();
                                    finish();
                                }
                            }

                            @Override
                            public void onNext(NoResult result) {
                                handleResult(result);
                            }
                        });
            } else {
                // The create path sends the same parameters without an id.
                appComponent.repositoryManager().obtainRetrofitService(UserApi.class).createEducation(params).subscribeOn(Schedulers.io())
                        .retryWhen(new RetryWithDelay(1, 2))
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(RxLifecycleUtils.bindToLifecycle(this))
                        .subscribe(new ErrorHandleSubscriber<NoResult>(appComponent.rxErrorHandler()) {
                            public void handleResult(NoResult result) {
                                ToastUtils.show(getApplicationContext(), result.getMsg());
                                if (0 == result.getCode()) {
                                    PersonalActivity.refreshPersonalData();
                                    finish();
                                }
                            }

                            @Override
                            public void onNext(NoResult result) {
                                handleResult(result);
                            }
                        });

            }
        }
    }
}
