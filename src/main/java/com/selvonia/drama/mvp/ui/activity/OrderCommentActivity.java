/*
 * Collects a star rating and a review text for an order and posts them to the server. initData
 * reads the sid, aid and buyType extras and shows the OK button. It keeps a live character count
 * as the user types. On OK it requires both text and a rating, then sends a four-field map through
 * AppointmentApi.cancelAppointment on an IO thread. The reply's message is toasted on the main
 * thread, and the screen closes only when the reply code is 0. start launches the screen with
 * request code 10.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;

import com.selvonia.drama.R;
import com.selvonia.drama.app.utils.TextDisplayUtils;
import com.selvonia.drama.app.utils.ToastUtils;
import com.selvonia.drama.mvp.model.api.AppointmentApi;
import com.selvonia.drama.mvp.model.entity.NoResult;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.base.BaseActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class OrderCommentActivity extends BaseActivity {
    @BindView(R.id.rb_start)
    RatingBar rbStart;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.view_title)
    android.view.View viewTitle;
    @BindView(R.id.toolbar_back)
    ImageView toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_writing_count)
    TextView tvWritingCount;

    /**
     * Filled from the launch extras in initData. An absent extra becomes an empty string, so the
     * request map gets "" rather than null for these ids.
     */
    private String sid, aid;
    private String content,star;
    private int buyType;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_ordercomment;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Kept in the field below so the OK click handler can later reach the repository manager
        // and the RxJava error handler.
        this.appComponent = appComponent;
    }

    AppComponent appComponent;


    @Override
    public void initData(Bundle savedInstanceState) {
        // getExtras() must not be null here. start always attaches all three extras, so launching
        // through it meets this. The defaults are empty ids and buyType 1.
        sid = getIntent().getExtras().getString("sid", "");
        aid = getIntent().getExtras().getString("aid", "");
        buyType = getIntent().getExtras().getInt("buyType", 1);
        tvOk.setVisibility(View.VISIBLE);
        tvOk.setText(R.string.app_ok);
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The count uses the trimmed text, so leading and trailing spaces are not counted:
                // "  good " shows 4/150.
                content = etContent.getText().toString().trim();
                tvWritingCount.setText(content.length() + "/150");
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                content = etContent.getText().toString().trim();
                // The rating is sent as a float string: 3.5 stars gives "3.5" and 4 stars gives
                // "4.0".
                star = ""+rbStart.getRating();
                // Text is checked before the rating, so with both missing only the review prompt
                // appears. A rating of 0 means no star was picked.
                if (TextDisplayUtils.isEmptyString(content)) {
                    ToastUtils.show(OrderCommentActivity.this, R.string.app_write_your_review);
                } else if (rbStart.getRating() <= 0) {
                    ToastUtils.show(OrderCommentActivity.this, R.string.app_please_score);
                } else {
                    Map<String, String> map = new HashMap<>();
                    map.put("sid", sid);
                    map.put("aid", aid);
                    map.put("text", content);
                    map.put("star", star);
                    // The call runs on an IO thread and is observed on the main thread, so the
                    // toast and finish run on the UI thread. Errors go to the app's
                    // RxErrorHandler; in that case this code shows no toast and does not finish.
                    appComponent.repositoryManager().obtainRetrofitService(AppointmentApi.class)
                            .cancelAppointment(map)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ErrorHandleSubscriber<NoResult>(appComponent.rxErrorHandler()) {
                                @Override
                                public void onNext(NoResult value) {
                                    handleResult(value);
                                }

                                public void handleResult(NoResult value) {
                                    ToastUtils.show(OrderCommentActivity.this, value.getMsg());
                                    // Any nonzero code keeps the screen open with the entered text
                                    // and rating, so the user can send again.
                                    if (value.getCode() == 0) {
                                        finish();
                                    }
                                }

                            });
                }
            }
        });
    }


    public static void start(Activity activity, String sid, String aid, int buyType) {
        Intent intent = new Intent(activity, OrderCommentActivity.class);
        intent.putExtra("sid", sid);
        intent.putExtra("aid", aid);
        intent.putExtra("buyType", buyType);
        // Request code 10 identifies this screen in the caller's onActivityResult.
        activity.startActivityForResult(intent, 10);
    }
}
