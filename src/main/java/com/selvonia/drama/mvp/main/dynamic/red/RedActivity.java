/*
 * Builds and submits a red packet form: the user picks a type, a packet count, an amount, a share
 * condition and a message. Count and amount are checked as they are typed, and the submit button
 * is enabled only when both pass. Type and share-condition choices come back through
 * onActivityResult from RedTypeActivity (request 509) and WhoShareActivity (508). Submitting fills
 * the static requestParams map and sends it through RedPresenter, and a successful reply opens
 * PayActivity. A result for request 505 saves the form as a comma-joined string under "dyn_red"
 * and returns the packet id to the caller. onViewReady reads that string back and shows the form
 * locked.
 */
package com.selvonia.drama.mvp.main.dynamic.red;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.data.entity.WorkPost;
import com.selvonia.drama.data.remote.PayData;
import com.selvonia.drama.mvp.play.PayActivity;
import com.selvonia.drama.net.callback.ResponseCallback;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.utils.KeyboardUtils;
import com.selvonia.drama.utils.LogUtils;
import com.selvonia.drama.utils.SpUtils;
import com.selvonia.drama.utils.StringUtils2;
import com.selvonia.drama.utils.ToastUtils;
import com.selvonia.drama.app.utils.AmountInputHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Receives the amount helper's verdicts through onValidationResult, which then hands off to
 * validateInput for the count checks.
 */
public class RedActivity extends BaseActivity implements AmountInputHelper.ValidationCallback {

    private ScrollView scrollView;
    private TextView errorView;
    private TextView typeView;
    /**
     * Static list created afresh in initView and emptied whenever a new packet type is chosen, so
     * any reader sees only entries for the current type.
     */
    public static ArrayList<WorkPost> workPosts;
    private TextView whoShareView;
    private TextView titleView;
    private EditText redCountEdit;
    private EditText amountEdit;
    private EditText contentEdit;
    private Button submitButton;
    private TextView hintView;
    private GestureDetector gestureDetector;
    private String selectedType;
    private String seekShareLabel, seekUnderstandingLabel, universalBrotherLabel;
    private String anyLabel;
    private RedPresenter redPresenter;
    /**
     * Static map shared with other code: initView replaces it and seeds utype, city, friend and
     * source, and the submit click adds num, money, type and text before sending it.
     */
    public static Map<String, String> requestParams;
    /**
     * Comma-separated condition string from the share picker; it starts as the "any" label, is
     * passed back to WhoShareActivity and is reset to empty when the type changes.
     */
    private String shareCondition;
    /**
     * Reply from the last create request; the 505 result reads its packet id, so it must have been
     * set by a successful submit first.
     */
    private PayData payData;
    private String seekPlaceholder, shareLabel, brotherLabel;
    private AmountInputHelper amountValidator;
    /**
     * Raw text of the amount field, kept in step by its text watcher.
     */
    private String redMoney;
    /**
     * Result of the helper's decimal-place check on redMoney, fed into validateAmount after each
     * edit.
     */
    private boolean moneyValid;
    /**
     * Raw text of the count field, kept in step by its text watcher and read by validateInput and
     * the submit click.
     */
    private String redCount;

    /**
     * Matches the type against the three loaded labels and fills the hints for it; any other
     * string leaves the views as they were.
     */
    private void showTypeHint(String selectedType) {
        if (selectedType.equals(seekShareLabel)) {
            fillHints(seekShareLabel, getString(R.string.app_tv_red_hint_share), shareLabel, getString(R.string.app_who_share));
        } else if (selectedType.equals(seekUnderstandingLabel)) {
            fillHints(seekUnderstandingLabel, getString(R.string.app_tv_red_hint_seek), seekPlaceholder, getString(R.string.app_want_know_who));
        } else if (selectedType.equals(universalBrotherLabel)) {
            fillHints(universalBrotherLabel, getString(R.string.app_tv_red_hint_brother), brotherLabel, getString(R.string.app_who_receive));
        }
    }

    /**
     * Sets the type label, the explanatory hint, the message placeholder and the section title in
     * one step.
     */
    private void fillHints(String seekShare, String tvRedHintShare, String Share, String app_who_share) {
        typeView.setText(seekShare);
        hintView.setText(tvRedHintShare);
        contentEdit.setHint(Share);
        titleView.setText(app_who_share);
    }

    /**
     * Changes the background and text colour together with the enabled state, so a disabled button
     * also looks grey.
     */
    private void setSubmitEnabled(boolean isEnable) {
        if (isEnable) {
            submitButton.setEnabled(true);
            submitButton.setBackgroundResource(R.drawable.button_shape_fillet_orange);
            submitButton.setTextColor(getResources().getColor(R.color.common_title_status_bar));
        } else {
            submitButton.setEnabled(false);
            submitButton.setBackgroundResource(R.drawable.button_shape_fillet_gray);
            submitButton.setTextColor(getResources().getColor(R.color.c_999999));
        }
    }

    /**
     * Shows the message and turns submit off, so every failed check leaves the button disabled.
     */
    private void showError(int resId) {
        errorView.setText(getResources().getString(resId));
        errorView.setVisibility(View.VISIBLE);
        setSubmitEnabled(false);
    }

    /**
     * Checks run in order and stop at the first failure: count present, count at most 200, count
     * at least 1, amount present, then average per packet at least 0.01. Example: 200 packets for
     * 1.00 gives 0.005, which fails; 3 packets for 0.05 gives about 0.0167, which passes.
     */
    private void validateInput() {
        if (StringUtils2.isEmpty(redCount)) {
            showError(R.string.min_redcount);
            return;
        }
        // Held as a double so money / count below is floating-point division rather than integer
        // division.
        double count = Integer.parseInt(redCount);
        if (count > 200) {
            showError(R.string.max_redcount);
            return;
        }

        if (count < 1) {
            showError(R.string.min_redcount);
            return;
        }

        if (StringUtils2.isEmpty(redMoney)) {
            showError(R.string.null_money);
            return;
        }

        double money = Double.parseDouble(redMoney);
        double averageMoney = money / count;

        // Written as a negated comparison, so any average that does not reach 0.01 is rejected.
        if (!(averageMoney >= 0.01)) {
            showError(R.string.min_redmoney);
            return;
        }
        // INVISIBLE rather than GONE keeps the error line's space, so the layout does not shift as
        // errors come and go.
        errorView.setVisibility(View.INVISIBLE);
        setSubmitEnabled(true);
    }

    @Override
    public void onValidationResult(int result, String formattedAmount) {
        switch (result) {
            case 1:
                showError(R.string.max_redmoney);
                break;
            case 3:
                showError(R.string.null_money);
                break;
            case 2:
                showError(R.string.min_redmoney);
                break;
            case 4:
                errorView.setVisibility(View.INVISIBLE);
                validateInput();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.red_activity;
    }

    @Override
    public void initView() {
        findViews();
        setTitle2(R.string.app_set_red);
        typeView = ((TextView) findViewById(R.id.tv_red_type));
        whoShareView = ((TextView) findViewById(R.id.tv_who_share));
        titleView = ((TextView) findViewById(R.id.tv_title_red));
        errorView = ((TextView) findViewById(R.id.tv_money_error));
        hintView = ((TextView) findViewById(R.id.tv_red_hint));
        amountEdit = ((EditText) findViewById(R.id.et_input_amount));
        redCountEdit = ((EditText) findViewById(R.id.et_red_num));
        contentEdit = ((EditText) findViewById(R.id.et_input_content));
        submitButton = ((Button) findViewById(R.id.btn_into_shape));
        scrollView = ((ScrollView) findViewById(R.id.scroll_view));

        // The share condition starts as the "any" label, which WhoShareActivity receives if the
        // user opens it before choosing anything.
        shareCondition = getString(R.string.app_any);// 默认 不限
        amountValidator = new AmountInputHelper(amountEdit, this);
        // A new static map on each build of this screen replaces whatever an earlier screen left
        // in it.
        requestParams = new HashMap<>();
        workPosts = new ArrayList<>();
        seekPlaceholder = getString(R.string.app_tv_placehoder_seek);
        shareLabel = getString(R.string.app_tv_share);
        brotherLabel = getString(R.string.app_tv_brother);
        seekShareLabel = getString(R.string.app_seek_share);
        seekUnderstandingLabel = getString(R.string.app_seek_understanding);
        universalBrotherLabel = getString(R.string.app_universal_brother);//选择发红包类型
        anyLabel = getString(R.string.app_any);
        redPresenter = new RedPresenter();
        //默认参数
        requestParams.put("utype", "");
        requestParams.put("city", "");
        requestParams.put("friend", "0");
        requestParams.put("source", "0");
        // Scrolling the form hides the keyboard, using HideKeyboardListener below.
        gestureDetector = new GestureDetector(this, new HideKeyboardListener());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 508) {
                shareCondition = data.getStringExtra("value_key");
                // The count shown is how many parts differ from the "any" label. With three parts,
                // [any, A, B] gives anyCount 1 and shows 2; two or three "any" parts both show 1.
                // Any other length is treated as two parts.
                String[] strings = shareCondition.split(",");
                if (strings.length == 3) {//3个参数
                    int anyCount = 0;
                    if (strings[0].equals(anyLabel))
                        ++anyCount;
                    if (strings[1].equals(anyLabel))
                        ++anyCount;
                    if (strings[2].equals(anyLabel))
                        ++anyCount;
                    if (anyCount == 0) {
                        whoShareView.setText(String.format(getString(R.string.app_selected_condition), 3));
                    } else if (anyCount == 1) {
                        whoShareView.setText(String.format(getString(R.string.app_selected_condition), 2));
                    } else {
                        whoShareView.setText(String.format(getString(R.string.app_selected_condition), 1));
                    }
                } else {  // 2个参数
                    // With two parts, both "any" shows the plain "any" label rather than a count.
                    if (strings[0].equals(anyLabel) && strings[1].equals(anyLabel)) {//无限制
                        whoShareView.setText(anyLabel);
                    } else if (strings[0].equals(anyLabel) || strings[1].equals(anyLabel)) {
                        whoShareView.setText(String.format(getString(R.string.app_selected_condition), 1));
                    } else {
                        whoShareView.setText(String.format(getString(R.string.app_selected_condition), 2));
                    }
                }
            } else if (requestCode == 509) {
                // A new type invalidates the old share condition, so the condition text, the
                // stored string and workPosts are all reset.
                whoShareView.setText(anyLabel);
                shareCondition = "";
                workPosts.clear();
                selectedType = data.getStringExtra("value_key");
                typeView.setText(selectedType);
                showTypeHint(selectedType);
            } else if (requestCode == 505) {
                String red_type = typeView.getText().toString();
                String red_num = redCountEdit.getText().toString();
                String red_money = amountEdit.getText().toString();
                String who_share = whoShareView.getText().toString();
                String red_content = contentEdit.getText().toString();
                if (StringUtils2.isEmpty(red_content))
                    red_content = contentEdit.getHint().toString();
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append(red_type).append(",");
                stringBuffer.append(red_num).append(",");
                stringBuffer.append(red_money).append(",");
                stringBuffer.append(who_share).append(",");
                stringBuffer.append(red_content).append(",");
                // Stored as type,count,amount,who,message with a trailing comma; onViewReady
                // splits it into at most five parts and strips that comma.
                SpUtils.put("dyn_red", stringBuffer.toString());

                //返回红包的id
                Intent intent2 = new Intent();
                intent2.putExtra("key_value", payData.getInfo().getRid());
                RedActivity.this.setResult(RESULT_OK, intent2);
                finish();
            }
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_red_type://类型
                selectedType = typeView.getText().toString();
                RedTypeActivity.start(this, selectedType);
                break;
            case R.id.tv_who_share://分享给谁
                String red_type = typeView.getText().toString();
                // The share picker mode follows the type: 1 for seek-share, 2 for
                // seek-understanding, and 3 for anything else.
                if (red_type.equals(seekShareLabel)) {
                    WhoShareActivity.start(this, shareCondition, 1);
                } else if (red_type.equals(seekUnderstandingLabel)) {
                    WhoShareActivity.start(this, shareCondition, 2);
                } else {//通用
                    WhoShareActivity.start(this, shareCondition, 3);
                }
                break;
            case R.id.btn_into_shape://支付
                // Count and amount come from the last text-watcher values, which validateInput has
                // already checked for the button to be enabled.
                requestParams.put("num", redCount);   //红包个数
                requestParams.put("money", redMoney);    //红包金额
                String type = typeView.getText().toString();
                // A type text matching none of the labels leaves any earlier "type" entry in the
                // map unchanged.
                if (type.equals(seekShareLabel)) {
                    requestParams.put("type", "1");
                } else if (type.equals(seekUnderstandingLabel)) {
                    requestParams.put("type", "2");
                } else if (type.equals(universalBrotherLabel)) {
                    requestParams.put("type", "3");
                }

                String red_desc = contentEdit.getText().toString();//描述
                if (StringUtils2.isNotEmpty(red_desc)) {
                    requestParams.put("text", red_desc);
                } else {
                    requestParams.put("text", contentEdit.getHint().toString());
                }
                LogUtils.log("请求参数＝ " + requestParams.toString());
                // onSuccess casts the result to PayData and passes it to onPayData, which stores
                // it for the later 505 result.
                redPresenter.createRedPacket(requestParams, new ResultSubscriber<>(new ResponseCallback() {
                    public void onPayData(String key, PayData data) {
                        payData = data;
                        // Code 0 means the packet was created: its info is tagged with module 4
                        // and play type 1, given the amount parsed from the map's "money" entry,
                        // and passed to PayActivity. Any other code shows the server message.
                        if (data.getCode() == 0) {
                            data.getInfo().setModuleId(4);
                            data.getInfo().setCheckPlayType(1);
                            data.getInfo().setCurrentMoney(Double.valueOf(requestParams.get("money")));
                            PayActivity.start(RedActivity.this, data.getInfo());
                        } else {
                            ToastUtils.show(RedActivity.this, data.getMsg());
                        }
                    }

                    @Override
                    public void onError(String key, String msg) {
                        ToastUtils.show(RedActivity.this, msg);
                    }

                    @Override
                    public void onSuccess(String key, Object result) {
                        onPayData(key, (PayData) result);
                    }
                }, this));
                break;
        }
    }

    @Override
    public void onContentReady() {
        typeView.setOnClickListener(this);
        whoShareView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        redCountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change to the count re-runs the full validation.
                redCount = s.toString();
                validateInput();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        amountEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The decimal-place check runs first, and its result is passed to validateAmount
                // once the edit completes.
                redMoney = s.toString();
                moneyValid = amountValidator.limitDecimalPlaces(redMoney);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty or "0" count is passed as 1, so the helper never receives a zero count.
                amountValidator.validateAmount(redMoney, moneyValid, StringUtils2.isEmpty(redCount) || "0".equals(redCount) ? 1 :
                        Double.parseDouble(redCount), currentActivity);
            }
        });

        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the scroll view still scroll; the detector only watches the
                // events.
                gestureDetector.onTouchEvent(event);
                return false;
            }
        });
    }

    @Override
    public void onViewReady() {
        // A non-empty saved form means a packet was already paid for, so it is shown read-only.
        String redType = (String) SpUtils.get("dyn_red", "");
        if (StringUtils2.isNotEmpty(redType)) {
            // Limit 5 keeps any commas inside the message in the last part. Example:
            // "T,3,1.00,any,hi," gives a last part of "hi,", which is trimmed to "hi".
            String[] strings = redType.split(",", 5);
            typeView.setText(strings[0]);
            redCountEdit.setText(strings[1]);
            amountEdit.setText(strings[2]);
            whoShareView.setText(strings[3]);
            contentEdit.setText(strings[4].endsWith(",") ? strings[4].substring(0, strings[4].length() - 1) : strings[4]);

            // Disabling comes after the setText calls, which fire the text watchers and may enable
            // submit; doing it last keeps every control off.
            typeView.setEnabled(false);
            typeView.setFocusable(false);
            redCountEdit.setEnabled(false);
            redCountEdit.setFocusable(false);
            amountEdit.setEnabled(false);
            amountEdit.setFocusable(false);
            whoShareView.setEnabled(false);
            whoShareView.setFocusable(false);
            contentEdit.setEnabled(false);
            contentEdit.setFocusable(false);
            submitButton.setFocusable(false);
            submitButton.setEnabled(false);
            submitButton.setBackgroundResource(R.color.c_999999);
        }
    }

    /**
     * Hides the keyboard for all three input fields whenever the form is scrolled; returning false
     * from each callback claims no events.
     */
    class HideKeyboardListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            KeyboardUtils.hideKeyboard(contentEdit, getApplicationContext());
            KeyboardUtils.hideKeyboard(amountEdit, getApplicationContext());
            KeyboardUtils.hideKeyboard(redCountEdit, getApplicationContext());
            return false;
        }
    }
}
