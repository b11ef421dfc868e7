/*
 * Collects one line of free text and sends it to the shared submit endpoint, tagged with the
 * numeric type passed in at launch. The type read in initView picks the screen title, the submit
 * button label and the request key the text is sent under, so fieldKey must be set before the next
 * button can be used. A reply with code 0 shows a success dialog whose button closes the screen;
 * any other code, or a network error, is shown as a toast.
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

public class MemberContactCelebrityActivity extends BaseActivity {

    /**
     * Read from the launch Bundle under "type", with 0 when it is absent, and sent back as the
     * request's "type" value.
     */
    private int type;
    private EditText etText;
    private TextView nextButton;
    private TextView submitButton;
    private ResultDialog successDialog;
    /**
     * Request key for the entered text: "name" when type is 4, and "title" for every other type,
     * including the default 0.
     */
    private String fieldKey;

    /**
     * Puts the type into the extras under "type", the key initView reads it back from.
     */
    public static void start(Activity activity,int type){
        Bundle data = new Bundle();
        data.putInt("type",type);
        IntentUtils.startActivity(activity,MemberContactCelebrityActivity.class,data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_member_contact_celebrity;
    }

    @Override
    public void initView() {
        super.initView();
        findViews();
        type = getIntent().getIntExtra("type",0);
        etText = (EditText) findViewById(R.id.et_text);
        nextButton = (TextView) findViewById(R.id.tv_use_next);
        submitButton = (TextView) findViewById(R.id.tv_sub);
        // Built once and reused for every submit; its button both dismisses it and finishes the
        // activity, so a successful submit always ends the screen.
        successDialog = new ResultDialog(currentActivity);
        successDialog.setIcon(R.mipmap.ic_member_ok);
        successDialog.setMessage(R.string.app_submitted_successfully);
        successDialog.setOnButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                successDialog.dismiss();
                currentActivity.finish();
            }
        });
        // Only type 4 gets the celebrities title and button text, and the "name" key; all other
        // values share the schedule wording and the "title" key.
        if(type == 4){
            setTitle2(R.string.app_member_celebrities);
            submitButton.setText(R.string.app_member_use_star_name);
            fieldKey = "name";
        }else{
            setTitle2(R.string.app_member_star_schedule);
            submitButton.setText(R.string.app_member_use_star);
            fieldKey = "title";
        }

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = etText.getText().toString();
                // Empty input does nothing and shows no message.
                if (!StringUtils2.isEmpty(text)) {
                    final HashMap<String, String> params = new HashMap<>();
                    params.clear();
                    // The int is turned into text by concatenation, so 4 is sent as "4".
                    params.put("type", "" + type);
                    params.put(fieldKey, text);

                    new RetrofitRequest<NoResult3>() {
                        @Override
                        public Observable<NoResult3> getObservable(ApiService apiService) {
                            return apiService.submit(params);
                        }

                        @Override
                        public Subscriber<NoResult3> getSubscriber() {
                            return new ResultSubscriber<>(new ResponseCallback() {
                                public void onResult(String type, NoResult3 result) {
                                    // Code 0 counts as success; any other code shows the server's
                                    // message from getMsg.
                                    if (result.getCode() == 0) {
                                        successDialog.show();
                                    } else {
                                        ToastUtils.show(currentActivity, result.getMsg());
                                    }
                                }

                                @Override
                                public void onError(String type, String error) {
                                    ToastUtils.show(currentActivity, error);
                                }

                                @Override
                                public void onSuccess(String type, Object result) {
                                    // Success results are cast to NoResult3 and passed on to
                                    // onResult, so both paths use the same code check.
                                    onResult(type, (NoResult3) result);
                                }
                            }, currentActivity);
                        }
                    }.perform();
                }
            }
        });

    }

}
