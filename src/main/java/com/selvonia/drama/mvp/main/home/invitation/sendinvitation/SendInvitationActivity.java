/*
 * Collects an invitation form (theme, time, city, address, head count, contact details,
 * description and up to nine photos), then uploads the photos and submits the form through the
 * presenter. Each edit, date pick, city pick or photo change calls refreshSubmitState, which
 * enables the submit button only when every required field holds a value and at least one real
 * photo exists. Pressing submit removes the add tile, asks the presenter for an upload token, and
 * then uploads the photos one at a time, collecting their keys in uploadedUrls. After the last
 * upload succeeds, the presenter submits and later calls back onSendSuccess or onSendFailed.
 * photoList, uploadedUrls and uploadIndex are shared by the upload chain, the gallery adapter and
 * the photo result handler.
 */
package com.selvonia.drama.mvp.main.home.invitation.sendinvitation;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.base.ImgActivity;
import com.selvonia.drama.data.entity.NoResult;
import com.selvonia.drama.data.local.EventBase;
import com.selvonia.drama.data.local.UserManager;
import com.selvonia.drama.data.remote.AllCityData;
import com.selvonia.drama.mvp.main.home.invitation.sendinvitation.SendInvitationContract.SendInvitationPresenter;
import com.selvonia.drama.mvp.main.home.invitation.sendinvitation.SendInvitationContract.SendInvitationView;
import com.selvonia.drama.net.ResultCallback;
import com.selvonia.drama.ui.PickCityDialog;
import com.selvonia.drama.ui.PickDateDialog;
import com.selvonia.drama.ui.adapter.base.BaseRecycleAdapter;
import com.selvonia.drama.ui.adapter.base.BaseRecycleViewHolder;
import com.selvonia.drama.ui.widget.PickPhotoDialogFragment;
import com.selvonia.drama.utils.ImageLoader2;
import com.selvonia.drama.utils.ScreenUtils;
import com.selvonia.drama.utils.StringUtils2;
import com.selvonia.drama.utils.ToastUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The presenter calls back into this activity through SendInvitationView. It reads the form
 * through getRequestParams and reports the outcome through onSendSuccess or onSendFailed.
 */
public class SendInvitationActivity extends BaseActivity implements SendInvitationView {

    private EditText themeEdit;//主题
    private TextView timeText;//时间
    private TextView addressText;//地址省市
    private EditText addressDetailEdit;//地址
    private EditText countEdit;//人数
    private EditText nameEdit;//联系人
    private EditText phoneEdit;//手机
    private EditText emailEdit;//邮箱
    private EditText weixinEdit;//微信号
    private EditText detailEdit;//详细请求

    private RecyclerView galleryView;

    private RelativeLayout timeLayout;
    private RelativeLayout addressLayout;

    private LinearLayout submitLayout;   //发送布局
    private TextView submitText;         //发送布局默认文字

    private RadioGroup contentRadioGroup;       //内容类型
    private RadioGroup solicitationRadioGroup;  //邀约性别
    private RadioGroup payRadioGroup;           //买单方式

    /**
     * Built in onViewReady, so any code that calls into the presenter must run after that point.
     */
    private SendInvitationPresenterImpl presenter;
    private BaseRecycleAdapter<String> galleryAdapter;//gallery适配器
    /**
     * Formats the picked date and time to minute precision; the result becomes the ptime request
     * value through timeText.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private PickDateDialog pickDateDialog;
    private PickCityDialog pickCityDialog;
    private PickPhotoDialogFragment pickPhotoDialog;


    /**
     * Local image paths shown in the gallery. While fewer than nine entries exist, the list ends
     * with the "add_exampl_photo" entry, which the adapter draws as the add-photo tile rather than
     * an image.
     */
    private ArrayList<String> photoList = new ArrayList<>();
    /**
     * Keys returned by each successful upload, in upload order; getImagesJson serialises them, and
     * they are cleared after every send, whether it succeeds or fails.
     */
    private List<String> uploadedUrls = new ArrayList<>();

    /**
     * Defaults match the radio buttons checked in initView: content rb_one, invitee rb_any, pay
     * rb_i_treat.
     */
    private String type = "1";
    private int sex = 0;
    private int payType = 4;

    private RadioButton rbITreat;//我请客
    private RadioButton rbSplit;//AA制
    private RadioButton rbYouTreat;//你请客

    /**
     * Fills the city picker with the list from the presenter; the result is applied only when the
     * response code is 0.
     */
    private void loadCities() {
        presenter.fetchCities(new ResultCallback.ResultSubscriber(new ResultCallback.ResponseCallback<AllCityData>() {
            @Override
            public void onSuccess(String tag, AllCityData result) {
                handleCities(tag, result);
            }

            @Override
            public void onError(String tag, String msg) {
            }

            // Runs on the callback, so pickCityDialog must already exist; onViewReady creates it
            // before calling loadCities.
            private void handleCities(String tag, AllCityData result) {
                if (result.getCode() == 0) {
                    pickCityDialog.setCityList(result.getList());
                }
            }

        }, null));
    }

    /**
     * 检测人数是否过大
     */
    private boolean checkPriceTooHigh() {
        // getNumText returns only a positive number or an empty string. For example, "100000" is
        // over 99999, so a toast is shown and true blocks the submit; "120" passes.
        String price = getNumText();
        if (Double.parseDouble(price) > 99999) {
            ToastUtils.show(currentActivity, R.string.app_error_11);
            return true;
        }
        return false;
    }

    /**
     * Required fields are checked in order, and the first empty one disables submit. Email and
     * WeChat are optional and are not checked here.
     */
    private void refreshSubmitState() {

        if (StringUtils2.isEmpty(getTitleText())) {                   //主题
            disableSubmit();
        } else if (StringUtils2.isEmpty(getTimeText())) {             //时间
            disableSubmit();
        } else if (StringUtils2.isEmpty(getCityText())) {             //地址省，市
            disableSubmit();
        } else if (StringUtils2.isEmpty(getAddressText())) {          //详细地址
            disableSubmit();
        } else if (StringUtils2.isEmpty(getNumText())) {              //人数
            disableSubmit();
        } else if (StringUtils2.isEmpty(getNameText())) {             //联系人
            disableSubmit();
        } else if (StringUtils2.isEmpty(getMobileText())) {           //手机号
            disableSubmit();
        } else if (StringUtils2.isEmpty(getDetailText())) {           //详情
            disableSubmit();
        } else {
            // The add tile is not a real photo, so it is excluded from the count. For example, a
            // list of [path, add tile] counts 1 and enables submit, while a list holding only the
            // add tile counts 0 and disables it.
            int size = photoList.size();
            if (photoList.contains("add_exampl_photo")) {
                size--;
            }
            if (size == 0) {
                disableSubmit();
            } else {
                submitLayout.setEnabled(true);
                submitLayout.setAlpha(1.0f);
                submitText.setAlpha(1.0f);
            }
        }
    }

    /**
     * 发送状态
     */
    private void disableSubmit() {
        // Dims the button and its text to half opacity as well, so the disabled state is visible.
        submitLayout.setEnabled(false);   //不可点击
        submitLayout.setAlpha(0.5f);      //透明度
        submitText.setAlpha(0.5f);        //文字Textview透明度
    }

    /**
     * Resets the upload cursor and puts the add tile back after a failed attempt, because submit
     * removed it. The tile is appended only while fewer than nine entries exist, and contains()
     * prevents a duplicate tile.
     */
    private void restoreAddPhoto() {
        uploadIndex = 0;
        if (!photoList.contains("add_exampl_photo") && photoList.size() < 9) {
            photoList.add("add_exampl_photo");
        }
        galleryAdapter.notifyDataChanged();
        refreshSubmitState();
    }

    /**
     * 确认取消
     */
    private void showExitConfirm() {
        // Not cancelable, so the user must choose. The positive "stay" button only closes the
        // dialog, and the negative button closes the dialog and finishes the activity.
        new AlertDialog.Builder(currentActivity).setMessage(getString(R.string.app_whether_invitations)).
                setCancelable(false).setPositiveButton(getString(R.string.app_stay_page), new DialogInterface.OnClickListener() {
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

    /**
     * Index into photoList of the photo currently being uploaded; it advances only on success and
     * is reset to 0 after the last upload or by restoreAddPhoto.
     */
    private int uploadIndex = 0;

    /**
     * Uploads photoList[uploadIndex] with the token and, on success, calls itself again for the
     * next index, so uploads run one after another and keep the order of the photos. This relies
     * on the add tile having been removed before the first call, so that every entry is a real
     * file path.
     */
    private void uploadPhoto(final String token) {
        String localPath = photoList.get(uploadIndex);
        showLoading();

        presenter.uploadFile(localPath, token, new UpCompletionHandler() {

            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // With two photos, index 0 succeeds and becomes 1, index 1 succeeds and becomes 2,
                // and 2 >= size then triggers the submit.
                if (info.isOK()) {
                    uploadedUrls.add(key);
                    uploadIndex++;
                    // All photos are uploaded, so uploadedUrls now holds every key; the presenter
                    // reads them back through getRequestParams.
                    if (uploadIndex >= photoList.size()) {
                        hideLoading();
                        uploadIndex = 0;
                        presenter.submitInvitation(new ResultCallback.ResultSubscriber(presenter, currentActivity));
                    } else {
                        uploadPhoto(token);
                    }
                } else {
                    // A failed upload stops the chain; keys from earlier uploads in this attempt
                    // are discarded by onSendFailed.
                    hideLoading();
                    onSendFailed(info.error);
                }
            }
        });
    }

    /**
     * 获取描述内容
     */
    public String getDetailText() {
        return detailEdit.getText().toString();
    }

    /**
     * Turns the uploaded keys into a JSON array string, for example ["k1","k2"], or "[]" when the
     * list is empty.
     */
    public String getImagesJson() {
        com.google.gson.Gson gson = new com.google.gson.Gson();
        return gson.toJson(uploadedUrls);
    }


    @Override
    public Map<String, String> getRequestParams() {
        // Required values are always included, even when empty. Email and WeChat are added only
        // when non-empty, so blank optional fields are left out of the request.
        Map<String, String> params = new HashMap<>();
        params.put("title", getTitleText());//主题
        params.put("ptime", getTimeText());//时间
        params.put("city", getCityText());//省，市
        params.put("address", getAddressText());//详细地址
        params.put("stype", type);
        params.put("sex", String.valueOf(sex));//sex: 0任意, 1男，2女
        params.put("paytype", String.valueOf(payType));//payType: 4我买单，5AA， 6对方买单
        params.put("num", getNumText());//人数
        params.put("connect", getNameText());//联系人
        params.put("mobile", getMobileText());//手机号
        params.put("text", getDetailText());//详情
        params.put("images", getImagesJson());
        // The getter is called twice here, and each call reads the current text from the view.
        if (StringUtils2.isNotEmpty(getEmailText())) {
            params.put("email", getEmailText());
        }
        if (StringUtils2.isNotEmpty(getWeixinText())) {
            params.put("weixin", getWeixinText());
        }

        return params;
    }

    public void bindPresenter(SendInvitationPresenter presenter) {

    }

    @Override
    public void onSendSuccess(String msg) {
        // Broadcasts an EventBase tagged with this class name so that subscribers elsewhere can
        // react to the new invitation before the screen closes.
        EventBase eventBase = new EventBase();
        eventBase.setClassName("SendInvitationActivity");
        EventBus.getDefault().post(eventBase);

        uploadedUrls.clear();
        ToastUtils.show(currentActivity, R.string.app_send_success);
        finish();
    }

    @Override
    public void onSendFailed(String msg) {
        // Discards the keys from this attempt, so a retry uploads every photo again from index 0
        // through restoreAddPhoto.
        uploadedUrls.clear();
        restoreAddPhoto();
        ToastUtils.show(currentActivity, msg);
    }

    @Override
    public int getLayoutId() {

        return R.layout.activity_sendinvitation;
    }

    @Override
    public void initView() {

        // The back arrow is wired to the exit confirmation in onContentReady instead of closing
        // the screen directly.
        setBackEnable(false);
        findViews();
        setTitle2(R.string.app_invitation);
        galleryView = (RecyclerView) findViewById(R.id.rv_inv_gallery);

        contentRadioGroup = (RadioGroup) findViewById(R.id.rg_content);
        solicitationRadioGroup = (RadioGroup) findViewById(R.id.rg_solicitation);
        payRadioGroup = (RadioGroup) findViewById(R.id.rg_pay);

        timeLayout = (RelativeLayout) findViewById(R.id.rl_invitation_time);
        addressLayout = (RelativeLayout) findViewById(R.id.rl_invitation_address);

        timeText = (TextView) findViewById(R.id.tv_inv_time);
        addressText = (TextView) findViewById(R.id.tv_inv_address);

        themeEdit = (EditText) findViewById(R.id.et_inv_theme);
        addressDetailEdit = (EditText) findViewById(R.id.et_inv_address_det);
        countEdit = (EditText) findViewById(R.id.et_solicitation_count);
        nameEdit = (EditText) findViewById(R.id.et_content_name);
        emailEdit = (EditText) findViewById(R.id.et_email);
        weixinEdit = (EditText) findViewById(R.id.et_weixin);
        detailEdit = (EditText) findViewById(R.id.et_det);
        phoneEdit = (EditText) findViewById(R.id.et_phone);

        submitLayout = (LinearLayout) findViewById(R.id.ll_submit);
        submitText = (TextView) findViewById(R.id.tv_submit_text);
        submitText.setText(R.string.app_fast_send);
        rbITreat = (RadioButton) findViewById(R.id.rb_i_treat);
        rbSplit = (RadioButton) findViewById(R.id.rb_aa);
        rbYouTreat = (RadioButton) findViewById(R.id.rb_you_treat);
        // These checks set the visible defaults to match the initial values of type, sex and
        // payType.
        contentRadioGroup.check(R.id.rb_one);
        solicitationRadioGroup.check(R.id.rb_any);
        payRadioGroup.check(R.id.rb_i_treat);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other result code, such as a cancel, leaves the list and the button state unchanged.
        if (resultCode == RESULT_OK) {
            String str = null;
            switch (requestCode) {
                // Camera result: the photo path comes from the dialog that started the capture,
                // not from the Intent.
                case 504:        //拍照
                    str = pickPhotoDialog.getPhotoPath();  //获取图片路径
                    // The add tile is removed first so that new paths go before it; it is then
                    // appended again at the end if fewer than nine entries remain.
                    photoList.remove("add_exampl_photo");
                    photoList.add(str);     //加入list
                    if (photoList.size() < 9) {
                        photoList.add("add_exampl_photo");
                    }
                    break;
                case 503:        //从相册选取图片
                    ArrayList<String> pathList = data.getStringArrayListExtra("key_pick_image_array");
                    photoList.remove("add_exampl_photo");
                    photoList.addAll(pathList);
                    if (photoList.size() < 9) {
                        photoList.add("add_exampl_photo");
                    }
                    break;
                // Replaces the whole list with the "images" paths returned by the viewer, then
                // appends the add tile again if fewer than nine entries remain.
                case 514:
                    ArrayList<String> returnedPaths = data.getStringArrayListExtra("images");
                    photoList.clear();
                    photoList.addAll(returnedPaths);
                    if (photoList.size() < 9) {
                        photoList.add("add_exampl_photo");
                    }
                    break;
            }
            // All three branches change photoList in place, which is the same list the adapter was
            // given, so a refresh is enough to redraw it.
            galleryAdapter.notifyDataChanged();     //刷新数据
            refreshSubmitState();   //刷新发送按钮状态
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_left:
                showExitConfirm();      //确认取消
                break;
            case R.id.rl_invitation_time:
                pickDateDialog.showAtBottom(pickDateDialog);
                break;
            case R.id.rl_invitation_address:
                pickCityDialog.showDialog(pickCityDialog);
                break;
            case R.id.ll_submit:
                // The count check runs before the add tile is removed, so a rejected count leaves
                // the gallery unchanged.
                if (checkPriceTooHigh()) break;

                // Uploading works through photoList by index, so the add tile must be removed
                // first; if the token request fails, onError restores it through restoreAddPhoto.
                if (photoList.contains("add_exampl_photo")) {
                    photoList.remove("add_exampl_photo");
                }
                // Step one of sending: obtain the upload token. uploadPhoto is started only when
                // the response code is 0.
                presenter.fetchToken(new ResultCallback.ResultSubscriber(new ResultCallback.ResponseCallback<NoResult>() {
                    @Override
                    public void onSuccess(String tag, NoResult result) {
                        handleResult(tag, result);
                    }

                    @Override
                    public void onError(String tag, String msg) {
                        restoreAddPhoto();
                        ToastUtils.show(currentActivity, msg);
                    }

                    private void handleResult(String tag, NoResult result) {
                        // A non-zero code is sent through onError, so the add tile is restored and
                        // the server message is shown, just as for a transport error.
                        if (result.getCode() == 0) {
                            String token = result.getToken();
                            uploadPhoto(token);
                        } else {
                            onError(tag, result.getMsg());
                        }
                    }

                }, currentActivity));
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The hardware back key also asks for confirmation, and returning true stops the default
        // finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitConfirm();   //确认取消
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onContentReady() {

        // The submit and header-back clicks go to onClick, which reads them by view id.
        timeLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);//时间与地址布局添加监听
        submitLayout.setOnClickListener(this);

        getLeftView().setOnClickListener(this);

        contentRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {  //内容选择监听
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Maps each content button to its type code "1" to "6"; an id not listed keeps the
                // previous value.
                if (checkedId == R.id.rb_one) {
                    type = "1";
                } else if (checkedId == R.id.rb_two) {
                    type = "2";
                } else if (checkedId == R.id.rb_three) {
                    type = "3";
                } else if (checkedId == R.id.rb_four) {
                    type = "4";
                } else if (checkedId == R.id.rb_five) {
                    type = "5";
                } else if (checkedId == R.id.rb_six) {
                    type = "6";
                }

            }
        });

        solicitationRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {    //邀约选择监听
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                //sex: 0任意, 1男，2女

                if (checkedId == R.id.rb_girl) {
                    sex = 2;
                } else if (checkedId == R.id.rb_male) {
                    sex = 1;
                } else if (checkedId == R.id.rb_any) {
                    sex = 0;
                }
            }
        });

        // Besides setting payType to 4, 5 or 6, each branch highlights the chosen segment's
        // background and text and dims the other two, so the three buttons appear as one segmented
        // control.
        payRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {     //邀约支付监听
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                //payType: 4我买单，5AA， 6对方买单
                if (checkedId == R.id.rb_i_treat) {     //我买单
                    rbITreat.setBackgroundResource(R.mipmap.ic_inv_left);
                    rbSplit.setBackgroundResource(R.mipmap.ic_inv_middle_un);
                    rbYouTreat.setBackgroundResource(R.mipmap.ic_inv_right_un);
                    rbITreat.setTextColor(currentActivity.getResources().getColor(R.color.common_title_status_bar));
                    rbSplit.setTextColor(currentActivity.getResources().getColor(R.color.color_line_c8c8c8));
                    rbYouTreat.setTextColor(currentActivity.getResources().getColor(R.color.color_line_c8c8c8));
                    payType = 4;
                } else if (checkedId == R.id.rb_aa) {   //AA
                    rbITreat.setBackgroundResource(R.mipmap.ic_inv_left_un);
                    rbSplit.setBackgroundResource(R.mipmap.ic_inv_middle);
                    rbYouTreat.setBackgroundResource(R.mipmap.ic_inv_right_un);
                    rbITreat.setTextColor(getResources().getColor(R.color.color_line_c8c8c8));
                    rbSplit.setTextColor(getResources().getColor(R.color.common_title_status_bar));
                    rbYouTreat.setTextColor(getResources().getColor(R.color.color_line_c8c8c8));
                    payType = 5;
                } else if (checkedId == R.id.rb_you_treat) {    //你买单
                    rbITreat.setBackgroundResource(R.mipmap.ic_inv_left_un);
                    rbSplit.setBackgroundResource(R.mipmap.ic_inv_middle_un);
                    rbYouTreat.setBackgroundResource(R.mipmap.ic_inv_right);
                    rbITreat.setTextColor(getResources().getColor(R.color.color_line_c8c8c8));
                    rbSplit.setTextColor(getResources().getColor(R.color.color_line_c8c8c8));
                    rbYouTreat.setTextColor(getResources().getColor(R.color.common_title_status_bar));
                    payType = 6;
                }

            }
        });


        // Only the required edit fields are watched. Time and city are set by their pickers, which
        // call refreshSubmitState themselves.
        themeEdit.addTextChangedListener(textWatcher);  //主题
        addressDetailEdit.addTextChangedListener(textWatcher);//详细地址
        countEdit.addTextChangedListener(textWatcher);  //人数
        phoneEdit.addTextChangedListener(textWatcher);  //手机号
        nameEdit.addTextChangedListener(textWatcher);   //联系人
        detailEdit.addTextChangedListener(textWatcher); //最后描述
    }

    /**
     * 监听器
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Each text change re-runs the full required-field check.
        @Override
        public void afterTextChanged(Editable s) {
            refreshSubmitState();
        }
    };


    @Override
    public void onViewReady() {

        nameEdit.setText(UserManager.getInstance().getName());       //联系人
        phoneEdit.setText(UserManager.getInstance().getMobile());    //手机
        emailEdit.setText(UserManager.getInstance().getEmail());     //邮箱
        weixinEdit.setText(UserManager.getInstance().getWei());      //微信
        // The presenter must exist before loadCities and before any click that uses it.
        presenter = new SendInvitationPresenterImpl(this);
        // Created before loadCities, because the city callback writes into this dialog.
        pickCityDialog = new PickCityDialog(currentActivity);
        pickPhotoDialog = new PickPhotoDialogFragment();
        loadCities();
        pickCityDialog.setOnCityPickListener(new PickCityDialog.OnCityPickListener() {

            @Override
            public void onCityPicked(String cityName) {
                addressText.setText(cityName);
                refreshSubmitState();
            }

        });

        /**
         * 图片列表
         */
        photoList.add("add_exampl_photo");
        // The adapter is bound to photoList itself, so later changes to the list take effect after
        // notifyDataChanged.
        galleryAdapter = new BaseRecycleAdapter<String>(
                currentActivity, R.layout.item_gallery, photoList) {
            @Override
            public void convert(BaseRecycleViewHolder holder, final String pathStr, final int position) {
                holder.findView(R.id.cb_check).setVisibility(View.GONE);
                final RoundedImageView galleryImage = (RoundedImageView) holder.findView(R.id.iv_gallery_image);
                final RelativeLayout rootLayout = (RelativeLayout) holder.findView(R.id.rl_gallery_root);
                GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams)
                        rootLayout.getLayoutParams();
                // Four tiles fit across the screen, with 60 px reserved for margins. For example,
                // a 1080 px screen gives (1080 - 60) / 4 = 255 px square tiles, each with a 15 px
                // right margin.
                params.width = (ScreenUtils.getScreenWidth((Context) currentActivity) - 60) / 4;
                params.height = params.width;
                params.rightMargin = 15;
                rootLayout.setLayoutParams(params);
                // The add tile is drawn square-cornered with a fixed icon. Real photos get 5 px
                // rounded corners and are loaded from their path.
                if (pathStr.equals("add_exampl_photo")) {
                    galleryImage.setCornerRadius(0f);
                    galleryImage.setImageResource(R.mipmap.ic_add_photo);
                    galleryImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog receives the current list so it knows how many photos are
                            // already chosen.
                            pickPhotoDialog.setSelectedCount(photoList);
                            pickPhotoDialog.show(getFragmentManager(), "addpic");
                        }
                    });
                } else {
                    galleryImage.setCornerRadius(5f);
                    ImageLoader2.getInstance().display(currentActivity, galleryImage, pathStr);
                    galleryImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the image viewer at the tapped position. Its returned path
                            // list is handled in onActivityResult and replaces photoList.
                            ImgActivity.start2(currentActivity, photoList, position, true);
                        }
                    });
                }

            }

        };
        // One span in a horizontal grid gives a single row of tiles that scrolls sideways.
        galleryView.setLayoutManager(new GridLayoutManager(currentActivity, 1, GridLayoutManager.HORIZONTAL, false));
        galleryView.setAdapter(galleryAdapter);
        //时间选择
        pickDateDialog = new PickDateDialog(currentActivity);
        // Time picking is turned on, so the picked Date carries hours and minutes for dateFormat.
        pickDateDialog.setShowTime(true);
        pickDateDialog.setDateListener(new PickDateDialog.OnDatePickedListener() {
            @Override
            public void onDatePicked(Date date) {
                timeText.setText(dateFormat.format(date));
                refreshSubmitState();
            }
        });
    }

    public String getTitleText() {

        return themeEdit.getText().toString();
    }

    public String getTimeText() {

        return timeText.getText().toString();
    }

    @Override
    public void setPresenter(Object presenter) {

        // Only forwards the presenter to bindPresenter. The calls in this class use the presenter
        // field set in onViewReady.
        bindPresenter((SendInvitationPresenter) presenter);
    }

    public String getCityText() {

        return addressText.getText().toString();
    }

    public String getAddressText() {

        return addressDetailEdit.getText().toString();
    }

    public String getNumText() {
        // Input is trimmed. Empty text, text that does not parse, zero and negative values all
        // become "", so refreshSubmitState treats them as missing.
        String numStr = countEdit.getText().toString().trim();

        if (StringUtils2.isEmpty(numStr)) {
            numStr = "";
        } else {
            try {
                double num = Double.valueOf(numStr);
                // Written as a negated comparison so that NaN also fails: "NaN" parses, but NaN >
                // 0 is false, so the text becomes "".
                if (!(num > 0)) {                      //不大于0
                    numStr = "";
                }
            } catch (NumberFormatException e) {
                numStr = "";
            }
        }

        return numStr;
    }

    public String getNameText() {

        return nameEdit.getText().toString();
    }

    public String getMobileText() {

        return phoneEdit.getText().toString();
    }

    public String getEmailText() {

        return emailEdit.getText().toString();
    }

    public String getWeixinText() {

        return weixinEdit.getText().toString();
    }
}
