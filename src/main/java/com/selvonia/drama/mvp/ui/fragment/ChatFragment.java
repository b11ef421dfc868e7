/*
 * Runs a chat screen on top of EaseUI's chat fragment, adding custom message rows, an extended
 * input menu and server calls tied to the open conversation. During setup it registers itself as
 * the fragment helper and as the ChatManager message callback. When no cached name is present, it
 * fetches group or user info and stores the result in ChatManager's shared user map. Outgoing
 * messages get sender attributes, and in group chats also group attributes read from the local
 * database. Each message's string attribute "type" picks a custom row, and red-packet taps go
 * through a server check that leads to a dialog or a detail screen. Menu items either open pickers
 * and activities whose results come back through onActivityResult, or call the server and post a
 * local notice on success.
 */
package com.selvonia.drama.mvp.ui.fragment;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.selvonia.drama.R;
import com.selvonia.drama.app.ChatManager;
import com.selvonia.drama.app.utils.EmojiconManager;
import com.selvonia.drama.app.utils.RxUtils;
import com.selvonia.drama.app.utils.TextDisplayUtils;
import com.selvonia.drama.app.utils.ToastUtils;
import com.selvonia.drama.mvp.model.UserManager;
import com.selvonia.drama.mvp.model.api.ChatService;
import com.selvonia.drama.mvp.model.api.UserApi;
import com.selvonia.drama.data.entity.db.ChatMessage;
import com.selvonia.drama.mvp.model.entity.GroupInfo;
import com.selvonia.drama.mvp.model.entity.NoResult;
import com.selvonia.drama.mvp.model.entity.NoResultInfo;
import com.selvonia.drama.mvp.model.entity.RedCheck;
import com.selvonia.drama.mvp.model.entity.Share;
import com.selvonia.drama.mvp.model.entity.User;
import com.selvonia.drama.mvp.ui.activity.GaoDeMapActivity;
import com.selvonia.drama.mvp.ui.activity.GroupDetailsActivity;
import com.selvonia.drama.mvp.ui.activity.GroupSendActivity;
import com.selvonia.drama.mvp.ui.activity.MainActivity;
import com.selvonia.drama.mvp.ui.activity.MySendActivity;
import com.selvonia.drama.mvp.ui.activity.PersonalActivity;
import com.selvonia.drama.mvp.ui.activity.RedDetailActivity;
import com.selvonia.drama.mvp.ui.activity.SingleChatDetailsActivity;
import com.selvonia.drama.mvp.ui.activity.SingleSendRedActivity;
import com.selvonia.drama.mvp.ui.widget.chatrow.AgreeRefuseChatRow;
import com.selvonia.drama.mvp.ui.widget.chatrow.AgreeRefuseContactRow;
import com.selvonia.drama.mvp.ui.widget.chatrow.CertificationTipRow;
import com.selvonia.drama.mvp.ui.widget.chatrow.EnterpriseRedRow;
import com.selvonia.drama.mvp.ui.widget.chatrow.NoticeFeedbackRow;
import com.selvonia.drama.mvp.ui.widget.chatrow.RedPacketDialog;
import com.selvonia.drama.mvp.ui.widget.chatrow.RedPacketRow;
import com.selvonia.drama.mvp.ui.widget.chatrow.RevokeMessageRow;
import com.selvonia.drama.mvp.ui.widget.chatrow.RewardMessageRow;
import com.selvonia.drama.mvp.ui.widget.chatrow.ShakeRow;
import com.selvonia.drama.mvp.ui.widget.chatrow.ShareChatRow;
import com.gyf.barlibrary.ImmersionBar;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.hyphenate.easeui.widget.emojicon.EaseEmojiconMenu;
import com.hyphenate.util.EasyUtils;
import com.jess.arms.utils.ArmsUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import org.litepal.crud.DataSupport;

/**
 * Acts both as the EaseUI helper, set in setUpView, and as the ChatManager callback; the callback
 * is cleared in onDestroy, so the singleton drops its reference once the fragment is destroyed.
 */
public class ChatFragment extends EaseChatFragment implements ChatManager.MessageCallback, EaseChatFragment.EaseChatFragmentHelper {

    /**
     * Created in setUpView and reused for every red-packet check; queryRedPacket and
     * handleRedCheck call it directly, so setUpView must have run before any red-packet row is
     * tapped.
     */
    private RedPacketDialog redPacketDialog;
    /**
     * Holds only the most recently built red-packet row, because each type "6" row built in
     * getCustomChatRow overwrites it.
     */
    private RedPacketRow redPacketRow;
    /**
     * Replaced by a new menu on every long-press in showMessageMenu.
     */
    PopupMenu popupMenu;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState, false);
    }

    @Override
    protected void setUpView() {
        // Set before super.setUpView so the helper is already in place while the base setup runs.
        setChatFragmentHelper(this);
        super.setUpView();

        // Info is fetched when there is no cached EaseUser or the cached one has an empty group
        // name; chatType 2 loads group info and any other type loads user info. Example: a cached
        // user whose group name is "" in a chatType 1 chat still triggers loadUserInfo.
        EaseUser easeUser = EaseUserUtils.getUserInfo(toChatUsername);
        if (easeUser != null) {
            if (TextUtils.isEmpty(easeUser.getGroupname())) {
                if (chatType == 2) {
                    loadGroupInfo();
                } else {
                    loadUserInfo();
                }
            }
        } else {
            if (chatType == 2) {
                loadGroupInfo();
            } else {
                loadUserInfo();
            }
        }

        // Must exist before a red-packet row can be clicked, since queryRedPacket calls
        // showProgress on it straight away.
        redPacketDialog = new RedPacketDialog(getActivity());
        // Whitens the status bar and offsets the title bar so it sits below it.
        ImmersionBar.with(getActivity())
                .statusBarColor(R.color.white)
                .titleBarMarginTop(titleBar)
                .init();
        ((EaseEmojiconMenu) inputMenu.getEmojiconMenu()).addEmojiconGroup(EmojiconManager.getEmojiconGroup());
        titleBar.setLeftImageResource(R.mipmap.fanhui);
        titleBar.setLeftLayoutClickListener(v -> {
            // When this chat is the only activity in the task, MainActivity is started before
            // leaving, so backing out still leaves the main screen behind.
            if (EasyUtils.isSingleActivity(getActivity())) {
                Intent intent = new Intent(getActivity(), MainActivity.class);
                startActivity(intent);
            }
            onBackPressed();
        });
        titleBar.setRightLayoutClickListener(v -> {
            // chatType 1 opens single-chat details; every other value, including 3, opens group
            // details.
            if (chatType == 1) {
                SingleChatDetailsActivity.start(getActivity(), toChatUsername);
            } else {
                GroupDetailsActivity.start(getActivity(), toChatUsername);
            }
        });
        //监听输入框@符号
        if (chatType == 2) {
            inputMenu.getPrimaryMenu().getEditText().addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // count == 1 limits the check to a single inserted character, read at the
                    // insert position, so pasting "@" together with other text does not match.
                    if (count == 1) {
                        String content = String.valueOf(s.charAt(start));
                        if ("@".equals(content)) {
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }

        // From here on, ChatManager events arrive in onMessagesChanged, which refreshes the list.
        ChatManager.getInstance().setCallback(this);
    }


    @Override
    protected void registerExtendMenuItem() {
        // The third argument is the id later handed to onExtendMenuItemClick: 1 gallery, 2 camera,
        // 3 map location; the items below use 16, 13, 11, 12 and 14.
        inputMenu.registerExtendMenuItem("照片", R.mipmap.photo, 1, extendMenuItemClickListener);
        inputMenu.registerExtendMenuItem("拍摄", R.mipmap.paishe, 2, extendMenuItemClickListener);
        inputMenu.registerExtendMenuItem("位置", R.mipmap.weizhi, 3, extendMenuItemClickListener);

        // For the conversation id "7970" only the three basic items are registered and no right
        // title image is set.
        if (!toChatUsername.equals("7970")) {
            inputMenu.registerExtendMenuItem("红包", R.mipmap.hongbao, 16, extendMenuItemClickListener);
            inputMenu.registerExtendMenuItem("我发布的", R.mipmap.wofabude, 13, extendMenuItemClickListener);
            // Set for every other chat, then replaced below when chatType is 1, so a single chat
            // ends up with the single-chat image.
            titleBar.setRightImageResource(R.mipmap.qunliaoyoushang);
            if (chatType == 1) {
                inputMenu.registerExtendMenuItem("交换微信", R.mipmap.huanweixin, 11, extendMenuItemClickListener);
                inputMenu.registerExtendMenuItem("交换电话", R.mipmap.huandianhua, 12, extendMenuItemClickListener);
                inputMenu.registerExtendMenuItem("求简历", R.mipmap.qiujianli, 14, extendMenuItemClickListener);

                titleBar.setRightImageResource(R.mipmap.danliaoyoushang);
            }
        }
    }

    @Override
    public boolean onMessageBubbleClick(EMMessage message) {
        // Returning false reports the click as not handled here.
        return false;
    }


    @Override
    public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
        // Builds a new provider on each call; it has no state of its own and reads chatType and
        // the fragment fields when rows are built.
        return new CustomChatRowProvider();
    }


    @Override
    public void onMessageBubbleLongClick(EMMessage message, View v) {
        showMessageMenu(v, message);
    }


    /**
     * Builds the long-press menu with copy and delete items from R.menu.em_chat_message and
     * adjusts copy visibility by message type before showing it.
     */
    private void showMessageMenu(View v, EMMessage message) {
        popupMenu = new PopupMenu(getActivity(), v);
        popupMenu.getMenuInflater().inflate(R.menu.em_chat_message, popupMenu.getMenu());
        switch (message.getType()) {
            case TXT:
                // A missing "type" defaults to "-1", so ordinary text messages keep the copy item.
                String type = message.getStringAttribute("type", "-1");
                if (type.equals("6")) {
                    popupMenu.getMenu().findItem(R.id.cp_message).setVisible(false);
                }
                break;
            default:
                // Copy casts the body to EMTextMessageBody, so it is hidden for every non-text
                // message and for type "6" text messages.
                popupMenu.getMenu().findItem(R.id.cp_message).setVisible(false);
                break;
        }
        popupMenu.show();
        popupMenu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.cp_message:
                    clipboard.setPrimaryClip(ClipData.newPlainText(null, ((EMTextMessageBody) contextMenuMessage.getBody()).getMessage()));
                    break;
                case R.id.del_message:
                    // Removes the message from the local conversation, then refreshes so the row
                    // disappears at once.
                    conversation.removeMessage(contextMenuMessage.getMsgId());
                    messageList.refresh();
                    break;
            }
            return true;
        });
        popupMenu.setOnDismissListener(menu -> {
        });
        popupMenu.show();
    }


    @Override
    public void onMessagesChanged() {
        // Called by ChatManager through the callback registered in setUpView.
        messageList.refresh();
    }


    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
        for (EMMessage message : messages) {
            EMCmdMessageBody cmdMessageBody = (EMCmdMessageBody) message.getBody();
            cmdMessageBody.action();//获取自定义action
        }
        // The base handling runs after the loop, so EaseUI still processes the command messages.
        super.onCmdMessageReceived(messages);
    }


    /**
     * 发送扩展消息
     */
    @Override
    public void onSetMessageAttributes(EMMessage message) {
        // Each outgoing message gets the sender's id, name and face; nothing at all is attached
        // when no current user is stored.
        User currentUser = UserManager.getInstance().getCurrentUser(getActivity());
        if (currentUser != null) {
            message.setAttribute("userid", currentUser.getUid());
            message.setAttribute("username", currentUser.getName());
            message.setAttribute("facelink", currentUser.getFace());
            if (chatType == 2) {
                // Group fields come from the local LitePal ChatMessage table, matching groupid
                // against the fragment argument "userId"; only the first match is used, and with
                // no match the group attributes are simply left off.
                List<ChatMessage> chatMessages = DataSupport
                        .where("groupid = ?", fragmentArgs.getString("userId"))
                        .find(ChatMessage.class);
                if (chatMessages != null && chatMessages.size() != 0) {
                    ChatMessage chatMessage = chatMessages.get(0);
                    message.setAttribute("groupheadlink", chatMessage.getGroupheadlink());
                    message.setAttribute("groupmaxcount", chatMessage.getGroupmaxcount());
                    message.setAttribute("groupifcheck", chatMessage.getGroupifcheck());
                    message.setAttribute("groupname", chatMessage.getGroupname());
                    message.setAttribute("groupid", chatMessage.getGroupid());
                    message.setAttribute("groupownerid", chatMessage.getGroupownerid());
                }
            }
        }
    }


    @Override
    public void onAvatarClick(String userId) {
        // The second argument is the string "0", the same value showResultDialog passes.
        PersonalActivity.start(getActivity(), userId, String.valueOf(0));
    }

    @Override
    public void onAvatarLongClick(String userId) {
        inputAtUsername(userId);
    }


    /**
     * Maps a message's string attribute "type" to EaseUI row types and builds the matching row;
     * both methods below must agree on which types are custom.
     */
    private final class CustomChatRowProvider implements EaseCustomChatRowProvider {
        @Override
        public int getCustomChatRowTypeCount() {
            // getCustomChatRowType returns row types 1 to 22 and uses 0 for no custom row, so this
            // count must match the highest type returned.
            return 22;
        }

        /** 每种自定义消息类型按接收和发送各占一种行类型 */
        @Override
        public int getCustomChatRowType(EMMessage message) {
            // An empty type, or any code outside the listed set, returns 0 and the default row.
            // Received messages get the odd number and sent ones the even number. Example: a sent
            // type "42" message gets 4. Types "41" and "43" share 1 and 2 with "15", and "16"
            // shares 3 and 4 with "42".
            String type = message.getStringAttribute("type", "");
            if ((!TextDisplayUtils.hasText(type)) ||
                    (!type.equals("15") && !type.equals("41") && !"43".equals(type) && !type.equals("42")
                            && !type.equals("6") && !type.equals("16") && !type.equals("13") && !type.equals("-100") && !type.equals("1") && !type.equals("28")
                            && !type.equals("24") && !type.equals("11") && !type.equals("21") && !type.equals("32"))) {
                return 0;
            }
            if (TextDisplayUtils.hasText(type) && type.equals("15")) {
                return message.direct() == EMMessage.Direct.RECEIVE ? 1 : 2;
            } else if (TextDisplayUtils.hasText(type) && (type.equals("41") || "43".equals(type))) {
                return message.direct() == EMMessage.Direct.RECEIVE ? 1 : 2;
            } else if (TextDisplayUtils.hasText(type) && type.equals("42")) {
                return message.direct() == EMMessage.Direct.RECEIVE ? 3 : 4;
            } else if (TextDisplayUtils.hasText(type) && type.equals("13")) {
                return message.direct() == EMMessage.Direct.RECEIVE ? 5 : 6;
            } else if (TextDisplayUtils.hasText(type) && type.equals("6")) {//红包
                return message.direct() == EMMessage.Direct.RECEIVE ? 7 : 8;
            } else if (TextDisplayUtils.hasText(type) && type.equals("-100")) {
                return message.direct() == EMMessage.Direct.RECEIVE ? 9 : 10;
            } else if (TextDisplayUtils.hasText(type) && type.equals("28")) {
                return message.direct() == EMMessage.Direct.RECEIVE ? 11 : 12;
            } else if (TextDisplayUtils.hasText(type) && type.equals("24")) {
                return message.direct() == EMMessage.Direct.RECEIVE ? 13 : 14;
            } else if (TextDisplayUtils.hasText(type) && type.equals("11")) {
                return message.direct() == EMMessage.Direct.RECEIVE ? 15 : 16;
            } else if (TextDisplayUtils.hasText(type) && type.equals("21")) {
                return message.direct() == EMMessage.Direct.RECEIVE ? 17 : 18;
            } else if (TextDisplayUtils.hasText(type) && type.equals("1")) {
                return message.direct() == EMMessage.Direct.RECEIVE ? 19 : 20;
            } else if (TextDisplayUtils.hasText(type) && type.equals("32")) {
                return message.direct() == EMMessage.Direct.RECEIVE ? 21 : 22;
            }
            // Only "16" reaches this line with a non-zero result, since every other accepted code
            // has already returned above.
            return (!TextDisplayUtils.hasText(type) || !type.equals("16")) ? 0 : message.direct() == EMMessage.Direct.RECEIVE ? 3 : 4;
        }

        @Override
        public EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter) {
            EaseChatRow row;
            String type = message.getStringAttribute("type", "");
            // Codes that share a row type must build the same row class: "15", "41" and "43" all
            // map to 1 and 2, and all get AgreeRefuseChatRow.
            if ("15".equals(type) || "41".equals(type) || "43".equals(type)) {
                row = new AgreeRefuseChatRow(getActivity(), message, position, adapter, ChatFragment.this);
            } else if ("42".equals(type) || "16".equals(type)) {
                // "42" and "16" share row types 3 and 4, and both get AgreeRefuseContactRow.
                row = new AgreeRefuseContactRow(getActivity(), message, position, adapter);
            } else if ("13".equals(type)) {
                row = new ShareChatRow(getActivity(), message, position, adapter);
            } else if ("6".equals(type)) {
                // Kept in the field as well as returned. The click listener disables the tapped
                // view until queryRedPacket's doFinally re-enables it, which blocks repeat taps
                // while a check is in flight.
                redPacketRow = new RedPacketRow(getActivity(), message, position, adapter);
                redPacketRow.setmChatRowListener(new RedPacketRow.OnPictureClickListener() {
                    @Override
                    public void onPictureClick(EMMessage emMessage, View v) {
                        v.setClickable(false);
                        // ifgroup is "1" for chatType 1 and "2" for every other value.
                        if (chatType == 1) {
                            /** 用户领取 */
                            queryRedPacket(emMessage, v, "1");
                        } else {
                            /** 群用户领取 */
                            queryRedPacket(emMessage, v, "2");
                        }
                    }
                });
                row = redPacketRow;
            } else if ("-100".equals(type) || "1".equals(type)) {
                // "-100" and "1" have separate row types, 9/10 and 19/20, but build the same row
                // class.
                row = new RevokeMessageRow(getActivity(), message, position, adapter);
            } else if ("28".equals(type)) {
                row = new EnterpriseRedRow(getActivity(), message, position, adapter);
            } else if ("24".equals(type)) {
                row = new NoticeFeedbackRow(getActivity(), message, position, adapter);
            } else if ("11".equals(type)) {
                row = new RewardMessageRow(getActivity(), message, position, adapter);
            } else if ("21".equals(type)) {
                row = new CertificationTipRow(getActivity(), message, position, adapter);
            } else if ("32".equals(type)) {
                row = new ShakeRow(getActivity(), message, position, adapter);
            } else {
                // null is returned only for codes that getCustomChatRowType maps to 0, where no
                // custom row is requested.
                row = null;
            }

            return row;
        }
    }


    @Override
    public void onEnterToChatDetails() {
        // Only checks that the group exists in the local group manager and shows a toast when it
        // does not; nothing is opened here.
        if (chatType == 2) {
            EMGroup group = EMClient.getInstance().groupManager().getGroup(toChatUsername);
            if (group == null) {
                Toast.makeText(getActivity(), R.string.gorup_not_found, Toast.LENGTH_SHORT).show();
            }
        } else if (chatType == 3) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after super.onDestroy so ChatManager stops calling onMessagesChanged on this
        // fragment.
        ChatManager.getInstance().setCallback(null);

    }

    /**
     * 扩展菜单点击
     */
    @Override
    public boolean onExtendMenuItemClick(int itemId, View view) {
        // Ids match those registered in registerExtendMenuItem; unknown ids do nothing but still
        // return true.
        switch (itemId) {
            case 1:
                // Allows up to 9 images. The result comes back through onActivityResult under
                // PictureConfig.CHOOSE_REQUEST, the same request code the camera branch uses.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .theme(R.style.picture_white_style)
                        .maxSelectNum(9)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
            case 2://拍照
                PictureSelector.create(this)
                        .openCamera(PictureMimeType.ofImage())
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
            case 3:
                startActivityForResult(new Intent(getActivity(), GaoDeMapActivity.class), 1);
                break;
            case 11:
                sendWechatExchangeRequest();
                break;
            case 12:
                sendPhoneExchangeRequest();
                break;
            case 13: {//我发布的
                Intent intent = new Intent(getActivity(), MySendActivity.class);
                // Request code 13 returns a Share parcelable under "value", which onActivityResult
                // turns into a share message.
                startActivityForResult(intent, 13);
            }
            break;
            case 14: {//求简历
                sendResumeRequest();
            }
            break;
            case 16:
                // chatType 1 opens the single red-packet sender and other values open the group
                // sender; both receive the conversation id.
                if (chatType == 1) {
                    SingleSendRedActivity.start(getActivity(), toChatUsername);
                } else {
                    GroupSendActivity.start(getActivity(), toChatUsername);
                }
                break;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first for every request code, and nothing below runs unless the result is
        // RESULT_OK.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST: {
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // A null or empty selection ends the method without sending anything.
                    if (null == selectList || selectList.size() == 0) {
                        return;
                    }
                    for (LocalMedia media : selectList) {
                        // Each selected image is sent as its own message, in selection order. Path
                        // choice traced: cut only takes getCutPath; neither cut nor compressed
                        // takes getPath; compressed, with or without cut, takes getCompressPath.
                        // Example: isCut true and isCompressed true fail the first two tests and
                        // send the compressed path.
                        String chatPhotoPath = "";
                        //是否裁剪  是否压缩  两者都为true时  取裁剪的路径 也就是压缩
                        //只有裁剪  取裁剪的路径
                        //只有压缩  取压缩的路径
                        //只有原图  取原图路径
                        if (media.isCut() && !media.isCompressed()) {
                            chatPhotoPath = media.getCutPath();
                        } else if (!media.isCompressed() && !(media.isCut() && media.isCompressed())) {
                            chatPhotoPath = media.getPath();
                        } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                            chatPhotoPath = media.getCompressPath();
                        }
                        sendImageMessage(chatPhotoPath);
                    }
                }
                break;
                case 13: {
                    Share share = data.getParcelableExtra("value");
                    // The picked Share is addressed to this conversation before ChatManager builds
                    // the message from it.
                    share.setTo(toChatUsername);
                    EMMessage target = ChatManager.getInstance().createShareMessage(share);
                    target.setStatus(EMMessage.Status.FAIL);
                    sendMessage(target);
                }
                break;
            }
        }
    }


    /** 根据红包状态码进入详情或显示对应的对话框 */
    private void handleRedCheck(RedCheck check) {
        // Redcodes 0 and 4 both open the detail screen with the info id, while 1, 2 and 3 each
        // pick a different dialog view; any other code does nothing.
        int redcode = check.getInfo().getRedcode();
        switch (redcode) {
            case 0:
                RedDetailActivity.start(getActivity(), check.getInfo().getId());
                break;
            case 1:
                redPacketDialog.onCheckResult(check);
                break;
            case 2:
                redPacketDialog.showMessageOnly(check);
                break;
            case 3:
                redPacketDialog.showGrievance(check);
                break;
            case 4:
                RedDetailActivity.start(getActivity(), check.getInfo().getId());
                break;
        }
    }


    /**
     * ifgroup comes from the row listener as "1" or "2". The redID attribute defaults to "" when
     * missing, and the request is still sent.
     */
    private void queryRedPacket(EMMessage message, View view, String ifgroup) {
        redPacketDialog.showProgress();
        String redID = message.getStringAttribute("redID", "");
        ArmsUtils.obtainAppComponentFromContext(getActivity())
                .repositoryManager()
                .obtainRetrofitService(ChatService.class)
                .checkRedPacket(redID, ifgroup)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        redPacketDialog.hideProgress();
                        view.setClickable(true);
                    }
                })
                .subscribe(new ErrorHandleSubscriber<RedCheck>(ArmsUtils.obtainAppComponentFromContext(getActivity())
                        .rxErrorHandler()) {
                    @Override
                    public void onNext(RedCheck o) {
                        // Only code 0 reaches handleRedCheck; any other code shows the server's
                        // message as a toast.
                        if (o != null && o.getCode() == 0) {
                            handleRedCheck(o);
                        } else {
                            ToastUtils.show(getContext(), o.getMsg());
                        }
                    }
                });
    }


    private void loadGroupInfo() {
        ArmsUtils.obtainAppComponentFromContext(getActivity())
                .repositoryManager()
                .obtainRetrofitService(ChatService.class)
                .fetchGroupInfo(toChatUsername)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<GroupInfo>(ArmsUtils.obtainAppComponentFromContext(getActivity()).rxErrorHandler()) {
                    @Override
                    public void onNext(GroupInfo data) {
                        // Each result updates the title and replaces the cached EaseUser for this
                        // conversation; a blank logo leaves that user's avatar unset.
                        GroupInfo.InfoBean info = data.getInfo();
                        titleBar.setTitle(info.getName());
                        EaseUser user = new EaseUser(toChatUsername);
                        user.setNickname(info.getName());
                        if (TextDisplayUtils.hasText(info.getLogo()))
                            user.setAvatar(info.getLogo());
                        ChatManager.getInstance().getUsers().put(toChatUsername, user);
                        ChatManager.getInstance().sendGroupInfo(toChatUsername, info.getLogo(), info.getGroupifcheck(), info.getName(), info.getGroupmaxcount(), info.getGroupid());
                    }
                });
    }

    private void loadUserInfo() {
        ArmsUtils.obtainAppComponentFromContext(getActivity())
                .repositoryManager()
                .obtainRetrofitService(UserApi.class)
                .getUserInfo(toChatUsername)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<NoResult>(ArmsUtils.obtainAppComponentFromContext(getActivity()).rxErrorHandler()) {
                    @Override
                    public void onNext(NoResult data) {
                        // Non-zero codes are ignored, which leaves the title and the cache
                        // unchanged.
                        if (data.getCode() == 0) {
                            NoResultInfo info = data.getInfo();
                            titleBar.setTitle(info.getName());
                            EaseUser user = new EaseUser(toChatUsername);
                            user.setNickname(info.getName());
                            user.setAvatar(info.getFace());
                            // Stores the user in ChatManager's shared map, keyed by the
                            // conversation id.
                            ChatManager.getInstance().getUsers().put(toChatUsername, user);
                            ChatManager.getInstance().sendGroupMessage(toChatUsername, info.getName(), info.getFace());
                        }

                    }
                });
    }


    /** 请求对方简历 */
    private void sendResumeRequest() {
        ArmsUtils.obtainAppComponentFromContext(getActivity())
                .repositoryManager()
                .obtainRetrofitService(ChatService.class)
                .changeJl(toChatUsername)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtils.loadingTransformer())
                .subscribe(new ErrorHandleSubscriber<NoResult>(ArmsUtils.obtainAppComponentFromContext(getActivity()).rxErrorHandler()) {
                    @Override
                    public void onNext(NoResult result) {
                        // On success the server's message is inserted as a local system notice and
                        // the list is refreshed to show it; otherwise the server message is shown
                        // as a toast.
                        if (result != null && result.getCode() == 0) {
                            ChatManager.getInstance().sendSystemNotice(toChatUsername, result.getMsg());
                            messageList.refresh();
                        } else {
                            ToastUtils.show(getActivity(), result.getMsg());
                        }
                    }
                });
    }


    /**
     * 发送电话交换请求
     */
    private void sendPhoneExchangeRequest() {
        ArmsUtils.obtainAppComponentFromContext(getActivity())
                .repositoryManager()
                .obtainRetrofitService(UserApi.class)
                .changeMobile(toChatUsername)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<NoResult>(ArmsUtils.obtainAppComponentFromContext(getActivity()).rxErrorHandler()) {
                    @Override
                    public void onNext(NoResult noResult) {
                        // Only code 0 posts the fixed local notice and refreshes; other codes
                        // produce no feedback.
                        if (noResult.getCode() == 0) {
                            ChatManager.getInstance().sendSystemMessage(toChatUsername, "交换号码的请求已发送给对方");
                            messageList.refresh();
                        }
                    }
                });
    }


    /**
     * Shows the server message in a dialog that cannot be cancelled; the positive button opens the
     * current user's personal page, which expects a stored current user.
     */
    private void showResultDialog(NoResult noResult) {
        new AlertDialog.Builder(getActivity())
                .setMessage(noResult.getMsg())
                .setCancelable(false)
                .setPositiveButton("前往", (dialog, which) -> PersonalActivity.start(getActivity(), UserManager.getInstance().getCurrentUser(getActivity()).getUid(), "0"))
                .setNegativeButton(getString(R.string.pickerview_cancel), null)
                .show();
    }


    /**
     * 发送微信交换请求
     */
    private void sendWechatExchangeRequest() {
        ArmsUtils.obtainAppComponentFromContext(getActivity())
                .repositoryManager()
                .obtainRetrofitService(UserApi.class)
                .changeWechat(toChatUsername)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<NoResult>(ArmsUtils.obtainAppComponentFromContext(getActivity()).rxErrorHandler()) {
                    @Override
                    public void onNext(NoResult noResult) {

                        // Code 0 posts a fixed local notice and refreshes the list, code 2 opens
                        // showResultDialog, and any other code shows the server message as a
                        // toast.
                        if (noResult.getCode() == 0) {
                            ChatManager.getInstance().sendSystemMessage(toChatUsername, "交换微信的请求已发送给对方");
                            messageList.refresh();
                        } else if (noResult.getCode() == 2) {
                            showResultDialog(noResult);
                        } else {
                            ToastUtils.show(getContext(), noResult.getMsg());
                        }

                    }
                });
    }


}
