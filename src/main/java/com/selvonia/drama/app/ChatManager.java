/*
 * Wraps the Hyphenate IM SDK (EMClient, EaseUI) in a lazily created singleton. init2 sets context,
 * repository, the user cache and the listeners, but only when EaseUI initialisation succeeds, so
 * most other methods depend on it having run first. Incoming chat messages are handled on a new
 * thread: sender and group attributes are saved through the repository, an EventBus message tagged
 * msg_fragment is posted, and a notification is raised when the app is in the background. CMD
 * messages are checked for revoke first, then types 6 and 17 addressed to the current user are
 * stored as local text messages and reported through MessageCallback. The users map, filled by
 * cacheUser and loadUsers, backs the EaseUI profile provider.
 */
package com.selvonia.drama.app;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.selvonia.drama.app.utils.EmojiconManager;
import com.selvonia.drama.app.utils.TextDisplayUtils;
import com.selvonia.drama.mvp.model.MessageHelper;
import com.selvonia.drama.mvp.model.UserManager;
import com.selvonia.drama.data.entity.db.ChatMessage;
import com.selvonia.drama.mvp.model.entity.Share;
import com.selvonia.drama.mvp.model.entity.User;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseAvatarOptions;
import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseNotifier;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.SPUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;
import org.simple.eventbus.EventBus;

import timber.log.Timber;

public class ChatManager {

    /**
     * Shared instance, created on the first getInstance call.
     */
    private static ChatManager instance = null;
    private EaseUI easeUI;
    protected EMMessageListener messageListener = null;
    private Context context;
    /**
     * Profile cache keyed by user id for single chats and by group id for group chats; null until
     * init2 succeeds, then a synchronized map.
     */
    private Map<String, EaseUser> users;
    /**
     * Optional listener told when a CMD message has been turned into a saved local message; may be
     * null.
     */
    private MessageCallback callback;
    /**
     * Builds and stores messages and user and group records; set in init2, and created from
     * context by the save and load helpers if still null.
     */
    private MessageHelper repository = null;

    /**
     * Synchronized so two threads calling at once cannot each create an instance.
     */
    public static synchronized ChatManager getInstance() {
        if (instance == null) {
            instance = new ChatManager();
        }
        return instance;
    }

    /**
     * Resolves profile data for EaseUI. The logged-in IM user is built from the app's current User
     * face and name. Anyone else comes from the cache when it holds any entry, and a miss there
     * returns null. When the cache is empty, a background reload is started and the first
     * ChatMessage row with a matching userid supplies id, avatar and nickname; with no row the
     * result is null.
     */
    private EaseUser getEaseUser(String username) {
        EaseUser user = null;
        if (TextDisplayUtils.hasText(username) && username.equals(EMClient.getInstance().getCurrentUser())) {
            user = new EaseUser(username);
            User currentUser = UserManager.getInstance().getCurrentUser(context);
            user.setAvatar(currentUser.getFace());
            user.setNickname(currentUser.getName());
        } else {
            //判断缓存中有无找到EaseUser
            if (users != null && users.size() != 0) {
                user = users.get(username);
            } else {
                //缓存中无，缓存中加载所有User,并查数据库
                loadUsers();
                // loadUsers fills the cache on another thread, so this lookup reads the
                // ChatMessage table instead of waiting on the map.
                List<ChatMessage> messages = DataSupport.where("userid=?", username).find(ChatMessage.class);
                if (messages != null && messages.size() != 0) {
                    ChatMessage msg = messages.get(0);
                    user = new EaseUser(msg.getUserid());
                    user.setAvatar(msg.getFacelink());
                    user.setNickname(msg.getUsername());
                }
            }
            Log.e("ddd", "ddd username = " + username);
        }
        return user;
    }

    /**
     * Runs on the thread started by onMessageReceived. Missing attributes default to empty
     * strings, and the sender record is saved for every message. Group fields are saved only for
     * group chats that carry a non-empty groupname.
     */
    private void handleIncomingMessage(EMMessage message) {
        EMMessage.ChatType chatType = message.getChatType();
        //更新通讯录User
        String userid = message.getStringAttribute("userid", "");
        String name = message.getStringAttribute("username", "");
        String face = message.getStringAttribute("facelink", "");
        sendGroupMessage(userid, name, face);
        //更新群组Group
        if (chatType == EMMessage.ChatType.GroupChat) {
            String groupid = message.getStringAttribute("groupid", "");
            String groupheadlink = message.getStringAttribute("groupheadlink", "");
            String groupifcheck = message.getStringAttribute("groupifcheck", "");
            String groupname = message.getStringAttribute("groupname", "");
            String groupmaxcount = message.getStringAttribute("groupmaxcount", "");
            String groupownerid = message.getStringAttribute("groupownerid", "");
            if (TextDisplayUtils.hasText(groupname)) {
                sendGroupInfo(groupid, groupheadlink, groupifcheck, groupname, groupmaxcount, groupownerid);
            }
        }
        // Posted for every incoming message, single or group, after the records above are written.
        Message msg = new Message();
        msg.what = 1;
        EventBus.getDefault().post(msg, "msg_fragment");

        //notify new message
        if (!easeUI.hasForegroundActivies()) {
            getNotifier().onNewMsg(message);
        }
    }

    private void initListeners() {
        registerMessageListener();
    }

    /**
     * Sets the avatar shape, routes profile lookups to getEaseUser and answers emoji lookups from
     * EmojiconManager's list.
     */
    private void initEaseUi() {
        EaseAvatarOptions avatarOptions = new EaseAvatarOptions();
        avatarOptions.setAvatarShape(1);
        easeUI.setAvatarOptions(avatarOptions);
        easeUI.setUserProfileProvider(username -> {
            return getEaseUser(username);
        });
        easeUI.setEmojiconInfoProvider(new EaseUI.EaseEmojiconInfoProvider() {
            @Override
            public EaseEmojicon getEmojiconInfo(String emojiconIdentityCode) {

                List<EaseEmojicon> emojiconList = EmojiconManager.getInstance().getEmojiconList();

                EaseEmojicon easeEmojicon = null;
                // Linear search by identity code; returns the first match, or null when no emoji
                // has that code.
                for (EaseEmojicon emojicon : emojiconList) {
                    if (emojicon.getIdentityCode().equals(emojiconIdentityCode)) {
                        easeEmojicon = emojicon;
                        break;
                    }
                }

                return easeEmojicon;
            }

            @Override
            public Map<String, Object> getTextEmojiconMapping() {
                return null;
            }
        });
    }

    /**
     * Invitations are not auto-accepted, and read and delivery acknowledgements are turned off.
     */
    private EMOptions createOptions() {
        EMOptions options = new EMOptions();
        options.setAcceptInvitationAlways(false);
        options.setRequireAck(false);
        options.setRequireDeliveryAck(false);
        options.setMipushConfig("YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        options.setAppKey("YOUR_EASEMOB_APP_KEY");
        return options;
    }

    public EMMessage createShareMessage(Share share) {
        return repository.createShareMessage(share);
    }

    /**
     * All state is assigned only when EaseUI.init returns true; on false, context, repository,
     * users and easeUI keep their earlier values.
     */
    public void init2(Context context) {
        EMOptions options = createOptions();
        if (EaseUI.getInstance().init(context, options)) {
            repository = new MessageHelper(context);
            // Synchronized because loadUsers, cacheUser and the EaseUI profile provider can reach
            // it from different threads.
            users = Collections.synchronizedMap(new HashMap<>());
            this.context = context;
            easeUI = EaseUI.getInstance();
            initEaseUi();
            initListeners();
        }
    }

    public void setCallback(MessageCallback callback) {
        this.callback = callback;
    }

    /**
     * The map key is the group id for chat_type "2" and the user id otherwise; the EaseUser id is
     * the user id when present, else the group id. Example: a group row with userid "" and groupid
     * "g7" is stored under "g7" with the group fields. A group row without a group id is not
     * cached, and an existing entry with the same key is replaced.
     */
    public void cacheUser(ChatMessage message) {
        EaseUser user;
        if (TextDisplayUtils.hasText(message.getUserid())) {
            user = new EaseUser(message.getUserid());
        } else {
            user = new EaseUser(message.getGroupid());
        }
        // getChat_type must not be null here.
        if (message.getChat_type().equals("2")) {
            //群聊
            if (TextDisplayUtils.hasText(message.getGroupid())) {
                user.setGroupname(message.getGroupname());
                user.setGroupheadlink(message.getGroupheadlink());
                user.setGroupifcheck(message.getGroupifcheck());
                user.setGroupmaxcount(message.getGroupmaxcount());
                user.setGroupownerid(message.getGroupownerid());
                users.put(message.getGroupid(), user);
            }
        } else {
            //单聊
            user.setAvatar(message.getFacelink());
            user.setNickname(message.getUsername());
            users.put(message.getUserid(), user);
        }

    }

    /**
     * Every message goes through handleRevoke first, which casts the body to EMCmdMessageBody.
     * Types 6 and 17 are acted on only when the "to" attribute equals the current user's uid.
     */
    public void handleCmdMessage(EMMessage message) {
        //撤回处理
        handleRevoke(message);

        if (message.getType() == EMMessage.Type.CMD) {
            int type = message.getIntAttribute("type", 0);
            // Type 6: the CMD action text is saved as a text message in the group (message.getTo)
            // or in the single chat with the sender (message.getFrom), keeping the original time,
            // with type "-100" and the packet id under redID.
            if (type == 6) {
                String to = message.getStringAttribute("to", "");
                if (to.equals(UserManager.getInstance().getCurrentUser(context).getUid())) {
                    String redID = message.getStringAttribute("rid", "");
                    String action = ((EMCmdMessageBody) message.getBody()).action();
                    EMMessage cmd = null;
                    if (message.getChatType() == EMMessage.ChatType.GroupChat) {
                        cmd = EMMessage.createTxtSendMessage(action, message.getTo());
                        cmd.setChatType(EMMessage.ChatType.GroupChat);
                    } else {
                        cmd = EMMessage.createTxtSendMessage(action, message.getFrom());
                        cmd.setChatType(EMMessage.ChatType.Chat);
                    }

                    cmd.setAttribute("type", "-100");
                    cmd.setMsgTime(message.getMsgTime());
                    cmd.setAttribute("redID", redID);
                    //将cmd作为被领取红包的消息包装成一个消息对象
                    cmd.setFrom(UserManager.getInstance().getCurrentUser(context).getUid());
                    //更新红包状态的消息本地存储
                    EMClient.getInstance().chatManager().saveMessage(cmd);
                    if (callback != null) {
                        callback.onMessagesChanged();
                    }
                }
            } else if (type == 17) {
                String to = message.getStringAttribute("to", "");
                //将cmd作为新群的消息包装成一个消息对象，存到本地
                if (to.equals(UserManager.getInstance().getCurrentUser(context).getUid())) {
                    String action = ((EMCmdMessageBody) message.getBody()).action();
                    EMMessage cmd = EMMessage.createTxtSendMessage(action, message.getTo());
                    cmd.setChatType(EMMessage.ChatType.GroupChat);
                    cmd.setAttribute("type", String.valueOf(type));
                    cmd.setMsgTime(message.getMsgTime());
                    EMClient.getInstance().chatManager().saveMessage(cmd);
                    if (callback != null) {
                        callback.onMessagesChanged();
                    }
                }
            }
        }
    }

    /**
     * Stored locally through the repository; nothing here sends it over the network.
     */
    public void sendCustomMessage(String userid, int type, String packetId, String packetDesc) {
        EMMessage message = repository.createRedPacketMessage(userid, type, packetId, packetDesc);
        repository.saveMessage2(message);
    }

    /**
     * Marked with type "15" by the repository and saved locally, not sent.
     */
    public void sendSystemMessage(String to, String messageText) {
        EMMessage message = repository.createTxtMessage(to, messageText, "15");
        EMClient.getInstance().chatManager().saveMessage(message);
    }

    /**
     * Only writes a local user record; no IM message is sent. The repository is created on demand
     * because this also runs from the message thread.
     */
    public void sendGroupMessage(String userID, String userName, String userFaceLink) {
        if (repository == null) {
            repository = new MessageHelper(context);
        }
        repository.saveUserRecord(userID, userName, userFaceLink);
    }

    /**
     * Only writes a local group record, creating the repository on demand like sendGroupMessage.
     */
    public void sendGroupInfo(String groupID, String groupHeadLink, String groupIfCheck, String groupName, String groupMaxCount, String groupOwnerID) {
        if (repository == null) {
            repository = new MessageHelper(context);
        }
        repository.saveGroupRecord(groupID, groupHeadLink, groupIfCheck, groupName, groupMaxCount, groupOwnerID);
    }

    /**
     * Each received batch gets its own new thread, so separate batches can run at the same time;
     * CMD batches are handled directly on the SDK's callback thread.
     */
    protected void registerMessageListener() {
        messageListener = new EMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                new Thread(() -> {
                    for (EMMessage message : messages) {
                        handleIncomingMessage(message);
                    }
                }).start();
            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> messages) {
                for (EMMessage message : messages) {
                    Timber.i("onCmdMessageReceived id : " + message.toString());
                    handleCmdMessage(message);
                }
            }

            @Override
            public void onMessageRead(List<EMMessage> messages) {

            }

            @Override
            public void onMessageDelivered(List<EMMessage> messages) {

            }

            @Override
            public void onMessageRecalled(List<EMMessage> messages) {
            }

            @Override
            public void onMessageChanged(EMMessage message, Object change) {
                Timber.i("change:");
                Timber.i("change:" + change);
            }

        };

        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    /**
     * Unlike the save-only helpers, this one sends the message through the SDK.
     */
    public void sendShare(Share share) {
        EMMessage message = repository.createShareMessage(share);
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /**
     * Requires a CMD body, since the cast fails for any other body type. Only the action dm_revoke
     * is handed to EaseCommonUtils.
     */
    public void handleRevoke(EMMessage message) {
        String action = ((EMCmdMessageBody) message.getBody()).action();
        if (action.equals("dm_revoke")) {
            EaseCommonUtils.receiveRevokeMessage(context, message);
        }
    }

    /**
     * Same as sendSystemMessage but with type "43".
     */
    public void sendSystemNotice(String to, String messageText) {
        EMMessage message = repository.createTxtMessage(to, messageText, "43");
        EMClient.getInstance().chatManager().saveMessage(message);
    }

    /**
     * Returns the live synchronized map, not a copy, so iterating it needs a synchronized block on
     * the map.
     */
    public Map<String, EaseUser> getUsers() {
        return users;
    }

    /**
     * Logs in with the stored user id as both username and password, and does nothing when no id
     * is stored. Groups and conversations are loaded into memory only after success; failures are
     * only logged.
     */
    public void loginIm() {
        String userId = (String) SPUtils.get(context, "key_current_user_id", "");
        if (TextDisplayUtils.hasText(userId)) {
            EMClient.getInstance().login(userId, userId, new EMCallBack() {//回调

                @Override
                public void onError(int code, String s) {
                    Timber.i("登录聊天服务器失败！message= "+s +" code= "+""+code);
                }

                @Override
                public void onProgress(int progress, String status) {
                    Timber.i("progress===！"+progress+ "  status= "+status);
                }

                @Override
                public void onSuccess() {
                    EMClient.getInstance().groupManager().loadAllGroups();
                    EMClient.getInstance().chatManager().loadAllConversations();
                    Timber.i("登录聊天服务器成功！");
                }

            });
        }
    }

    /**
     * Passes true as the first argument, so the push token is unbound; results are only logged.
     */
    public void logoutIm() {
        EMClient.getInstance().logout(true,new EMCallBack() {

            public void onSuccess() {
                Timber.i("logout EMClient: onSuccess");
            }

            public void onProgress(int progress, String status) {

            }


            public void onError(int code, String message) {
                Timber.i("logout EMClient: onError error= " + message);
            }
        });
    }

    public EaseNotifier getNotifier() {
        return easeUI.getNotifier();
    }

    /**
     * Runs on a new thread, so callers return before the map is filled. Loaded entries never
     * overwrite existing keys, so values from cacheUser win. Example: cache {a:A1} and loaded
     * {a:A2, b:B} give {a:A1, b:B}. The synchronized block keeps each check-and-put atomic against
     * other users of the map.
     */
    public void loadUsers() {
        new Thread(() -> {
            if (repository == null) {
                repository = new MessageHelper(context);
            }
            Map<String, EaseUser> loaded = repository.loadEaseUsers();
            synchronized (users) {
                for (Map.Entry<String, EaseUser> entry : loaded.entrySet()) {
                    if (!users.containsKey(entry.getKey())) {
                        users.put(entry.getKey(), entry.getValue());
                    }
                }
            }
        }).start();
    }

    public MessageCallback getCallback() {
        return callback;
    }

    /**
     * Implemented by a screen that refreshes after CMD messages are stored locally.
     */
    public interface MessageCallback {
        void onMessagesChanged();
    }
}
