/*
 * Lets the poster pay an agreed applicant, either as a deposit or as a reward, from a RoleApply
 * passed in the launching extras. The amount field's watcher enables the submit bar only for a
 * usable amount and shows the formatted sum. The radio group switches the payment style. Submit
 * hands a ResultSubscriber to the presenter, and getRequestParams builds the payment parameters
 * from roleApply and the form. openPay moves on to PayActivity, and an OK result with request code
 * 505 closes this screen.
 */
package com.selvonia.drama.mvp.main.home.notice.sendreward;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.data.local.PayEnity;
import com.selvonia.drama.data.local.RoleApply;
import com.selvonia.drama.mvp.play.PayActivity;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.utils.ImageLoader2;
import com.selvonia.drama.utils.IntentUtils;
import com.selvonia.drama.utils.StringUtils2;
import com.selvonia.drama.utils.ToastUtils;
import com.google.gson.JsonArray;

import java.util.HashMap;
import java.util.Map;

public class SendRewardActivity extends BaseActivity implements SendRewardContract.SendRewardView {

    private SendRewardPresenter presenter;
    private TextView tvNoticeName;
    private TextView tvNoticeRole;
    private TextView tvNoticeRoleDetail;
    private TextView tvApplyName;
    private TextView tvApplyType;
    private TextView tvSumMoney;
    private TextView tvNoticeTip;
    private EditText etRewardMoney;
    private EditText etRewardRemark;
    private LinearLayout llSubmit;
    private TextView tvSubmitText;
    private ImageView ivApplyHead;
    private ImageView ivAddV;
    private RadioGroup rgChecked;
    /**
     * Payment style sent to the server. "2" goes with the first radio button, which is checked at
     * start, and "1" with the other one.
     */
    private String style = "2";
    /**
     * Applicant being paid, read from the "roleApply" extra in onViewReady. getRequestParams
     * dereferences it.
     */
    private RoleApply roleApply;

    public static void start(Activity act, RoleApply roleApply) {
        Bundle b = new Bundle();
        b.putParcelable("roleApply", roleApply);
        IntentUtils.startActivity(act, SendRewardActivity.class, b);
    }
    /**
     * Checks the amount after every edit, so the submit bar tracks the current text.
     */
    TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            refreshSubmitState();
        }
    };

    private void refreshSubmitState() {
        // An empty field, the exact text "0" or text that is not a number disables submit. For
        // example, "0.00" or "00" enables it.
        if (StringUtils2.isEmpty(getMoneyText()) || StringUtils2.isNotEmpty(getMoneyText())&& getMoneyText().equals("0")) {
            disableSubmit();
        } else {
            try {
                // The sum label is updated only for text that parses. Unparseable text leaves the
                // previous sum shown and disables submit.
                tvSumMoney.setText("¥  "+ StringUtils2.parseAmount(Double.parseDouble(getMoneyText())));
            } catch (NumberFormatException e) {
                disableSubmit();
                return;
            }
            // Full opacity plus enabled is the only way the bar becomes clickable again after
            // disableSubmit.
            llSubmit.setEnabled(true);
            llSubmit.setAlpha(1F);
            tvSubmitText.setAlpha(1F);
        }
    }


    /**
     * Dims the bar and its label to half opacity, as well as disabling clicks, so the disabled
     * state is visible.
     */
    private void disableSubmit() {
        llSubmit.setEnabled(false);
        llSubmit.setAlpha(0.5F);
        tvSubmitText.setAlpha(0.5F);
    }

    @Override
    public void openPay(PayEnity entity) {
        PayActivity.start(currentActivity, entity);
    }

    public void attachPresenter(SendRewardContract.SendRewardContractPresenter drameDetailPresenter) {

    }

    @Override
    public void showToast(String message) {
        ToastUtils.show(currentActivity, message);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sendreward;
    }

    @Override
    public void initView() {
        findViews();
        setTitle2(R.string.app_go_pay);
        tvNoticeName = (TextView) findViewById(R.id.tv_notice_name);
        tvNoticeRole = (TextView) findViewById(R.id.tv_notice_role);
        tvNoticeRoleDetail = (TextView) findViewById(R.id.tv_notice_role_detail);
        tvApplyName = (TextView) findViewById(R.id.tv_apply_name);
        tvApplyType = (TextView) findViewById(R.id.tv_apply_type);
        tvSumMoney = (TextView) findViewById(R.id.tv_sum_moeny);
        tvNoticeTip = (TextView) findViewById(R.id.tv_6);
        etRewardMoney = (EditText) findViewById(R.id.et_reward_money);
        etRewardRemark = (EditText) findViewById(R.id.et_reward_remark);
        ivApplyHead = (ImageView) findViewById(R.id.iv_apply_head);
        ivAddV = (ImageView) findViewById(R.id.iv_add_v);
        llSubmit = (LinearLayout) findViewById(R.id.ll_submit);
        tvSubmitText = (TextView)findViewById(R.id.tv_submit_text);
        rgChecked = (RadioGroup) findViewById(R.id.rg_checked);
        rgChecked.check(R.id.rb_one);
        // Starts disabled. Only a valid amount, checked by the watcher, enables it.
        llSubmit.setEnabled(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 505 closes the screen. Any other result leaves it
        // open.
        if (resultCode == RESULT_OK && requestCode == 505){
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_submit:
                // The presenter is also the response callback for the submit request.
                presenter.submit(new ResultSubscriber(presenter, currentActivity));
            break;
        }
    }

    @Override
    public void onContentReady() {
        rgChecked.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_one) {
                    style = "2";
                    // The first option sets style "2" and its own tip text. Any other checked id
                    // falls to style "1".
                    tvNoticeTip.setText(R.string.app_send_rward_earnest);
                } else {
                    style = "1";
                    tvNoticeTip.setText(R.string.app_send_rward_rward);
                }
            }
        });
        llSubmit.setOnClickListener(this);
        // The watcher is added after the views exist, so refreshSubmitState can touch llSubmit and
        // tvSumMoney.
        etRewardMoney.addTextChangedListener(amountWatcher);
    }

    @Override
    public void onViewReady() {
        presenter = new SendRewardPresenter(this);
        roleApply = getIntent().getExtras().getParcelable("roleApply");
        if (roleApply != null) {
            tvNoticeName.setText(roleApply.getAccuname());
            // trim() assumes the role name is non-null here. In the list screen this screen is
            // opened from agreed rows.
            tvNoticeRole.setText(roleApply.getActorname().trim());
            tvNoticeRoleDetail.setText(roleApply.getActorsign());
            ImageLoader2.getInstance().load(currentActivity, ivApplyHead, roleApply.getUinfo().getFace());
            tvApplyName.setText(roleApply.getUinfo().getName());
            tvApplyType.setText(roleApply.getUinfo().getType());
            // The badge here follows the apply flag, not the user level: "0" clears it and any
            // other value shows it.
            if ("0".equals(roleApply.getFlag())) {
                ivAddV.setImageResource(0);
            } else {
                ivAddV.setImageResource(R.mipmap.ic_add_v);
            }
        }
    }

    public String getStyle() {
        return style;
    }

    @Override
    public String getMoneyText() {
        return etRewardMoney.getText().toString();
    }

    @Override
    public void setPresenter(Object presenter) {
        attachPresenter((SendRewardContract.SendRewardContractPresenter) presenter);
    }

    public String getRemark() {
        return etRewardRemark.getText().toString();
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String,String> params =new HashMap<>();
        params.put("aid",roleApply.getAid());
        params.put("sign",roleApply.getActorsign());
        params.put("notes",getRemark());
        params.put("style",getStyle());
        // One recipient per payment, matching the single-element uids array below.
        params.put("num","1");
        // The raw field text is sent as typed, not the formatted sum shown on screen.
        params.put("money",getMoneyText());
        JsonArray array = new JsonArray();
        array.add(roleApply.getUinfo().getId());
        // Sent as JSON array text holding the applicant's user id, for example ["42"].
        params.put("uids",array.toString());
        return params;
    }
}
