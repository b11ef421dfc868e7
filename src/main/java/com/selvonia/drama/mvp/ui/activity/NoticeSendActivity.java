/*
 * Collects a casting notice (title, type, dates, address, contacts, role rows and up to nine
 * images), checks it, and hands it to the presenter for publishing. Role rows are inflated into
 * llCharacter and read back into JSON by buildActorsJson. Images sit in the gallery adapter ahead
 * of a trailing placeholder item with mime type -100. Type, address and gallery taps come back as
 * event-bus messages tagged dyn_send. Sending fills postParams and starts the media upload;
 * showJsonArray then adds the uploaded images and calls publishNotice, so postParams must be
 * filled before that callback.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvonia.drama.R;
import com.selvonia.drama.component.NoticeSendComponentImpl;
import com.selvonia.drama.di.module.NoticeSendModule;
import com.selvonia.drama.app.utils.PictureChooser;
import com.selvonia.drama.app.utils.TextDisplayUtils;
import com.selvonia.drama.app.utils.ToastUtils;
import com.selvonia.drama.mvp.contract.ArrayDataContract;
import com.selvonia.drama.mvp.model.UserManager;
import com.selvonia.drama.mvp.model.entity.Actors;
import com.selvonia.drama.mvp.model.entity.NoticeType;
import com.selvonia.drama.mvp.model.entity.User;
import com.selvonia.drama.mvp.presenter.NoticeSendPresenter;
import com.selvonia.drama.mvp.ui.adapter.SendDynAdapter;
import com.selvonia.drama.mvp.ui.widget.recycler.SimpleItemTouchHelperCallback;
import com.selvonia.drama.mvp.ui.widget.recycler.DeleteImageListener;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 通告发布
 */

public class NoticeSendActivity extends BaseActivity<NoticeSendPresenter> implements ArrayDataContract.View2, DeleteImageListener {
    /**
     * These fields are assigned by NoticeSendActivity_ViewBinding; the type, shoot time, address,
     * end time, add-role and send views also route their clicks to onViewClicked.
     */
    @BindView(R.id.et_notice_title)//标题
            EditText etNoticeTitle;
    @BindView(R.id.tv_notice_type)//类型
            TextView tvNoticeType;
    @BindView(R.id.tv_notice_shoot_time)//拍摄时间
            TextView tvNoticeShootTime;
    @BindView(R.id.et_shoot_cycle)//拍摄周期
            EditText etShootCycle;
    @BindView(R.id.tv_shoot_address)//拍摄地址
            TextView tvShootAddress;
    @BindView(R.id.et_notice_chupin)//出品方
            EditText etNoticeChupin;
    @BindView(R.id.tv_notice_end_time)//截至时间
            TextView tvNoticeEndTime;
    @BindView(R.id.et_notice_introduction)//剧情简介
            EditText etNoticeIntroduction;
    @BindView(R.id.et_notice_contact)//联系人
            EditText etNoticeContact;
    @BindView(R.id.et_notice_phone)//手机号码
            EditText etNoticePhone;
    @BindView(R.id.et_notice_email)//邮箱
            EditText etNoticeEmail;
    @BindView(R.id.ll_character)//剧中人物
            LinearLayout llCharacter;
    @BindView(R.id.btn_add_role)//添加人物
            Button btnAddRole;
    @BindView(R.id.rv_notice_gallery)//图片选择
            RecyclerView rvNoticeGallery;
    @BindView(R.id.tv_send)//发送
            TextView tvSend;

    /**
     * Both date pickers start null and are built on the first tap in onViewClicked, then reused
     * for later taps.
     */
    private TimePickerView endTimePicker, shootTimePicker;
    /**
     * One yq picker and one ms picker serve every role row; each row's listener stores its own
     * TextView in currentYqView or currentTypeView before showing the picker, and the picker's
     * callback writes the chosen option into that stored view.
     */
    private OptionsPickerView yqPicker, msPicker;
    private List<String> yqOptions, msOptions;
    private TextView currentYqView, currentTypeView;
    /**
     * Current media selection. onActivityResult replaces it with a new list, removeMedia shrinks
     * it, and the send branch checks it and uploads it.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    private PictureChooser pictureChooser;
    private PictureSelectionConfig pictureConfig;
    private SendDynAdapter mediaAdapter;
    private ItemTouchHelper touchHelper;
    /**
     * Rebuilt from the address list in onReceive case 4, holding one JSON string per address
     * entry.
     */
    private JsonArray addressJson;
    /**
     * Counts the rows ever added by addActorRow and is never decremented, so it is not the current
     * row count.
     */
    private int actorRowCount = 0;
    /**
     * Built in the send branch of onViewClicked and completed with images in showJsonArray; it is
     * null until the first send passes validation.
     */
    private Map<String, String> postParams;

    public static void start4(Activity activity) {
        com.jess.arms.utils.ArmsUtils.startActivity(activity, NoticeSendActivity.class);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_notice_send;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        pictureChooser = new PictureChooser(this);
        pictureConfig = new PictureSelectionConfig();
        // The chooser allows at most nine items and no camera. The placeholder checks in this
        // method, onActivityResult and removeMedia use the same limit of 9.
        pictureConfig.maxSelectNum = 9;
        pictureConfig.isCamera = false;
        mediaAdapter = new SendDynAdapter(selectedMedia);
        //设置网格列表
        rvNoticeGallery.setHasFixedSize(true);
        // Four-column grid. The ItemTouchHelper built on the adapter's callback lets items be
        // dragged, and the adapter reports deletions back to this activity through removeMedia.
        rvNoticeGallery.setLayoutManager(new GridLayoutManager(this, 4));
        rvNoticeGallery.setAdapter(mediaAdapter);
        SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(mediaAdapter);
        touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(rvNoticeGallery);
        mediaAdapter.setTouchListener(this);
        // The entry with mime type -100 is the add-image slot, not a real picture; onReceive and
        // the send check tell it apart by that value.
        LocalMedia selecImg = new LocalMedia();
        selecImg.setMimeType(-100);
        mediaAdapter.getData().add(selecImg);
        // Starts with one role row. actorRowCount is still 0 at this point, so the row's button
        // keeps its layout text instead of being switched to delete.
        addActorRow();
        yqOptions = Arrays.asList(getResources().getStringArray(R.array.array_notice_yq));
        msOptions = Arrays.asList(getResources().getStringArray(R.array.popup_ms));
        // The callbacks write into currentYqView or currentTypeView, so these pickers work only
        // when shown from the row listeners in addActorRow, which set those views first.
        yqPicker = new OptionsPickerView.Builder(this, (options1, option2, options3, v) -> {
            currentYqView.setText(yqOptions.get(options1));
        }).setTitleText("招募要求").build();
        yqPicker.setPicker(yqOptions);
        msPicker = new OptionsPickerView.Builder(this, (options1, option2, options3, v) -> {
            currentTypeView.setText(msOptions.get(options1));
        }).setTitleText("招募要求").build();
        msPicker.setPicker(msOptions);
        // Contact name, phone and email are prefilled from the current user, each only when that
        // value has text; otherwise the field keeps its layout default.
        User user = UserManager.getInstance().getCurrentUser(this);
        if (TextDisplayUtils.hasText(user.getMobile())) {
            etNoticePhone.setText(user.getMobile());
        }
        if (TextDisplayUtils.hasText(user.getName())) {
            etNoticeContact.setText(user.getName());
        }
        if (TextDisplayUtils.hasText(user.getEmail())) {
            etNoticeEmail.setText(user.getEmail());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the chooser request is applied. The gallery is rebuilt
        // only when the first item's pictureToVideo value is 1.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectedMedia = PictureSelector.obtainMultipleResult(data);
                    if (selectedMedia != null && selectedMedia.size() != 0 && PictureMimeType.pictureToVideo(selectedMedia.get(0).getPictureType()) == 1) {
                        // Clears the whole gallery, placeholder included, and refills it with the
                        // returned picks, so any earlier item the chooser did not return is
                        // dropped.
                        mediaAdapter.getData().clear();
                        mediaAdapter.getData().addAll(selectedMedia);
                        // The add slot is appended only while below the limit: with 3 picks the
                        // adapter holds 4 entries, and with 9 picks it holds exactly those 9 and
                        // no slot.
                        if (selectedMedia.size() >= 1 && selectedMedia.size() < 9) {
                            LocalMedia selecImg = new LocalMedia();
                            selecImg.setMimeType(-100);
                            mediaAdapter.getData().add(selecImg);
                        }
                        mediaAdapter.notifyDataSetChanged();
                    }
                default:
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation. Only the positive button hides the keyboard and runs the
        // normal back handling, which leaves the screen; cancel just dismisses the dialog.
        new AlertDialog.Builder(this)
            .setCancelable(true)
                .setMessage(R.string.app_447)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    DeviceUtils.hideSoftKeyboard(this, etNoticeChupin);
                    super.onBackPressed();
        }).setNegativeButton(R.string.cancel, null).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The chooser's cache directory is cleared on a separate thread, after the superclass
        // teardown, so the file deletion does not run on the main thread.
        new Thread(() -> PictureFileUtils.deleteCacheDirFile(getApplicationContext())).start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and sent through onBackPressed, so it shows the same
        // confirmation dialog.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                onBackPressed();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the screen's component with a module that receives this activity as its view,
        // then injects mPresenter; the presenter cannot be used before this runs.
        NoticeSendComponentImpl
                .builder()
                .initialize(appComponent)
                .noticeSendModule(new NoticeSendModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showJsonArray(JSONArray jsonArray) {
        // Second step of sending: the presenter passes the uploaded image list, which is stored
        // under images before publishNotice sends the whole map. This relies on postParams having
        // been built by the send branch of onViewClicked.
        postParams.put("images", jsonArray.toString());
        mPresenter.publishNotice(postParams);
    }

    @Override
    public void showMessage(@NonNull String message) {
        // A null message fails this precondition instead of reaching the toast.
        Preconditions.checkNotNull(message);
        ToastUtils.show(this, message);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "dyn_send")
    public void onReceive(Message msg) {
        // Runs on the main thread for messages tagged dyn_send. Case 3 sets the notice type, case
        // 2 is a tap on the gallery item at position msg.obj, and case 4 is a list of shooting
        // addresses.
        switch (msg.what) {
            case 3:
                NoticeType nt = (NoticeType) msg.obj;
                // msg.obj must be a NoticeType. Only its value text is shown, and that text is
                // later sent as stype.
                tvNoticeType.setText(nt.getValue());
                break;
            case 2:
                int position = (Integer) msg.obj;
                // selImgs keeps only real media and drops the -100 slot. The slot is appended
                // last, so a position before it points to the same item in selImgs: with entries
                // [a, b, slot], position 1 opens the preview at b, and position 2 opens the
                // chooser with [a, b] preselected.
                List<LocalMedia> selImgs = new ArrayList<>();
                for (int i = 0; i < mediaAdapter.getData().size(); i++) {
                    LocalMedia capLive = mediaAdapter.getData().get(i);
                    if (capLive.getMimeType() != -100) {
                        selImgs.add(capLive);
                    }
                }
                if (mediaAdapter.getData().get(position).getMimeType() == -100) {
                    pictureChooser.show(getSupportFragmentManager(), pictureConfig, 1, selImgs);
                } else {
                    SaveActivity.start(position, selImgs, this);
                }
                break;
            case 4:
                List<String> address = (List<String>) msg.obj;
                addressJson = new JsonArray();
                // Entries are joined with 、 for display, with no separator after the last one: [A,
                // B, C] shows as A、B、C. An empty list shows empty text.
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < address.size(); i++) {
                    String str = address.get(i);
                    if (i != address.size() - 1) {
                        sb.append(str + "、");
                    } else {
                        sb.append(str);
                    }
                    addressJson.add(str);
                }
                tvShootAddress.setText(sb.toString());
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.tv_notice_type, R.id.tv_notice_shoot_time, R.id.tv_shoot_address, R.id.tv_notice_end_time, R.id.btn_add_role, R.id.tv_send})
    public void onViewClicked(View view) {
        // Hides the keyboard before handling any of the bound views.
        DeviceUtils.hideSoftKeyboard(this, view);
        switch (view.getId()) {
            case R.id.tv_notice_type:
                TypeActivity.start(this);
                break;
            case R.id.tv_notice_shoot_time:
                if (shootTimePicker == null) {
                    // Shows year, month and day only. The chosen date is written as text through
                    // formatDay, and that text is the value sent as ptime.
                    shootTimePicker = new TimePickerView.Builder(this, (date, v) -> {//选中事件回调
                        tvNoticeShootTime.setText(TextDisplayUtils.formatDay(date));
                    }).setDate(Calendar.getInstance())
                            .setType(new boolean[]{true, true, true, false, false, false})
                            .build();
                }
                shootTimePicker.show();
                break;
            case R.id.tv_shoot_address:
                AddressActivity.start(this);
                break;
            case R.id.tv_notice_end_time:
                if (endTimePicker == null) {
                    // Uses the same day-only setup as the shoot-time picker, in a separate
                    // instance for the end date sent as jtime.
                    endTimePicker = new TimePickerView.Builder(this, (date, v) -> {//选中事件回调
                        tvNoticeEndTime.setText(TextDisplayUtils.formatDay(date));
                    }).setDate(Calendar.getInstance())
                            .setType(new boolean[]{true, true, true, false, false, false})
                            .build();
                }
                endTimePicker.show();
                break;
            case R.id.btn_add_role:
                addActorRow();
                break;
            case R.id.tv_send:
                // Without a network only a toast is shown; nothing is validated, uploaded or
                // posted.
                boolean networkConnected = EaseCommonUtils.isNetWorkConnected(this);
                if (networkConnected) {
                    String noticeTitle = etNoticeTitle.getText().toString();
                    String noticeType = tvNoticeType.getText().toString();
                    String noticeShootTime = tvNoticeShootTime.getText().toString();
                    String noticeShootCycle = etShootCycle.getText().toString();
                    String noticeAddress = tvShootAddress.getText().toString();
                    String noticeChuPin = etNoticeChupin.getText().toString();
                    String noticeEndTime = tvNoticeEndTime.getText().toString();
                    String noticeIntro = etNoticeIntroduction.getText().toString();
                    String noticeContact = etNoticeContact.getText().toString().trim();
                    String noticePhone = etNoticePhone.getText().toString().trim();
                    String noticeEmail = etNoticeEmail.getText().toString().trim();
                    // Computed before the field checks. When a row is incomplete, buildActorsJson
                    // shows its own toast and returns an empty string.
                    String actorsJson = buildActorsJson();
                    // Checks run in form order and stop at the first empty field, each with its
                    // own message. Contact, phone and email are trimmed, while the other fields
                    // are checked as typed; the producer and email fields are not required.
                    if (TextDisplayUtils.isEmptyString(noticeTitle)) {
                        ToastUtils.show(this, R.string.app_248);
                        return;
                    }
                    if (TextDisplayUtils.isEmptyString(noticeType)) {
                        ToastUtils.show(this, R.string.app_250);
                        return;
                    }
                    if (TextDisplayUtils.isEmptyString(noticeShootTime)) {
                        ToastUtils.show(this, R.string.app_251);
                        return;
                    }
                    if (TextDisplayUtils.isEmptyString(noticeShootCycle)) {
                        ToastUtils.show(this, R.string.app_252);
                        return;
                    }
                    if (TextDisplayUtils.isEmptyString(noticeAddress)) {
                        ToastUtils.show(this, R.string.app_255);
                        return;
                    }
                    if (TextDisplayUtils.isEmptyString(noticeEndTime)) {
                        ToastUtils.show(this, R.string.app_258);
                        return;
                    }
                    if (TextDisplayUtils.isEmptyString(noticeIntro)) {
                        ToastUtils.show(this, R.string.app_260);
                        return;
                    }
                    if (TextDisplayUtils.isEmptyString(noticeContact)) {
                        ToastUtils.show(this, R.string.app_261);
                        return;
                    }
                    if (TextDisplayUtils.isEmptyString(noticePhone)) {
                        ToastUtils.show(this, R.string.app_262);
                        return;
                    }
                    if (TextDisplayUtils.isEmptyString(actorsJson)) {
                        // An unfinished role row has already shown its own toast.
                        if (llCharacter.getChildCount() == 0) {
                            ToastUtils.show(this, R.string.app_264);
                        }
                        return;
                    }
                    // Passes only when selectedMedia has at least one entry and is not just the
                    // single -100 slot: [] and [slot] fail, while [img] and [img, slot] pass.
                    if (!(selectedMedia != null && selectedMedia.size() != 0 && (selectedMedia.size() != 1 || selectedMedia.get(0).getMimeType() != -100))) {
                        ToastUtils.show(this, "请添加图片");
                        return;
                    }
                    postParams = new HashMap<>();
                    postParams.put("title", noticeTitle);
                    postParams.put("stype", noticeType);
                    postParams.put("ptime", noticeShootTime);
                    postParams.put("jtime", noticeEndTime);
                    postParams.put("pcycle", noticeShootCycle);
                    if (TextDisplayUtils.hasText(noticeChuPin)) {
                        postParams.put("copyright", noticeChuPin);
                    }
                    postParams.put("city", noticeAddress);
                    postParams.put("actors", actorsJson);
                    postParams.put("text", noticeIntro);
                    postParams.put("connect", noticeContact);
                    postParams.put("mobile", noticePhone);
                    postParams.put("email", noticeEmail);
                    // A message with what set to 1 is posted through AppManager before the upload
                    // starts.
                    Message message = new Message();
                    message.what = 1;
                    com.jess.arms.integration.AppManager.post(message);
                    // Starts the upload; publishing continues in showJsonArray once the uploaded
                    // image list arrives.
                    mPresenter.uploadMedia(selectedMedia);
                } else {
                    ToastUtils.show(this, R.string.app_no_network);
                }
                break;
        }
    }

    /**
     * 添加一行角色
     */
    private void addActorRow() {
        // Each row is a fresh notice_actors_item view. Its widgets are captured by the lambdas
        // below, so each listener acts only on its own row.
        Actors actors = new Actors();
        actors.setNegoti("0");
        final View item = LayoutInflater.from(this).inflate(R.layout.notice_actors_item, null);
        TextView delRole = (TextView) item.findViewById(R.id.btn_del_role);
        // The delete button carries its row as tag, so its listener removes that exact view.
        delRole.setTag(item);
        CheckBox cbReduce = (CheckBox) item.findViewById(R.id.sw_negotiable);
        TextView typePopup = (TextView) item.findViewById(R.id.tv_notice_type);
        EditText jsPopup = (EditText) item.findViewById(R.id.et_js);
        EditText etNum = (EditText) item.findViewById(R.id.et_notice_character_count);
        TextView etReduceSalary = (TextView) item.findViewById(R.id.et_character_recruit_salary);
        TextView tvYqPopup = (TextView) item.findViewById(R.id.tv_yq);
        EditText etCharacter = (EditText) item.findViewById(R.id.et_notice_character);
        // Records which TextView opened the shared picker before showing it, because the picker's
        // callback writes to currentYqView.
        tvYqPopup.setOnClickListener(v -> {
            currentYqView = (TextView) v;
            DeviceUtils.hideSoftKeyboard(this, item);
            yqPicker.show();
        });
        typePopup.setOnClickListener(v -> {
            currentTypeView = (TextView) v;
            DeviceUtils.hideSoftKeyboard(this, item);
            msPicker.show();
        });
        delRole.setOnClickListener(v -> {
            TextView tagView = (TextView) v;
            View subView = (View) tagView.getTag();
            // The button text selects the action: delete text removes the row, and any other text
            // clears the row's fields and unchecks the negotiable box.
            if (tagView.getText().toString().equals(getString(R.string.delete))) {
                llCharacter.removeView(subView);
                // Below 15 rows the add button is shown again. When one row remains, its button is
                // switched to reset text, so the last row can only be cleared, not removed.
                if (llCharacter.getChildCount() < 15) {
                    btnAddRole.setVisibility(View.VISIBLE);
                }
                if (llCharacter.getChildCount() == 1) {
                    ((TextView) llCharacter.getChildAt(0).findViewById(R.id.btn_del_role)).setText(R.string.app_reset);
                }
            } else {
                etNum.setText("");
                jsPopup.setText("");
                typePopup.setText("");
                etReduceSalary.setText("");
                typePopup.setText("");
                etCharacter.setText("");
                tvYqPopup.setText("");
                cbReduce.setChecked(false);
            }
        });
        llCharacter.addView(item);
        // 15 rows is the cap; reaching it hides the add button.
        if (llCharacter.getChildCount() == 15) {
            btnAddRole.setVisibility(View.GONE);
        }
        // From the second add on, every row, the first included, gets delete text. For example,
        // the first row keeps its layout text with the count at 0; the next add labels both rows
        // delete and raises the count to 2.
        if (actorRowCount > 0) {
            for (int i = 0; i < llCharacter.getChildCount(); i++) {
                TextView delChildRole = (TextView) llCharacter.getChildAt(i).findViewById(R.id.btn_del_role);
                delChildRole.setText(R.string.delete);
            }
        }
        actorRowCount ++;
    }

    /**
     * 遍历输入内容构建json
     */
    public String buildActorsJson() {
        // Reads the rows in display order into Actors entries. The first incomplete row shows one
        // toast and stops the loop.
        List<Actors> list = new ArrayList<>();
        for (int i = 0; i < llCharacter.getChildCount(); i++) {
            View v = llCharacter.getChildAt(i);
            Actors actors = new Actors();
            EditText character = (EditText) v.findViewById(R.id.et_notice_character);
            EditText actorsSex = (EditText) v.findViewById(R.id.et_js);
            TextView actorsPopup = (TextView) v.findViewById(R.id.tv_yq);
            EditText actorsNum = (EditText) v.findViewById(R.id.et_notice_character_count);
            TextView actorsSalary = (TextView) v.findViewById(R.id.et_character_recruit_salary);
            CheckBox checkBox = (CheckBox) v.findViewById(R.id.sw_negotiable);
            TextView chooseType = (TextView) v.findViewById(R.id.tv_notice_type);
            // Required per row, in this order: trimmed name, sign, the tv_yq text and the count.
            // Salary is required only when the negotiable box is unchecked.
            String actorsName = character.getText().toString().trim();
            if (TextDisplayUtils.isEmptyString(actorsName)) {
                ToastUtils.show(this, R.string.app_269);
                break;
            }
            String sex = actorsSex.getText().toString();
            if (TextDisplayUtils.isEmptyString(sex)) {
                ToastUtils.show(this, R.string.app_271);
                break;
            }
            String actorsCondition = actorsPopup.getText().toString();
            if (TextDisplayUtils.isEmptyString(actorsCondition)) {
                ToastUtils.show(this, R.string.app_272);
                break;
            }
            String actorsCount = actorsNum.getText().toString();
            if (TextDisplayUtils.isEmptyString(actorsCount)) {
                ToastUtils.show(this, R.string.app_273);
                break;
            }
            actors.setName(actorsName);
            actors.setSign(sex);
            actors.setOther(actorsCondition);
            actors.setNum(actorsCount);
            // A negotiable row sends negoti 1 and no money; any other row sends negoti 0 plus the
            // trimmed salary.
            if (checkBox.isChecked()) {
                actors.setNegoti("1");
            } else {
                actors.setNegoti("0");
                String actorsReduceSalary = actorsSalary.getText().toString().trim();
                if (TextDisplayUtils.isEmptyString(actorsReduceSalary)) {
                    ToastUtils.show(this, R.string.app_276);
                    break;
                } else {
                    actors.setMoney(actorsReduceSalary);
                }
            }
            // flag is 1 only when the row's type text equals 线下面试 exactly; any other text, empty
            // included, gives 2.
            if (chooseType.getText().toString().equals("线下面试")) {
                actors.setFlag("1");
            } else {
                actors.setFlag("2");
            }
            list.add(actors);
        }
        // A list shorter than the row count means the loop stopped on an incomplete row, and the
        // empty string tells the caller so. With no rows at all, the counts match and Gson returns
        // [].
        if (list.size() < llCharacter.getChildCount()) {
            return "";
        }
        Gson gson = new Gson();
        return gson.toJson(list);
    }

    /**
     * 删除图片
     */
    @Override
    public void removeMedia(int position) {
        // Called from the adapter when an item is deleted; the same position is removed from both
        // the adapter data and selectedMedia.
        mediaAdapter.getData().remove(position);
        selectedMedia.remove(position);
        // The -100 slot is re-added only when the adapter holds no entry beyond the selection.
        // With 9 images and no slot, removing one leaves 8 and 8, so a slot is appended; with 5
        // images plus the slot, the counts become 5 and 4, so nothing is added.
        if (selectedMedia.size() >= 1 && selectedMedia.size() < 9 && mediaAdapter.getData().size() == selectedMedia.size()) {
            LocalMedia selecImg = new LocalMedia();
            selecImg.setMimeType(-100);
            mediaAdapter.getData().add(selecImg);
        }
        mediaAdapter.notifyDataSetChanged();
    }
}
