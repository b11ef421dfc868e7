/*
 * Shows a text chat message as a row in an EaseUI chat list; received messages get agree and
 * refuse buttons, and sent messages get a layout without them. For a received message, onSetUpView
 * reads the "type" attribute and wires both buttons to one of three server calls, passing uid
 * attributes and flag "1" for agree or "0" for refuse. Each call runs on the io scheduler,
 * delivers on the main thread behind a loading transformer, and on code 0 relabels the tapped
 * button, stores both labels and an "isClick" flag on the message, disables the buttons and writes
 * the message back through the chat manager. The next onSetUpView reads those attributes to redraw
 * the answered state.
 */
package com.selvonia.drama.mvp.ui.widget.chatrow;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.app.utils.RxUtils;
import com.selvonia.drama.app.utils.TextDisplayUtils;
import com.selvonia.drama.app.utils.ToastUtils;
import com.selvonia.drama.mvp.model.api.ChatService;
import com.selvonia.drama.mvp.model.api.UserApi;
import com.selvonia.drama.mvp.model.entity.NoResult;
import com.selvonia.drama.mvp.ui.fragment.ChatFragment;
import com.jess.arms.utils.ArmsUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.exceptions.HyphenateException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * @description 同意与拒绝
 */
public class AgreeRefuseChatRow extends EaseChatRow {

    private ChatFragment chatFragment;

    /**
     * Filled in onFindViewById; findViewById returns null when the inflated layout has no such id,
     * which is why onSetUpView checks agreeView and refuseView before use.
     */
    private TextView refuseView, agreeView, contentView;
    /**
     * Set again on each onSetUpView from the "type" attribute, defaulting to "". The click
     * listeners read this field when tapped, and "" matches none of their branches, so a tap then
     * does nothing.
     */
    String messageType;

    /**
     * The parent keeps the message, position and adapter; the fragment is only stored here.
     */
    public AgreeRefuseChatRow(final Context context, EMMessage message, int position,
                              BaseAdapter adapter, ChatFragment chatFragment) {
        super(context, message, position, adapter);
        this.chatFragment = chatFragment;
    }

    @Override
    protected void onInflateView() {
        // Only received messages get the layout that holds the two buttons; the other layout is
        // used for every non-RECEIVE direction.
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ? R.layout.ease_row_sing_chat_left
                : R.layout.ease_row_switch_message, this);
    }

    @Override
    protected void onFindViewById() {
        refuseView = (TextView) findViewById(R.id.tv_refuse);
        agreeView = (TextView) findViewById(R.id.tv_agree);
        contentView = (TextView) findViewById(R.id.tv_chatcontent);
    }

    /**
     * Default, not-yet-answered look: both buttons enabled with their default labels. Used when
     * the message has no answered flag, or when reading the flag throws.
     */
    private void resetButtons() {
        agreeView.setText("同意");
        refuseView.setText("忽略");
        refuseView.setEnabled(true);
        agreeView.setEnabled(true);
        agreeView.setTextColor(getContext().getResources().getColor(R.color.c_333333));
        refuseView.setTextColor(getContext().getResources().getColor(R.color.c_333333));
        agreeView.setBackgroundColor(Color.parseColor("#FFF000"));
        refuseView.setBackgroundColor(Color.parseColor("#F0F0F0"));
    }

    /**
     * Only enabled state and colors change; the labels stay as they are, so callers set the
     * answered label before or after this.
     */
    private void disableButtons() {
        refuseView.setEnabled(false);
        agreeView.setEnabled(false);
        agreeView.setTextColor(getContext().getResources().getColor(R.color.white));
        refuseView.setTextColor(getContext().getResources().getColor(R.color.white));
        agreeView.setBackgroundColor(Color.parseColor("#33000000"));
        refuseView.setBackgroundColor(Color.parseColor("#33000000"));
    }


    @Override
    protected void onSetUpView() {

        // The body must be an EMTextMessageBody; any other body type throws ClassCastException
        // here.
        EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
        contentView.setText(txtBody.getMessage());
        messageType = message.getStringAttribute("type", "");
        if (message.direct() == EMMessage.Direct.RECEIVE) {
            // The "touid" value is only passed on for type "15"; "fromuid" is sent for all three
            // types.
            String toUid = message.getStringAttribute("touid", "");
            String fromUid = message.getStringAttribute("fromuid", "");
            if (agreeView != null) {
                agreeView.setOnClickListener(v -> {
                    // Example: type "43" with a tap on agree calls sendFriendResponse(fromUid,
                    // "1"); a type other than "41", "15" or "43" sends nothing.
                    if (messageType.equals("41")) {
                        sendInviteResponse(fromUid, "1");
                    } else if (messageType.equals("15")) {
                        sendGroupResponse(toUid, fromUid, "1");
                    } else if (messageType.equals("43")) {
                        sendFriendResponse(fromUid, "1");
                    }
                });

                try {
                    // The one-argument getter declares HyphenateException; the catch below treats
                    // any throw as "not answered yet" and shows the default buttons.
                    if (message.getBooleanAttribute("isClick")) {
                        disableButtons();
                        // These labels are the ones a successful response stored; hasText leaves
                        // the layout's current text when the stored value is empty.
                        String agree = message.getStringAttribute("tv_agree");
                        if (TextDisplayUtils.hasText(agree)) {
                            agreeView.setText(agree);
                        }
                        String refuse = message.getStringAttribute("tv_refuse");
                        if (TextDisplayUtils.hasText(refuse)) {
                            refuseView.setText(refuse);
                        }

                    } else {
                        resetButtons();
                    }
                } catch (HyphenateException e) {
                    resetButtons();
                }
            }
            // Same dispatch by type as the agree listener, but with flag "0".
            if (refuseView != null) {
                refuseView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (messageType.equals("41")) {
                            sendInviteResponse(fromUid, "0");
                        } else if (messageType.equals("15")) {
                            sendGroupResponse(toUid, fromUid, "0");
                        } else if (messageType.equals("43")) {
                            sendFriendResponse(fromUid, "0");
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void onUpdateView() {

    }

    @Override
    protected void onBubbleClick() {

    }

    /**
     * Sends the answer through ChatService.agree. Transport errors go to the app's rxErrorHandler
     * through ErrorHandleSubscriber, and the buttons stay unchanged and can be tapped again.
     */
    private void sendFriendResponse(String fromUid, String flag) {
        ArmsUtils.obtainAppComponentFromContext(context).repositoryManager().obtainRetrofitService(ChatService.class)
                .agree(fromUid, flag)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtils.loadingTransformer())
                .subscribe(new ErrorHandleSubscriber<NoResult>(ArmsUtils.obtainAppComponentFromContext(context).rxErrorHandler()) {
                    @Override
                    public void onNext(NoResult noResult) {
                        if (noResult.getCode() == 0) {
                            // Both labels are stored, not just the tapped one, so the redraw in
                            // onSetUpView can set each button's text from the message.
                            if (flag.equals("0")) {
                                refuseView.setText("已忽略");
                                message.setAttribute("tv_agree", "同意");
                                message.setAttribute("tv_refuse", "已忽略");
                            } else {
                                agreeView.setText("已同意");
                                message.setAttribute("tv_agree", "已同意");
                                message.setAttribute("tv_refuse", "忽略");
                            }
                            // The flag must be set before updateMessage, because the write-back
                            // stores the attributes that the next onSetUpView reads.
                            disableButtons();
                            message.setAttribute("isClick", true);
                            //更新EMMessage
                            EMClient.getInstance().chatManager().updateMessage(message);

                        } else {
                            // A non-zero code changes nothing on the row or the message, so the
                            // user can retry.
                            ToastUtils.show(context, noResult.getMsg());
                        }
                    }
                });

    }

    /**
     * Same flow as sendFriendResponse, but posts fromUid and flag to UserApi.agreeRequest; toUid
     * is passed in but not sent.
     */
    private void sendGroupResponse(String toUid, String fromUid, String flag) {
        ArmsUtils.obtainAppComponentFromContext(context).repositoryManager().obtainRetrofitService(UserApi.class)
                .agreeRequest(fromUid, flag)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtils.loadingTransformer())
                .subscribe(new ErrorHandleSubscriber<NoResult>(ArmsUtils.obtainAppComponentFromContext(context).rxErrorHandler()) {
                    @Override
                    public void onNext(NoResult noResult) {
                        if (noResult.getCode() == 0) {
                            if (flag.equals("0")) {
                                refuseView.setText("已忽略");
                                message.setAttribute("tv_agree", "同意");
                                message.setAttribute("tv_refuse", "已忽略");
                            } else {
                                agreeView.setText("已同意");
                                message.setAttribute("tv_agree", "已同意");
                                message.setAttribute("tv_refuse", "忽略");
                            }
                            disableButtons();
                            message.setAttribute("isClick", true);
                            //更新EMMessage
                            EMClient.getInstance().chatManager().updateMessage(message);
                        } else {
                            ToastUtils.show(context, noResult.getMsg());
                        }
                    }
                });

    }

    /**
     * Same flow as sendFriendResponse, but posts fromUid and flag to UserApi.acceptRelation.
     */
    private void sendInviteResponse(String fromUid, String flag) {
        ArmsUtils.obtainAppComponentFromContext(context).repositoryManager().obtainRetrofitService(UserApi.class)
                .acceptRelation(fromUid, flag)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtils.loadingTransformer())
                .subscribe(new ErrorHandleSubscriber<NoResult>(ArmsUtils.obtainAppComponentFromContext(context).rxErrorHandler()) {
                    @Override
                    public void onNext(NoResult noResult) {
                        if (noResult.getCode() == 0) {
                            if (flag.equals("0")) {
                                refuseView.setText("已忽略");
                                message.setAttribute("tv_agree", "同意");
                                message.setAttribute("tv_refuse", "已忽略");
                            } else {
                                agreeView.setText("已同意");
                                message.setAttribute("tv_agree", "已同意");
                                message.setAttribute("tv_refuse", "忽略");
                            }
                            disableButtons();
                            message.setAttribute("isClick", true);
                            //更新EMMessage
                            EMClient.getInstance().chatManager().updateMessage(message);
                        } else {
                            ToastUtils.show(context, noResult.getMsg());
                        }
                    }
                });

    }

}
