/*
 * Collects the profile data that finishes registration: avatar, name, sex, job title text and
 * picked work posts, then submits it. The radio group, both text watchers and every successful
 * picker result call updateSubmitState, which enables the submit row only when all of them are
 * filled. Work posts come back under request 501 as JSON, the avatar under 503 from the image
 * picker or 504 from the camera opened by photoDialog. Submitting asks UploadPresenterImpl for an
 * upload token, uploads the image, swaps imagePath for the upload key and calls submitUserInfo;
 * the presenter is built with this fragment as its DynamicView, whose getters supply the values.
 * Success finishes the tracked activities and opens MainActivity, failure re-enables submitting.
 */
package com.selvonia.drama.mvp.register.complete;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvonia.drama.R;
import com.selvonia.drama.app.DramaApplication;
import com.selvonia.drama.base.BaseFragment;
import com.selvonia.drama.data.entity.NoResult;
import com.selvonia.drama.data.entity.WorkPost;
import com.selvonia.drama.mvp.ui.activity.MainActivity;
import com.selvonia.drama.mvp.workpost.WorkPostActivity;
import com.selvonia.drama.net.callback.ResponseCallback;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.ui.widget.PickPhotoDialogFragment;
import com.selvonia.drama.utils.ImageLoader2;
import com.selvonia.drama.utils.KeyboardUtils;
import com.selvonia.drama.utils.LogUtils;
import com.selvonia.drama.utils.LoadingUtils;
import com.selvonia.drama.utils.StringUtils2;
import com.selvonia.drama.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.makeramen.roundedimageview.RoundedImageView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 注册信息补充
 */
public class RegisterCompleteFragment extends BaseFragment implements View.OnClickListener, RegisterCompleteContract.DynamicView {

    private LinearLayout submitLayout;
    private RelativeLayout workPostLayout;

    private RoundedImageView avatarView;
    private TextView skipView, workPostText, submitText;
    private EditText nameEdit, postEdit;
    private RadioGroup sexGroup;
    private ProgressBar progressBar;
    private PickPhotoDialogFragment photoDialog;

    /**
     * Titles of the picked work posts; null until the first 501 result, and updateSubmitState
     * treats null or empty as incomplete.
     */
    private JsonArray postTitles;
    private UploadPresenterImpl presenter;
    /**
     * "-1" means no choice yet; the listener sets "0" for R.id.rb_nan and "1" for any other
     * checked button.
     */
    private String sexCode = "-1";
    /**
     * The full picked objects, sent back to WorkPostActivity under "workpost" each time it is
     * reopened.
     */
    private ArrayList<WorkPost> workPosts;
    /**
     * Local file path of the chosen avatar until a successful upload replaces it with the upload
     * key.
     */
    private String imagePath;
    /**
     * Keeps the local path while imagePath holds the key; onSubmitFailed puts it back, so a retry
     * uploads the file again rather than treating the key as a path.
     */
    private String localImagePath;

    private String[] photoOptions = new String[]{"照相机", "相册"};

    @Override
    protected void loadData() {

    }

    /**
     * Every input that feeds the submit check is wired to updateSubmitState here, so the button
     * state follows each edit or choice.
     */
    private void bindListeners() {
        workPostLayout.setOnClickListener(this);
        submitLayout.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        skipView.setOnClickListener(this);

        sexGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_nan) {//男
                    sexCode = "0";
                } else {
                    sexCode = "1";
                }
                updateSubmitState();
            }
        });

        nameEdit.addTextChangedListener(textWatcher);
        postEdit.addTextChangedListener(textWatcher);
    }

    /**
     * Only afterTextChanged acts; one watcher serves both nameEdit and postEdit.
     */
    TextWatcher textWatcher = new TextWatcher() {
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

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        presenter = new UploadPresenterImpl(this);
        avatarView = (RoundedImageView) view.findViewById(R.id.iv_face);
        skipView = (TextView) view.findViewById(R.id.tv_sikp);
        workPostText = (TextView) view.findViewById(R.id.tv_function);
        nameEdit = (EditText) view.findViewById(R.id.et_name);
        postEdit = (EditText) view.findViewById(R.id.et_post);
        sexGroup = (RadioGroup) view.findViewById(R.id.rg_sex);
        submitLayout = (LinearLayout) view.findViewById(R.id.ll_submit);
        workPostLayout = (RelativeLayout) view.findViewById(R.id.rl_work_post);
        progressBar = (ProgressBar) view.findViewById(R.id.pb_register);
        submitText = (TextView) view.findViewById(R.id.tv_submit_text);
        submitText.setText(getString(R.string.app_register_complete));
        // Starts disabled because nothing is filled yet; from here on updateSubmitState toggles
        // it.
        submitLayout.setEnabled(false);
        LoadingUtils.setState(getActivity(), 3);
        bindListeners();
    }

    /**
     * Checks name first and job text second with checkLength(…, 2, 20, true), toasting only the
     * first failure; a one-character name returns false without the job text being checked.
     */
    private boolean checkInput() {
        boolean can = false;

        if (!StringUtils2.checkLength(getName(), 2, 20, true)) {
            ToastUtils.show(getActivity(), R.string.app_name_format);
        } else if (!StringUtils2.checkLength(getPost(), 2, 20, true)) {
            ToastUtils.show(getActivity(), R.string.app_job_format);
        } else {
            can = true;
        }

        return can;
    }

    /**
     * Left empty, so a presenter passed through setPresenter is not kept; submitting uses the
     * UploadPresenterImpl built in initView.
     */
    public void attachPresenter(RegisterCompleteContract.DynamicPresenter presenter) {

    }

    @Override
    public String getName() {
        return nameEdit.getText().toString().trim();
    }

    @Override
    public String getPost() {
        // Text that is empty after trimming yields "", otherwise the trimmed text.
        String workPost;
        if (StringUtils2.isEmpty(postEdit.getText().toString().trim())) {
            workPost = "";
        } else {
            workPost = postEdit.getText().toString().trim();
        }
        return workPost;
    }

    @Override
    public String getSexCode() {
        return sexCode;
    }

    @Override
    public String getImagePath() {
        return imagePath;
    }

    @Override
    public String getPostTitles() {
        // Serializes the titles as JSON array text, for example ["A","B"].
        return postTitles.toString();
    }

    @Override
    public void onSubmitSuccess() {
        submitLayout.setEnabled(true);
        setProgressVisible(View.GONE);
        KeyboardUtils.hideKeyboard(nameEdit, getActivity());
        // Tracked activities are finished before MainActivity is started from this fragment's
        // activity.
        DramaApplication.getInstance().getActivityTracker().finishAll();
        Intent intent = new Intent(getActivity(), MainActivity.class);
        startActivity(intent);
    }

    @Override
    public void onSubmitFailed(String failed) {
        submitLayout.setEnabled(true);
        setProgressVisible(View.GONE);
        Toast.makeText(getActivity(), failed, Toast.LENGTH_SHORT).show();
        LoadingUtils.hide(getActivity());
        // Only a submit that followed a successful upload has a saved local path to restore.
        if (localImagePath != null) {
            imagePath = localImagePath;
            localImagePath = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_registercomplete;
    }

    /**
     * Checks run in order image, name, sex, titles null, titles empty, job text, and the first one
     * missing disables; with everything filled but no work post picked, postTitles is null and the
     * row stays at alpha 0.5.
     */
    private void updateSubmitState() {
        if (!StringUtils2.isNotEmpty(getImagePath())) {
            disableSubmit();
        } else if (!StringUtils2.isNotEmpty(getName())) {
            disableSubmit();
        } else if ("-1".equals(getSexCode())) {
            disableSubmit();
        } else if (postTitles == null) {
            disableSubmit();
        } else if (postTitles.size() == 0) {
            disableSubmit();
        } else if (!StringUtils2.isNotEmpty(getPost())) {
            disableSubmit();
        } else {
            submitLayout.setEnabled(true);
            submitLayout.setAlpha(1.0f);
            submitText.setAlpha(1.0f);
        }
    }

    private void disableSubmit() {
        submitLayout.setEnabled(false);
        submitLayout.setAlpha(0.5f);
        submitText.setAlpha(0.5f);
    }

    public void setProgressVisible(int visible) {
        progressBar.setVisibility(visible);
    }

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((RegisterCompleteContract.DynamicPresenter) presenter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Activity activity = getActivity();
        // Cancelled or failed results change nothing and skip the submit-state update.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 501:
                    if (data != null) {
                        String workPostJson = data.getStringExtra("pickWorkPost");
                        Type type = new TypeToken<ArrayList<WorkPost>>() {
                        }.getType();
                        Gson gson = new Gson();
                        // Two posts titled "A" and "B" show as "A/B" on screen and become
                        // ["A","B"] in postTitles.
                        workPosts = gson.fromJson(workPostJson, type);
                        StringBuffer workPostString = new StringBuffer();
                        // Rebuilt on every result, so a new pick replaces the earlier titles
                        // instead of adding to them.
                        postTitles = new JsonArray();
                        for (int i = 0; i < workPosts.size(); i++) {
                            WorkPost workPost = workPosts.get(i);
                            String workPostTitle = workPost.getTitle();
                            workPostString.append(workPostTitle);
                            if (i != workPosts.size() - 1) {
                                workPostString.append("/");
                            }
                            postTitles.add(workPostTitle);
                        }
                        workPostText.setText(workPostString.toString());
                    }
                    break;
                case 503:
                    // Only the first path is taken; the dialog is limited to one image by
                    // setMaxCount(1).
                    ArrayList<String> imgMap = data.getStringArrayListExtra("key_pick_image_array");
                    imagePath = imgMap.get(0);
                    ImageLoader2.getInstance().loadImage(getActivity(), avatarView, imagePath);
                    break;
                case 504:
                    // The camera result carries no data; the path comes from the dialog that
                    // launched it. A fragment recreated while the camera was open has no dialog,
                    // so the picture is not taken up.
                    if (photoDialog == null) {
                        break;
                    }
                    imagePath = photoDialog.getPhotoPath();
                    LogUtils.log(imagePath);
                    ImageLoader2.getInstance().loadImage(getActivity(), avatarView, imagePath);
                    break;
            }
            // Runs after any OK result, so a new image or work-post pick can enable submitting at
            // once.
            updateSubmitState();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_face:
                // Created once and kept, so a later 504 result can read the photo path from the
                // same dialog.
                if (photoDialog == null) {
                    photoDialog = new PickPhotoDialogFragment();
                    photoDialog.setMaxCount(1);
                }
                photoDialog.show(getActivity().getFragmentManager(), "PickPhotoDialogFragment");
                break;
            case R.id.tv_sikp:
                jump(MainActivity.class);
                DramaApplication.getInstance().getActivityTracker().finishAll();
                break;
            case R.id.rl_work_post:
                Intent intent = new Intent(getActivity(), WorkPostActivity.class);
                if (workPosts != null) {
                    Bundle postBundle = new Bundle();
                    postBundle.putParcelableArrayList("workpost", workPosts);
                    intent.putExtras(postBundle);
                }
                // 501 is the request code that onActivityResult parses as the work-post JSON.
                startIntentForResult(intent, 501);
                break;
            case R.id.ll_submit:
                if (checkInput()) {
                    // Submitting is blocked and progress shown before the token request; every
                    // failure path below undoes both.
                    submitLayout.setEnabled(false);
                    setProgressVisible(View.VISIBLE);
                    presenter.getUploadToken(new ResultSubscriber<>(new ResponseCallback() {
                        // Uploads the avatar with the received token, then submits the profile
                        public void onResult(String tag, NoResult repData) {
                            // Code 0 is taken as a granted token; any other code reaches onError
                            // with the server message.
                            if (repData.getCode() == 0) {
                                String token = repData.getToken();
                                // The storage key comes from StringUtils2.createFileKey(imagePath)
                                // and is returned as key to complete.
                                DramaApplication.getInstance().getUploadManager().put(imagePath, StringUtils2.createFileKey(imagePath), token, new UpCompletionHandler() {
                                    @Override
                                    public void complete(String key, ResponseInfo info, JSONObject response) {
                                        if (info.isOK()) {
                                            // From here on imagePath holds the upload key, not the
                                            // local path, so submitUserInfo sends the stored key;
                                            // a failed submit restores the local path.
                                            localImagePath = imagePath;
                                            imagePath = key;
                                            presenter.submitUserInfo(new ResultSubscriber(presenter, null));
                                        } else {
                                            // Upload failures reuse the token error path, with a
                                            // null tag and the ResponseInfo error text.
                                            onError(null, info.error);
                                        }
                                    }
                                }, null);
                            } else {
                                onError(tag, repData.getMsg());
                            }
                        }

                        @Override
                        public void onError(String tag, String content) {
                            // Restores the state changed before the request: hides progress,
                            // re-enables the row and hides the loading indicator.
                            setProgressVisible(View.GONE);
                            submitLayout.setEnabled(true);
                            Toast.makeText(getActivity(), "" + content, Toast.LENGTH_SHORT).show();
                            LoadingUtils.hide(getActivity());
                        }

                        @Override
                        public void onSuccess(String tag, Object repData) {
                            // Casts the response to NoResult and hands it to onResult, where the
                            // token code is checked.
                            onResult(tag, (NoResult) repData);
                        }
                    }
                    ,null, false,"uploadToken"));
                }
                break;
        }
    }
}
