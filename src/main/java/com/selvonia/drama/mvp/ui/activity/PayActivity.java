/*
 * Lets the user pay for a PayEnity passed in the intent, either from the wallet balance behind a
 * pay password or through the WeChat or Alipay SDK. initData reads the entity and asks the
 * presenter for the title. setPayTitle fills in the amounts and preselects wallet or Alipay by
 * comparing balance and price. The check boxes in onClick set payType. The post button either
 * opens a PasswordDialog for wallet payment or calls requestPay; the presenter's PayData then goes
 * to the WeChat SDK or to an Alipay PayTask on a worker thread, whose result returns through
 * handler. Presenter callbacks handle checking and setting the password, and the success paths
 * finish with RESULT_OK.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.selvonia.drama.R;
import com.selvonia.drama.app.utils.AnalyticsUtils;
import com.selvonia.drama.app.utils.PasswordDialog;
import com.selvonia.drama.app.utils.ToastUtils;
import com.selvonia.drama.component.PayComponentImpl;
import com.selvonia.drama.di.module.PayModule;
import com.selvonia.drama.mvp.contract.PaymentContract;
import com.selvonia.drama.mvp.model.entity.AuthResult;
import com.selvonia.drama.mvp.model.entity.NoResult;
import com.selvonia.drama.mvp.model.entity.PayData;
import com.selvonia.drama.mvp.model.entity.PayEnity;
import com.selvonia.drama.mvp.model.entity.PayResult;
import com.selvonia.drama.mvp.presenter.PayPresenter;
import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.base.BaseActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class PayActivity extends BaseActivity<PayPresenter> implements PaymentContract.View2 {
    @BindView(R.id.tv_play_type)
    TextView tvPlayType;
    @BindView(R.id.tv_play_money)
    TextView tvPlayMoney;
    @BindView(R.id.iv_wallet)
    ImageView ivWallet;
    @BindView(R.id.tv_wallet)
    TextView tvWallet;
    @BindView(R.id.tv_redplay_balance)
    TextView tvRedplayBalance;
    @BindView(R.id.cb_wallet)
    CheckBox cbWallet;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.iv_zhifubao)
    ImageView ivZhifubao;
    @BindView(R.id.cb_zhifubao)
    CheckBox cbZhifubao;
    @BindView(R.id.iv_wx)
    ImageView ivWx;
    @BindView(R.id.cb_wx)
    CheckBox cbWx;
    @BindView(R.id.iv_yl)
    ImageView ivYl;
    @BindView(R.id.cb_yl)
    CheckBox cbYl;
    @BindView(R.id.tv_post)
    TextView tvPost;

    private PayEnity payEntity;
    /**
     * Sent as paytype and used to pick the branch in showPayData. setPayTitle may change the
     * default from 1 to 2 before the user taps anything.
     */
    private int payType = 1;//1 余额支付 2 支付宝支付 3 微信支付 4 银联支付
    private PasswordDialog payPwdDialog;
    /**
     * Raised on each code-3 reply and pinned at 5 once no tries remain.
     */
    private int wrongPwdCount;//密码错误次数
    private IWXAPI wxApi;


    public static void start5(Activity activity, PayEnity payEntity) {
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra("key_play_entity", payEntity);
        // Request code 505 identifies this screen in the caller's onActivityResult.
        activity.startActivityForResult(intent, 505);
    }

    private void requestPay() {
        Map<String, String> map = new HashMap<>();
        // All four values are sent as strings. type is the entity's module id and money is its
        // pmoney, not anything typed on this screen.
        map.put("type", "" + payEntity.getModuleId());
        map.put("paytype", "" + payType);
        map.put("rid", payEntity.getRid());
        map.put("money", "" + payEntity.getPmoney());
        mPresenter.requestPay(map);
    }

    /**
     * Reached from the wallet password result, the PayTask result and the "pay_success" event. For
     * module 9 no toast is shown.
     */
    private void paySuccess() {
        DeviceUtils.hideSoftKeyboard(this, tvPost);
        if (payEntity.getModuleId() != 9) {
            ToastUtils.show(PayActivity.this, R.string.app_pay_success);
        }
        // RESULT_OK with no data tells the caller that started this screen through start5 that the
        // payment went through.
        setResult(RESULT_OK, null);
        finish();
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_pay;
    }

    public void clearPayTypeChecks() {
        cbWallet.setChecked(false);
        cbZhifubao.setChecked(false);
        cbWx.setChecked(false);
        cbYl.setChecked(false);
    }

    @Override
    public void showPayPsdResult(NoResult noResult) {
        if (noResult.getCode() == 0) {
            paySuccess();
        } else if (noResult.getCode() != 0) { //失败
            // Code 2 pins the counter at its limit and shows the prompt with -1 as the last
            // argument. Code 3 shows the tries left and passes 2.
            if (noResult.getCode() == 2) {
                wrongPwdCount = 5;
                String msg = getString(R.string.app_136);
                String pos = getString(R.string.app_135);
                String nag = getString(R.string.app_52);
                payPwdDialog.showPromptDialog(msg, pos, nag, -1);
            } else if (noResult.getCode() == 3) { //错误次数
                String msg = "";
                String pos = "";
                String nag = "";
                // Trace: the counter starts at 0, so the first wrong reply shows 5 - (0 + 1) = 4
                // tries and raises the counter to 1. The fourth shows 1 and raises it to 4. From
                // the fifth reply on, the else branch pins it at 5, shows 0 and uses the other
                // button labels.
                if (wrongPwdCount < 4) {
                    msg = getString(R.string.app_wrong_have) + (5 - (wrongPwdCount + 1)) + getString(R.string.app_chance_again);
                    pos = getString(R.string.app_134);
                    nag = getString(R.string.red_error_btn_retry);

                    wrongPwdCount = wrongPwdCount + 1;
                } else {
                    wrongPwdCount = 5;
                    msg = getString(R.string.app_wrong_have) + (5 - wrongPwdCount) + getString(R.string.app_chance_again);
                    pos = getString(R.string.app_135);
                    nag = getString(R.string.app_52);
                }
                payPwdDialog.showPromptDialog(msg, pos, nag, 2);
            } else {
                showMessage(noResult.getMsg());
            }
        } else {
            showMessage(noResult.getMsg());
        }
    }

    @Override
    public void showPayData(PayData payData) {
        if (payType == 3) {
            try {
                // The charge string is read in both branches. For type 3 it is parsed as JSON
                // whose fields fill a WeChat PayReq; for type 2 it goes unchanged to
                // PayTask.payV2.
                String payParams = payData.getInfo().getCharge();

                Log.e("get server pay params:", payParams);
                JSONObject json = new JSONObject(payParams);
                // A charge that contains a retcode key sends nothing. A missing field throws
                // JSONException, which is only logged, so no request is sent either.
                if (json != null && !json.has("retcode")) {
                    PayReq req = new PayReq();
                    req.appId = json.getString("appid");
                    req.partnerId = json.getString("partnerid");
                    req.prepayId = json.getString("prepayid");
                    req.nonceStr = json.getString("noncestr");
                    req.timeStamp = json.getString("timestamp");
                    req.packageValue = json.getString("package");
                    req.sign = json.getString("sign");
                    req.extData = "app data";
                    // sendReq only hands the request to the WeChat app; this method reads no
                    // payment result.
                    wxApi.sendReq(req);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (payType == 2) {

            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    // 构造PayTask 对象
                    PayTask alipay = new PayTask(PayActivity.this);
                    // 调用支付接口，获取支付结果
                    String payInfo = payData.getInfo().getCharge();
                    // payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its
                    // result map is posted to handler with what 1, so the outcome is handled on
                    // the main thread.
                    Map<String, String> result = alipay.payV2(payInfo, true);
                    Log.i("msp", result.toString());

                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = result;
                    handler.sendMessage(msg);
                }
            };

            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }

    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the component with a PayModule bound to this view and injects mPresenter, which
        // initData uses next.
        PayComponentImpl
                .builder()
                .initialize(appComponent)
                .payModule(new PayModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void queryOrder(String message) {
        mPresenter.queryOrder(message);
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ToastUtils.show(this, message);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The key must match the one start5 uses. Without the extra, payEntity is null and the
        // next line fails.
        this.payEntity = getIntent().getParcelableExtra("key_play_entity");
        mPresenter.updatePayTitle(payEntity.getModuleId());
        wxApi = WXAPIFactory.createWXAPI(this, null);
        // Registration must happen before showPayData calls sendReq on this API object.
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        AnalyticsUtils.trackEvent(PayActivity.this, 9000);
    }

    @Override
    public void showPayPsdSetResult(NoResult noResult) {
        showMessage(noResult.getMsg());
        // Code 0 reopens the password dialog with argument 1; any other code goes back to the
        // check dialog. Like the other password callbacks, this needs payPwdDialog, which exists
        // only after a wallet post tap.
        if (noResult.getCode() == 0) {
            payPwdDialog.showPasswordDialog(1);
        } else {
            payPwdDialog.showCheckDialog();
        }
    }

    @Override
    public void showError(String msg) {
        // The incoming string is sent as pwd. type comes from the entity's check play type, not
        // from its module id as in requestPay.
        Map<String, String> map = new HashMap<>();
        map.put("pwd", msg);
        map.put("type", "" + payEntity.getCheckPlayType());
        map.put("id", payEntity.getRid());
        mPresenter.checkPayResult(map);
    }

    @Override
    public void showPayResult(String status, String msg) {
        // Uses the same type and id as showError, adding msg as lpwd, for the presenter's
        // setPayPassword.
        Map<String, String> map = new HashMap<>();
        map.put("pwd", status);
        map.put("type", "" + payEntity.getCheckPlayType());
        map.put("id", payEntity.getRid());
        map.put("lpwd", msg);
        mPresenter.setPayPassword(map);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        paySuccess();
                    } else {
                        // The screen stays open after this toast, so the user can pick a method
                        // and post again.
                        Toast.makeText(PayActivity.this.getApplicationContext(), "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case 2: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(PayActivity.this.getApplicationContext(),
                                "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT)
                                .show();

                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(PayActivity.this.getApplicationContext(),
                                "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        }

        ;
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AnalyticsUtils.trackEvent(PayActivity .this, 9101);
    }

    @OnClick({R.id.cb_wallet, R.id.cb_zhifubao, R.id.cb_wx, R.id.cb_yl, R.id.tv_post})
    public void onClick(View view) {
        // The check boxes act as radio buttons. Each tap sets payType, clears all four boxes and
        // re-checks the tapped one, so tapping an already checked box leaves it checked.
        switch (view.getId()) {
            case R.id.cb_wallet:
                payType = 1;
                clearPayTypeChecks();
                cbWallet.setChecked(true);
                break;
            case R.id.cb_zhifubao:
                payType = 2;
                clearPayTypeChecks();
                cbZhifubao.setChecked(true);
                break;
            case R.id.cb_wx:
                payType = 3;
                clearPayTypeChecks();
                cbWx.setChecked(true);
                break;
            case R.id.cb_yl:
                payType = 4;
                clearPayTypeChecks();
                cbYl.setChecked(true);
                break;
            case R.id.tv_post:
                if (payType == 1) {
                    // A new dialog is created on each tap. A getPwd of "0" opens the check dialog;
                    // any other value opens the password dialog with argument 3.
                    payPwdDialog = new PasswordDialog(this, PayActivity.this);
                    if ("0".equals(payEntity.getPwd())) {
                        payPwdDialog.showCheckDialog();
                    } else {
                        payPwdDialog.showPasswordDialog(3);
                    }

                } else {
                    requestPay();
                    AnalyticsUtils.trackEvent(PayActivity.this, 9201);
                }
                break;
        }
    }

    //接收eventbus
    @Subscriber(tag = "pay_success", mode = ThreadMode.MAIN)
    public void onReceive(Message msg) {
        // Any "pay_success" event finishes the screen as paid, whatever the Message contains.
        paySuccess();
    }

    @Override
    public void setPayPsdView(NoResult noResult) {
        showMessage(noResult.getMsg());
        // Success returns RESULT_OK directly, without the toast and keyboard hiding done in
        // paySuccess. Failure goes back to the check dialog.
        if (noResult.getCode() == 0) {
            setResult(RESULT_OK, null);
            finish();
        } else {
            payPwdDialog.showCheckDialog();
        }
    }





    @Override
    public void setPayTitle(String title) {
        tvPlayType.setText(title);
        String pmoney = payEntity.getPmoney() + getString(R.string.app_128);
        tvPlayMoney.setText(pmoney);
        String balance = getString(R.string.app_129) + "(" + payEntity.getMoney() + ")" + getString(R.string.app_128);
        tvRedplayBalance.setText(balance);


        // Both strings are parsed as doubles, so a non-numeric value throws NumberFormatException.
        // Example: balance "20" and price "35" disables the wallet, checks Alipay and sets payType
        // 2. Equal amounts keep the wallet enabled and selected.
        double money = Double.parseDouble(payEntity.getMoney());
        double price = Double.parseDouble(payEntity.getPmoney());
        if (price > money) {//红人币不足
            cbZhifubao.setChecked(true);
            cbWallet.setEnabled(false);
            payType = 2;
        } else {
            cbWallet.setChecked(true);
            cbWallet.setEnabled(true);
            payType = 1;
        }

    }
}
