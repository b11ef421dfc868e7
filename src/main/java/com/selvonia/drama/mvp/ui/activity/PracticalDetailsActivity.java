/*
 * Shows the details of a transaction referenced by a chat message. start passes the EMMessage as a
 * parcelable extra. initData reads the message's attributes to build the request parameters and
 * relabel rows, then calls ChatService.paySkillInfo on an IO thread. The views are filled on the
 * main thread when the response code is "0"; otherwise the server message is toasted. Nothing is
 * injected: the service, error handler and image loader are all taken from the app component.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.app.utils.TextDisplayUtils;
import com.selvonia.drama.app.utils.ToastUtils;
import com.selvonia.drama.mvp.model.api.ChatService;
import com.selvonia.drama.mvp.model.entity.PracticalEntity;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.DramaImageConfigImpl;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class PracticalDetailsActivity extends BaseActivity {

    private TextView tvTitles, tvName, tvCity, tvMoneyHigh, tvType, tvMoney, tvTime, tvTitleOne, tvTitleTwo,
            tvTitleThree, tvPaymentMethod, tvSingleTransaction;
    private ImageView ivImage;
    /**
     * Request parameters built from the message attributes; the keys are the names the request
     * sends.
     */
    private Map<String, String> params;
    private EMMessage message;

    /**
     * initData reads the "value" extra without a check, so the screen has to be opened with a
     * message through this method.
     */
    public static void start(Activity activity, EMMessage message) {
        Intent intent = new Intent(activity, PracticalDetailsActivity.class);
        intent.putExtra("value", message);
        activity.startActivity(intent);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_practical_detail;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Views are looked up by hand here because this class declares no bound fields.
        tvTitles = findViewById(R.id.tv_titles);
        tvName = findViewById(R.id.tv_name);
        tvType = findViewById(R.id.tv_type);
        ivImage = findViewById(R.id.iv_image);
        tvCity = findViewById(R.id.tv_l);
        tvMoneyHigh = findViewById(R.id.tv_money_h);
        tvTitleOne = findViewById(R.id.tv_title_one);
        tvTitleTwo = findViewById(R.id.tv_title_two);
        tvTitleThree = findViewById(R.id.tv_title_three);
        tvMoney = findViewById(R.id.tv_money);
        tvTime = findViewById(R.id.tv_time);
        tvPaymentMethod = findViewById(R.id.tv_payment_method);
        tvSingleTransaction = findViewById(R.id.tv_single_transaction);
        params = new HashMap<>();

        message = getIntent().getParcelableExtra("value");
        // Each attribute falls back to an empty string when absent, so the map values and row
        // texts get a string rather than null.
        String traid = message.getStringAttribute("targetid", "");
        String paytype = message.getStringAttribute("paytype", "");
        String tradid = message.getStringAttribute("tradid", "");
        // The attribute and parameter names differ: "targetid" is sent as "id" and "tradid" is
        // sent as "traid".
        params.put("id", traid);
        params.put("paytype", paytype);
        params.put("traid", tradid);
        String subtype = message.getStringAttribute("subtype", "");
        // The message subtype maps to the request subtype: "2" becomes "1", "7" becomes "2", "8"
        // becomes "3". For "7" all three row titles change, and for "8" only the first and third
        // change. Any other subtype sends no subtype key and keeps the layout's titles.
        if (subtype.equals("2")) {
            params.put("subtype", "1");
        } else if (subtype.equals("7")) {
            params.put("subtype", "2");
            tvTitleOne.setText(R.string.app_income_amount);
            tvTitleTwo.setText(R.string.app_income_time);
            tvTitleThree.setText(R.string.app_revenue_streams);
        } else if (subtype.equals("8")) {
            params.put("subtype", "3");
            tvTitleOne.setText(R.string.app_reason_return_m);
            tvTitleThree.setText(R.string.app_refund_channel);
        }
        // These two rows come straight from the message, so they show before the request returns.
        tvPaymentMethod.setText(paytype);
        tvSingleTransaction.setText(tradid);
        ChatService chatService = ArmsUtils.obtainAppComponentFromContext(getApplicationContext()).repositoryManager().obtainRetrofitService(ChatService.class);
        chatService.paySkillInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new ErrorHandleSubscriber<PracticalEntity>(ArmsUtils.obtainAppComponentFromContext(getApplicationContext()).rxErrorHandler()) {
                    @Override
                    public void onNext(PracticalEntity entity) {
                        // Only the string code "0" fills the screen; any other code shows the
                        // server message and leaves the views unchanged.
                        if (entity.getCode().equals("0")) {
                            tvTitles.setText(entity.getInfo().getName());
                            tvName.setText(entity.getInfo().getTitle());
                            // Type and subtype share one row; for example, "A" and "B" display as
                            // "A | B".
                            tvType.setText(entity.getInfo().getType() + " | " + entity.getInfo().getSubtype());
                            tvCity.setText(entity.getInfo().getCity());
                            tvMoneyHigh.setText(entity.getInfo().getMoney());
                            // The image loads only when the URL has text; errorPic shows the
                            // default picture if the load fails.
                            if (TextDisplayUtils.hasText(entity.getInfo().getImage())) {
                                ArmsUtils.obtainAppComponentFromContext(getApplicationContext()).imageLoader().loadImage(getApplicationContext(), DramaImageConfigImpl.builder()
                                        .url(entity.getInfo().getImage())
                                        .imageView(ivImage)
                                        .errorPic(R.mipmap.ic_default)
                                        .build());
                            }
                            // The total amount is inserted into the app_compensation_amount format
                            // string.
                            tvMoney.setText(String.format(getString(R.string.app_compensation_amount), entity.getInfo().getAllmoney()));
                            tvTime.setText(entity.getInfo().getDate());
                        } else {
                            ToastUtils.show(getApplicationContext(), entity.getMsg());
                        }
                    }
                });
    }
}
