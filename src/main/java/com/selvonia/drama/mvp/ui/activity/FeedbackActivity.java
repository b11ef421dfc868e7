/*
 * Collects free-text feedback and submits it through UserApi.sendFeedback. initData labels and
 * shows tv_ok and sets its click listener directly, so the binding class has no click to route. A
 * click with non-blank input sends the request. The server message is always toasted, and only
 * result code 0 hides the keyboard and closes the screen.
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

import com.selvonia.drama.R;
import com.selvonia.drama.app.utils.KeyboardUtils;
import com.selvonia.drama.app.utils.TextDisplayUtils;
import com.selvonia.drama.app.utils.ToastUtils;
import com.selvonia.drama.mvp.model.api.UserApi;
import com.selvonia.drama.mvp.model.entity.NoResult;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.base.BaseActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class FeedbackActivity extends BaseActivity {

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
    @BindView(R.id.et_input)
    EditText etInput;
    /**
     * The AppComponent from setupActivityComponent. It supplies the Retrofit service and the
     * application context for the toast.
     */
    private AppComponent presenter;


    /**
     * Starts the screen with no extras, because it needs none.
     */
    public static void start(Activity context) {
        com.jess.arms.utils.ArmsUtils.startActivity(context, FeedbackActivity.class);
    }

    @Override
    public int initView(Bundle savedInstanceState) {


        return R.layout.activity_feed_back;

    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        this.presenter = appComponent;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // tv_ok is the layout's shared toolbar button, so it is given a literal label and made
        // visible here.
        tvOk.setText("提交");
        tvOk.setVisibility(View.VISIBLE);
        tvOk.setOnClickListener(view -> {
            String result = etInput.getText().toString();
            // Blank input makes the click do nothing.
            if (TextDisplayUtils.hasText(result)) {
                // Retries up to three times, two seconds apart. The error handler comes from
                // ArmsUtils.obtainAppComponentFromContext(this), not from presenter.
                presenter.repositoryManager().obtainRetrofitService(UserApi.class)
                        .sendFeedback(result)
                        .subscribeOn(Schedulers.io())
                        .retryWhen(new RetryWithDelay(3, 2))
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(this))
                        .subscribe(new ErrorHandleSubscriber<NoResult>(com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                            public void handleResult(NoResult result) {
                                // The toast uses presenter.application(), so it still shows after
                                // finish closes the activity.
                                ToastUtils.show(presenter.application(), result.getMsg());
                                // A nonzero code keeps the screen open with the text intact, so
                                // the user can resubmit.
                                if (result.getCode() == 0) {
                                    KeyboardUtils.hideSoftInput(etInput, FeedbackActivity.this
                                    );
                                    finish();
                                }
                            }

                            @Override
                            public void onNext(NoResult result) {
                                handleResult(result);
                            }
                        });
            }
        });

    }

}
