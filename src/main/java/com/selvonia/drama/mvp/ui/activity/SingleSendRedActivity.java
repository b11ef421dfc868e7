/*
 * Lets the user enter an amount and an optional message for a red packet sent to one chat, then
 * hands off to payment and posts the result into the chat. start passes the chat id as the
 * "chatId" extra, and initData copies it into the shared params map under "tid". The amount
 * field's TextWatcher feeds AmountInputHelper, whose result codes arrive in onValidationResult and
 * enable or disable the send button. Clicking send fills "money" and "note" and asks the presenter
 * to send. Its reply comes back in showPayResult, which opens PayActivity, and a RESULT_OK for
 * request code 505 then sends the chat message and closes the screen.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvonia.drama.R;
import com.selvonia.drama.app.ChatManager;
import com.selvonia.drama.app.utils.AmountInputHelper;
import com.selvonia.drama.app.utils.DecimalFormatUtils;
import com.selvonia.drama.app.utils.TextDisplayUtils;
import com.selvonia.drama.app.utils.ToastUtils;
import com.selvonia.drama.component.DaggerSingleSendRedComponent;
import com.selvonia.drama.di.module.SingleSendRedModule;
import com.selvonia.drama.mvp.contract.PayRequestContract;
import com.selvonia.drama.mvp.model.entity.PayData;
import com.selvonia.drama.mvp.model.entity.PayEnity;
import com.selvonia.drama.mvp.presenter.SingleSendRedPresenter;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.base.BaseActivity;

import java.util.HashMap;

/**
 * 单发红包
 */
public class SingleSendRedActivity extends BaseActivity<SingleSendRedPresenter> implements AmountInputHelper.ValidationCallback, PayRequestContract.View2{


    @BindView(R.id.tv_money_error)
    TextView tvMoneyError;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.single_months)
    TextView singleMonths;
    @BindView(R.id.et_single_redmoney)
    EditText etSingleRedmoney;
    @BindView(R.id.et_message)
    EditText etMessage;
    @BindView(R.id.tv_sum_money)
    TextView tvSumMoney;
    @BindView(R.id.btn_send_money)
    Button btnSendMoney;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    /**
     * Read once in initData. It is used both as the "tid" request parameter and as the chat that
     * receives the message after payment.
     */
    private String chatId;
    /**
     * Starts as the app_kung_choy string and is replaced on each send click when the message field
     * is non-empty. Clearing the field afterwards keeps the last typed text rather than restoring
     * the default. onActivityResult reads it again, so it must be set before payment returns.
     */
    private String note;
    /**
     * Set in showPayResult and read for its rid in onActivityResult, so the pay response has to
     * arrive before the 505 result.
     */
    private PayEnity payInfo;
    /**
     * Amount captured at the moment send is clicked and parsed again in showPayResult. It is
     * separate from moneyText, which follows live typing.
     */
    private String money;
    /**
     * Written by both watcher callbacks. updateSendState parses it, so it holds the latest trimmed
     * text whenever the button is enabled.
     */
    private String moneyText;
    /**
     * The same map is reused for every send. put overwrites "money" and "note", while "tid" stays
     * as set in initData.
     */
    private HashMap<String, String> params;
    /**
     * Computed in onTextChanged and passed to validateAmount in afterTextChanged. This relies on
     * Android calling onTextChanged before afterTextChanged for the same edit.
     */
    private Boolean moneyValid = false;
    private AmountInputHelper moneyHelper;

    /**
     * The helper receives the amount EditText and this activity as its ValidationCallback. It must
     * run after the views are bound, which is why initData calls it.
     */
    private void setupMoneyInput() {
        this.moneyHelper = new AmountInputHelper(this.etSingleRedmoney, this);

        etSingleRedmoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                moneyText = s.toString();
                moneyValid = moneyHelper.limitDecimalPlaces(moneyText);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-read from the widget and trimmed, so surrounding spaces never reach
                // validateAmount. The untrimmed text was only used for the decimal-place check.
                moneyText = etSingleRedmoney.getText().toString().trim();
                moneyHelper.validateAmount(moneyText, moneyValid, 1.0, getApplicationContext());
            }
        });

    }

    /**
     * The "chatId" extra key must match the one read in initData.
     */
    public static void start(Activity activity, String userId) {
        Intent intent = new Intent(activity, SingleSendRedActivity.class);
        intent.putExtra("chatId", userId);
        activity.startActivity(intent);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_single_send_red;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerSingleSendRedComponent
                .builder()
                .initialize(appComponent)
                .singleSendRedModule(new SingleSendRedModule(this))
                .build()
                .inject(this);
    }



    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {
        // Throws on a null message before any toast is shown.
        Preconditions.checkNotNull(message);
        ToastUtils.show(this, message);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        params = new HashMap<>();
        note = getString(R.string.app_kung_choy);
        chatId = getIntent().getStringExtra("chatId");
        params.put("tid", chatId);
        setupMoneyInput();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // enabled is a static field, so its value outlives this activity. It is cleared every time
        // the screen is destroyed.
        DecimalFormatUtils.enabled = false;
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 505 does anything. Any other code or result is ignored,
        // and the screen stays open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 505:
                    // Sends the note chosen at send time and the rid from the pay response to the
                    // original chat, then closes.
                    ChatManager.getInstance().sendCustomMessage(chatId, 1, note, payInfo.getRid());
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onValidationResult(int error, String errorText) {
        resetTextColors();//重置颜色
        tvMoneyError.setVisibility(View.GONE);//先隐藏下错误信息
        tvMoneyError.setText(errorText);

        switch (error) {
            case 1:
                tvMoneyError.setVisibility(View.VISIBLE);//显示错误信息
                setErrorTextColors();//错误时显示红色
                updateSendState(false);//不可发送
                break;
            case 2:
                tvMoneyError.setVisibility(View.VISIBLE);//显示错误信息
                setErrorTextColors();//错误时显示红色
                updateSendState(false);//不可发送
                break;
            case 3:
                updateSendState(false);//不可发送
                tvMoneyError.setVisibility(View.GONE);
                break;
            case 4:
                updateSendState(true);//已可发送
                break;
        }
    }

    private void setErrorTextColors() {
        tvMoney.setTextColor(Color.parseColor("#d0021b"));//错误显示红色
        singleMonths.setTextColor(Color.parseColor("#d0021b"));//错误显示红色
        etSingleRedmoney.setTextColor(Color.parseColor("#d0021b"));//错误显示红色
    }

    private void resetTextColors() {
        tvMoney.setTextColor(getResources().getColor(R.color.c_4a4a4a));//恢复黑色
        singleMonths.setTextColor(getResources().getColor(R.color.c_4a4a4a));//恢复黑色
        etSingleRedmoney.setTextColor(getResources().getColor(R.color.c_4a4a4a));//恢复黑色
    }

    /**
     * true enables the button and shows the payable amount; false disables it and shows zero.
     */
    private void updateSendState(boolean b) {
        if (b) {
            btnSendMoney.setEnabled(true);//可点击
            // Double.parseDouble throws on non-numeric text, so this branch expects code 4 only
            // for a parseable amount. For example, "12.5" is formatted by DecimalFormatUtils and
            // prefixed with "¥".
            tvSumMoney.setText("¥" + DecimalFormatUtils.formatDecimal(Double.parseDouble(moneyText)));//显示确认应付金额
            btnSendMoney.setBackgroundResource(R.drawable.button_shape_fillet_orange);//可点击背景
            // Both paths set the button text colour through updateSendButton.
            updateSendButton(b);//可发送状态
        } else {
            tvSumMoney.setText("¥" + "0.00");//应付金额归零
            btnSendMoney.setEnabled(false);//不可点击
            btnSendMoney.setBackgroundResource(R.drawable.button_shape_fillet_gray);//不可点击背景
            updateSendButton(b);//不可发送状态
        }
    }

    private void updateSendButton(boolean isCan) {
        if (isCan) {
            btnSendMoney.setEnabled(true);//可点击
            btnSendMoney.setBackgroundResource(R.drawable.button_shape_fillet_orange);//可点击背景
            btnSendMoney.setTextColor(getResources().getColor(R.color.common_title_status_bar));//按钮文字颜色
        } else {
            btnSendMoney.setEnabled(false);//不可点击
            btnSendMoney.setBackgroundResource(R.drawable.button_shape_fillet_gray);//不可点击
            btnSendMoney.setTextColor(getResources().getColor(R.color.c_999999));//按钮文字颜色
        }
    }


    @Override
    public void showPayResult(PayData data) {
        payInfo = data.getInfo();
        payInfo.setModuleId(7);
        payInfo.setCheckPlayType(1);
        payInfo.setCurrentMoney(TextDisplayUtils.parseAmount(Double.valueOf(
                Double.parseDouble(money)
        )));
        PayActivity.start5(this, payInfo);
    }

    @OnClick({R.id.btn_send_money, R.id.tv_hint})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_hint:
                break;
            case R.id.btn_send_money:
                // Trimmed, so "  5 " becomes "5". An empty result stops the send with a toast
                // before any request is made.
                money = etSingleRedmoney.getText().toString().trim();
                if (TextDisplayUtils.isEmptyString(money)) {
                    ToastUtils.show(this,R.string.null_money);
                    return;
                }
                if (!TextDisplayUtils.isEmptyString(etMessage.getText().toString().trim())) {
                    note = etMessage.getText().toString().trim();
                }
                params.put("money", money);
                params.put("note", note);
                // Reuses params with "tid" already set. The presenter's reply comes back through
                // showPayResult.
                mPresenter.sendRedPacket(params);
                break;
        }
    }
}
