/*
 * Collects a title, an amount and a sign value and submits them as one VIP service request. A tap
 * on tv_use_next copies the three fields, and submitFinancing runs only if each of them has text.
 * It posts them with a fixed type "6" through UserApi.vipService on an IO thread with retries.
 * Code 0 shows a success dialog whose confirm closes the screen, and any other code shows the
 * server message. The screen uses no presenter or injection.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvonia.drama.R;
import com.selvonia.drama.app.utils.RxUtils;
import com.selvonia.drama.app.utils.TextDisplayUtils;
import com.selvonia.drama.app.utils.ToastUtils;
import com.selvonia.drama.mvp.model.api.UserApi;
import com.selvonia.drama.mvp.model.entity.NoResult;
import com.selvonia.drama.mvp.ui.widget.ResultDialog;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.base.BaseActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * VIP会员中心_我要融资
 */
public class MemberFinancingActivity extends BaseActivity {
    @BindView(R.id.toolbar_back)
    ImageView toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.view_title)
    View viewTitle;
    @BindView(R.id.tv_sub)
    TextView tvSub;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_text)
    EditText etText;
    @BindView(R.id.et_project_sing)
    EditText etProjectSing;
    @BindView(R.id.tv_use_next)
    TextView tvUseNext;
    /**
     * Together with money and sign, this holds the last values read from the inputs; onViewClicked
     * writes them just before submitFinancing reads them.
     */
    private String title;
    private String money;
    private String sign;

    public static void launch(Activity activity) {
        ArmsUtils.startActivity(activity, MemberFinancingActivity.class);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_member_financing;
    }

    @Override
    public void setupActivityComponent(com.jess.arms.di.component.AppComponent appComponent) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }


    /**
     * tv_sub is routed here too, but the switch has no case for it, so its clicks do nothing.
     */
    @OnClick({R.id.tv_sub, R.id.tv_use_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_use_next:
                title = etTitle.getText().toString();
                money = etText.getText().toString();
                sign = etProjectSing.getText().toString();
                // All three fields must have text; if any is blank, no request is sent and no
                // message is shown.
                if (TextDisplayUtils.hasText(title) && TextDisplayUtils.hasText(money) && TextDisplayUtils.hasText(sign)) {
                    submitFinancing();
                }
                break;
        }
    }

    /**
     * 提交融资数据
     */
    private void submitFinancing() {
        HashMap<String, String> params = new HashMap<>();
        params.clear();
        // Unlike the contact screen, this always sends type "6" instead of a launch extra.
        params.put("type", "6");
        params.put("title", title);
        params.put("money", money);
        params.put("sign", sign);
        ArmsUtils.obtainAppComponentFromContext(this).repositoryManager().obtainRetrofitService(UserApi.class)
                .vipService(params)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtils.loadingTransformer())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new ErrorHandleSubscriber(ArmsUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                    public void handleResult(NoResult noResult) {
                        if (noResult.getCode() == 0) {
                            if (noResult.getCode() == 0) {
                                // A new dialog is built for each successful submit.
                                ResultDialog successDialog = new ResultDialog(MemberFinancingActivity.this);
                                successDialog.setIcon(R.mipmap.ic_member_ok);
                                successDialog.setMessage(R.string.app_submitted_successfully);
                                // Confirm closes the dialog and then finishes the activity.
                                successDialog.setOnConfirmListener(view -> {
                                    successDialog.dismissDialog();
                                    finish();
                                });
                                successDialog.showDialog();
                            } else {
                                ToastUtils.show(getApplicationContext(), noResult.getMsg());

                            }
                        } else {
                            // A non-zero code shows the server's msg in a toast and leaves the
                            // form filled in.
                            ToastUtils.show(getApplicationContext(), noResult.getMsg());
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((NoResult) o);
                    }
                });
    }

}
