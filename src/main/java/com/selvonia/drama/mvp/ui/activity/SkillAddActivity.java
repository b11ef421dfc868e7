/*
 * Collects a skill listing (title, city, type, price or a free flag, price unit, description and
 * up to nine images), checks it, and passes it to the presenter for publishing. initData asks the
 * presenter for cities and types, which return through showCityList and showTypeList to build the
 * city picker and type popup. The chosen type itself arrives as an event on the "skill_type" tag.
 * The image grid is backed by mediaList, where an entry with mime type -100 is the "add" tile, and
 * grid taps arrive on the "dyn_send" tag. A valid post stores the fields in requestParams, which
 * getFormParams exposes, then hands the image list to the presenter.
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
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvonia.drama.R;
import com.selvonia.drama.component.DaggerSkillAddComponent;
import com.selvonia.drama.di.module.SkillAddModule;
import com.selvonia.drama.app.utils.PictureChooser;
import com.selvonia.drama.app.utils.TextDisplayUtils;
import com.selvonia.drama.app.utils.ToastUtils;
import com.selvonia.drama.mvp.contract.TypeContract;
import com.selvonia.drama.mvp.model.entity.City;
import com.selvonia.drama.mvp.model.entity.CityList;
import com.selvonia.drama.mvp.model.entity.Type;
import com.selvonia.drama.mvp.presenter.SkillAddPresenter;
import com.selvonia.drama.mvp.ui.adapter.SendDynAdapter;
import com.selvonia.drama.mvp.ui.widget.popupwindow.TypePopupWindow;
import com.selvonia.drama.mvp.ui.widget.recycler.SimpleItemTouchHelperCallback;
import com.selvonia.drama.mvp.ui.widget.recycler.DeleteImageListener;
import com.bigkoo.pickerview.OptionsPickerView;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.base.BaseActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 技能发布
 */
public class SkillAddActivity extends BaseActivity<SkillAddPresenter> implements TypeContract.View2, DeleteImageListener {
    @BindView(R.id.rv_skill_gallery)
    RecyclerView rvSkillGallery;
    /**
     * Real images plus at most one trailing add tile (mime type -100). When the list holds nine
     * images, no tile is appended.
     */
    private List<LocalMedia> mediaList = new ArrayList<>();
    private SendDynAdapter mediaAdapter;
    private OptionsPickerView addressPicker;
    private TypePopupWindow typePopup;
    private PictureChooser mediaPicker;
    private ItemTouchHelper itemTouchHelper;
    private PictureSelectionConfig pictureConfig;
    /**
     * Null until the first post passes validation, then rebuilt on every valid post.
     */
    private Map<String, String> requestParams;
    /**
     * cities and cityGroups are parallel: cityGroups.get(i) holds the second-level entries for
     * cities.get(i).
     */
    private List<City> cities;
    private ArrayList<ArrayList<City>> cityGroups;
    private OptionsPickerView unitPicker;
    /**
     * Set only by onskill. Its id, not the displayed text, is sent as "type".
     */
    private Type.ListBean selectedType;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_skill_title)
    EditText etSkillTitle;
    @BindView(R.id.tv_skill_address)
    TextView tvSkillAddress;
    @BindView(R.id.tv_skill_type)
    TextView tvSkillType;
    /**
     * initData replaces this with an Arrays.asList view, which is fixed size: add or remove on it
     * throws.
     */
    public List<String> units = new ArrayList<>();
    @BindView(R.id.tv_skill_m_type)
    TextView tvSkillMType;
    @BindView(R.id.cb_skill_m)
    CheckBox cbSkillM;
    @BindView(R.id.et_skill_text)
    EditText etSkillText;
    @BindView(R.id.tv_skill_post)
    TextView tvSkillPost;
    @BindView(R.id.et_skill_money)
    EditText etSkillMoney;

    public static void start(Activity context) {
        com.jess.arms.utils.ArmsUtils.startActivity(context, SkillAddActivity.class);
    }

    // 图片不足 9 张时在末尾追加一个"添加"占位项
    private void addPlaceholderMedia() {
        // Adds the tile only while fewer than nine entries exist. initData calls it on the empty
        // list, so the grid starts as a lone add tile.
        if (mediaList.size() >= 0 && mediaList.size() < 9) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setMimeType(-100);
            mediaList.add(localMedia);
        }
    }

    /**
     * Posts a Message with what 1 through AppManager. sendFailureMessage does the same with what
     * 2.
     */
    private void sendSuccessMessage() {
        Message message = new Message();
        message.what = 1;
        com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(this).appManager();
        com.jess.arms.integration.AppManager.post(message);
    }

    private void sendFailureMessage() {
        Message message = new Message();
        message.what = 2;
        com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(this).appManager();
        com.jess.arms.integration.AppManager.post(message);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_skill_add;
    }

    @Override
    public void setupActivityComponent(com.jess.arms.di.component.AppComponent appComponent) {
        DaggerSkillAddComponent
                .builder()
                .initialize(appComponent)
                .skillAddModule(new SkillAddModule(this))
                .build()
                .inject(this);
    }



    @Override
    public void showLoading() {

    }

    @Override
    public void onPublished() {
        // Refreshes the skill list on PersonalActivity, posts the what 2 message and closes the
        // screen.
        PersonalActivity.refreshSkillFragment();
        sendFailureMessage();
        finish();
    }
    @Override
    public void hideLoading() {

    }
    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ToastUtils.show(this, message);
        // Every message shown here also posts what 2, including each validation error raised by
        // the post click.
        sendFailureMessage();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mediaPicker = new PictureChooser(this);
        // Until the city list arrives, addressPicker stays null, which is why onClick checks it
        // before showing it.
        mPresenter.loadCities(0);
        mPresenter.loadTypes();
        typePopup = new TypePopupWindow(this);
        mediaAdapter = new SendDynAdapter(mediaList);
        // Lets the user drag grid items through a callback wrapping the adapter. The adapter
        // reports deletions to removeMedia.
        SimpleItemTouchHelperCallback simpleItemTouchHelperCallback = new SimpleItemTouchHelperCallback(mediaAdapter);
        itemTouchHelper = new ItemTouchHelper(simpleItemTouchHelperCallback);
        itemTouchHelper.attachToRecyclerView(rvSkillGallery);
        mediaAdapter.setTouchListener(this);
        addPlaceholderMedia();
        rvSkillGallery.setHasFixedSize(true);
        rvSkillGallery.setAdapter(mediaAdapter);
        rvSkillGallery.setLayoutManager(new GridLayoutManager(this, 4));
        pictureConfig = new PictureSelectionConfig();
        // A nine-item cap plus the size-below-nine checks keeps the grid at nine images at most.
        pictureConfig.maxSelectNum = 9;
        pictureConfig.isCamera = false;

        units = Arrays.asList(getResources().getStringArray(R.array.app_skill_unit));
        // Single-level picker: options1 indexes units directly.
        unitPicker = new OptionsPickerView.Builder(this, (options1, option2, options3, v) -> {
            tvSkillMType.setText(units.get(options1));
        }).setSubmitColor(0xFF000000).setCancelColor(0xFF000000).setContentTextSize(20).build();
        unitPicker.setPicker(units);
        // Whenever the type popup closes, the title returns to app_174.
        typePopup.setOnDismissListener(new razerdp.basepopup.BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                SkillAddActivity.this.setTitle(R.string.app_174);
            }
        });
        // The free checkbox and the price field exclude each other: checking the box clears the
        // price, and typing a price unchecks the box. The setText("") here fires afterTextChanged
        // with empty text, which does not uncheck, so the two listeners do not loop.
        cbSkillM.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked){
                etSkillMoney.setText("");
            }
        });
        etSkillMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String price = etSkillMoney.getText().toString();
                if (TextDisplayUtils.hasText(price)&& (price.length() != 0)){
                    cbSkillM.setChecked(false);
                }
            }
        });
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                // The picker is opened in onReceive with the current images, and its result
                // replaces the whole list. A null or empty result leaves the list untouched.
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList == null || selectList.size() == 0) {
                        return;
                    } else {
                        mediaList.clear();
                        mediaList.addAll(selectList);
                    }
                    // For example, 3 picked images give 4 entries (3 plus the tile), while 9
                    // picked give 9 with no tile.
                    if (selectList.size() >= 1 && selectList.size() < 9) {
                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setMimeType(-100);
                        mediaList.add(localMedia);
                    }
                    mediaAdapter.notifyDataSetChanged();
                    break;
            }

        }
    }

    @Override
    public void onBackPressed(){
        // Leaving needs confirmation. Cancel or tapping outside keeps the screen, and OK hides the
        // keyboard before the normal back handling finishes the activity.
        new AlertDialog.Builder(this)
                .setCancelable(true)
                .setMessage(R.string.app_446)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    DeviceUtils.hideSoftKeyboard(this,etSkillMoney);
                    super.onBackPressed();
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    @Override
    public Map<String, String> getFormParams() {
        // Null before the first valid post.
        return requestParams;
    }

    @Override
    public void removeMedia(int pos) {
        mediaList.remove(pos);
        // Removing an item puts the add tile back when it is missing, so the grid is never empty.
        if (mediaList.size() == 0 || mediaList.get(mediaList.size() - 1).getMimeType() != -100) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setMimeType(-100);
            mediaList.add(localMedia);
        }
        mediaAdapter.notifyDataSetChanged();
    }

    @Override
    public void showCityList(CityList data) {
        cities = data.getList();
        cityGroups = data.getList2();

        addressPicker = new OptionsPickerView.Builder(SkillAddActivity.this, (options1, option2, options3, v) -> {
            // Joins the two levels with no separator. For example, choice (2, 0) gives the text of
            // cities[2] followed by cityGroups[2][0]. options3 is unused because only two levels
            // are set.
            String address = cities.get(options1).getPickerViewText()
                    + cityGroups.get(options1).get(option2).getPickerViewText();
            tvSkillAddress.setText(address);
        })
                .setTitleText("城市选择")
                .setSubmitColor(0xFF000000)
                .setCancelColor(0xFF000000)
                .setContentTextSize(20)
                .build();
        addressPicker.setPicker(cities, cityGroups);
    }
    @OnClick({R.id.tv_skill_post, R.id.tv_skill_address, R.id.tv_skill_type, R.id.tv_skill_m_type})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_skill_m_type:
                // The title changes to app_175 while the unit picker is shown.
                setTitle(R.string.app_175);
                unitPicker.show();
                break;
            case R.id.tv_skill_address:
                DeviceUtils.hideSoftKeyboard(this, view);
                if (addressPicker != null) {
                    addressPicker.show();
                }
                break;
            case R.id.tv_skill_type:
                DeviceUtils.hideSoftKeyboard(this, view);
                if (typePopup.getPopupWindow() != null) {
                    typePopup.showPopupWindow(toolbar);
                }
                break;
            case R.id.tv_skill_post:
                // The fields are read untrimmed. The checks below run in order and stop at the
                // first failure, each showing its message through showMessage.
                String title = etSkillTitle.getText().toString();
                String address = tvSkillAddress.getText().toString();
                String type = tvSkillType.getText().toString();
                String mMoney = etSkillMoney.getText().toString();
                String wayToCal = tvSkillMType.getText().toString();
                Boolean checked = cbSkillM.isChecked();
                String text = etSkillText.getText().toString();
                if (TextDisplayUtils.isEmptyString(title)) {
                    showMessage(getString(R.string.app_164));
                    break;
                }
                if (TextDisplayUtils.isEmptyString(address)) {
                    showMessage(getString(R.string.app_166));
                    break;
                }
                if (TextDisplayUtils.isEmptyString(type)) {
                    showMessage(getString(R.string.app_168));
                    break;
                }
                // The price may be empty only when the free box is checked.
                if (TextDisplayUtils.isEmptyString(mMoney) && !checked) {
                    showMessage(getString(R.string.app_169));
                    break;
                }

                if (TextDisplayUtils.isEmptyString(text)) {
                    showMessage(getString(R.string.app_171));
                    break;
                }
                // Four characters, such as "abcd", are rejected; five are accepted.
                if (text.length() <= 4) {
                    showMessage(getString(R.string.app_445));
                    break;
                }

                // A single entry is the add tile on its own, so at least one real image is
                // required.
                if (mediaList == null || mediaList.size() == 0 || mediaList.size() == 1) {
                    showMessage(getString(R.string.app_172));
                    break;
                }

                requestParams = new HashMap<>();
                requestParams.put("title", title);
                requestParams.put("city", address);
                requestParams.put("type", selectedType.getId());
                requestParams.put("subtype", wayToCal);
                // A free listing always sends "0", whatever the price field holds.
                if (checked) {
                    requestParams.put("money", "0");
                } else {
                    requestParams.put("money", mMoney);
                }
                requestParams.put("text", text);
                // When offline, only a toast is shown and nothing is handed to the presenter.
                if (EaseCommonUtils.isNetWorkConnected(this)) {

                    // The what 1 message is posted before the presenter receives the list, which
                    // still includes the add tile when one is present.
                    sendSuccessMessage();
                    mPresenter.setMediaList(mediaList);
                } else {
                    ToastUtils.show(this, R.string.app_no_network);
                }

                break;
        }
    }

    @Override
    public void showTypeList(List<Type.ListBean> data) {
        // The popup's choice comes back as a "skill_type" event handled by onskill.
        typePopup.setTypeList(data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //清空图片缓存
        new Thread(() -> PictureFileUtils.deleteCacheDirFile(getApplicationContext())).start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // The back key is consumed and routed to the confirmation dialog. Returning true stops the
        // default handling from also finishing the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "dyn_send")
    public void onReceive(Message msg) {
        switch (msg.what) {
            case 2:
                // obj carries the tapped adapter position as an Integer.
                int position = (int) msg.obj;
                // Only real images, in grid order, with the add tile filtered out.
                List<LocalMedia> medias = new ArrayList<>();
                for (int i = 0; i < mediaList.size(); i++) {
                    LocalMedia localMedia = mediaList.get(i);
                    if (localMedia.getMimeType() != -100) {
                        medias.add(localMedia);
                    }
                }
                // Tapping the tile opens the picker with the current images. Tapping any other
                // item opens SaveActivity at the same position, which matches its index in medias
                // while the tile sits last.
                int type = mediaAdapter.getInfos().get(position).getMimeType();
                if (type == -100) {
                    mediaPicker.show(getSupportFragmentManager(), pictureConfig, 1, medias);
                } else {
                    SaveActivity.start(position, medias, this);
                }
                break;
        }
    }
    @Subscriber(mode = ThreadMode.MAIN, tag = "skill_type")
    public void onskill(Message msg) {
        switch (msg.what) {
            case 1:
                // obj must be a Type.ListBean. Its value becomes the visible type text, and its id
                // is used on post.
                selectedType = (Type.ListBean) msg.obj;
                tvSkillType.setText(selectedType.getValue());
                break;
        }
    }

}
