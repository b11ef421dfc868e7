/*
 * Lets the user write a message and send a friend request to the id given to start. The text is
 * prefilled from the current user's type and name, a counter shows its length against 100, and the
 * send button posts the id and text through UserApi with retries. The result code decides whether
 * the screen finishes, opens the member center or just shows the server message.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvonia.drama.R;
import com.selvonia.drama.app.utils.TextDisplayUtils;
import com.selvonia.drama.app.utils.ToastUtils;
import com.selvonia.drama.mvp.model.api.UserApi;
import com.selvonia.drama.mvp.model.UserManager;
import com.selvonia.drama.mvp.model.entity.NoResult;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.base.BaseActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class AddActivity extends BaseActivity {

    /**
     * The id extra is read back in onViewClicked; a missing extra yields null there.
     */
    public static void start(Activity activity, String id) {
        Intent intent = new Intent(activity, AddActivity.class);
        intent.putExtra("id", id);

        ArmsUtils.startActivity(activity, intent);
    }

    @BindView(R.id.et)
    EditText et;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_ok_ok)
    TextView tv_ok_ok;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_add;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Joins the user's type and name with no separator before placing them into the greeting.
        String msg = UserManager.getInstance().getCurrentUser(this).getType() + UserManager.getInstance().getCurrentUser(this).getName();
        et.setText(String.format("你好，我是%s~", msg));
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the length after each edit, for example 12/100; the label is set only once
                // the text first changes, and nothing here limits the length.
                tvNumber.setText(et.getText().length() + "/100");
            }
        });
    }

    @OnClick({R.id.tv_ok_ok})
    public void onViewClicked() {
        String content = et.getText().toString();
        // Blank content sends nothing and gives no feedback.
        if (TextDisplayUtils.hasText(content)) {
            String id = getIntent().getStringExtra("id");

            // The request runs on the io scheduler, is retried up to 3 times with a 2 second delay
            // on error, and delivers on the main thread. bindToLifecycle ends delivery when the
            // activity's lifecycle ends, and errors go to the app's rxErrorHandler rather than
            // onNext.
            ArmsUtils.obtainAppComponentFromContext(this).repositoryManager()
                    .obtainRetrofitService(UserApi.class)
                    .sendFriendRequest(id, content)
                    .subscribeOn(Schedulers.io())
                    .retryWhen(new RetryWithDelay(3, 2))
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleUtils.bindToLifecycle(this))
                    .subscribe(new ErrorHandleSubscriber<NoResult>(ArmsUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                        @Override
                        public void onNext(NoResult noResult) {
                            // Code 0 shows the message and closes this screen; code 1 opens the
                            // member center with 0 and leaves this screen open with no message;
                            // any other code only shows the message.
                            if (noResult.getCode() == 0) {
                                ToastUtils.show(AddActivity.this, noResult.getMsg());
                                AddActivity.this.finish();
                            } else if (noResult.getCode() == 1) {
                                MemberCenterActivity.launch(AddActivity.this, 0);
                            } else {
                                ToastUtils.show(AddActivity.this, noResult.getMsg());
                            }
                        }
                    });
        }
    }
}
