package com.alipay.sdk.app;

import android.app.Activity;

import com.google.gson.JsonParser;
import com.selvonia.drama.app.AppConfig;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for Alipay's payment task. There is no Alipay here: a payment answers "6001" (the user
 * left the payment) unless a test has called {@link #setPaid(boolean)} with true, in which case it
 * answers "9000" (paid). The answer is a map of resultStatus, result and memo, as Alipay gives it.
 * A paid order is reported to Alipay's side, which the app's server stand-in plays
 * ("alipay/pay" at {@link AppConfig#getBaseUrl()}, with the order string), as Alipay tells the
 * merchant's server; an order it refuses answers "4000" (order failed).
 */
public class PayTask {
    private static volatile boolean paid;

    public PayTask(Activity activity) {
    }

    /** Test hook: whether the following payments succeed. Off by default. */
    public static void setPaid(boolean value) {
        paid = value;
    }

    /** Pays the order (orderInfo is the server-signed order string); blocks no longer than the answer takes. */
    public synchronized Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        if (paid && orderInfo != null && !orderInfo.isEmpty() && !reported(orderInfo)) {
            result.put("resultStatus", "4000");
            result.put("result", "");
            result.put("memo", "订单支付失败");
        } else if (paid && orderInfo != null && !orderInfo.isEmpty()) {
            result.put("resultStatus", "9000");
            result.put("result", "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\",\"msg\":\"Success\"}}");
            result.put("memo", "");
        } else {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "用户中途取消");
        }
        return result;
    }

    /** Tells the server stand-in that the order was paid; true when it took it. */
    private static boolean reported(String orderInfo) {
        Request request = new Request.Builder().url(AppConfig.getBaseUrl() + "/alipay/pay")
                .post(new FormBody.Builder().add("order", orderInfo).build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject().get("code").getAsInt() == 0;
        } catch (Exception e) {
            return false;
        }
    }
}
