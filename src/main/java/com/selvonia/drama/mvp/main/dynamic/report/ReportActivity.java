/*
 * Builds and sends a report about a target whose id, type and title arrive as intent extras.
 * Checkbox listeners keep a list of slash-prefixed reasons, and an "other" checkbox switches a
 * free-text field on and off. When the right title-bar button is pressed, the reasons, the
 * optional proof text and the picked file paths are gathered into one shared params map. An upload
 * token is then requested, the pictures are uploaded one at a time with their keys stored as a
 * JSON array, and finally the map is posted to the report endpoint. onViewReady and onContentReady
 * rely on the views, params and reason list that initView creates.
 */
package com.selvonia.drama.mvp.main.dynamic.report;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.data.entity.NoResult;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.callback.ResponseCallback;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.ApiClient2;
import com.selvonia.drama.net.retrofit.RetrofitRequest;
import com.selvonia.drama.utils.IntentUtils;
import com.selvonia.drama.utils.KeyboardUtils;
import com.selvonia.drama.utils.StringUtils2;
import com.selvonia.drama.utils.ToastUtils;
import com.selvonia.drama.utils.date.DateUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

/**
 * 文件描述：举报
 */
public class ReportActivity extends BaseActivity {

    /**
     * Index into picker.picturePaths of the next picture to upload; it goes back to 0 after the
     * last upload or after a failure.
     */
    private int currentIndex = 0;
    private LinearLayout picContainer;
    /**
     * One map reused across presses: the type, targetid and title entries set in onViewReady stay,
     * while optional entries are removed again when their input is empty.
     */
    private HashMap<String, String> params;
    private MediaPicker picker;
    /**
     * Reason strings in the order they were checked, each with a leading "/".
     */
    private ArrayList<String> selectedReasons;
    private ArrayList<String> uploadFiles;
    private String reportType;
    /**
     * Holds the other-reason text while the other box is unchecked, so checking it again restores
     * what was typed.
     */
    private String savedOtherText;
    private ApiClient2 uploader;
    private String targetId;
    private String otherHint;
    private EditText otherReasonInput;
    private EditText proofInput;
    private CheckBox otherBox;
    private CheckBox oneBox;
    private CheckBox twoBox;
    private CheckBox threeBox;
    private CheckBox fourBox;
    private CheckBox fiveBox;
    /**
     * Keys returned by successful uploads; a new array is created for each token received.
     */
    private JSONArray uploadedKeys;


    /**
     * The three extras are stored under the keys that onViewReady reads back into params.
     */
    public static void start(Context context, String value, String valueTwo, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("value_key", value);
        bundle.putString("value_key_two", valueTwo);
        bundle.putString("title", title);
        IntentUtils.startActivity(context, ReportActivity.class, bundle);
    }

    // Uploads the chosen pictures one after another (stopping at a failed one), then submits the report
    private void uploadPictures(String token) {
        // Pictures are sent one at a time. currentIndex advances only after a successful upload,
        // and a failed upload ends the run so a later attempt starts from the first picture.
        final ArrayList<String> pictures = picker.picturePaths;
        // With no pictures the report is submitted at once; the loading shown in onClick stays
        // until submitReport's callbacks hide it.
        if (pictures != null && pictures.size() != 0) {
            String filePath = pictures.get(currentIndex);
            showLoading();
            uploader.upload(filePath, token, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {

                    if (info.isOK()) {
                        uploadedKeys.put(key);
                        ++currentIndex;
                        // With 3 pictures, after the third key currentIndex is 3 and 3 >= 3, so
                        // bpfile becomes a JSON array string of the three keys.
                        if (currentIndex >= pictures.size()) {

                            hideLoading();

                            currentIndex = 0;
                            params.put("bpfile", uploadedKeys.toString());
                            submitReport();
                        } else {
                            // The next picture is uploaded with the same token.
                            uploadPictures(token);
                        }
                    } else {
                        // Nothing is submitted on failure; keys already collected stay in
                        // uploadedKeys until the next token replaces the array.
                        hideLoading();
                        currentIndex = 0;
                    }
                }
            });
        } else {
            submitReport();
        }
    }

    /**
     * Returns false only when the other box is checked but its text is empty; when the box is
     * unchecked it returns true and appends nothing. For example, buffer "A/B" plus "X" gives
     * "A/B/X", and an empty buffer gives just "X".
     */
    private boolean appendOtherReason(StringBuffer buffer) {
        boolean flag = true;
        if (otherBox.isChecked()) {
            String otherReason = otherReasonInput.getText().toString();
            if (StringUtils2.isNotEmpty(otherReason)) {
                buffer.append(buffer.length() == 0 ? otherReason : "/" + otherReason);
            } else {
                flag = false;
            }
        }
        return flag;
    }


    private void submitReport() {

        // Posts the whole params map, including bpfile when pictures were uploaded.
        new RetrofitRequest<NoResult>() {
            @Override
            public Observable getObservable(ApiService apiService) {
                return apiService.report(params);
            }

            @Override
            public Subscriber getSubscriber() {
                // Loading is hidden on any result. The screen closes only when the result code
                // is 0; otherwise only the message is shown.
                return new ResultSubscriber<NoResult>(new ResponseCallback() {
                    public void handleResult(String what, NoResult response) {
                        ToastUtils.show(ReportActivity.this, response.getMsg());
                        hideLoading();
                        // The server message is shown for any code, but the screen closes only on
                        // 0.
                        if (response.getCode() == 0) {
                            finish();
                        }
                    }

                    @Override
                    public void onError(String what, String msg) {
                        hideLoading();
                        ToastUtils.show(ReportActivity.this, msg);
                    }

                    @Override
                    public void onSuccess(String what, Object response) {
                        handleResult(what, (NoResult) response);
                    }
                }, null);
            }
        }.perform();


    }


    /**
     * Returns true only when at least one reason or other text exists and appendOtherReason
     * accepts the other field; on false the click does nothing more.
     */
    private boolean checkAndCollect() {

        boolean flag = false;

        String otherReason = otherReasonInput.getText().toString();
        if ((selectedReasons != null && selectedReasons.size() > 0) || StringUtils2.isNotEmpty(otherReason)) {
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < selectedReasons.size(); i++) {
                String element = selectedReasons.get(i);
                if (i == 0) {
                    // Only the first reason loses its slash, so ["/A","/B"] joins to "A/B".
                    element = element.replace("/", "");
                }
                buffer.append(element);
            }

            // Proof text and file entries are updated before the other-reason check, so params
            // change even when this method returns false.
            fillExtraParams();
            flag = appendOtherReason(buffer);
            params.put("text", buffer.toString());
        }

        return flag;
    }

    private void fillExtraParams() {
        String ps = proofInput.getText().toString();
        if (StringUtils2.isNotEmpty(ps))
            params.put("text2", ps);
        else
            params.remove("text2");

        // collectFiles is called before uploadFiles is read; the picker was built with this same
        // list.
        picker.collectFiles();
        if (uploadFiles != null && uploadFiles.size() != 0) {
            StringBuffer imageBuffer = new StringBuffer();
            for (int i = 0; i < uploadFiles.size(); i++) {
                // Every path is followed by a comma, so ["a","b"] gives "a,b," with a trailing
                // comma.
                imageBuffer.append(uploadFiles.get(i)).append(",");
            }
            params.put("upload_file", imageBuffer.toString());
        } else
            params.remove("upload_file");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    public void initView() {
        findViews();
        setTitle2(R.string.app_report);
        getRightText().setText(R.string.ok);
        getRightText().setVisibility(View.VISIBLE);
        picContainer = findViewById(R.id.ll_report_pic);
        uploadFiles = new ArrayList<>();
        // The hint text is formatted with the number 30.
        otherHint = String.format(getString(R.string.app_you_can_enter), 30);
        otherReasonInput = findViewById(R.id.et_can_enter);
        proofInput = findViewById(R.id.et_upload_prove);
        otherReasonInput.setHint(otherHint);
        otherBox = findViewById(R.id.cb_other);
        oneBox = findViewById(R.id.cb_one);
        twoBox = findViewById(R.id.cb_two);
        threeBox = findViewById(R.id.cb_three);
        fourBox = findViewById(R.id.cb_four);
        fiveBox = findViewById(R.id.cb_five);
        params = new HashMap<>();
        selectedReasons = new ArrayList<>();
        // The picker shares uploadFiles with fillExtraParams; 10 and false are passed to it
        // unchanged.
        picker = new MediaPicker(currentActivity, picContainer, uploadFiles, 10, false);
        uploader = new ApiClient2();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go on to the picker so pictures chosen in another screen reach it.
        picker.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_right: {

                // checkAndCollect runs first, so params are updated even when the fast-click check
                // then blocks the request.
                if (checkAndCollect() && !DateUtils.isFastClick()) {

                    showLoading();
                    uploader.requestUploadToken(new ResultSubscriber<NoResult>(new ResponseCallback() {
                        public void handleResult(String what, NoResult response) {
                            if (response.getCode() == 0) {
                                String token = response.getToken();
                                // A fresh array per token keeps keys from an earlier failed
                                // attempt out of bpfile.
                                uploadedKeys = new JSONArray();
                                uploadPictures(token);
                            } else {
                                // A non-zero code goes through onError, which shows the server
                                // message and hides the loading.
                                onError(what, response.getMsg());
                            }
                        }

                        @Override
                        public void onError(String what, String msg) {
                            ToastUtils.show(currentActivity, msg);
                            hideLoading();
                        }

                        @Override
                        public void onSuccess(String what, Object response) {
                            handleResult(what, (NoResult) response);
                        }
                    }, currentActivity));
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onContentReady() {
        getRightText().setOnClickListener(this);

        // Unchecking disables the field and clears it after saving its text, so checkAndCollect
        // sees empty other text while the box is off.
        otherBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                otherReasonInput.setEnabled(true);
                otherReasonInput.requestFocus();
                KeyboardUtils.showSoftInput(otherReasonInput, currentActivity);
                otherReasonInput.setText(savedOtherText);
                otherReasonInput.setSelection(otherReasonInput.length());
            } else {
                otherReasonInput.setEnabled(false);
                otherReasonInput.clearFocus();
                savedOtherText = otherReasonInput.getText().toString();
                otherReasonInput.setText("");
                otherReasonInput.setHint(otherHint);
                hideKeyboard();
            }
        });
        // remove(Object) deletes the first equal string, so unchecking undoes the add without
        // affecting other reasons.
        oneBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                selectedReasons.add("/通告内容虚假");
            } else {
                selectedReasons.remove("/通告内容虚假");
            }
        });
        twoBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                selectedReasons.add("/诈骗");
            } else {
                selectedReasons.remove("/诈骗");
            }
        });

        threeBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                selectedReasons.add("/违法信息");
            } else {
                selectedReasons.remove("/违法信息");
            }
        });

        fourBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                selectedReasons.add("/发布人身份作假");
            } else {
                selectedReasons.remove("/发布人身份作假");
            }
        });

        fiveBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                selectedReasons.add("/通告色情内容");
            } else {
                selectedReasons.remove("/通告色情内容");
            }
        });

    }

    @Override
    public void onViewReady() {
        // Requires params from initView; the extras come from start.
        targetId = getIntent().getStringExtra("value_key");
        reportType = getIntent().getStringExtra("value_key_two");
        params.put("type", reportType);
        params.put("targetid", targetId);
        params.put("title", getIntent().getStringExtra("title"));
    }
}
