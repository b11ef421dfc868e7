/*
 * Sends a single red envelope into one chat. The user types an amount and an optional message,
 * AmountInputHelper checks the amount as it changes, and sending posts the amount and note to the
 * server. A response with code 0 passes the returned payment info to PayActivity. When a result
 * for request code 505 comes back as RESULT_OK, a red-envelope message carrying that payment's rid
 * goes to the chat through ChatHelper, and the screen closes. The chat id read in onViewReady sits
 * in params as tid for every request, and payInfo carries the server response through to that
 * final message.
 */
package com.selvonia.drama.mvp.message.red;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.data.local.PayEnity;
import com.selvonia.drama.data.remote.PayData;
import com.selvonia.drama.mvp.message.huanxin.ChatHelper;
import com.selvonia.drama.mvp.play.PayActivity;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.callback.ResponseCallback;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;
import com.selvonia.drama.app.utils.DecimalFormatUtils;
import com.selvonia.drama.utils.IntentUtils;
import com.selvonia.drama.utils.StringUtils2;
import com.selvonia.drama.utils.ToastUtils;
import com.selvonia.drama.app.utils.AmountInputHelper;

import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;

/**
 * 发红包界面
 */

public class SingleSendRedActivity extends BaseActivity implements View.OnClickListener, AmountInputHelper.ValidationCallback {

    private TextView moneyLabel;

    private TextView monthsView;

    private TextView sumMoneyView;

    private TextView moneyErrorView;

    private EditText messageInput;

    private EditText amountInput;

    private Button sendButton;

    private HashMap<String, String> params;   //请求参数

    private String note; // 留言

    /**
     * Parsed from amountStr on each send, while the request itself posts amountStr.
     */
    private double amount;   //红包金额

    private String amountStr;  //红包金额

    private AmountInputHelper amountHelper;

    /**
     * Result of limitDecimalPlaces for the latest edit, passed on to updateAmount in
     * afterTextChanged.
     */
    private Boolean amountValid = false;

    private String amountText;

    private String chatId;

    /**
     * Puts the chat id in the bundle under chatId, and onViewReady reads it back.
     */
    public static void start(Activity activity, String chatId) {
        Bundle bundle = new Bundle();
        bundle.putString("chatId", chatId);
        IntentUtils.jumpWithBundle(activity, SingleSendRedActivity.class, bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_single_send;
    }

    @Override
    public void initView() {
        findViews();

        setTitle2(R.string.app_send_red);
        // Default note, used when the message input is left blank.
        note = getString(R.string.app_kung_choy);
        moneyLabel = findViewById(R.id.tv_money);
        messageInput = findViewById(R.id.et_message);
        monthsView = findViewById(R.id.single_months);
        sumMoneyView = findViewById(R.id.tv_sum_money);
        sendButton = findViewById(R.id.btn_send_money);
        moneyErrorView = findViewById(R.id.tv_money_error);
        amountInput = findViewById(R.id.et_single_redmoney);
        params = new HashMap<>();
        // Besides the amount watcher, this also attaches the send button's click listener.
        bindAmountInput();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 505) {
            // Uses the current note and the rid from the payInfo of the last code-0 response, so a
            // successful sendRedPacket must come before this result.
            ChatHelper.getInstance().sendRedMessage(chatId, 1, note, payInfo.getRid());
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_send_money:
                amountStr = amountInput.getText().toString().trim();
                // An empty amount only shows a toast, and no request is made.
                if (StringUtils2.isEmpty(amountStr)) {
                    ToastUtils.show(this, R.string.null_money);
                } else {
                    amount = Double.parseDouble(amountStr);
                    String note = messageInput.getText().toString().trim();
                    // A blank message keeps the previous note, so the default greeting goes out
                    // when nothing is typed.
                    if (!StringUtils2.isEmpty(note)) {
                        this.note = note;
                    }
                    sendRedPacket();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DecimalFormatUtils.enabled = false;
    }


    private PayEnity payInfo;

    /**
     * 单人红包请求数据
     */
    private void sendRedPacket() {
        // tid was put in onViewReady and stays in params; only money and note change per send.
        params.put("money", amountStr);
        params.put("note", note);
        new RetrofitRequest<PayData>() {
            @Override
            public Observable getObservable(ApiService service) {
                return service.sendSingleRed(params);
            }

            @Override
            public Subscriber getSubscriber() {
                return new ResultSubscriber<PayData>(new ResponseCallback() {
                    public void onResponse(String requestCode, PayData result) {
                        // Only code 0 goes on to payment, and no message is shown for other codes.
                        if (result.getCode() == 0) {
                            payInfo = result.getInfo();
                            // Tagged with module id 7 and check play type 1, with the typed amount
                            // as its current money.
                            payInfo.setModuleId(7);
                            payInfo.setCheckPlayType(1);
                            payInfo.setModuleId(7);
                            payInfo.setCurrentMoney(StringUtils2.parseAmount(Double.parseDouble(amountStr)));
                            PayActivity.start(currentActivity, payInfo);
                        }
                    }

                    @Override
                    public void onError(String requestCode, String errMessage) {
                        // Unlike the group screen, no loading indicator is shown or hidden around
                        // this request.
                        ToastUtils.show(SingleSendRedActivity.this, errMessage);
                    }

                    @Override
                    public void onSuccess(String requestCode, Object result) {
                        // Passes the result to onResponse after casting it to PayData.
                        onResponse(requestCode, (PayData) result);
                    }
                }, SingleSendRedActivity.this);
            }
        }.perform();
    }

    /**
     * 金额输入框
     */
    private void bindAmountInput() {
        amountHelper = new AmountInputHelper(amountInput, this);
        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Only records whether the new text passes the decimal limit; afterTextChanged
                // uses that result.
                amountText = charSequence.toString();
                amountValid = amountHelper.limitDecimalPlaces(amountText);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                amountText = amountInput.getText().toString().trim();
                // There is only one packet here, so the count given to the helper is always 1.0.
                amountHelper.updateAmount(amountText, amountValid, 1.0);
            }
        });
        sendButton.setOnClickListener(this);
    }

    /**
     * 重置文字颜色,去掉警告
     */
    private void resetTextColors() {
        // Restores the normal color on the three views that highlightErrors turns red.
        moneyLabel.setTextColor(getResources().getColor(R.color.c_4A4A4A));
        monthsView.setTextColor(getResources().getColor(R.color.c_4A4A4A));
        amountInput.setTextColor(getResources().getColor(R.color.c_4A4A4A));
    }

    //标红金额相关文字,提示错误
    private void highlightErrors() {
        moneyLabel.setTextColor(Color.parseColor("#d0021b"));
        monthsView.setTextColor(Color.parseColor("#d0021b"));
        amountInput.setTextColor(Color.parseColor("#d0021b"));
    }

    /**
     * Errors 1 and 2 show the message and mark the amount, and 3 disables sending; unlike the
     * group screen, 4 enables sending directly because there is no count to check.
     */
    @Override
    public void onValidationResult(int errorType, String message) {
        resetTextColors();
        moneyErrorView.setVisibility(View.GONE);
        moneyErrorView.setText(message);
        switch (errorType) {
            case 1:
            case 2:
                moneyErrorView.setVisibility(View.VISIBLE);
                highlightErrors();
                updateSendButton(false);
                break;
            case 3:
                moneyErrorView.setVisibility(View.GONE);
                updateSendButton(false);
                break;
            case 4:
                updateSendButton(true);
                break;
            default:
                break;
        }
    }

    //更新发送按钮状态
    private void updateSendButton(boolean boo) {
        if (boo) {
            sendButton.setEnabled(true);
            // Parses amountText from the last edit and shows it formatted after the ¥ sign.
            sumMoneyView.setText("¥" + DecimalFormatUtils.formatDecimal(Double.parseDouble(amountText)));
            sendButton.setBackgroundResource(R.drawable.button_shape_fillet_orange);
            // Repeats the enabled state and background, and also switches the button text color.
            setSendEnabled(boo);
        } else {
            sumMoneyView.setText("¥0.00");
            sendButton.setEnabled(false);
            sendButton.setBackgroundResource(R.drawable.button_shape_fillet_gray);
        }
    }

    /**
     * Called only with true, from updateSendButton; its false branch would also restore the gray
     * text color.
     */
    private void setSendEnabled(boolean isEnabled) {
        if (isEnabled) {
            sendButton.setEnabled(true);
            sendButton.setBackgroundResource(R.drawable.button_shape_fillet_orange);
            sendButton.setTextColor(getResources().getColor(R.color.common_title_status_bar));
        } else {
            sendButton.setEnabled(false);
            sendButton.setBackgroundResource(R.drawable.button_shape_fillet_gray);
            sendButton.setTextColor(getResources().getColor(R.color.c_999999));
        }
    }

    @Override
    public void onContentReady() {
    }

    @Override
    public void onViewReady() {
        // Fills tid into params, which must already exist from initView.
        chatId = getIntent().getStringExtra("chatId");
        params.put("tid", chatId);
    }

}
