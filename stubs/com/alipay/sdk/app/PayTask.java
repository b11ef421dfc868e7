package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Alipay's payment task. There is no Alipay here: a payment answers "6001" (the user
 * left the payment) unless a test has called {@link #setPaid(boolean)} with true, in which case it
 * answers "9000" (paid). The answer is a map of resultStatus, result and memo, as Alipay gives it.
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
        if (paid && orderInfo != null && !orderInfo.isEmpty()) {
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
}
