/*
 * Shows the detail of a reward or payment that a chat message refers to. onViewReady reads the
 * message's subtype attribute and relabels three rows for income when it is "6". It then requests
 * the detail for the message's targetid. On success the callback fills the view fields found in
 * initView with the returned name, title, time, amount, counts, city, avatar, payment method and
 * transaction id.
 */
package com.selvonia.drama.mvp.main.dynamic.red.detail;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.data.entity.RewardEntity;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.callback.ResponseCallback;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;
import com.selvonia.drama.utils.ImageLoader2;
import com.selvonia.drama.utils.IntentUtils;
import com.selvonia.drama.utils.StringUtils2;
import com.hyphenate.chat.EMMessage;

import rx.Observable;
import rx.Subscriber;

public class PayDetailActivity extends BaseActivity {

    private TextView typeView;
    private TextView titleView;
    private TextView timeView;
    private TextView moneyView;
    private ImageView headImage;
    private TextView timeLeftView;
    private TextView applicantsView;
    private TextView pView;
    private TextView locationView;
    private EMMessage message;
    private TextView titleOneView;
    private TextView titleTwoView;
    private TextView titleThreeView;
    private String subtype;
    private TextView paymentMethodView;
    private TextView transactionView;

    /**
     * The message travels as a Parcelable under "value", and onViewReady reads it back with the
     * same key.
     */
    public static void start(Context context, EMMessage message) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("value", message);
        IntentUtils.startActivity(context, PayDetailActivity.class, bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_detail;
    }

    @Override
    public void initView() {
        findViews();
        setTitle2(R.string.app_pay_detail);
        typeView = (TextView) findViewById(R.id.tv_type);
        titleView = (TextView) findViewById(R.id.tv_reward_title);
        locationView = (TextView) findViewById(R.id.tv_lo);
        pView = (TextView) findViewById(R.id.tv_p);
        applicantsView = (TextView) findViewById(R.id.tv_number_applicants);
        timeLeftView = (TextView) findViewById(R.id.tv_time_left);
        moneyView = (TextView) findViewById(R.id.tv_money);
        timeView = (TextView) findViewById(R.id.tv_time);
        headImage = (ImageView) findViewById(R.id.iv_reward_head);
        titleOneView = (TextView) findViewById(R.id.tv_title_one);
        titleTwoView = (TextView) findViewById(R.id.tv_title_two);
        titleThreeView = (TextView) findViewById(R.id.tv_title_three);
        transactionView = (TextView) findViewById(R.id.tv_single_transaction);
        paymentMethodView = (TextView) findViewById(R.id.tv_payment_method);
    }

    @Override
    public void onContentReady() {

    }

    @Override
    public void onViewReady() {
        message= getIntent().getParcelableExtra("value");
        // A message without a subtype attribute counts as "1". Subtype "1" is sent as "1", while
        // "6" is sent as "2" and switches the three row titles to income amount, income time and
        // revenue source.
        String inType = message.getStringAttribute("subtype", "1");
        if (inType.equals("1")) {
            subtype = "1";
        } else if (inType.equals("6")) {
            subtype = "2";
            titleOneView.setText(R.string.app_income_amount);
            titleTwoView.setText(R.string.app_income_time);
            titleThreeView.setText(R.string.app_revenue_streams);
        }
        // The request is built and started here at once, supplying both its observable and its
        // subscriber.
        new RetrofitRequest<RewardEntity>() {

            @Override
            public Observable getObservable(ApiService api) {
                return api.getRewardDetail(
                        message.getStringAttribute("targetid", ""), subtype);
            }

            @Override
            public Subscriber getSubscriber() {
                return new ResultSubscriber<>(new ResponseCallback<RewardEntity>() {
                    @Override
                    public void onSuccess(String tag, RewardEntity result) {
                        // Only code 0 fills the screen. Any other code, and any error, leave the
                        // views as they were.
                        if (result.getCode() == 0) {
                            typeView.setText(result.getInfo().getName());
                            titleView.setText(result.getInfo().getTitle());
                            timeView.setText(result.getInfo().getTime());
                            // The amount is inserted into the compensation-amount template string.
                            moneyView.setText(String.format(getString(R.string
                                    .app_compensation_amount), result.getInfo().getMoney()));
                            timeLeftView.setText(result.getInfo().getJtime());
                            applicantsView.setText(result.getInfo().getSnum());
                            pView.setText(result.getInfo().getNum());
                            locationView.setText(result.getInfo().getCity());
                            // The avatar is loaded only when an image address is present;
                            // otherwise the view keeps what it already shows.
                            if (StringUtils2.isNotEmpty(result.getInfo().getImage())) {
                                ImageLoader2.getInstance().loadImage(currentActivity, headImage, result.getInfo()
                                        .getImage());
                            }
                            paymentMethodView.setText(result.getInfo().getPaytype());
                            transactionView.setText(result.getInfo().getTradid());
                        }
                    }

                    @Override
                    public void onError(String tag, String error) {

                    }
                }, currentActivity);
            }
        }.perform();

    }
}
