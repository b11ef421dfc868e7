/*
 * Asks the user to re-enter their login password before changing their phone number. The next
 * button stays disabled, and the TextWatcher dims it to half opacity, while the password field is
 * empty. A tap sends the password through ApiClient2.checkPassword. On a zero result code the
 * screen forwards the same password to UpdatePhoneActivity.start and closes itself; otherwise the
 * server message is shown in a toast.
 */
package com.selvonia.drama.mvp.personalcenter.userinfo.updatecontact.updatephone;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.data.entity.NoResult;
import com.selvonia.drama.mvp.ui.activity.UpdatePhoneActivity;
import com.selvonia.drama.net.callback.ResponseCallback;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.ApiClient2;
import com.selvonia.drama.utils.StringUtils2;
import com.selvonia.drama.utils.ToastUtils;

public class CheckPsdActivity extends BaseActivity{
    private TextView titleText8;
    private EditText passwordEdit;
    private LinearLayout submitLayout;
    private TextView submitText;

    /**
     * Created in onViewReady and called directly for checkPassword.
     */
    private ApiClient2 presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_checkpsd;
    }

    @Override
    public void initView() {
        titleText8 = (TextView) findViewById(R.id.tv_left_message);
        titleText8.setText(R.string.app_login_pwd);
        passwordEdit = (EditText) findViewById(R.id.et_inclue_content);
        passwordEdit.setHint(R.string.app_enter_login_pwd);
        // The password variation hides the typed characters; it is combined with the text class
        // because a variation alone does not select an input class.
        passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        submitLayout = (LinearLayout) findViewById(R.id.ll_submit);
        submitText = (TextView) findViewById(R.id.tv_submit_text);
        findViews();
        setTitle2(R.string.app_check_id);
        // Starts disabled because the field begins empty; afterTextChanged enables it once text
        // appears.
        submitLayout.setEnabled(false);
        submitText.setText(R.string.app_next);
    }

    @Override
    public void onContentReady() {
        submitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards the request even though the button is normally disabled while the field
                // is empty.
                if(!StringUtils2.isEmpty(getPassword())){
                    presenter.checkPassword(new ResultSubscriber<>(new ResponseCallback() {
                        public void handleResult(String msg, NoResult noResult) {
                            // Code 0 means the password was accepted; the password is forwarded so
                            // the next screen can send it along with the new number.
                            if(noResult.getCode() == 0){
                                UpdatePhoneActivity.start(currentActivity,getPassword());
                                finish();
                            } else {
                                // Non-zero codes reuse onError with the result's msg, so the
                                // server's text is what the toast shows.
                                onError(msg,noResult.getMsg());
                            }
                        }

                        @Override
                        public void onError(String code, String errorMsg) {
                            ToastUtils.show(currentActivity,errorMsg);
                        }

                        @Override
                        public void onSuccess(String msg, Object o) {
                            // The response object is cast to NoResult, and handleResult then
                            // branches on its code.
                            handleResult(msg,(NoResult) o);
                        }
                    },currentActivity),getPassword());
                }
            }
        });
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text restores full opacity and enables the button; empty text dims it
                // to 0.5 and disables it again.
                if(StringUtils2.isNotEmpty(s.toString())){
                    submitLayout.setAlpha(1.0F);
                    submitText.setAlpha(1.0F);
                    submitLayout.setEnabled(true);
                } else {
                    submitLayout.setAlpha(0.5F);
                    submitText.setAlpha(0.5F);
                    submitLayout.setEnabled(false);
                }
            }
        });
    }

    String getPassword(){
        return passwordEdit.getText().toString();
    }

    @Override
    public void onViewReady() {
        presenter = new ApiClient2();
    }

}
