/*
 * Recharge screen where the user types an amount, picks a payment channel on a separate screen and
 * taps recharge to create an order. The channel choice comes back as an EventBus message tagged
 * "activity_recharge", and onReceive turns it into payType. A recharge tap calls UserApi.recharge
 * with the amount, then PayApi.pay with the returned rid. The returned charge string goes to the
 * WeChat SDK (payType 3) or to Alipay on a worker thread (payType 2). Alipay results return to the
 * main thread through payHandler, and the ordering flag blocks new orders while the first request
 * runs.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.selvonia.drama.R;
import com.selvonia.drama.app.utils.AmountInputHelper;
import com.selvonia.drama.app.utils.TextDisplayUtils;
import com.selvonia.drama.app.utils.ToastUtils;
import com.selvonia.drama.app.utils.RxUtils;
import com.selvonia.drama.mvp.model.api.PayApi;
import com.selvonia.drama.mvp.model.api.UserApi;
import com.selvonia.drama.mvp.model.entity.AuthResult;
import com.selvonia.drama.mvp.model.entity.PayData;
import com.selvonia.drama.mvp.model.entity.PayResult;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.base.BaseActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 充值界面
 */

public class RechargeActivity extends BaseActivity implements AmountInputHelper.ValidationCallback {
    @BindView(R.id.tv_switch)
    TextView tvSwitch;
    @BindView(R.id.tv_alipay)
    TextView tvAlipay;
    @BindView(R.id.tv_temp)
    TextView tvTemp;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.tv_recharge)
    TextView tvRecharge;
    @BindView(R.id.rl)
    RelativeLayout rl;
    /**
     * Created in initData. The text watcher calls it on every edit of the amount field.
     */
    private AmountInputHelper feeCalculator;
    private String moneyText;
    /**
     * Result of limitDecimalPlaces for the latest text, passed on to validateAmount in
     * afterTextChanged.
     */
    private Boolean feeEnabled = false;
    /**
     * Channel code sent to PayApi as "paytype": 2 with the Alipay label (the default), 3 with
     * WeChat, 4 with the UnionPay label. onReceive sets it.
     */
    private int payType = 2;
    /**
     * AppComponent received in setupActivityComponent. Its repositoryManager() supplies the
     * Retrofit API services used by the recharge flow.
     */
    private com.jess.arms.di.component.AppComponent repositoryManager;
    /**
     * Amount captured when recharge is tapped. Both UserApi.recharge and PayApi.pay receive this
     * same string, even if the field is edited while the requests run.
     */
    private String money;
    /**
     * True from a recharge tap until the UserApi.recharge stream errors or completes. While it is
     * true, further recharge taps are ignored.
     */
    private boolean ordering = false;
    /**
     * WeChat API handle created and registered in initData. The pay flow calls sendReq on it to
     * open WeChat payment.
     */
    private IWXAPI wxApi;

    /**
     * Posts the channel choice under tag "activity_recharge", which onReceive subscribes to. Codes
     * 1, 2 and 3 select Alipay, WeChat and UnionPay, and onReceive reads only the what field.
     */
    public static void postPayTypeEvent(int code) {
        Message message = new Message();
        message.what = code;
        EventBus.getDefault().post(message, "activity_recharge");
    }

    public static void launch(Activity activity) {
        ArmsUtils.startActivity(activity, RechargeActivity.class);
    }

    /**
     * Switches the recharge button's enabled state, background and text colour together, so its
     * look matches whether taps are accepted.
     */
    private void setPayButtonEnabled(boolean enabled) {
        if (enabled) {
            tvRecharge.setEnabled(true);
            tvRecharge.setBackgroundResource(R.drawable.sh_gradient_login_select);
            tvRecharge.setTextColor(getResources().getColor(R.color.c_333333));
        } else {
            tvRecharge.setEnabled(false);
            tvRecharge.setBackgroundResource(R.drawable.sh_gradient_login);
            tvRecharge.setTextColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_recharge;
    }

    @Override
    public void onValidationResult(int errorCode, String fee) {

    }

    @Override
    public void setupActivityComponent(com.jess.arms.di.component.AppComponent repositoryManager) {
        this.repositoryManager = repositoryManager;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The watcher is attached before feeCalculator exists. It only runs on later edits, and by
        // then the next line has created feeCalculator.
        etMoney.addTextChangedListener(new MoneyTextWatcher());
        feeCalculator = new AmountInputHelper(etMoney, this);

        // registerApp runs once here, before any sendReq in the pay flow.
        wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "activity_recharge")
    public void onReceive(Message message) {
        switch (message.what) {
            case 1:
                payType = 2;
                tvAlipay.setText(R.string.app_alipay);
                tvAlipay.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_zhi_1, 0, 0, 0);
                break;
            case 2:
                payType = 3;
                tvAlipay.setText(R.string.app_wx);
                tvAlipay.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_zhi_2, 0, 0, 0);
                break;
            case 3:
                payType = 4;
                tvAlipay.setText(R.string.app_unionPay_payment);
                tvAlipay.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_zhi_8, 0, 0, 0);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen resumes, including on return from the channel picker, this focuses
        // the amount field and forces the soft keyboard open.
        etMoney.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 支付结果
                case 1: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.show(getApplicationContext(), "支付成功");
                    } else {
                        Toast.makeText(getApplicationContext(), "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                // 授权结果
                case 2: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(getApplicationContext(),
                                "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT)
                                .show();

                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(getApplicationContext(),
                                "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @OnClick({R.id.tv_switch, R.id.tv_recharge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_recharge:
                // Blocks a second order while the first recharge request is still in flight.
                if (ordering) {
                    break;
                }
                ordering = true;
                money = etMoney.getText().toString();
                // The first request creates the recharge order for the amount. RetryWithDelay(3,
                // 2) resubscribes on failure before an error reaches onError. Network work runs on
                // the io scheduler and results arrive on the main thread.
                repositoryManager.repositoryManager().obtainRetrofitService(UserApi.class).recharge(money).subscribeOn(Schedulers.io()).retryWhen(new RetryWithDelay(3, 2)).observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorHandleSubscriber<PayData>(ArmsUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                    @Override
                    public void onNext(PayData baseEntity) {
                        // Only code 0 continues. Any other code ends the flow with no message, and
                        // onComplete still clears ordering.
                        if (baseEntity.getCode() == 0) {
                            // Pay parameters are the fixed type "10", the chosen channel, the
                            // order id rid from the first response, and the same amount string.
                            Map<String, String> paramsMap = new HashMap<>();
                            paramsMap.put("type", "10");
                            paramsMap.put("paytype", "" + payType);
                            paramsMap.put("rid", baseEntity.getInfo().getRid());
                            paramsMap.put("money", money);
                            // The second request fetches the channel's charge data and shows a
                            // loading indicator through RxUtils.loadingTransformer. It is
                            // subscribed separately, so ordering can already be false while it
                            // runs.
                            repositoryManager.repositoryManager().obtainRetrofitService(PayApi.class).pay(paramsMap).subscribeOn(Schedulers.io()).retryWhen(new RetryWithDelay(3, 2)).observeOn(AndroidSchedulers.mainThread()).compose(RxUtils.loadingTransformer()).subscribe(new ErrorHandleSubscriber<PayData>(ArmsUtils.obtainAppComponentFromContext(getApplicationContext()).rxErrorHandler()) {

                                @Override
                                public void onNext(final PayData data) {
                                    if (data.getCode() == 0) {
                                        // Only payType 3 and payType 2 start a client payment
                                        // here.
                                        if (payType == 3) {
                                            try {
                                                // charge is parsed as a JSON object of WeChat pay
                                                // fields. If it contains retcode, the flow stops
                                                // without a request. A missing key throws
                                                // JSONException, which is only printed.
                                                String charge = data.getInfo().getCharge();
                                                Log.e("get server pay params:", charge);
                                                JSONObject object = new JSONObject(charge);
                                                if (object == null || object.has("retcode")) {
                                                    return;
                                                } else {
                                                    PayReq req = new PayReq();
                                                    req.appId = object.getString("appid");
                                                    req.partnerId = object.getString("partnerid");
                                                    req.prepayId = object.getString("prepayid");
                                                    req.nonceStr = object.getString("noncestr");
                                                    req.timeStamp = object.getString("timestamp");
                                                    req.packageValue = object.getString("package");
                                                    req.sign = object.getString("sign");
                                                    req.extData = "app data";
                                                    wxApi.sendReq(req);
                                                }

                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        } else if (payType == 2) {
                                            // payV2 blocks until the Alipay flow ends, so it runs
                                            // on a new thread. Its result map is sent to
                                            // payHandler with what = 1.
                                            Runnable payRunnable = new Runnable() {

                                                @Override
                                                public void run() {
                                                    String charge = data.getInfo().getCharge();
                                                    PayTask alipay = new PayTask(RechargeActivity.this);
                                                    Map<String, String> result = alipay.payV2(charge, true);
                                                    Log.i("msp", result.toString());

                                                    Message msg = new Message();
                                                    msg.what = 1;
                                                    msg.obj = result;
                                                    payHandler.sendMessage(msg);
                                                }
                                            };
                                            // 在子线程中发起支付宝支付
                                            Thread payThread = new Thread(payRunnable);
                                            payThread.start();
                                        }
                                    }
                                }
                            }
                            );
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // ordering is cleared before the default error handling runs, so the user
                        // can tap again after a failed order.
                        ordering = false;
                        super.onError(t);
                    }

                    @Override
                    public void onComplete() {
                        // This runs once onNext has started the second request, not after the
                        // payment has finished.
                        ordering = false;
                    }
                }
                );
                break;
            case R.id.tv_switch:
                // Opens the channel picker, whose choice comes back through onReceive.
                RechargeSwitchActivity.launch(this);
                break;
        }
    }

    /**
     * On every edit, keeps feeEnabled and the recharge button state in step with the amount field.
     */
    class MoneyTextWatcher implements TextWatcher {
        boolean changed = false;

        public MoneyTextWatcher() {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            moneyText = s.toString();
            feeEnabled = feeCalculator.limitDecimalPlaces(moneyText);

            // The button is enabled only when TextDisplayUtils.hasText accepts the field's current
            // text.
            if (TextDisplayUtils.hasText(etMoney.getText().toString())) {
                setPayButtonEnabled(true);
            } else {
                setPayButtonEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The trimmed text goes to validateAmount together with feeEnabled and the value 1.0.
            // This activity was passed to AmountInputHelper as its ValidationCallback.
            moneyText = etMoney.getText().toString().trim();
            feeCalculator.validateAmount(moneyText, feeEnabled, 1.0, getApplicationContext());

        }
    }
}
