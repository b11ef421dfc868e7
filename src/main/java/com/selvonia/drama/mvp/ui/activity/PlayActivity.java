/*
 * Lets the user enter a reward amount and message for the item whose id arrives in the "id" extra,
 * then starts a payment and reports the result. Clicking tv_post checks the amount through
 * checkMoneyValid and getMoneyInput, fills the shared params map and asks the presenter for pay
 * data. The presenter answers through showPayData, which builds the comment from the current user
 * and opens PayActivity with the amount stored in params. When an OK result with request code 505
 * comes back, the comment is posted on the event bus and the screen closes.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvonia.drama.R;
import com.selvonia.drama.app.utils.TextDisplayUtils;
import com.selvonia.drama.app.utils.ToastUtils;
import com.selvonia.drama.component.PlayComponentImpl;
import com.selvonia.drama.di.module.PlayModule;
import com.selvonia.drama.mvp.contract.RewardContract;
import com.selvonia.drama.mvp.model.UserManager;
import com.selvonia.drama.mvp.model.entity.Comment;
import com.selvonia.drama.mvp.model.entity.PayData;
import com.selvonia.drama.mvp.model.entity.User;
import com.selvonia.drama.mvp.presenter.PlayPresenter;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class PlayActivity extends BaseActivity<PlayPresenter> implements RewardContract.View2 {

    /**
     * Puts id under the "id" key, which initData reads back into dynamicId.
     */
    public static void start(Activity act, String id) {
        Intent intent = new Intent(act, PlayActivity.class);
        intent.putExtra("id", id);
        ArmsUtils.startActivity(act, intent);
    }

    /**
     * Read from the "id" extra in initData and sent as "id" with every pay request.
     */
    private String dynamicId;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.tv_rand_money)
    TextView tvRandMoney;
    @BindView(R.id.et_msg)
    EditText etMsg;
    @BindView(R.id.tv_post)
    TextView tvPost;

    /**
     * Created in initData and reused across clicks: onClick overwrites the id, type, text and
     * money keys each time, and showPayData reads money back from it.
     */
    private Map<String, String> params;
    /**
     * Set only in showPayData, so it is still null if a 505 result arrives before any pay data.
     */
    private Comment comment;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_play;
    }

    @Override
    public void setupActivityComponent(com.jess.arms.di.component.AppComponent appComponent) {
        // Injects mPresenter, which initData and onClick call, with PlayModule holding this
        // activity as its view.
        PlayComponentImpl.builder().initialize(appComponent)
                .playModule(new PlayModule(this))
                .build().inject(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // params must exist before onClick can run, so it is created here ahead of the reward
        // request.
        params = new HashMap<>();
        dynamicId = getIntent().getStringExtra("id");
        mPresenter.loadRewards();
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
    public void killMyself() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Message what 4 carries the comment built in showPayData under the "dyn_filter" tag;
        // other request codes or a cancelled result leave the activity open.
        if (resultCode == Activity.RESULT_OK && requestCode == 505) {
            Message msg = new Message();
            msg.what = 4;
            msg.obj = this.comment;
            EventBus.getDefault().post(msg, "dyn_filter");
            finish();
        }
    }

    @Override
    public void showPayData(PayData data) {
        comment = data.getCinfo();
        // Copies the current user's uid, name, level, vip and face onto the returned comment;
        // Integer.parseInt throws NumberFormatException if the level string is not an integer.
        User user = UserManager.getInstance().getCurrentUser(this);
        comment.setUid(user.getUid());
        comment.setName(user.getName());
        comment.setLevel(Integer.parseInt(user.getLevel()));
        comment.setVip(user.getVip());
        comment.setFace(user.getFace());
        data.getInfo().setModuleId(1);
        data.getInfo().setCheckPlayType(1);
        // The amount comes from params, so this relies on onClick having stored "money" before
        // requestPay; for example "12.5" is parsed to 12.5 and then formatted by parseAmount.
        data.getInfo().setCurrentMoney(TextDisplayUtils.parseAmount(Double.valueOf(Double.parseDouble(params.get("money")))));
        PayActivity.start5(this, data.getInfo());
    }

    @OnClick({R.id.tv_rand_money, R.id.tv_post})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_rand_money:
                mPresenter.fillRandomReward(etMoney, etMsg);
                break;
            case R.id.tv_post:
                if (!checkMoneyValid()) {
                    return;
                }
                String text = etMsg.getText().toString();
                if (TextDisplayUtils.isEmptyString(text)) {
                    // An empty message is replaced by a fixed default text before sending.
                    text = "这条动态很不错，再接再厉~";
                }
                params.put("id", dynamicId);
                params.put("type", "1");
                params.put("text", text);
                // getMoneyInput runs again here and returns the same string that checkMoneyValid
                // just accepted, because the field has not changed in between.
                String money = getMoneyInput();
                params.put("money", money);
                mPresenter.requestPay(params);
                break;
        }
    }

    public boolean checkMoneyValid() {
        // An empty, non-positive, unparsable or multi-dot amount comes back as "" and fails here,
        // for example "0", "-3", "abc" or "1.2.3".
        if (!TextDisplayUtils.hasText(getMoneyInput())) {
            ToastUtils.show(this, R.string.app_input_awards_money);
            return false;
        }
        // The upper bound is strict: "99" passes, while "99.01" or "100" is rejected.
        if (Double.valueOf(Double.parseDouble(getMoneyInput())) > 99) {
            ToastUtils.show(this, R.string.app_113);
            return false;
        }

        return true;
    }

    // Counts the '.' characters in number; decimalCount holds the running total across the recursion.
    public int countDecimalPlaces(String number) {
        int count = 0;
        int decimalIndex = number.indexOf(".");
        if (decimalIndex != -1 && decimalIndex != -1) {
            // Each '.' found adds one to the static counter, and the recursive call continues on
            // the text after it; "1.2.3" counts 1, recurses on "2.3" to reach 2, and both levels
            // return 2.
            decimalCount++;
            countDecimalPlaces(number.substring(decimalIndex + 1));
            count = decimalCount;
        }
        return count;
    }

    /**
     * Static, so every instance shares it and it must be reset before each count.
     */
    static int decimalCount = 0;

    // Returns "" when the amount has more than one '.' or is not positive.
    public String getMoneyInput() {
        // Reset here because countDecimalPlaces only ever adds to the counter.
        decimalCount = 0;
        String moneyStr = etMoney.getText().toString().trim();
        if (TextDisplayUtils.hasText(moneyStr)) {
            if (countDecimalPlaces(moneyStr) > 1) {
                return "";
            }
            try {
                if (Double.valueOf(Double.parseDouble(moneyStr)) > 0) {
                    return moneyStr;
                } else {
                    return "";
                }
            } catch (NumberFormatException e) {
                return "";
            }
        } else {
            // With no text left after trimming, the raw field text is returned untrimmed.
            return etMoney.getText().toString();
        }
    }
}
