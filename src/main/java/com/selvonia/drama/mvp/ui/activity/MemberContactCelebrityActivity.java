/*
 * Sends one line of text to the VIP service, either a celebrity name or a schedule request. The
 * launch type picks the title, the hint label and the request key. Tapping tv_use_next with
 * non-empty text sends the type and the text through UserApi.vipService on an IO thread, retrying
 * on failure. Code 0 shows a success dialog whose confirm button closes the screen, and any other
 * code shows the server message in a toast.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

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
 * VIP会员中心_联系明星
 */
public class MemberContactCelebrityActivity extends BaseActivity {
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
    @BindView(R.id.et_text)
    EditText etText;
    @BindView(R.id.tv_use_next)
    TextView tvUseNext;
    private int type;//type = 4联系明星；其他为明星档期
    /**
     * Set in initData to "name" for type 4 and "title" otherwise, and used as the key for the
     * typed text.
     */
    private String paramKey;
    /**
     * Created once in initData and reused on every successful submit.
     */
    private ResultDialog successDialog;

    public static void launch(Activity activity, int type) {
        Intent intent = new Intent(activity, MemberContactCelebrityActivity.class);
        intent.putExtra("type", type);
        ArmsUtils.startActivity(activity, intent);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_member_contactc;
    }

    /**
     * Left empty: this screen has no presenter and calls the API itself.
     */
    @Override
    public void setupActivityComponent(com.jess.arms.di.component.AppComponent appComponent) {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A missing extra reads as 0 and takes the else branch. For example, 4 sends
        // {"type":"4","name":text}, while 0 or 5 sends the text under "title".
        type = getIntent().getIntExtra("type", 0);
        if (type == 4) {
            setTitle(R.string.app_member_celebrities);
            tvSub.setText(R.string.app_member_use_star_name);
            paramKey = "name";
        } else {
            setTitle(R.string.app_member_star_schedule);
            tvSub.setText(R.string.app_member_use_star);
            paramKey = "title";
        }
        //提交成功对话框
        successDialog = new ResultDialog(this);
        successDialog.setIcon(R.mipmap.ic_member_ok);
        successDialog.setMessage(R.string.app_submitted_successfully);
        // Confirm closes the dialog first and then finishes the activity, so the user returns to
        // the previous screen.
        successDialog.setOnConfirmListener(view -> {
            successDialog.dismissDialog();
            finish();
        });

        tvUseNext.setOnClickListener(view -> {
            String s = etText.getText().toString();
            // Empty input sends nothing and shows no message.
            if (!TextDisplayUtils.isEmptyString(s)) {
                HashMap<String, String> params = new HashMap<>();
                params.clear();
                // The int is sent in decimal string form, so type 4 becomes "4".
                params.put("type", "" + type);
                params.put(paramKey, s);

                ArmsUtils
                        .obtainAppComponentFromContext(getApplicationContext())
                        .repositoryManager()
                        .obtainRetrofitService(UserApi.class)
                        .vipService(params)
                        .subscribeOn(Schedulers.io())
                        .retryWhen(new RetryWithDelay(3, 2))
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(RxUtils.loadingTransformer())
                        .compose(RxUtils.loadingTransformer())
                        .compose(RxLifecycleUtils.bindToLifecycle(this))
                        .subscribe(new ErrorHandleSubscriber(ArmsUtils.obtainAppComponentFromContext(getApplicationContext()).rxErrorHandler()) {
                            public void handleResult(NoResult noResult) {
                                // Code 0 means success; anything else shows the server's msg text
                                // in a toast.
                                if (noResult.getCode() == 0) {
                                    successDialog.showDialog();
                                } else {
                                    ToastUtils.show(getApplicationContext(), noResult.getMsg());
                                }
                            }

                            @Override
                            public void onNext(Object o) {
                                handleResult((NoResult) o);
                            }
                        });
            }

        });
    }
}
