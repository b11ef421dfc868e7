/*
 * Lets the user compose and publish a group notice made of a title, a body, a contact name and
 * phone, and one or more arrangement rows, each with a future time and a text. Members chosen in
 * the member picker come back through onActivityResult and each becomes a row in contentContainer,
 * unless the picker reports "isall", in which case one all-members row replaces every row. One
 * shared PickDateDialog writes the chosen time into whichever row's time field was tapped last,
 * keeping the milliseconds in that view's tag. On publish, validateAndFill builds params,
 * including a JSON "member" array read from the rows, and passes them to UploadPresenterImpl; in
 * per-member mode row i is read together with members entry i.
 */
package com.selvonia.drama.mvp.message.add.group.notifications;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.data.entity.ApprovalEntity;
import com.selvonia.drama.data.local.UserManager;
import com.selvonia.drama.mvp.message.add.group.members.SelectMemberActivity;
import com.selvonia.drama.ui.PickDateDialog;
import com.selvonia.drama.utils.date.DateUtils;
import com.selvonia.drama.utils.ImageLoader2;
import com.selvonia.drama.utils.IntentUtils;
import com.selvonia.drama.utils.StringUtils2;
import com.selvonia.drama.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群公告页面
 */
public class GroupNoticeSendActivity extends BaseActivity implements GroupNoticeContract.DynamicPresenter, PickDateDialog.OnDatePickedListener {
    /**
     * Read from the launching intent in onViewReady; passed to the member picker and sent as
     * "gid".
     */
    private String groupId;
    private LinearLayout contentContainer;
    private int flag;
    /**
     * In per-member mode, entry i belongs to row i of contentContainer; fillMembers and the row
     * close buttons rely on that pairing.
     */
    private ArrayList<ApprovalEntity> members;
    private UploadPresenterImpl presenter;
    private EditText contentView5;
    private ImageView backButton;
    private ImageView addContentButton;
    private AlertDialog.Builder quitDialog;
    private TextView phoneView;
    private TextView nameView;
    private TextView numberView;
    /**
     * Reused across publish attempts, so a failed attempt can leave keys that the next put
     * overwrites.
     */
    private HashMap<String, String> params = new HashMap<>();
    private EditText titleView;
    private LayoutInflater inflater;
    /**
     * The time field whose row the open date picker belongs to; set when a time field is tapped
     * and read in onDatePicked.
     */
    private TextView timeView;
    /**
     * True after the picker returned "isall"; switches validation to read only row 0 and send tuid
     * "0".
     */
    private boolean sendToAll;
    private PickDateDialog datePicker;

    /**
     * Packs the group id, the flag and 10 under key_request_code; after a successful publish the
     * caller gets result code 20 from onSendSuccess.
     */
    public static void start(Activity context, String groupId, int flag) {
        Bundle bundle = new Bundle();
        bundle.putString("groupId", groupId);
        bundle.putInt("flag", flag);
        bundle.putInt("key_request_code", 10);
        IntentUtils.startForResult(context, GroupNoticeSendActivity.class, bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gorup_notice_send;
    }

    @Override
    public void setPresenter(Object o) {

    }

    @Override
    public void initView() {
        findViews();
        setTitle2(R.string.app_group_send);
        members = new ArrayList<>();
        addContentButton = (ImageView) findViewById(R.id.iv_add_content);
        nameView = (TextView) findViewById(R.id.et_send_name);
        phoneView = (TextView) findViewById(R.id.et_send_phone);
        backButton = (ImageView) findViewById(R.id.iv_left);
        getRightText().setText("发布");
        presenter = new UploadPresenterImpl(this);
        titleView = (EditText) findViewById(R.id.et_title);
        contentView5 = (EditText) findViewById(R.id.et_notice_content);
        numberView = (TextView) findViewById(R.id.tv_number);
        contentContainer = (LinearLayout) findViewById(R.id.ll_add_content);
        datePicker = new PickDateDialog(currentActivity);
        inflater = LayoutInflater.from(currentActivity);
        datePicker.setDateListener(this);
        datePicker.setShowTime(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 is the member picker; data is only read when the result is RESULT_OK.
        if (requestCode == 10) {
            //选择成员的回调
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<ApprovalEntity> value = (ArrayList<ApprovalEntity>) data.getSerializableExtra("value");
                // Picks are appended rather than replacing earlier ones, so the count shows the
                // running total.
                members.addAll(value);
                numberView.setText("(" + members.size() + ")");
                sendToAll = data.getBooleanExtra("isall", false);
                if (sendToAll) {
                    //@全体成员
                    final View itemView = inflater.inflate(R.layout.ad_notice_send_item, null);
                    // 保存之前的时间和内容
                    if (contentContainer.getChildCount() > 0) {
                        View firstChild = contentContainer.getChildAt(0);
                        TextView oldTime = firstChild.findViewById(R.id.et_time);
                        EditText oldContent = firstChild.findViewById(R.id.et_arrangement);
                        TextView time = itemView.findViewById(R.id.et_time);
                        EditText content = itemView.findViewById(R.id.et_arrangement);
                        time.setText(oldTime.getText().toString());
                        time.setTag(oldTime.getTag());
                        content.setText(oldContent.getText().toString());
                    }
                    contentContainer.removeAllViews();
                    contentContainer.addView(itemView);
                    TextView time = itemView.findViewById(R.id.et_time);
                    ImageView close = itemView.findViewById(R.id.iv_close);
                    bindTimePicker(time);
                    // Closing the all-members row resets everything: members empty, per-member
                    // mode, count "(0)" and the add button shown again.
                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            members.clear();
                            sendToAll = false;
                            numberView.setText("(0)");
                            contentContainer.removeView(itemView);
                            addContentButton.setVisibility(View.VISIBLE);
                        }
                    });
                    // The add button stays hidden while the single all-members row exists.
                    addContentButton.setVisibility(View.GONE);
                } else {
                    addContentButton.setVisibility(View.VISIBLE);
                    // Per-member mode adds one row for each newly picked member, appended after
                    // the existing rows in the same order the members were added to the list, so
                    // the positions line up.
                    for (int i = 0; i < value.size(); i++) {
                        View itemView = inflater.inflate(R.layout.ad_notice_send_item, null);
                        contentContainer.addView(itemView);
                        TextView ettime = itemView.findViewById(R.id.et_time);
                        EditText etArrangement = itemView.findViewById(R.id.et_arrangement);
                        ImageView faceView = (ImageView) itemView.findViewById(R.id.iv_ad_notice_face);
                        TextView nameView = (TextView) itemView.findViewById(R.id.ad_tv_notice_name);
                        // Member rows hide the all-members label and show the member's avatar and
                        // name instead.
                        itemView.findViewById(R.id.tv_all).setVisibility(View.GONE);
                        faceView.setVisibility(View.VISIBLE);
                        nameView.setText(value.get(i).getName());
                        ImageLoader2.getInstance().displayImage(currentActivity, faceView, value.get(i).getFace());
                        bindTimePicker(ettime);
                        // the close button matches the member by this id
                        itemView.setTag(Integer.parseInt(value.get(i).getId()));
                        // Integer.parseInt throws NumberFormatException if a member id is not
                        // numeric.
                        addMemberView(itemView, Integer.parseInt(value.get(i).getId()));
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                //返回
                if (hasUnsavedInput()) {
                    // The dialog builder is created on first use and reused for later back taps.
                    if (quitDialog == null) {
                        quitDialog = new AlertDialog.Builder(currentActivity).setTitle(R.string.app_quit_ben).setCancelable(false).setNegativeButton(R.string.app_cancel, null).setPositiveButton(R.string.app_continue_leave, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }
                        });
                    }
                    quitDialog.show();
                } else {
                    finish();
                }
                break;
            case R.id.iv_add_content:
                //增加内容
                SelectMemberActivity.startForResult(currentActivity, groupId, 13, flag, 10);

                break;
            case R.id.tv_right:
                //发布
                if (validateAndFill()) {
                    presenter.sendNotice(params, currentActivity);
                }

                break;

        }
    }

    @Override
    public void onContentReady() {
        // Listeners are attached here because the views they use are looked up in initView.
        getRightText().setOnClickListener(this);
        addContentButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onViewReady() {
        groupId = getIntent().getStringExtra("groupId");
        flag = getIntent().getIntExtra("flag", 0);
        nameView.setText(UserManager.getInstance().getName());
        phoneView.setText(UserManager.getInstance().getMobile());

    }

    /**
     * Tags the row's close icon with the row itself; tapping it removes that row and the members
     * entry at the same index. Example: rows A, B, C, and closing B finds index 1, so
     * members.remove(1) leaves A, C.
     */
    private void addMemberView(View v, int position) {
        ImageView closeView = v.findViewById(R.id.iv_close);
        closeView.setTag(v);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View mview = (View) v.getTag();
                int index = contentContainer.indexOfChild(mview);
                contentContainer.removeView(mview);
                // The member at the same position as the closed row is removed, so the remaining
                // rows stay paired with their members.
                if (index >= 0 && index < members.size()) {
                    members.remove(index);
                }
                numberView.setText("(" + members.size() + ")");
            }
        });
    }

    @Override
    public void onSendSuccess(String msg) {
        ToastUtils.show(currentActivity, msg);
        // Result code 20 tells the launching screen the notice was published.
        setResult(20);
        finish();
    }

    @Override
    public void onSendError(String error) {
        ToastUtils.show(currentActivity, error);
    }

    private void bindTimePicker(final TextView timeField) {
        timeField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the tapped field as the target of the shared picker; the field is only
                // updated later, when onDatePicked runs.
                datePicker.showAtBottom(datePicker);
                timeView = (TextView) v;
            }
        });
    }

    private boolean hasUnsavedInput() {
        String title = titleView.getText().toString().trim();
        String notice = contentView5.getText().toString().trim();
        // Contact name and phone are left out of this check because onViewReady prefills them.
        if (StringUtils2.isNotEmpty(title) || StringUtils2.isNotEmpty(notice) || (members != null && members.size() != 0)) {
            return true;
        }
        return false;
    }

    /**
     * Checks run in order: the arrangement rows, then title, body, contact name and phone; the
     * first failure shows its own toast. "gid" is only added once every check has passed.
     */
    private boolean validateAndFill() {
        String title = titleView.getText().toString().trim();
        String notice = contentView5.getText().toString().trim();
        String contact = nameView.getText().toString().trim();
        String phone = phoneView.getText().toString().trim();
        if (sendToAll) {
            JSONArray jsonArray = new JSONArray();
            // All-members mode reads only row 0; appendMember returns true when that row is
            // incomplete.
            if (appendMember(jsonArray, 0)) {
                return false;
            }
            params.put("member", jsonArray.toString());
        } else {
            // fillMembers returns true to mean "stop", either because no members are picked or
            // because a row is incomplete.
            if (fillMembers()) return false;
        }
        if (StringUtils2.isNotEmpty(title)) {
            params.put("title", title);
        } else {
            ToastUtils.show(currentActivity, R.string.app_group_notice_title);
            return false;
        }
        if (StringUtils2.isNotEmpty(notice)) {
            params.put("content", notice);
        } else {
            ToastUtils.show(currentActivity, R.string.app_group_notice_content);
            return false;
        }
        if (StringUtils2.isNotEmpty(contact)) {
            params.put("name", contact);
        } else {
            ToastUtils.show(currentActivity, R.string.app_please_contact);
            return false;
        }
        if (!StringUtils2.isNotEmpty(phone)) {
            ToastUtils.show(currentActivity, R.string.app_please_contact_phone);
            return false;
        } else {
            params.put("mobile", phone);
        }
        params.put("gid", groupId);
        return true;
    }

    /**
     * Inverted result: true means validation failed and a toast was shown, false means "member"
     * now holds one JSON object per member.
     */
    private boolean fillMembers() {
        if (members == null || members.size() == 0) {
            ToastUtils.show(currentActivity, R.string.app_select_participate);
            return true;
        }
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < members.size(); i++) {
            // Row i is read for members entry i; the first incomplete row ends the loop.
            if (appendMember(jsonArray, i)) return true;
        }
        params.put("member", jsonArray.toString());
        return false;
    }

    /**
     * Reads the row at this index and appends an object with "time", "text" and "tuid" to
     * jsonArray. Returns true when the time or text is empty; returns false otherwise, including
     * when a JSONException is caught and printed.
     */
    private boolean appendMember(JSONArray jsonArray, int index) {
        View childAt = contentContainer.getChildAt(index);
        TextView et_time = childAt.findViewById(R.id.et_time);
        EditText arrangement = childAt.findViewById(R.id.et_arrangement);
        String time = et_time.getText().toString();
        String content = arrangement.getText().toString();
        JSONObject jsonObject = new JSONObject();
        try {
            if (StringUtils2.isNotEmpty(time)) {
                // The tag is the Long in milliseconds stored by onDatePicked or copied with the
                // text, and the server receives seconds: 90000 ms becomes 90.
                jsonObject.put("time", ((long)et_time.getTag()) / 1000);
            } else {
                ToastUtils.show(currentActivity, R.string.app_please_items);
                return true;
            }
            if (StringUtils2.isNotEmpty(content)) {
                jsonObject.put("text", content);
            } else {
                ToastUtils.show(currentActivity, R.string.app_please_items);
                return true;
            }
            if (sendToAll) {
                // The all-members row is sent with tuid "0" instead of a member uid.
                jsonObject.put("tuid", "0");
            } else {
                // Relies on row index and members index matching.
                jsonObject.put("tuid", members.get(index).getUid());
            }
            jsonArray.put(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onDatePicked(Date date) {
        long nowTime = System.currentTimeMillis();
        long setTime = date.getTime();
        // Only strictly future times are accepted; an earlier pick shows a toast and leaves the
        // field and its tag unchanged.
        if (setTime > nowTime) {
            timeView.setText(DateUtils.dateTimeFormat.format(date));
            // The text holds the formatted date for display and the tag holds the raw milliseconds
            // that appendMember sends.
            timeView.setTag(date.getTime());
        } else {
            ToastUtils.show(currentActivity, R.string.app_time_zy);
        }
    }
}
