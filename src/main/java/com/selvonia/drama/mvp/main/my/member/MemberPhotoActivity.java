/*
 * Lets the user pick a future date and submits it with type "1" to the shared submit endpoint. The
 * date picker is built in initView and opened by tapping the day text; onDatePicked keeps only
 * dates later than the current time, storing the Date and showing it in a format with year, month
 * and day characters. The next button checks that the day text is not empty, formats the stored
 * Date as yyyy-MM-dd for the request, and a code 0 reply shows a success dialog that finishes the
 * screen. Both clicks are wired in onContentReady and handled in onClick by view id.
 */
package com.selvonia.drama.mvp.main.my.member;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.data.entity.NoResult3;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.ResultCallback.ResponseCallback;
import com.selvonia.drama.net.ResultCallback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;
import com.selvonia.drama.ui.PickDateDialog;
import com.selvonia.drama.ui.widget.ResultDialog;
import com.selvonia.drama.utils.IntentUtils;
import com.selvonia.drama.utils.StringUtils2;
import com.selvonia.drama.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;

public class MemberPhotoActivity extends BaseActivity implements PickDateDialog.OnDatePickedListener{


    private PickDateDialog datePicker;
    /**
     * Set only in onDatePicked, and only to a date after the moment of picking; read when
     * submitting.
     */
    private Date selectedDate;
    private TextView dayText;
    private TextView nextButton;
    /**
     * Reused across submits and cleared before each request.
     */
    private HashMap<String,String> params = new HashMap<>();
    /**
     * displayFormat is only for the on-screen text; apiFormat gives the dash-separated form sent
     * under "date".
     */
    private SimpleDateFormat displayFormat = new SimpleDateFormat("yyyy年MM月dd日");
    private SimpleDateFormat apiFormat = new SimpleDateFormat("yyyy-MM-dd");
    private ResultDialog successDialog;

    public static void start(Activity activity){
        IntentUtils.startActivity(activity,MemberPhotoActivity.class,new Bundle());
    }

    /**
     * Only builds and configures the dialog; it is shown later from onClick when the day text is
     * tapped.
     */
    private void showDatePicker(){
        datePicker = new PickDateDialog(currentActivity);
        datePicker.setDialogTitle(getString(R.string.app_center_birthday_1));
        datePicker.setDateListener(this);
        datePicker.setCheckCurrentTime(true);
    }

    @Override
    public void onDatePicked(Date date) {
        // The millisecond comparison uses the moment of picking, so a date equal to or before now
        // is rejected with a toast and any earlier selection is kept.
        if(date.getTime() > System.currentTimeMillis()){
            // only a future date is kept for submission
            selectedDate = date;
            dayText.setText(displayFormat.format(date));
        }else{
            ToastUtils.show(currentActivity,R.string.app_the_recording_incorrect);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_member_photo;
    }

    @Override
    public void initView() {
        super.initView();
        findViews();
        setTitle2(R.string.app_member_photo_shoot);
        dayText = (TextView) findViewById(R.id.tv_day);
        nextButton = (TextView) findViewById(R.id.tv_use_next);
        showDatePicker();
        successDialog = new ResultDialog(currentActivity);
        successDialog.setIcon(R.mipmap.ic_member_ok);
        successDialog.setMessage(R.string.app_submitted_successfully);
        successDialog.setOnButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                successDialog.dismiss();
                currentActivity.finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.tv_day:
                // Opens the picker built in initView; a tap before initView has run would find
                // datePicker still null.
                datePicker.showAtBottom(datePicker);
                break;
            case R.id.tv_use_next:
                String date = dayText.getText().toString();
                // Within this class, dayText is written only in onDatePicked together with
                // selectedDate, so non-empty text is used as the sign that a date was chosen.
                if(StringUtils2.isNotEmpty(date)){
                    String selectedDateText = apiFormat.format(selectedDate);
                    // Clearing removes the keys left from any earlier attempt before the new
                    // values are added.
                    params.clear();
                    params.put("type", "1");
                    params.put("date",selectedDateText);

                    new RetrofitRequest<NoResult3>() {
                        @Override
                        public Observable<NoResult3> getObservable(ApiService apiService) {
                            return apiService.submit(params);
                        }

                        @Override
                        public Subscriber<NoResult3> getSubscriber() {
                            return new ResultSubscriber<>(new ResponseCallback() {
                                public void onResult(String type, NoResult3 result) {
                                    // Code 0 shows the success dialog; any other code shows the
                                    // server's message.
                                    if (result.getCode() == 0) {
                                        successDialog.show();
                                    } else {
                                        ToastUtils.show(currentActivity, result.getMsg());
                                    }
                                }

                                @Override
                                public void onError(String type, String error) {
                                    ToastUtils.show(currentActivity, error);
                                }

                                @Override
                                public void onSuccess(String type, Object result) {
                                    // Success results are cast to NoResult3 and checked in
                                    // onResult.
                                    onResult(type, (NoResult3) result);
                                }
                            }, currentActivity);
                        }
                    }.perform();
                }else{
                    // Empty day text gives the same toast as picking a past date.
                    ToastUtils.show(currentActivity,R.string.app_the_recording_incorrect);
                }


                break;
        }

    }

    @Override
    public void onContentReady() {
        super.onContentReady();
        // Both views route their clicks to this activity's onClick, which tells them apart by id.
        dayText.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onViewReady() {
        super.onViewReady();

    }
}
