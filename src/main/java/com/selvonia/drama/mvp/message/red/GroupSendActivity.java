/*
 * Builds a red envelope with several packets for a group. The user sets a count and an amount, the
 * form is checked as they type, and sending posts the packet to the server and then opens
 * PayActivity. One amount field serves two modes: in mode 2 it holds the total, and in mode 1 it
 * holds the amount for each packet, so switching modes rewrites the entered value. The count
 * watcher calls validateCount, and the amount watcher feeds AmountInputHelper, whose callback
 * onValidationResult either shows an amount error or hands back to validateCount. The methods
 * share moneyText, countText and totalMoney, and most checks re-read the inputs into them first.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.data.local.PayEnity;
import com.selvonia.drama.data.remote.PayData;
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
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

/**
 * 发红包界面
 */

public class GroupSendActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener, AmountInputHelper.ValidationCallback {


    private ImageView pingIcon;

    private TextView moneyLabel;

    private TextView monthsView;

    private TextView sumMoneyView;

    private TextView months1View;

    private TextView moneyErrorView;

    private TextView typeMessageView;

    private TextView messageCountView;

    private TextView redTypeView;

    private EditText messageInput;

    private EditText countInput;

    private EditText moneyInput;

    private Button sendButton;

    private TextView groupCountView;

    /**
     * Sent as subtype. In mode 2 the amount field is the total, and in mode 1 it is the amount for
     * each packet, which updateTotalDisplay multiplies by the count.
     */
    private int redType = 2; // 默认为拼手气红包

    /**
     * Set only in updateTotalDisplay, which runs only when the send button is enabled. It stays
     * null until then, and sendRedPacket posts it as money.
     */
    private Double totalMoney; // 红包总金额

    /**
     * Reused for every send, and each call to sendRedPacket overwrites the same five keys.
     */
    private Map<String, String> params;

    /**
     * Starts as the default greeting from initView and is replaced only by a non-empty typed
     * message.
     */
    private String note; // 留言

    private String moneyText = "0";

    /**
     * Cached texts of the two inputs. Most checks refresh them from the fields first, and
     * validateMoney(false) sets countText to null.
     */
    private String countText = "0";

    private AmountInputHelper amountHelper;

    /**
     * Result of limitDecimalPlaces for the latest edit, read in afterTextChanged and passed on to
     * updateAmount.
     */
    private boolean amountValid;

    /**
     * Puts the group id in the bundle under groupid, and sendRedPacket reads it back from the
     * intent.
     */
    public static void start(Activity activity, String groupid) {
        Bundle bundle = new Bundle();
        bundle.putString("groupid", groupid);
        IntentUtils.jumpWithBundle(activity, GroupSendActivity.class, bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_send;
    }

    @Override
    public void initView() {
        findViews();

        setTitle2(R.string.app_send_red);
        // Default note, used when the message input is left blank.
        note = getString(R.string.app_kung_choy);
        pingIcon = findViewById(R.id.iv_ping);
        moneyLabel = findViewById(R.id.tv_money);
        messageInput = findViewById(R.id.et_message);
        monthsView = findViewById(R.id.group_months);
        sumMoneyView = findViewById(R.id.tv_sum_money);
        months1View = findViewById(R.id.group_months1);
        sendButton = findViewById(R.id.btn_send_money);
        moneyErrorView = findViewById(R.id.tv_money_error);
        groupCountView = findViewById(R.id.tv_group_count);
        typeMessageView = findViewById(R.id.tv_type_message);
        messageCountView = findViewById(R.id.tv_message_count);
        redTypeView = findViewById(R.id.tv_group_redtype);
        countInput = findViewById(R.id.et_group_redcount);
        moneyInput = findViewById(R.id.et_group_redmoney);

        params = new HashMap<>();

        // The helper works on the amount input and reports back through onValidationResult on this
        // activity.
        amountHelper = new AmountInputHelper(moneyInput, this);
    }

    @Override
    public void onViewReady() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes this screen when a result for request code 505 comes back as RESULT_OK.
        if (resultCode == RESULT_OK && requestCode == 505) {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_send_money:
                // A blank message keeps the previous note, so the default greeting goes out when
                // nothing is typed.
                String note = messageInput.getText().toString().trim();
                if (!StringUtils2.isEmpty(note)) {
                    this.note = note;
                }
                sendRedPacket();
                break;

            case R.id.tv_group_redtype:

                // Toggles between the two modes and relabels the amount field as single or total;
                // the ping icon is visible only in mode 2.
                if (redType == 2) {
                    redType = 1;
                    moneyLabel.setText(R.string.app_single_amount);
                    pingIcon.setVisibility(View.GONE);
                    redTypeView.setText(R.string.app_fight_red_luck);
                    typeMessageView.setText(R.string.red_send_fixed);
                } else {
                    redType = 2;
                    moneyLabel.setText(R.string.app_total_amount);
                    pingIcon.setVisibility(View.VISIBLE);
                    redTypeView.setText(R.string.app_ordinary_red);
                    typeMessageView.setText(R.string.red_send_random);
                }

                // The amount is converted before the form is checked again, because the 0.01
                // minimum applies to each packet in mode 1 and to the average in mode 2.
                convertAmount();
                validateCount();
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static flag on DecimalFormatUtils when this screen is destroyed.
        DecimalFormatUtils.enabled = false;
    }


    private PayEnity payInfo;

    /**
     * 多人红包请求数据
     */
    private void sendRedPacket() {
        // The loading indicator shown here is hidden in both onResponse and onError.
        showLoading();
        String groupid = getIntent().getStringExtra("groupid");
        params.put("groupid", groupid);
        // totalMoney is a Double, so concatenation gives its Java string form; for example, 10.0
        // becomes "10.0".
        params.put("money", totalMoney + "");
        params.put("note", note);
        // num is the last cached count text and subtype is the current mode, 1 or 2.
        params.put("num", countText);
        params.put("subtype", String.valueOf(redType));
        new RetrofitRequest<PayData>() {
            @Override
            public Observable getObservable(ApiService service) {
                return service.sendGroupRed(params);
            }

            @Override
            public Subscriber getSubscriber() {
                return new ResultSubscriber<PayData>(new ResponseCallback() {
                    public void onResponse(String requestCode, PayData result) {
                        hideLoading();
                        // The server message is shown for every response, but payment starts only
                        // for code 0.
                        ToastUtils.show(currentActivity, result.getMsg());
                        if (result.getCode() == 0) {
                            // The returned payment info gets module id 8, check play type 1 and
                            // the total as its current money, then goes to PayActivity.
                            payInfo = result.getInfo();
                            payInfo.setModuleId(8);
                            payInfo.setCheckPlayType(1);
                            payInfo.setModuleId(8);
                            payInfo.setCurrentMoney(StringUtils2.parseAmount(totalMoney));
                            PayActivity.start(currentActivity, payInfo);
                        }
                    }

                    @Override
                    public void onError(String requestCode, String errMessage) {
                        hideLoading();
                        ToastUtils.show(currentActivity, errMessage);
                    }

                    @Override
                    public void onSuccess(String requestCode, Object result) {
                        // Passes the result to onResponse after casting it to PayData.
                        onResponse(requestCode, (PayData) result);
                    }
                }, currentActivity);
            }
        }.perform();
    }


    @Override
    public void onFocusChange(View view, boolean hasFocus) {
    }

    /**
     * 设置点击监听和输入框监听
     */
    @Override
    public void onContentReady() {
        sendButton.setOnClickListener(this);
        redTypeView.setOnClickListener(this);
        // Every change to the count re-runs the full count and amount check.
        countInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                validateCount();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        moneyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Only records whether the new text passes the decimal limit; afterTextChanged
                // uses that result.
                moneyText = charSequence.toString();
                amountValid = amountHelper.limitDecimalPlaces(moneyText);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                moneyText = moneyInput.getText().toString().trim();
                countText = countInput.getText().toString().trim();
                // An empty count is passed as 1.0 so the helper still checks the amount on its
                // own; otherwise the count text is parsed as a double.
                if (StringUtils2.isEmpty(countText)) {
                    amountHelper.updateAmount(moneyText, amountValid, 1.0);
                } else {
                    amountHelper.updateAmount(moneyText, amountValid, Double.parseDouble(countText));
                }
            }
        });
    }

    /**
     * 验证红包个数
     */
    private void validateCount() {
        // Both inputs are re-read and all warnings cleared before checking, so each run starts
        // from a neutral form.
        countText = countInput.getText().toString().trim();
        moneyText = moneyInput.getText().toString().trim();
        resetTextColors();
        moneyErrorView.setVisibility(View.GONE);
        // 判断count是否为空
        if (StringUtils2.isEmpty(countText)) {
            // 判断money是否为空
            if (StringUtils2.isEmpty(moneyText)) {
                // With both fields empty, sending is disabled and no error is shown.
                updateSendButton(false);
            } else {
                // With an amount but no count, validateMoney(false) drops the count and disables
                // sending.
                validateMoney(false);
            }
        } else {
            // count不为空,判断count的值是否合法
            boolean isLegal = Integer.parseInt(countText) <= 200;
            // More than 200 packets marks the count fields and disables sending; for example, 201
            // stops here and 200 passes on.
            if (!isLegal) {
                moneyErrorView.setText(R.string.max_redcount);
                moneyErrorView.setVisibility(View.VISIBLE);
                highlightErrorFields(1);
                updateSendButton(false);
                return;
            }

            boolean isReal = Integer.parseInt(countText) >= 1;
            // A count of 0 or less marks the count fields and disables sending.
            if (!isReal) {
                moneyErrorView.setText(R.string.min_redcount);
                moneyErrorView.setVisibility(View.VISIBLE);
                highlightErrorFields(1);
                updateSendButton(false);
                return;
            }

            // count不为空,判断money是否为空
            if (StringUtils2.isEmpty(moneyText)) {
                // With an empty amount, validateMoney changes neither the button nor the message,
                // so both keep their earlier state.
                validateMoney(false);
            } else {
                // This call, with an accepted count and an amount, is the only route in
                // validateCount that can enable sending.
                validateMoney(true);
            }
        }
    }

    @Override
    public void onValidationResult(int errorType, String message) {
        // Errors 1 and 2 show the helper's message and mark the amount fields, 3 disables sending
        // with no message, and 4 hands over to validateCount so the count and mode rules apply
        // too.
        resetTextColors();
        moneyErrorView.setVisibility(View.GONE);
        // The message is set even in cases where it stays hidden.
        moneyErrorView.setText(message);
        switch (errorType) {
            case 1:
            case 2:
                moneyErrorView.setVisibility(View.VISIBLE);
                highlightErrorFields(2);
                updateSendButton(false);
                break;
            case 3:
                moneyErrorView.setVisibility(View.GONE);
                updateSendButton(false);
                break;
            case 4:
                validateCount();
                break;
            default:
                break;
        }
    }

    /**
     * 验证输入的金额
     */
    private void validateMoney(boolean boo) {
        // Passing false replaces countText with null so the amount is judged as if no count
        // exists; passing true keeps the count that validateCount read.
        countText = boo ? countText : null;
        if (!StringUtils2.isEmpty(moneyText)) {
            if (StringUtils2.isEmpty(countText)) {
                updateSendButton(false);
            } else {
                if (redType == 2) {
                    // 判断平均数
                    boolean avgLegal = (Double.parseDouble(moneyText) / Double.parseDouble(countText)) >= 0.01;
                    if (!avgLegal) {
                        moneyErrorView.setText(R.string.min_redmoney);
                        moneyErrorView.setVisibility(View.VISIBLE);
                        highlightErrorFields(2);
                        updateSendButton(false);
                        return;
                    }
                    if (boo) {
                        moneyErrorView.setVisibility(View.GONE);
                        resetTextColors();
                        updateSendButton(true);
                    }
                } else {
                    // 判断金额
                    boolean avgLegal = Double.parseDouble(moneyText) >= 0.01;
                    // In mode 1 the field already holds the amount for each packet, so that value
                    // alone must be at least 0.01.
                    if (!avgLegal) {
                        moneyErrorView.setText(R.string.min_redmoney);
                        moneyErrorView.setVisibility(View.VISIBLE);
                        highlightErrorFields(2);
                        updateSendButton(false);
                        return;
                    }
                    moneyErrorView.setVisibility(View.GONE);
                    resetTextColors();
                    updateSendButton(true);
                }

            }
        }
    }

    /**
     * 批量更新红包发送按钮的状态
     */
    private void updateSendButton(boolean boo) {
        // Enabling first recomputes totalMoney and the total label, and disabling resets the label
        // to ¥0.00.
        if (boo) {
            updateTotalDisplay();
            sendButton.setEnabled(true);
            sendButton.setBackgroundResource(R.drawable.button_shape_fillet_orange);
        } else {
            sumMoneyView.setText("¥0.00");
            sendButton.setEnabled(false);
            sendButton.setBackgroundResource(R.drawable.button_shape_fillet_gray);
        }
    }

    /**
     * 重置文字颜色,去掉警告
     */
    private void resetTextColors() {
        // Restores the normal color on every label and input that highlightErrorFields can turn
        // red.
        moneyLabel.setTextColor(getResources().getColor(R.color.c_4A4A4A));
        monthsView.setTextColor(getResources().getColor(R.color.c_4A4A4A));
        months1View.setTextColor(getResources().getColor(R.color.c_4A4A4A));
        messageCountView.setTextColor(getResources().getColor(R.color.c_4A4A4A));
        moneyInput.setTextColor(getResources().getColor(R.color.c_4A4A4A));
        countInput.setTextColor(getResources().getColor(R.color.c_4A4A4A));
    }

    /**
     * 点击红包类型时,转换红包金额
     */
    private void convertAmount() {
        // Runs after redType has already been switched; nothing changes when either field is empty
        // or exactly "0".
        countText = countInput.getText().toString().trim();
        moneyText = moneyInput.getText().toString().trim();
        if (!StringUtils2.isEmpty(countText) && !StringUtils2.isEmpty(moneyText)) {
            if ("0".equals(countText) || "0".equals(moneyText)) {
                return;
            }

            double money = Double.parseDouble(moneyText);
            double count = Double.parseDouble(countText);

            // Switching to mode 1 divides the total by the count, so 10 over 4 packets becomes 2.5
            // each; switching to mode 2 multiplies back, so 2.5 times 4 gives 10.
            if (redType == 1) {
                // 当点击定额时,金额= 总金额 / 个数
                if (money > 0.01) {
                    // Setting the text fires the amount TextWatcher, so the helper checks the
                    // converted value before onClick calls validateCount.
                    moneyInput.setText(DecimalFormatUtils.formatDecimal((money / count)));
                } else if (money == 0.01) {
                    moneyInput.setText("0.01");
                }
            } else {
                // 切换为拼手气时,金额 = 单个金额 x 个数
                moneyInput.setText(DecimalFormatUtils.formatDecimal((money * count)));
            }
        }
    }

    // 1 标红个数相关文字,其他标红金额相关文字
    private void highlightErrorFields(int errorType) {
        if (errorType == 1) {
            monthsView.setTextColor(Color.parseColor("#d0021b"));
            messageCountView.setTextColor(Color.parseColor("#d0021b"));
            countInput.setTextColor(Color.parseColor("#d0021b"));
        } else {
            moneyLabel.setTextColor(Color.parseColor("#d0021b"));
            months1View.setTextColor(Color.parseColor("#d0021b"));
            moneyInput.setTextColor(Color.parseColor("#d0021b"));
        }
    }

    /**
     * Reached only through updateSendButton(true), which validateMoney calls only after both
     * moneyText and countText have been parsed as numbers.
     */
    private void updateTotalDisplay() {
        // The amount passes through formatAmount and back to a double, so totalMoney holds the
        // formatted value. It is the input amount for type 2, and the amount per packet times the
        // count for type 1.
        totalMoney = Double.parseDouble(DecimalFormatUtils.formatDecimal(Double.parseDouble(moneyText) * (redType == 1 ? Double.parseDouble(countText) : 1)));
        sumMoneyView.setText("¥" + (DecimalFormatUtils.formatDecimal(totalMoney)));
    }

}
