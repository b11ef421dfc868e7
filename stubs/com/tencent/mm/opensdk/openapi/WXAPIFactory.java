package com.tencent.mm.opensdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonParser;
import com.selvonia.drama.app.AppConfig;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for the WeChat SDK's factory. There is no WeChat here; the API object plays its part:
 * a pay request is answered "cancelled" (errCode -2) unless a test has called
 * {@link #setPaid(boolean)} with true (errCode 0). The answer goes back as WeChat sends it: an
 * Intent to the app's "&lt;package&gt;.wxapi.WXPayEntryActivity" (when the app has one), whose
 * handleIntent passes it to the app's IWXAPIEventHandler.onResp. {@link #lastResponse()} holds it too.
 * A paid order is reported to WeChat Pay's side, which the app's server stand-in plays ("wxpay/pay"
 * at {@link AppConfig#getBaseUrl()}, with the prepay id), as WeChat tells the merchant's server; an
 * order it refuses answers errCode -1.
 */
public final class WXAPIFactory {
    private static final String EXTRA_COMMAND = "_wxapi_command_type";
    private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    private static final String EXTRA_ERR_STR = "_wxapi_baseresp_errstr";
    private static final String EXTRA_TRANSACTION = "_wxapi_baseresp_transaction";
    private static final String EXTRA_PREPAY_ID = "_wxapi_payresp_prepayid";
    private static final String EXTRA_EXT_DATA = "_wxapi_payresp_extdata";

    private static volatile boolean paid;
    private static volatile PayResp lastResponse;

    private WXAPIFactory() {
    }

    /** Test hook: whether the following payments succeed. Off by default. */
    public static void setPaid(boolean value) {
        paid = value;
    }

    /** Test hook: the answer to the last pay request, or null. */
    public static PayResp lastResponse() {
        return lastResponse;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new Api(context.getApplicationContext(), appId);
    }

    private static final class Api implements IWXAPI {
        private final Context context;
        private String appId;

        Api(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return appId != null && !appId.isEmpty();
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (appId == null || !(req instanceof PayReq) || !req.checkArgs()) {
                return false;
            }
            PayReq pay = (PayReq) req;
            PayResp resp = new PayResp();
            boolean taken = paid && reported(pay.prepayId);
            resp.errCode = taken ? 0 : paid ? -1 : -2;
            resp.errStr = taken ? null : paid ? "支付失败" : "用户取消";
            resp.transaction = pay.transaction;
            resp.prepayId = pay.prepayId;
            resp.extData = pay.extData;
            lastResponse = resp;
            Intent intent = new Intent().setComponent(new ComponentName(context.getPackageName(),
                    context.getPackageName() + ".wxapi.WXPayEntryActivity"));
            if (context.getPackageManager().resolveActivity(intent, 0) != null) {
                intent.putExtra(EXTRA_COMMAND, resp.getType());
                intent.putExtra(EXTRA_ERR_CODE, resp.errCode);
                intent.putExtra(EXTRA_ERR_STR, resp.errStr);
                intent.putExtra(EXTRA_TRANSACTION, resp.transaction);
                intent.putExtra(EXTRA_PREPAY_ID, resp.prepayId);
                intent.putExtra(EXTRA_EXT_DATA, resp.extData);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || intent.getIntExtra(EXTRA_COMMAND, 0) != PayReq.COMMAND_PAY_BY_WX) {
                return false;
            }
            PayResp resp = new PayResp();
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -2);
            resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
            resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
            resp.prepayId = intent.getStringExtra(EXTRA_PREPAY_ID);
            resp.extData = intent.getStringExtra(EXTRA_EXT_DATA);
            handler.onResp(resp);
            return true;
        }
    }

    /** Tells the server stand-in that the prepay order was paid; true when it took it. */
    private static boolean reported(String prepayId) {
        Request request = new Request.Builder().url(AppConfig.getBaseUrl() + "/wxpay/pay")
                .post(new FormBody.Builder().add("prepayid", prepayId).build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject().get("code").getAsInt() == 0;
        } catch (Exception e) {
            return false;
        }
    }
}
