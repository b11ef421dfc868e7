/*
 * Lets the user change their password through three fields (old, new and confirmation) and a
 * submit button that is enabled only while all three hold text. One watcher on every field re-runs
 * the enable check after each edit. A submit tap first checks that the new and confirmation
 * entries are equal, then asks the presenter to send the update with a ResultSubscriber. The
 * presenter is built in onViewReady around this activity. The activity exposes the entries through
 * the view methods getOldPsd and getNewPsd, and gets the outcome back through onUpdateSuccess or
 * showError.
 */
package com.selvonia.drama.mvp.main.my.setting.updatepsd;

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

public class UpdatePsdActivity extends BaseActivity  implements UpdatePayPsdContract.UpdatePayPsdView {

    private UpdatePayPsdContract.DynamicView presenter;

    private EditText oldPsdEdit,newPsdEdit,confirmPsdEdit;
    private LinearLayout submitLayout;
    private TextView submitText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_updatepsd;
    }

    @Override
    public void initView() {
        findViews();

        setTitle2(R.string.app_play_update_psd);

        oldPsdEdit = (EditText) findViewById(R.id.et_old_psd);
        newPsdEdit = (EditText) findViewById(R.id.et_new_psd);
        confirmPsdEdit = (EditText) findViewById(R.id.et_ok_psd);
        submitLayout = (LinearLayout) findViewById(R.id.ll_submit);
        submitText = (TextView) findViewById(R.id.tv_submit_text);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.ll_submit:
                // Only the new password and its confirmation are compared here; a mismatch shows a
                // toast and sends nothing.
                if(passwordsMatch()){
                    presenter.updatePassword(new ResultSubscriber(presenter,currentActivity));
                }

                break;
        }
    }

    @Override
    public void onContentReady() {
        // The same watcher is shared by all three fields, so editing any one of them re-evaluates
        // the whole form.
        oldPsdEdit.addTextChangedListener(textWatcher);
        newPsdEdit.addTextChangedListener(textWatcher);
        confirmPsdEdit.addTextChangedListener(textWatcher);

        submitLayout.setOnClickListener(this);
    }

    @Override
    public void onViewReady() {
        // The presenter stays null until this runs, and the submit branch in onClick dereferences
        // it.
        presenter = (new UpdatePayPsdContract()).new DynamicView(this);
    }

    public void bindPresenter(UpdatePayPsdContract.DynamicPresenter presenter) {

    }

    TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            updateSubmitState();
        }
    };

    /**
     * Returns at the first empty field. For example, old and new filled but confirmation empty
     * leaves the button disabled at half opacity; once all three are non-empty, both views are
     * enabled at full opacity.
     */
    private void updateSubmitState(){
        if(StringUtils2.isEmpty(getOldPsd())){
            disableSubmit();
            return;
        }

        if(StringUtils2.isEmpty(getNewPsd())){
            disableSubmit();
            return;
        }

        if(StringUtils2.isEmpty(getConfirmPsd())){
            disableSubmit();
            return;
        }

        submitLayout.setEnabled(true);
        submitText.setEnabled(true);
        submitLayout.setAlpha(1);
        submitText.setAlpha(1);
    }

    void disableSubmit(){
        submitLayout.setEnabled(false);
        submitText.setEnabled(false);
        submitLayout.setAlpha(0.5f);
        submitText.setAlpha(0.5f);
    }

    private boolean passwordsMatch() {
        // Exact, case-sensitive String comparison with no trimming, so "abc" and "abc " count as
        // different.
        if (!getConfirmPsd().equals(getNewPsd())) {
            ToastUtils.showToast(currentActivity, R.string.app_newpsd_not_oldpsd);
            return false;
        }
        return true;
    }

    String getConfirmPsd(){
        return confirmPsdEdit.getText().toString();
    }

    @Override
    public String getNewPsd() {
        return newPsdEdit.getText().toString();
    }

    @Override
    public String getOldPsd() {
        return oldPsdEdit.getText().toString();
    }

    @Override
    public void onUpdateSuccess(String msg) {
        // Shows a fixed success message rather than msg, then closes the screen.
        ToastUtils.showToast(currentActivity, R.string.app_update_success_1);
        finish();
    }

    @Override
    public void showError(String msg) {
        ToastUtils.showText(currentActivity, msg);
    }

    @Override
    public void setPresenter(Object presenter) {
        this.bindPresenter((UpdatePayPsdContract.DynamicPresenter)presenter);
    }
}
