/*
 * Lets the signed-in user edit the email and WeChat contact fields, and start a phone-number
 * change. initView pre-fills both fields from UserManager. The title-bar right text validates the
 * input, then hands a ResultSubscriber to UpdateInfoPresenter, which reads the form through
 * contactCallback.getUpdateParams. Tapping the phone row asks for confirmation and then opens
 * CheckPsdActivity. The activity stays registered on EventBus from initView until onDestroy, so
 * updatePhone can receive the new number posted back after a successful phone change and update
 * both the label and UserManager.
 */
package com.selvonia.drama.mvp.personalcenter.userinfo.updatecontact;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.data.entity.NoResult;
import com.selvonia.drama.data.local.EventBase;
import com.selvonia.drama.data.local.UserManager;
import com.selvonia.drama.mvp.personalcenter.userinfo.updatecontact.updatephone.CheckPsdActivity;
import com.selvonia.drama.mvp.personalcenter.userinfo.updateinfo.UpdateInfoPresenter;
import com.selvonia.drama.mvp.personalcenter.userinfo.updateinfo.UserInfoView;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.utils.StringUtils2;
import com.selvonia.drama.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UpdateUserContactActivity extends BaseActivity {

    private EditText emailEdit;
    private EditText wxEdit;
    private TextView phoneText;
    private RelativeLayout phoneLayout;

    private UpdateInfoPresenter presenter;

    /**
     * Callback that the presenter drives: it reads the form through getUpdateParams and reports
     * back through onUpdateSuccess or showError.
     */
    UserInfoView contactCallback = new UserInfoView() {

        @Override
        public Map<String, String> getUpdateParams() {
            // Both keys are always sent, and an empty field goes as "", so clearing a field
            // submits an empty value instead of leaving the key out.
            Map<String, String> params = new HashMap<>();
            params.put("email", getEmail2());
            params.put("wei", getWei2());
            return params;
        }

        @Override
        public void onUpdateSuccess(NoResult result) {
            // A source of "0" shows the generic success string; any other source text is shown as
            // the toast itself.
            if(result.getSource().equals("0")){
                ToastUtils.show(currentActivity, R.string.app_update_success_one);
            } else {
                ToastUtils.show(result.getSource());
            }
            // The screen closes first, then an event tagged with the PersonalCenterActivity class
            // name is posted so subscribers that filter on that name can refresh.
            finish();
            EventBus.getDefault().post(new EventBase("PersonalCenterActivity"));
        }

        @Override
        public void showError(String msg) {
            super.showError(msg);
            ToastUtils.show(currentActivity,msg);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_updatecontact;
    }

    @Override
    public void initView() {
        // Pairs with the unregister in onDestroy; registration must be in place before the
        // phone-update flow posts its event, or updatePhone never sees it.
        EventBus.getDefault().register(this);
        findViews();
        setTitle2(R.string.app_update_contact);
        getRightText().setText(R.string.app_determine);
        getRightText().setVisibility(View.VISIBLE);
        emailEdit = (EditText)findViewById(R.id.et_contact_email);
        wxEdit = (EditText) findViewById(R.id.et_contact_wx);
        phoneText = (TextView) findViewById(R.id.tv_contact_phone);
        phoneLayout = (RelativeLayout) findViewById(R.id.rl_update_phone);
        // Prefills only when a stored value exists; otherwise the field is left as laid out.
        if(StringUtils2.isNotEmpty(UserManager.getInstance().getEmail())){
            emailEdit.setText(UserManager.getInstance().getEmail());
        }
        if(StringUtils2.isNotEmpty(UserManager.getInstance().getWei())){
            wxEdit.setText(UserManager.getInstance().getWei());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onContentReady() {
        phoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(currentActivity)
                        .setCancelable(true)
                        .setMessage(R.string.app_update_phone_dialog)
                        .setPositiveButton(R.string.app_confirm_update, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only the positive button moves on, to the password check that
                                // begins the number change; the cancel listener does nothing
                                // beyond dismissing.
                                jump(CheckPsdActivity.class);
                            }
                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                        .show();
            }
        });
        getRightText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Invalid input stops here with a toast and no request; valid input lets the
                // presenter collect the params through contactCallback.
                if(validateInput()){
                    presenter.submit(new ResultSubscriber(presenter,currentActivity));
                }
            }
        });
    }

    @Override
    public void onViewReady() {
        // presenter stays null until this runs, and the submit click listener calls it.
        presenter = new UpdateInfoPresenter(contactCallback);
        phoneText.setText(UserManager.getInstance().getmUser().getMobile());
    }

    /**
     * Empty fields pass, because each check runs only on non-empty text; the WeChat check runs
     * first, so when both fields are bad only its error is shown.
     */
    private boolean validateInput(){
        // WeChat id: starts with a letter, 6 to 30 characters of letters, digits, '-' or '_'
        if(StringUtils2.isNotEmpty(getWei2())){
            // For example "ab_123" matches (one letter, then five allowed characters), "1abcde"
            // fails on its first character, and "abcde" fails with only four characters after the
            // letter.
            if(!Pattern.compile("^[a-zA-Z]{1}[-_a-zA-Z0-9]{5,29}+$").matcher(getWei2()).matches()){
                ToastUtils.show(currentActivity,R.string.app_error_9);
                return false;
            }
        }
        if(StringUtils2.isNotEmpty(getEmail2())){
            if(!StringUtils2.isEmail(getEmail2())){
                ToastUtils.show(currentActivity,R.string.app_send_notice_error_5);
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the field text, turning anything StringUtils2.isEmpty counts as empty into "".
     */
    String getEmail2(){
        String email = emailEdit.getText().toString();
        return StringUtils2.isEmpty(email) ? "" : email;
    }
    String getWei2(){
        String wx = wxEdit.getText().toString();
        return StringUtils2.isEmpty(wx) ? "" : wx;
    }
    @Subscribe(threadMode = ThreadMode.MAIN )
    public void updatePhone(EventBase base){
        // Only events addressed to this class's simple name are handled, which is the name
        // UpdatePhoneActivity.onSubmitSuccess sets; the new number arrives in getIsCommonStr and
        // is also saved to UserManager.
        if(UpdateUserContactActivity.class.getSimpleName().equals(base.getClassName())){
            phoneText.setText(base.getIsCommonStr());
            UserManager.getInstance().setPhone(base.getIsCommonStr());
        }
    }

}
