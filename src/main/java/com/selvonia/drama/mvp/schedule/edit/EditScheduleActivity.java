/*
 * Edits or deletes an existing schedule by reusing the create-schedule screen it extends.
 * onViewReady fills that screen's fields from the Schedule extra and wires the save button and the
 * delete button. Save sends an update tagged "update" and delete sends one tagged "del". On
 * success, the callback broadcasts the day of the start date through a local broadcast, sets
 * DetailSchedulActivity.isDel after a delete, hides the keyboard and finishes. When the presenter
 * reports onSaveSuccess, a dialog asks for confirmation, and confirming resubmits the update with
 * flag "2".
 */
package com.selvonia.drama.mvp.schedule.edit;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.selvonia.drama.R;
import com.selvonia.drama.data.local.Day;
import com.selvonia.drama.data.local.Schedule;
import com.selvonia.drama.data.local.ScheduleType;
import com.selvonia.drama.mvp.schedule.create.CreateCalendarActivity;
import com.selvonia.drama.mvp.schedule.detail.DetailSchedulActivity;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.utils.KeyboardUtils;
import com.selvonia.drama.utils.StringUtils2;
import com.selvonia.drama.utils.ToastUtils;
import com.selvonia.drama.utils.date.DateUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 编辑日程界面
 */
public class EditScheduleActivity extends CreateCalendarActivity implements View.OnClickListener{

    private Schedule schedule;
    private EditSchedulePresenter presenter2;

    /**
     * The contract's view is implemented by this inner object rather than by the activity, so
     * presenter2 talks only to it.
     */
    private EditScheduleContract.DynamicView callback = new EditScheduleContract.DynamicView() {
        @Override
        public Map<String, String> getParams() {
            // Adds the schedule id and a flag to the form parameters built by the parent class;
            // the flag defaults to "1" and becomes "2" once the user confirms the dialog.
            Map<String, String> requestParams = getRequestParams();
            requestParams.put("id", getId());
            if(!StringUtils2.isNotEmpty(event.getFlag())) {
                event.setFlag("1");
            }
            requestParams.put("flag", event.getFlag());
            return requestParams;
        }

        public void attachPresenter(EditScheduleContract.DynamicPresenter presenter) {

        }
        @Override
        public void onSuccess(String data) {
            // Any value other than "update" is treated as a delete.
            if(data.equals("update")) {
                notifyUpdate("update");
            }else{
                // Set before finishing so the detail screen below closes itself on resume instead
                // of reloading a deleted schedule.
                DetailSchedulActivity.isDel = true;
                notifyUpdate("del");
            }
            KeyboardUtils.hideKeyboard(etAddress);
            finish();
        }

        @Override
        public String getId() {
            return schedule.getId();
        }

        @Override
        public void showToast(String text) {
            ToastUtils.show(currentActivity, text);
        }

        /**
         * 弹出确认对话框，确认后以 flag=2 重新提交
         *
         * @param text 对话框提示内容
         */
        @Override
        public void onSaveSuccess(String text) {
            // The dialog cannot be dismissed without a choice; Cancel does nothing further, while
            // confirming resubmits.
            new AlertDialog.Builder(currentActivity)
                    .setMessage(text).setCancelable(false)
                    .setNegativeButton(R.string.pickerview_cancel, null)
                    .setPositiveButton(R.string.app_successfully_update,new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The flag must be set before resubmitting, because getParams reads it
                            // when the request is built.
                            event.setFlag("2");
                            initDefaultDates();
                        }
                    }).show();
        }

        @Override
        public void setPresenter(Object presenter) {
            attachPresenter((EditScheduleContract.DynamicPresenter) presenter);
        }
    };

    /**
     * A local broadcast reaches only receivers registered in this app through
     * LocalBroadcastManager.
     */
    private void sendUpdateBroadcast(Day day, String type) {//发送更新日历广播
        Intent intent = new Intent("update_or_del_data");
        Bundle bundle = new Bundle();
        bundle.putParcelable("day", day);
        bundle.putString("type", type);
        intent.putExtras(bundle);
        LocalBroadcastManager.getInstance(currentActivity).sendBroadcast(intent);
    }

    private void notifyUpdate(String type) {//发送更新日历广播
        // splitDate's result holds year, month and day at indexes 0, 1 and 2, and is taken from
        // the start date.
        int[] date = DateUtils.splitDate(DateUtils.formatDate(startDate));
        Day day = new Day();
        day.setYear(date[0]);
        day.setMonth(date[1]);
        day.setDay(date[2]);
        sendUpdateBroadcast(day, type);
    }

    /**
     * Despite its name, this submits the edited schedule as an update.
     */
    private void initDefaultDates() {//保存编辑过的日程
        presenter2.updateSchedule(new ResultSubscriber<>(presenter2, currentActivity, false,"update"));
    }
    private void submitDelete(){  //删除日程
        presenter2.deleteSchedule(new ResultSubscriber(presenter2, currentActivity, false, "del"));
    }

    @Override
    public void onViewReady() {
        presenter2 = new EditSchedulePresenter(callback);

        schedule = (Schedule) getIntent().getSerializableExtra("schedule");
        try {
            setTitleText(getResources().getString(R.string.app_edit_schedule));
            tvDelSchedule.setVisibility(View.VISIBLE);//显示删除日程按钮
            etEventName.setText(schedule.getTitle()); //显示日程标题
            etEventName.setSelection(schedule.getTitle().length());
            // Stored times are seconds, so they are multiplied by 1000 to give milliseconds.
            Date startime = new Date(Long.parseLong(schedule.getStartime()) * 1000);
            Date endtime = new Date(Long.parseLong(schedule.getEndtime()) * 1000);
            tvConventions.setText(schedule.getYaddress());
            etAddress.setText(schedule.getAddress());
            etEventMemo.setText(schedule.getRemark());
            tvScheduleType.setText(schedule.getStitle());
            rrlOval.setBackgroundColor(Color.parseColor(schedule.getColor()));//设置小红点颜色
            rrlOval.invalidate();
            if (schedule.getAllday().equals("1")) { //全天日程
                switchAllDay.setChecked(true);
            } else {
                switchAllDay.setChecked(false);
            }
            // The boolean selects the start picker (true) or the end picker (false).
            onDatePicked(true, startime);
            onDatePicked(false, endtime);//时间
            if (schedule.getScontact() != null) {//把日程里的人员填充进addContactsLayout
                for (int i = 0; i < schedule.getScontact().size(); i++) {
                    addContactsLayout.setContacts(schedule.getScontact().get(i));
                }
            }
            scheduleType = new ScheduleType();
            scheduleType.setColor(schedule.getColor());
            scheduleType.setTitle(schedule.getStitle());
            scheduleType.setId(schedule.getId());
            // Read last: a malformed remind string throws JSONException, which then skips only
            // the reminders, not the contact and type setup above.
            remindList = new JSONArray(schedule.getRemind());//设置提醒
            onResume();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getRightImage().setOnClickListener(new View.OnClickListener() {//保存编辑过的日程
            @Override
            public void onClick(View v) {
                // Nothing is sent unless validateInput accepts the form.
                if (validateInput()) {
                    initDefaultDates();
                }
            }
        });
        tvDelSchedule.setOnClickListener(new View.OnClickListener() {   //删除日程
            @Override
            public void onClick(View v) {
                // Deletion runs only after the user confirms in this dialog.
                new AlertDialog.Builder(currentActivity)
                .setTitle(getResources().getString(R.string.is_del_schedule))
                .setPositiveButton(getResources().getString(R.string.pickerview_submit),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                submitDelete();
                            }
                        })
                .setNegativeButton(getResources().getString(R.string.pickerview_cancel), null).show();
            }
        });

    }
}
