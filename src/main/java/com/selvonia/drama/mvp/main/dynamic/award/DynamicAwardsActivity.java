/*
 * Lets the user pick a tip amount and note for a post and submit it. initView finds the inputs,
 * sets a default amount and starts loading preset amounts; onViewReady reads the post id from the
 * launching intent; onContentReady registers the click and text listeners. On submit, isMoneyValid
 * checks the amount and RewardPresenter sends the request, whose fields buildParams supplies from
 * the id, note and normalized amount. openPay hands a PayEnity to PayActivity. A RESULT_OK result
 * for request code 505 posts an EventBase to EventBus and closes the screen. The random button
 * fills both inputs from the preset list once that list has loaded.
 */
package com.selvonia.drama.mvp.main.dynamic.award;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.mvp.model.entity.RewardMoney;
import com.selvonia.drama.data.local.EventBase;
import com.selvonia.drama.data.local.PayEnity;
import com.selvonia.drama.mvp.play.PayActivity;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.callback.ResponseCallback;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;
import com.selvonia.drama.utils.StringUtils2;
import com.selvonia.drama.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;

public class DynamicAwardsActivity extends BaseActivity implements RewardContract.RewardView {

    private String dynamicId;//获取动态ID
    private String money;//获取打赏金额
    private EditText moneyInput;
    private EditText remarkInput;
    private ImageView randomButton;
    private List<RewardMoney.ListBean> rewards;
    private RewardPresenter rewardPresenter;
    /**
     * Running tally for countDots. Because it is static, all instances share it, and it must be
     * zeroed before each count, as getMoney2 does.
     */
    static int dotCount=0;

    // Counts the '.' characters recursively; the static counter must be reset before each call
    public static int countDots(String inputStr) {
        int dotCount2 = 0;
        int startIndex = inputStr.indexOf(".");
        if(startIndex!=-1) {
            if(startIndex!=-1){
                int endIndex = startIndex;
                // Each dot found adds one to the static counter, and the search recurses on the
                // text after that dot. Every level then copies the final tally, so "1.2.3" returns
                // 2 from the outer call. Text with no dot returns 0.
                dotCount++;
                String inputStr2 = inputStr.substring(endIndex+1);
                countDots(inputStr2);
                dotCount2 = dotCount;
            }
        }
        return dotCount2;
    }


    /**
     * Loads the preset amounts asynchronously and ignores errors. Until a code "0" response
     * arrives, rewards stays null and the random button does nothing.
     */
    private void loadRewardMoney(){
        new RetrofitRequest<RewardMoney>() {

            @Override
            public Observable getObservable(ApiService apiService) {
                return apiService.getRewardMoney();
            }

            @Override
            public Subscriber getSubscriber() {
                return new ResultSubscriber<>(new ResponseCallback<RewardMoney>() {

                    @Override
                    public void onSuccess(String tag, RewardMoney moneyList) {
                        handleMoney(tag, moneyList);
                    }

                    @Override
                    public void onError(String tag, String msg) {

                    }

                }, currentActivity);
            }
        }.perform();
    }

    private void handleMoney(String tag, RewardMoney moneyList) {
        // Only code "0" replaces the list; any other code leaves the previous list, or null, in
        // place.
        if(moneyList.getCode().equals("0")){
            rewards = moneyList.getList();
        }
    }


    private void pickRandomReward(){
        // nextInt(size) returns 0 to size-1, so with three presets the index is 0, 1 or 2. The
        // caller checks that the list is not empty, since nextInt(0) throws.
        int index = new Random().nextInt(rewards.size());
        if(index < rewards.size()){
            money = rewards.get(index).getMoney();
            moneyInput.setText(money);
            // Puts the cursor at the end of the inserted text. setText also fires the TextWatcher,
            // which updates money again.
            moneyInput.setSelection(money.length());
            remarkInput.setText(rewards.get(index).getTxt());
            remarkInput.setSelection(rewards.get(index).getTxt().length());
        }
    }

    @Override
    public void openPay(PayEnity enity) {
        PayActivity.start(currentActivity,enity);
    }

    @Override
    public void onBundleReceived(Map<String, Object> bundle) {
        super.onBundleReceived(bundle);
    }

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((RewardContract.RewardPresenterContract) presenter);
    }

    public void attachPresenter(RewardContract.RewardPresenterContract presenter) {

    }

    @Override
    public void showMessage(String show) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dynamic_awards;
    }

    @Override
    public void initView() {
        findViews();
        setTitle2(R.string.app_reward);

        rewardPresenter = new RewardPresenter(this);

        moneyInput = (EditText) findViewById(R.id.et_awards_money);
        remarkInput = (EditText) findViewById(R.id.et_awards_remark);
        randomButton = (ImageView) findViewById(R.id.iv_random);
        // Default amount shown until the user edits it or picks a preset.
        moneyInput.setText("1.00");
        moneyInput.setSelection(moneyInput.length());
        loadRewardMoney();
    }

    @Override
    public void onViewReady() {
        // Read after initView and later sent as the "id" parameter; it is null when the intent
        // lacks the extra.
        dynamicId = getIntent().getStringExtra("dynamicId");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // Only a RESULT_OK result for request code 505 acts here. It posts an EventBase with code
        // 11, named for "DetailDynamicActivity", then closes this screen.
        if(resultCode == RESULT_OK && requestCode == 505){
            EventBase eb = new EventBase();
            eb.setClassName("DetailDynamicActivity");
            eb.setCode(11);
            EventBus.getDefault().post(eb);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.tv_submit_reward:
                // The request is sent only after the amount passes validation. The presenter
                // itself is passed as the subscriber's callback.
                if(isMoneyValid()) {
                    rewardPresenter.submitReward(new ResultSubscriber<>(rewardPresenter,currentActivity));
                }
                break;
            case R.id.iv_random:
                // Stops the random pick when the presets have not loaded or the list is empty.
                if(rewards == null || rewards.size() == 0)
                    return;
                pickRandomReward();
                break;
        }
    }

    @Override
    public Map<String, String> buildParams() {
        // type is fixed to "1". text falls back to the hint, and money is getMoney2's normalized
        // value, which may be "".
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", dynamicId);
        params.put("type", "1");
        params.put("text", getRemark());
        params.put("money", getMoney2());
        return params;
    }

    @Override
    public void onContentReady() {

        findViewById(R.id.tv_submit_reward).setOnClickListener(this);
        randomButton.setOnClickListener(this);

        // Keeps money in step with the input. afterTextChanged replaces the untrimmed value set in
        // onTextChanged with a trimmed one.
        moneyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                money = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                money = moneyInput.getText().toString().trim();
            }
        });
    }

    @Override
    public int getPageMode() {
        return 1;
    }

    // Returns "" for amounts with more than one dot or not above zero
    @Override
    public String getMoney2(){
        // Must be reset first because countDots adds to the static field; otherwise each count
        // would continue from the previous call.
        dotCount=0;
        String moneyStr = moneyInput.getText().toString().trim();
        // For numeric text, more than one dot, or a value not above zero such as "0.00", becomes
        // "". For example, "12.50" has one dot and is kept. Non-numeric text is returned
        // untrimmed, exactly as typed.
        if(StringUtils2.isNumeric(moneyStr)) {
            int result = countDots(moneyStr);
            if (result > 1) {
                moneyStr = "";
            } else {
                double amount = Double.parseDouble(moneyStr);
                if (!(amount > 0)) {
                    moneyStr = "";
                }
            }
        } else{
            moneyStr = moneyInput.getText().toString();
        }
        return moneyStr;
    }


    public String getRemark(){
        String text = remarkInput.getText().toString();
        if(StringUtils2.isEmpty(text)) {
            // An empty note is replaced by the hint text.
            text = remarkInput.getHint().toString();
        }
        return text;
    }

    public boolean isMoneyValid(){
        // getMoney2 runs anew for each check, so both checks read the current input.
        if(!StringUtils2.isNumeric(getMoney2())){
            ToastUtils.show(currentActivity,R.string.app_input_awards_money);
            return false;
        }
        // The limit is strict: 5000 passes and 5000.01 is refused with the maximum message.
        if(Double.valueOf(Double.parseDouble(getMoney2())) > 5000){
            ToastUtils.show(currentActivity,R.string.app_input_awards_money_max);
            return false;
        }
        return true;
    }
}
