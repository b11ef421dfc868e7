/*
 * Builds and submits a casting notice form with top-level fields (title, type, shoot and end
 * dates, cycle, addresses, introduction, contact details), up to 15 dynamically inflated role
 * blocks, and a horizontal gallery of photos. Every edit, picker result and EventBus event ends in
 * refreshSubmitState, which enables the submit row only when the required fields are filled.
 * Submitting runs validateInput, fetches an upload token through the presenter, uploads the photos
 * one at a time to Qiniu, then asks the presenter to send the notice. Each role block carries an
 * Actors object as its view tag and an integer index on several child views. That index routes
 * results from the role detail and role type screens back to the right block.
 */
package com.selvonia.drama.mvp.main.home.notice.sendnotice;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.base.ImgActivity;
import com.selvonia.drama.data.entity.NoResult;
import com.selvonia.drama.data.local.Actors;
import com.selvonia.drama.data.local.EventBase;
import com.selvonia.drama.data.local.UserManager;
import com.selvonia.drama.mvp.main.home.notice.noticeroledetail.NoticeRoleDetailActivity;
import com.selvonia.drama.mvp.main.home.notice.noticeroletype.NoticeRoleTypeActivity;
import com.selvonia.drama.mvp.main.home.notice.noticetype.NoticeTypeActivity;
import com.selvonia.drama.mvp.main.home.notice.sendnotice.SendNoticeContract.SendNoticePresenterContract;
import com.selvonia.drama.mvp.main.home.notice.sendnotice.SendNoticeContract.SendNoticeView;
import com.selvonia.drama.mvp.personalcenter.skillsell.createskill.serviceaddress.ServiceAddressActivity;
import com.selvonia.drama.net.callback.ResponseCallback;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.ui.PickDateDialog;
import com.selvonia.drama.ui.adapter.base.BaseRecycleAdapter;
import com.selvonia.drama.ui.adapter.base.BaseRecycleViewHolder;
import com.selvonia.drama.ui.widget.PickPhotoDialogFragment;
import com.selvonia.drama.utils.DensityUtils;
import com.selvonia.drama.utils.ImageLoader2;
import com.selvonia.drama.utils.LogUtils;
import com.selvonia.drama.utils.StringUtils2;
import com.selvonia.drama.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.makeramen.roundedimageview.RoundedImageView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Implements SendNoticeView, exposing the form through public getters and getParams and receiving
 * results through onSubmitSuccess and showMessage.
 */
public class SendNoticeActivity extends BaseActivity implements SendNoticeView {

    /**
     * Created in onViewReady. It handles the token request, each Qiniu upload and the final send,
     * and is itself the callback of the final send's ResultSubscriber.
     */
    private SendNoticePresenter presenter;
    /**
     * Separate pickers for the shoot date and the closing date; each writes its formatted date
     * into its own TextView through the listener set in onViewReady.
     */
    private PickDateDialog shootTimeDialog, endTimeDialog;
    /**
     * Reused for every photo pick; onActivityResult reads its getPhotoPath for request code 504.
     */
    private PickPhotoDialogFragment photoDialog;

    /**
     * Formats picked dates as year, month and day joined by hyphens; that text is what
     * getShootTime and getEndTime return.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Last address selection, handed to ServiceAddressActivity each time the address row is opened
     * and replaced wholesale by onPickItem.
     */
    private ArrayList<String> selectedAddresses = new ArrayList<>();
    /**
     * JSON array of the chosen addresses; stays null until the first onPickItem, and while null
     * getAddress returns an empty string.
     */
    private JsonArray addressList;


    private RelativeLayout
            noticeTypeLayout, shootTimeLayout, addressLayout, endTimeLayout;

    /**
     * Hidden while characterContainer holds 15 blocks and shown again as soon as it holds fewer.
     */
    private Button addRoleButton;


    private TextView
            noticeTypeText, shootTimeText, addressText, endTimeText, submitText;
    /**
     * Full string posted by NoticeTypeActivity, sent unchanged as stype while only its second
     * slash-separated segment is displayed. It is null until a type is chosen, which keeps submit
     * disabled.
     */
    private String
            noticeType;

    private EditText
            titleEdit, cycleEdit, chupinEdit, introductionEdit, contactEdit, phoneEdit, emailEdit;

    /**
     * characterContainer holds only role blocks, so its child count is the role count used by the
     * 15-block cap and by the submit checks.
     */
    private LinearLayout characterContainer, submitLayout;

    /**
     * Local image paths shown in the gallery plus the literal "add_exampl_photo" entry that
     * renders the add tile. That entry is appended only while there are fewer than 9 entries, so
     * with 9 real photos the add tile disappears.
     */
    private ArrayList<String> photos = new ArrayList<>();

    /**
     * 拍摄素材gallery
     */
    private RecyclerView galleryRecycler;
    /**
     * Adapter built directly over photos, so every change to photos must be followed by
     * notifyDataSetChanged for the gallery to match.
     */
    private BaseRecycleAdapter<String> galleryAdapter;
    /**
     * Qiniu keys returned by successful uploads, in upload order; cleared at each submit and
     * serialized by getImagesJson.
     */
    private List<String> uploadedUrls = new ArrayList<>();
    /**
     * Loaded from R.array.pick_sex_three in onViewReady; the chosen label is later compared with
     * app_nan and app_nv in getActorsJson.
     */
    private String[]
            sexItems;

    /**
     * Index tag for each new role block; it only increases, so indexes stay unique after
     * deletions. With blocks added as 0, 1 and 2 and block 1 deleted, the remaining blocks keep
     * tags 0 and 2, and an event with code 2 still reaches the third block.
     */
    private int roleCount = 0;

    /**
     * 动态创建一个角色输入布局
     */
    private void addRoleItem() {
        // Each block owns one Actors instance, stored as the block's tag at the end of this method
        // and refilled from the views by getActorsJson; negotiable starts as "0".
        Actors actors = new Actors();
        actors.setNegoti("0");

        // Inflated without a parent, so the root's layout_ attributes in the XML are not applied
        // and characterContainer supplies default params on addView.
        final View itemView = LayoutInflater.from(currentActivity).inflate(R.layout.item_sendnotice_character, null);

        final Button delButton = (Button) itemView.findViewById(R.id.btn_del_role);
        // The button's tag is the whole block, so the click handler can remove or clear the right
        // block from the clicked view alone.
        delButton.setTag(itemView);

        final Switch negotiable = (Switch) itemView.findViewById(R.id.sw_negotiable);

        final TextView
                sex = (TextView) itemView.findViewById(R.id.tv_character_recruit_sex),
                interviewType = (TextView) itemView.findViewById(R.id.tv_notice_type),
                biography = (TextView) itemView.findViewById(R.id.tv_notice_biography),
                recruitRole = (TextView) itemView.findViewById(R.id.tv_character_recruit_type);

        final RelativeLayout detailLayout = (RelativeLayout) itemView.findViewById(R.id.rl_role_detail);
        final EditText
                roleEdit = (EditText) itemView.findViewById(R.id.et_notice_character),
                roleCountEdit = (EditText) itemView.findViewById(R.id.et_notice_character_count),
                roleSalaryEdit = (EditText) itemView.findViewById(R.id.et_character_recruit_salary);

        // Name, count and salary edits all feed the shared textWatcher, so typing in any block
        // re-evaluates the submit state.
        roleEdit.addTextChangedListener(textWatcher);
        roleCountEdit.addTextChangedListener(textWatcher);
        roleSalaryEdit.addTextChangedListener(textWatcher);

        // The same index goes on the role type text, the detail row and the biography text;
        // getContent reads these tags to match an event's code to its block.
        recruitRole.setTag(roleCount);
        detailLayout.setTag(roleCount);
        biography.setTag(roleCount);
        recruitRole.setTag(roleCount);

        delButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Button delButton = (Button) v;
                View delView = (View) delButton.getTag();
                // The button doubles as delete and reset: its current text decides whether the
                // block is removed or only cleared.
                if (delButton.getText().toString().equals(getString(R.string.delete))) {
                    // Removing a block lowers the count that hides addRoleButton at 15, so the add
                    // button returns as soon as fewer than 15 remain.
                    characterContainer.removeView(delView);
                    if (characterContainer.getChildCount() < 15) {
                        addRoleButton.setVisibility(View.VISIBLE);
                    }
                    // When a deletion leaves a single block, its button becomes reset, so the last
                    // block is cleared rather than removed.
                    if (characterContainer.getChildCount() == 1) {
                        Button firstButton = (Button) characterContainer.getChildAt(0).findViewById(R.id.btn_del_role);
                        firstButton.setText(R.string.app_reset);
                    }
                    refreshSubmitState();
                } else {
                    TextView
                            sex = (TextView) delView.findViewById(R.id.tv_character_recruit_sex),
                            interviewType = (TextView) delView.findViewById(R.id.tv_notice_type),
                            biography = (TextView) delView.findViewById(R.id.tv_notice_biography),
                            recruitRole = (TextView) delView.findViewById(R.id.tv_character_recruit_type);
                    EditText
                            roleEdit = (EditText) delView.findViewById(R.id.et_notice_character),
                            roleCountEdit = (EditText) delView.findViewById(R.id.et_notice_character_count),
                            remark1 = (EditText) delView.findViewById(R.id.et_character_other),
                            roleSalaryEdit = (EditText) delView.findViewById(R.id.et_character_recruit_salary);

                    // Reset clears the texts but leaves the negotiable switch, the Actors tag and
                    // the index tags as they were; clearing the three edits fires textWatcher,
                    // which re-evaluates submit.
                    roleEdit.setText("");
                    roleCountEdit.setText("");
                    roleSalaryEdit.setText("");
                    remark1.setText("");
                    sex.setText("");
                    interviewType.setText("");
                    biography.setText("");
                    recruitRole.setText("");

                }

            }
        });

        negotiable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Checked means the salary is negotiable: the salary row is hidden and negoti
                // becomes "1". getActorsJson reads the switch again and then sends a null money.
                if (isChecked) {
                    actors.setNegoti("1");
                    itemView.findViewById(R.id.rl_enter_salary).setVisibility(View.GONE);

                } else {
                    actors.setNegoti("0");
                    itemView.findViewById(R.id.rl_enter_salary).setVisibility(View.VISIBLE);
                }

                refreshSubmitState();
            }
        });

        // Sex and interview type are chosen in dialogs on this screen, while detail and role type
        // open separate screens whose results come back through getContent.
        sex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSexPicker(sex);
            }
        });

        interviewType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInterviewPicker(interviewType);
            }
        });

        detailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NoticeRoleDetailActivity receives the block's index with the current biography
                // text, so the edited text can be matched back to this block by getContent.
                int index = (int) v.getTag();
                NoticeRoleDetailActivity.start(currentActivity, index, biography.getText().toString());
            }
        });

        recruitRole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = (int) v.getTag();
                // Only the index is passed; the chosen type text arrives later as an event whose
                // code equals this index.
                NoticeRoleTypeActivity.start(currentActivity, index);
            }
        });

        // Stored last so getActorsJson and the negotiable listener work on the same Actors object
        // for this block.
        itemView.setTag(actors);
        characterContainer.addView(itemView);

        // Fifteen blocks is the cap: the add button hides once it is reached, and validateInput
        // also rejects more than 15.
        if (characterContainer.getChildCount() == 15) {
            addRoleButton.setVisibility(View.GONE);
        }

        // From the second block on, every block's button switches to delete; the first block added
        // keeps the text its layout gives it until then.
        if (roleCount > 0) {
            for (int i = 0; i < characterContainer.getChildCount(); i++) {
                View view = characterContainer.getChildAt(i);
                Button button = (Button) view.findViewById(R.id.btn_del_role);
                button.setText(R.string.delete);
            }
        }
        // Incremented after tagging, so the first block gets index 0.
        roleCount++;
    }

    /**
     * Handles clicks for the rows wired in onContentReady and the title bar's left view;
     * BaseActivity's handler runs first.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_left: {
                // The title bar's left view goes through the same confirmation dialog as the
                // hardware back key.
                confirmLeave();
                break;
            }

            // The chosen type comes back as an EventBase from NoticeTypeActivity and is handled in
            // getContent.
            case R.id.rl_pick_notice_type: {
                //选择公告类型
                jump(NoticeTypeActivity.class);
                break;
            }

            case R.id.rl_pick_shoot_time: {
                //拍摄时间
                shootTimeDialog.showAtBottom(shootTimeDialog);
                break;
            }

            // The selection returns as a List<String> event handled by onPickItem.
            case R.id.rl_pick_shoot_address: {
                //拍摄地址
                ServiceAddressActivity.start(currentActivity, selectedAddresses);
                break;
            }

            case R.id.rl_pick_end_time: {
                //截止时间
                endTimeDialog.showAtBottom(endTimeDialog);
                break;
            }

            case R.id.btn_add_role: {
                //添加角色
                addRoleItem();
                // A new empty block leaves the form incomplete, so submit is re-evaluated right
                // after adding.
                refreshSubmitState();
                break;
            }

            // Reached only while the submit row is enabled by refreshSubmitState; validateInput
            // then applies range and format checks that the enable logic does not.
            case R.id.ll_submit: {
                //提交
                if (validateInput()) {
                    // Clearing the keys and rewinding the index makes a submit after a failed
                    // upload start again from the first photo instead of appending to keys from
                    // the earlier attempt.
                    uploadedUrls.clear();
                    uploadIndex = 0;
                    //获取上传token
                    presenter.getUploadToken(new ResultSubscriber(new ResponseCallback() {
                        public void handleResult(String what, NoResult result) {
                            // Code 0 means the token request succeeded; any other code reuses
                            // onError to toast the server message.
                            if (result.getCode() == 0) {
                                String token = result.getToken();
                                //向七牛上传
                                photos.remove("add_exampl_photo");
                                // The add-tile entry is removed first so uploadPhoto walks only
                                // real paths; uploadPhoto puts it back when the chain finishes or
                                // fails.
                                uploadPhoto(token);
                            } else {
                                onError(what, result.getMsg());
                            }
                        }

                        @Override
                        public void onError(String what, String e) {
                            ToastUtils.show(currentActivity, e);
                        }

                        @Override
                        public void onSuccess(String what, Object data) {
                            // Successful responses are cast to NoResult and routed through the
                            // same code check.
                            handleResult(what, (NoResult) data);
                        }
                    }, currentActivity));
                }
                break;
            }
        }
    }

    /**
     * 校验输入
     */
    private boolean validateInput() {

        // Cycle must parse as an int no greater than 1000; exceeds treats unparsable or empty text
        // as too large, so "abc" and "1200" both stop here while "30" passes.
        if (exceeds(getCycle(), 1000)) {
            ToastUtils.show(currentActivity, R.string.app_send_notice_error);
            return false;
        }


        // For each block the count must be present and at most 99999; salary is checked only when
        // the block is not negotiable and the field is non-empty.
        for (int i = 0; i < characterContainer.getChildCount(); i++) {
            View view = characterContainer.getChildAt(i);
            EditText roleCount = (EditText) view.findViewById(R.id.et_notice_character_count),
                    roleSalary = (EditText) view.findViewById(R.id.et_character_recruit_salary);

            String neddCount = roleCount.getText().toString().trim();
            String rolePrice = roleSalary.getText().toString().trim();
            Switch roleSwitch = (Switch) view.findViewById(R.id.sw_negotiable);

            if (!StringUtils2.isNotEmpty(neddCount)) {  //需求人数
                ToastUtils.show(currentActivity, R.string.app_error_12);
                return false;
            }

            if (exceeds(neddCount, 99999)) { //需求人数
                ToastUtils.show(currentActivity, R.string.app_send_notice_error_1);
                return false;
            }

            if (!roleSwitch.isChecked()) {
                if (StringUtils2.isNotEmpty(rolePrice)) {  //酬金
                    // The limit goes through Integer.parseInt, so a decimal salary such as 12.5
                    // does not parse, counts as exceeding and is rejected here.
                    if (exceeds(rolePrice, 99999999)) {
                        ToastUtils.show(currentActivity, R.string.app_send_notice_error_2);
                        return false;
                    }
                }
            }

        }


        if (StringUtils2.isNotEmpty(getContact())) {
            //选填联系人，填写了之后、校验长度
            if (!StringUtils2.checkLength(getContact(), 2, 20, true)) {
                ToastUtils.show(currentActivity, R.string.app_send_notice_error_3);
                return false;
            }
        }

        // Phone may contain only digits, plus and minus, 2 to 20 characters in total: "+86-1234"
        // passes, while "12 34" fails on the space.
        if (StringUtils2.isNotEmpty(getPhone())) {
            //联系电话
            String regex = "^[0-9+-]{2,20}$";
            if (!Pattern.compile(regex).matcher(getPhone()).matches()) {
                ToastUtils.show(currentActivity, R.string.app_send_notice_error_4);
                return false;
            }
        }

        if (StringUtils2.isNotEmpty(getEmail())) {
            //邮箱
            if (!StringUtils2.isEmail(getEmail())) {
                ToastUtils.show(currentActivity, R.string.app_send_notice_error_5);
                return false;
            }
        }

        // Mirrors the 15-block cap applied when roles are added.
        if (characterContainer.getChildCount() > 15) {
            ToastUtils.show(currentActivity, R.string.app_send_notice_error_6);
            return false;
        }

        return true;
    }

    /**
     * Returns true when the text is not a valid int, so empty, decimal or out-of-range input
     * counts as over the limit; "-5" parses and returns false.
     */
    private boolean exceeds(String number, int limit) {
        try {
            return Integer.parseInt(number) > limit;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    /**
     * Puts the add tile back after uploads end, only while there are fewer than 9 entries as in
     * onActivityResult, and refreshes the adapter in either case.
     */
    private void restorePlaceholder() {
        if (photos.size() < 9) {
            photos.add("add_exampl_photo");
        }
        galleryAdapter.notifyDataSetChanged();
    }

    /**
     * Empty body; the presenter used by this screen is the one constructed in onViewReady.
     */
    public void bindPresenter(SendNoticePresenterContract presenterContract) {
    }

    /**
     * Position in photos of the next image to upload; reset to 0 on each submit.
     */
    int uploadIndex = 0;

    /**
     * 使用token向七牛上传图片
     *
     * @param token
     */
    void uploadPhoto(final String token) {
        // Called once per photo: each successful completion advances uploadIndex and calls this
        // method again with the same token, so uploads run one after another. With two photos,
        // index 0 uploads, then index 1, then the index reaches 2 and the notice is sent.
        showLoading();
        String photo = photos.get(uploadIndex);
        //向七牛上传

        presenter.uploadImage(photo, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // A failed upload ends the chain: loading is hidden and the add tile restored, and
                // uploadedUrls keeps the keys already uploaded until the next submit clears them.
                if (info.isOK()) {
                    LogUtils.log("" + uploadIndex);
                    uploadedUrls.add(key);
                    uploadIndex++;
                    LogUtils.log("" + uploadIndex);
                    // Restoring the add tile touches only photos, so the keys later sent through
                    // getImagesJson stay exactly as uploaded.
                    if (uploadIndex >= photos.size()) {
                        hideLoading();
                        restorePlaceholder();
                        presenter.sendNotice(new ResultSubscriber(presenter, currentActivity));
                    } else {
                        uploadPhoto(token);
                    }
                } else {
                    hideLoading();
                    restorePlaceholder();
                }
            }
        });
    }

    /**
     * 发布成功
     *
     * @param message
     */
    @Override
    public void onSubmitSuccess(String message) {
        // Posts an EventBase tagged "SendNoticeActivity" so subscribers that check the class name
        // can react, then closes this screen.
        ToastUtils.show(currentActivity, message);
        EventBase eventBase = new EventBase();
        eventBase.setClassName("SendNoticeActivity");
        EventBus.getDefault().post(eventBase);
        finish();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(currentActivity, message);
    }

    /**
     * 监听是否填写完整板块，实时更改提交按钮状态
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            refreshSubmitState();
        }
    };

    /**
     * Enables submit only when the required top-level fields are non-empty, phone or email is
     * filled, every role block is complete and at least one real photo is present. The first
     * failing check disables submit and returns.
     */
    private void refreshSubmitState() {
        if (StringUtils2.isEmpty(getNoticeTitle())) {
            disableSubmit();
            return;
        }
        if (StringUtils2.isEmpty(getNoticeType())) {
            disableSubmit();
            return;
        }
        if (StringUtils2.isEmpty(getShootTime())) {
            disableSubmit();
            return;
        }
        if (StringUtils2.isEmpty(getShootTime())) {
            disableSubmit();
            return;
        }
        if (StringUtils2.isEmpty(getCycle())) {
            disableSubmit();
            return;
        }
        if (StringUtils2.isEmpty(getAddress())) {
            disableSubmit();
            return;
        }
        if (StringUtils2.isEmpty(getEndTime())) {
            disableSubmit();
            return;
        }
        if (StringUtils2.isEmpty(getIntroduction())) {
            disableSubmit();
            return;
        }
        // Contact is required for submit to enable; validateInput later checks its length.
        if (StringUtils2.isEmpty(getContact())) {
            disableSubmit();
            return;
        }

        // Phone and email are alternatives: submit needs at least one of them.
        if (StringUtils2.isEmpty(getPhone())) {
            if (StringUtils2.isEmpty(getEmail())) {
                disableSubmit();
                return;
            }
        }
        // Role data is read by building the same JSON that getParams sends and parsing it back
        // with Gson, so the checks see what would be submitted, including the sex and flag codes
        // getActorsJson derives.
        String actorsJson = getActorsJson();
        Type type = new TypeToken<ArrayList<Actors>>() {
        }.getType();
        Gson gson = new Gson();
        ArrayList<Actors> actorsArray = gson.fromJson(actorsJson, type);
        if (actorsArray != null || actorsArray.size() != 0) {
            int countChilds = actorsArray.size();
            for (int i = 0; i < countChilds; i++) {
                Actors actors = actorsArray.get(i);
                if (StringUtils2.isEmpty(actors.getName())) {
                    disableSubmit();
                    return;
                }

                if (StringUtils2.isEmpty(actors.getSign())) {
                    disableSubmit();
                    return;
                }

                if (StringUtils2.isEmpty(actors.getType())) {
                    disableSubmit();
                    return;
                }

                if (StringUtils2.isEmpty(actors.getSex())) {
                    disableSubmit();
                    return;
                }

                if (StringUtils2.isEmpty(actors.getNum())) {
                    disableSubmit();
                    return;
                }

                // A count below zero keeps submit disabled.
                if (Long.parseLong(actors.getNum()) < 0) {
                    disableSubmit();
                    return;
                }

                // Only blocks with negoti "0" need money, and it must parse as a double greater
                // than 0; "0" or "0.0" keep submit disabled.
                if (actors.getNegoti().equals("0")) {
                    if (StringUtils2.isEmpty(actors.getMoney())) {
                        disableSubmit();
                        return;
                    }

                    if (!(Double.parseDouble(actors.getMoney()) > 0)) {
                        disableSubmit();
                        return;
                    }
                }

                if (StringUtils2.isEmpty(actors.getFlag())) {
                    disableSubmit();
                    return;
                }

            }
            // photos includes the add tile while fewer than 9 images are present, so a size of 1
            // means no real photo has been picked.
            if ((photos.size() - 1) == 0) {
                disableSubmit();
                return;
            }

            // Alpha 1 on both views restores full opacity; disableSubmit dims them to 0.5.
            submitLayout.setEnabled(true);
            submitLayout.setAlpha(1);
            submitText.setAlpha(1);
            return;
        }

        disableSubmit();
    }

    /**
     * A disabled row receives no clicks, so onClick's submit branch and validateInput are reached
     * only through an enabled row.
     */
    private void disableSubmit() {
        submitLayout.setEnabled(false);
        submitLayout.setAlpha(0.5f);
        submitText.setAlpha(0.5f);
    }

    /**
     * The dialog cannot be dismissed without a choice; every branch writes the chosen label into
     * the block's text view and then re-evaluates submit.
     */
    private void showSexPicker(final TextView textView) {
        new android.app.AlertDialog.Builder(currentActivity).setCancelable(false)
                .setItems(sexItems, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            textView.setText(sexItems[which]);
                        } else if (which == 2) {
                            textView.setText(sexItems[which]);
                        } else {
                            textView.setText(sexItems[which]);
                        }
                        refreshSubmitState();
                    }
                }).show();
    }


    /**
     * Loaded from R.array.app_interview_type; getActorsJson compares the chosen text with
     * app_interview_offline to derive the flag.
     */
    private String[] interviewTypes;

    private void showInterviewPicker(final TextView textView) {
        new android.app.AlertDialog.Builder(currentActivity).setCancelable(false)
                .setItems(interviewTypes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            textView.setText(interviewTypes[which]);
                        } else {
                            textView.setText(interviewTypes[which]);
                        }
                        refreshSubmitState();
                    }
                }).show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sendnotice;
    }

    /**
     * Registers for EventBus here and unregisters in onDestroy; characterContainer and
     * addRoleButton must be looked up before addRoleItem inflates the first block.
     */
    @Override
    public void initView() {
        setLeftVisible(false);
        EventBus.getDefault().register(this);

        findViews();

        setTitle2(R.string.app_send_notice);

        setupSectionTitles();

        noticeTypeLayout = (RelativeLayout) findViewById(R.id.rl_pick_notice_type);
        shootTimeLayout = (RelativeLayout) findViewById(R.id.rl_pick_shoot_time);
        addressLayout = (RelativeLayout) findViewById(R.id.rl_pick_shoot_address);
        endTimeLayout = (RelativeLayout) findViewById(R.id.rl_pick_end_time);

        noticeTypeText = (TextView) findViewById(R.id.tv_notice_type);
        shootTimeText = (TextView) findViewById(R.id.tv_notice_shoot_time);
        addressText = (TextView) findViewById(R.id.tv_shoot_address);
        endTimeText = (TextView) findViewById(R.id.tv_notice_end_time);

        titleEdit = (EditText) findViewById(R.id.et_notice_title);
        cycleEdit = (EditText) findViewById(R.id.et_shoot_cycle);
        chupinEdit = (EditText) findViewById(R.id.et_notice_chupin);
        introductionEdit = (EditText) findViewById(R.id.et_notice_introduction);
        contactEdit = (EditText) findViewById(R.id.et_notice_contact);
        phoneEdit = (EditText) findViewById(R.id.et_notice_phone);
        emailEdit = (EditText) findViewById(R.id.et_notice_email);

        characterContainer = (LinearLayout) findViewById(R.id.ll_character);
        submitLayout = (LinearLayout) findViewById(R.id.ll_submit);
        submitText = (TextView) findViewById(R.id.tv_submit_text);

        //角色添加按钮
        addRoleButton = (Button) findViewById(R.id.btn_add_role);
        //拍摄素材
        galleryRecycler = (RecyclerView) findViewById(R.id.rv_notice_gallery);


        //初始化默认加载一个角色布局
        addRoleItem();

    }

    /**
     * Fills the shared section header layout in five places, giving each its own title string and
     * icon.
     */
    private void setupSectionTitles() {


        View noticeSNY = findViewById(R.id.in_notice_sny);
        ImageView sny = (ImageView) noticeSNY.findViewById(R.id.iv_title_left);
        TextView tv1 = (TextView) noticeSNY.findViewById(R.id.tv_title);
        tv1.setText(R.string.app_send_notice_sny);
        sny.setImageResource(R.mipmap.ic_notice_title_introduction);


        View introduce = findViewById(R.id.in_notice_introduction);
        ImageView introduceIcon = (ImageView) introduce.findViewById(R.id.iv_title_left);
        TextView tv2 = (TextView) introduce.findViewById(R.id.tv_title);
        tv2.setText(R.string.app_send_notice_introduction);
        introduceIcon.setImageResource(R.mipmap.ic_notice_title_detail);

        View contact = findViewById(R.id.in_notice_contact);
        ImageView contactIcon = (ImageView) contact.findViewById(R.id.iv_title_left);
        TextView contactTV = (TextView) contact.findViewById(R.id.tv_title);
        contactTV.setText(R.string.mv_contact_title);
        contactIcon.setImageResource(R.mipmap.ic_notice_title_cotact);

        View character = findViewById(R.id.in_notice_character);
        ImageView characterIcon = (ImageView) character.findViewById(R.id.iv_title_left);
        TextView characterTV = (TextView) character.findViewById(R.id.tv_title);
        characterTV.setText(R.string.app_send_notice_character);
        characterIcon.setImageResource(R.mipmap.ic_notice_title_role);

        View gallery = findViewById(R.id.in_notice_gallery);
        ImageView galleryIcon = (ImageView) gallery.findViewById(R.id.iv_title_left);
        TextView galleryTV = (TextView) gallery.findViewById(R.id.tv_title);
        galleryTV.setText(R.string.app_skill_detail_photo);
        galleryIcon.setImageResource(R.mipmap.ic_notice_title_photo);
    }


    /**
     * 各种事件EventBus处理
     *
     * @param eventBase
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getContent(EventBase eventBase) {
        // Dispatches on the sender's class name. For NoticeTypeActivity the payload is split on
        // "/" and its second part shown, so a payload "a/b" displays "b" while noticeType keeps
        // "a/b".
        if (eventBase.getClassName().equals("NoticeTypeActivity")) {
            noticeType = eventBase.getIsCommonStr(); //选择了公告类型数据
            String[] names = noticeType.split("/");
            noticeTypeText.setText(names[1]);

        } else if (eventBase.getClassName().equals("NoticeRoleDetailActivity")) {
            //修改了角色小传
            for (int i = 0; i < characterContainer.getChildCount(); i++) {
                // Blocks are matched by the index tag set in addRoleItem, not by their position in
                // the container, because deletions shift positions but not tags; the search stops
                // at the first match.
                View child = characterContainer.getChildAt(i);
                TextView textView = (TextView) child.findViewById(R.id.tv_notice_biography);
                int position = (int) textView.getTag();
                if (position == eventBase.getCode()) {
                    textView.setText(eventBase.getIsCommonStr());
                    break;
                }
            }

        } else if (eventBase.getClassName().equals("NoticeRoleTypeActivity")) {
            //选择了角色类型
            for (int i = 0; i < characterContainer.getChildCount(); i++) {
                View child = characterContainer.getChildAt(i);
                TextView textView = (TextView) child.findViewById(R.id.tv_character_recruit_type);
                // Same tag lookup, on the role type text instead of the biography.
                int position = (int) textView.getTag();
                if (position == eventBase.getCode()) {
                    textView.setText(eventBase.getIsCommonStr());
                    break;
                }
            }
        }
        // Every event, matched or not, re-evaluates submit.
        refreshSubmitState();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; cancelled picks leave the gallery untouched.
        if (resultCode == -1) {
            switch (requestCode) {
                // For 504 the single path comes from photoDialog; the add tile is removed before
                // appending so it stays last, then re-added if there are fewer than 9 entries.
                case 504: {
                    String picturePath = photoDialog.getPhotoPath();
                    photos.remove("add_exampl_photo");
                    photos.add(picturePath);
                    if (photos.size() < 9) {
                        photos.add("add_exampl_photo");
                    }
                    break;
                }
                case 503: {
                    // For 503 the paths under the key_pick_image_array extra are appended, again
                    // keeping the add tile last.
                    ArrayList<String> pictures = data.getStringArrayListExtra("key_pick_image_array");
                    photos.remove("add_exampl_photo");
                    photos.addAll(pictures);
                    if (photos.size() < 9) {
                        photos.add("add_exampl_photo");
                    }
                    break;
                }
                case 514: {
                    // For 514 the returned images list replaces the gallery entirely, and the add
                    // tile is re-added if there are fewer than 9 entries.
                    ArrayList<String> pictures = data.getStringArrayListExtra("images");
                    photos.clear();
                    photos.addAll(pictures);
                    if (photos.size() < 9) {
                        photos.add("add_exampl_photo");
                    }
                    break;
                }
            }
            refreshSubmitState();
            galleryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Receives the address list posted as a plain List<String> event. Addresses [A, B] display as
     * "A/B" and are stored as a JSON array that getAddress returns as ["A","B"].
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPickItem(List<String> addresses) {
        selectedAddresses.clear();
        selectedAddresses.addAll(addresses);

        addressList = new JsonArray();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < addresses.size(); i++) {
            String s = addresses.get(i);
            if (i != addresses.size() - 1) {
                builder.append(s + "/");
            } else {
                builder.append(s);
            }
            addressList.add(s);  //存储
        }
        addressText.setText(builder.toString());
        refreshSubmitState();
    }

    @Override
    public void onContentReady() {

        // Clicks on every row go through this activity's onClick.
        noticeTypeLayout.setOnClickListener(this);
        shootTimeLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        endTimeLayout.setOnClickListener(this);
        addRoleButton.setOnClickListener(this);
        submitLayout.setOnClickListener(this);
        getLeftView().setOnClickListener(this);

        //监听输入
        titleEdit.addTextChangedListener(textWatcher);
        // Watchers on the top-level edits; chupinEdit gets none because refreshSubmitState does
        // not check it.
        cycleEdit.addTextChangedListener(textWatcher);
        introductionEdit.addTextChangedListener(textWatcher);
        contactEdit.addTextChangedListener(textWatcher);
        phoneEdit.addTextChangedListener(textWatcher);
        emailEdit.addTextChangedListener(textWatcher);

    }

    @Override
    public void onViewReady() {

        // The presenter is created here directly rather than through setPresenter.
        presenter = new SendNoticePresenter(this);

        shootTimeDialog = new PickDateDialog(currentActivity);
        endTimeDialog = new PickDateDialog(currentActivity);
        photoDialog = new PickPhotoDialogFragment();

        sexItems = getResources().getStringArray(R.array.pick_sex_three);
        interviewTypes = getResources().getStringArray(R.array.app_interview_type);


        shootTimeDialog.setDateListener(new PickDateDialog.OnDatePickedListener() {
            @Override
            public void onDatePicked(Date date) {
                // The picked date is shown as year-month-day text, which getShootTime returns and
                // getParams sends as ptime.
                shootTimeText.setText(dateFormat.format(date));
                refreshSubmitState();
            }
        });


        endTimeDialog.setDateListener(new PickDateDialog.OnDatePickedListener() {
            @Override
            public void onDatePicked(Date date) {
                endTimeText.setText(dateFormat.format(date));
                refreshSubmitState();
            }
        });

        // Phone, contact and email are prefilled from UserManager's stored mobile, name and email.
        phoneEdit.setText(UserManager.getInstance().getMobile());

        contactEdit.setText(UserManager.getInstance().getName());

        emailEdit.setText(UserManager.getInstance().getEmail());

        // The gallery starts with only the add tile, which refreshSubmitState reads as no photos.
        photos.add("add_exampl_photo");
        //图片内容
        galleryAdapter = new BaseRecycleAdapter<String>(currentActivity, R.layout.item_gallery, photos) {
            @Override
            public void convert(BaseRecycleViewHolder holder, final String item, final int position) {
                holder.findView(R.id.cb_check).setVisibility(View.GONE);

                RoundedImageView imageView = (RoundedImageView) holder.findView(R.id.iv_gallery_image);

                //更改布局大小
                RelativeLayout relativeLayout = (RelativeLayout) holder.findView(R.id.rl_gallery_root);

                GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) relativeLayout.getLayoutParams();

                // Each tile is forced to an 83dp square with a 5dp gap on its right; the cast
                // relies on the RecyclerView using a GridLayoutManager.
                params.width = DensityUtils.dp2px(83);
                params.height = params.width;
                params.rightMargin = DensityUtils.dp2px(5);
                relativeLayout.setLayoutParams(params);

                // The add tile opens the photo picker and passes the current photos list through
                // setSelectedCount; real tiles load their path and open a full-screen preview.
                if (item.equals("add_exampl_photo")) {
                    imageView.setCornerRadius(0);
                    imageView.setImageResource(R.mipmap.ic_notice_add_photo_example);

                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //打开相册选择
                            photoDialog.setSelectedCount(photos);
                            photoDialog.show(getFragmentManager(), "addpic");
                        }
                    });

                } else {
                    imageView.setCornerRadius(5);
                    ImageLoader2.getInstance().loadImage(currentActivity, imageView, item);
                    //打开大图预览
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // position indexes into photos, which may still end with the add tile.
                            ImgActivity.start2(currentActivity, photos, position, true);
                        }
                    });
                }
            }
        };


        // One span in horizontal orientation lays the tiles out as a single scrolling row.
        galleryRecycler.setLayoutManager(new GridLayoutManager(currentActivity, 1, LinearLayoutManager.HORIZONTAL, false));

        galleryRecycler.setAdapter(galleryAdapter);


        // Submit starts disabled; refreshSubmitState takes over once fields change.
        submitText.setText(R.string.app_fast_send);
        submitLayout.setEnabled(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setPresenter(Object presenter) {
        // Casts to the contract type and delegates to bindPresenter.
        bindPresenter((SendNoticePresenterContract) presenter);
    }

    public String getNoticeTitle() {
        return titleEdit.getText().toString();
    }

    /**
     * Null until getContent receives a NoticeTypeActivity event.
     */
    public String getNoticeType() {
        return noticeType;
    }

    public String getShootTime() {
        return shootTimeText.getText().toString();
    }

    public String getCycle() {
        return cycleEdit.getText().toString();
    }

    /**
     * Returns the JSON array text of the chosen addresses, or an empty string when none, so the
     * empty check in refreshSubmitState covers both the unset and the empty case.
     */
    public String getAddress() {
        if (addressList != null) {
            if (addressList.size() != 0)
                return addressList.toString();
            else return "";
        } else
            return "";
    }

    public String getChupin() {
        return chupinEdit.getText().toString();
    }

    public String getEndTime() {
        return endTimeText.getText().toString();
    }

    public String getIntroduction() {
        return introductionEdit.getText().toString();
    }

    public String getContact() {
        return contactEdit.getText().toString();
    }

    public String getPhone() {
        return phoneEdit.getText().toString();
    }

    public String getEmail() {
        return emailEdit.getText().toString();
    }


    /**
     * Refreshes each block's Actors tag from its views and serializes the list with Gson in
     * container order. Sex becomes "1" or "2" for the app_nan or app_nv labels and "0" otherwise,
     * including when unset; flag becomes "1" for the offline interview label and "2" for anything
     * else, including empty.
     */
    public String getActorsJson() {
        List<Actors> actorsList = new ArrayList<>();
        for (int i = 0; i < characterContainer.getChildCount(); i++) {
            View child = characterContainer.getChildAt(i);
            Actors actors = (Actors) child.getTag();

            EditText roleName = (EditText) child.findViewById(R.id.et_notice_character);
            TextView roleDetail = (TextView) child.findViewById(R.id.tv_notice_biography);
            TextView roleType = (TextView) child.findViewById(R.id.tv_character_recruit_type);
            TextView roleSex = (TextView) child.findViewById(R.id.tv_character_recruit_sex);
            EditText remark1 = (EditText) child.findViewById(R.id.et_character_other);
            EditText needCount = (EditText) child.findViewById(R.id.et_notice_character_count);
            EditText roleSalary = (EditText) child.findViewById(R.id.et_character_recruit_salary);
            TextView interviewType = (TextView) child.findViewById(R.id.tv_notice_type);
            Switch negotiable = (Switch) child.findViewById(R.id.sw_negotiable);

            actors.setName(roleName.getText().toString());
            actors.setSign(roleDetail.getText().toString());
            actors.setType(roleType.getText().toString());
            String sex = roleSex.getText().toString();
            if (sex.equals(getString(R.string.app_nan))) {
                actors.setSex("1");
            } else if (sex.equals(getString(R.string.app_nv))) {
                actors.setSex("2");
            } else
                actors.setSex("0");

            actors.setOther(remark1.getText().toString());
            actors.setNum(needCount.getText().toString());

            if (negotiable.isChecked()) {
                actors.setNegoti("1");
                // Negotiable blocks send negoti "1" with money null, which Gson omits from the
                // JSON by default.
                actors.setMoney(null);
            } else {
                actors.setNegoti("0");
                actors.setMoney(roleSalary.getText().toString());
            }

            if (interviewType.getText().toString().equals(getString(R.string.app_interview_offline))) {
                actors.setFlag("1");
            } else {
                actors.setFlag("2");
            }

            actorsList.add(actors);
        }
        Gson gson = new Gson();
        return gson.toJson(actorsList);
    }

    /**
     * Serializes uploadedUrls, so it reflects only keys from completed uploads and yields an empty
     * array before any upload.
     */
    public String getImagesJson() {
        Gson gson = new Gson();
        return gson.toJson(uploadedUrls);
    }


    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();

        params.put("title", getNoticeTitle());
        params.put("stype", getNoticeType());
        params.put("ptime", getShootTime());
        params.put("jtime", getEndTime());
        params.put("pcycle", getCycle());

        if (StringUtils2.isNotEmpty(getChupin()))
            params.put("copyright", getChupin()); //选填

        params.put("city", getAddress());
        // getActorsJson rewrites each block's Actors tag as it builds the JSON.
        params.put("actors", getActorsJson());
        params.put("text", getIntroduction());
        params.put("images", getImagesJson());
        params.put("connect", getContact());

        params.put("connect", getContact());

        params.put("mobile", getPhone());

        params.put("email", getEmail());

        return params;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and routed to the confirmation dialog, so the back key alone does not
        // close the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmLeave();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void confirmLeave() {
        // The positive button keeps the user on the page; the negative button finishes the
        // activity and discards the form.
        new AlertDialog.Builder(currentActivity).setMessage(getString(R.string.app_whether_unpublish_announcement)).setCancelable(false)
                .setPositiveButton(getString(R.string.app_stay_page), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setNegativeButton(getString(R.string.app_continue_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
               finish();
            }
        }).show();
    }
}
