/*
 * Shows the wallet balance with a short count-up animation and links to the details, recharge and
 * withdrawal screens. Each onResume asks the presenter for wallet data. showPayData stores the
 * returned info, enables withdrawal and starts updateRunnable. That runnable adds one step to
 * currentMoney every stepDelay ms and sends a message to handler, whose handleMessage writes the
 * formatted amount into tvMoney.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvonia.drama.R;
import com.selvonia.drama.component.MyWalletComponentImpl;
import com.selvonia.drama.di.module.MyWalletModule;
import com.selvonia.drama.mvp.contract.PayDataContract;
import com.selvonia.drama.mvp.model.entity.PayData;
import com.selvonia.drama.mvp.model.entity.PayEnity;
import com.selvonia.drama.mvp.presenter.MyWalletPresenter;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.base.BaseActivity;

import java.text.DecimalFormat;

public class MyWalletActivity extends BaseActivity<MyWalletPresenter> implements PayDataContract.View2 {

    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_chongzhi)
    TextView tvChongzhi;
    @BindView(R.id.tv_tixian)
    TextView tvTixian;

    /**
     * Milliseconds between animation steps, and also the delay before the first step.
     */
    private int stepDelay = 100;
    /**
     * The amount currently shown; it is not reset between loads, so a later showPayData starts
     * from the previous total and usually reaches the new total after one clamped step.
     */
    private Double currentMoney = 0.0;
    private Double increment = 1.0;
    private Double totalMoney = 0.0;
    DecimalFormat moneyFormat = new DecimalFormat("0.00");


    public static void start(Activity activity) {
        ArmsUtils.startActivity(activity, MyWalletActivity.class);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_my_wallet;
    }

    @Override
    public void showPayData(PayData payData) {
        payInfo = payData.getInfo();
        tvTixian.setEnabled(true);
        // parseDouble throws if the money string is null or not a number, and then no animation
        // starts.
        totalMoney = Double.parseDouble(payData.getInfo().getMoney());
        // the balance counts up to the total in eight steps
        increment = totalMoney / 8;
        // For a total of 100.00 each step is 12.5, so the label shows 12.50, 25.00 and so on up to
        // 100.00, one value every 100 ms.
        handler.postDelayed(updateRunnable, stepDelay);
    }

    @Override
    public void setupActivityComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {
        MyWalletComponentImpl.builder().appComponent(appComponent).myWalletModule(new MyWalletModule(this)).build().inject(this);
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // tvOk shows the app_339 text and is made visible here; a click on it opens
        // DetailsActivity.
        tvOk.setText(R.string.app_339);
        tvOk.setVisibility(View.VISIBLE);
    }

    @Override
    public void killMyself() {
        finish();
    }

    Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            currentMoney += increment;
            // The >= test with the clamp ends on the exact total even when summed steps drift past
            // it; with a total of 0 the step is 0 and the first run stops at once.
            if (currentMoney >= totalMoney) {
                currentMoney = totalMoney;
                handler.sendEmptyMessage(1);
                // Removing the runnable drops any copy still queued, so the chain ends here.
                handler.removeCallbacks(updateRunnable);
            } else {
                handler.sendEmptyMessage(1);
                handler.postDelayed(updateRunnable, stepDelay);
            }
        }
    };
    /**
     * Created while the activity is constructed, so it uses that thread's looper; message 1
     * carries no data, and each message just redraws from currentMoney.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // The null check skips redraws that arrive after the bindings have cleared tvMoney.
            if (tvMoney != null)
                tvMoney.setText("¥" + moneyFormat.format(currentMoney));
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further steps; messages already queued are not removed and still reach
        // handleMessage.
        if (handler != null)
            handler.removeCallbacks(updateRunnable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so the balance refreshes after the user returns from recharge
        // or withdrawal.
        mPresenter.loadWallet();
    }

    @OnClick({R.id.tv_ok,R.id.tv_chongzhi, R.id.tv_tixian})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_ok:
                DetailsActivity.start(this);
                break;
            case R.id.tv_chongzhi:
                RechargeActivity.launch(this);
                break;
            case R.id.tv_tixian:
                // Withdrawal opens only after showPayData has stored the info.
                if (payInfo != null) {
                    WithDrawRedActivity.start(this, payInfo);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Wallet info from the last showPayData; null until the first load arrives.
     */
    private PayEnity payInfo;
}
