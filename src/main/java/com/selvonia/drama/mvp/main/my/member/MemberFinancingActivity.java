/*
 * Collects a title, an amount and a signature from three inputs and submits them with type "6" to
 * the shared submit endpoint. Clicking next first copies the three texts into fields, then calls
 * submitForm, which builds the request from those fields rather than from the views. A reply with
 * code 0 builds and shows a success dialog that finishes the screen when its button is pressed;
 * other codes and errors are shown as toasts.
 */
package com.selvonia.drama.mvp.main.my.member;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.data.entity.NoResult3;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.ResultCallback.ResponseCallback;
import com.selvonia.drama.net.ResultCallback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;
import com.selvonia.drama.ui.widget.ResultDialog;
import com.selvonia.drama.utils.IntentUtils;
import com.selvonia.drama.utils.StringUtils2;
import com.selvonia.drama.utils.ToastUtils;

import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;

public class MemberFinancingActivity extends BaseActivity {

    private TextView nextButton;
    private EditText titleEdit;
    private EditText nameEdit;
    private EditText textEdit;
    /**
     * title, money and sign hold the values last read on a click of next; submitForm depends on
     * them having been filled first.
     */
    private String title;
    private String money;
    private String sign;

    /**
     * Starts the screen with no extras; all input comes from the form.
     */
    public static void start(Activity activity){
        IntentUtils.startActivity(activity,MemberFinancingActivity.class,new Bundle());
    }

    /**
     * Called only from the next button, after all three values have been checked as non-empty.
     */
    private void submitForm() {
        final HashMap<String, String> params = new HashMap<>();
        params.clear();
        // The type is fixed at "6" for this form; the three inputs go under "title", "money" and
        // "sign".
        params.put("type", "6");
        params.put("title",title);
        params.put("money",money);
        params.put("sign",sign);

        new RetrofitRequest<NoResult3>() {
            @Override
            public Observable<NoResult3> getObservable(ApiService apiService) {
                return apiService.submit(params);
            }

            @Override
            public Subscriber<NoResult3> getSubscriber() {
                return new ResultSubscriber<>(new ResponseCallback() {
                    public void onResult(String type, NoResult3 result) {
                        if (result.getCode() == 0) {
                            // A new dialog is made for each successful reply; it is final so its
                            // own click listener can dismiss it before finishing the activity.
                            final ResultDialog successDialog = new ResultDialog(currentActivity);
                            successDialog.setIcon(R.mipmap.ic_member_ok);
                            successDialog.setMessage(R.string.app_submitted_successfully);
                            successDialog.setOnButtonClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    successDialog.dismiss();
                                    currentActivity.finish();
                                }
                            });
                            successDialog.show();
                        } else {
                            // Any non-zero code shows the server's message and leaves the form
                            // open for another try.
                            ToastUtils.show(currentActivity, result.getMsg());
                        }
                    }

                    @Override
                    public void onError(String type, String error) {
                        ToastUtils.show(currentActivity, error);
                    }

                    @Override
                    public void onSuccess(String type, Object result) {
                        // Success results are cast to NoResult3 and checked in onResult.
                        onResult(type, (NoResult3) result);
                    }
                }, currentActivity);
            }
        }.perform();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_member_finacing;
    }

    @Override
    public void initView() {
        super.initView();
        findViews();
        setTitle2(R.string.app_investment);
        // The views map to fields as follows: et_project_sing feeds sign, et_text feeds money, and
        // et_title feeds title.
        nameEdit = (EditText) findViewById(R.id.et_project_sing);
        textEdit = (EditText) findViewById(R.id.et_text);
        titleEdit = (EditText) findViewById(R.id.et_title);
        nextButton = (TextView) findViewById(R.id.tv_use_next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                title = titleEdit.getText().toString();
                money = textEdit.getText().toString();
                sign = nameEdit.getText().toString();
                // If any one of the three is empty, the click does nothing and shows no message.
                if(StringUtils2.isNotEmpty(title) && StringUtils2.isNotEmpty(money) && StringUtils2.isNotEmpty(sign)){
                    submitForm();
                }
            }
        });
    }

}
