/*
 * Shows the details of a payment, income or refund linked to a chat message. The message is passed
 * in under the extra "value" and read back in onViewReady. Its attributes fill the request
 * parameters, choose the heading labels and supply the payment method and transaction id. A detail
 * request then fills the remaining views when the server returns code "0", and shows a toast
 * otherwise. onViewReady writes to the label and text views, so initView must have bound them
 * first.
 */
package com.selvonia.drama.mvp.main.dynamic.red.detail;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.base.BaseActivity;
import com.selvonia.drama.mvp.model.entity.PracticalEntity;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.callback.ResponseCallback;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;
import com.selvonia.drama.utils.ImageLoader2;
import com.selvonia.drama.utils.IntentUtils;
import com.selvonia.drama.utils.StringUtils2;
import com.selvonia.drama.utils.ToastUtils;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;

public class PracticalDetailsActivity extends BaseActivity {

    /**
     * The server response fills most of these. Note that titles receives info.getName() and name
     * receives info.getTitle(). paymentMethod and transactionId come from the message itself.
     */
    private TextView titles, name, type, city, money, compensationAmount, date, paymentMethod, transactionId;
    private TextView incomeLabel, timeLabel, thirdLabel;
    private ImageView image;
    /**
     * Built in onViewReady and read by getObservable when the request runs, so it must be filled
     * before perform() is called.
     */
    private Map<String, String> params;
    private EMMessage eMessage;

    /**
     * Puts the message into the bundle as a Parcelable under "value", the same key onViewReady
     * reads it back from.
     */
    public static void start(Context c, EMMessage message) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("value", message);
        IntentUtils.startActivity(c, PracticalDetailsActivity.class, bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_practical_detail;
    }

    @Override
    public void initView() {
        findViews();
        setTitle2(R.string.app_pay_detail);
        titles = (TextView) findViewById(R.id.tv_titles);
        name = (TextView) findViewById(R.id.tv_name);
        type = (TextView) findViewById(R.id.tv_type);
        image = (ImageView) findViewById(R.id.iv_image);
        city = (TextView) findViewById(R.id.tv_l);
        money = (TextView) findViewById(R.id.tv_money_h);
        incomeLabel = (TextView) findViewById(R.id.tv_title_one);
        timeLabel = (TextView) findViewById(R.id.tv_title_two);
        thirdLabel = (TextView) findViewById(R.id.tv_title_three);
        compensationAmount = (TextView) findViewById(R.id.tv_money);
        date = (TextView) findViewById(R.id.tv_time);
        paymentMethod = (TextView) findViewById(R.id.tv_payment_method);
        transactionId = (TextView) findViewById(R.id.tv_single_transaction);
    }

    @Override
    public void onContentReady() {

    }

    @Override
    public void onViewReady() {
        params = new HashMap<>();
        eMessage = getIntent().getParcelableExtra("value");
        // A missing attribute defaults to "", so the keys "id", "paytype" and "traid" are always
        // present, though their values may be empty.
        String tid = eMessage.getStringAttribute("targetid", "");
        String paytype = eMessage.getStringAttribute("paytype", "");
        String tradid = eMessage.getStringAttribute("tradid", "");
        params.put("id", tid);
        params.put("paytype", paytype);
        params.put("traid", tradid);
        String subtype = eMessage.getStringAttribute("subtype", "");
        // Maps the message subtype to the request subtype: "2" becomes "1", "7" becomes "2" and
        // "8" becomes "3". For example, subtype "7" sends subtype=2 and relabels all three
        // headings as income. "8" relabels only the first and third headings. Any other value
        // sends no subtype key and keeps the layout's labels.
        if (subtype.equals("2")) {
            params.put("subtype", "1");
        } else if (subtype.equals("7")) {
            params.put("subtype", "2");
            incomeLabel.setText(R.string.app_income_amount);
            timeLabel.setText(R.string.app_income_time);
            thirdLabel.setText(R.string.app_revenue_streams);
        } else if (subtype.equals("8")) {
            params.put("subtype", "3");
            incomeLabel.setText(R.string.app_reason_return_m);
            thirdLabel.setText(R.string.app_refund_channel);
        }
        try {
            eMessage.getJSONObjectAttribute("content");
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
        // These come straight from the message, so they are shown even if the request below fails.
        paymentMethod.setText(paytype);
        transactionId.setText(tradid);
        // The anonymous request supplies the observable built from params and the subscriber that
        // handles the reply. perform() then runs the request.
        new RetrofitRequest<PracticalEntity>() {
            @Override
            public rx.Observable getObservable(ApiService apiService) {
                return apiService.getPracticalDetail(params);
            }

            @Override
            public rx.Subscriber getSubscriber() {
                return new ResultSubscriber<PracticalEntity>(new ResponseCallback<PracticalEntity>() {

                    @Override
                    public void onSuccess(String requestCode, PracticalEntity data) {
                        // Only code "0" fills the views. Any other code shows the server's msg and
                        // leaves the views as they are.
                        if (data.getCode().equals("0")) {
                            titles.setText(data.getInfo().getName());
                            name.setText(data.getInfo().getTitle());
                            // Joins the two fields with " | ", so type "A" and subtype "B" display
                            // as "A | B".
                            type.setText(data.getInfo().getType() + " | " + data.getInfo().getSubtype());
                            city.setText(data.getInfo().getCity());
                            money.setText(data.getInfo().getMoney());
                            // The image is loaded only for a non-empty URL. Otherwise the
                            // ImageView keeps whatever it already shows.
                            if (StringUtils2.isNotEmpty(data.getInfo().getImage()))
                                ImageLoader2.getInstance().load(currentActivity, image, data.getInfo().getImage());
                            // allmoney is formatted into the app_compensation_amount string
                            // resource.
                            compensationAmount.setText(String.format(getString(R.string.app_compensation_amount), data.getInfo().getAllmoney()));
                            date.setText(data.getInfo().getDate());
                        } else {
                            ToastUtils.show(currentActivity, data.getMsg());
                        }
                    }

                    @Override
                    public void onError(String requestCode, String error) {
                        // The error text is shown as a toast. The payment method and transaction
                        // id set earlier stay on screen.
                        ToastUtils.show(currentActivity, error);
                    }
                }, currentActivity);
            }
        }.perform();
    }
}
