/*
 * Lets the user rate an order and write a review, then submit both. start passes sid, aid and
 * buyType and opens the screen for a result. initView reads those extras back and keeps a live
 * character count under the text box. Tapping the top-right text validates the form and hands
 * submission to UploadPresenterImpl, which reads the form through getParams. On success the screen
 * posts a refresh event to the order list, sets result 20 and finishes.
 */
package com.selvonia.drama.mvp.main.my.myorder.ordercomment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.data.local.EventBase;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.utils.IntentUtils;
import com.selvonia.drama.utils.StringUtils2;
import com.selvonia.drama.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class OrderCommentActivity extends BaseActivity implements OrderCommentContract.DynamicView {
    private String sid;
    private String aid;
    private RatingBar ratingBar;
    private EditText contentEdit;
    private TextView writingCountText;
    /**
     * text and star are set in onClick just before submit and read back by getParams, so the
     * request carries the values from the latest tap.
     */
    private String text;
    private String star;
    /**
     * Created in onViewReady; onClick depends on it being set before the user taps confirm.
     */
    private UploadPresenterImpl presenter;
    private int buyType;

    public static void start(Activity activity, String sid, String aid, int buyType) {
        Bundle bundle = new Bundle();
        bundle.putString("sid", sid);
        bundle.putString("aid", aid);
        bundle.putInt("buyType", buyType);
        bundle.putInt("key_request_code", 10);
        IntentUtils.startActivityForResult(activity, OrderCommentActivity.class, bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ordercomment;
    }

    @Override
    public void onContentReady() {
        // Makes the activity itself the click handler for the right-hand text; onClick then
        // dispatches by view id.
        getRightText().setOnClickListener(this);
    }

    @Override
    public void initView() {
        findViews();
        setTitle2(R.string.app_evaluation);
        getRightText().setText(R.string.app_ok);

        sid = getIntent().getExtras().getString("sid", "");
        aid = getIntent().getExtras().getString("aid", "");
        // Defaults to 1 when the caller passed no buyType.
        buyType = getIntent().getExtras().getInt("buyType", 1);

        ratingBar = (RatingBar) findViewById(R.id.rb_start);
        contentEdit = (EditText) findViewById(R.id.et_content);
        writingCountText = (TextView) findViewById(R.id.tv_writing_count);

        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The count uses trimmed text, so "  ab  " shows "2/150". The value is also kept
                // in the text field.
                text = contentEdit.getText().toString().trim();
                writingCountText.setText(text.length() + "/150");
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                text = contentEdit.getText().toString().trim();
                // The float rating becomes a string for the request, so 3.5f is sent as "3.5".
                star = ratingBar.getRating() + "";

                // The empty-text check comes before the rating check. Each one returns early, so
                // at most one toast shows per tap.
                if (StringUtils2.isEmpty(text)) {
                    ToastUtils.show(currentActivity, R.string.app_write_your_review);
                    return;
                }
                if (ratingBar.getRating() <= 0) {
                    ToastUtils.show(currentActivity, R.string.app_please_score);
                    return;
                }
                // The presenter is passed as the subscriber's callback, so the server reply goes
                // back through the presenter.
                presenter.submit(new ResultSubscriber(presenter, currentActivity));
                break;
        }
    }

    @Override
    public void onViewReady() {
        presenter = new UploadPresenterImpl(this);
    }

    @Override
    public Map<String, String> getParams() {
        // Four keys are sent. text and star hold whatever onClick last assigned, so calling this
        // before a confirm tap sends the watcher's text and a null star.
        Map<String, String> params = new HashMap<>();
        params.put("sid", sid);
        params.put("aid", aid);
        params.put("text", text);
        params.put("star", star);
        return params;
    }

    @Override
    public void setPresenter(Object presenter) {
        // The cast fixes the expected presenter type, but attachPresenter is empty, so the
        // presenter field stays the one built in onViewReady.
        attachPresenter((OrderCommentContract.DynamicPresenter) presenter);
    }

    public void attachPresenter(OrderCommentContract.DynamicPresenter presenter) {

    }

    @Override
    public void onSubmitSuccess(String msg) {
        ToastUtils.show(currentActivity, msg);
        // Type 3 falls in the group that maps to refresh code 4.
        sendEvent(3);
        // Result code 20 tells the caller that started this screen for a result that the review
        // was submitted.
        setResult(20);
        finish();
    }

    @Override
    public void onSubmitError(String msg) {
        ToastUtils.show(currentActivity, msg);
    }

    // Maps a notification type to the refresh code posted to the order list
    void sendEvent(int htype) {
        // An htype not listed below, such as 8 or anything above 17, leaves setCode uncalled, and
        // the event is posted without a code set here.
        EventBase event = new EventBase();
        switch (htype) {
            case 0:
                event.setCode(1);
                break;
            case 1:
                event.setCode(2);
                break;
            case 2:
            case 3:
            case 6:
            case 10:
            case 13:
            case 16:
                event.setCode(4);
                break;
            case 4:
                event.setCode(3);
                break;
            case 5:
            case 7:
            case 9:
            case 11:
            case 12:
            case 14:
            case 15:
            case 17:
                event.setCode(5);
                break;
        }

        // The target fragment name is fixed, whatever buyType was passed in.
        event.setClassName("MyApplyOrderFragment");
        EventBus.getDefault().post(event);
    }
}
