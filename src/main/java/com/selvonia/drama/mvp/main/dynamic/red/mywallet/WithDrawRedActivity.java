/*
 * Runs a wallet withdrawal: the three inputs enable the submit button, a click checks the amount
 * against the balance passed in by start, and requestWithdraw posts the form to the withdraw
 * endpoint. The reply is copied into payEntity, which is switched to check type 2, and then either
 * the set-password dialog or the password dialog opens, depending on whether pwd is "0". The
 * password entry points send payEntity's rid and type through the presenter. A successful reply
 * returns RESULT_OK and closes the screen, while wrongPasswordCount, seeded from the entity's num,
 * drives the remaining-tries message.
 */
package com.selvonia.drama.mvp.main.dynamic.red.mywallet;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.data.entity.NoResult;
import com.selvonia.drama.data.local.PayEnity;
import com.selvonia.drama.data.remote.PayData;
import com.selvonia.drama.mvp.play.PayPresenter;
import com.selvonia.drama.mvp.play.PlayContract;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.callback.ResponseCallback;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;
import com.selvonia.drama.utils.DialogHelper;
import com.selvonia.drama.utils.IntentUtils;
import com.selvonia.drama.utils.StringUtils2;
import com.selvonia.drama.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

public class WithDrawRedActivity extends BaseActivity implements PlayContract.PayView {

    /**
     * Created in onViewReady and used for the password calls; the withdraw request itself goes
     * through RetrofitRequest directly.
     */
    private PayPresenter presenter;

    private Button          withdrawButton;
    private EditText        nameInput;
    private EditText        moneyInput;
    private EditText        accountInput;
    private DialogHelper    dialogHelper;
    /**
     * Read from the "value" extra, then overwritten field by field by the withdraw reply, so its
     * rid and check type are current when a password call is built.
     */
    private PayEnity        payEntity;
    /**
     * Created once in initView and reused by every withdraw request; its three keys are
     * overwritten on each request.
     */
    private Map<String, String> params;
    /**
     * Trimmed copies refreshed by updateSubmitState on every edit; onClick validates money from
     * here, not from the view.
     */
    private String money;
    private String name;
    private String account;

    @Override
    public int getLayoutId() {
        return R.layout.activity_with_draw;
    }

    @Override
    public void initView() {
        findViews();
        setTitle2(R.string.app_withdraw);
        dialogHelper = new DialogHelper(currentActivity, this);
        withdrawButton = (Button) findViewById(R.id.btn_withdraw);
        nameInput = (EditText) findViewById(R.id.et_withdraw_name);
        moneyInput = (EditText) findViewById(R.id.et_withdraw_money);
        accountInput = (EditText) findViewById(R.id.et_withdraw_account);
        // The activity is the click listener, and onClick below dispatches on the view id.
        withdrawButton.setOnClickListener(this);
        // All three fields share one watcher, so any edit re-evaluates whether the button may be
        // pressed.
        accountInput.addTextChangedListener(textWatcher);
        moneyInput.addTextChangedListener(textWatcher);
        nameInput.addTextChangedListener(textWatcher);
        params = new HashMap<>();
    }

    @Override
    public void onViewReady() {
        presenter = new PayPresenter(this);
        // The key must match the one written by start.
        payEntity = getIntent().getParcelableExtra("value");
        if (payEntity != null) {
            moneyInput.setHint(String.format(getString(R.string.app_wallet_yuan),payEntity.getMoney()));
            // This replaces the field's initializer of 0, which has already run when the object
            // was built; Integer.parseInt throws if num is not a whole number.
            wrongPasswordCount = Integer.parseInt(payEntity.getNum());
        } else {
            // Without an entity there is no balance or rid for later requests, so the screen
            // closes.
            finish();
        }
    }

    @Override
    public void onContentReady() {
    }

    public void bindPresenter(PlayContract.PayPresenterContract presenter) {

    }

    @Override
    public void setPresenter(PlayContract.PayPresenterContract o) {
        bindPresenter(o);
    }

    @Override
    public void checkPassword(String password) {
        presenter.checkPassword(new ResultSubscriber<NoResult>(new ResponseCallback() {
            public void handleResult(String tag, NoResult object) {
                // Code 0 opens the password dialog in mode 1; any other code goes to this
                // callback's own onError, which shows the message and then offers to set a
                // password.
                if (object.getCode() == 0) {
                    dialogHelper.showPasswordDialog(1);
                } else {
                    onError("", object.getMsg());
                }
            }

            @Override
            public void onError(String tag, String contentMsg) {
                ToastUtils.show(currentActivity, contentMsg);
                dialogHelper.showSetPasswordDialog();
            }

            @Override
            public void onSuccess(String tag, Object object) {
                // Forwards through handleResult so every successful reply takes the same path.
                handleResult(tag, (NoResult) object);
            }
        }, currentActivity), password);
    }

    private int wrongPasswordCount = 0;

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_withdraw:
                // Each failed check shows a message and breaks, so no request is sent. Example:
                // with a balance of "20.00", a money of "30" fails the first check, and "3" passes
                // it but fails the 5 minimum. If the entity's money is empty, the click does
                // nothing.
                if (StringUtils2.isNotEmpty(money)) {
                    if (payEntity != null && StringUtils2.isNotEmpty(payEntity.getMoney())) {
                        if(Double.parseDouble(money) > Double.parseDouble(payEntity.getMoney())){
                            ToastUtils.show(currentActivity,R.string.app_amount_purse);
                            break;
                        }
                        if(Double.parseDouble(money) < 5){
                            ToastUtils.show(currentActivity,R.string.app_amount_more_yuan);
                            break;
                        }
                        // A tnum of "3" blocks the withdrawal with an error dialog in mode -1.
                        if (StringUtils2.isNotEmpty(payEntity.getTnum())
                                && payEntity.getTnum().equals("3")) {
                            dialogHelper.showErrorDialog(getString(R.string.app_benn_times),
                                    getString(R.string.app_ok), getString(R.string.app_cancle), -1);
                            break;
                        }
                        requestWithdraw();
                    }
                }
            default:
                break;
        }
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Fires on every change to any of the three fields.
            updateSubmitState();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Whitespace-only text counts as empty because of the trim; for example, a name of "  "
     * becomes "" and the button stays disabled and gray.
     */
    private void updateSubmitState() {
        name = nameInput.getText().toString().trim();
        money = moneyInput.getText().toString().trim();
        account = accountInput.getText().toString().trim();

        if (StringUtils2.isEmpty(name)
                ||StringUtils2.isEmpty(money)
                ||StringUtils2.isEmpty(account)) {

            withdrawButton.setEnabled(false);
            withdrawButton.setBackgroundResource(R.drawable.button_shape_fillet_gray);
        } else {
            withdrawButton.setEnabled(true);
            withdrawButton.setBackgroundResource(R.drawable.button_shape_fillet_orange);
        }
    }

    public void requestWithdraw() {
        // Sends the raw view text, while onClick checked the trimmed copy.
        params.put("name", nameInput.getText().toString());
        params.put("account", accountInput.getText().toString());
        params.put("money", moneyInput.getText().toString());
        // getObservable supplies the call, getSubscriber handles the reply, and perform starts the
        // request.
        new RetrofitRequest<PayData>() {
            @Override
            public Observable getObservable(ApiService apiService) {
                return apiService.withdraw(params);
            }

            @Override
            public Subscriber getSubscriber() {
                return new ResultSubscriber<>(new ResponseCallback() {
                    public void handleResult(String tag, PayData object) {
                        // Copies all five info fields so later password calls use the new rid and
                        // balance.
                        payEntity.setRid(object.getInfo().getRid());
                        payEntity.setMoney(object.getInfo().getMoney());
                        payEntity.setPwd(object.getInfo().getPwd());
                        payEntity.setNum(object.getInfo().getNum());
                        payEntity.setTnum(object.getInfo().getTnum());
                        // Check type 2 is what verifyPassword and playWithPassword send as "type".
                        payEntity.setCheckPlayType(2);
                        // A pwd of "0" leads to the set-password dialog; otherwise the password
                        // dialog opens in mode 3.
                        if ("0".equals(payEntity.getPwd())) {
                            dialogHelper.showSetPasswordDialog();
                        } else {
                            dialogHelper.showPasswordDialog(3);
                        }
                    }

                    @Override
                    public void onError(String tag, String contentMsg) {
                        ToastUtils.show(currentActivity, contentMsg);
                    }

                    @Override
                    public void onSuccess(String tag, Object object) {
                        handleResult(tag, (PayData) object);
                    }
                }, WithDrawRedActivity.this);
            }
        }.perform();
    }

    /**
     * Packs the entity under "value", the key onViewReady reads; the screen finishes at once
     * without it.
     */
    public static void start(Activity activity, PayEnity payEntity) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("value", payEntity);
        IntentUtils.startActivity(activity, WithDrawRedActivity.class, bundle);
    }

    @Override
    public void playWithPassword(String password, String loginPassword) {
        // This local map shadows the params field, so the withdraw form is left untouched.
        Map<String, String> params = new HashMap<>();
        params.put("pwd", password);
        params.put("type", payEntity.getCheckPlayType() + "");
        params.put("id", payEntity.getRid());
        // Sends the login password as lpwd alongside the payment password.
        params.put("lpwd", loginPassword);

        presenter.payWithPassword(new ResultSubscriber<NoResult>(new ResponseCallback() {
            public void handleResult(String tag, NoResult object) {
                // Code 0 reports success, returns RESULT_OK to the caller and closes the screen.
                if (object.getCode() == 0) {
                    ToastUtils.show(currentActivity, R.string.app_play_success);
                    setResult(RESULT_OK, null);
                    finish();
                } else {
                    onError("", object.getMsg());
                }
            }

            @Override
            public void onError(String tag, String contentMsg) {
                ToastUtils.show(currentActivity, contentMsg);
                // Any failure shows the message and reopens the set-password dialog.
                dialogHelper.showSetPasswordDialog();
            }

            @Override
            public void onSuccess(String tag, Object object) {
                handleResult(tag, (NoResult) object);
            }
        }, currentActivity), params);
    }

    @Override
    public void verifyPassword(String password) {
        Map<String, String> params = new HashMap<>();
        params.put("pwd", password);
        params.put("type", payEntity.getCheckPlayType() + "");
        params.put("id", payEntity.getRid());

        // Sends the same pwd, type and id as playWithPassword, without lpwd, through
        // presenter.pay.
        presenter.pay(new ResultSubscriber<>(new ResponseCallback() {
            public void handleResult(String tag, NoResult object) {
                if (object.getCode() == 0) {
                    ToastUtils.show(currentActivity, R.string.app_play_success);
                    setResult(RESULT_OK, null);
                    finish();
                } else {
                    String firstText;
                    String secondText;
                    String thirdText;
                    switch (object.getCode()) {
                        case 0:
                            onError(tag, object.getMsg());
                            break;
                        case 3:
                            // Worked trace: with a count of 0 the dialog shows 5 - 1 = 4 chances
                            // and the count becomes 1; with a count of 3 it shows 1 and the count
                            // becomes 4. The next code 3 takes the else branch, pins the count to
                            // 5, shows 0 and offers a password update with cancel.
                            if (wrongPasswordCount < 4) {
                                firstText = getString(R.string.app_wrong_have)
                                        + (5 - (wrongPasswordCount + 1))
                                        + getString(R.string.app_chance_again);
                                secondText = getString(R.string.app_play_froget_psd);
                                thirdText = getString(R.string.red_error_btn_retry);
                                wrongPasswordCount++;
                            } else {
                                wrongPasswordCount = 5;
                                firstText = getString(R.string.app_wrong_have)
                                        + (5 - wrongPasswordCount) + getString(R.string.app_chance_again);
                                secondText = getString(R.string.app_play_update_psd);
                                thirdText = getString(R.string.app_cancle);
                            }
                            // Code 3 opens the error dialog in mode 2, while code 2 below uses -1.
                            dialogHelper.showErrorDialog(firstText, secondText, thirdText, 2);
                            break;
                        case 2:
                            // Pinning the count to 5 sends any later code 3 straight to the
                            // exhausted branch.
                            wrongPasswordCount = 5;
                            firstText = getString(R.string.app_pay_error);
                            secondText = getString(R.string.app_play_update_psd);
                            thirdText = getString(R.string.app_cancle);
                            dialogHelper.showErrorDialog(firstText, secondText, thirdText, -1);
                            break;
                        default:
                            // Other codes only show the message; unlike the other password
                            // callbacks, this onError opens no dialog.
                            onError("", object.getMsg());
                            break;
                    }
                }
            }

            @Override
            public void onError(String tag, String contentMsg) {
                ToastUtils.show(currentActivity, contentMsg);
            }

            @Override
            public void onSuccess(String tag, Object object) {
                handleResult(tag, (NoResult) object);
            }
        }, currentActivity), params);
    }
}
