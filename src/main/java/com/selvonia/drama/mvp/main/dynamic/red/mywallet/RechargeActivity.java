/*
 * Runs a recharge: the user enters an amount, chooses a payment channel and pays in two server
 * steps. The recharge button is enabled whenever the amount field is non-empty; AmountInputHelper
 * also checks the text, but its results are not acted on. Tapping recharge creates an order. A
 * zero code stores the returned PayEnity as charge, and requestPayment then creates a charge that
 * is handed to Ping++. The result comes back through onActivityResult. RechargeSwitchActivity
 * changes the channel through an EventBus event, which this activity receives while it is
 * registered, from onContentReady until onDestroy.
 */
package com.selvonia.drama.mvp.main.dynamic.red.mywallet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.data.local.EventBase;
import com.selvonia.drama.data.local.PayEnity;
import com.selvonia.drama.data.remote.PayData;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.callback.ResponseCallback;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;
import com.selvonia.drama.utils.IntentUtils;
import com.selvonia.drama.utils.StringUtils2;
import com.selvonia.drama.utils.ToastUtils;
import com.selvonia.drama.app.utils.AmountInputHelper;
import com.pingplusplus.android.Pingpp;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;

//充值
public class RechargeActivity extends BaseActivity implements AmountInputHelper.ValidationCallback {
    private EditText moneyInput;
    private RelativeLayout container;
    private TextView switchView;
    private TextView rechargeButton;
    private TextView alipayText;
    /**
     * Sent as the "paytype" parameter. The default of 2 is the same value that a switch event with
     * code 1 sets, together with the Alipay label.
     */
    private int payType = 2;
    private AmountInputHelper inputHelper;
    private String inputText;
    /**
     * Captured when the recharge button is tapped, then sent both to the order request and, as
     * "money", to the charge request.
     */
    private String amountText;
    /**
     * Holds the decimal check from onTextChanged so that afterTextChanged can pass it into
     * validateAmount.
     */
    private Boolean validAmount = false;
    /**
     * Set only when order creation succeeds, and requestPayment reads its rid, so a charge request
     * can only follow a successful order.
     */
    private PayEnity charge;

    public static void start(Activity activity) {
        IntentUtils.jump(activity, RechargeActivity.class);
    }

    /**
     * Enabling and disabling also swap the background and the text color, so the button's state
     * can be seen on screen.
     */
    private void updateButtonState(boolean isEnabled) {

        if (isEnabled) {
            rechargeButton.setEnabled(true);
            rechargeButton.setBackgroundResource(R.drawable.button_shape_fillet_orange);
            rechargeButton.setTextColor(getResources().getColor(R.color.c_333333));
        } else {
            rechargeButton.setEnabled(false);
            rechargeButton.setBackgroundResource(R.drawable.button_shape_fillet_fff678);
            rechargeButton.setTextColor(getResources().getColor(R.color.c_999999));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    public void initView() {
        super.initView();
        findViews();
        setTitle2(R.string.app_recharge);
        moneyInput = (EditText) findViewById(R.id.et_money);
        container = (RelativeLayout) findViewById(R.id.rl);
        switchView = (TextView) findViewById(R.id.tv_switch);
        alipayText = (TextView) findViewById(R.id.tv_alipay);
        rechargeButton = (TextView) findViewById(R.id.tv_recharge);
        inputHelper = new AmountInputHelper(moneyInput, this);
        // The button starts disabled until the user types an amount.
        updateButtonState(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume focuses the amount field and brings up the keyboard, including on return
        // from the channel switch screen.
        moneyInput.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) currentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.toggleSoftInput(2, 1);
    }

    @Override
    public void onContentReady() {
        // Registration is released in onDestroy, not onPause, so events posted by the switch
        // screen still reach this activity while it sits underneath.
        EventBus.getDefault().register(this);
        super.onContentReady();
        // Any touch on the container hides the keyboard. Returning false lets the touch go on to
        // other handlers.
        container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                return false;
            }
        });
        switchView.setOnClickListener(this);
        rechargeButton.setOnClickListener(this);
        moneyInput.addTextChangedListener(new MoneyWatcher());
    }

    class MoneyWatcher implements TextWatcher {

        boolean changed = false;

        @Override
        public void beforeTextChanged(CharSequence sequence, int arg1, int arg2, int arg3) {

        }

        @Override
        public void onTextChanged(CharSequence sequence, int arg1, int arg2, int arg3) {
            // The button follows only whether the field is empty, not whether the decimal check
            // passed.
            inputText = sequence.toString();
            validAmount = inputHelper.limitDecimalPlaces(inputText);
            if (StringUtils2.isNotEmpty(moneyInput.getText().toString())) {
                updateButtonState(true);
            } else {
                updateButtonState(false);
            }

        }

        @Override
        public void afterTextChanged(Editable arg0) {
            // The trimmed text is validated together with the decimal check made in onTextChanged.
            // Results go to the callback this activity gave the helper.
            inputText = moneyInput.getText().toString().trim();
            inputHelper.validateAmount(inputText, validAmount, 1.0, currentActivity);
        }
    }

    /**
     * Validation outcomes are ignored, so they never change the button or block a recharge.
     */
    @Override
    public void onValidationResult(int state, String msg) {

    }

    /*
    创建支付
     */
    private void requestPayment() {
        // Must only run after the order request has set charge, because the parameters read its
        // rid.
        new RetrofitRequest<PayData>() {
            @Override
            public Observable getObservable(ApiService apiService) {
                Map<String, String> paramMap = new HashMap<>();
                paramMap.put("type", "10");
                paramMap.put("paytype", payType + "");
                paramMap.put("rid", charge.getRid());
                // Uses the amount captured at tap time, so later edits in the field do not change
                // the charge being created.
                paramMap.put("money", amountText);
                return apiService.createCharge(paramMap);
            }

            @Override
            public Subscriber getSubscriber() {
                return new ResultSubscriber<PayData>(new ResponseCallback() {
                    public void onChargeCreated(String url, PayData rechargeData) {
                        if (rechargeData.getCode() == 0) {
                            // The charge object from the server is handed to Ping++. Its result
                            // returns through onActivityResult with Pingpp.REQUEST_CODE_PAYMENT.
                            Pingpp.createPayment(currentActivity, rechargeData.getInfo().getCharge());

                        } else {
                            // A non-zero code shows the server message through the same toast as a
                            // network error.
                            onError("", rechargeData.getMsg());
                        }
                    }

                    @Override
                    public void onSuccess(String url, Object result) {
                        onChargeCreated(url, (PayData) result);
                    }

                    @Override
                    public void onError(String url, String msg) {
                        ToastUtils.show(currentActivity, msg);
                    }
                }, currentActivity);
            }
        }.perform();
    }

    /*
        支付结果回调
    */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 支付页面返回处理
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                // The Ping++ result is read from the "pay_result" extra and handled only when the
                // result code is RESULT_OK.
                String result = data.getExtras().getString("pay_result");
                /* 处理返回值
                 * "success" - payment succeed
                 * "fail"    - payment failed
                 * "cancel"  - user canceld
                 * "invalid" - payment plugin not installed
                 */
                String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                String extraMsg = data.getExtras().getString("extra_msg"); // 额外信息
                // Only "success" closes the screen. "cancel", "invalid" and "fail" show a toast
                // and leave the screen open so the user can try again, and any other value is
                // ignored.
                switch (result) {
                    case "success":
                        ToastUtils.showRes(currentActivity, R.string.app_recharge_s);
                        finish();
                        break;
                    case "cancel":
                        ToastUtils.showRes(currentActivity, R.string.app_pay_cancle);
                        break;
                    case "invalid":
                        ToastUtils.showRes(currentActivity, R.string.app_pay_no_wx);
                        break;
                    case "fail":
                        ToastUtils.showRes(currentActivity, R.string.app_pay_fail);
                        break;
                }

            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_switch:
                RechargeSwitchActivity.start(currentActivity);
                break;
            case R.id.tv_recharge:
                // The raw, untrimmed field text is captured here and reused by requestPayment.
                amountText = moneyInput.getText().toString();
                // An empty amount makes the tap do nothing: no request is sent and no message is
                // shown.
                if (StringUtils2.isNotEmpty(amountText)) {
                    new RetrofitRequest<PayData>() {
                        @Override
                        public Observable getObservable(ApiService apiService) {
                            return apiService.createRechargeOrder(amountText);
                        }

                        @Override
                        public Subscriber getSubscriber() {
                            return new ResultSubscriber<PayData>(new ResponseCallback() {
                                public void onOrderCreated(String url, PayData t) {
                                    if (t.getCode() == 0) {
                                        // charge must be stored before requestPayment runs,
                                        // because that method reads charge's rid.
                                        charge = t.getInfo();
                                        requestPayment();
                                    } else {
                                        onError("", t.getMsg());
                                    }
                                }

                                @Override
                                public void onSuccess(String url, Object result) {
                                    onOrderCreated(url, (PayData) result);
                                }

                                @Override
                                public void onError(String url, String msg) {
                                    ToastUtils.show(currentActivity, msg);
                                }
                            }, currentActivity);
                        }
                    }.perform();
                }

                break;
        }
    }

    /**
     * Static, so the switch screen can post without holding a reference. The class-name tag lets
     * the subscriber ignore EventBase events meant for other screens.
     */
    public static void postSwitchEvent(int payType) {
        EventBase event = new EventBase();
        event.setClassName("RechargeActivity");
        event.setCode(payType);
        EventBus.getDefault().post(event);
    }

    /**
     * Delivered on the main thread because the handler changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updataRechargeActivity(EventBase event) {
        // Events with no class name, or a name other than "RechargeActivity", are dropped.
        if (event != null && StringUtils2.isNotEmpty(event.getClassName())) {
            if (event.getClassName().equals("RechargeActivity")) {
                // Code 1 sets payType 2 with the Alipay label and icon, and code 2 sets payType 3
                // with the WeChat label. Any other code leaves the channel unchanged.
                switch (event.getCode()) {
                    case 1:
                        payType = 2;
                        alipayText.setText(R.string.app_alipay);
                        alipayText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_1, 0, 0, 0);
                        break;
                    case 2:
                        payType = 3;
                        alipayText.setText(R.string.app_wx);
                        alipayText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_2, 0, 0, 0);
                        break;
                    default:
                        break;
                }
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onContentReady, so events stop arriving once the activity
        // is gone.
        EventBus.getDefault().unregister(this);

    }
}
