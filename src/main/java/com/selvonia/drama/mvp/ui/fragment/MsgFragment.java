/*
 * Shows the chat conversation list from the EaseUI base fragment, with a header row that holds two
 * badge counters and two shortcut entries, plus title-bar actions. initView builds the header, the
 * title bar and the error row. loadUnreadCounts then fetches both counts from ChatService and
 * fills the badges on the main thread; onResume and handleMessageType(11) fetch them again.
 * Because the header sits at list position 0, the context-menu delete subtracts one from the
 * position, while item clicks skip the header by its id of -1. setUpView wires both the context
 * menu and the click listener onto the conversation list.
 */
package com.selvonia.drama.mvp.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvonia.drama.R;
import com.selvonia.drama.app.utils.TextDisplayUtils;
import com.selvonia.drama.app.utils.ToastUtils;
import com.selvonia.drama.mvp.model.api.ChatService;
import com.selvonia.drama.mvp.model.entity.NoResult;
import com.selvonia.drama.mvp.ui.activity.ChatActivity;
import com.selvonia.drama.mvp.ui.activity.FriendsActivity;
import com.selvonia.drama.mvp.ui.activity.GroupCreateActivity;
import com.selvonia.drama.mvp.ui.activity.MsgDynActivity;
import com.selvonia.drama.mvp.ui.activity.MsgNewFriendsActivity;
import com.selvonia.drama.mvp.ui.widget.popupwindow.TitleMenuPopup;
import com.gyf.barlibrary.ImmersionBar;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.model.EaseAtMessageHelper;
import com.hyphenate.easeui.ui.EaseConversationListFragment;
import com.hyphenate.util.NetUtils;
import com.jess.arms.utils.ArmsUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * 消息列表
 */

public class MsgFragment extends EaseConversationListFragment implements AdapterView.OnItemClickListener {
    /**
     * Created on the first tap of the right title button and reused after that, so its click
     * listener is attached only once.
     */
    TitleMenuPopup popupWindow;
    private TextView errorMessageView;
    private TextView msgCountView;
    private TextView dynCountView;
    /**
     * Requests both counts in one call on the IO scheduler and hands the result to the main
     * thread, where the badge views are touched. Errors go to the app's shared rxErrorHandler and
     * leave the badges as they were. msgCountView and dynCountView must already be set, which
     * initView does before its own call.
     */
    private void loadUnreadCounts() {
        ArmsUtils.obtainAppComponentFromContext(getActivity()).repositoryManager()
                .obtainRetrofitService(ChatService.class).fetchMessageCount("2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<NoResult>(ArmsUtils.obtainAppComponentFromContext(getActivity()).rxErrorHandler()) {
                    @Override
                    public void onNext(NoResult noResult) {
                        showUnreadCounts(noResult);
                    }

                    public void showUnreadCounts(NoResult noResult) {
                        // Both badges are hidden first, so a non-zero code or a zero count leaves
                        // them hidden. For example, count 3 with tnum 0 shows "3" on the message
                        // badge and hides the other.
                        msgCountView.setVisibility(View.GONE);
                        dynCountView.setVisibility(View.GONE);
                        if(noResult.getCode() == 0){
                            if(noResult.getCount() != 0){
                                msgCountView.setVisibility(View.VISIBLE);
                                msgCountView.setText(noResult.getCount()+"");
                            }
                            if(noResult.getTnum() != 0){
                                dynCountView.setVisibility(View.VISIBLE);
                                dynCountView.setText(noResult.getTnum()+"");
                            }
                        }
                    }
                } );
    }

    /**
     * Public hook for callers outside the fragment; it only reruns the base class refresh of the
     * conversation list.
     */
    public void reloadConversations(){
        Log.e("ddd","ddd onrefresh = ");
        refresh();
    }

    /**
     * Only type 11 is acted on, by reloading the badge counts; any other value does nothing.
     */
    public void handleMessageType(int type){
        switch (type){
            case 11:
                loadUnreadCounts();
                break;
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // The error row goes into the base class error container. Its text view is kept so
        // onConnectionDisconnected can change the message later.
        View errorView = View.inflate(getActivity(), R.layout.em_chat_neterror_item, null); errorItemContainer.addView(errorView);
        errorMessageView = (TextView) errorView.findViewById(R.id.tv_connect_errormsg);
        ImmersionBar.setTitleBar(getActivity(),titleBar);
        titleBar.setTitle("消息");
        titleBar.setLeftImageResource(R.mipmap.nav_tongxunlu);
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
        titleBar.setRightImageResource(R.mipmap.nav_jia);
        View head = View.inflate(getActivity(),R.layout.hv_msg, null);
        // Adding this header makes every list position one higher than its conversation index,
        // which onContextItemSelected and onItemClick both account for.
        conversationListView.addHeaderView(head);
        head.findViewById(R.id.fl_xin_pen_you).setOnClickListener((View v) -> {
            // The message badge is hidden locally on tap without waiting for a new count; the next
            // loadUnreadCounts sets it again from the server.
            msgCountView.setVisibility(View.GONE);
            MsgNewFriendsActivity.start(getActivity());
        });
        head.findViewById(R.id.fl_dyn).setOnClickListener((View v) ->MsgDynActivity.start(getActivity()));
        titleBar.setLeftLayoutClickListener((View v) ->
                FriendsActivity.start((Activity) getActivity(),1,null));
        titleBar.setRightLayoutClickListener((View v) -> {
            if(popupWindow==null){
                popupWindow = new TitleMenuPopup(getActivity());
                popupWindow.setOnClickListener((View v2) -> {
                    GroupCreateActivity.start(getActivity());
                    popupWindow.dismiss();
                });
            }
            popupWindow.show(titleBar);
        });
        msgCountView = head.findViewById(R.id.tv_msg_count);
        dynCountView = head.findViewById(R.id.tv_dyn_count);
        loadUnreadCounts();
    }

    @Override
    protected void onConnectionDisconnected() {
        super.onConnectionDisconnected();
        // With a network present, the failure is reported as the chat server being unreachable;
        // otherwise it is reported as the device having no network.
        if (NetUtils.hasNetwork(getActivity())) {
            errorMessageView.setText(R.string.can_not_connect_chat_server_connection);
        } else {
            errorMessageView.setText(R.string.the_current_network);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Any item other than delete_message leaves this false, so the conversation is removed
        // while its messages are kept.
        boolean deleteMessage = false;
        if(item.getItemId() == R.id.delete_message){
            deleteMessage = true;
        }else if(item.getItemId() == R.id.delete_conversation){
            deleteMessage = false;
        }
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        int position = menuInfo.position;
        // 删除此会话
        int index = position - 1;
        EMConversation tobeDeleteCons = conversationListView.getItem(index);
        if (tobeDeleteCons == null) {
            return true;
        }
        String uid = tobeDeleteCons.conversationId();
        // One fixed conversation id can't be removed; the user gets a toast and nothing is
        // deleted.
        if(TextDisplayUtils.hasText(uid) && uid.equals("7970")){
            ToastUtils.show(getActivity(),R.string.app_drama_not_remove);
        }else{
            if(tobeDeleteCons.getType() == EMConversation.EMConversationType.GroupChat){
                // For group chats the id is also removed from EaseAtMessageHelper's at-me groups
                // before the conversation is deleted.
                EaseAtMessageHelper.get().removeAtMeGroup(tobeDeleteCons.conversationId());
            }
            try {
                // delete conversation
                EMClient.getInstance().chatManager().deleteConversation(tobeDeleteCons.conversationId(), deleteMessage);
            } catch (Exception e) {
                // A failed delete is only logged, and refresh still runs so the list and unread
                // totals match what the SDK now holds.
                e.printStackTrace();
            }
            // 更新消息未读数
            refresh();
        }

        // Always returns true, so the selection is treated as handled here.
        return true;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        getActivity().getMenuInflater().inflate(R.menu.em_delete_message, menu);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows report an id of -1 and are ignored. Otherwise the id is used as the
        // conversation index, which relies on the adapter's ids matching conversation positions.
        if (id != -1) {
            EMConversation conversation = conversationListView.getItem((int) id);
            String uid = conversation.conversationId();
            // Opening a chat with the signed-in user's own id is refused with a toast.
            if (uid.equals(EMClient.getInstance().getCurrentUser()))
                Toast.makeText(getActivity(), R.string.Cant_chat_with_yourself, Toast.LENGTH_SHORT).show();
            else {
                Intent intent = new Intent(getActivity(), ChatActivity.class);
                // chatType is 3 for chat rooms and 2 for other group conversations. Single chats
                // get no chatType extra and are left to ChatActivity's default.
                if (conversation.isGroup()) {
                    if (conversation.getType() == EMConversation.EMConversationType.ChatRoom) {
                        intent.putExtra("chatType", 3);
                    } else {
                        intent.putExtra("chatType", 2);
                    }

                }
                intent.putExtra("userId", uid);
                startActivity(intent);
            }
        }
        Log.i("nie","= "+position);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Counts are reloaded on every resume, so the badges catch up after the user returns from
        // another screen.
        loadUnreadCounts();
    }

    @Override
    protected void setUpView() {
        super.setUpView();
        // Long presses on the list open the menu built in onCreateContextMenu, and taps go to
        // onItemClick.
        registerForContextMenu(conversationListView);
        conversationListView.setOnItemClickListener(this);
    }

}
