/*
 * Third registration step: gathers an avatar, name, sex, city and one or more work posts, and
 * keeps the complete button enabled only while all of them are present. initData starts the city
 * load, and showCityList later builds the picker that the address field opens. Tapping complete
 * uploads the cropped avatar through the presenter. onAvatarUploaded then packs the form and the
 * returned URL into params and calls completeProfile, and onSendSuccess closes every activity and
 * opens the main screen. Each input change, picker choice or activity result re-runs
 * updateCompleteButton.
 */
package com.selvonia.drama.mvp.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvonia.drama.R;
import com.selvonia.drama.component.DaggerRegisteredComponent;
import com.selvonia.drama.di.module.RegisteredModule;
import com.selvonia.drama.app.utils.PictureChooser;
import com.selvonia.drama.app.utils.TextDisplayUtils;
import com.selvonia.drama.mvp.contract.CityLoginContract;
import com.selvonia.drama.mvp.model.entity.City;
import com.selvonia.drama.mvp.model.entity.CityList;
import com.selvonia.drama.mvp.presenter.RegisteredPresenter;
import com.selvonia.drama.mvp.ui.activity.MainActivity;
import com.selvonia.drama.mvp.ui.activity.PostSelectActivity;
import com.selvonia.drama.mvp.ui.activity.RegisteredActivity;
import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;
import com.hyphenate.easeui.utils.DramaImageConfigImpl;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.http.imageloader.ImageLoader;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 注册第三步
 */
public class RegisteredThreeFragment extends BaseFragment<RegisteredPresenter> implements CityLoginContract.View2 {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_face)
    ImageView ivFace;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.rb_nan)
    RadioButton rbNan;
    @BindView(R.id.rb_n)
    RadioButton rbN;
    @BindView(R.id.rg_sex)
    RadioGroup rgSex;
    @BindView(R.id.tv_empty_tag)
    TextView tvEmptyTag;
    @BindView(R.id.line)
    TextView line;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.rl_work_post)
    RelativeLayout rlWorkPost;
    @BindView(R.id.tv_post)
    TextView tvPost;
    @BindView(R.id.ll_post)
    LinearLayout llPost;
    @BindView(R.id.tv_complete)
    TextView tvComplete;
    @BindView(R.id.rl_title)
    RelativeLayout toolbar;

    /**
     * Request body for completeProfile; it is filled only in onAvatarUploaded and set to null in
     * onDestroy.
     */
    private HashMap<String, String> params;
    /**
     * 图片选择管理器
     */
    private PictureChooser pictureHelper;
    /**
     * 选中头像裁剪后的路径
     */
    private String avatarPath;
    /**
     * Single-pick, cropping, no-camera settings, built in initData and handed to the picture
     * chooser on each avatar tap.
     */
    PictureSelectionConfig pictureConfig;
    /**
     * Holds the last picker result, which is passed back to the chooser on the next avatar tap.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    private ImageLoader imageLoader;
    /**
     * Stays null until showCityList runs, so address taps made before the city list arrives do
     * nothing.
     */
    private OptionsPickerView cityPicker;
    private List<City> cities;
    /**
     * Used in parallel with cities: cityGroups.get(i) holds the sub-entries for cities.get(i), and
     * that list may be empty.
     */
    private ArrayList<ArrayList<City>> cityGroups;
    private ArrayList<String> workPosts;
    /**
     * Chosen work posts as a JSON array; it stays null until the first result with request code
     * 10, and its text becomes the "type" value.
     */
    private JsonArray workPostArray;
    /**
     * "-1" means no sex has been chosen yet; the radio listener replaces it with "0" or "1".
     */
    private String sex = "-1";


    public static RegisteredThreeFragment newInstance() {
        return new RegisteredThreeFragment();
    }

    private void initListeners(){
        // Any checked id other than rb_nan maps to "1", so every other button in the group gives
        // the same value.
        rgSex.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_nan) {
                sex = "0";
            } else {
                sex = "1";
            }

            updateCompleteButton();
        });

        etName.addTextChangedListener(nameWatcher);
        // The same watcher on tvPost re-checks the button whenever the post summary text is
        // replaced.
        tvPost.addTextChangedListener(nameWatcher);
    }

    TextWatcher nameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateCompleteButton();
        }
    };

    /**
     * Checks each requirement in turn and disables the button at the first one that is missing. It
     * enables the button only when the avatar, name, sex, a non-empty post list and the city are
     * all set.
     */
    private void updateCompleteButton() {
        if (TextDisplayUtils.isEmptyString(avatarPath)) {
            disableCompleteButton();
            return;
        }

        if (TextDisplayUtils.isEmptyString(etName.getText().toString())) {
            disableCompleteButton();
            return;
        }

        if ("-1".equals(sex)) {
            disableCompleteButton();
            return;
        }

        // A null array means no post result has arrived yet, while an empty one means the result
        // held no posts; both keep the button disabled.
        if (workPostArray == null) {
            disableCompleteButton();
            return;
        }

        if (workPostArray.size() == 0) {
            disableCompleteButton();
            return;
        }

        // tvAddress has no text watcher, so the picker callback calls this method itself after it
        // sets the text.
        if (TextDisplayUtils.isEmptyString(tvAddress.getText().toString())) {
            disableCompleteButton();
            return;
        }

        tvComplete.setTextColor(Color.parseColor("#333333"));
        tvComplete.setBackgroundResource(R.drawable.sh_gradient_login_select);
        tvComplete.setEnabled(true);
    }

    private void disableCompleteButton() {
        tvComplete.setTextColor(Color.parseColor("#b3ffffff"));
        tvComplete.setBackgroundResource(R.drawable.sh_gradient_login);
        tvComplete.setEnabled(false);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_three_registered, container, false);
    }

    @Override
    public void onCodeSent() {

    }

    @Override
    public void showCount(int count) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ImmersionBar.setTitleBar(getActivity(),toolbar);

        pictureHelper = new PictureChooser(getActivity());
        params = new HashMap<>();
        pictureConfig = new PictureSelectionConfig();
        pictureConfig.maxSelectNum = 1;
        pictureConfig.enableCrop = true;
        // One image, cropping on, camera entry off; avatarPath later reads the cropped file path.
        pictureConfig.isCamera = false;

        // The list comes back through showCityList, which builds the picker.
        mPresenter.loadCities(0);

        initListeners();
    }

    @Override
    public void showCityList(CityList cityList) {
        cities = cityList.getList();
        cityGroups = cityList.getList2();

        // Builds the address from the picker choice. options1 picks the city, and when that city's
        // sub-list is non-empty the text of its options2 entry is appended with no separator. For
        // example, city "A" with sub-entry "B" yields "AB", and an empty sub-list yields just "A".
        cityPicker = new OptionsPickerView.Builder(getActivity(), (options1, options2, options3, v) -> {
                    //返回的分别是三个级别的选中位置
                    String address = cities.get(options1).getPickerViewText()
                            + (cityGroups.get(options1).isEmpty() ? "" : cityGroups.get(options1).get(options2).getPickerViewText());

                    tvAddress.setText(address);
            updateCompleteButton();

                })
                .setTitleText("城市选择")
                .setSubmitColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .setContentTextSize(20)
                .build();

        cityPicker.setPicker(cities, cityGroups);
    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        DaggerRegisteredComponent
                .builder()
                .initialize(appComponent)
                .registeredModule(new RegisteredModule(this))
                .build()
                .inject(this);

        // Kept so the chosen avatar can be shown in ivFace.
        imageLoader = appComponent.imageLoader();
    }

    public void setData(Object data) {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void onLoginFailure() {

    }

    @Override
    public void onSendSuccess() {
        // Hides the keyboard before killAll finishes the activities, then launches the main
        // screen.
        DeviceUtils.hideSoftKeyboard(getActivity(), etName);
        ArmsUtils.killAll();

        MainActivity.launch(getActivity());
    }

    /**
     * 头像上传成功后,提交用户资料
     * @param faceUrl 上传后的头像地址
     */
    @Override
    public void onAvatarUploaded(String faceUrl) {
        // The form is read when the upload finishes, so any edits made while the upload ran are
        // included.
        params.put("name", etName.getText().toString());
        params.put("sex", sex);
        params.put("city",tvAddress.getText().toString());
        params.put("face", faceUrl);
        // The JSON text of the array, e.g. posts A and B give ["A","B"].
        params.put("type", workPostArray.toString());
        mPresenter.completeProfile(params);
    }

    /**
     * Instead of finishing, asks the host to show fragment 1; the cast requires the host to be a
     * RegisteredActivity.
     */
    @Override
    public void killMyself() {
        ((RegisteredActivity)getActivity()).showFragment(1);
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = getActivity();
        // Cancelled or failed results change nothing here, but they still reach
        // updateCompleteButton below.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode){
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectedMedia = PictureSelector.obtainMultipleResult(data);

                    // Only the first item is used, matching maxSelectNum of 1; getCutPath returns
                    // the cropped copy.
                    if (selectedMedia != null && selectedMedia.size() != 0) {
                        avatarPath = selectedMedia.get(0).getCutPath();

                        imageLoader.loadImage(getActivity()
                                , DramaImageConfigImpl.builder()
                                        .url(avatarPath)
                                        .imageView(ivFace)
                                        .build());
                    }
                    break;
                // Request code 10 carries the selected posts as a JSON string array in the
                // "pickWorkPost" extra.
                case 10:
                    String temp = data.getStringExtra("pickWorkPost");
                    Type listType = new TypeToken<ArrayList<String>>() {}.getType();

                    workPosts = new Gson().fromJson(temp, listType);
                    StringBuffer buffer = new StringBuffer();

                    // Each pass appends the post to both the slash-joined label and the JSON
                    // array, and it skips the separator after the last item. For example,
                    // ["A","B","C"] shows "A/B/C". An empty list gives an empty label and an empty
                    // array, which keeps the button disabled.
                    workPostArray = new JsonArray();
                    for (int i = 0; i < workPosts.size(); i++) {
                        String s = workPosts.get(i);
                        buffer.append(s);
                        if (i != workPosts.size() - 1) {
                            buffer.append("/");
                        }
                        workPostArray.add(s);
                    }

                    tvPost.setText(buffer.toString());

                    break;
            }
        }
        // Runs for every result, including cancellations, so the button matches the avatar and
        // post state after any return.
        updateCompleteButton();
    }

    @OnClick({R.id.iv_back
            ,R.id.iv_face
            ,R.id.tv_post
            ,R.id.tv_complete
            ,R.id.tv_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                killMyself();
                break;
            case R.id.tv_complete:
                // First half of completion: the upload result arrives in onAvatarUploaded, which
                // submits the profile.
                mPresenter.uploadAvatar(avatarPath);
                break;
            case R.id.tv_post:
                PostSelectActivity.start(getActivity());
                break;
            case R.id.iv_face:
                // Opens the chooser with the single-image crop config and the previous selection.
                pictureHelper.show(getFragmentManager(),pictureConfig,0,selectedMedia);
                break;
            case R.id.tv_address:
                if (cityPicker != null) {
                    cityPicker.show();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        params = null;
    }
}
