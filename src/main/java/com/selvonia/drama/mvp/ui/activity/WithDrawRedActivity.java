/*
 * Withdraws money from a wallet balance. The user enters an account, a name and an amount, and the
 * amount is checked against the balance carried in a PayEnity before a withdraw request is sent.
 * The reply fills the PayEnity with a record id and password state, after which PasswordDialog
 * shows either its check dialog or its password dialog. showError and showPayResult build the
 * password check and set requests for PayPresenter. The presenter's results come back through
 * showPayPsdResult, showPayPsdSetResult and setPayPsdView, which finish with RESULT_OK on success
 * or show a dialog again. retryCount counts attempts against a limit of five.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvonia.drama.R;
import com.selvonia.drama.app.utils.PasswordDialog;
import com.selvonia.drama.app.utils.TextDisplayUtils;
import com.selvonia.drama.app.utils.ToastUtils;
import com.selvonia.drama.mvp.contract.PaymentContract;
import com.selvonia.drama.mvp.model.PayModel;
import com.selvonia.drama.mvp.model.api.UserApi;
import com.selvonia.drama.mvp.model.entity.NoResult;
import com.selvonia.drama.mvp.model.entity.PayData;
import com.selvonia.drama.mvp.model.entity.PayEnity;
import com.selvonia.drama.mvp.presenter.PayPresenter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class WithDrawRedActivity extends BaseActivity implements PaymentContract.View2 {
    @BindView(R.id.account)
    TextView account;
    @BindView(R.id.et_withdraw_account)
    EditText etWithdrawAccount;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.et_withdraw_name)
    EditText etWithdrawName;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.et_withdraw_money)
    EditText etWithdrawMoney;
    @BindView(R.id.btn_withdraw)
    Button btnWithdraw;
    /**
     * Built in setupActivityComponent, which must run before any method that calls the presenter.
     */
    private PayPresenter presenter;
    private PayEnity payEnity;
    private String withdrawName, withdrawMoney, accountNumber;
    private PasswordDialog dialogHelper;
    /**
     * initData seeds it from the entity's num; once it reaches five, the dialogs offer no further
     * tries.
     */
    private int retryCount = 0;
    /**
     * Reused by every submission; each submit overwrites the same three keys.
     */
    private Map<String, String> params;
    /**
     * Kept from setupActivityComponent so submitWithdraw can obtain the UserApi service.
     */
    private AppComponent appComponent;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_with_draw;
    }

    @Override
    public void showPayPsdResult(NoResult result) {
        // Code 0 closes with RESULT_OK. Code 2 sets retryCount to the limit, code 3 shows how many
        // tries remain, and any other code goes to showMessage.
        if (0 == result.getCode()) {
            ToastUtils.show(this, R.string.app_play_success);
            setResult(RESULT_OK, null);
            finish();
        } else {
            if (result.getCode() != 0) {
                if (result.getCode() == 2) {
                    retryCount = 5;
                    String title = getString(R.string.app_136);
                    String retry = getString(R.string.app_135);
                    String cancel = getString(R.string.app_52);
                    dialogHelper.showPromptDialog(title, retry, cancel, -1);
                } else if (result.getCode() == 3) {
                    String msg = null;
                    String btnTitle = null, nbtnText = null;
                    // With retryCount 1, the message shows 5 - 2 = 3 chances and the count becomes
                    // 2. At 4 or more, the count is set to 5 and the message shows 0.
                    if (retryCount < 4) {
                        msg = getString(R.string.app_wrong_have) + (5 - (retryCount + 1)) + getString(R.string.app_chance_again);
                        btnTitle = getString(R.string.app_134);
                        nbtnText = getString(R.string.red_error_btn_retry);
                        retryCount++;
                    } else {
                        retryCount = 5;
                        msg = getString(R.string.app_wrong_have) + (5 - retryCount) + getString(R.string.app_chance_again);
                        btnTitle = getString(R.string.app_135);
                        nbtnText = getString(R.string.app_52);
                    }
                    dialogHelper.showPromptDialog(msg, btnTitle, nbtnText, 2);
                } else {
                    showMessage(result.getMsg());
                }
            } else {
                showMessage(result.getMsg());
            }
        }
    }

    @Override
    public void showPayData(PayData result) {

    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        this.appComponent = appComponent;
        PayModel payModel = new PayModel(appComponent.repositoryManager(), appComponent.gson(), appComponent.application());
        presenter = new PayPresenter(payModel, this,
                appComponent.rxErrorHandler(),
                appComponent.application(),
                appComponent.imageLoader(),
                appComponent.appManager());
    }

    @Override
    public void queryOrder(String message) {
        presenter.queryOrder(message);
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        dialogHelper = new PasswordDialog(this, this);
        params = new HashMap<>();
        payEnity = (PayEnity) this.getIntent().getParcelableExtra("value");
        if (payEnity != null) {
            // The hint shows the available balance. num must parse as an integer, or this line
            // throws.
            etWithdrawMoney.setHint(String.format(getString(R.string.app_wallet_yuan), payEnity.getMoney()));
            retryCount = Integer.parseInt(payEnity.getNum());
        } else {
            // Without the entity there is nothing to withdraw against, so the activity closes at
            // once.
            finish();
        }
    }

    /**
     * 提现
     */
    private void submitWithdraw() {
        // The raw field text is sent here, not the trimmed values that onViewClicked read.
        params.put("name", etWithdrawName.getText().toString());
        params.put("account", etWithdrawAccount.getText().toString());
        params.put("money", etWithdrawMoney.getText().toString());
        // The request runs on the io scheduler and its result arrives on the main thread, where
        // dialogs can be shown. Errors go to the app's rxErrorHandler.
        appComponent.repositoryManager().obtainRetrofitService(UserApi.class)
                .withdrawCash(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber(ArmsUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {

                    public void onPayDataReceived(PayData data) {
                        payEnity.setRid(data.getInfo().getRid());
                        payEnity.setMoney(data.getInfo().getMoney());
                        payEnity.setPwd(data.getInfo().getPwd());
                        payEnity.setNum(data.getInfo().getNum());
                        payEnity.setTnum(data.getInfo().getTnum());
                        payEnity.setCheckPlayType(2);
                        // A pwd of "0" opens the check dialog; any other value opens the password
                        // dialog with type 3.
                        if ("0".equals(payEnity.getPwd())) {
                            dialogHelper.showCheckDialog();
                        } else {
                            dialogHelper.showPasswordDialog(3);
                        }
                    }

                    @Override
                    public void onNext(Object infoResult) {
                        // Each emitted item is cast to PayData, so the service must emit PayData
                        // or this throws.
                        onPayDataReceived((PayData) infoResult);
                    }
                });
    }

    @Override
    public void showPayPsdSetResult(NoResult result) {
        showMessage(result.getMsg());
        // Success opens the password dialog with type 1; failure shows the check dialog again.
        if (0 == result.getCode()) {
            dialogHelper.showPasswordDialog(1);
        } else {
            dialogHelper.showCheckDialog();
        }
    }

    @Override
    public void showError(String pwd) {
        // checkPlayType is 2 after a withdraw reply, and rid comes from that same reply, so this
        // requires submitWithdraw to have succeeded.
        Map<String, String> map = new HashMap<>();
        map.put("pwd", pwd);
        map.put("type", "" + payEnity.getCheckPlayType());
        map.put("id", payEnity.getRid());
        presenter.checkPayResult(map);
    }

    @Override
    public void showPayResult(String pwd, String newpwd) {
        // Same fields as the check request, plus lpwd carrying the new password.
        Map<String, String> map = new HashMap<>();
        map.put("pwd", pwd);
        map.put("type", "" + payEnity.getCheckPlayType());
        map.put("id", payEnity.getRid());
        map.put("lpwd", newpwd);
        presenter.setPayPassword(map);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void killMyself() {

    }

    public static void start(Activity activity, PayEnity payEnity) {
        Intent intent = new Intent(activity, WithDrawRedActivity.class);
        intent.putExtra("value", payEnity);
        ArmsUtils.startActivity(activity, intent);
    }

    @OnClick(R.id.btn_withdraw)
    public void onViewClicked() {
        withdrawName = etWithdrawName.getText().toString().trim();
        withdrawMoney = etWithdrawMoney.getText().toString().trim();
        accountNumber = etWithdrawAccount.getText().toString().trim();
        // An empty or non-numeric amount is ignored without any feedback.
        if (!TextDisplayUtils.hasText(withdrawMoney)) {
            return;
        }
        double amount;
        try {
            amount = Double.parseDouble(withdrawMoney);
        } catch (NumberFormatException e) {
            return;
        }
        // With a balance of 50, an amount of 60 exceeds it, 5 is below the 10 minimum, and 20 goes
        // on to the tnum check. An entity with an empty money does nothing.
        if (null != payEnity && TextDisplayUtils.hasText(payEnity.getMoney())) {
            if (amount > Double.parseDouble(payEnity.getMoney())) {
                ToastUtils.show(this, R.string.app_amount_purse);
            } else if (amount < 10) {
                ToastUtils.show(this, R.string.app_amount_more_yuan);
            } else {
                // A tnum of "3" shows a prompt in place of sending the request.
                if (TextDisplayUtils.hasText(payEnity.getTnum()) && payEnity.getTnum().equals("3")) {
                    dialogHelper.showPromptDialog(getString(R.string.app_benn_times), getString(R.string.app_ok), getString(R.string.app_cancel), -1);
                } else {
                    submitWithdraw();
                }
            }
        }
    }

    @Override
    public void setPayPsdView(NoResult result) {
        showMessage(result.getMsg());
        // Success closes with RESULT_OK; otherwise the check dialog is shown again.
        if (0 == result.getCode()) {
            setResult(RESULT_OK, null);
            finish();
        } else {
            dialogHelper.showCheckDialog();
        }
    }

    @Override
    public void setPayTitle(String title) {

    }
}
