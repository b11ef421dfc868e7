/*
 * Receives Xiaomi push callbacks on top of the Hyphenate push receiver and turns them into app
 * actions. A successful register command uploads the push token for a logged-in user, but only
 * while the isdevicetoken preference flag is unset. Arriving notifications whose JSON type is 3,
 * 17 or 18 post a Message to the msg_fragment EventBus tag. Tapped notifications open MainActivity
 * with the raw content. None of the overrides call super, so the base receiver's handling of these
 * callbacks does not run.
 */
package com.selvonia.drama.app.receiver;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.Log;

import com.selvonia.drama.app.utils.TextDisplayUtils;
import com.selvonia.drama.mvp.model.api.ChatService;
import com.selvonia.drama.mvp.model.UserManager;
import com.selvonia.drama.mvp.model.entity.NoResult;
import com.selvonia.drama.mvp.model.entity.User;
import com.selvonia.drama.mvp.ui.activity.MainActivity;
import com.hyphenate.chat.EMMipushReceiver;
import com.hyphenate.easeui.utils.SPUtils;
import com.jess.arms.utils.ArmsUtils;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class XiaomiMessageReceiver extends EMMipushReceiver {
    /**
     * Only the register command is handled. Its first argument carries the token, and a missing or
     * empty argument list gives null, which the hasText check then rejects.
     */
    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        Log.e("newLogger", "onCommandResult");
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        if ("register".equals(command)) {
            if (message.getResultCode() == 0 && TextDisplayUtils.hasText(cmdArg)) {
                // With the default of false, a fresh install uploads. The flag turns true only
                // after the server answers with code 0, so a failed or rejected upload is tried
                // again on the next successful registration.
                Boolean isdevicetoken = (Boolean) SPUtils.get(context, "isdevicetoken", false);
                User user = UserManager.getInstance().getCurrentUser(context);
                // Without a logged-in user holding a token nothing is uploaded and the flag stays
                // unset, so the upload can still happen on a registration after login.
                if (user != null && TextDisplayUtils.hasText(user.getToken())) {
                    // 设备 token 只上传一次
                    if (!isdevicetoken) {
                        // The request runs on the IO scheduler and its result arrives on the main
                        // thread. Errors go to the app-wide RxErrorHandler instead of onNext.
                        ArmsUtils.obtainAppComponentFromContext(context).repositoryManager().obtainRetrofitService(ChatService.class)
                                .uploadDeviceToken(cmdArg)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ErrorHandleSubscriber<NoResult>(ArmsUtils.obtainAppComponentFromContext(context).rxErrorHandler()) {
                                    @Override
                                    public void onNext(NoResult result) {
                                        if (result.getCode() == 0) {
                                            SPUtils.put(context, "isdevicetoken", true);
                                        }
                                    }
                                });
                    }
                }
            }

        }

    }

    /**
     * The content must be a JSON object with an integer type field. Malformed content or a missing
     * field throws JSONException, which is only printed.
     */
    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        Log.e("newLogger", "onNotificationMessageArrived");

        try {
            JSONObject json = new JSONObject(message.getContent());
            int type = json.getInt("type");
            if (type == 3 || type == 17 || type == 18) {
                // Subscribers of the msg_fragment tag receive a Message whose what is 11; no data
                // from the push is attached.
                Message msg = new Message();
                msg.what = 11;
                EventBus.getDefault().post(msg, "msg_fragment");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty content opens nothing; otherwise MainActivity receives the full content string under
     * pushvalue.
     */
    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        Log.e("newLogger", "onNotificationMessageClicked");
        String value = message.getContent();
        if (TextDisplayUtils.hasText(value)) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("pushvalue", value);
            // NEW_TASK is needed to start an activity from a receiver context. CLEAR_TOP brings an
            // existing MainActivity forward by finishing the activities above it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }

    @SuppressLint("SimpleDateFormat")
    private static String getSimpleDate() {
        return new SimpleDateFormat("").format(new Date());
    }

    /**
     * Registration results are only logged; the token upload is driven from onCommandResult.
     */
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        Log.e("newLogger", "onReceiveRegisterResult注册信息= " + message.toString());

    }

    /**
     * The empty body ignores pass-through messages and skips the base implementation.
     */
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }
}
