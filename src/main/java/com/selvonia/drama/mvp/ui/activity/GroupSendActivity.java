/*
 * Lets a user set up red packets for a group, with a count of 1 to 200 and an amount that is
 * either a total or a per-packet amount, and then send them for payment. The count watcher runs
 * validateInput. The amount watcher runs AmountInputHelper, which reports back through
 * onValidationResult. Both checks share the countText and moneyText fields, and only a passing
 * check enables the send button and fixes totalMoney through updateSumMoney. Sending builds params
 * from that state for the presenter, whose reply in showPayment opens PayActivity.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.app.utils.AmountInputHelper;
import com.selvonia.drama.app.utils.DecimalFormatUtils;
import com.selvonia.drama.app.utils.TextDisplayUtils;
import com.selvonia.drama.component.DaggerGroupSendComponent;
import com.selvonia.drama.di.module.GroupSendModule;
import com.selvonia.drama.mvp.contract.PayMapContract;
import com.selvonia.drama.mvp.model.entity.PayData;
import com.selvonia.drama.mvp.model.entity.PayEnity;
import com.selvonia.drama.mvp.presenter.GroupSendPresenter;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;

import java.util.HashMap;
import java.util.Map;

public class GroupSendActivity extends BaseActivity<GroupSendPresenter> implements View.OnClickListener, View.OnFocusChangeListener, AmountInputHelper.ValidationCallback, PayMapContract.PayMapView {
    private EditText countInput;
    private EditText moneyInput;
    /**
     * Total to charge. Only updateSumMoney sets it, when validation passes, so it stays null until
     * then; submitRedPacket and showPayment read it.
     */
    private Double totalMoney;
    private Button sendButton;
    private TextView groupCountText, redTypeText, typeMessageText, messageCountText, sumMoneyText, countHintText, errorText, amountHintText;
    /**
     * Message sent with the packets. It starts as the app_kung_choy string and is replaced by any
     * non-blank text in messageInput at send time.
     */
    private String note;
    private EditText messageInput;
    private ImageView pingIcon;
    private TextView moneyLabel;
    /**
     * One map reused across sends; each send overwrites the same five keys.
     */
    private Map<String, String> params;
    /**
     * Result of limitDecimalPlaces on the latest amount text, kept for validateAmount when the
     * edit completes.
     */
    private boolean moneyValid;
    /**
     * Payment entity from the last reply with code 0, adjusted before it is handed to PayActivity.
     */
    private PayEnity payInfo;

    /**
     * Converts the amount field after redType has already been flipped: switching to type 1
     * divides it by the count, and switching to type 2 multiplies it. Example: amount 10 with
     * count 4 becomes formatDecimal(2.5) on switching to type 1, and 2.5 with count 4 becomes
     * formatDecimal(10.0) on switching back.
     */
    private void updateTotal() {
        countText = countInput.getText().toString().trim();
        moneyText = moneyInput.getText().toString().trim();

        // Empty fields, or a count or amount of exactly "0", leave the amount untouched, which
        // also keeps the division away from a zero count.
        if (TextDisplayUtils.isEmptyString(countText) || TextDisplayUtils.isEmptyString(moneyText) || "0".equals(countText) || "0".equals(moneyText)) {
            return;
        }

        double amount = Double.parseDouble(moneyText);
        double count = Double.parseDouble(countText);
        if (redType == 1) {
            // Amounts above 0.01 are divided and exactly 0.01 is kept. A lower positive amount
            // matches neither branch and stays unchanged.
            if (amount > 0.01) {
                moneyInput.setText(DecimalFormatUtils.formatDecimal(amount / count));
            } else if (amount == 0.01) {
                moneyInput.setText("0.01");
            }
        } else {
            // Writing moneyInput fires its TextWatcher, so AmountInputHelper checks the converted
            // amount again.
            moneyInput.setText(DecimalFormatUtils.formatDecimal(amount * count));
        }

    }

    /**
     * 将出错的输入项标红
     *
     * @param index 1：红包个数，其他：金额
     */
    private void setErrorColor(int index) {
        // The red marks stay until resetTextColors runs, which validateInput and
        // onValidationResult each do first.
        if (index == 1) {
            messageCountText.setTextColor(Color.parseColor("#d0021b"));
            countHintText.setTextColor(Color.parseColor("#d0021b"));
            countInput.setTextColor(Color.parseColor("#d0021b"));
        } else {
            moneyLabel.setTextColor(Color.parseColor("#d0021b"));
            amountHintText.setTextColor(Color.parseColor("#d0021b"));
            moneyInput.setTextColor(Color.parseColor("#d0021b"));
        }
    }

    /**
     * The id stored here is read back in submitRedPacket as the groupid parameter.
     */
    public static void start(Activity activity, String id) {
        Intent intent = new Intent(activity, GroupSendActivity.class);
        intent.putExtra("groupid", id);
        activity.startActivity(intent);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result for request code 505 closes this screen; any other result leaves it
        // open.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 505) {
                finish();
            }
        }
    }

    /**
     * Packet type, sent as subtype. With 2, the starting value, the amount is a total; with 1 it
     * is the amount of each packet.
     */
    private int redType = 2;
    /**
     * Latest amount and count text. Several checks overwrite them, and submitRedPacket sends
     * countText as num, so its value is whatever the last check left.
     */
    private String moneyText = "0";
    private String countText = "0";

    /**
     * Checks the amount text and reports to this activity through onValidationResult.
     */
    private AmountInputHelper amountWatcher;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_group_send;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Default note, used when the message box is left blank.
        note = getString(R.string.app_kung_choy);
        messageCountText = (TextView) findViewById(R.id.tv_message_count);
        messageInput = (EditText) findViewById(R.id.et_message);//留言框
        sumMoneyText = (TextView) findViewById(R.id.tv_sum_money);
        amountHintText = (TextView) findViewById(R.id.group_months1);
        countHintText = (TextView) findViewById(R.id.group_months);//红包个数提示
        moneyLabel = (TextView) findViewById(R.id.tv_money);//总金额
        sendButton = (Button) findViewById(R.id.btn_send_money);//发送按钮
        errorText = (TextView) findViewById(R.id.tv_money_error);//错误提示
        moneyInput = (EditText) findViewById(R.id.et_group_redmoney);//总金额输入框
        redTypeText = (TextView) findViewById(R.id.tv_group_redtype);
        typeMessageText = (TextView) findViewById(R.id.tv_type_message);
        countInput = (EditText) findViewById(R.id.et_group_redcount);//红包个数输入框
        groupCountText = (TextView) findViewById(R.id.tv_group_count);
        pingIcon = (ImageView) findViewById(R.id.iv_ping);

        params = new HashMap<>();
        //金额输入辅助类
        amountWatcher = new AmountInputHelper(moneyInput, this);

        //设置监听
        sendButton.setOnClickListener(this);
        redTypeText.setOnClickListener(this);

        //红包个数

        countInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Each change to the count re-runs the full check, which also re-checks the amount
            // against the new count.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                validateInput();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 金额
        moneyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Stores the raw text and whether limitDecimalPlaces accepted it, for afterTextChanged
            // to pass on.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                moneyText = s.toString();
                moneyValid = amountWatcher.limitDecimalPlaces(moneyText);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-reads both fields trimmed, replacing the untrimmed text stored in
                // onTextChanged.
                moneyText = moneyInput.getText().toString().trim();
                countText = countInput.getText().toString().trim();

                // With no count yet, 1.00 is passed to validateAmount as the count.
                if (TextDisplayUtils.isEmptyString(countText)) {
                    amountWatcher.validateAmount(moneyText, moneyValid, 1.00, getApplicationContext());
                } else {
                    Double cnt = Double.parseDouble(countText);
                    amountWatcher.validateAmount(moneyText, moneyValid, cnt, getApplicationContext());
                }

            }
        });
    }


    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the Dagger component with a GroupSendModule holding this view and injects the
        // presenter that submitRedPacket calls.
        DaggerGroupSendComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .groupSendModule(new GroupSendModule(this))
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

        // A null message fails here and never reaches the snackbar.
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //发送红包
            case R.id.btn_send_money:

                //点击发送时  检查
                String trim = messageInput.getText().toString().trim();
                // A blank message keeps the default note read in initData.
                if (!TextDisplayUtils.isEmptyString(trim)) {
                    // note is never reset, so a later blank message reuses text typed for an
                    // earlier send.
                    note = trim;
                }
                submitRedPacket();
                break;

            //切换红包类型
            case R.id.tv_group_redtype:
                // Toggling swaps the labels and shows iv_ping only in type 2. It then converts the
                // amount and re-validates, since the minimum check differs by type.
                if (redType == 2) {
                    redType = 1;
                    moneyLabel.setText(R.string.app_single_amount);//单个金额
                    pingIcon.setVisibility(View.GONE);
                    redTypeText.setText(R.string.app_fight_red_luck);//拼手气红包
                    typeMessageText.setText(R.string.red_send_fixed);
                } else {
                    redType = 2;
                    moneyLabel.setText(R.string.app_total_amount);//总金额
                    pingIcon.setVisibility(View.VISIBLE);
                    redTypeText.setText(R.string.app_ordinary_red);//普通红包
                    typeMessageText.setText(R.string.red_send_random);
                }

                // updateTotal runs after redType is flipped, so it converts toward the new type.
                updateTotal();
                validateInput();
                break;
        }
    }

    /**
     * On success the total is recomputed and shown. On failure the shown total resets to ¥0.00 and
     * the button is greyed, so a disabled button never shows an old sum.
     */
    private void updateSendButton(boolean valid) {
        if (valid) {
            updateSumMoney();
            sendButton.setEnabled(true);
            sendButton.setBackgroundResource(R.drawable.button_shape_fillet_orange);
        } else {
            sumMoneyText.setText("¥0.00");
            sendButton.setEnabled(false);
            sendButton.setBackgroundResource(R.drawable.button_shape_fillet_gray);
        }
    }

    /**
     * 提交红包
     */
    private void submitRedPacket() {
        // Reached only from the send button, which updateSendButton enables only after
        // updateSumMoney has set totalMoney.
        String groupid = getIntent().getStringExtra("groupid");
        params.put("groupid", groupid);

        // totalMoney is appended as a Double, so a total of 10 is sent as "10.0".
        params.put("money", totalMoney + "");
        params.put("note", note);
        params.put("num", countText);
        params.put("subtype", redType + "");
        // The presenter's reply comes back through showPayment.
        mPresenter.sendPayment(params);
    }

    /**
     * Applies the 0.01 per-packet minimum and sets the button state. With isCount false it sets
     * countText to null, so a non-empty amount then disables the button, while an empty amount
     * returns before the button is touched.
     */
    private void checkMoney(boolean isCount) {
        countText = isCount ? countText : null;
        if (TextDisplayUtils.isEmptyString(moneyText)) {
            return;
        }
        if (TextDisplayUtils.isEmptyString(countText)) {
            updateSendButton(false);
            return;
        }
        // In type 2 the amount is a total, so each share is amount / count. For example, 1.00 over
        // 200 gives 0.005 and fails, while 2.00 over 200 gives 0.01 and passes.
        if (redType == 2) {
            Double moneyD = Double.parseDouble(moneyText);
            Double countD = Double.parseDouble(countText);
            Double singleMoney = moneyD / countD;
            // The negated >= also treats a NaN quotient as too small.
            if (!(singleMoney >= 0.01)) {
                errorText.setText(R.string.min_redmoney);
                errorText.setVisibility(View.VISIBLE);
                setErrorColor(2);
                updateSendButton(false);
            } else if (isCount) {
                errorText.setVisibility(View.GONE);
                resetTextColors();
                updateSendButton(true);
            }
        } else {
            // In type 1 the amount is already per packet, so it is compared directly.
            Double singleMoney = Double.parseDouble(moneyText);
            if (!(singleMoney >= 0.01)) {
                errorText.setText(R.string.min_redmoney);
                errorText.setVisibility(View.VISIBLE);
                setErrorColor(2);
                updateSendButton(false);
            } else {
                errorText.setVisibility(View.GONE);
                resetTextColors();
                updateSendButton(true);
            }
        }
    }

    /**
     * Reads both fields, clears earlier error marks, then checks that the count lies between 1 and
     * 200 inclusive before handing the amount to checkMoney.
     */
    private void validateInput() {
        countText = countInput.getText().toString().trim();
        moneyText = moneyInput.getText().toString().trim();

        resetTextColors();

        errorText.setVisibility(View.GONE);
        // With no count, the button ends up disabled whether or not an amount is present, because
        // checkMoney(false) disables it too.
        if (TextDisplayUtils.isEmptyString(countText)) {
            if (TextDisplayUtils.isEmptyString(moneyText)) {
                updateSendButton(false);
            } else {
                checkMoney(false);
            }
        } else {
            // A count of 201 shows max_redcount and a count of 0 shows min_redcount, both marking
            // the count row red.
            boolean valid = Integer.parseInt(countText) <= 200;
            if (!valid) {
                errorText.setText(R.string.max_redcount);
                errorText.setVisibility(View.VISIBLE);
                setErrorColor(1);
                updateSendButton(false);
            } else {
                valid = Integer.parseInt(countText) >= 1;
                if (!valid) {
                    errorText.setText(R.string.min_redcount);
                    errorText.setVisibility(View.VISIBLE);
                    setErrorColor(1);
                    updateSendButton(false);
                } else {
                    // An empty amount passes false, and checkMoney then returns without changing
                    // the button.
                    if (TextDisplayUtils.isEmptyString(moneyText)) {
                        checkMoney(false);
                    } else {
                        checkMoney(true);
                    }
                }
            }
        }
    }

    /**
     * Restores the normal colour on every field that setErrorColor can mark.
     */
    private void resetTextColors() {
        moneyLabel.setTextColor(getResources().getColor(R.color.c_4a4a4a));
        countHintText.setTextColor(getResources().getColor(R.color.c_4a4a4a));
        amountHintText.setTextColor(getResources().getColor(R.color.c_4a4a4a));
        messageCountText.setTextColor(getResources().getColor(R.color.c_4a4a4a));
        moneyInput.setTextColor(getResources().getColor(R.color.c_4a4a4a));
        countInput.setTextColor(getResources().getColor(R.color.c_4a4a4a));
    }

    /**
     * Needs moneyText to parse, and countText as well in type 1; callers reach it only after
     * checkMoney has parsed them. The result is passed through formatDecimal and parsed back, so
     * totalMoney holds the formatted value. For example, count 5 at 0.2 each gives
     * formatDecimal(1.0).
     */
    private void updateSumMoney() {
        if (redType == 2) {
            totalMoney = Double.parseDouble(DecimalFormatUtils.formatDecimal(Double.parseDouble(moneyText)));
        } else {
            totalMoney = Double.parseDouble(DecimalFormatUtils.formatDecimal(Double.parseDouble(countText) * Double.parseDouble(moneyText)));
        }
        sumMoneyText.setText("¥" + DecimalFormatUtils.formatDecimal(totalMoney));
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }

    /**
     * A what of 4 re-runs the full validation. 1 and 2 mark the amount red, disable the button and
     * show the message. 3 disables the button with the message hidden. Any other value only resets
     * colours and hides the error.
     */
    @Override
    public void onValidationResult(int what, String message) {
        resetTextColors();
        errorText.setVisibility(View.GONE);
        errorText.setText(message);
        switch (what) {
            case 4:
                validateInput();
                break;
            case 1:
                setErrorColor(2);
                updateSendButton(false);
                errorText.setVisibility(View.VISIBLE);
                break;
            case 3:
                errorText.setVisibility(View.GONE);
                updateSendButton(false);
                break;
            case 2:
                setErrorColor(2);
                updateSendButton(false);
                errorText.setVisibility(View.VISIBLE);
                break;
        }
    }


    /**
     * Only code 0 moves on to payment; other codes show nothing here. The module id, play type and
     * current money taken from totalMoney are set on the returned entity before PayActivity.start5
     * opens it.
     */
    @Override
    public void showPayment(PayData payment) {

        if (payment.getCode() == 0) {
            payInfo = payment.getInfo();
            payInfo.setModuleId(8);
            payInfo.setCheckPlayType(1);
            payInfo.setModuleId(8);
            payInfo.setCurrentMoney(TextDisplayUtils.parseAmount(this.totalMoney));
            PayActivity.start5(this, payInfo);
        }
    }

    /**
     * Clears the static DecimalFormatUtils.enabled flag, which every user of that class reads.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        DecimalFormatUtils.enabled = false;
    }

    @Override
    public void killMyself() {
        finish();
    }



}
