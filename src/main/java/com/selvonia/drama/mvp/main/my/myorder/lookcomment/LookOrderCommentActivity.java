/*
 * Shows a read-only review for one order. The static start method puts the order id into the
 * extras, and initView reads it back, binds the three views and calls loadComment. loadComment
 * fetches the comment from the server and fills in the star text, the rating bar and the review
 * text. A failed request code is shown as a toast.
 */
package com.selvonia.drama.mvp.main.my.myorder.lookcomment;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RatingBar;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.data.entity.NoResult2;
import com.selvonia.drama.data.local.SkillComment;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.callback.ResponseCallback;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;
import com.selvonia.drama.utils.IntentUtils;
import com.selvonia.drama.utils.ToastUtils;

import rx.Observable;
import rx.Subscriber;

public class LookOrderCommentActivity extends BaseActivity {

    private String targetId;
    private RatingBar ratingBar;
    private TextView starText;
    private TextView contentText;

	/**
	 * The id is stored under "targetid", the same key initView reads back, so the two strings must
	 * stay in step.
	 */
	public static void start(Activity activity, String targetId) {
        Bundle bundle = new Bundle();
        bundle.putString("targetid", targetId);
        IntentUtils.startWithBundle(activity, LookOrderCommentActivity.class, bundle);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_lookordercomment;
	}

	@Override
	public void onContentReady() {

	}

	@Override
	public void initView() {
		findViews();
		setTitle2(R.string.app_evaluation);

        // If the extra is missing this falls back to "", and that empty id is still sent to
        // getOrderComment.
        targetId = getIntent().getExtras().getString("targetid", "");
        starText = (TextView) findViewById(R.id.tv_start);
        ratingBar = (RatingBar) findViewById(R.id.rb_start);
        contentText = (TextView) findViewById(R.id.tv_content);

        // This runs after the three findViewById calls because the response callback writes
        // straight into those views.
        loadComment();
	}

    /**
     * Builds a one-off RetrofitRequest. Its observable is the comment lookup, and its subscriber
     * passes each reply through handleResult. perform starts the request.
     */
    void loadComment() {
        new RetrofitRequest<NoResult2>() {

            @Override
            public Observable getObservable(ApiService apiService) {
                return apiService.getOrderComment(targetId);
            }

            @Override
            public Subscriber getSubscriber() {
                return new ResultSubscriber(new ResponseCallback() {
                    public void handleResult(String mUrl, NoResult2 result) {
                        // Only a code of 0 counts as success. Any other code goes to onError and
                        // is shown as a toast with the server's message.
                        if (result.getCode() == 0) {
                            SkillComment comment = result.getInfo();
                            // The raw star string gets a suffix resource appended, so "4" is shown
                            // as "4" followed by that resource's text.
                            starText.setText(comment.getStar() + getString(R.string.pickerview_minutes));
                            // The star value arrives as a string. parseFloat turns "4.5" into 4.5f
                            // for the bar, and a non-numeric value throws NumberFormatException
                            // here.
                            ratingBar.setRating(Float.parseFloat(comment.getStar()));
                            contentText.setText(comment.getText());
                        } else {
                            onError(mUrl, result.getMsg());
                        }
                    }

                    @Override
                    public void onSuccess(String mUrl, Object result) {
                        // The untyped result is cast to NoResult2, the response type this request
                        // was declared with.
                        handleResult(mUrl, (NoResult2) result);
                    }

                    @Override
                    public void onError(String mUrl, String errorMessage) {
                        ToastUtils.show(currentActivity, errorMessage);
                    }
                }, currentActivity);
            }
        }.perform();
    }


    @Override
    public void onViewReady() {

    }

}
