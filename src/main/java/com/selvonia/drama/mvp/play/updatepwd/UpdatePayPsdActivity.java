/*
 * Implements a form for changing the pay password, with fields for the login password, the new
 * password and its confirmation. One shared TextWatcher re-runs checkInput after every edit, and
 * the submit layout is enabled only when all three fields are non-empty and the new and confirm
 * values match. A submit click passes a ResultSubscriber to the presenter built in onViewReady.
 * getRequestParams sends only the login and new passwords; the confirmation is used just for
 * validation. onSuccess shows the message and finishes, while onError shows it and leaves the form
 * open.
 */
package com.selvonia.drama.mvp.play.updatepwd;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.net.subscriber.ResultSubscriber;
import com.selvonia.drama.utils.StringUtils2;
import com.selvonia.drama.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class UpdatePayPsdActivity extends BaseActivity implements UpdatePayPsdContract.UpdatePayPsdView {

    private EditText loginPwdEdit;
private EditText newPwdEdit;
private EditText confirmPwdEdit;
private LinearLayout submitLayout;
private TextView submitText;

    private UpdatePayPsdContract.DynamicView presenter;
    public void attachPresenter(UpdatePayPsdContract.DynamicPresenter presenter) {
}

    @Override
    public void onSuccess(String msg) {
        ToastUtils.show(currentActivity,msg);
        finish();
    }

    @Override
    public void onError(String msg) {
        ToastUtils.show(currentActivity,msg);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_updatepaypsd;
    }

    @Override
    public void initView() {
        findViews();
        setTitle2(R.string.app_update_pay_pwd_title);
        loginPwdEdit=findViewById(R.id.et_login_pwd);
        newPwdEdit=findViewById(R.id.et_new_pay_pwd);
        confirmPwdEdit=findViewById(R.id.et_confirm_pay_pwd);
        submitLayout=findViewById(R.id.ll_submit);
        submitText=findViewById(R.id.tv_submit_text);

        // Submit starts disabled, but only its enabled flag is set here; the half-opacity look
        // appears after the first disableSubmit call.
        submitLayout.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.ll_submit:
                // The presenter is created in onViewReady, so this click relies on that hook
                // having run first.
                presenter.submit(new ResultSubscriber(presenter,currentActivity));
        }
    }
    TextWatcher inputWatcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            checkInput();
        }
    };

    @Override
    public void onContentReady() {
        submitLayout.setOnClickListener(this);
        // The same watcher is attached to all three fields, so editing any of them re-checks the
        // whole form.
        confirmPwdEdit.addTextChangedListener(inputWatcher);
        newPwdEdit.addTextChangedListener(inputWatcher);
        loginPwdEdit.addTextChangedListener(inputWatcher);
    }

    @Override
    public void onViewReady() {
        presenter=new UpdatePayPsdContract().new DynamicView(this);
    }

    public String getLoginPwd(){
        return loginPwdEdit.getText().toString();
    }
    public String getNewPwd(){
        return newPwdEdit.getText().toString();
    }

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((UpdatePayPsdContract.DynamicPresenter) presenter);
    }

    String getConfirmPwd(){
        return confirmPwdEdit.getText().toString();
    }

    /**
     * Dims both the layout and its label to half opacity alongside disabling, so the look matches
     * the state.
     */
    void disableSubmit(){
        submitLayout.setEnabled(false);
        submitLayout.setAlpha(0.5f);
        submitText.setAlpha(0.5f);
    }

    /**
     * The checks run in order and the first failure disables submit. The final comparison is
     * exact, so new "1234" with confirm "123" or "1234 " stays disabled.
     */
    private void checkInput(){
        if(StringUtils2.isEmpty(getLoginPwd())){
            disableSubmit();
            return;
        }
        if(StringUtils2.isEmpty(getNewPwd())){
            disableSubmit();
            return;
        }
        if(StringUtils2.isEmpty(getConfirmPwd())){
            disableSubmit();
            return;
        }
        if(!getNewPwd().equals(getConfirmPwd())){
            disableSubmit();
            return;
        }
        // Reaching here means all four checks passed, and full opacity restores the enabled look.
        submitLayout.setEnabled(true);
        submitLayout.setAlpha(1);
        submitText.setAlpha(1);
    }
    @Override
    public Map<String, String> getRequestParams() {
        // Keys are lpwd for the login password and pwd for the new password, both read from the
        // fields at call time.
        Map<String, String> map= new HashMap<>();
        map.put("lpwd",getLoginPwd());
        map.put("pwd",getNewPwd());
        return map;
    }
}
