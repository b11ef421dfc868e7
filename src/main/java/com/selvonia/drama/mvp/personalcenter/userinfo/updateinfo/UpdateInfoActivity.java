/*
 * Shows an editable profile form, fills it from a PersonalCenter passed in through start, and
 * builds the parameter map the UpdateInfoPresenter sends when the user saves. initView binds the
 * views and creates the two city dialogs. onContentReady and onViewReady use those views and
 * dialogs, so they depend on initView having run first. Values reach the form through picker
 * dialogs, onActivityResult and EventBus events from the birthday and head screens. The save
 * button runs validateForm and then presenter.updateInfo, and onUpdateSuccess reports the result
 * and closes the screen. EventBus registration in initView is paired with unregistration in
 * onDestroy.
 */
package com.selvonia.drama.mvp.personalcenter.userinfo.updateinfo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.data.entity.NoResult;
import com.selvonia.drama.data.entity.WorkPost;
import com.selvonia.drama.data.local.EventBase;
import com.selvonia.drama.data.local.PersonalCenter;
import com.selvonia.drama.data.local.UserManager;
import com.selvonia.drama.data.remote.AllCityData;
import com.selvonia.drama.mvp.personalcenter.updatehead.UpdateHeadActicivity;
import com.selvonia.drama.mvp.personalcenter.userinfo.updateinfo.updatebirthday.UpdateBirthdayActivity;
import com.selvonia.drama.mvp.workpost.WorkPostActivity;
import com.selvonia.drama.net.callback.ResponseCallback;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.ApiClient2;
import com.selvonia.drama.ui.CommonPickDataDialog;
import com.selvonia.drama.ui.PickCityDialog;
import com.selvonia.drama.utils.ImageLoader2;
import com.selvonia.drama.utils.IntentUtils;
import com.selvonia.drama.utils.ScreenUtils;
import com.selvonia.drama.utils.StringUtils2;
import com.selvonia.drama.utils.ToastUtils;
import com.selvonia.drama.utils.XingZuo;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.makeramen.roundedimageview.RoundedImageView;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 修改资料
 */

public class UpdateInfoActivity extends BaseActivity implements UpdateInfoContract.DynamicView,PickCityDialog.OnCityPickListener{

    /**
     * Created in onViewReady; the save branch of onClick calls through it, so it must be set
     * before the save button is tapped.
     */
    private UpdateInfoPresenter presenter;
    //头像
    private RoundedImageView headImage;
    private RelativeLayout headLayout;
    private ImageView clearButton;

    //姓名
    private EditText nameEdit;
    //性别
    private String[] sexItems;
    private TextView sexText;
    private RelativeLayout sexLayout;
    //生日
    private TextView birthdayText;
    private RelativeLayout birthdayLayout;
    /**
     * Used only for the display text of a birthday whose stored bflag is not "0", for example
     * "03-15".
     */
    private SimpleDateFormat monthDayFormat=new SimpleDateFormat("MM-dd");
    /**
     * Full-date format used for the value that is sent to the server and for the display text of a
     * birthday whose stored bflag is "0".
     */
    private SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Birthday value sent as "birthday" and used for the constellation. It stays null until
     * onViewReady finds a stored birthday or the birthday screen posts an event.
     */
    private String birthday;
    /**
     * True when the birthday is lunar. It maps to bflag "0" when sent and "1" otherwise.
     */
    private boolean birthdayLunar;
    //地区
    private TextView areaText;
    private RelativeLayout areaLayout;
    /**
     * City picker for the area row. Its picks arrive in this activity's onCityPicked.
     */
    private PickCityDialog areaDialog;
    //家乡选择框
    private PickCityDialog hometownDialog;
    //本命职业
    private TextView functionText;

    private RelativeLayout functionLayout;
    //岗位编辑text
    private EditText postEdit;

    //身高
    private TextView heightText;
    private RelativeLayout heightLayout;
    /**
     * Filled once by initOptions and shown by showPickDialog for the height row.
     */
    private ArrayList<String> heightOptions=new ArrayList<>();

    //体重
    private TextView weightText;
    private RelativeLayout weightLayout;
    private ArrayList<String> weightOptions=new ArrayList<>();

    //家乡
    private TextView hometownText;
    private RelativeLayout hometownLayout;

    //血型
    private TextView bloodTypeText;
    private RelativeLayout bloodTypeLayout;
    private ArrayList<String> bloodTypeOptions=new ArrayList<>();

    //签名
    private EditText signatureEdit;
    //传入的个人资料，用于填充页面

    private PersonalCenter personalCenter;
    private LayoutInflater inflater;
    //本命职业
    private ArrayList<WorkPost> workPosts;

    /**
     * Rebuilt from the work post titles in onActivityResult and onViewReady.
     */
    private JsonArray gson;
    public void setContract(UpdateInfoContract.DynamicPresenter presenter) {

    }

    /**
     * Puts the profile under the "center" key, which onViewReady reads back with getParcelable.
     */
    public static void start(Activity context, PersonalCenter personalCenter){
        Bundle bundle=new Bundle();
        bundle.putParcelable("center",personalCenter);
        IntentUtils.startActivity(context, UpdateInfoActivity.class,bundle);
    }

    /**
     * Same as the Activity overload, for callers that hold only a Context.
     */
    public static void start(Context context, PersonalCenter personalCenter){
        Bundle bundle=new Bundle();
        bundle.putParcelable("center",personalCenter);
        IntentUtils.startActivity(context, UpdateInfoActivity.class,bundle);
    }



    //初始化身高、体重、血型选项
    private void initOptions(){
        // Inclusive bounds, so the list holds 101 entries, "120" through "220".
        for (int i=120;i<=220;i++){
            heightOptions.add(String.valueOf(i));
        }
        // Gives 121 entries, "30" through "150".
        for (int i=30;i<=150;i++){
            weightOptions.add(String.valueOf(i));
        }
        // Blood types in the order the picker shows them.
        List<String> bloodList= Arrays.asList("A","B","AB","O");
        bloodTypeOptions.addAll(bloodList);




    }

    //获取省市信息
    private void loadCities(){
        // Loads the province and city data once per screen and fills both city dialogs from the
        // same result.
        ApiClient2 client2 = new ApiClient2();
        client2.getAllCity(new ResultSubscriber(new ResponseCallback() {

            // A non-zero code is sent to onError, which shows the server message. Otherwise the
            // first list entry is dropped before the list is handed to both the area and hometown
            // dialogs.
            public void onCitiesLoaded(String tag,AllCityData allCityData) {
                if (!(allCityData.getCode()==0)) {
                    onError(tag,allCityData.getMsg());
                    return;
                }
                allCityData.getList().remove(0);
                areaDialog.setCityList(allCityData.getList());
                hometownDialog.setCityList(allCityData.getList());
            }

            @Override
            public void onSuccess(String tag, Object response) {
                // The response is cast directly to AllCityData, so a response of any other type
                // fails here.
                onCitiesLoaded(tag, (AllCityData) response);
            }

            @Override
            public void onError(String tag, String message) {
                ToastUtils.show(currentActivity, message);
            }
        },currentActivity));
    }

    //校验表单数据
    private boolean validateForm(){
        // Checks run in order, and only the first failure shows a toast and returns false. For
        // example, an empty name stops at app_check_name even if the sex is also unset. The post
        // must have at least 2 characters, so "A" fails at app_pick_function_leng.
        if (StringUtils2.isEmpty(getName())){
            ToastUtils.show(currentActivity, R.string.app_check_name);
            return false;
        }else if (getSex().equals("-1")){
            ToastUtils.show(currentActivity,R.string.app_check_sex);
            return false;
        }else if (StringUtils2.isEmpty(getBirthday())){
            ToastUtils.show(currentActivity,R.string.app_check_birthday);
            return false;
        }else if (StringUtils2.isEmpty(getArea())){
            ToastUtils.show(currentActivity,R.string.app_please_select_region);
            return false;
        }else if (StringUtils2.isEmpty(getPost())){
            ToastUtils.show(currentActivity,R.string.app_pick_function);
            return false;
        }else if (getPost().length() < 2){
            ToastUtils.show(currentActivity,R.string.app_pick_function_leng);
            return false;
        }else if (StringUtils2.isEmpty(getFunction())){
            ToastUtils.show(currentActivity,R.string.app_pick_post);
            return false;
        }


        return true;
    }

    /**
     * The dialog cannot be cancelled, so the user must pick an item. Index 0 writes app_nan and
     * every other index writes app_nv, and getSex later turns that label back into a code.
     */
    private void showSexDialog() {
        new AlertDialog.Builder(currentActivity).setCancelable(false)
                .setItems(sexItems, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) sexText.setText(getString(R.string.app_nan));
                        else sexText.setText(getString(R.string.app_nv));
                    }
                })
                .show();
    }

    //展示选择框
    private void showPickDialog(final List<String> options, final String type){
        // The type string selects both the title and the unit suffix. Any type other than "height"
        // or "weight" is treated as blood type, which is why the blood row passes "xue".
        final CommonPickDataDialog dialog=new CommonPickDataDialog(currentActivity);
        dialog.setData(options);
        if (type.equals("height")){
            dialog.setTitleText(getString(R.string.app_height));
        }else if (type.equals("weight")){
            dialog.setTitleText(getString(R.string.app_weight));
        }else {
            dialog.setTitleText(getString(R.string.app_blood_type));
        }
        dialog.setOnPickDataListener(new CommonPickDataDialog.OnPickDataListener() {
            @Override
            public void onPickData(String pickDataOne, String pickDataTwo, String pickDataThree) {
                // Only the second picked value is used. Picking 170 for height writes "170cm", and
                // getHeight returns that full text.
                if (type.equals("height")){
                    heightText.setText(pickDataTwo+"cm");
                }else if (type.equals("weight")){
                    weightText.setText(pickDataTwo+"kg");
                }else {
                    bloodTypeText.setText(pickDataTwo+getString(R.string.app_update_blood_type));
                }
            }
        });
        dialog.show();
        // The dialog window is reshaped after show() so it spans the full screen width and sits at
        // the bottom.
        dialog.getWindow().getDecorView().setPadding(0,0,0,0);
        WindowManager.LayoutParams layoutParams=dialog.getWindow().getAttributes();
        layoutParams.width= ScreenUtils.getScreenWidth((Context) currentActivity);
        layoutParams.gravity= Gravity.BOTTOM;
        dialog.getWindow().setAttributes(layoutParams);
    }


    public String getName(){
        return nameEdit.getText().toString();
    }

    /**
     * Reads the sex back from the label text: app_nan gives "0", app_nv gives "1", and anything
     * else, such as an empty label, gives "-1", which validateForm rejects.
     */
    public String getSex(){
        String sex=sexText.getText().toString();
        if (sex.equals(getString(R.string.app_nan)))return "0";
        if (sex.equals(getString(R.string.app_nv))) return "1";
        return "-1";
    }

    public String getBirthday(){
        return birthday;
    }

    public String getArea(){
        return areaText.getText().toString();
    }

    /**
     * Turns the "/"-joined label into a JSON array string, so "a/b" becomes ["a","b"]. A blank
     * label returns "", which validateForm rejects. The blank test uses the trimmed text, but the
     * split uses the untrimmed text.
     */
    public String getFunction(){
        String fuction = "";
        // 将用/隔开的字符串转为Json数组
        if(StringUtils2.isNotEmpty(functionText.getText().toString().trim())){
            String[] split = functionText.getText().toString().split("/");

            JsonArray gson = new JsonArray();
            for (int i =0;i<split.length;i++) {

                gson.add(split[i]);
            }
             fuction = gson.toString();
        }
        return fuction;
    }

    public String getPost(){
        return postEdit.getText().toString();
    }

    public String getHeight(){
        return heightText.getText().toString();
    }

    public String getWeight(){
        return weightText.getText().toString();
    }

    public String getHometown(){
        return hometownText.getText().toString();
    }

    public String getBloodType(){
        return bloodTypeText.getText().toString();
    }

    public String getSignature(){
        return signatureEdit.getText().toString();
    }

    @Override
    public Map<String, String> getUpdateParams() {
        Map<String,String> params=new HashMap<>();
        params.put("name",getName());
        params.put("sex",getSex());
        params.put("birthday",getBirthday());
        params.put("type",getFunction());
        params.put("city",getArea());
        params.put("post",getPost());
        params.put("height",getHeight());
        params.put("weight",getWeight());
        params.put("home",getHometown());
        params.put("xuex",getBloodType());
        params.put("sign",getSignature());
        //判断用户选择的生日是阳历还是阴历
        String bflag;
        // A lunar birthday is sent as bflag "0" and a solar birthday as "1", the reverse of the
        // true/false order.
        if (birthdayLunar)bflag="0";
        else bflag="1";
        params.put("bflag",bflag);
        //根据生日获得星座
        String constellation=XingZuo.getConstellation(getBirthday());
        params.put("constellation",constellation);

        return params;
    }

    @Override
    public void onUpdateSuccess(NoResult updateResultBean) {

        // A source of "0" shows the server message; any other source is shown as the toast text
        // itself.
        if (updateResultBean.getSource().equals("0")){
            ToastUtils.show(currentActivity,updateResultBean.getMsg());
        }else {
            ToastUtils.show(updateResultBean.getSource());
        }
        // Posts an EventBase addressed to PersonalCenterActivity so that screen can react to the
        // saved profile.
        EventBus.getDefault().post(new EventBase("PersonalCenterActivity"));

        // 清空UserManager中缓存的用户
        UserManager.getInstance();
        // Clears the cached user in UserManager before the screen closes.
        UserManager.setmUser(null);
        UserManager.getInstance();

        finish();
    }

    @Override
    public void onCityPicked(String area) {
        areaText.setText(area);
    }

    @Override
    public void showError(String error) {
        ToastUtils.show(currentActivity,error);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_info;
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, so updateBirthday receives events only
        // while this screen exists.
        EventBus.getDefault().register(this);

        inflater=LayoutInflater.from(currentActivity);
        findViews();
        setTitle2(R.string.app_update_info_title);
        // The title bar's right text becomes the save button; its click is routed to onClick as
        // tv_right.
        getRightText().setVisibility(View.VISIBLE);
        getRightText().setText(R.string.app_save);

        sexText=findViewById(R.id.tv_update_sex);
        birthdayText=findViewById(R.id.tv_update_birthday);
        areaText=findViewById(R.id.tv_update_area);
        functionText=findViewById(R.id.tv_update_function);
        heightText=findViewById(R.id.tv_update_height);
        weightText=findViewById(R.id.tv_update_weight);
        hometownText=findViewById(R.id.tv_update_hometown);
        bloodTypeText=findViewById(R.id.tv_update_blood_type);

        nameEdit=findViewById(R.id.et_sure_name);
        postEdit=findViewById(R.id.et_update_post);
        signatureEdit=findViewById(R.id.et_signature);

        sexLayout=findViewById(R.id.rl_pick_sex);
        birthdayLayout=findViewById(R.id.rl_update_birthday);
        areaLayout=findViewById(R.id.rl_update_area);
        functionLayout=findViewById(R.id.rl_update_fuction);
        heightLayout=findViewById(R.id.rl_update_height);
        weightLayout=findViewById(R.id.rl_update_weight);
        bloodTypeLayout=findViewById(R.id.rl_update_blood);
        hometownLayout=findViewById(R.id.rl_update_homedown);
        headLayout=findViewById(R.id.rl_upadte_head);

        clearButton=findViewById(R.id.iv_clear_content);
        headImage=findViewById(R.id.iv_update_head);

        // Both city dialogs are created here, but their city lists are filled later by loadCities.
        areaDialog=new PickCityDialog(currentActivity);
        areaDialog.setTitleText(getResources().getString(R.string.app_center_area));

        hometownDialog=new PickCityDialog(currentActivity);
        hometownDialog.setTitle(R.string.app_hometown);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so a cancelled picker leaves the form
        // unchanged.
        if (resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case 501:
                    if (data != null) {
                        // The extra holds a JSON list of WorkPost. Its titles are joined with "/"
                        // and no separator follows the last one, so titles a, b and c give
                        // "a/b/c".
                        String workStr = data.getStringExtra("pickWorkPost");
                        Type WorkType = new TypeToken<ArrayList<WorkPost>>() {
                        }.getType();
                        // Keeps the parsed list so the next tap on the function row passes the
                        // current selection to WorkPostActivity.
                        workPosts = new Gson().fromJson(workStr, WorkType);
                        StringBuffer workStringBuffer = new StringBuffer();
                        gson = new JsonArray();
                        for (int i = 0; i < workPosts.size(); i++) {
                            String title = workPosts.get(i).getTitle();
                            workStringBuffer.append(title);
                            if (i != workPosts.size() - 1)
                                workStringBuffer.append("/");
                            gson.add(title);

                        }
                        functionText.setText(workStringBuffer.toString());

                    }
                    break;
                case 511:
                    // Changes only the label. The birthday field and the lunar flag that
                    // getUpdateParams sends are set only by the EventBus handler or onViewReady.
                    String birthday=data.getStringExtra("key_birthday");
                    birthdayText.setText(birthday);
                    break;
            }
        }
    }

//    接收更新头像、生日的事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateBirthday(EventBase eventBase) {
        // Handles only events whose className is "UpdateInfoActivity", and handles them on the
        // main thread so the views can be changed directly.
        if (eventBase.getClassName().equals("UpdateInfoActivity")){
            switch (eventBase.getFromClassName()){
                case "UpdateBirthdayActivity":
                    // The common string is the value to send and the common boolean is the lunar
                    // flag. The second string is used only as display text, so the label and the
                    // sent value can differ.
                    birthday = eventBase.getIsCommonStr();
                    //保存更新生日的阴阳历判断
                    birthdayLunar = eventBase.isCommonBoolean();
                    birthdayText.setText(eventBase.getIsCommonStr1());
                    break;
                case "UpdateHeadActicivity":
                    // The head screen's common string is the new image, which is loaded straight
                    // into the head view.
                    ImageLoader2.getInstance().loadImage(currentActivity, headImage, eventBase.getIsCommonStr());
                    break;

            }
        }

    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.tv_right:
                // The form is sent only when validateForm passes. A failed check has already shown
                // its own toast.
                if (validateForm())presenter.updateInfo(new ResultSubscriber(presenter,currentActivity));
                break;
            case R.id.rl_pick_sex:
                showSexDialog();
                break;
            case R.id.rl_update_area:
                areaDialog.showDialog(areaDialog);
                break;
            case R.id.rl_update_height:
                showPickDialog(heightOptions,"height");
                break;
            case R.id.rl_update_weight:
                showPickDialog(weightOptions,"weight");
                break;
            case R.id.rl_update_blood:
                showPickDialog(bloodTypeOptions,"xue");
                break;
            case R.id.rl_update_homedown:
                hometownDialog.showDialog(hometownDialog);
                break;
            case R.id.rl_update_fuction:
                // Passes the current work post list, which is null until onViewReady prefills it
                // or a pick comes back.
                WorkPostActivity.start(currentActivity,workPosts);
                break;
            case R.id.rl_update_birthday:
                // The lunar flag is passed with the same "0"/"1" mapping used in getUpdateParams.
                UpdateBirthdayActivity.start(currentActivity,getBirthday(),birthdayLunar?"0":"1");
                break;
            case R.id.rl_upadte_head:
                // The current face is passed when a profile was supplied; otherwise null is
                // passed.
                UpdateHeadActicivity.start(currentActivity,personalCenter==null?null:personalCenter.getFace(), 1);
                break;


            case R.id.iv_clear_content:
                // Clears only the name field.
                nameEdit.setText("");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onContentReady() {
        // Every row and the save text share this activity's onClick, which dispatches on the view
        // id.
        getRightText().setOnClickListener(this);
        sexLayout.setOnClickListener(this);
        birthdayLayout.setOnClickListener(this);
        areaLayout.setOnClickListener(this);
        functionLayout.setOnClickListener(this);
        heightLayout.setOnClickListener(this);
        weightLayout.setOnClickListener(this);
        bloodTypeLayout.setOnClickListener(this);
        hometownLayout.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        headLayout.setOnClickListener(this);

        areaDialog.setOnCityPickListener(this);
        // The hometown picks go to their own listener, so they fill hometownText instead of the
        // area label.
        hometownDialog.setOnCityPickListener(new PickCityDialog.OnCityPickListener() {
            @Override
            public void onCityPicked(String pickCity) {
                hometownText.setText(pickCity);
            }
        });


    }



    @Override
    public void onViewReady() {
        // start always puts a bundle, but the parcel itself may be null. In that case the form
        // stays empty.
        personalCenter=getIntent().getExtras().getParcelable("center");
        presenter=new UpdateInfoPresenter(this);
        sexItems=getResources().getStringArray(R.array.pick_sex);
        // Options and cities are prepared before the null check, so the pickers work even without
        // a stored profile.
        initOptions();
        loadCities();

        if (personalCenter==null)return;

        if (StringUtils2.isNotEmpty(personalCenter.getFace())){
            ImageLoader2.getInstance().loadImage(currentActivity,headImage,personalCenter.getFace());
        }
        if (StringUtils2.isNotEmpty(personalCenter.getName())){
            nameEdit.setText(personalCenter.getName());
        }
        // Any sex other than "1" is shown as app_nan.
        String sex=getString(R.string.app_nan);
        if ("1".equals(personalCenter.getSex()))sex=getString(R.string.app_nv);
        sexText.setText(sex);
        //根据用户选择的阴阳历进行时间展示
        if (!"0".equals(personalCenter.getBirthday())){
            long birthdayLong=Long.parseLong(personalCenter.getBirthday())*1000;
            // A bflag of "0" shows the full date and marks the birthday lunar; any other bflag
            // shows only month and day.
            if (personalCenter.getBflag().equals("0")){
                this.birthday=dateFormat.format(birthdayLong);
                birthdayLunar=true;
            }else {
                birthday=monthDayFormat.format(birthdayLong);
                birthdayLunar=false;
            }
            birthdayText.setText(birthday);
            // The text is set first, then the field is overwritten with the full yyyy-MM-dd form,
            // because getUpdateParams sends this field and derives the constellation from it.
            birthday =dateFormat.format(birthdayLong);
        }
        if (StringUtils2.isNotEmpty(personalCenter.getCity())){
            areaText.setText(personalCenter.getCity());
        }
        if (StringUtils2.isNotEmpty(personalCenter.getType())){
            functionText.setText(personalCenter.getType());
            // Splits the stored "/"-joined type into WorkPost objects with only a title set, so
            // the function picker starts with the current selection.
            String Fuctions[] =  personalCenter.getType().split("/");
            workPosts = new ArrayList<>();
             gson = new JsonArray();

            for(int i=0;i<Fuctions.length;i++){

                String fuc = Fuctions[i];
                WorkPost post = new WorkPost();
                post.setTitle(fuc);
                workPosts.add(post);
                gson.add(fuc);
            }

        }
        if (StringUtils2.isNotEmpty(personalCenter.getPost())){
            postEdit.setText(personalCenter.getPost());
        }
        // A height or weight of "0" means unset and leaves the label empty; other values get their
        // unit suffix.
        if (!"0".equals(personalCenter.getHeight())){
            heightText.setText(personalCenter.getHeight() + "cm");
        }
        if (!"0".equals(personalCenter.getWeight())){
            weightText.setText(personalCenter.getWeight() + "kg");
        }
        if (StringUtils2.isNotEmpty(personalCenter.getHome())){
            hometownText.setText(personalCenter.getHome());
        }
        if (StringUtils2.isNotEmpty(personalCenter.getXuex())){
            bloodTypeText.setText(personalCenter.getXuex());
        }
        if (StringUtils2.isNotEmpty(personalCenter.getSign())){
            signatureEdit.setText(personalCenter.getSign());
        }

    }

    @Override
    public void setPresenter(Object presenter) {
        setContract((UpdateInfoContract.DynamicPresenter) presenter);
    }
}
