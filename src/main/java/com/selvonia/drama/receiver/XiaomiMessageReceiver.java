/*
 * Handles MiPush SDK callbacks. A clicked notification opens MainActivity with its raw content,
 * and an arrived one whose JSON type is 3, 17 or 18 posts an EventBus refresh event for
 * "msgFragment". A successful register command uploads the device token once, only for a logged-in
 * user whose "isdevicetoken" flag is still false. The flag turns true after the server answers
 * with code 0, so later registrations skip the upload.
 */
package com.selvonia.drama.receiver;

import android.content.Context;
import android.content.Intent;

import com.selvonia.drama.data.entity.NoResult;
import com.selvonia.drama.data.entity.db.User;
import com.selvonia.drama.data.local.EventBase;
import com.selvonia.drama.data.local.UserManager;
import com.selvonia.drama.mvp.main.MainActivity;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.callback.ResponseCallback;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;
import com.selvonia.drama.utils.LogUtils;
import com.selvonia.drama.utils.SpUtils;
import com.selvonia.drama.utils.StringUtils2;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

public class XiaomiMessageReceiver extends PushMessageReceiver {

    /**
     * Pass-through messages are ignored.
     */
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
        LogUtils.log("nie", "onNotificationMessageClicked推送= " + miPushMessage.toString());
        String content=miPushMessage.getContent();
        // With empty content no activity is started.
        if (StringUtils2.isNotEmpty(content)){
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("pushvalue",content);
            // NEW_TASK is needed to start an activity from a receiver's non-Activity Context;
            // CLEAR_TOP brings an existing MainActivity forward and finishes activities above it.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
        LogUtils.log("nie", "onNotificationMessageArrived= " + miPushMessage.toString());
        String content=miPushMessage.getContent();
        try {
            // Content that is not valid JSON or lacks an integer "type" throws JSONException,
            // which is caught and printed, so no event is posted.
            JSONObject jsonObject = new JSONObject(content);
            int type=jsonObject.getInt("type");
            // Event code 11 addressed to "msgFragment" is what listeners use to recognise this
            // refresh request.
            if(type==3||type==17||type==18) {//这几类通知到达时通知消息页刷新
                EventBase event = new EventBase();
                event.setClassName("msgFragment");
                event.setCode(11);
                EventBus.getDefault().post(event);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        LogUtils.log("nie", "onCommandResult注册信息= " + miPushCommandMessage.toString());
        String command = miPushCommandMessage.getCommand();
        List<String> arguments = miPushCommandMessage.getCommandArguments();
        // Arguments are read with size checks so a short or null list yields null instead of
        // throwing; for register, the first argument holds the token.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        final String token;
        if ("register".equals(command)) {
            // A result code of 0 means registration succeeded; any other code skips the upload.
            if (miPushCommandMessage.getResultCode() == 0L) {
                LogUtils.log("nie","注册推送成功= " + cmdArg1);
                token=cmdArg1;
                if (StringUtils2.isNotEmpty(token)){
                    // Defaults to false when the flag was never stored, so the first success after
                    // login uploads.
                    final Boolean s= (Boolean) SpUtils.get("isdevicetoken",false);
                    final User user= UserManager.getInstance().getmUser();
                    // Uploads only when a user exists, has a non-empty login token and the token
                    // was not yet sent.
                    if (user!=null&&StringUtils2.isNotEmpty(user.getToken())&&!s){//已登录时将token上传到服务器端
                        // getObservable supplies the registerPushToken call and getSubscriber its
                        // callback, and perform starts the request.
                        new RetrofitRequest<NoResult>() {
                            @Override
                            public Observable getObservable(ApiService apiService) {
                                return apiService.registerPushToken(token);
                            }

                            @Override
                            public Subscriber getSubscriber() {
                                return new ResultSubscriber<>(new ResponseCallback() {
                                    @Override
                                    public void onSuccess(String tag, Object result) {
                                        handleResult(tag, (NoResult) result);
                                    }

                                    // Errors are ignored and the flag stays false, so the next
                                    // successful register retries the upload.
                                    @Override
                                    public void onError(String tag, String errorMsg) {

                                    }

                                    public void handleResult(String tag, NoResult result) {
                                        // Only a server code of 0 marks the token as sent.
                                        if (result.getCode() == 0) {
                                            SpUtils.put("isdevicetoken",true);
                                        }
                                    }
                                },null);
                            }
                        }.perform();
                    }
                }
            }
        }

    }

    /**
     * Only logs the registration result; uploading is done in onCommandResult.
     */
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        LogUtils.log("nie", "onReceiveRegisterResult注册信息= " + miPushCommandMessage.toString());
    }
}
