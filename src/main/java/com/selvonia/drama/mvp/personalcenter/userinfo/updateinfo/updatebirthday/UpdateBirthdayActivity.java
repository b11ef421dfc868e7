/*
 * Lets the user pick a birthday and choose between showing the full date or only month and day,
 * then posts the result on the "msg_birthday" EventBus tag and closes. start passes the current
 * birthday (in seconds) and bflag as extras, and onViewReady reads them back to preset the switch,
 * the shown text and the birthday field. The date dialog's callback and the switch listener both
 * update the shared birthday and hideYear fields. The confirm button reads those fields when it
 * builds the posted map.
 */
package com.selvonia.drama.mvp.personalcenter.userinfo.updateinfo.updatebirthday;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.ui.PickDateDialog;
import com.selvonia.drama.utils.IntentUtils;
import com.selvonia.drama.utils.LogUtils;
import com.selvonia.drama.utils.StringUtils2;
import com.selvonia.drama.utils.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;

/**
 * update user's birthday
 */
public class UpdateBirthdayActivity extends BaseActivity implements PickDateDialog.OnDatePickedListener {

    private RelativeLayout birthdayLayout;
    private TextView birthdayText;
    private Switch yearHiddenSwitch;

    private PickDateDialog pickDialog;
    /**
     * Both formats use the device's default locale and time zone, so the text shown and the dates
     * parsed depend on them.
     */
    private SimpleDateFormat fullFormat = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat shortFormat = new SimpleDateFormat("MM-dd");
    /**
     * Stays null until a date is picked or read from the extras, and the confirm click does
     * nothing while it is null.
     */
    private Date birthday;
    /**
     * True goes with an unchecked switch and the yyyy-MM-dd text, and is sent as bflag "0". It
     * stays true if the switch is never touched.
     */
    private boolean hideYear = true;

    /**
     * The birthday extra is only added when non-empty, and without it onViewReady skips the
     * presetting entirely. bflag is always put, even when null.
     */
    public static void start(Activity activity, String birthday, String birthFlag) {
        Bundle bundle = new Bundle();
        if (StringUtils2.isNotEmpty(birthday)) {
            bundle.putString("key_birthday", birthday);
        }
        bundle.putString("bflag", birthFlag);
        IntentUtils.startActivity(activity, UpdateBirthdayActivity.class, bundle);
    }

    @Override
    public void onDatePicked(Date date) {
        // Stores the pick for the confirm click and always shows it as yyyy-MM-dd, whatever the
        // switch state.
        birthday = date;
        birthdayText.setText(fullFormat.format(date));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_birthday;
    }

    @Override
    public void initView() {
        findViews();
        setTitle2(R.string.app_center_birthday_1);
        getRightText().setText(R.string.app_determine);
        getRightText().setVisibility(View.VISIBLE);

        birthdayLayout = (RelativeLayout) findViewById(R.id.rl_update_birthday);
        birthdayText = (TextView) findViewById(R.id.tv_update_birthday);
        yearHiddenSwitch = (Switch) findViewById(R.id.switch_hidd_year);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_right:
                if(birthday==null){
                    break;
                }
                // A date later than the current time only shows an error toast and keeps the
                // screen open.
                if(birthday.getTime()>System.currentTimeMillis()){
                    ToastUtils.show(currentActivity,R.string.app_center_birthday_error);
                }else{
                    // EditPersonalActivity receives this under the "msg_birthday" tag (what 1): the
                    // birthday in seconds, and bflag "0" for the full date or "1" for month and day.
                    Map<String, String> result = new HashMap<>();
                    // Integer division truncates milliseconds to whole seconds, e.g. 1500 ms
                    // becomes "1".
                    result.put("birthday", String.valueOf(birthday.getTime() / 1000));
                    result.put("bflag", hideYear ? "0" : "1");
                    Message message = new Message();
                    message.what = 1;
                    message.obj = result;
                    EventBus.getDefault().post(message, "msg_birthday");
                    finish();
                }
                break;
            case R.id.rl_update_birthday:
                // pickDialog is created in onViewReady, so this click relies on that having run.
                pickDialog.showAtBottom(pickDialog);
                break;

        }
    }

    @Override
    public void onContentReady() {
        getRightText().setOnClickListener(this);
        birthdayLayout.setOnClickListener(this);

        yearHiddenSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                // Before any date is known, toggling only records the choice in hideYear.
                hideYear = !isCheck;
                // The branches below set hideYear to the same value as the line above. They only
                // add redrawing the text in the matching format.
                if(birthday!=null) {
                    // checked: show month and day only
                    if (isCheck) {
                        hideYear = false;
                        birthdayText.setText(shortFormat.format(birthday));
                    } else {
                        hideYear = true;
                        birthdayText.setText(fullFormat.format(birthday));
                    }
                }
            }
        });
    }

    @Override
    public void onViewReady() {
        pickDialog = new PickDateDialog(currentActivity);
        pickDialog.setDialogTitle(getString(R.string.app_center_birthday_1));
        pickDialog.setDateListener(this);
        pickDialog.setCheckCurrentTime(false);
        // The dialog starts at the current date. The birthday field itself stays null unless the
        // extras below set it.
        pickDialog.setDate(new Date());
        try {
            Bundle extras = getIntent().getExtras();

            if (extras.containsKey("key_birthday")) {
                // bflag "0" gives hideYear true, an unchecked switch and the full date. Any other
                // value checks the switch.
                hideYear = extras.getString("bflag").equals("0");
                // the birthday extra is in seconds
                Long timestamp = Long.parseLong(extras.getString("key_birthday")) * 1000;
                // For example, "86400" gives 86400000 ms. DateFormat.format accepts a Number as
                // milliseconds, and parsing the formatted text back drops the time of day, leaving
                // midnight in the default zone.
                String date = fullFormat.format(timestamp);
                if (hideYear) {
                    // The birthday field is still null when setChecked fires the switch listener
                    // (if attached), so that call only sets hideYear to the value already derived.
                    yearHiddenSwitch.setChecked(false);
                    birthday = fullFormat.parse(date);
                } else {
                    yearHiddenSwitch.setChecked(true);
                    // parse year, month and day
                    birthday = fullFormat.parse(date);
                    // show month and day only
                    date = shortFormat.format(birthday);
                }
                birthdayText.setText(date);
            }
        } catch (ParseException e) {
            e.printStackTrace();
            // Only ParseException is caught here. On a parse failure the text and the birthday
            // field stay unset.
            LogUtils.log("转换出错了");
        }
    }

    /**
     * Returns the text as shown, which is yyyy-MM-dd or MM-dd depending on the switch.
     */
    public  String getBirthdayText(){
        return birthdayText.getText().toString();
    }
}
