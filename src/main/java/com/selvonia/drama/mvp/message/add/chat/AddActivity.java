/*
 * Screen where the user writes an optional message and sends either a group join request or a
 * friend request for the id it was started with. start() packs the id and the "from" mode into the
 * launch bundle. onViewReady reads them back and sets the title and hint. A click on send reads
 * the message and picks the request by mode. Each request's callback toasts the server message and
 * closes the screen when the server returns code 0.
 */
package com.selvonia.drama.mvp.message.add.chat;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.data.entity.NoResult;
import com.selvonia.drama.data.local.UserManager;
import com.selvonia.drama.mvp.ui.activity.MemberCenterActivity;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.callback.ResponseCallback;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;
import com.selvonia.drama.utils.IntentUtils;
import com.selvonia.drama.utils.LogUtils;
import com.selvonia.drama.utils.StringUtils2;
import com.selvonia.drama.utils.ToastUtils;

import rx.Observable;
import rx.Subscriber;

public class AddActivity extends BaseActivity {

    private TextView sendView;
    private EditText inputText;
    /**
     * Target id from the "id" extra; it is sent with both the friend and the group request.
     */
    private String tid;
    /**
     * Mode from the "from" extra; "search" means a group join, and any other value means a friend
     * request.
     */
    private String from;
    /**
     * Message captured at click time and sent only with the friend request.
     */
    private String text;

    /**
     * The search argument must not be null, because onViewReady and onClick call equals on it
     * without a null check.
     */
    public static void start(Context context, String id, String search) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("from", search);
        IntentUtils.startActivity(context, AddActivity.class, bundle);
    }


    /**
     * Shown for response codes 2 and 3. The dialog offers two choices: open MemberCenterActivity, or
     * just close the dialog.
     */
    private void showApplyDialog(String msg) {
        // Built on currentActivity rather than the application context because a dialog needs an
        // activity window. setCancelable(false) means back and outside taps cannot dismiss it, so
        // the user must pick one of the two buttons.
        new AlertDialog.Builder(currentActivity).setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.app_immediately_open), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        MemberCenterActivity.launch(currentActivity, 0);
                    }
                })
                .setNegativeButton(getString(R.string.app_think_again), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }


    /**
     * Sends tid and text through applyFriend. Code 0 toasts and finishes. Code 1 toasts and keeps
     * the screen open. Codes 2 and 3 open the membership dialog. Any other code gives no feedback.
     */
    private void sendApplication() {
        new RetrofitRequest<NoResult>() {
            @Override
            public Observable getObservable(ApiService apiService) {
                return apiService.applyFriend(tid, text);
            }

            @Override
            public Subscriber getSubscriber() {
                return new ResultSubscriber<>(new ResponseCallback() {
                    @Override
                    public void onError(String id, String message) {
                        // Network or server errors only toast the message and leave the screen
                        // open so the user can retry.
                        ToastUtils.show(getApplicationContext(), message);
                    }

                    // Not an override; it is reached only through onSuccess below, which casts the
                    // untyped result to NoResult.
                    public void onResponse(String id, NoResult resultEntity) {
                        if (resultEntity.getCode() == 0) {
                            ToastUtils.show(getApplicationContext(), resultEntity.getMsg());
                            finish();
                        } else if (resultEntity.getCode() == 1) {
                            ToastUtils.show(currentActivity, resultEntity.getMsg());
                        } else if (resultEntity.getCode() == 2 || resultEntity.getCode() == 3) {
                            showApplyDialog(resultEntity.getMsg());
                        }
                    }

                    @Override
                    public void onSuccess(String id, Object resultEntity) {
                        // The cast holds because this request is typed RetrofitRequest<NoResult>.
                        onResponse(id, (NoResult) resultEntity);
                    }
                }, AddActivity.this);
            }

        }.perform();
    }

    /**
     * Sends only tid through applyGroup; the typed message in text is not part of this request.
     */
    private void sendSearchJoin() {
        new RetrofitRequest<NoResult>() {
            @Override
            public Observable getObservable(ApiService apiService) {
                return apiService.applyGroup(tid);
            }

            @Override
            public Subscriber getSubscriber() {
                return new ResultSubscriber<>(new ResponseCallback() {
                    @Override
                    public void onError(String id, String message) {
                        ToastUtils.show(getApplicationContext(), message);
                    }

                    public void onResponse(String id, NoResult resultEntity) {
                        // Unlike the friend request, every response code is toasted here, and only
                        // code 0 closes the screen.
                        ToastUtils.show(getApplicationContext(), resultEntity.getMsg());
                        if (resultEntity.getCode() == 0) {
                            // 关闭申请页
                            finish();
                        }
                    }

                    @Override
                    public void onSuccess(String id, Object resultEntity) {
                        onResponse(id, (NoResult) resultEntity);
                    }
                }, AddActivity.this);
            }


        }.perform();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add;
    }

    @Override
    public void initView() {
        sendView = (TextView) findViewById(R.id.tv_send);
        // Views are looked up here and listeners are attached later in onContentReady, so sendView
        // must be non-null by then.
        inputText = (EditText) findViewById(R.id.et_add_text);
        findViews();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_send:
                if (!UserManager.getInstance().isCompleteInfo()) {

                    // The text is read on each click, so edits made after a failed send go out on
                    // the retry.
                    text = inputText.getText().toString();
                    if (!StringUtils2.isValid(text)) {
                        // Input that StringUtils2.isValid rejects is sent as an empty string
                        // instead of the raw text.
                        text = "";
                    }
                    // The mode chosen at launch picks the request: "search" sends a group join,
                    // and anything else sends a friend request.
                    if (from.equals("search")) { // 群聊申请
                        sendSearchJoin();
                    } else { // 好友申请
                        sendApplication();
                    }
                } else {
                    UserManager.getInstance().showCompleteInfoDialog(currentActivity);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onContentReady() {
        sendView.setOnClickListener(this);
    }

    @Override
    public void onViewReady() {
        tid = getIntent().getStringExtra("id");
        from = getIntent().getStringExtra("from");
        // Both extras are logged together so a missing "from" shows up before the equals call
        // below would fail on it.
        LogUtils.log("tid= " + tid + " search= " + from);
        if (from.equals("search")) {
            setTitle2(R.string.app_application_group);
            // Only group mode changes the hint; friend mode keeps the layout's default hint.
            inputText.setHint(R.string.app_hint_add_group);
        } else {
            setTitle2(R.string.app_friends_application);
        }
    }

}
