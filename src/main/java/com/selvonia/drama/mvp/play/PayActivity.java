/*
 * Lets the user pay the amount in a PayEnity, passed in the start intent, by wallet, Alipay or
 * WeChat. onViewReady fills the labels and preselects a method by comparing the amount due with
 * the wallet balance. onClick keeps one method checked. On submit, non-wallet payments go to the
 * server, and the returned charge is handed to Pingpp, whose outcome comes back in
 * onActivityResult. Wallet payments go through DialogHelper, which is given this activity and
 * whose dialogs lead into checkPassword, playWithPassword and verifyPassword; these share
 * dialogHelper and wrongPasswordCount. Each path that completes a payment sets RESULT_OK and
 * finishes, so the caller learns of it through request code 505.
 */
package com.selvonia.drama.mvp.play;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.data.entity.NoResult;
import com.selvonia.drama.data.local.PayEnity;
import com.selvonia.drama.data.remote.PayData;
import com.selvonia.drama.net.subscriber.ResponseCallback;
import com.selvonia.drama.net.subscriber.ResultSubscriber;
import com.selvonia.drama.utils.DialogHelper;
import com.selvonia.drama.utils.ToastUtils;
import com.pingplusplus.android.Pingpp;

import java.util.HashMap;
import java.util.Map;

public class PayActivity extends BaseActivity implements PlayContract.PayView {

    private PayPresenter mPresenter;
    private CheckBox wechatCheckBox;
    private CheckBox walletCheckBox;
    private CheckBox alipayCheckBox;
    private TextView playTypeText;
    private TextView moneyText;
    private TextView balanceText;
    private TextView submitText;

    private PayEnity playEntity;

    /**
     * The values are 1 for wallet, 2 for Alipay (cb_zhifubao) and 3 for WeChat (cb_wx), as set in
     * onClick and onViewReady. The value is sent as paytype.
     */
    private int payType = 1;
    /**
     * This is seeded from the entity's num in onViewReady and raised by code 3 replies in
     * verifyPassword. A value of 5 means no chances are left.
     */
    private int wrongPasswordCount = 0;//记录用户输入密码的错误次数

    private LinearLayout submitLayout;
    private DialogHelper dialogHelper;

    /**
     * The activity starts for a result with request code 505. The entity travels as a Parcelable
     * extra under the key that initView reads back.
     */
    public static void start(Activity activity, PayEnity playEntity) {
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra("key_play_entity", playEntity);
        activity.startActivityForResult(intent, 505);
    }


    /**
     * The request carries the module id, payType, rid and amount. On code 0 the reply's charge
     * goes to Pingpp.createPayment, which reports back through onActivityResult with
     * Pingpp.REQUEST_CODE_PAYMENT. Any other code becomes an error toast.
     */
    private void submitPayment() {
        Map<String, String> map = new HashMap<>();
        map.put("type", playEntity.getModuleId() + "");
        map.put("paytype", payType + "");
        map.put("rid", playEntity.getRid());
        map.put("money", playEntity.getPmoney() + "");

        mPresenter.pay(new ResultSubscriber<>(new ResponseCallback<PayData>() {
            @Override
            public void onSuccess(String msgAction, PayData result) {
                handleSuccess(msgAction, result);
            }

            @Override
            public void onError(String msgAction, String error) {
                ToastUtils.show(currentActivity, error);
            }

            public void handleSuccess(String msgAction, PayData result) {
                if (result.getCode() == 0) {
                    Pingpp.createPayment(currentActivity, result.getInfo().getCharge());
                } else {
                    onError("", result.getMsg());
                }
            }
        }, currentActivity), map);
    }

    private void showPaySuccess() {
        // Module 9 completes without this toast.
        if (playEntity.getModuleId() != 9) {
            ToastUtils.show(currentActivity, R.string.app_play_success);
        }
    }

    @Override
    public void setPresenter(PlayContract.PayPresenterContract presenter) {
    }

    /**
     * Asks the server to check the password. Code 0 opens the password dialog in mode 1. A failed
     * request or a non-zero code toasts the message and then opens the set-password dialog.
     */
    @Override
    public void checkPassword(final String psd) {
        mPresenter.checkPassword(new ResultSubscriber<NoResult>(new ResponseCallback<NoResult>() {
            @Override
            public void onSuccess(String msgAction, NoResult result) {
                handleSuccess(msgAction, result);
            }

            @Override
            public void onError(String msgAction, String error) {
                ToastUtils.show(currentActivity, error);
                dialogHelper.showSetPasswordDialog();
            }

            public void handleSuccess(String msgAction, NoResult t) {
                if (t.getCode() == 0) {
                    dialogHelper.showPasswordDialog(1);
                } else {
                    onError("", t.getMsg());
                }
            }
        }, currentActivity), psd);
    }

    /**
     * Sends the payment password with the entity's check type and id, plus lookpsd as lpwd. Code 0
     * toasts success, returns RESULT_OK and finishes. Otherwise the error toast is followed by the
     * set-password dialog.
     */
    @Override
    public void playWithPassword(String psd, String lookpsd) {
        Map<String, String> map = new HashMap<>();
        map.put("pwd", psd);
        map.put("type", playEntity.getCheckPlayType() + "");
        map.put("id", playEntity.getRid());
        map.put("lpwd", lookpsd);

        mPresenter.payWithPassword(new ResultSubscriber<NoResult>(new ResponseCallback<NoResult>() {
            @Override
            public void onSuccess(String msgAction, NoResult result) {
                handleSuccess(msgAction, result);
            }

            @Override
            public void onError(String msgAction, String error) {
                ToastUtils.show(currentActivity, error);
                dialogHelper.showSetPasswordDialog();
            }

            public void handleSuccess(String msgAction, NoResult t) {
                if (t.getCode() == 0) {
                    ToastUtils.show(currentActivity, R.string.app_play_success);
                    setResult(RESULT_OK, null);
                    finish();
                } else {
                    onError("", t.getMsg());
                }
            }
        }, currentActivity), map);
    }


    /**
     * Verifies the password for this entity. Code 0 completes the payment. Codes 2 and 3 open
     * error dialogs driven by wrongPasswordCount, and other codes only toast the server message.
     */
    @Override
    public void verifyPassword(final String password) {
        Map<String, String> map = new HashMap<>();
        map.put("pwd", password);
        map.put("type", playEntity.getCheckPlayType() + "");
        map.put("id", playEntity.getRid());

        mPresenter.verifyPassword(new ResultSubscriber<>(new ResponseCallback<NoResult>() {
            @Override
            public void onSuccess(String msgAction, NoResult result) {
                handleSuccess(msgAction, result);
            }

            @Override
            public void onError(String msgAction, String error) {
                ToastUtils.show(currentActivity, error);
            }

            public void handleSuccess(String msgAction, NoResult t) {
                if (t.getCode() == 0) {
                    showPaySuccess();
                    setResult(RESULT_OK, null);
                    finish();
                } else if (t.getCode() != 0) {
                    if (t.getCode() == 2) {
                        // Code 2 uses up every chance at once, so the dialog offers updating the
                        // password instead of retrying.
                        wrongPasswordCount = 5;
                        String message = getString(R.string.app_pay_error);
                        String yesContent = getString(R.string.app_play_update_psd);
                        String noContent = getString(R.string.app_cancle);

                        dialogHelper.showErrorDialog(message, yesContent, noContent, -1);
                    } else if (t.getCode() == 3) {
                        String message;
                        String yesContent;
                        String noContent;
                        if (wrongPasswordCount < 4) {
                            // With wrongPasswordCount at 2, remainingChance is 5 - 3 = 2 and the
                            // count becomes 3. From 3, the message shows 1 and the count becomes
                            // 4.
                            int remainingChance = 5 - (wrongPasswordCount + 1);
                            message = getString(R.string.app_wrong_have) + remainingChance + getString(R.string.app_chance_again);
                            yesContent = getString(R.string.app_play_froget_psd);
                            noContent = getString(R.string.red_error_btn_retry);
                            wrongPasswordCount++;
                        } else {
                            // From 4 on, the count is pinned at 5, so the message shows 0 chances
                            // and the buttons become update and cancel instead of forgot and
                            // retry.
                            wrongPasswordCount = 5;
                            message = getString(R.string.app_wrong_have) + (5 - wrongPasswordCount) + getString(R.string.app_chance_again);
                            yesContent = getString(R.string.app_play_update_psd);
                            noContent = getString(R.string.app_cancle);
                        }
                        // Unlike the code 2 branch, which passes -1, this branch passes 2 as the
                        // last showErrorDialog argument.
                        dialogHelper.showErrorDialog(message, yesContent, noContent, 2);
                    } else {
                        onError("", t.getMsg());
                    }
                } else {
                    onError(msgAction, t.getMsg());
                }
            }
        }, currentActivity), map);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_play;
    }

    @Override
    public void initView() {
        // playEntity is read first because onViewReady and every payment call depend on it.
        playEntity = getIntent().getParcelableExtra("key_play_entity");
        mPresenter = new PayPresenter(this);
        findViews();
        setTitle2(R.string.app_play_way);
        setLeftImageResource(R.mipmap.ic_back);
        wechatCheckBox = (CheckBox) findViewById(R.id.cb_wx);
        walletCheckBox = (CheckBox) findViewById(R.id.cb_wallet);
        alipayCheckBox = (CheckBox) findViewById(R.id.cb_zhifubao);
        playTypeText = (TextView) findViewById(R.id.tv_play_type);
        moneyText = (TextView) findViewById(R.id.tv_play_money);
        submitText = (TextView) findViewById(R.id.tv_submit_text);
        balanceText = (TextView) findViewById(R.id.tv_redplay_balance);
        submitLayout = (LinearLayout) findViewById(R.id.ll_submit);
        submitLayout.setAlpha(1f);
        submitText.setAlpha(1f);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only Pingpp results returned with RESULT_OK are handled. pay_result must be present,
        // because switching on a null String throws NullPointerException.
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT && resultCode == RESULT_OK) {
            String result = data.getExtras().getString("pay_result");
            data.getExtras().getString("error_msg"); // 错误信息
            data.getExtras().getString("extra_msg");
            switch (result) {
                case "cancel":
                    ToastUtils.show(currentActivity, R.string.app_pay_cancle);
                    break;
                case "fail":
                    ToastUtils.show(currentActivity, R.string.app_pay_fail);
                    break;
                case "success":
                    // finish only schedules the close, so showPaySuccess below still runs and can
                    // toast.
                    setResult(RESULT_OK, null);
                    finish();
                    showPaySuccess();
                    break;
                case "invalid":
                    ToastUtils.show(currentActivity, R.string.app_pay_no_wx);
                    break;
            }

        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.cb_wallet:
                payType = 1;
                // A CheckBox toggles itself before onClick runs. Clearing all three and then
                // checking the tapped one keeps exactly one method selected, even when the tapped
                // box was already checked.
                resetCheckBoxes();
                walletCheckBox.setChecked(true);
                break;
            case R.id.cb_zhifubao:
                payType = 2;
                resetCheckBoxes();
                alipayCheckBox.setChecked(true);
                break;
            case R.id.cb_wx:
                payType = 3;
                resetCheckBoxes();
                wechatCheckBox.setChecked(true);
                break;
            case R.id.ll_submit:
                if (payType == 1) {
                    // dialogHelper is created here, and the password callbacks above use it, so
                    // they rely on a wallet submit having run first.
                    dialogHelper = new DialogHelper(currentActivity, this);
                    //钱包支付，验证密码
                    String password = playEntity.getPwd();
                    // A pwd of "0" opens the set-password dialog. Any other value opens the
                    // password dialog in mode 3.
                    if ("0".equals(password)) {
                        dialogHelper.showSetPasswordDialog();
                    } else {
                        dialogHelper.showPasswordDialog(3);
                    }
                } else {
                    //其他支付，提交后台
                    submitPayment();
                }
                break;
        }
    }

    @Override
    public void onContentReady() {
        wechatCheckBox.setOnClickListener(this);
        walletCheckBox.setOnClickListener(this);
        alipayCheckBox.setOnClickListener(this);
        submitLayout.setOnClickListener(this);
    }

    @Override
    public void onViewReady() {
        // This throws NumberFormatException if num is not an integer string. For example, "2"
        // makes the next code 3 reply report 2 chances left.
        wrongPasswordCount = Integer.parseInt(playEntity.getNum());
        submitText.setText(getResources().getString(R.string.app_confirm_play));
        String playBalance = getString(R.string.app_play_balance);
        String format = getString(R.string.app_play_yuan);
        // Renders as label + "(" + wallet money + ")" + yuan suffix, so money "20.00" shows the
        // label, then (20.00), then the suffix.
        String balance = playBalance + "(" + playEntity.getMoney() + ")" + format;
        balanceText.setText(balance);

        // This holds pmoney, the amount shown in moneyText and sent as money, and it is compared
        // with the wallet balance. For example, 30.00 due against 20.00 held picks Alipay and
        // disables the wallet, while equal amounts keep the wallet.
        double balanceDouble = Double.parseDouble(playEntity.getPmoney());
        double balanceMoneyDouble = Double.parseDouble(playEntity.getMoney());
        if (balanceDouble > balanceMoneyDouble) {
            //拖欠金额大于钱包余额，使用支付宝并且不可使用钱包支付
            alipayCheckBox.setChecked(true);
            walletCheckBox.setEnabled(false);
            payType = 2;
        } else {
            //钱包 可用
            walletCheckBox.setChecked(true);
            walletCheckBox.setEnabled(true);
            payType = 1;
        }

        String payTypeString = "";
        // Module ids not listed here leave the label empty.
        switch (playEntity.getModuleId()) {
            case 3:
                payTypeString = getString(R.string.app_mouble_repayment);
                break;
            case 7:
                payTypeString = getString(R.string.app_mouble_single_red);
                break;
            case 8:
                payTypeString = getString(R.string.app_mouble_group_red);
                break;
            case 4:
                payTypeString = getString(R.string.app_mouble_dynamic_red);
                break;
            case 1:
                payTypeString = getString(R.string.app_mouble_dynamic_awards);
                break;
            case 6:
                payTypeString = getString(R.string.app_center_skill_safe);
                break;
            case 9:
                payTypeString = getString(R.string.app_member_pay);
                break;
        }
        playTypeText.setText(payTypeString);
        moneyText.setText(playEntity.getPmoney() + getString(R.string.app_play_yuan));
    }

    /**
     * onClick calls this before checking the chosen box.
     */
    public void resetCheckBoxes() {
        walletCheckBox.setChecked(false);
        alipayCheckBox.setChecked(false);
        wechatCheckBox.setChecked(false);
    }


}
