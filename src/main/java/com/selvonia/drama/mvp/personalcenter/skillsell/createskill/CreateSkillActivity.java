/*
 * Builds the form for publishing a skill for sale: title, service address, industry type, price
 * with unit, description and a horizontal gallery of images. Edits, picker dialogs, EventBus
 * address events and activity results all feed updateSubmitState, which enables the submit bar
 * only when every required field is filled. Submitting checks the price cap, strips the add-photo
 * placeholder, queues local image paths, asks the presenter for an upload token, uploads the
 * images in sequence and then calls presenter.createSkill. buildParams exposes the form as named
 * string fields through the view interface. On success an EventBase is posted and the screen
 * closes.
 */
package com.selvonia.drama.mvp.personalcenter.skillsell.createskill;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.base.ImgActivity;
import com.selvonia.drama.data.entity.NoResult;
import com.selvonia.drama.data.local.EventBase;
import com.selvonia.drama.data.local.Industry;
import com.selvonia.drama.data.remote.IndustryList;
import com.selvonia.drama.mvp.personalcenter.skillsell.createskill.contract.CreateSkillPresenterContract;
import com.selvonia.drama.mvp.personalcenter.skillsell.createskill.contract.CreateSkillView;
import com.selvonia.drama.mvp.personalcenter.skillsell.createskill.serviceaddress.ServiceAddressActivity;
import com.selvonia.drama.net.ResultCallback;
import com.selvonia.drama.ui.CommonPickDataDialog;
import com.selvonia.drama.ui.adapter.base.BaseRecycleAdapter;
import com.selvonia.drama.ui.adapter.base.BaseRecycleViewHolder;
import com.selvonia.drama.ui.widget.PickPhotoDialogFragment;
import com.selvonia.drama.utils.DensityUtils;
import com.selvonia.drama.utils.ImageLoader2;
import com.selvonia.drama.utils.IntentUtils;
import com.selvonia.drama.utils.ScreenUtils;
import com.selvonia.drama.utils.StringUtils2;
import com.selvonia.drama.utils.ToastUtils;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class CreateSkillActivity extends BaseActivity implements CreateSkillView {

    private CreateSkillPresenter presenter;
    public EditText titleEdit;
    public TextView addressText;
    public TextView typeText;
    public TextView unitText;
    public EditText priceEdit;
    public EditText detailEdit;
    public RecyclerView galleryView;
    public BaseRecycleAdapter<String> galleryAdapter;
    public RelativeLayout addressLayout;
    public RelativeLayout typeLayout;
    public RelativeLayout priceLayout;
    public LinearLayout submitLayout;
    public TextView submitText;
    public PickPhotoDialogFragment photoDialog;
    public CommonPickDataDialog unitDialog;
    public CommonPickDataDialog typeDialog;
    /**
     * Backing list of the gallery adapter, shared by reference, so changes here show after
     * galleryAdapter.refresh(). The "add_exampl_photo" entry is the add-photo tile and is kept
     * last only while fewer than nine entries exist.
     */
    public ArrayList<String> photoPaths = new ArrayList<>();
    /**
     * Local paths still to be uploaded, rebuilt by collectUploadPaths on each submit; uploadImage
     * reads it by uploadIndex.
     */
    public List<String> uploadPaths = new ArrayList<>();
    /**
     * Keys returned by successful uploads, in upload order; serialized by getImagesJson.
     */
    public List<String> uploadedUrls = new ArrayList<>();
    /**
     * Id of the industry chosen in the type dialog; null until a pick matches, which keeps submit
     * disabled.
     */
    public String industryId;
    /**
     * Industries from the last successful load; industryNames is built from it in the same order,
     * so an index in one list finds the same industry in the other.
     */
    public List<Industry> industries = new ArrayList<>();
    public List<String> industryNames = new ArrayList<>();
    public List<String> unitNames = new ArrayList<>();
    /**
     * Address components from the last EventBus pick, passed to ServiceAddressActivity when it is
     * reopened.
     */
    private ArrayList<String> addressPath = new ArrayList<>();
    /**
     * Position in uploadPaths of the next image to upload; reset to 0 before each submit.
     */
    public int uploadIndex = 0;

    public static void start(Activity who) {
        IntentUtils.startActivity(who, CreateSkillActivity.class);
    }

    /**
     * Shared by the title, price and detail fields so that every edit rechecks whether submit may
     * be enabled.
     */
    TextWatcher textWatcher = new TextWatcher() {  //输入框监听
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateSubmitState();

        }
    };

    /**
     * Keeps nothing: the presenter used is the one built in onViewReady.
     */
    public void attachView(CreateSkillPresenterContract presenter) {

    }

    /**
     * Passed to ImgActivity when a gallery image is opened.
     */
    public boolean canDeleteImages() {
        return true;
    }



    /**
     * Gson writes the keys as a JSON array, e.g. keys k1 and k2 become ["k1","k2"]; an empty list
     * gives [].
     */
    public String getImagesJson() {
        Gson gson = new Gson();
        return gson.toJson(uploadedUrls);
    }

    @Override
    public Map<String, String> buildParams() {
        Map<String, String> params = new HashMap<>();
        params.put("title", getTitleText());
        params.put("city", getAddress());
        params.put("type", getIndustryId());
        params.put("money", getPrice());
        params.put("subtype", getUnit());
        params.put("text", getDetail());
        params.put("image", getImagesJson());
        return params;
    }

    public void collectUploadPaths() {
        uploadPaths.clear();
        for (int i = 0, size = photoPaths.size(); i < size; i++) {
            String path = photoPaths.get(i);
            int index = path.indexOf("http://");
            if (index == -1) {  //需要上传的图片
                uploadPaths.add(path);
            }
        }
    }

    /**
     * Uploads the queued local images one at a time with the same token. uploadIndex moves forward
     * only after a successful upload. A failed upload stops the chain, hides the loading indicator
     * and shows the error, so the user can submit again. After the
     * last upload succeeds, the skill is created. Returned keys are appended in upload order, so
     * the image list keeps the order of uploadPaths.
     */
    public void uploadImage(final String token) {
        String it = uploadPaths.get(uploadIndex);
        presenter.uploadFile(it, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if (info.isOK()) {
                    uploadIndex++;
                    uploadedUrls.add(key);
                    if (uploadIndex < uploadPaths.size()) {
                        uploadImage(token);
                    } else {
                        hideLoading();

                        // Loading is hidden before the create request starts; the subscriber is
                        // given the presenter and this activity.
                        presenter.createSkill(new ResultCallback.ResultSubscriber(presenter, currentActivity));
                    }
                } else {
                    hideLoading();
                    showMessage(info.error);
                }
            }
        });
    }

    /**
     * The dialog and its data are set up only on the first call; later calls reuse it and ignore
     * the list passed. Picking only fills unitText, since the unit is not one of the fields
     * updateSubmitState checks.
     */
    public void showUnitDialog(List<String> data) {
        if (unitDialog == null) {
            unitDialog = new CommonPickDataDialog(currentActivity);
            unitDialog.setData(data);
            unitDialog.setOnPickDataListener(new CommonPickDataDialog.OnPickDataListener() {
                @Override
                public void onPickData(String firstItem, String secondItem, String threeItem) {
                    unitText.setText(secondItem);
                }
            });
        }
        unitDialog.show();
        // After show(), padding is cleared and the width set to the full screen width with bottom
        // gravity, so the picker spans the bottom edge.
        unitDialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = unitDialog.getWindow().getAttributes();
        lp.width = ScreenUtils.getScreenWidth((Context) currentActivity);
        lp.gravity = Gravity.BOTTOM;
        unitDialog.getWindow().setAttributes(lp);

    }

    /**
     * Like showUnitDialog, the dialog keeps the data it was created with.
     */
    public void showTypeDialog(List<String> data) {
        if (typeDialog == null) {
            typeDialog = new CommonPickDataDialog(currentActivity);
            typeDialog.setData(data);
            typeDialog.setOnPickDataListener(new CommonPickDataDialog.OnPickDataListener() {
                @Override
                public void onPickData(String firstItem, String secondItem, String threeItem) {
                    // Maps the picked name back to an id by position in industryNames; with
                    // duplicate names the first match wins, and with no match industryId keeps its
                    // earlier value.
                    for (int i = 0; i < industryNames.size(); i++) {
                        String name = industryNames.get(i);
                        if (name.equals(secondItem)) {
                            industryId = industries.get(i).getId();
                            break;
                        }
                    }
                    typeText.setText(secondItem);
                    updateSubmitState();
                }
            });
        }
        typeDialog.show();
        typeDialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = typeDialog.getWindow().getAttributes();
        lp.width = ScreenUtils.getScreenWidth((Context) currentActivity);
        lp.gravity = Gravity.BOTTOM;
        typeDialog.getWindow().setAttributes(lp);
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(currentActivity, message);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_createskill;
    }

    @Override
    public void initView() {
        // Turns off the base back handling; the left view is routed to onClick instead, where it
        // opens the exit dialog.
        setDefaultBackEnabled(false);
        // Registered here and unregistered in onDestroy, so onPickItem receives address events
        // only while this screen exists.
        EventBus.getDefault().register(currentActivity);
        findViews();
        setTitle2(R.string.app_add_skill_sell);
        titleEdit = (EditText) findViewById(R.id.et_skill_content);
        addressText = (TextView) findViewById(R.id.tv_skill_address);
        typeText = (TextView) findViewById(R.id.tv_skill_type);
        unitText = (TextView) findViewById(R.id.tv_skill_unit);
        priceEdit = (EditText) findViewById(R.id.et_skill_price);
        detailEdit = (EditText) findViewById(R.id.et_skill_detail);

        addressLayout = (RelativeLayout) findViewById(R.id.rl_skill_address);
        typeLayout = (RelativeLayout) findViewById(R.id.rl_skill_type);
        priceLayout = (RelativeLayout) findViewById(R.id.rl_skill_price);

        galleryView = (RecyclerView) findViewById(R.id.rv_skill_gallery);
        submitLayout = (LinearLayout) findViewById(R.id.ll_submit);
        submitText = (TextView) findViewById(R.id.tv_submit_text);
        submitText.setText(R.string.app_fast_send);

        // Starts disabled; only updateSubmitState enables it, once all required fields are set.
        submitLayout.setEnabled(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results leave the gallery unchanged. Any OK result, even with an unknown
        // request code, refreshes the gallery and rechecks submit.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 504:
                    // Request 504 takes the single path held by photoDialog; the placeholder is
                    // removed first so the new photo goes before it.
                    String photoPath = photoDialog.getPhotoPath();
                    photoPaths.remove("add_exampl_photo");
                    photoPaths.add(photoPath);
                    // The placeholder returns only below nine entries: with eight photos it is
                    // re-added as the ninth entry, with nine it is left out.
                    if (photoPaths.size() < 9) {
                        photoPaths.add("add_exampl_photo");
                    }
                    break;
                case 503:
                    // Request 503 appends every returned path after the existing photos.
                    ArrayList<String> pathArray = data.getStringArrayListExtra("key_pick_image_array");
                    photoPaths.remove("add_exampl_photo");
                    photoPaths.addAll(pathArray);
                    if (photoPaths.size() < 9) {
                        photoPaths.add("add_exampl_photo");
                    }
                    break;
                case 514:
                    // Request 514 replaces the whole list with the returned "images" array, then
                    // re-adds the placeholder under the same nine-entry rule.
                    ArrayList<String> list = data.getStringArrayListExtra("images");
                    photoPaths.clear();
                    photoPaths.addAll(list);
                    if (photoPaths.size() < 9) {
                        photoPaths.add("add_exampl_photo");
                    }
                    break;
            }
            galleryAdapter.refresh();
            updateSubmitState();
        }
    }

    /**
     * Rebuilt before each type dialog opens so names stay aligned by index with industries.
     */
    public void buildIndustryNames() {
        industryNames.clear();
        for (int i = 0; i < industries.size(); i++) {
            industryNames.add(industries.get(i).getValue());
        }
    }

    /**
     * Parses the price text as a double; the cap is inclusive, so 100000 passes and 100000.01 is
     * rejected with a toast.
     */
    private boolean isPriceTooHigh() {
        double price = Double.parseDouble(getPrice());
        if (price > 100000) {
            ToastUtils.show(currentActivity, R.string.app_skill_price_erro);
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_left:
                showExitDialog();
                break;
            case R.id.rl_skill_address:
                ServiceAddressActivity.start(currentActivity, addressPath);
                break;
            case R.id.rl_skill_type:
                // The type dialog opens only after loadIndustries has filled the list.
                if (industries != null & industries.size() != 0) {
                    buildIndustryNames();
                    showTypeDialog(industryNames);
                }
                break;
            case R.id.rl_skill_price:
                showUnitDialog(unitNames);
                break;
            case R.id.ll_submit:
                // Clearing uploadedUrls and uploadIndex before collecting paths makes a retry
                // after a failed upload start again from the first image without duplicate keys.
                if (!isPriceTooHigh()) {
                    photoPaths.remove("add_exampl_photo");
                    uploadedUrls.clear();
                    uploadIndex = 0;
                    collectUploadPaths();
                    submitSkill();
                }
                break;
        }
    }

    private void showExitDialog() {
        // Not cancelable, so only the buttons close it: the positive button stays on the page and
        // the negative one finishes the activity.
        new AlertDialog.Builder(currentActivity)
                .setMessage(getString(R.string.app_whether_skills))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.app_stay_page), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(getString(R.string.app_continue_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(currentActivity);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Delivered on the main thread because it updates views. The components are joined with "/":
     * ["A","B","C"] becomes "A/B/C", and an empty list gives "", which disables submit.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPickItem(List<String> path) {
        addressPath.clear();
        addressPath.addAll(path);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < path.size(); i++) {
            String item = path.get(i);
            if (i != path.size() - 1) {
                sb.append(item + "/");
            } else {
                sb.append(item);
            }
        }
        addressText.setText(sb.toString());
        updateSubmitState();

    }

    /**
     * Checks run in form order and stop at the first empty field. With the placeholder present,
     * one real photo plus the tile makes two entries, which is enough. The unit is not checked.
     */
    private void updateSubmitState() {
        if (StringUtils2.isEmpty(getTitleText())) {//标题
            disableSubmit();
        } else if (StringUtils2.isEmpty(getAddress())) {//位置
            disableSubmit();
        } else if (StringUtils2.isEmpty(getIndustryId())) {//类型
            disableSubmit();
        } else if (StringUtils2.isEmpty(getPrice())) {//价格
            disableSubmit();
        } else if (StringUtils2.isEmpty(getDetail())) {//详情描述
            disableSubmit();
        } else if (photoPaths.size() < 2) {  //图片列表至少两项（含添加图片占位项）
            disableSubmit();
        } else {
            submitLayout.setEnabled(true);
            submitLayout.setAlpha(1);
            submitText.setAlpha(1);
        }
    }

    /**
     * Half alpha shows the disabled state in addition to disabling clicks.
     */
    void disableSubmit() {
        submitLayout.setEnabled(false);
        submitLayout.setAlpha(0.5f);
        submitText.setAlpha(0.5f);
    }

    @Override
    public void onContentReady() {
        // Click and text listeners are attached here, after the views have been found in initView.
        addressLayout.setOnClickListener(this);
        typeLayout.setOnClickListener(this);
        priceLayout.setOnClickListener(this);
        submitLayout.setOnClickListener(this);
        getLeftView().setOnClickListener(this);
        detailEdit.addTextChangedListener(textWatcher);
        titleEdit.addTextChangedListener(textWatcher);
        priceEdit.addTextChangedListener(textWatcher);
    }

    @Override
    public void onViewReady() {
        // Created before loadIndustries, which calls the presenter.
        presenter = new CreateSkillPresenter(this);
        photoDialog = new PickPhotoDialogFragment();
        loadIndustries();
        // Arrays.asList gives a fixed-size list backed by the resource array; it is only read, by
        // showUnitDialog.
        unitNames = Arrays.asList(getResources().getStringArray(R.array.app_skill_unit));
        // The gallery starts with only the add-photo tile, so submit stays disabled until a photo
        // is added.
        photoPaths.add("add_exampl_photo");
        galleryAdapter = new BaseRecycleAdapter<String>(currentActivity, R.layout.item_gallery, photoPaths) {
            @Override
            public void convert(BaseRecycleViewHolder holder, final String item, final int position) {
                holder.findView(R.id.cb_check).setVisibility(View.GONE);
                RoundedImageView iv = holder.findView(R.id.iv_gallery_image);
                RelativeLayout rootLayout = holder.findView(R.id.rl_gallery_root);
                GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) rootLayout.getLayoutParams();
                // Three square tiles fill the screen width minus 60 px, e.g. (1080 - 60) / 3 = 340
                // px per side.
                layoutParams.width = (ScreenUtils.getScreenWidth((Context) currentActivity) - 60) / 3;
                layoutParams.height = layoutParams.width;
                layoutParams.leftMargin = DensityUtils.dp2px(13);
                rootLayout.setLayoutParams(layoutParams);
                // The placeholder opens the photo dialog, passing the current list to
                // setSelectedCount. Real images open ImgActivity at their position with deletion
                // allowed.
                if (item.equals("add_exampl_photo")) {
                    iv.setImageResource(R.mipmap.ic_notice_add_photo_example);
                    iv.setCornerRadius(0);
                    iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            photoDialog.setSelectedCount(photoPaths);
                            photoDialog.show(getFragmentManager(), "addpic");
                        }
                    });
                } else {
                    iv.setCornerRadius(5);
                    ImageLoader2.getInstance().display(currentActivity, iv, item);
                    iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ImgActivity.start2(currentActivity, photoPaths, position, canDeleteImages());
                        }
                    });

                }

            }

        };
        // A grid of span 1 in horizontal orientation lays out the tiles as one row that scrolls
        // sideways.
        galleryView.setLayoutManager(new GridLayoutManager(currentActivity, 1, LinearLayoutManager.HORIZONTAL, false));
        galleryView.setAdapter(galleryAdapter);
    }

    @Override
    public void setPresenter(CreateSkillPresenterContract presenter) {
        this.attachView(presenter);
    }

    /**
     * The second argument passed to getIndustryList is "5". A non-zero result code sends the same
     * request again from inside the callback, with no retry limit; transport errors only show a
     * toast.
     */
    void loadIndustries() {
        presenter.getIndustryList(new ResultCallback.ResultSubscriber(new ResultCallback.ResponseCallback() {

            @Override
            public void onSuccess(String key, Object value) {
                onIndustriesResult(key, (IndustryList) value);
            }

            public void onIndustriesResult(String key, IndustryList result) {
                if (result.getCode() == 0) {
                    industries.clear();
                    industries.addAll(result.getList());
                } else {
                    loadIndustries();
                }
            }

            @Override
            public void onError(String key, String message) {
                ToastUtils.show(currentActivity, message);
            }
        }, null), "5");
    }

    /**
     * The token request must succeed before any upload starts. A non-zero code is passed through
     * onError so the server message is shown as a toast, and the loading indicator is not shown in
     * that case.
     */
    public void submitSkill() {
        presenter.getUploadToken(new ResultCallback.ResultSubscriber(new ResultCallback.ResponseCallback() {
            @Override
            public void onSuccess(String key, Object response) {
                onSubmitResult(key, (NoResult) response);
            }

            public void onSubmitResult(String key, NoResult result) {
                if (result.getCode() == 0) {
                    String token = result.getToken();
                    // Loading is shown only once a token exists; uploadImage hides it on failure
                    // or after the last upload.
                    showLoading();
                    uploadImage(token);
                } else {
                    onError(key, result.getMsg());
                }
            }

            @Override
            public void onError(String key, String message) {
                ToastUtils.show(currentActivity, message);
            }
        }, currentActivity));
    }

    @Override
    public void onCreateSuccess(NoResult result) {
        if (result.getSource().equals("0")) {
            ToastUtils.show(currentActivity, "创建成功");
        } else {
            ToastUtils.show(result.getSource());
        }
        EventBus.getDefault().post(new EventBase("SkillSellFragment"));
        finish();
    }

    /**
     * The getters below read the current view text on each call, so buildParams and
     * updateSubmitState always see what is on screen.
     */
    public String getTitleText() {
        return titleEdit.getText().toString();
    }

    public String getAddress() {
        return addressText.getText().toString();
    }

    public String getIndustryId() {
        return industryId;
    }

    public String getUnit() {
        return unitText.getText().toString();
    }

    public String getPrice() {
        return priceEdit.getText().toString();
    }

    public String getDetail() {
        return detailEdit.getText().toString();
    }


}
