/*
 * Shows the details of one schedule, and its Edit button opens EditScheduleActivity. start()
 * passes the schedule id in a bundle, and initView reads it back, creates the presenter, finds the
 * views and wires the Edit button. onViewReady builds the contact adapter over the shared contacts
 * list. Each onResume either closes the screen, when the static isDel flag is set after a delete
 * on the edit screen, or asks the presenter for the schedule again. showSchedule stores the result
 * and calls bindSchedule, which fills the text views and both lists.
 */
package com.selvonia.drama.mvp.schedule.detail;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.data.entity.db.User;
import com.selvonia.drama.data.local.Schedule;
import com.selvonia.drama.mvp.schedule.edit.EditScheduleActivity;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.ui.adapter.base.BaseListAdapter;
import com.selvonia.drama.ui.adapter.base.ListViewHolder;
import com.selvonia.drama.ui.widget.ListViewForScrollView;
import com.selvonia.drama.utils.IntentUtils;
import com.selvonia.drama.utils.StringUtils2;
import com.selvonia.drama.utils.ToastUtils;
import com.selvonia.drama.utils.date.DateUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DetailSchedulActivity extends BaseActivity implements
        DetailScheduleContract.DynamicView {

    private TextView titleView;
    private TextView startView;
    private TextView endView;
    private TextView addressView;
    private TextView remarkView;
    private ListViewForScrollView contactList;
    private ListViewForScrollView warnList;

    private BaseListAdapter<User> contactAdapter;
    private ArrayAdapter<String> warnAdapter;
    private String scheduleId;
    List<User> contacts = new ArrayList<>();
    /**
     * The pattern keeps only minute precision and includes the weekday, so a format-then-parse
     * round trip with it drops seconds and milliseconds.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd E HH:mm");
    private DetailSchedulePresenter presenter;
    private Schedule schedule;
    /**
     * Shared across instances: EditScheduleActivity sets it after a successful delete, and
     * onResume resets it and finishes this screen instead of reloading a schedule that no longer
     * exists.
     */
    public static boolean isDel = false;

    /**
     * Opens this screen for the given schedule id, stored under the "id" key that initView reads.
     */
    public static void start(Context context, String id) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        IntentUtils.jumpWithBundle(context, DetailSchedulActivity.class, bundle);
    }

    /**
     * Copies the current schedule into the views and lists, and it depends on contactAdapter and
     * warnAdapter already existing.
     */
    private void bindSchedule() {
        // Cleared first because every onResume rebinds, so contacts from an earlier load would
        // otherwise appear twice.
        contacts.clear();
        try {
            if (schedule == null) {
                return;
            }
            titleView.setText(schedule.getTitle());
            // Start and end are stored as seconds in decimal strings; for example "90" becomes
            // 90000 milliseconds.
            Long startTime = Long.parseLong(schedule.getStartime()) * 1000;
            Long endtime = Long.parseLong(schedule.getEndtime()) * 1000;
            // Only the exact string "1" means an all-day event; any other value shows times.
            boolean allDay = schedule.getAllday().equals("1");
            // Formatting and then parsing with dateFormat cuts the time down to whole minutes
            // before formatDisplay renders it.
            String start = DateUtils.
                    formatDisplay(dateFormat.parse(dateFormat.format(startTime)), allDay);
            String end = DateUtils.
                    formatDisplay(dateFormat.parse(dateFormat.format(endtime)), allDay);
            startView.setText(start);
            endView.setText(end);
            // Hidden only when both yaddress and address are empty, shown again otherwise.
            if (!StringUtils2.isNotEmpty(schedule.getYaddress())
                    && !StringUtils2.isNotEmpty(schedule.getAddress())) {
                addressView.setVisibility(View.GONE);
            } else {
                addressView.setVisibility(View.VISIBLE);
            }
            // Produces the venue line followed, when present, by the address on a second line;
            // with both empty the view is already hidden.
            addressView.setText(schedule.getYaddress());
            if (StringUtils2.isNotEmpty(schedule.getAddress())) {
                addressView.append("\n" + schedule.getAddress());
            }
            if (StringUtils2.isNotEmpty(schedule.getRemark())) {
                remarkView.setVisibility(View.VISIBLE);
                remarkView.setText(schedule.getRemark());
            } else {
                remarkView.setVisibility(View.GONE);
            }
            // 获取参会人员数据
            if (schedule.getScontact() != null && schedule.getScontact().size() > 0) {
                //把人员信息显示出来
                findViewById(R.id.view_contact_nomal).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_contact).setVisibility(View.VISIBLE);    //当参与人不为空时显示
                for (int i = 0; i < schedule.getScontact().size(); i++) {
                    HashMap<String, String> contact = schedule.getScontact().get(i);
                    // Each map entry is one contact, with the key as the name and the value as the
                    // number, so a map with two entries yields two rows.
                    for (String key : contact.keySet()) {
                        User contactUser = new User();
                        contactUser.setName(key);
                        contactUser.setMobile(contact.get(key));
                        contacts.add(contactUser);
                    }
                }
            }
            // Called even when no contacts were added, so a list shown by an earlier load is
            // emptied.
            contactAdapter.notifyDataSetChanged();
            // 获取提醒数据
            String remindJson = schedule.getRemind();
            List<String> remindTexts = new ArrayList<>();
            Gson gson = new Gson();
            // The remind field is a JSON array of codes such as [2,4], which becomes the
            // five-minute and one-hour reminder texts; a null result leaves the reminder list
            // unchanged.
            List<Integer> list = gson.fromJson(remindJson, new TypeToken<List<Integer>>() {
            }.getType());
            if (list != null) {
                for (int i : list) {
                    remindTexts.add(getRemindText(i));
                }
                warnAdapter.clear();
                warnAdapter.addAll(remindTexts);
                warnAdapter.notifyDataSetChanged();
            }

        } catch (ParseException e) {
        }
    }

    @Override
    public void showSchedule(Schedule schedule) {
        this.schedule = schedule;
        bindSchedule();
    }

    public void attachPresenter(DetailScheduleContract.DynamicPresenter presenter) {

    }

    @Override
    public void showToast(String text) {
        ToastUtils.show(currentActivity, text);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_detailschedul;
    }

    /**
     * Maps reminder codes 0 to 6 to their string resources; any other code yields an empty string,
     * which still adds a blank row.
     */
    public String getRemindText(int index) {
        String text = "";
        switch (index) {
            case 0:
                text = getString(R.string.app_no_remind);
                break;
            case 1:
                text = getString(R.string.app_reminded_occurs);
                break;
            case 2:
                text = getString(R.string.app_5_minutes_reminder);
                break;
            case 3:
                text = getString(R.string.app_10_minutes_reminder);
                break;
            case 4:
                text = getString(R.string.app_1_hour_advance_remind);
                break;
            case 5:
                text = getString(R.string.app_1_day_advance_remind);
                break;
            case 6:
                text = getString(R.string.app_1_week_advance_remind);
                break;
            default:
                break;
        }
        return text;
    }

    @Override
    public void initView() {
        presenter = new DetailSchedulePresenter(this);
        this.scheduleId = getIntent().getStringExtra("id");
        findViews();
        setTitle2(R.string.app_detail_schedule);

        // The title bar's right text acts as the Edit button.
        getRightText().setVisibility(View.VISIBLE);
        getRightText().setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        getRightText().setText(getResources().getString(R.string.app_edit));
        titleView = (TextView) findViewById(R.id.tv_schedule_title);
        startView = (TextView) findViewById(R.id.tv_schedule_start);
        endView = (TextView) findViewById(R.id.tv_schedule_end);
        addressView = (TextView) findViewById(R.id.tv_schedule_address);
        remarkView = (TextView) findViewById(R.id.tv_schedule_remark);
        contactList = (ListViewForScrollView) findViewById(R.id.list_contact);
        warnList = (ListViewForScrollView) findViewById(R.id.list_warn);
        warnAdapter = new ArrayAdapter<>(currentActivity, R.layout.item_textview, R.id.textview);
        warnList.setAdapter(warnAdapter);

        getRightText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored until a schedule has loaded; the schedule is passed as the
                // "schedule" extra, which the edit screen reads as a Serializable.
                if (schedule != null) {
                    Intent intent = new Intent(currentActivity, EditScheduleActivity.class);
                    intent.putExtra("schedule", schedule);
                    startIntent(intent);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume makes edits saved on the edit screen appear on return.
        if(isDel){
            isDel = false;
            finish();
        } else{
            requestDetail();
        }

    }

    @Override
    public void onContentReady() {

    }

    @Override
    public void onViewReady() {
        // bindSchedule fills contacts and then calls notifyDataSetChanged on this adapter, so the
        // rows follow that list.
        contactAdapter = new BaseListAdapter<User>(currentActivity, contacts, R.layout.item_detailschedule_contact) {
            @Override
            public void convert(ListViewHolder holder, final User item, int position) {
                holder.setText(R.id.tv_name, item.getName());
                holder.setText(R.id.tv_tel, item.getMobile());
                ((ImageView) holder.getView(R.id.iv_call)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ACTION_DIAL opens the dialer with the number filled in; it does not
                        // place the call itself.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + item.getMobile());
                        intent.setData(data);
                        context.startActivity(intent);
                    }
                });
            }
        };
        contactList.setAdapter(contactAdapter);
    }

    void requestDetail() {
        // The schedule id the request needs is available through getScheduleId, which returns the
        // id read in initView.
        presenter.getDetail(new ResultSubscriber(presenter, currentActivity));
    }

    @Override
    public String getScheduleId() {
        return scheduleId;
    }

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((DetailScheduleContract.DynamicPresenter) presenter);
    }
}
