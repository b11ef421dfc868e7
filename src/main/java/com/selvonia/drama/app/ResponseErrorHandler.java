/*
 * Turns a Throwable from a network call into a user-facing message chosen by exception type, with
 * HTTP status codes mapped in getErrorMessage. A CustomerException with retCd 4 also clears the
 * stored user id and token and shows a non-cancelable dialog whose confirm kills all activities,
 * opens LoginActivity and logs out of IM. Unless the text is still the default, a Message with
 * what = 2 is posted through AppManager and the text is shown in a snackbar.
 */
package com.selvonia.drama.app;

import android.app.Activity;
import android.content.Context;
import android.net.ParseException;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.selvonia.drama.R;
import com.selvonia.drama.app.utils.TextDisplayUtils;
import com.selvonia.drama.mvp.model.entity.CustomerException;
import com.selvonia.drama.mvp.ui.activity.LoginActivity;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.hyphenate.easeui.utils.SPUtils;
import com.hyphenate.easeui.widget.EaseAlertDialog;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;

import org.json.JSONException;

import retrofit2.HttpException;
import timber.log.Timber;

public class ResponseErrorHandler implements ResponseErrorListener {
    /**
     * Kept as a field so the dialog's own callback can dismiss it; each retCd 4 error replaces it.
     */
    EaseAlertDialog dialog;

    @Override
    public void handleResponseError(Context context, Throwable t) {
        Timber.tag("Catch-Error").w(t.getMessage());
        // If no branch changes this default, nothing is shown to the user.
        String errorMessage = "未知错误";
        //这里不光只能打印错误,还可以根据不同的错误作出不同的逻辑处理
        if (t instanceof UnknownHostException) {
            errorMessage = "网络不可用";
        } else if (t instanceof SocketTimeoutException) {
            errorMessage = "请求网络超时";
        } else if (t instanceof HttpException) {
            HttpException httpException = (HttpException) t;
            errorMessage = getErrorMessage(httpException);
        } else if (t instanceof JsonParseException
                || t instanceof ParseException
                || t instanceof JSONException
                || t instanceof JsonIOException) {
            errorMessage = "数据解析错误";
        } else if (t instanceof ConnectException) {
            errorMessage = "网络不给力，稍后再试";
        } else if (t instanceof CustomerException) {
            CustomerException e = (CustomerException) t;
            // A non-empty server description replaces the default, so the snackbar at the end
            // shows it.
            if (!TextUtils.isEmpty(e.getMsgDes()))
                errorMessage = e.getMsgDes();
            if (TextDisplayUtils.hasText(e.getRetCd())) {
                // Integer.parseInt throws for a non-numeric code; only 4 is handled, other codes
                // just show the message.
                switch (Integer.parseInt(e.getRetCd())) {
                    case 4:
                        //重新登录，清空本地的token
                        com.jess.arms.di.component.AppComponent appComponent = com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(context);
                        // Removed before the dialog, so the session is cleared even when no
                        // current activity exists to show it.
                        SPUtils.remove(appComponent.application(), "key_current_user_id");
                        SPUtils.remove(appComponent.application(), "key_current_token");
                        Activity activity = appComponent.appManager().getCurrentActivity();
                        if (activity != null) {
                            dialog = new EaseAlertDialog(activity, R.string.app_32, R.string.app_56, null, new EaseAlertDialog.AlertDialogUser() {
                                @Override
                                public void onResult(boolean confirmed, Bundle bundle) {
                                    dialog.dismiss();
                                    appComponent.appManager().killAll();
                                    SPUtils.remove(activity, "key_current_user_id");
                                    SPUtils.remove(activity, "key_current_token");
                                    LoginActivity.start(activity);
                                    ChatManager.getInstance().logoutIm();
                                }
                            }, false);
                            dialog.setCancelable(false);
                            dialog.show();
                        }
                        break;
                }
            }
        }

        // Compared by text: an unrecognised error, or a CustomerException whose description equals
        // the default, shows nothing.
        if (!errorMessage.equals("未知错误")) {
            Message message = new Message();
            message.what = 2;
            com.jess.arms.integration.AppManager.post(message);
            com.jess.arms.utils.ArmsUtils.snackbarText(errorMessage);
        }

    }

    /**
     * 获取错误描述语句
     */
    private String getErrorMessage(HttpException httpException) {
        String message;
        // 500, 404, 403 and 307 get fixed texts; any other code, for example 401, uses the
        // exception's own message.
        if (httpException.code() == 500) {
            message = "服务器发生错误";
        } else if (httpException.code() == 404) {
            message = "请求地址不存在";
        } else if (httpException.code() == 403) {
            message = "请求被服务器拒绝";
        } else if (httpException.code() == 307) {
            message = "请求被重定向到其他页面";
        } else {
            message = httpException.message();
        }
        return message;
    }
}
