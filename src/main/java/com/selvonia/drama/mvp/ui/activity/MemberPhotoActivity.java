/*
 * Lets a member pick a future date and time and submit it as a request. Tapping the day label
 * builds a single picker the first time, and its callback stores the chosen Date in selectedDate
 * and shows it on tvDay. The submit button reads that state and sends the date in a reused
 * parameter map. A zero result code shows a success dialog whose confirm button closes the screen.
 * The dialog is created once in initData and reused for each successful submit.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvonia.drama.R;
import com.selvonia.drama.app.utils.RxUtils;
import com.selvonia.drama.app.utils.TextDisplayUtils;
import com.selvonia.drama.app.utils.ToastUtils;
import com.selvonia.drama.mvp.model.api.UserApi;
import com.selvonia.drama.mvp.model.entity.NoResult;
import com.selvonia.drama.mvp.ui.widget.ResultDialog;
import com.bigkoo.pickerview.TimePickerView;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.base.BaseActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class MemberPhotoActivity extends BaseActivity {

    @BindView(R.id.tv_day)
    TextView tvDay;
    @BindView(R.id.tv_use_next)
    TextView tvUseNext;

    /**
     * Used only for the tvDay label; dateFormat below gives the yyyy-MM-dd text sent in the
     * request.
     */
    private SimpleDateFormat chineseDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private TimePickerView pickerView;

    /**
     * Set only by the picker callback, and only for a time after the current moment; null until
     * then.
     */
    private Date selectedDate;
    /**
     * Reused for every submit and cleared first, so values from an earlier request never carry
     * over.
     */
    private HashMap<String, String> params = new HashMap<>();

    private ResultDialog successDialog;

    public static void start(Activity activity) {
        ArmsUtils.startActivity(activity, MemberPhotoActivity.class);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_member_photo;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        successDialog = new ResultDialog(this);
        successDialog.setIcon(R.mipmap.ic_member_ok);
        successDialog.setMessage(R.string.app_submitted_successfully);
        // Confirming dismisses the dialog and finishes the activity, so a successful submit leaves
        // the screen.
        successDialog.setOnConfirmListener(view -> {
            successDialog.dismiss();
            finish();
        });
    }

    @OnClick({R.id.tv_day, R.id.tv_use_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_day:
                // Built on the first tap and kept in the field, so the builder runs at most once
                // per activity and later taps only show it again.
                if (pickerView == null) {
                    // The picker range starts from the moment of the first tap, and its end is a
                    // fixed calendar date; Calendar counts months from zero.
                    Calendar startDate = Calendar.getInstance();
                    Calendar endDate = Calendar.getInstance();
                    endDate.set(2027, 2, 28);
                    // The six column flags switch on the first five columns and leave the last one
                    // off. The callback runs when the user confirms a choice.
                    pickerView = new TimePickerView.Builder(this, (date, v) -> {
                        // A time not after the current moment only shows a warning and keeps any
                        // earlier date and its label.
                        if (date.getTime() > System.currentTimeMillis()) {
                            tvDay.setText(chineseDateFormat.format(date));
                            selectedDate = date;
                        } else {
                            ToastUtils.show(this, R.string.app_the_recording_incorrect);
                        }
                    })
                            .setType(new boolean[]{true, true, true, true, true, false})
                            .setRangDate(startDate, endDate)
                            .build();

                    // Preselects the current moment. With the last column off, confirming it
                    // unchanged usually gives a time that is no longer in the future, which
                    // produces the warning.
                    pickerView.setDate(Calendar.getInstance());
                }
                pickerView.show();
                break;
            case R.id.tv_use_next:
                // The check reads the label text rather than selectedDate; when the label is
                // empty, the same warning as for a past time is shown.
                if (TextDisplayUtils.hasText(tvDay.getText().toString())) {
                    String date = dateFormat.format(selectedDate);
                    params.clear();
                    params.put("type", "1");
                    params.put("date", date);
                    // The request runs on an IO thread and is retried up to three times, two
                    // seconds apart, on error. Results arrive on the main thread, pass through
                    // RxUtils.loadingTransformer, and are bound to the activity's lifecycle.
                    ArmsUtils.obtainAppComponentFromContext(this)
                            .repositoryManager()
                            .obtainRetrofitService(UserApi.class)
                            .vipService(params)
                            .subscribeOn(Schedulers.io())
                            .retryWhen(new RetryWithDelay(3, 2))
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(RxUtils.loadingTransformer())
                            .compose(RxLifecycleUtils.bindToLifecycle(this))
                            .subscribe(new ErrorHandleSubscriber<NoResult>(ArmsUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                                @Override
                                public void onNext(NoResult o) {
                                    handleResult(o);
                                }

                                private void handleResult(NoResult o) {
                                    // A zero code means success; any other code shows the response
                                    // message as a toast and keeps the screen open for another
                                    // attempt.
                                    if (o.getCode() == 0) {
                                        successDialog.show();
                                    } else {
                                        ToastUtils.show(getApplicationContext(), o.getMsg());
                                    }
                                }
                            });
                } else {
                    ToastUtils.show(this, R.string.app_the_recording_incorrect);
                }
                break;
        }
    }

}
