package com.hyphenate.easeui.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

/**
 * Stand-in for EaseUI's EaseCommonUtils (with the app's revoke additions): network and storage checks, the
 * conversation type of a chat type, a message's one-line digest, and taking a sent message back: a "dm_revoke"
 * command carrying the message's id replaces it on both sides with a notice (attribute type "-102"); only
 * messages younger than two minutes can be taken back (else the callback hears "maxtime").
 */
public class EaseCommonUtils {
    private static final String REVOKE_ACTION = "dm_revoke";
    private static final long REVOKE_MAX_TIME = 2 * 60 * 1000;

    public static boolean isNetWorkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isAvailable() && info.isConnected();
    }

    public static boolean isSdcardExist() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** 1 one-to-one, 2 group, 3 chat room. */
    public static EMConversation.EMConversationType getConversationType(int chatType) {
        if (chatType == 2) return EMConversation.EMConversationType.GroupChat;
        if (chatType == 3) return EMConversation.EMConversationType.ChatRoom;
        return EMConversation.EMConversationType.Chat;
    }

    /**
     * The context is ignored and the labels are fixed Chinese text here, whereas EaseUI's version
     * reads them from string resources through the context.
     */
    public static String getMessageDigest(EMMessage message, Context context) {
        switch (message.getType()) {
            case IMAGE:
                return "[图片]";
            case LOCATION:
                EMLocationMessageBody location = (EMLocationMessageBody) message.getBody();
                return "[位置] " + location.getAddress();
            case VOICE:
                return "[语音]";
            case VIDEO:
                return "[视频]";
            case FILE:
                return "[文件]";
            case CMD:
                return "";
            default:
                return message.getBody() instanceof EMTextMessageBody ? ((EMTextMessageBody) message.getBody()).getMessage() : "";
        }
    }

    public static void sendRevokeMessage(final Context context, final EMMessage message, final EMCallBack callback) {
        if (message.direct() != EMMessage.Direct.SEND || message.status() != EMMessage.Status.SUCCESS) {
            callback.onError(1, "not sent");
            return;
        }
        if (System.currentTimeMillis() - message.getMsgTime() > REVOKE_MAX_TIME) {
            callback.onError(1, "maxtime");
            return;
        }
        EMMessage cmd = EMMessage.createSendMessage(EMMessage.Type.CMD);
        cmd.addBody(new EMCmdMessageBody(REVOKE_ACTION));
        cmd.setTo(message.getTo());
        cmd.setChatType(message.getChatType());
        cmd.setAttribute("msgId", message.getMsgId());
        cmd.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                EMClient.getInstance().chatManager().updateMessage(revokeNotice(message, "你撤回了一条消息"));
                callback.onSuccess();
            }

            @Override
            public void onError(int code, String error) {
                callback.onError(code, error);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        EMClient.getInstance().chatManager().sendMessage(cmd);
    }

    /** Replaces the message a received "dm_revoke" command names with a notice. */
    public static void receiveRevokeMessage(Context context, EMMessage revokeMsg) {
        EMMessage message = EMClient.getInstance().chatManager().getMessage(revokeMsg.getStringAttribute("msgId", null));
        if (message != null) {
            String name = EaseUserUtils.getNickname(message.getFrom());
            EMClient.getInstance().chatManager().updateMessage(revokeNotice(message, name + "撤回了一条消息"));
        }
    }

    private static EMMessage revokeNotice(EMMessage message, String text) {
        EMMessage notice = EMMessage.createTxtSendMessage(text, message.getTo());
        notice.setMsgId(message.getMsgId());
        notice.setFrom(message.getFrom());
        notice.setChatType(message.getChatType());
        notice.setDirection(message.direct());
        notice.setMsgTime(message.getMsgTime());
        notice.setStatus(EMMessage.Status.SUCCESS);
        notice.setAttribute("type", "-102");
        return notice;
    }
}
