package com.hyphenate.easeui.ui;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.amap.api.services.core.PoiItem;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.model.EaseAtMessageHelper;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.widget.EaseChatExtendMenu;
import com.hyphenate.easeui.widget.EaseChatInputMenu;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

import org.json.JSONArray;

import java.util.List;

/**
 * Stand-in for EaseUI's EaseChatFragment, built in code: the chat with one account or group (arguments "userId"
 * and "chatType": 1 one-to-one, 2 group, 3 chat room). A title bar, the conversation's messages and the input
 * menu; sends text, emoji, big expressions, pictures (sendImageMessage) and the location picked on the map screen
 * (request code 1: a PoiItem under "value", or latitude/longitude/address); shows received messages as they come.
 * The app's subclass adds rows, menu items and behaviour through EaseChatFragmentHelper.
 */
public class EaseChatFragment extends EaseBaseFragment implements EMMessageListener {
    protected static final int REQUEST_CODE_MAP = 1;

    protected Bundle fragmentArgs;
    protected int chatType;
    protected String toChatUsername;
    protected EaseChatMessageList messageList;
    protected EaseChatInputMenu inputMenu;
    protected EMConversation conversation;
    protected ClipboardManager clipboard;
    protected ListView listView;
    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected boolean isMessageListInited;
    protected MyItemClickListener extendMenuItemClickListener;
    protected EMMessage contextMenuMessage;
    protected EaseChatFragmentHelper chatFragmentHelper;

    private final EMCallBack messageStatusCallback = new EMCallBack() {
        @Override
        public void onSuccess() {
            handler.post(() -> {
                if (isMessageListInited) messageList.refresh();
            });
        }

        @Override
        public void onError(int code, String error) {
            onSuccess();
        }

        @Override
        public void onProgress(int progress, String status) {
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView(inflater, container, savedInstanceState, false);
    }

    /** Builds the screen: title bar, message list, input menu. */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, boolean roaming) {
        // The roaming flag is ignored here, whereas EaseUI keeps it to fetch older messages from
        // the server.
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new EaseTitleBar(context);
        root.addView(titleBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        messageList = new EaseChatMessageList(context);
        root.addView(messageList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        inputMenu = new EaseChatInputMenu(context);
        root.addView(inputMenu, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        fragmentArgs = getArguments() != null ? getArguments() : new Bundle();
        chatType = fragmentArgs.getInt(EaseConstant.EXTRA_CHAT_TYPE, EaseConstant.CHATTYPE_SINGLE);
        toChatUsername = fragmentArgs.getString(EaseConstant.EXTRA_USER_ID);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void initView() {
        clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        extendMenuItemClickListener = new MyItemClickListener();
        // The base method registers nothing in this stub, while EaseUI's default adds camera,
        // picture and location items to the "+" menu.
        registerExtendMenuItem();
        inputMenu.init(null);
        inputMenu.setChatInputMenuListener(new EaseChatInputMenu.ChatInputMenuListener() {
            @Override
            public void onSendMessage(String content) {
                sendTextMessage(content);
            }

            @Override
            public void onBigExpressionClicked(EaseEmojicon emojicon) {
                sendBigExpressionMessage(emojicon.getName(), emojicon.getIdentityCode());
            }
        });
    }

    @Override
    protected void setUpView() {
        titleBar.setTitle(EaseUserUtils.getNickname(toChatUsername));
        if (chatType != EaseConstant.CHATTYPE_SINGLE) {
            EMGroup group = EMClient.getInstance().groupManager().getGroup(toChatUsername);
            if (group != null) titleBar.setTitle(group.getGroupName());
        }
        titleBar.setLeftLayoutClickListener(v -> onBackPressed());
        titleBar.setRightLayoutClickListener(v -> {
            if (chatFragmentHelper != null) chatFragmentHelper.onEnterToChatDetails();
        });
        // Chat rooms are opened like any other conversation, with no join, while EaseUI's fragment
        // first joins the room and sets up the list only after that.
        onConversationInit();
        // No pull-to-load of older messages is set up here, unlike EaseUI, which loads earlier
        // pages when the list is pulled down.
        onMessageListInit();
    }

    /** The app's subclasses register their own "+" menu items here. */
    protected void registerExtendMenuItem() {
    }

    protected void onConversationInit() {
        conversation = EMClient.getInstance().chatManager()
                .getConversation(toChatUsername, EaseCommonUtils.getConversationType(chatType), true);
        conversation.markAllMessagesAsRead();
    }

    protected void onMessageListInit() {
        messageList.init(toChatUsername, chatType, chatFragmentHelper != null ? chatFragmentHelper.onSetCustomChatRowProvider() : null);
        setListItemClickListener();
        listView = messageList.getListView();
        listView.setOnTouchListener((v, event) -> {
            hideSoftKeyboard();
            inputMenu.hideExtendMenuContainer();
            return false;
        });
        isMessageListInited = true;
    }

    protected void setListItemClickListener() {
        messageList.setItemClickListener(new EaseChatMessageList.MessageListItemClickListener() {
            @Override
            public boolean onBubbleClick(EMMessage message) {
                return chatFragmentHelper != null && chatFragmentHelper.onMessageBubbleClick(message);
            }

            @Override
            public void onBubbleLongClick(EMMessage message, View view) {
                contextMenuMessage = message;
                if (chatFragmentHelper != null) chatFragmentHelper.onMessageBubbleLongClick(message, view);
            }

            @Override
            public void onUserAvatarClick(String username) {
                if (chatFragmentHelper != null) chatFragmentHelper.onAvatarClick(username);
            }

            @Override
            public void onUserAvatarLongClick(String username) {
                if (chatFragmentHelper != null) chatFragmentHelper.onAvatarLongClick(username);
            }

            @Override
            public void onResendClick(EMMessage message) {
                message.setStatus(EMMessage.Status.CREATE);
                sendMessage(message);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isMessageListInited) messageList.refresh();
        EMClient.getInstance().chatManager().addMessageListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EMClient.getInstance().chatManager().removeMessageListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the map result is handled, whereas EaseUI's fragment also sends the picture taken
        // with the camera or picked from the gallery.
        if (resultCode != Activity.RESULT_OK || data == null || requestCode != REQUEST_CODE_MAP) {
            return;
        }
        double latitude = data.getDoubleExtra("latitude", 0);
        double longitude = data.getDoubleExtra("longitude", 0);
        String address = data.getStringExtra("address");
        Parcelable value = data.getParcelableExtra("value");
        if (value instanceof PoiItem) {
            PoiItem poi = (PoiItem) value;
            latitude = poi.getLatLonPoint().getLatitude();
            longitude = poi.getLatLonPoint().getLongitude();
            address = TextUtils.isEmpty(poi.getSnippet()) ? poi.getTitle() : poi.getTitle() + " " + poi.getSnippet();
        }
        if (!TextUtils.isEmpty(address)) {
            sendLocationMessage(latitude, longitude, address);
        }
    }

    // EMMessageListener: main thread.
    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        // Messages of other conversations are ignored here, while EaseUI's fragment posts a
        // notification for them and plays a tone for those of this conversation.
        for (EMMessage message : messages) {
            String username = message.getChatType() == EMMessage.ChatType.Chat ? message.getFrom() : message.getTo();
            if (username != null && username.equals(toChatUsername) && isMessageListInited) {
                messageList.refreshSelectLast();
            }
        }
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
        if (isMessageListInited) messageList.refresh();
    }

    @Override
    public void onMessageRead(List<EMMessage> messages) {
        if (isMessageListInited) messageList.refresh();
    }

    @Override
    public void onMessageDelivered(List<EMMessage> messages) {
        if (isMessageListInited) messageList.refresh();
    }

    @Override
    public void onMessageRecalled(List<EMMessage> messages) {
        if (isMessageListInited) messageList.refresh();
    }

    @Override
    public void onMessageChanged(EMMessage message, Object change) {
        if (isMessageListInited) messageList.refresh();
    }

    /** Closes an open input panel, else leaves the screen. */
    public void onBackPressed() {
        // Leaving does not clear this group's mention mark or leave a chat room in this stub,
        // while EaseUI's fragment does both after finishing the activity.
        if (inputMenu.onBackPressed()) {
            getActivity().finish();
        }
    }

    /** Puts "@nickname " into the input; a group message sent with it mentions that account. */
    protected void inputAtUsername(String username, boolean autoAddAtSymbol) {
        if (chatType != EaseConstant.CHATTYPE_GROUP || username == null
                || username.equals(EMClient.getInstance().getCurrentUser())) {
            return;
        }
        EaseAtMessageHelper.get().addAtUser(username);
        String nick = EaseUserUtils.getNickname(username);
        inputMenu.insertText(autoAddAtSymbol ? "@" + nick + " " : nick + " ");
    }

    protected void inputAtUsername(String username) {
        inputAtUsername(username, true);
    }

    protected void sendTextMessage(String content) {
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        if (chatType == EaseConstant.CHATTYPE_GROUP) {
            List<String> atUsers = EaseAtMessageHelper.get().getAtMessageUsernames(content);
            if (!atUsers.isEmpty()) {
                message.setAttribute(EaseConstant.MESSAGE_ATTR_AT_MSG, new JSONArray(atUsers));
            }
        }
        sendMessage(message);
    }

    protected void sendBigExpressionMessage(String name, String identityCode) {
        EMMessage message = EMMessage.createTxtSendMessage("[" + name + "]", toChatUsername);
        message.setAttribute(EaseConstant.MESSAGE_ATTR_EXPRESSION_ID, identityCode);
        sendMessage(message);
    }

    protected void sendImageMessage(String imagePath) {
        sendMessage(EMMessage.createImageSendMessage(imagePath, false, toChatUsername));
    }

    protected void sendLocationMessage(double latitude, double longitude, String locationAddress) {
        sendMessage(EMMessage.createLocationSendMessage(latitude, longitude, locationAddress, toChatUsername));
    }

    /** Adds the helper's attributes and the chat type, sends, and shows the message at the end of the list. */
    protected void sendMessage(EMMessage message) {
        if (message == null) {
            return;
        }
        if (chatFragmentHelper != null) {
            chatFragmentHelper.onSetMessageAttributes(message);
        }
        if (chatType == EaseConstant.CHATTYPE_GROUP) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        } else if (chatType == EaseConstant.CHATTYPE_CHATROOM) {
            message.setChatType(EMMessage.ChatType.ChatRoom);
        }
        message.setMessageStatusCallback(messageStatusCallback);
        EMClient.getInstance().chatManager().sendMessage(message);
        if (isMessageListInited) {
            messageList.refreshSelectLast();
        }
    }

    public void setChatFragmentHelper(EaseChatFragmentHelper chatFragmentHelper) {
        this.chatFragmentHelper = chatFragmentHelper;
    }

    /** Hands a "+" menu tap to the helper. */
    protected class MyItemClickListener implements EaseChatExtendMenu.EaseChatExtendMenuItemClickListener {
        @Override
        public void onClick(int itemId, View view) {
            if (chatFragmentHelper != null) {
                chatFragmentHelper.onExtendMenuItemClick(itemId, view);
            }
        }
    }

    /** What the app adds to the chat screen. */
    public interface EaseChatFragmentHelper {
        /** Sets the app's attributes on each message before it is sent. */
        void onSetMessageAttributes(EMMessage message);

        /** The title bar's right button was tapped. */
        void onEnterToChatDetails();

        void onAvatarClick(String username);

        void onAvatarLongClick(String username);

        /** True when the tap on a message was handled. */
        boolean onMessageBubbleClick(EMMessage message);

        void onMessageBubbleLongClick(EMMessage message, View view);

        /** True when the "+" menu item was handled. */
        boolean onExtendMenuItemClick(int itemId, View view);

        /** The provider of the app's own message rows, or null. */
        EaseCustomChatRowProvider onSetCustomChatRowProvider();
    }
}
