/*
 * Edits an existing group using the create-group form inherited from the parent screen, prefilled
 * from the Group passed in the launching intent. initView reads that group and calls submit(),
 * which fills the form and the shared params map. Pressing save either sends params at once or
 * first uploads a local logo. The upload step gets a token, uploads the file and stores the
 * returned key as "logo". renderTypes then posts params through updateGroup and closes the screen
 * when the returned code is 0.
 */
package com.selvonia.drama.mvp.message.add.group.create;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.data.entity.Group;
import com.selvonia.drama.data.entity.NoResult;
import com.selvonia.drama.mvp.message.add.group.set.AdministratorSetActivity;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.callback.ResponseCallback;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;
import com.selvonia.drama.utils.ImageLoader2;
import com.selvonia.drama.utils.IntentUtils;
import com.selvonia.drama.utils.LogUtils;
import com.selvonia.drama.utils.StringUtils2;
import com.selvonia.drama.utils.ToastUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import java.util.ArrayList;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

public class EditGroupActivity extends CreateGroupActivity {

    private RelativeLayout llSetGroup; //设置群管理员
    private TextView tvRight; //保存
    private View ivIcon;
    /**
     * Read from the "group" intent extra in initView; submit() and the admin-row click both
     * dereference it, so it must be set before either runs.
     */
    private Group group;
    private TextView tvGroupNumber; //群号码

    /**
     * The Group travels as a Parcelable under the key "group", the same key initView reads back.
     */
    public static void launch(Activity launchingActivity, Group group) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("group", group);

        IntentUtils.startActivity(launchingActivity, EditGroupActivity.class, bundle);
    }

    @Override
    public void initView() {
        super.initView();
        setTitle2(R.string.app_management_chat);
        ivIcon = findViewById(R.id.iv);
        llSetGroup = (RelativeLayout) findViewById(R.id.ll_set_group);
        tvRight = (TextView) findViewById(R.id.tv_right);
        tvGroupNumber = (TextView) findViewById(R.id.tv_group_number);
        ivIcon.setVisibility(View.VISIBLE);
        // Must be read before submit() below, which calls methods on group throughout.
        group = getIntent().getParcelableExtra("group");

        // Runs after super.initView() so the inherited form views, params, logoPath and typeTags
        // already exist when it writes into them.
        submit();

    }

    @Override
    public void onContentReady() {
        // Listeners are added after the parent's setup; onClick forwards to super first, so the
        // parent's handling still runs for every click.
        super.onContentReady();

        llSetGroup.setOnClickListener(this);
        tvRight.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_right:
                if (isFormValid()) {

                    // With an empty logoPath the save click does nothing at all: no loading
                    // indicator and no request.
                    if (StringUtils2.isNotEmpty(logoPath)) { //如果头像路径不为空
                        LogUtils.log("parameter上传参数= " + params.toString());
                        showLoading();
                        if (logoPath.indexOf("http://") != -1) {
                            renderTypes();
                        } else {
                            presenter.getUploadToken(new ResultSubscriber<>(
                                    new ResponseCallback<NoResult>() {
                                        @Override
                                        public void onSuccess(String json, NoResult noResult) {
                                            // Only code 0 counts as a usable token; any other code
                                            // shows the server message and clears the loading
                                            // state.
                                            if (noResult.getCode() == 0) {
                                                presenter.uploadFile(logoPath, noResult.getToken(), new UpCompletionHandler() {
                                                    @Override
                                                    public void complete(String key, ResponseInfo info, JSONObject response) {
                                                        if (info.isOK()) {
                                                            // The upload key overwrites any earlier "logo"
                                                            // entry, so the update carries the newly uploaded
                                                            // image.
                                                            params.put("logo", key);
                                                            renderTypes();
                                                        } else {
                                                            ToastUtils.show(currentActivity, info.error);
                                                            // Each failure path hides the loading indicator
                                                            // itself, because renderTypes, which would otherwise
                                                            // hide it, is never reached.
                                                            hideLoading();
                                                        }
                                                    }
                                                });
                                            } else {
                                                ToastUtils.show(currentActivity, noResult.getMsg());
                                                hideLoading();
                                            }
                                        }

                                        @Override
                                        public void onError(String json, String ex) {
                                            ToastUtils.show(currentActivity, ex);
                                            hideLoading();
                                        }
                                    },
                                    null));
                        }
                    }
                }
                break;
            case R.id.ll_set_group: //设置群管理员
                // Administrator setup is keyed by the group's id.
                AdministratorSetActivity.start(currentActivity, group.getGroupid());
                break;
            default:
                break;
        }
    }

    //用群信息填充表单和请求参数
    private void submit() {

        // The administrator-setup row is shown only for role 1 and hidden for every other role.
        if (group.getRole() == 1) {
            llSetGroup.setVisibility(View.VISIBLE);
        } else {
            llSetGroup.setVisibility(View.GONE);
        }

        nameInput.setText(group.getName());
        signInput.setText(group.getSign());
        String logo = group.getLogo();
        if (StringUtils2.isNotEmpty(logo)) {
            // Sets the inherited logoPath so the save handler sees the existing logo and takes its
            // remote-URL branch unless a new image was picked.
            logoPath = logo;
            ImageLoader2.getInstance().load(this, faceView, logo);
        }
        ArrayList<String> type = group.getType();
        // A null or empty type list leaves typeTags, the three tag views and the tag layout as the
        // parent left them.
        if (type != null && type.size() != 0) {
            typeTags = new com.google.gson.JsonArray();
            typeOneView.setVisibility(View.GONE);
            typeTwoView.setVisibility(View.GONE);
            typeThreeView.setVisibility(View.GONE);
            //取出类型列表并显示
            for (int i = 0; i < type.size(); i++) {
                String type1 = type.get(i);
                typeTags.add(type1);
                // Only the first three types are displayed, but every entry goes into typeTags.
                // For ["a","b","c","d"], the views show a, b and c while typeTags holds all four.
                switch (i) {
                    case 0:
                        typeOneView.setText(type.get(i));
                        typeOneView.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        typeTwoView.setText(type.get(i));
                        typeTwoView.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        typeThreeView.setText(type.get(i));
                        typeThreeView.setVisibility(View.VISIBLE);
                        break;
                }
            }
            typeLayout.setVisibility(View.VISIBLE);
        }

        params.put("name", group.getName());
        // This local variable shadows the field of the same name; it holds the same group logo
        // that was assigned to the field above.
        String logoPath = group.getLogo();
        if (StringUtils2.isNotEmpty(logoPath)) {
            // A remote logo is removed from params so it is not resent; any other non-empty value
            // is sent unchanged as "logo".
            if (logoPath.indexOf("http://") != -1) {
                if (params.containsKey("logo")) { //以前有头像
                    params.remove("logo");
                }
            } else {
                params.put("logo", logoPath);
            }
        }
        // Only a value of 1 checks the box; any other value leaves the checkbox state untouched.
        if (group.getFlag() == 1) {
            auditCheck.setChecked(true);
        }
        if (group.getSflag() == 1) {
            privateCheck.setChecked(true);
        }
        params.put("sign", group.getSign());
        if (typeTags != null) {
            // typeTags serializes as a JSON array string, e.g. ["a","b"].
            params.put("type", typeTags.toString());
        }
        // Numeric fields are concatenated with "" because params carries string values.
        params.put("sflag", group.getSflag() + "");
        params.put("flag", group.getFlag() + "");
        params.put("gid", group.getGroupid() + "");

        // Save starts enabled because the form arrives already filled from the group.
        tvRight.setAlpha(1);
        tvRight.setEnabled(true);
        tvGroupNumber.setText(String.format(getString(R.string.app_group_number), group.getAdmianum()));
    }

    //更新群信息
    private void renderTypes() {
        // Posts the shared params map; both outcomes hide the loading indicator. The screen closes
        // only when the code is 0, so after a rejected update the form stays open with the
        // server's message shown.
        new RetrofitRequest<NoResult>() {
            @Override
            public Observable getObservable(ApiService service) {
                return service.updateGroup(params);
            }

            @Override
            public Subscriber getSubscriber() {
                return new ResultSubscriber<>(new ResponseCallback<NoResult>() {

                    @Override
                    public void onSuccess(String json, NoResult data) {
                        LogUtils.log("onSuccess");
                        hideLoading();
                        ToastUtils.show(EditGroupActivity.this, data.getMsg());
                        if (data.getCode() == 0) {
                            finish();
                        }
                    }

                    @Override
                    public void onError(String json, String ex) {
                        ToastUtils.show(EditGroupActivity.this, ex);
                        hideLoading();
                    }
                }, EditGroupActivity.this);
            }
        }.perform();
    }
}
