/*
 * Runs the profile editing screen. The profile arrives as a parcelable extra from start(), or, if
 * none is supplied, is fetched for the current user and then shown. Each row gets its value and,
 * where it can be edited, a handler that opens a picker or another activity. Edits come back
 * through picker callbacks, onActivityResult (avatar, job posts) and the "msg_birthday" event bus
 * subscriber (birthday, tags). Tapping save runs checkInput, then a confirm dialog, then
 * submitEdit, which fills the shared params map. If a new avatar was chosen it is uploaded first,
 * and then updateProfile posts the map and closes the screen when the server returns code 0.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvonia.drama.R;
import com.selvonia.drama.app.utils.PickerHelper;
import com.selvonia.drama.app.utils.PictureChooser;
import com.selvonia.drama.app.utils.RxUtils;
import com.selvonia.drama.app.utils.TextDisplayUtils;
import com.selvonia.drama.app.utils.ToastUtils;
import com.selvonia.drama.utils.XingZuo;
import com.selvonia.drama.mvp.model.ImageUploader;
import com.selvonia.drama.mvp.model.UserManager;
import com.selvonia.drama.mvp.model.api.TokenApi;
import com.selvonia.drama.mvp.model.api.UserApi;
import com.selvonia.drama.mvp.model.entity.NoResult;
import com.selvonia.drama.mvp.model.entity.PersonalCenter;
import com.selvonia.drama.mvp.model.entity.UserInfo;
import com.selvonia.drama.mvp.personalcenter.userinfo.updateinfo.updatebirthday.UpdateBirthdayActivity;
import com.selvonia.drama.mvp.ui.widget.EditPersonalItemView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.easeui.utils.DramaImageConfigImpl;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.http.imageloader.ImageLoader;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class EditPersonalActivity extends BaseActivity {

    @BindView(R.id.tv_ok)
    TextView tvOk;

    @BindView(R.id.iv_head)
    RoundedImageView ivHead;

    @BindView(R.id.ll_head)
    LinearLayout llHead;

    @BindView(R.id.epi_name)
    EditPersonalItemView epiName;

    @BindView(R.id.epi_sex)
    EditPersonalItemView epiSex;

    @BindView(R.id.epi_date)
    EditPersonalItemView epiDate;

    @BindView(R.id.epi_date_age)
    EditPersonalItemView epiDateAge;

    @BindView(R.id.epi_date_xz)
    EditPersonalItemView epiDateXz;

    @BindView(R.id.epi_sg)
    EditPersonalItemView epiSg;

    @BindView(R.id.epi_tz)
    EditPersonalItemView epiTz;

    @BindView(R.id.epi_jx)
    EditPersonalItemView epiJx;

    @BindView(R.id.epi_tc)
    EditPersonalItemView epiTc;

    @BindView(R.id.epi_bq)
    EditPersonalItemView epiBq;

    @BindView(R.id.epi_czd)
    EditPersonalItemView epiCzd;

    @BindView(R.id.epi_zy)
    EditPersonalItemView epiZy;

    @BindView(R.id.epi_ssgs)
    EditPersonalItemView epiSsgs;

    @BindView(R.id.epi_yyjl)
    EditPersonalItemView epiYyjl;

    @BindView(R.id.et_gx_text)
    EditText et_gx_text;

    /**
     * Built in initData for a single image with cropping on and the camera off, and passed to
     * PictureChooser each time the avatar row is tapped.
     */
    PictureSelectionConfig pictureConfig;

    AppComponent appComponent;
    private ImageLoader imageLoader;
    /**
     * The last result from the picture selector. It is handed back to PictureChooser.show on the
     * next tap, and its first item's crop path becomes faceUrl.
     */
    private List<LocalMedia> selectedMedia;

    /**
     * Set to true only in onActivityResult after an image is picked. submitEdit reads it to decide
     * whether to upload the avatar before saving.
     */
    boolean hasNewPhoto = false;
    /**
     * Holds either the profile's remote face URL or, after a pick, the local crop path. checkInput
     * rejects an empty value, and the upload reads the file from here.
     */
    String faceUrl;//头像地址
    /**
     * Request body for updateUserInfo, created in initData and filled in submitEdit. The upload
     * callback adds the "face" key.
     */
    Map<String, String> params;

    /**
     * Job posts decoded from the JSON returned under request code 10, kept only to build the
     * joined label.
     */
    private ArrayList<String> workPosts;
    //个人信息
    private PersonalCenter personalCenter;
    private AlertDialog.Builder dialogBuilder;
    private AlertDialog dialog;
    /**
     * Inside the confirm dialog view. submitEdit maps its checked state to tflag "1" or "0".
     */
    private CheckBox  agreeCheckBox;

    /**
     * The profile travels under the "value" key, which initData() reads back with getParcelableExtra.
     */
    public static void start(Activity activity, PersonalCenter personalCenter) {
        Intent intent = new Intent(activity, EditPersonalActivity.class);
        intent.putExtra("value", personalCenter);
        activity.startActivity(intent);
    }


    /**
     * Works in two passes when no profile was passed in. The first call requests the current
     * user's info, stores it on code 0, and calls itself again, which then takes the else branch
     * to fill every row. A non-zero code leaves the rows empty.
     */
    private void loadUserInfo() {
        if (personalCenter == null) {
            String uid = UserManager.getInstance().getCurrentUser(this).getUid();
            // RetryWithDelay(1, 2) retries a failed request once after two seconds. The lifecycle
            // binding disposes the request if the activity is destroyed first.
            com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(this).repositoryManager().obtainRetrofitService(UserApi.class)
                    .getOtherUserInfo(uid, "0")
                    .retryWhen(new RetryWithDelay(1, 2))
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleUtils.bindToLifecycle(this))
                    .subscribe(new ErrorHandleSubscriber<UserInfo>(com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                        public void handleUserInfo(final UserInfo userInfo) {
                            if (userInfo.getCode() == 0) {
                                personalCenter = userInfo.getInfo();
                                loadUserInfo();
                            }
                        }

                        @Override
                        public void onNext(@NonNull UserInfo userInfo) {
                            handleUserInfo(userInfo);
                        }

                    });
        } else {
            //头像
            String face = personalCenter.getFace();
            // The image is loaded only when a face URL exists. faceUrl is still assigned below
            // even when it is empty, so checkInput will then stop the save with app_372.
            if (TextDisplayUtils.hasText(face)) {
                imageLoader.loadImage(this, DramaImageConfigImpl.builder()
                        .url(face)
                        .imageView(ivHead)
                        .errorPic(R.mipmap.ic_default)
                        .build());
            }
            faceUrl = face;
            // Name, age, constellation and company are given a null listener here, so no picker is
            // attached to them.
            epiName.setItemValueAndClick(personalCenter.getName(),null);
            et_gx_text.setText(personalCenter.getSign());
            // The sex picker writes back display text. getSexCode later turns that text into the
            // "0" or "1" code sent to the server.
            epiSex.setItemValueAndClick(personalCenter.getSexString(), view -> {
                PickerHelper.getInstance().showSexPicker(getApplicationContext(),new PickerHelper.OnSelectListener() {
                    @Override
                    public void onSelect(String res) {
                        epiSex.setItemValue(res);
                    }
                });
            });
            // Birthday is edited in another activity. The new value comes back through the
            // "msg_birthday" event with what 1, not through onActivityResult.
            epiDate.setItemValueAndClick(personalCenter.getDateYYYY(), view -> {
                UpdateBirthdayActivity.start(EditPersonalActivity.this,personalCenter.getBirthday(),personalCenter.getBflag());
            });
            epiDateAge.setItemValueAndClick(personalCenter.getAge(),null);
            epiDateXz.setItemValueAndClick(personalCenter.getConstellation(),null);
            // Height and weight are shown with unit suffixes (for example 175 becomes "175cm").
            // submitEdit strips the suffixes before sending.
            epiSg.setItemValueAndClick(personalCenter.getHeight()+"cm", view -> {
                // The pickers are assigned later in initData(), after these handlers are registered,
                // hence the null checks.
                if(null != heightPicker) {
                    heightPicker.show();
                }
            });
            epiTz.setItemValueAndClick(personalCenter.getWeight()+"kg", view -> {
                if(null != weightPicker) {
                    weightPicker.show();
                }
            });
            epiJx.setItemValueAndClick(personalCenter.getHome(), view -> {
                PickerHelper.getInstance().loadCityData(getApplicationContext(),new PickerHelper.OnSelectListener() {

                    @Override
                    public void onSelect(String res) {
                        epiJx.setItemValue(res);
                    }
                });
            });
            // The current value is passed along as the second SelectTypeActivity argument. Event
            // bus case 3 writes this row and case 2 writes the biao row below.
            epiTc.setItemValueAndClick(personalCenter.getTag(), v -> {
                SelectTypeActivity.start(EditPersonalActivity.this,"2", epiTc.getValue());

            });
            String biao = personalCenter.getBiao();
            epiBq.setItemValueAndClick(biao, v -> {
                SelectTypeActivity.start(EditPersonalActivity.this,"1", epiBq.getValue());

            });
            epiCzd.setItemValueAndClick(personalCenter.getCity(), view -> {
                PickerHelper.getInstance().loadCityData(getApplicationContext(),new PickerHelper.OnSelectListener() {
                    @Override
                    public void onSelect(String res) {
                        epiCzd.setItemValue(res);
                    }
                });
            });
            // This row is updated in onActivityResult under request code 10, where a JSON list of
            // posts is joined with "/".
            epiZy.setItemValueAndClick(personalCenter.getType(), view -> {
                PostSelectActivity.start(EditPersonalActivity.this);
            });

            epiSsgs.setItemValueAndClick(personalCenter.getCompany(),null);
            // Whatever is picked here is compared with "无" in submitEdit to choose rflag.
            epiYyjl.setItemValueAndClick(personalCenter.getYyjl(), view -> {
                PickerHelper.getInstance().showVideoPicker(getApplicationContext(), new PickerHelper.OnSelectListener() {
                    @Override
                    public void onSelect(String value) {
                        epiYyjl.setItemValue(value);
                    }
                });
            });
        }

    }
    //返回布局
    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_edit_persona;
    }
    /**
     * Maps the displayed sex text back to a code by comparing it with the two string resources.
     * For example, text equal to app_nv gives "1", and empty or unmatched text gives "-1", which
     * checkInput rejects.
     */
    public String getSexCode(){
        String sex=epiSex.getValue();
        String sexCode="-1";
        if(sex.equals(getString(R.string.app_nan))){
            sexCode="0";
        }else if(sex.equals(getString(R.string.app_nv))){
            sexCode="1";
        }
        return sexCode;
    }

    /**
     * Checks fields in a fixed order and shows a toast only for the first one that fails. For
     * example, a missing name hides a missing city. Returns true only when every check passes.
     */
    private boolean checkInput(){
        boolean result=false;
        if(TextDisplayUtils.isEmptyString(epiName.getValue())) {

            ToastUtils.show(getApplicationContext(),R.string.app_check_name);

        }else if(getSexCode().equals("-1")){
            ToastUtils.show(getApplicationContext(),R.string.app_check_sex);
        }else if(TextDisplayUtils.isEmptyString(personalCenter.getUpdataYYYY())){
            ToastUtils.show(getApplicationContext(),R.string.app_352);
        }else if(TextDisplayUtils.isEmptyString(epiSg.getValue()) || epiSg.getValue().equals("0cm")){
            ToastUtils.show(getApplicationContext(),R.string.app_354);
        }else if(TextDisplayUtils.isEmptyString(epiTz.getValue()) || epiTz.getValue().equals("0kg")){
            ToastUtils.show(getApplicationContext(),R.string.app_357);
        }else if(TextDisplayUtils.isEmptyString(epiCzd.getValue())){
            ToastUtils.show(getApplicationContext(),R.string.app_365);
        }else if(TextDisplayUtils.isEmptyString(faceUrl)){
            ToastUtils.show(getApplicationContext(),R.string.app_372);
        }else{
            result=true;
        }


        return result;

    }


    //提交修改
    private void submitEdit(){
        // params is created once in initData() and reused on every save. Each key is overwritten, and
        // "face" stays in the map once an upload succeeds. tflag mirrors the checkbox in the
        // confirm dialog.
        if (agreeCheckBox.isChecked()) {
            params.put("tflag", "1");
        }else{
            params.put("tflag", "0");
        }
        params.put("name", epiName.getValue());
        params.put("sex",getSexCode() );
        params.put("birthday", personalCenter.getUpdataYYYY());
        params.put("constellation", epiDateXz.getValue());
        String height = epiSg.getValue();
        // The unit is replaced with a space and then trimmed, so "175cm" becomes "175 " and then
        // "175".
        height = height.replace("cm"," ").trim();
        params.put("height", height);

        String weight = epiTz.getValue();
        weight = weight.replace("kg"," ").trim();
        params.put("weight", weight);
        params.put("home", epiJx.getValue());
        params.put("city", epiCzd.getValue());
        params.put("tag", epiTc.getValue());
        params.put("biao", epiBq.getValue());
        params.put("type", epiZy.getValue());
        params.put("company", epiSsgs.getValue());
        params.put("sign", et_gx_text.getText().toString());
        // bflag comes from the birthday screen through onReceive, or from the original profile if
        // the birthday was not edited.
        params.put("bflag", personalCenter.getBflag());

        // Only the exact text "无" sends rflag "0". Any other value, including an empty one, sends
        // "1".
        if(epiYyjl.getValue().equals("无")){
            params.put("rflag", "0");
        }else{
            params.put("rflag", "1");
        }
        if(hasNewPhoto){
           // A new avatar needs an upload token first. On code 0 the local file at faceUrl is
           // uploaded, and only after a successful upload is the returned key stored as "face" and
           // the profile saved. A failed upload or a non-zero token code shows a toast and skips
           // saving.
           appComponent.repositoryManager().obtainRetrofitService(TokenApi.class)
                    .fetchUploadToken()
                    .subscribeOn(Schedulers.io())
                    .retryWhen(new RetryWithDelay(1, 2))
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxUtils.loadingTransformer())
                    .compose(RxLifecycleUtils.bindToLifecycle(this))
                    .subscribe(new ErrorHandleSubscriber<NoResult>(appComponent.rxErrorHandler()) {
                        public void handleNoResult(final NoResult noResult) {
                            if (noResult.getCode() == 0) {
                                 ImageUploader.getInstance().uploadImage(faceUrl, noResult.getToken(), (key, info, res) -> {
                                            timber.log.Timber.d("上传骑牛成功= " + info.toString(), new Object[0]);
                                            if (info.isOK()) {
                                                params.put("face", key);

                                                updateProfile();
                                            } else {
                                                ToastUtils.show(EditPersonalActivity.this.getApplicationContext(), R.string.app_upload_error);
                                            }
                                    });
                            }else{
                                ToastUtils.show(EditPersonalActivity.this.getApplicationContext(),noResult.getMsg());
                            }
                        }

                        @Override
                        public void onNext(@NonNull NoResult noResult) {
                            handleNoResult(noResult);
                        }

                    });

        }else{
            updateProfile();
        }
    }
    /**
     * Posts the whole params map and always shows the server's message. Only code 0 refreshes
     * PersonalActivity through its static method and closes this screen, so on any other code the
     * user stays on the form.
     */
    private void updateProfile(){
                 appComponent.repositoryManager().obtainRetrofitService(UserApi.class)
                .updateUserInfo(params)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(1, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new ErrorHandleSubscriber<NoResult>(appComponent.rxErrorHandler()) {
                    public void handleNoResult(final NoResult noResult) {
                        ToastUtils.show(getApplicationContext(),noResult.getMsg());
                        if (noResult.getCode() == 0) {
                           PersonalActivity.refreshPersonalData();
                           finish();
                        }
                    }


                    @Override
                    public void onNext(@NonNull NoResult noResult) {
                        handleNoResult(noResult);
                    }

                });

    }
    /**
     * Assigned in initData after loadUserInfo has registered the height row handler that opens it.
     */
    private com.bigkoo.pickerview.OptionsPickerView heightPicker;
    /**
     * Builds a single-column picker. Selected index n maps to opt1Items[n], so index 75 gives
     * "175cm", and that string goes straight to the listener.
     */
    public void initHeightPicker(final PickerHelper.OnSelectListener listener) {
        // 初始化选项数据
        final List<String> opt1Items = new ArrayList<>();
        // Produces 150 options, from 100cm to 249cm inclusive.
        for (int i = 100; i < 250; i++) {
            opt1Items.add(i+"cm");
        }

         heightPicker =new com.bigkoo.pickerview.OptionsPickerView.Builder(this, (option1, option2, option3, v) -> {
                //返回的分别是三个级别的选中位置
                String height = opt1Items.get(option1);
                if (listener != null) {
                    listener.onSelect(height);
                }
        }) .setTitleText(getString(R.string.app_354))
                .setSubmitColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .setContentTextSize(20)
                .build();
        heightPicker.setPicker(opt1Items);
    }
    private com.bigkoo.pickerview.OptionsPickerView weightPicker;
    /**
     * Same as initHeightPicker but for weight. The loop gives 229 options from 20kg to 248kg, so
     * index 50 gives "70kg".
     */
    public void initWeightPicker(final PickerHelper.OnSelectListener listener) {
        // 初始化选项数据
        final List<String> opt1Items = new ArrayList<>();
        for (int i = 20; i < 249; i++) {
            opt1Items.add(i+"kg");
        }

        weightPicker =new com.bigkoo.pickerview.OptionsPickerView.Builder(this, (option1, option2, option3, v) -> {
                //返回的分别是三个级别的选中位置
                String height = opt1Items.get(option1);
                if (listener != null) {
                    listener.onSelect(height);
                }
        }) .setTitleText(getString(R.string.app_357))
                .setSubmitColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .setContentTextSize(20)
                .build();
        weightPicker.setPicker(opt1Items);
    }

    //注入组件
    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // initData() calls loadUserInfo, which uses imageLoader, so injection has to happen before initData().
        this.appComponent = appComponent;
        this.imageLoader = appComponent.imageLoader();
        // The chooser is stored in a static field so it can be reached outside this instance.
        // onDestroy nulls it, and onViewClicked recreates it if needed.
        PictureChooser.instance = new PictureChooser(this);
    }

    //初始化数据
    @Override
    public void initData(Bundle savedInstanceState) {
        // Static handle set on every create and cleared in onDestroy.
        appContext = getApplicationContext();
        params = new HashMap<>();
        // This extra is null when start() was not used. loadUserInfo then falls back to fetching
        // the current user's profile.
        personalCenter = getIntent().getParcelableExtra("value");
        loadUserInfo();
        pictureConfig = new PictureSelectionConfig();
        pictureConfig.maxSelectNum = 1;
        pictureConfig.enableCrop = true;
        pictureConfig.isCamera = false;
        tvOk.setText(R.string.save);
        tvOk.setVisibility(View.VISIBLE);

        // The dialog cannot be dismissed by back or an outside tap. The right button closes it and
        // calls submitEdit, and the left button only closes it.
        dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setCancelable(false);
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_edit_updata, null);
        TextView red_prompt_left = (TextView) inflate.findViewById(R.id.red_prompt_left);
        TextView red_prompt_right = (TextView) inflate.findViewById(R.id.red_prompt_right);
        agreeCheckBox = (CheckBox) inflate.findViewById(R.id.cb_tong);
        red_prompt_right.setOnClickListener(v -> {
            dialog.dismiss();
            submitEdit();
        });
        red_prompt_left.setOnClickListener(v -> dialog.dismiss());
        dialogBuilder.setView(inflate);
        dialog = dialogBuilder.create();
        //初始化选择身高
         initHeightPicker(new PickerHelper.OnSelectListener() {
            @Override
            public void onSelect(String res) {
                epiSg.setItemValue(res);
            }
        });
        //初始化选择体重
        initWeightPicker(new PickerHelper.OnSelectListener() {
            @Override
            public void onSelect(String res) {
                epiTz.setItemValue(res);
            }
        });

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as cancelling the picker, are ignored and leave the
        // current avatar and job text as they are.
        if ( resultCode== Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectedMedia = PictureSelector.obtainMultipleResult(data);
                    if (selectedMedia != null && selectedMedia.size() != 0) {
                        // The cut path is used because pictureConfig has cropping enabled. This
                        // local path is uploaded on save.
                        faceUrl=selectedMedia.get(0).getCutPath();
                        imageLoader.loadImage(this, DramaImageConfigImpl.builder()
                                .url(faceUrl)
                                .imageView(ivHead)
                                .build());
                        hasNewPhoto = true;
                    }
                    break;
                // The extra is a JSON array of strings. For example, ["A","B","C"] is joined into
                // "A/B/C", with no slash after the last entry.
                case 10:
                    String pickWorkPost = data.getStringExtra("pickWorkPost");
                    Type listType = new TypeToken<ArrayList<String>>() {}.getType();
                    workPosts = new Gson().fromJson(pickWorkPost, listType);

                    //拼接职业显示的内容
                   StringBuffer sb = new StringBuffer();

                    for (int i = 0; i < workPosts.size(); i++) {
                        sb.append(workPosts.get(i));
                        if (i != workPosts.size() - 1) {
                            sb.append("/");
                        }

                    }

                    epiZy.setItemValue(sb.toString());
                    break;

                default:
                    break;
            }

        }

    }




    public static Context appContext;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing both statics means nothing outlives this activity through appContext or
        // PictureChooser.instance.
        appContext=null;
        PictureChooser.instance = null;
    }

    /**
     * Receives edits made on other screens, delivered on the main thread. What 1 carries a map
     * with "birthday" and "bflag", which updates personalCenter and then recomputes the date,
     * constellation and age from the new date. What 2 carries biao text and what 3 carries tag
     * text.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "msg_birthday")
    public void onReceive(Message msg) {
        switch (msg.what) {
            case 1:
                Map obj=(Map) msg.obj;
                personalCenter.setBirthday((String) obj.get("birthday"));
                personalCenter.setBflag((String)obj.get("bflag"));
                epiDate.setItemValue(personalCenter.getDateYYYY());
                String xingZuo = XingZuo.getConstellation(personalCenter.getUpdataYYYY());
                epiDateXz.setItemValue(xingZuo);
                epiDateAge.setItemValue(TextDisplayUtils.getAgeFromDateString(personalCenter.getUpdataYYYY())+"");
                break;
            case 2:
                epiBq.setItemValue((String) msg.obj);
                break;
            case 3:
                epiTc.setItemValue((String) msg.obj);
                break;
            default:
                break;
        }

    }

    @OnClick({R.id.ll_head, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_head:
                // The static chooser may have been cleared by an onDestroy, so it is rebuilt
                // before use.
                if (PictureChooser.instance == null) {
                    PictureChooser.instance = new PictureChooser(this);
                }
                PictureChooser.instance.show(getSupportFragmentManager(), pictureConfig, 0, selectedMedia);
                break;
            case R.id.tv_ok:
                // Saving never starts here. It waits for the confirm dialog's right button, which
                // lets the user set the checkbox first.
                if(checkInput()){
                    dialog.show();
                }
                break;
            default:
                break;
        }
    }
}
