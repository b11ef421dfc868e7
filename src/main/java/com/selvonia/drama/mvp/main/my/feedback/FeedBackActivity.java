/*
 * Feedback screen: the right-hand title text acts as the submit button, sending the typed text to
 * the server and closing the screen once the server reports success.
 */
package com.selvonia.drama.mvp.main.my.feedback;

import android.view.View;
import android.widget.EditText;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.data.entity.NoResult;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.callback.ResponseCallback;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;
import com.selvonia.drama.utils.StringUtils2;
import com.selvonia.drama.utils.ToastUtils;

import rx.Observable;
import rx.Subscriber;

/**
 * desc:意见反馈页面
 */
public class FeedBackActivity extends BaseActivity
{

    private EditText feedbackInput;

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_feedback;
    }

    // 意见反馈请求
    public void submitFeedback(ResultSubscriber subscriber, final String content)
    {
        // Builds a one-off request that pairs the submitFeedback API call with the caller's
        // subscriber, then starts it. All handling of the reply lives in the subscriber passed in.
        new RetrofitRequest<NoResult>()
        {
            @Override
            public Subscriber getSubscriber()
            {
                return subscriber;
            }

            @Override
            public Observable getObservable(ApiService apiService)
            {
                return apiService.submitFeedback(content);
            }
        }.perform();
    }

    @Override
    public void initView()
    {
        findViews();
        setTitle2(R.string.app_user_feedback);
        // The right-hand title text is relabelled here and, below, given the listener that
        // submits.
        getRightText().setText(R.string.app_feedback);

        feedbackInput = (EditText) findViewById(R.id.et_feedback);
        getRightText().setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String content = feedbackInput.getText().toString();
                // Empty input is ignored with no message, so no request is sent.
                if (StringUtils2.isNotEmpty(content))
                {
                    ResultSubscriber subscriber = new ResultSubscriber(new ResponseCallback<NoResult>()
                    {
                        @Override
                        public void onSuccess(String url, NoResult result)
                        {
                            // Only code 0 counts as success. Any other code goes through onError,
                            // so the server's msg is toasted the same way as a transport failure.
                            if (result.getCode() == 0)
                            {
                                ToastUtils.show(currentActivity, R.string.app_feedback_success);
                                // Closing the activity after the toast ends the flow; the input is
                                // not cleared, because the screen goes away.
                                finish();
                            }
                            else
                            {
                                onError(url, result.getMsg());
                            }
                        }

                        @Override
                        public void onError(String requestUrl, String msg)
                        {
                            ToastUtils.show(currentActivity, msg);
                        }
                    }, FeedBackActivity.this.currentActivity);
                    submitFeedback(subscriber, content);
                }
            }
        });
    }

    /**
     * Left empty: all setup happens in initView.
     */
    @Override
    public void onContentReady()
    {

    }

    @Override
    public void onViewReady()
    {

    }
}
