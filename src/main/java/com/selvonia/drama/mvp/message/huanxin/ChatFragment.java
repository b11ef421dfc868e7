/*
 * Extends the EaseUI chat screen with app-specific behaviour. It stamps sender and group data onto
 * outgoing messages, maps a message's "type" attribute to custom row views, and asks the server
 * about a red packet before opening it. It also tracks @-mentions in group chats. The parallel
 * lists atNames and atIds hold the pending mentions; they and inputEditText are created only when
 * setUpView runs with chatType 2, and onSetMessageAttributes empties them into the next sent
 * message. Results from other screens come back through onActivityResult by request code, and the
 * ChatHelper listener is set in setUpView and cleared in onDestroy.
 */
package com.selvonia.drama.mvp.message.huanxin;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Toast;

import com.selvonia.drama.R;
import com.selvonia.drama.data.entity.ApprovalEntity;
import com.selvonia.drama.data.entity.ChatInfo;
import com.selvonia.drama.data.entity.Info;
import com.selvonia.drama.data.entity.NoResult;
import com.selvonia.drama.mvp.model.entity.RedCheck;
import com.selvonia.drama.data.entity.ShareEntity;
import com.selvonia.drama.data.entity.db.ChatMessage;
import com.selvonia.drama.data.entity.db.User;
import com.selvonia.drama.data.local.UserManager;
import com.selvonia.drama.mvp.Iposted.IPostedActivity;
import com.selvonia.drama.mvp.location.GaoDeMapActivity;
import com.selvonia.drama.mvp.main.MainActivity;
import com.selvonia.drama.mvp.main.dynamic.red.detail.RedDetailActivity;
import com.selvonia.drama.mvp.main.dynamic.red.notice.MemberNoticeChatRow;
import com.selvonia.drama.mvp.main.dynamic.red.notice.RedNoticeChatRow;
import com.selvonia.drama.mvp.main.dynamic.red.notice.RedTipChatRow;
import com.selvonia.drama.mvp.main.dynamic.red.packet.RedPacketChatRow;
import com.selvonia.drama.mvp.main.my.contacts.MyContactsActivity;
import com.selvonia.drama.mvp.message.add.group.details.GroupDetailsActivity;
import com.selvonia.drama.mvp.message.add.group.members.GroupMembersActivity;
import com.selvonia.drama.mvp.message.add.group.notifications.GroupNoticeDialog;
import com.selvonia.drama.mvp.message.huanxin.helper.CardChatRow;
import com.selvonia.drama.mvp.message.huanxin.helper.GroupTransferChatRow;
import com.selvonia.drama.mvp.message.huanxin.helper.NoticeChatRow;
import com.selvonia.drama.mvp.message.huanxin.helper.VideoCallChatRow;
import com.selvonia.drama.mvp.message.huanxin.helper.VoiceCallChatRow;
import com.selvonia.drama.mvp.message.red.GroupSendActivity;
import com.selvonia.drama.mvp.message.red.SingleSendRedActivity;
import com.selvonia.drama.mvp.personalcenter.PersonalCenterActivity;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.callback.ResponseCallback;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;
import com.selvonia.drama.ui.widget.LoadingDialog;
import com.selvonia.drama.ui.widget.chatrow.AddFriendNoticeChatRow;
import com.selvonia.drama.ui.widget.chatrow.AgreeFriendNoticeChatRow;
import com.selvonia.drama.ui.widget.chatrow.GroupNotificationChatRow;
import com.selvonia.drama.ui.widget.chatrow.GroupTipChatRow;
import com.selvonia.drama.utils.SpUtils;
import com.selvonia.drama.utils.StringUtils2;
import com.selvonia.drama.utils.ToastUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.adapter.EaseMessageAdapter;
import com.hyphenate.easeui.model.EaseAtMessageHelper;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowBigExpression;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowRevoke;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.hyphenate.easeui.widget.emojicon.EaseEmojiconMenu;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.EMLog;
import com.hyphenate.util.EasyUtils;
import com.hyphenate.util.PathUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.litepal.crud.DataSupport;

import rx.Observable;
import rx.Subscriber;

/**
 * Serves as both the ChatHelper listener, receiving newMessage, getUserHead and refreshMessages,
 * and the EaseUI fragment helper, which routes bubble, avatar, menu and row-provider hooks here
 * once initTitleBar registers it.
 */
public class ChatFragment extends EaseChatFragment implements ChatHelper.ChatHelperListener, EaseChatFragment.EaseChatFragmentHelper {

    /**
     * Created in setUpView; checkRedPacket and dispatchRedCheck use it, so a red packet tap only
     * works after setUpView has run.
     */
    private LoadingDialog loadingDialog;
    /**
     * Holds the red packet row built most recently by getCustomChatRow; each new type "6" row
     * replaces the previous reference.
     */
    private RedPacketChatRow redChatRow;
    /**
     * Built lazily on the first send and then shared by every outgoing message in this fragment.
     */
    private EMCallBack sendCallback;
    private GroupNoticeDialog groupNoticeDialog;
    /**
     * One Timer whose background thread runs the delayed keyboard pop-up scheduled by addAtMember;
     * its tasks run off the main thread.
     */
    private Timer timer = new Timer();
    /**
     * Assigned only for group chats in setUpView; in single chats it stays null, and the code
     * paths that touch it are reached only from group-only listeners or behind the atNames null
     * check.
     */
    private EditText inputEditText;
    /**
     * Names of the members mentioned in the current draft, index-aligned with atIds: entry i of
     * both lists describes the same mention, so every add and remove touches both lists at the
     * same index.
     */
    private List<String> atNames;
    private List<String> atIds;
    /**
     * One dialog instance reused for every long press; the message and fragment are set on it
     * again before each show.
     */
    private ContextMenuActivity contextMenuDialog;
    /**
     * Replaced with a new dialog each time the short video menu item is tapped.
     */
    private ShortVideoActivity shortVideoDialog;

    /**
     * 点击红包后先向服务端校验红包状态
     */
    private void checkRedPacket(EMMessage message , final View view, String type) {
        // The loading indicator is hidden again in both callbacks, so it cannot stay up after the
        // request ends.
        loadingDialog.showLoading();
        // A message without the "redID" attribute falls back to an empty string, and that value is
        // sent to the server as it is.
        final String redId = message.getStringAttribute("redID", "");
        new RetrofitRequest<RedCheck>() {

            @Override
            public Observable getObservable(ApiService service) {
                // type is "1" for single chats and "2" otherwise, as chosen by the click listener
                // in getCustomChatRow.
                return service.checkRed(redId, type);
            }

            @Override
            public Subscriber getSubscriber() {
                return new ResultSubscriber<>(new ResponseCallback<RedCheck>() {
                    @Override
                    public void onSuccess(String call, RedCheck redCheck) {
                        loadingDialog.hideLoading();
                        // The click listener disabled the view before calling here; re-enabling it
                        // in both callbacks lets the packet be tapped again after every outcome.
                        view.setClickable(true);
                        // Code 0 passes the result on to dispatchRedCheck; any other code shows
                        // the server's message; a null body only hides the loading and re-enables
                        // the view.
                        if (redCheck != null && redCheck.getCode() == 0) {
                            dispatchRedCheck(redCheck);
                        }else if(redCheck != null){
                            ToastUtils.show(getContext(), redCheck.getMsg());
                        }
                    }

                    @Override
                    public void onError(String call, String result) {
                        // A failed request shows the error text and frees the packet for another
                        // tap without opening anything.
                        view.setClickable(true);
                        ToastUtils.show(getContext(),result);
                        loadingDialog.hideLoading();
                    }

                }, getActivity());
            }
        }.perform();
    }

    /**
     * Chooses what to show from the server's redcode: 0 and 4 both open the detail screen for the
     * packet id, while 1, 2 and 3 each pass the whole result to a different LoadingDialog dialog.
     * Any other value does nothing.
     */
    private void dispatchRedCheck(RedCheck redCheck) {
        switch (redCheck.getInfo().getRedcode()) {
            case 0:
                RedDetailActivity.start(getActivity(), redCheck.getInfo().getId());
                break;
            case 1:
                loadingDialog.showFinishedDialog(redCheck);
                break;
            case 2:
                loadingDialog.showNoPermissionDialog(redCheck);
                break;
            case 3:
                loadingDialog.showRepeatDialog(redCheck);
                break;
            case 4:
                RedDetailActivity.start(getActivity(), redCheck.getInfo().getId());
                break;
        }
    }
    /**
     * 添加at成员
     *
     * @param nickName 用户昵称
     * @param username 用户id(环信id)
     */
    private void addAtMember(String nickName, String username) {
        // Both lists grow together so the name and the id keep the same index.
        atNames.add(nickName);
        atIds.add(username);
        // getSelectionStart is -1 when there is no cursor and equals the length when the cursor is
        // at the end; both cases append. Otherwise the name goes in at the cursor. Example: in "hi
        // @" the cursor is at 4, the length is 4, so the name is appended and the text becomes "hi
        // @Ann ".
        int mStart = inputEditText.getSelectionStart();
        Editable mEditable = inputEditText.getEditableText();
        if (mStart < 0 || mStart >= mEditable.length()) {
            // Only the name and a space are added; the "@" that opened the member picker is
            // already in the text just before the cursor.
            mEditable.append(nickName + " ");
        } else {
            mEditable.insert(mStart, nickName + " ");
        }
        // Puts the cursor at the end of the whole text, even when the name was inserted in the
        // middle.
        inputEditText.setSelection(inputEditText.length());
        inputEditText.setFocusable(true);
        inputEditText.setFocusableInTouchMode(true);
        inputEditText.requestFocus();
        // 延迟弹出软键盘
        timer.schedule(new TimerTask() {
            // Runs 500 ms after scheduling, on the Timer's thread, and asks the input method to
            // show the keyboard for the field that was just focused.
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) inputEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(inputEditText, 0);
            }
        }, 500);
    }

    /**
     * 删除at成员
     *
     * @param position
     */
    private void removeAtMember(int position) {
        // position must be valid in both lists, since they are kept the same length.
        atNames.remove(position);
        atIds.remove(position);
    }

    /**
     * 发送消息时添加自定义属性
     *
     * @param message
     */
    @Override
    public void onSetMessageAttributes(EMMessage message) {
        // Attributes are added only when a logged-in user exists; without one the message goes out
        // bare and any pending mentions are kept for a later send.
        User user = UserManager.getInstance().getmUser();

        if (user != null) {

            message.setAttribute("userid", user.getUid());
            message.setAttribute("username", user.getName());
            message.setAttribute("facelink", user.getFace());

            // 群聊时附带本地保存的群信息
            if (chatType == 2) {
                // For group chats the first locally stored ChatMessage whose groupid matches the
                // "userId" fragment argument supplies the group attributes; with no stored row the
                // message carries none.
                List<ChatMessage> chatMessages = DataSupport.where("groupid = ?", fragmentArgs.getString("userId")).find(ChatMessage.class);
                if (chatMessages == null || chatMessages.size() == 0) {

                } else {
                    ChatMessage msg = chatMessages.get(0);

                    message.setAttribute("groupheadlink", msg.getGroupheadlink());
                    message.setAttribute("groupmaxcount", msg.getGroupmaxcount());
                    message.setAttribute("groupifcheck", msg.getGroupifcheck());
                    message.setAttribute("groupname", msg.getGroupname());
                    message.setAttribute("groupid", msg.getGroupid());
                    message.setAttribute("groupownerid", msg.getGroupownerid());
                }
            }

            // Pending mentions become two JSON arrays in the same order. Example: atIds
            // ["u1","u2"] becomes ["u1","u2"] under em_group_at_members. Both lists are then
            // cleared so the mentions belong to this one message only.
            if (atIds != null && atIds.size() > 0) {
                JSONArray atIdList = new JSONArray(atIds);
                JSONArray atNameList = new JSONArray(atNames);
                message.setAttribute("em_group_at_members", atIdList);
                message.setAttribute("em_group_at_names", atNameList);
                atIds.clear();
                atNames.clear();
            }
        }
    }

    //标记发送状态
    @Override
    public void setMessageSendCallbacks(EMMessage message) {
        // Only the error path acts: code 210 reports toChatUsername to ChatHelper.onSendRejected,
        // other codes are just logged, and success and progress are ignored.
        if (sendCallback == null) {
            sendCallback = new EMCallBack() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError(int code, String error) {
                    Log.i("ChatFragment", "onError= code= " + code + " error=" + error);
                    if (code == 210) {
                        ChatHelper.getInstance().onSendRejected(toChatUsername);
                    }
                }

                @Override
                public void onProgress(int progress, String status) {

                }
            };
        }
        message.setMessageStatusCallback(sendCallback);
    }

    /**
     * 默认的初始化标题栏
     */
    private void initTitleBar() {
        // Registering as the EaseChatFragmentHelper sends the base class's hooks, such as the
        // custom row provider, bubble clicks and extend menu clicks, to this fragment.
        setChatFragmentListener(this);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When this activity is the only one in its task, MainActivity is started first so
                // that the back action does not leave the user with no screen; then normal back
                // handling runs.
                if (EasyUtils.isSingleActivity(getActivity())) {
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    startActivity(intent);
                }
                onBackPressed();
            }
        });
        // 初始化右边按钮的点击事件
        initRightClickListener();
    }

    /**
     * 与特定会话聊天时不显示右边菜单按钮
     */
    private void hideRightLayoutForSystemUsers() {
        // For either of these two fixed conversation ids the right-hand title button is hidden, so
        // neither the profile nor the group details can be opened from here.
        if (toChatUsername.equals("7969"))
            titleBar.getRightLayout().setVisibility(View.GONE);
        if (toChatUsername.equals("7970"))
            titleBar.getRightLayout().setVisibility(View.GONE);
    }

    /**
     * 初始化标题栏右边按钮的点击事件
     */
    private void initRightClickListener() {
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Group chats open the group details screen in mode 1; every other chat type opens
                // the other user's profile.
                if (chatType == 2) {
                    GroupDetailsActivity.launch(getActivity(), toChatUsername, 1);
                } else {
                    PersonalCenterActivity.launch(getActivity(), toChatUsername);
                }
            }
        });
    }

    //根据消息的type属性提供自定义消息行
    private final class CustomRowProvider implements EaseCustomChatRowProvider {
        /**
         * Declares how many custom view types the adapter should reserve for the row types
         * returned below.
         */
        @Override
        public int getCustomChatRowTypeCount() {
            return 40;
        }

        @Override
        public int getCustomChatRowType(EMMessage message) {

            // A missing "type" attribute gives an empty string, which matches no branch and leaves
            // rowType at 0.
            String type = message.getStringAttribute("type", "");
            int rowType = 0;
            // Type "1" maps to row type 1 in both directions; every other known type maps to a
            // pair, with the odd number for received messages and the even number for sent ones.
            // Example: type "-100" received gives 5, sent gives 6.
            if (StringUtils2.isNotEmpty(type) && type.equals("1")) {
                rowType = 1;
            } else if (StringUtils2.isNotEmpty(type) && type.equals("6")) {
                // Splitting by direction gives sent and received rows of the same kind separate
                // view types, so the adapter never recycles one as the other.
                if (message.direct() == EMMessage.Direct.RECEIVE) {
                    rowType = 3;
                } else {
                    rowType = 4;
                }
            } else if (StringUtils2.isNotEmpty(type) && type.equals("-100")) {
                if (message.direct() == EMMessage.Direct.RECEIVE) {
                    rowType = 5;
                } else {
                    rowType = 6;
                }
            } else if (StringUtils2.isNotEmpty(type) && type.equals("9")) {
                if (message.direct() == EMMessage.Direct.RECEIVE) {
                    rowType = 7;
                } else {
                    rowType = 8;
                }
            } else if (StringUtils2.isNotEmpty(type) && type.equals("7")) {
                if (message.direct() == EMMessage.Direct.RECEIVE) {
                    rowType = 9;
                } else {
                    rowType = 10;
                }
            } else if (StringUtils2.isNotEmpty(type) && type.equals("11")) {
                if (message.direct() == EMMessage.Direct.RECEIVE) {
                    rowType = 11;
                } else {
                    rowType = 12;
                }
            } else if (StringUtils2.isNotEmpty(type) && type.equals("12")) {
                if (message.direct() == EMMessage.Direct.RECEIVE) {
                    rowType = 13;
                } else {
                    rowType = 14;
                }
            } else if (StringUtils2.isNotEmpty(type) && type.equals("13")) {
                if (message.direct() == EMMessage.Direct.RECEIVE) {
                    rowType = 15;
                } else {
                    rowType = 16;
                }
            } else if (StringUtils2.isNotEmpty(type) && type.equals("14")) {
                if (message.direct() == EMMessage.Direct.RECEIVE) {
                    rowType = 17;
                } else {
                    rowType = 18;
                }
            } else if (StringUtils2.isNotEmpty(type) && type.equals("15")) {
                if (message.direct() == EMMessage.Direct.RECEIVE) {
                    rowType = 19;
                } else {
                    rowType = 20;
                }
            } else if (StringUtils2.isNotEmpty(type) && type.equals("-101")) {
                if (message.direct() == EMMessage.Direct.RECEIVE) {
                    rowType = 21;
                } else {
                    rowType = 22;
                }
            } else if (StringUtils2.isNotEmpty(type) && type.equals("16")) {
                if (message.direct() == EMMessage.Direct.RECEIVE) {
                    rowType = 23;
                } else {
                    rowType = 24;
                }
            } else if (StringUtils2.isNotEmpty(type) && type.equals("17")) {
                if (message.direct() == EMMessage.Direct.RECEIVE) {
                    rowType = 25;
                } else {
                    rowType = 26;
                }
            } else if (StringUtils2.isNotEmpty(type) && type.equals("21")) {
                if (message.direct() == EMMessage.Direct.RECEIVE) {
                    rowType = 27;
                } else {
                    rowType = 28;
                }
            } else if (StringUtils2.isNotEmpty(type) && type.equals("-102")) {
                if (message.direct() == EMMessage.Direct.RECEIVE) {
                    rowType = 29;
                } else {
                    rowType = 30;
                }
            }else if (StringUtils2.isNotEmpty(type) && type.equals("27")) {
                if (message.direct() == EMMessage.Direct.RECEIVE) {
                    rowType = 31;
                } else {
                    rowType = 32;
                }
            }else if (StringUtils2.isNotEmpty(type) && type.equals("26")) {
                if (message.direct() == EMMessage.Direct.RECEIVE) {
                    rowType = 33;
                } else {
                    rowType = 34;
                }
            }else if (StringUtils2.isNotEmpty(type) && type.equals("25")) {
                if (message.direct() == EMMessage.Direct.RECEIVE) {
                    rowType = 35;
                } else {
                    rowType = 36;
                }
            }else if (StringUtils2.isNotEmpty(type) && type.equals("24")) {
                if (message.direct() == EMMessage.Direct.RECEIVE) {
                    rowType = 37;
                } else {
                    rowType = 38;
                }
            }else if (StringUtils2.isNotEmpty(type) && type.equals("28")) {
                if (message.direct() == EMMessage.Direct.RECEIVE) {
                    rowType = 39;
                } else {
                    rowType = 40;
                }
            }
            // Row types run from 1 to 40; 0 marks a message this provider does not recognise.
            return rowType;
        }

        @Override
        public EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter) {

            // The view is chosen by the same "type" attribute used for the row type, so both
            // methods must be kept in step when a type is added.
            String type = message.getStringAttribute("type", "");

            EaseChatRow easeChatRow = null;

            // Several types share a view class: "-100" and "17" use RedNoticeChatRow, "-101" and
            // "16" use GroupTipChatRow, and "24" and "25" use CardChatRow.
            if ("1".equals(type)) {
                easeChatRow = new RedTipChatRow(getActivity(), message, position, adapter);
            } else if ("6".equals(type)) {
                // Only red packet rows get a click listener, which routes taps into
                // checkRedPacket.
                redChatRow = new RedPacketChatRow(getActivity(), message, position, adapter);
                redChatRow.setmChatRowListener(new RedPacketChatRow.OnRedPacketClickListener() {
                    @Override
                    public void onRedPacketClick(EMMessage message, final View view) {
                        // Disabling the view at once blocks repeated taps from starting more
                        // checks; checkRedPacket's callbacks re-enable it.
                        view.setClickable(false);
                        // chatType 1 checks with type "1"; any other chat type checks with "2".
                        if (chatType == 1) {
                            checkRedPacket(message, view, "1");
                        } else {
                            checkRedPacket(message, view, "2");
                        }
                    }
                });
                easeChatRow = redChatRow;
            } else if ("-100".equals(type)) {
                easeChatRow = new RedNoticeChatRow(getActivity(), message, position, adapter);
            } else if ("11".equals(type)) {
                easeChatRow = new MemberNoticeChatRow(getActivity(), message, position, adapter);
            } else if ("12".equals(type)) {
                easeChatRow = new EaseChatRowBigExpression(getActivity(), message, position, adapter);
            } else if ("13".equals(type)) {
                easeChatRow = new AgreeFriendNoticeChatRow(getActivity(), message, position, adapter);
            } else if ("14".equals(type)) {
                easeChatRow = new AddFriendNoticeChatRow(getActivity(), message, position, adapter);
            } else if ("15".equals(type)) {
                // This row is given the fragment itself as well as the usual arguments.
                easeChatRow = new GroupNotificationChatRow(getActivity(), message, position, adapter,ChatFragment.this);
            } else if ("-101".equals(type)) {
                easeChatRow = new GroupTipChatRow(getActivity(), message, position, adapter);
            } else if ("16".equals(type)) {
                easeChatRow = new GroupTipChatRow(getActivity(), message, position, adapter);
            } else if ("17".equals(type)) {
                easeChatRow = new RedNoticeChatRow(getActivity(), message, position, adapter);
            }else if ("21".equals(type)) {
                easeChatRow = new NoticeChatRow(getActivity(), message, position, adapter);
            }else if ("-102".equals(type)) {
                easeChatRow = new EaseChatRowRevoke(getActivity(), message, position, adapter);
            }
            else if ("27".equals(type)) {
                easeChatRow = new VoiceCallChatRow(getActivity(), message, position, adapter);
            }else if ("26".equals(type)) {
                easeChatRow = new VideoCallChatRow(getActivity(), message, position, adapter);
            }else if ("25".equals(type)) {
                easeChatRow = new CardChatRow(getActivity(), message, position, adapter);
            }else if ("24".equals(type)) {
                easeChatRow = new CardChatRow(getActivity(), message, position, adapter);
            }
            else if ("28".equals(type)) {
                easeChatRow = new GroupTransferChatRow(getActivity(), message, position, adapter);
            }
            // Stays null when the type matches none of the branches.
            return easeChatRow;
        }
    }

    /**
     * 设置标题栏显示的用户名或群名
     */
    private void updateTitle() {
        // Single chats show the user's nick and groups show the group name; when EaseUserUtils has
        // no info, the current title is kept. Runs on every onResume, so the title catches later
        // changes.
        if (chatType == 1) {
            if(EaseUserUtils.getUserInfo(toChatUsername)!=null)
                titleBar.setTitle(EaseUserUtils.getUserInfo(toChatUsername).getNick());
        } else {
            if(EaseUserUtils.getUserInfo(toChatUsername)!=null)
                titleBar.setTitle(EaseUserUtils.getUserInfo(toChatUsername).getGroupname());
        }
    }

    /**
     * 监听输入框：输入@时选择群成员，改动被@的名字时移除对应成员
     * 注意：只在群聊时使用
     */
    private void addAtTextWatcher() {

        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Only edits that insert characters are checked; pure deletions have after of 0
                // and are handled by the key listener.
                if (after <= 0) return;
                String content = s.toString();
                // Walks the mentions in order, searching each name from where the previous one
                // ended, so a repeated name matches its own occurrence.
                int index = 0;
                for (int i = 0; i < atNames.size(); i++) {
                    index = content.indexOf(atNames.get(i), index);
                    // An insertion from the first character through just past the end of a name
                    // breaks that mention, so it is dropped. Example: "@Ann hi" with "Ann" at
                    // index 1: typing at start 2 falls inside [1, 4] and removes it, while typing
                    // at 6 keeps it and moves index to 4.
                    if (index == -1 || start <= index - 1 || start > index + atNames.get(i).length()) {
                        index += atNames.get(i).length();
                    } else {
                        removeAtMember(i);
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only a single typed "@" opens the member picker; pasting "@" together with other
                // text does not. The choice returns as request 15, which calls addAtMember.
                if (count == 1 && "@".equals(String.valueOf(s.charAt(start)))) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), GroupMembersActivity.class);
                    intent.putExtra("id", conversation.conversationId());
                    intent.putExtra("flag", 101);
                    startActivityForResult(intent, 15);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    private void initEditClickListener() {

        // 光标落在被@的名字内时移到名字之后
        inputEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping inside a mention, anywhere from just before it to its end, moves the
                // cursor past the name and its trailing space, so a mention cannot be edited from
                // within. Example: "@Ann hi", tapping at 2 gives setSelection(1 + 3 + 1) = 5.
                int startCursor = ((EditText) v).getSelectionStart();
                String text = inputEditText.getText().toString();
                int index = 0;
                for (int i = 0; i < atNames.size(); i++) {
                    index = text.indexOf(atNames.get(i), index);
                    if (index == -1 || startCursor <= index - 1 || startCursor > index + atNames.get(i).length()) {
                        index += atNames.get(i).length();
                    } else {
                        inputEditText.setSelection(index + atNames.get(i).length() + 1);
                    }
                }
            }
        });

        inputEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Closes the emoji and extend panels and focuses the field; returning false lets
                // the normal touch handling and the click listener above still run.
                inputMenu.closeMenu();
                inputEditText.requestFocus();
                return false;
            }
        });
    }

    /**
     * 删除@姓名
     */
    private void initEditKeyListener() {
        inputEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Delete is handled; the matching key-up and every other key
                // pass through.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    int startCursor = inputEditText.getSelectionStart();
                    String text = inputEditText.getText().toString();
                    int index = 0;
                    for (int i = 0; i < atNames.size(); i++) {
                        index = text.indexOf(atNames.get(i), index);
                        // The cursor counts as on a mention when it lies after the name's first
                        // character and no further than one place past its end, which covers the
                        // trailing space.
                        if (index == -1 || startCursor <= index || startCursor > index + atNames.get(i).length() + 1) {
                            index += atNames.get(i).length();
                        } else {
                            // Deletes from the "@" before the name to the name's end in one step.
                            // Example: "@Ann hi" with the cursor at 5 deletes (0, 4), leaving "
                            // hi".
                            inputEditText.getText().delete(index - 1, index + atNames.get(i).length());
                            removeAtMember(i);
                            // Returning true consumes the key so the usual single-character delete
                            // does not also run.
                            return true;
                        }
                    }
                    // No mention was hit, so false lets the normal delete happen.
                    return false;
                }

                return false;
            }
        });
    }

    protected void pickLocalFile() {
        Intent intent;
        // Below API 19 a generic chooser for any openable file is used; from 19 on, the picker is
        // limited to external images. Either way the result returns as request 12.
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(intent, 12);
    }

    /**
     * 处理各页面返回的结果
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class handles its own request codes first; this method then acts only on
        // RESULT_OK.
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Request 12 comes from pickLocalFile; the chosen Uri is sent as a file message
                // when present.
                case 12:
                    if (data != null) {
                        Uri selectedImage = data.getData();
                        if (selectedImage != null) {
                            sendFileByUri(selectedImage);
                        }
                    }
                    break;
                // Request 11 comes from ImageGridActivity with the video's "path" and "dur"; a
                // JPEG thumbnail at quality 100 is written under the image path, and the video is
                // sent with that thumbnail.
                case 11:
                    if (data != null) {
                        int len = data.getIntExtra("dur", 0);
                        String fileName = data.getStringExtra("path");
                        // The current time in milliseconds keeps each thumbnail file name
                        // distinct.
                        File mFile = new File(PathUtil.getInstance().getImagePath(), "thvideo" + System.currentTimeMillis());
                        FileOutputStream fos = null;
                        try {
                            fos = new FileOutputStream(mFile);
                            Bitmap ThumbBitmap = ThumbnailUtils.createVideoThumbnail(fileName, 3);
                            ThumbBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            fos.close();
                            sendVideoMessage(fileName, mFile.getAbsolutePath(), len);
                        } catch (Exception e) {
                            e.printStackTrace();
                            closeQuietly(fos);
                        }
                    }
                    break;

                case 13:
                    //转发消息
                    ShareEntity entity = data.getParcelableExtra("value");
                    // Request 13 comes from IPostedActivity; the shared item is redirected to this
                    // conversation before the message is built.
                    entity.setTo(toChatUsername);
                    EMMessage sendMessage = ChatHelper.getInstance().createShareMessage(entity);
                    sendMessage.setStatus(EMMessage.Status.FAIL);//标记转发消息为fail
                    sendMessage(sendMessage);
                    break;

                // Request 14 comes from MyContactsActivity; the chosen contact is sent as a card
                // message to this conversation.
                case 14:
                    ApprovalEntity approvalEntity = data.getParcelableExtra("value");
                    sendMessage(ChatHelper.getInstance().createCardMessage(approvalEntity.getUid(), approvalEntity.getFace(),
                            approvalEntity.getName(), approvalEntity.getType(), toChatUsername));
                    break;

                // Request 15 comes from the member picker opened by typing "@".
                case 15:
                    if (data != null) {
                        ApprovalEntity approval = data.getParcelableExtra("value");
                        addAtMember(approval.getName(), approval.getUid());
                    }
                    break;

            }
        }
    }

    @Override
    protected void registerExtendMenuItem() {
        super.registerExtendMenuItem();
    }

    @Override
    public boolean onExtendMenuItemClick(int itemId, View view) {
        // Item ids 11, 9 and 7 open screens whose results return as requests 11, 13 and 14; the
        // method always returns false.
        switch (itemId) {
            case 11:
                Intent intent = new Intent(getActivity(), ImageGridActivity.class);
                startActivityForResult(intent, 11);
                break;
            case 12:
                pickLocalFile();
                break;
            // The short video dialog is shown first and gets its link back to this fragment right
            // after.
            case 3:
                shortVideoDialog = new ShortVideoActivity();
                shortVideoDialog.show(getActivity().getSupportFragmentManager(), "shortvideo");
                shortVideoDialog.setChatFragment(ChatFragment.this);
                break;
            case 4:
                new AlertDialog.Builder(getActivity()).setItems(R.array.app_video_call, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Index 0 of the list starts a video call and index 1 a voice call; both
                        // hooks are empty in this class.
                        if (which == 0) {
                            //视频通话
                            onVideoCall();
                        } else if (which == 1) {
                            //语音通话
                            onVoiceCall();
                        }
                    }


                }).create().show();
                break;
            // The red packet send screen differs between single chats (chatType 1) and groups.
            case 5:
                if (chatType == 1)
                    SingleSendRedActivity.start(getActivity(), toChatUsername);

                else
                    GroupSendActivity.start(getActivity(), toChatUsername);
                break;
            // Opens the map screen with "from" 1; its result returns under request 1.
            case 6:
                intent = new Intent(getActivity(), GaoDeMapActivity.class);
                intent.putExtra("from", 1);
                startActivityForResult(intent, 1);
                break;
            // The contacts screen receives this conversation's id and returns the chosen contact
            // as request 14.
            case 7:
                intent = new Intent(getActivity(), MyContactsActivity.class);
                intent.putExtra("msgId", toChatUsername);
                intent.putExtra("from", "from_three");
                startActivityForResult(intent, 14);
                break;
            case 8:
                // The extend panel is closed before the confirmation dialog, which cannot be
                // cancelled by tapping outside it; only its two buttons close it.
                inputMenu.hideExtendMenuContainer();
                new AlertDialog.Builder(getActivity()).setMessage(getString(R.string.app_you_sure_information))
                        .setCancelable(false).setPositiveButton(getString(R.string.app_exchange), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                new RetrofitRequest<NoResult>() {

                                    @Override
                                    public Observable getObservable(ApiService service) {
                                        return service.exchangeInformation(toChatUsername);
                                    }

                                    @Override
                                    public Subscriber getSubscriber() {
                                        return new ResultSubscriber<>(new ResponseCallback<NoResult>() {
                                            @Override
                                            public void onSuccess(String call, NoResult noResult) {
                                                // On code 0 a local exchange message is added
                                                // through ChatHelper and the list is refreshed; any
                                                // other code is sent to onError, which shows the
                                                // server's message as a toast.
                                                if (noResult.getCode() == 0) {
                                                    ChatHelper.getInstance().addExchangeMessage(toChatUsername);
                                                    refreshMessages();
                                                } else
                                                    onError("", noResult.getMsg());
                                            }

                                            @Override
                                            public void onError(String call, String result) {
                                                ToastUtils.show(getActivity(), result);
                                            }

                                        }, getActivity());
                                    }
                                }.perform();

                            }
                        }).setNegativeButton(getString(R.string.pickerview_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
                break;
            case 9:
                startActivityForResult(new Intent(getActivity(), IPostedActivity.class), 13);
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    protected void setUpView() {
        // initTitleBar runs before super.setUpView, so this fragment is the registered helper
        // before the base view setup starts.
        initTitleBar();
        super.setUpView();
        ((EaseEmojiconMenu) inputMenu.getEmojiconMenu()).addEmojiconGroup(EmojiconGroupData.getData());
        titleBar.setLeftImageResource(R.mipmap.ic_title_left);
        // Created here, so red packet taps must not happen before setUpView.
        loadingDialog = new LoadingDialog(getActivity());
        hideRightLayoutForSystemUsers();

        // Group chats get the mention lists, the input watchers and the notice loading; single
        // chats only get a different right-hand icon.
        if (chatType == 2) {
            titleBar.setRightImageResource(R.mipmap.ease_right);
            atNames = new ArrayList<>();
            atIds = new ArrayList<>();
            inputEditText = (EditText) getView().findViewById(R.id.et_sendmessage);

            addAtTextWatcher();
            initEditClickListener();
            initEditKeyListener();
            groupNoticeDialog = new GroupNoticeDialog();
            groupNoticeDialog.loadNotices(toChatUsername, getFragmentManager());
        } else {
            titleBar.setRightImageResource(R.mipmap.ease_mm_title_remove);
        }
        // From here on ChatHelper calls newMessage, getUserHead and refreshMessages on this
        // fragment until onDestroy clears the listener.
        ChatHelper.getInstance().setListener(this);

        // One dialog is created per view setup and reused by onMessageBubbleLongClick.
        contextMenuDialog = ContextMenuActivity.newInstance();
    }

    @Override
    public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
        return new CustomRowProvider();
    }

    @Override
    public void onEnterToChatDetails() {
        // Only groups have a details screen here; if the SDK has no local copy of the group, a
        // toast is shown and nothing opens.
        if (chatType == 2) {
            EMGroup group = EMClient.getInstance().groupManager().getGroup(toChatUsername);
            if (group == null) {
                Toast.makeText(getActivity(), R.string.gorup_not_found, Toast.LENGTH_SHORT).show();
                return;
            }
            GroupDetailsActivity.launch(getActivity(), toChatUsername, 1);
        }
    }

    @Override
    public boolean onMessageBubbleClick(EMMessage message) {
        // Returning false leaves every bubble click to the base class.
        return false;
    }

    @Override
    public void onMessageBubbleLongClick(EMMessage message) {
        // The shared dialog is given the message and this fragment before each show; the action
        // picked comes back through performContextMenuAction.
        contextMenuDialog.setMessage(message);
        contextMenuDialog.setChatFragment(ChatFragment.this);
        contextMenuDialog.show(getActivity().getFragmentManager(), "cn");
    }

    @Override
    public void onAvatarLongClick(EMMessage message) {

        // atNames exists only in group chats, so long-pressing an avatar does nothing in single
        // chats.
        if (atNames == null) return;
        try {
            // Both reads use no default, so a message without "userid" or "username" throws
            // HyphenateException; the text is edited only after both reads succeed, so a failure
            // changes nothing.
            String userid = message.getStringAttribute("userid");
            String nickname = message.getStringAttribute("username");

            // Unlike addAtMember, this always appends at the end and writes the "@" itself, giving
            // text such as "hi @Ann ".
            Editable mEditable = inputEditText.getEditableText();

            mEditable.append("@" + nickname);
            mEditable.append(" ");
            inputEditText.setSelection(inputEditText.length());

            // Recorded in the same order as the text, keeping the two lists aligned for
            // onSetMessageAttributes.
            atNames.add(nickname);
            atIds.add(userid);

        } catch (HyphenateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAvatarClick(String username) {
        PersonalCenterActivity.launch(getActivity(), username);
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
        super.onCmdMessageReceived(messages);
    }

    @Override
    public void getUserHead(final String userId) {
        // A cached head path is used directly; only when none is cached is the chat info fetched
        // from the server.
        String headUrl = EaseUserUtils.getUserHeadPath(userId);
        if (headUrl == null) {
            new RetrofitRequest<ChatInfo>() {

                @Override
                public Observable getObservable(ApiService service) {
                    return service.getChatInfo(userId);
                }

                @Override
                public Subscriber getSubscriber() {
                    return new ResultSubscriber<>(new ResponseCallback<ChatInfo>() {
                        @Override
                        public void onSuccess(String call, ChatInfo chatInfo) {
                            // The head view is set only for code 0; failures leave it unchanged,
                            // and the subscriber is given no activity.
                            if (chatInfo.getCode() == 0)
                                messageList.setAtHeadView(chatInfo.getInfo().getFace());
                        }

                        @Override
                        public void onError(String call, String result) {

                        }

                    }, null);
                }
            }.perform();
        } else
            messageList.setAtHeadView(headUrl);
    }

    @Override
    public void newMessage() {
        //有新消息时，更新未读消息数
        updateUnreadBadge();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateTitle();
        updateUnreadBadge();
        checkFriendStatus();
    }

    public void updateUnreadBadge() {
        // Posting to the title view runs the update on the UI thread, so newMessage can call it
        // from a ChatHelper callback on another thread.
        if (titleBar != null)
            titleBar.getLeftLayout().post(new Runnable() {
                @Override
                public void run() {
                    // Adds the stored "dramaMsgNumber" value (0 when unset) to the SDK's unread
                    // count. Example: 2 stored plus 3 unread shows "(5)", while a total of 0
                    // clears the text.
                    int mCount = (Integer) SpUtils.get("dramaMsgNumber", 0) + getUnreadMessageCount();
                    if (mCount != 0)
                        titleBar.getLeftLayout().setText("(" + mCount + ")");
                    else
                        titleBar.getLeftLayout().setText("");
                }
            });
    }

    public int getUnreadMessageCount() {
        // 获取全部未读消息数
        int count = EMClient.getInstance().chatManager().getUnreadMsgsCount();
        //获取聊天室的未读消息数
        int chatRoomCount = 0;
        // The SDK total includes chat rooms, so each chat room's unread count is summed and then
        // subtracted. Example: 10 total with 4 in chat rooms gives 6.
        Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
        for (EMConversation conversation : conversations.values()) {
            //统计聊天室会话的未读消息数
            if (conversation.getType() == EMConversation.EMConversationType.ChatRoom) {
                chatRoomCount += conversation.getUnreadMsgCount();
            }
        }
        //未读消息数需要去除聊天室消息的未读消息数
        count = count - chatRoomCount;
        return count;
    }

    /**
     * Decides isFriend for single chats only; for groups the field is not touched here. Runs on
     * every onResume.
     */
    public void checkFriendStatus() {
        // A VIP user (getVip not 0) is treated as a friend at once, with no server call.
        if (chatType == 1) {
            //如果是vip则可发送消息,直接返回
            if (UserManager.getInstance().getmUser().getVip() != 0)
                isFriend = true;
            else {
                new RetrofitRequest<NoResult>() {
                    @Override
                    public Observable getObservable(ApiService service) {
                        return service.checkFriend(toChatUsername);
                    }

                    @Override
                    public Subscriber getSubscriber() {
                        return new ResultSubscriber<>(new ResponseCallback<NoResult>() {

                            @Override
                            public void onSuccess(String call, NoResult no) {
                                // The server's flag decides first: any non-zero flag makes the
                                // user a friend.
                                Info info = no.getInfo();
                                if (info.getFlag() != 0) {
                                    isFriend = true;
                                } else {
                                    // With flag 0 and a VIP on the other side, the local history
                                    // decides; with flag 0 and no VIP, isFriend becomes false.
                                    if (info.getOthervip() != 0) {
                                        // 查询聊天记录里有没有对方发来的消息
                                        List<EMMessage> messages = conversation.getAllMessages();
                                        // The scan stops with isFriend true at the first message
                                        // from toChatUsername; a message from anyone else sets
                                        // false and the scan goes on. An empty history leaves
                                        // isFriend as it was.
                                        for (EMMessage msg :
                                                messages) {
                                            if (msg != null && msg.getFrom().equals(toChatUsername)) {
                                                isFriend = true;
                                                return;
                                            }
                                            isFriend = false;
                                        }
                                    } else
                                        isFriend = false;
                                }
                            }

                            // A failed request leaves isFriend as it was.
                            @Override
                            public void onError(String call, String result) {

                            }

                        }, null);
                    }
                }.perform();
            }
        }
    }

    @Override
    public void refreshMessages() {
        messageList.refresh();
    }

    /**
     * Writes the changed message back to the conversation before refreshing, so the list shows the
     * stored state.
     */
    public void updateSentMessage(EMMessage message) {
        //更新消息并刷新列表
        conversation.updateMessage(message);
        messageList.refresh();
    }

    public void sendVideoFromUri(Uri uri) {
        String filePath = null;
        // Reads the file path and duration of the chosen video from MediaStore.
        String[] filePathColumn = {MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DURATION};
        int duration = 0;
        Cursor cursor = getActivity().getContentResolver().query(uri,
                filePathColumn, null, null, null);
        // With no cursor or no row, the path stays null and the duration stays 0.
        if (cursor != null && cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
            filePath = cursor.getString(columnIndex);
            duration = cursor.getInt(cursor.getColumnIndexOrThrow(filePathColumn[1]));
            EMLog.d("EaseChatFragment", "duration:" + duration);
        }
        // The cursor is closed before the thumbnail work, whether or not a row was found.
        if (cursor != null) {
            cursor.close();
        }
        // Builds the thumbnail in the same way as request 11 in onActivityResult: a time-named
        // JPEG under the image path.
        File mFile = new File(PathUtil.getInstance()
                .getImagePath(), "thvideo"
                + System.currentTimeMillis());
        FileOutputStream fos = null;
        try {
            // 保存缩略图
            fos = new FileOutputStream(
                    mFile);
            Bitmap ThumbBitmap =
                    ThumbnailUtils.createVideoThumbnail(filePath,
                            3);

            ThumbBitmap.compress(Bitmap.CompressFormat.JPEG,
                    100, fos);

            fos.close();

            // The message is sent only after the thumbnail file is fully written and closed.
            sendVideoMessage(filePath,
                    mFile
                            .getAbsolutePath(), duration);
        } catch (Exception e) {
            e.printStackTrace();
            closeQuietly(fos);
        }
    }

    private static void closeQuietly(FileOutputStream fos) {
        // Used on failure paths; a null stream or a failing close is ignored so the original
        // exception stays the only one reported.
        if (fos == null) return;
        try {
            fos.close();
        } catch (IOException ignored) {
        }
    }

    @Override
    public void onDestroy() {
        // The base class is torn down first, then the shared state this fragment touched is reset.
        super.onDestroy();

        // The cast to the listener type picks that setListener overload for the null argument;
        // clearing it stops ChatHelper from calling into this destroyed fragment.
        ChatHelper.getInstance().setListener((ChatHelper.ChatHelperListener) null);
        // 保存已读的位置
        EaseAtMessageHelper.get().saveRead(conversation);
        // Both fields are static, so resetting them here sets them for the next chat screen as
        // well, not just this one.
        EaseMessageAdapter.isSelection = true;
        EaseChatRow.unreadMsg = 0;
    }

    /**
     * Empty hooks: picking either entry of the call dialog does nothing unless a subclass
     * overrides them.
     */
    protected void onVoiceCall() {
    }

    protected void onVideoCall() {
    }

    /**
     * Runs the action picked in the long-press dialog on contextMenuMessage; values other than 1
     * to 4 do nothing.
     */
    public void performContextMenuAction(int action) {
        switch (action) {
            case 1:
                // Action 1 copies the text to the clipboard and expects a text message body.
                clipboard.setPrimaryClip(ClipData.newPlainText(null, ((EMTextMessageBody) contextMenuMessage.getBody()).getMessage()));
                break;
            case 2:
                // Action 2 removes the message from the local conversation only, then redraws the
                // list.
                conversation.removeMessage(contextMenuMessage.getMsgId());
                messageList.refresh();
                break;
            case 3:
                // Action 3 opens the contacts screen in forwarding mode with the message id.
                MyContactsActivity.start(getActivity(), "from_forwarding", contextMenuMessage.getMsgId());
                break;

            case 4:
                // Action 4 shows a progress dialog that both revoke callbacks dismiss.
                final ProgressDialog pd = new ProgressDialog(getActivity());
                pd.setMessage(getString(R.string.revoke));
                pd.show();
                EaseCommonUtils.sendRevokeMessage(getActivity(), contextMenuMessage, new EMCallBack() {

                    @Override
                    public void onSuccess() {
                        pd.dismiss();
                        messageList.refresh();
                    }

                    @Override
                    public void onProgress(int progress, String status) {

                    }

                    @Override
                    public void onError(final int code, final String error) {

                        // The toast is posted to the UI thread. The error text "maxtime" gets its
                        // own message, and other errors show the code and error text.
                        pd.dismiss();
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (error.equals("maxtime")) {
                                    Toast.makeText(getActivity(), R.string.revoke_error_maxtime, Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(getActivity(), getString(R.string.revoke_error) + code + " " + error, Toast.LENGTH_LONG).show();
                                }
                            }
                        });

                    }
                });

                break;
        }
    }

}
