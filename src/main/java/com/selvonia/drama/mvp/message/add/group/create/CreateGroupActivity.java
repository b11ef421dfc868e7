/*
 * Form for creating a new group: a logo, a name, a description, up to three type tags, and private
 * and audit flags. Field values collect in the shared params map. The checkboxes write sflag and
 * flag, isFormValid writes name, sign and type each time it runs, and a successful logo upload
 * writes logo. Text edits and activity results re-run the validity check, which enables or dims
 * the confirm button. Tapping the button runs a chain: first an upload token, then the logo
 * upload, then presenter.createGroup. The chain ends in onCreateSuccess, which opens the new
 * group's chat, or in onFailure.
 */
package com.selvonia.drama.mvp.message.add.group.create;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.data.entity.DetailGroup;
import com.selvonia.drama.data.entity.GroupHot;
import com.selvonia.drama.data.entity.NoResult;
import com.selvonia.drama.mvp.message.add.GroupTypeListActivity;
import com.selvonia.drama.mvp.message.huanxin.ChatHelper;
import com.selvonia.drama.net.callback.ResponseCallback;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.ui.widget.PickPhotoDialogFragment;
import com.selvonia.drama.utils.ImageLoader2;
import com.selvonia.drama.utils.IntentUtils;
import com.selvonia.drama.utils.LogUtils;
import com.selvonia.drama.utils.StringUtils2;
import com.selvonia.drama.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class CreateGroupActivity extends BaseActivity implements CreateGroupContract.DynamicView {

    public static void start(Activity activity) {
        IntentUtils.startActivity(activity, CreateGroupActivity.class);
    }

    public EditText nameInput;
    public EditText signInput;
    public CheckBox auditCheck;
    public CheckBox privateCheck;
    public LinearLayout typeLayout;
    public RelativeLayout typeClickArea;
    /**
     * JSON array of the selected type titles; it is rebuilt from scratch on each type selection
     * result and sent as the type param.
     */
    public JsonArray typeTags;
    public ImageView faceView;
    public TextView typeOneView;
    public TextView typeTwoView;
    public TextView typeThreeView;
    public PickPhotoDialogFragment photoDialog;
    public CreateGroupPresenter presenter;
    /**
     * Request body for createGroup, filled step by step; it outlives each validity check, so it
     * also holds the last values that were accepted.
     */
    public HashMap<String, String> params;
    /**
     * Local path of the chosen logo image; the form stays invalid until it is set.
     */
    public String logoPath;
    public ArrayList<GroupHot.ListBean> typeList;

    /**
     * Only afterTextChanged does work: each edit re-evaluates the form and the confirm button.
     */
    private void watchInput(EditText input) {
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                LogUtils.log("beforeTextChanged");
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                LogUtils.log("onTextChanged");
            }

            @Override
            public void afterTextChanged(Editable editable) {
                LogUtils.log("afterTextChanged");
                updateSubmitState();
            }
        });
    }

    /**
     * Three-step chain: token request, then logo upload, then group creation. Every failure branch
     * toasts and hides the loading view. The success path leaves it showing until onCreateSuccess
     * or onFailure.
     */
    private void submit() {
        showLoading();
        presenter.requestUploadToken(new ResultSubscriber(new ResponseCallback<NoResult>() {
            @Override
            public void onSuccess(String response, NoResult obj) {
                if (obj.getCode() == 0) {
                    presenter.uploadLogo(logoPath, obj.getToken(), new UpCompletionHandler() {

                        @Override
                        public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
                            if (responseInfo.isOK()) {
                                // The upload completion key becomes the logo value sent with the
                                // create request.
                                params.put("logo", s);
                                presenter.createGroup(params, CreateGroupActivity.this);
                            } else {
                                ToastUtils.showText(CreateGroupActivity.this, responseInfo.error);
                                hideLoading();
                            }
                        }
                    });
                } else {
                    ToastUtils.showText(CreateGroupActivity.this, obj.getMsg());
                    hideLoading();
                }
            }

            @Override
            public void onError(String s, String error) {
                ToastUtils.showText(CreateGroupActivity.this, error);
                hideLoading();
            }

        }, this));
    }

    private void renderTypes() {
        // All three chips are hidden first, so a shorter new selection leaves no chips from the
        // earlier one.
        typeOneView.setVisibility(View.GONE);
        typeTwoView.setVisibility(View.GONE);
        typeThreeView.setVisibility(View.GONE);
        TextView view = null;
        // List positions 0, 1 and 2 are drawn into the first, second and third type views.
        for (int i = 0; i < typeList.size(); i++) {
            String color = typeList.get(i).getColor();
            String title = typeList.get(i).getTitle();
            switch (i) {
                case 0:
                    view = typeOneView;
                    break;
                case 1:
                    view = typeTwoView;
                    break;
                case 2:
                    view = typeThreeView;
                    break;
            }
            // Fill and stroke share the entry's colour string, so each chip looks like a solid
            // rounded tag.
            GradientDrawable gd = new GradientDrawable();
            gd.setColor(Color.parseColor(color));
            gd.setCornerRadius(4);
            gd.setStroke(5, Color.parseColor(color));
            // setBackground only exists from Jelly Bean on; older versions need
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackgroundDrawable(gd);
            } else {
                view.setBackground(gd);
            }
            view.setText(title);
            view.setVisibility(View.VISIBLE);
            // Titles are appended to typeTags here, which isFormValid later serialises.
            typeTags.add(typeList.get(i).getTitle());
        }
    }

    /**
     * Calling isFormValid also refreshes name, sign and type in params as a side effect.
     */
    private void updateSubmitState() {
        if (isFormValid()) {
            getRightText().setAlpha(1.0f);
            getRightText().setEnabled(true);
        } else {
            getRightText().setAlpha(0.3f);
            getRightText().setEnabled(false);
        }
    }

    public void setView(CreateGroupContract.DynamicPresenter presenter) {
    }

    @Override
    public void onCreateSuccess(DetailGroup result) {
        hideLoading();
        ToastUtils.showText(this, result.getMsg());
        finish();
        // The name comes from params, where isFormValid stored it before the submit button could
        // be enabled.
        ChatHelper.getInstance().startChat(this, true,result.getInfo().getGroupid(),"CreateGroupActivity",params.get("name"));
    }

    @Override
    public void onFailure(String s) {
        hideLoading();
        ToastUtils.showText(this, s);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_group;
    }

    @Override
    public void initView() {
        findViews();
        setTitle2(R.string.app_pp_new_group);
        getRightText().setText(R.string.app_ok);
        // Starts dimmed and disabled, the same state updateSubmitState uses for an invalid form.
        getRightText().setAlpha(0.3f);
        getRightText().setEnabled(false);
        faceView = (ImageView) findViewById(R.id.iv_create_face);
        typeOneView = (TextView) findViewById(R.id.tv_type_one);
        typeTwoView = (TextView) findViewById(R.id.tv_type_two);
        typeThreeView = (TextView) findViewById(R.id.tv_type_three);
        nameInput = (EditText) findViewById(R.id.et_create_name);
        signInput = (EditText) findViewById(R.id.et_group_sing);
        auditCheck = (CheckBox) findViewById(R.id.cb_create_audit);
        privateCheck = (CheckBox) findViewById(R.id.cb_create_private);
        typeLayout = (LinearLayout) findViewById(R.id.ll_type);
        typeClickArea = (RelativeLayout) findViewById(R.id.ll_type_click);
        photoDialog = new PickPhotoDialogFragment();
        presenter = new CreateGroupPresenter(this);
        params = new HashMap<>();
        // Both flags default to "0" so the create request carries them even if neither checkbox is
        // toggled.
        params.put("sflag", "0");
        params.put("flag", "0");

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 503 returns a list of picked image paths in key_pick_image_array; only the
        // first is used as the logo.
        if (resultCode == Activity.RESULT_OK && requestCode == 503) {
            ArrayList<String> paths = data.getStringArrayListExtra("key_pick_image_array");
            if (paths != null && StringUtils2.isNotEmpty(paths.get(0))) {
                logoPath = paths.get(0);
                ImageLoader2.getInstance().displayImage(this, faceView, paths.get(0));
            } else {
                ToastUtils.showRes(this, R.string.app_address_error);
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 504) {
            // For request code 504 the path is read from the photo dialog itself rather than from
            // the result intent.
            String path = photoDialog.getPhotoPath();
            if (StringUtils2.isNotEmpty(path)) {
                logoPath = path;
                ImageLoader2.getInstance().displayImage(this, faceView, path);
            } else {
                ToastUtils.showRes(this, R.string.app_address_error);
            }
        }else if (resultCode == Activity.RESULT_OK && requestCode == 501 && data != null){
            // Request code 501 returns the chosen types as a JSON list of GroupHot.ListBean, which
            // is parsed with Gson into typeList.
            String result = data.getStringExtra("pickWorkPost");
            Type listType = new TypeToken<ArrayList<GroupHot.ListBean>>() {
            }.getType();
            typeList = new Gson().fromJson(result, listType);
            typeTags = new JsonArray();
            if (typeList != null) {
                renderTypes();
            }
            typeLayout.setVisibility(View.VISIBLE);
        }
        // Runs after every result, including cancelled ones, so the button always reflects the
        // current form.
        updateSubmitState();
    }

    /**
     * 判断表单是否完全填写
     *
     * @return false表单未填写完整或者有错误,true可以提交
     */
    public boolean isFormValid() {
        // Checks the logo, name, description and type tags in that order and returns at the first
        // failure. Values that pass are written into params as it goes, so a failing check can
        // leave earlier fields already updated.
        if (StringUtils2.isEmpty(logoPath)) {
            return false;
        }
        String name = nameInput.getText().toString();
        if (!StringUtils2.isEmpty(name)) {
            // A one-character name such as "A" shows the length hint toast and fails; since this
            // runs on each text change, the toast repeats while the name stays short.
            if (name.length() >= 2) {
                params.put("name", name);
            } else {
                ToastUtils.showRes(getApplicationContext(), R.string.app_p_hint_group);
                return false;
            }
        } else {
            return false;
        }
        String sign = signInput.getText().toString();
        if (!StringUtils2.isEmpty(sign)) {
            params.put("sign", sign);
        } else {
            return false;
        }
        if (typeTags == null || (typeTags != null && typeTags.size() == 0)) {
            return false;
        } else {
            // JsonArray.toString() yields JSON text, for example ["Music","Film"].
            params.put("type", typeTags.toString());
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_create_face:
                // The picker is limited to one image, since only one logo is used.
                photoDialog.setMaxCount(1);
                photoDialog.show(getFragmentManager(), "addpic");
                break;
            case R.id.ll_type_click:
                // The current typeList is passed along so the picker opens with the existing
                // selection.
                GroupTypeListActivity.start(this,"CreateGroupActivity",typeList);
                break;
            default:
                break;
        }
    }

    @Override
    public void onContentReady() {
        getRightText().setOnClickListener(this);
        faceView.setOnClickListener(this);
        typeClickArea.setOnClickListener(this);
        watchInput(nameInput);
        watchInput(signInput);
        privateCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The private checkbox maps to sflag: "1" when checked, "0" when not.
                if (b) {
                    params.put("sflag", "1");
                } else {
                    params.put("sflag", "0");
                }
            }
        });
        auditCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    params.put("flag", "1");
                } else {
                    params.put("flag", "0");
                }
            }
        });
        // This listener replaces the one set at the top of this method, so the confirm button
        // calls submit() directly instead of going through onClick.
        getRightText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
    }

    @Override
    public void onViewReady() {

    }

    @Override
    public void setPresenter(Object presenter) {
        setView((CreateGroupContract.DynamicPresenter) presenter);
    }
}
