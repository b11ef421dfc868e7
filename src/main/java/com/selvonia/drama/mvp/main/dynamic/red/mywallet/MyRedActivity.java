/*
 * Runs the wallet screen: it shows the balance with a count-up animation and has entry points to
 * details, recharge and withdrawal. Each onResume fetches the wallet info again. A successful
 * fetch stores payData, enables withdraw, sets the target amount and a step of one eighth of it,
 * and then restarts the ticker. Every 100 ms the ticker adds the step to the displayed amount and
 * posts a message, and the handler draws that message onto the money text. The ticker stops once
 * the amount passes the target and is clamped to it. onPause removes any pending tick.
 */
package com.selvonia.drama.mvp.main.dynamic.red.mywallet;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.data.remote.PayData;
import com.selvonia.drama.mvp.main.dynamic.red.detail.MyRedDetailActivity;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.callback.ResponseCallback;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;
import com.selvonia.drama.utils.IntentUtils;
import com.selvonia.drama.utils.ToastUtils;

import java.text.DecimalFormat;

import rx.Observable;
import rx.Subscriber;

//我的红包
public class MyRedActivity extends BaseActivity {
    private Button withdrawButton;
    private Button rechargeButton;
    /**
     * Written only by the handler, which shows the current value of displayedAmount.
     */
    private TextView moneyText;

    /**
     * Stored even when code is non-zero; the withdraw click checks that it is non-null and that code is 0.
     */
    private PayData payData;
    //刷新间隔
    private int refreshIntervalMs = 100;
    //显示的金额
    private Double displayedAmount = 0.00;
    //每次刷新增加的数量
    private Double amountStep = 1.00;
    /**
     * Set from the server balance; the ticker clamps displayedAmount to this value and stops
     * there.
     */
    private Double targetAmount = 0.00;
    /**
     * Formats to two decimals, so 3.5 becomes "3.50" in the displayed "¥3.50".
     */
    DecimalFormat formatter = new DecimalFormat("0.00");


    public static void start(Activity activity) {
        IntentUtils.jump(activity, MyRedActivity.class);
    }

    /**
     * A successful response routes through onSuccess into onWalletLoaded, and a failed one shows a
     * toast with the error message.
     */
    private void loadPayData() {
        new RetrofitRequest<PayData>() {
            @Override
            public Observable getObservable(ApiService apiService) {
                return apiService.getWalletInfo();
            }

            @Override
            public Subscriber getSubscriber() {
                return new ResultSubscriber<PayData>(new ResponseCallback() {

                    public void onWalletLoaded(String url, PayData payData) {
                        MyRedActivity.this.payData = payData;
                        // A non-zero code shows the server message. In that case the withdraw
                        // button is not enabled here and the animation does not start.
                        if(payData.getCode() == 0){
                            withdrawButton.setEnabled(true);
                            // The money string must parse as a double. The step spreads the count
                            // over about eight ticks: a target of 10.00 gives a step of 1.25.
                            targetAmount = Double.parseDouble(payData.getInfo().getMoney());
                            amountStep = targetAmount / 8;
                            // Removing the pending tick before posting keeps repeated resumes from
                            // running two tickers at once, which would double the speed of the
                            // count.
                            handler.removeCallbacks(ticker);
                            handler.postDelayed(ticker,refreshIntervalMs);
                        } else {
                            ToastUtils.show(currentActivity,payData.getMsg());
                        }
                    }

                    @Override
                    public void onSuccess(String url, Object result) {
                        onWalletLoaded(url, (PayData) result);
                    }

                    @Override
                    public void onError(String url, String msg) {
                        ToastUtils.show(currentActivity,msg);
                    }
                }, MyRedActivity.this);
            }
        }.perform();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_red_my;
    }

    @Override
    public void initView() {
        findViews();
        getRightText().setText(R.string.app_detail_s);
        setTitle2(R.string.app_my_wallet);
        withdrawButton = (Button) findViewById(R.id.btn_myred_ti);
        rechargeButton = (Button) findViewById(R.id.btn_recharge);
        moneyText = (TextView) findViewById(R.id.tv_myred_money);
    }

    @Override
    public void onViewReady() {

    }

    @Override
    public void onContentReady() {
        getRightText().setOnClickListener(this);
        withdrawButton.setOnClickListener(this);
        rechargeButton.setOnClickListener(this);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_right:
                MyRedDetailActivity.start(currentActivity);
                break;
            case R.id.btn_recharge:
                RechargeActivity.start(currentActivity);
                break;
            case R.id.btn_myred_ti:
                // payData is null until the first load returns, and a non-zero code also blocks
                // withdrawal, so the withdraw screen only opens with valid info.
                if(payData != null && payData.getCode() == 0){
                    WithDrawRedActivity.start(this, payData.getInfo());
                }
                break;
            default:
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The balance is reloaded every time the screen comes to the front, such as after
        // returning from recharge or withdrawal.
        loadPayData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the count while the screen is hidden; the next onResume reloads and restarts it.
        handler.removeCallbacks(ticker);
    }

    Runnable ticker = new Runnable() {
        public void run() {
            // With a target of 10.00 and a step of 1.25, the eighth tick reaches exactly 10.00.
            // That is not greater than the target, so one more tick runs, reaches 11.25, is
            // clamped to 10.00 and stops.
            displayedAmount = displayedAmount + amountStep;
            if(displayedAmount > targetAmount){
                displayedAmount = targetAmount;
                //通知UI线程显示最终金额
                handler.sendEmptyMessage(1);
                handler.removeCallbacks(ticker);  // 取消定时器
            }else {
                //通知UI线程显示当前金额
                handler.sendEmptyMessage(1);
                handler.postDelayed(ticker,refreshIntervalMs);
            }
        }
    };

    /**
     * Because the no-argument Handler is created while the activity is constructed, it is bound to
     * the main thread's looper, so both the ticker and the text updates run there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            moneyText.setTextSize(55);
            moneyText.setText("¥" + formatter.format(displayedAmount));
        }
    };
}
