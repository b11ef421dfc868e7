/*
 * Shows the settings for a one-to-one chat with the user whose id arrives in the "chatId" extra.
 * initData loads the remark, the friend flag and the blacklist flag from UserApi, restores the pin
 * state from SPUtils, and wires up the pin checkbox and the blacklist row; the other rows go
 * through onViewClicked. The blacklist toggle changes blackStatus and its icon before calling the
 * server and the Hyphenate contact manager, and it restores the old state if either one fails.
 * Pressing back with an edited remark asks whether to save it through createRemark.
 */
package com.selvonia.drama.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvonia.drama.R;
import com.selvonia.drama.app.ChatManager;
import com.selvonia.drama.app.utils.TextDisplayUtils;
import com.selvonia.drama.app.utils.ToastUtils;
import com.selvonia.drama.app.utils.RxUtils;
import com.selvonia.drama.mvp.model.api.UserApi;
import com.selvonia.drama.mvp.model.entity.NoResult;
import com.baoyz.actionsheet.ActionSheet;
import com.google.gson.JsonArray;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.SPUtils;
import com.hyphenate.exceptions.HyphenateException;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.base.BaseActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class SingleChatDetailsActivity extends BaseActivity {


    @BindView(R.id.toolbar_back)
    ImageView toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.view_title)
    View viewTitle;
    @BindView(R.id.et_bei_zhu)
    EditText etBeiZhu;
    @BindView(R.id.cb_detal_zhiding)
    CheckBox cbDetalZhiding;
    @BindView(R.id.tv_clean_msg)
    TextView tvCleanMsg;
    @BindView(R.id.tv_tou_shu)
    TextView tvTouShu;
    @BindView(R.id.tv_jie_chu)
    TextView tvJieChu;
    @BindView(R.id.cb_blacklist)
    TextView cb_blacklist;
    /**
     * This is the other party's id, set from the intent in initData and passed to every request on
     * this screen.
     */
    private String chatId;
    /**
     * Only clearChatHistory assigns this field; setConversationTop uses its own local lookup.
     */
    private EMConversation conversation;
    /**
     * Last remark loaded from the server. onBackPressed compares the edited text against it, and
     * it keeps this initial value until getRemarkInfo succeeds.
     */
    private String note = "dd";
    /**
     * 0 means not blacklisted and 1 means blacklisted. updateBlacklistIcon draws only these two
     * values.
     */
    private int blackStatus = 0;
    /**
     * This holds the AppComponent passed to setupActivityComponent. It must be set before
     * initData, which uses it right away for the remark request.
     */
    AppComponent presenter;


    /**
     * Puts the id under "chatId", the key that initData reads back.
     */
    public static void start(Activity activity, String chatId) {
        Intent intent = new Intent(activity, SingleChatDetailsActivity.class);
        intent.putExtra("chatId", chatId);
        activity.startActivity(intent);
    }

    /**
     * 设置会话置顶的状态
     *
     * @param isTop
     */
    private void setConversationTop(boolean isTop) {
        // The single-argument lookup returns null when no conversation exists, and then nothing is
        // pinned; the stored preference is applied again the next time the screen opens.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(chatId);
        if (conversation == null) {
            return;
        }
        // The pin state is kept in the conversation's ext field: "toTop" when pinned, "false"
        // otherwise.
        if (isTop) {
            conversation.setExtField("toTop");
        } else {
            conversation.setExtField("false");
        }
    }

    /**
     * The click handler has already set blackStatus to 0 before this runs, and every failure path
     * sets it back to 1 and redraws. Example: the server replies with code 3, so blackStatus goes
     * back to 1, the icon shows kai again, and the reply's message is toasted.
     */
    private void removeFromBlacklist() {
        // The server takes the ids as a JSON array string, which here holds only chatId; the
        // second argument, 2, is passed as it is.
        JsonArray json = new JsonArray();
        json.add(chatId);
        presenter.repositoryManager().obtainRetrofitService(UserApi.class).removeBlack(json.toString(), 2)
                .compose(RxUtils.loadingTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new ErrorHandleSubscriber<NoResult>(presenter.rxErrorHandler()) {

                    @Override
                    public void onNext(NoResult NoResult) {
                        // The local Hyphenate blacklist is cleared only after a code 0 reply, so
                        // the local state follows the server.
                        if (NoResult.getCode() == 0) {
                            try {
                                EMClient.getInstance().contactManager().removeUserFromBlackList(chatId);
                            } catch (HyphenateException e) {
                                e.printStackTrace();
                                blackStatus = 1;
                                updateBlacklistIcon();
                            }
                        } else {
                            blackStatus = 1;
                            updateBlacklistIcon();
                        }

                        // The reply's message is shown whether the request succeeded or was
                        // refused.
                        ToastUtils.show(getApplication(), NoResult.getMsg());

                    }

                    @Override
                    public void onError(Throwable t) {
                        // super.onError lets the shared rxErrorHandler report the failure before
                        // the early state change is undone.
                        super.onError(t);
                        blackStatus = 1;
                        updateBlacklistIcon();
                    }
                });

    }

    /**
     * Works like removeFromBlacklist in reverse. It runs with blackStatus already set to 1 and
     * sets it back to 0 if the server refuses, addUserToBlackList throws, or the request fails.
     */
    private void addToBlacklist() {
        presenter.repositoryManager().obtainRetrofitService(UserApi.class).createBlack(chatId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .compose(RxUtils.loadingTransformer())
                .subscribe(new ErrorHandleSubscriber<NoResult>(presenter.rxErrorHandler()) {


                    @Override
                    public void onNext(NoResult o) {
                        ToastUtils.show(getApplicationContext(), o.getMsg());
                        if (o.getCode() == 0) {
                            try {
                                EMClient.getInstance().contactManager().addUserToBlackList(chatId, true);
                            } catch (HyphenateException e) {
                                e.printStackTrace();
                                blackStatus = 0;
                                updateBlacklistIcon();
                            }
                        } else {
                            blackStatus = 0;
                            updateBlacklistIcon();
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        blackStatus = 0;
                        updateBlacklistIcon();
                    }

                });
    }

    /**
     * kai marks a blacklisted user and guan one who is not. Any other value from the server leaves
     * the last drawable in place.
     */
    private void updateBlacklistIcon() {
        if (blackStatus == 1) {
            cb_blacklist.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.kai, 0);
        } else if (blackStatus == 0) {
            cb_blacklist.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.guan, 0);
        }
    }

    @Override
    public int initView(Bundle savedInstanceState) {

        return R.layout.activity_single_chat_details;
    }

    /**
     * Nothing happens until OK is pressed. Then it hides the keyboard, looks up the conversation
     * with the create flag set, deletes all its messages, and notifies ChatManager's callback if
     * one is registered.
     */
    protected void clearChatHistory() {
        new AlertDialog.Builder(this).setCancelable(true)
                .setMessage(R.string.Whether_to_empty_all_chats)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    DeviceUtils.hideSoftKeyboard(this, etBeiZhu);
                    conversation = EMClient.getInstance().chatManager().getConversation(chatId, EaseCommonUtils
                            .getConversationType(1), true);
                    if (conversation != null) {
                        conversation.clearAllMessages();
                        if (ChatManager.getInstance().getCallback() != null) {
                            ChatManager.getInstance().getCallback().onMessagesChanged();
                        }
                    }
                }).setNegativeButton(R.string.cancel, null).show();

    }


    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        this.presenter = appComponent;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        chatId = getIntent().getStringExtra("chatId");
        // 获取用户备注和好友数据
        presenter.repositoryManager().obtainRetrofitService(UserApi.class).getRemarkInfo(chatId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .compose(RxUtils.loadingTransformer())
                .subscribe(new ErrorHandleSubscriber<NoResult>(presenter.rxErrorHandler()) {

                    @Override
                    public void onNext(NoResult result) {
                        // note and the text field change only on a code 0 reply, so after a failed
                        // load note keeps "dd" and onBackPressed compares the text against that.
                        if (result.getCode() == 0) {
                            note = result.getInfo().getNote();
                            etBeiZhu.setText(result.getInfo().getNote());
                            // Only the string "1" counts as a friend and shows the remove-relation
                            // row.
                            if (result.getInfo().getFriend().equals("1")) {
                                tvJieChu.setVisibility(View.VISIBLE); //好友 显示解除关系
                            } else {
                                tvJieChu.setVisibility(View.GONE);
                            }

                            //是否黑名单，0-不在黑名单，1-在黑名单
                            blackStatus = result.getInfo().getBlack();
                            updateBlacklistIcon();
                        }
                    }

                });


        // The pin choice is stored per chatId under the "danliao" key through SPUtils' msg-ring
        // accessors, and it is applied to the conversation each time the screen opens.
        boolean isEnableMsgRing = SPUtils.isEnableMsgRing(this, chatId, "danliao");
        setConversationTop(isEnableMsgRing);
        // setChecked runs before the listener is attached, so restoring the saved state does not
        // write it back or apply it a second time.
        cbDetalZhiding.setChecked(isEnableMsgRing);

        //消息置顶
        cbDetalZhiding.setOnCheckedChangeListener((compoundButton, isChecked) -> {

            SPUtils.setEnableMsgRing(this, chatId, "danliao", isChecked);
            setConversationTop(isChecked);
        });

        cb_blacklist.setOnClickListener(view -> {
            DeviceUtils.hideSoftKeyboard(this, etBeiZhu);
            // Removing from the blacklist starts at once, while adding asks for confirmation
            // first. In both cases the icon changes before the server answers.
            if (blackStatus == 1) {
                blackStatus = 0;
                updateBlacklistIcon();
                removeFromBlacklist();
            } else {
                new AlertDialog.Builder(this).setCancelable(true).setMessage("加入黑名单，你将不再收到对方的消息，并且你们互相看不到对方动态的更新")
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            blackStatus = 1;
                            updateBlacklistIcon();
                            addToBlacklist();
                        }).setNegativeButton(R.string.cancel, null).show();
            }
        });
    }


    @Override
    public void onBackPressed() {
        // Example: note is "abc" and the field holds "abcd", so the save dialog appears. If the
        // field holds "abc", back closes the screen directly.
        String toString = etBeiZhu.getText().toString();
        if (TextDisplayUtils.hasText(toString) && !toString.equals(note)) {
            new AlertDialog.Builder(this).setCancelable(true)
                    .setMessage(R.string.app_477)
                    .setPositiveButton(R.string.ok, (dialog, which) -> {
                        DeviceUtils.hideSoftKeyboard(this, etBeiZhu);
                        // The screen closes only from onNext. A failed save leaves it open, and
                        // Cancel just dismisses the dialog.
                        presenter.repositoryManager().obtainRetrofitService(UserApi.class).createRemark(chatId, toString)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .compose(RxLifecycleUtils.bindToLifecycle(this))
                                .compose(RxUtils.loadingTransformer())
                                .subscribe(new ErrorHandleSubscriber<NoResult>(presenter.rxErrorHandler()) {

                                    @Override
                                    public void onNext(NoResult noResult) {


                                        // The screen closes on any reply from createRemark, whatever
                                        // its code.
                                        finish();
                                    }

                                });
                    }).setNegativeButton(R.string.cancel, null).show();
        } else {
            super.onBackPressed();
        }


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key presses are consumed here and sent to onBackPressed, so the unsaved-remark
        // check also runs for key events.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.tv_clean_msg, R.id.tv_tou_shu, R.id.tv_jie_chu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_clean_msg:
                // The sheet has only one other button, so its index is not checked and that button
                // always leads to the clear-history confirmation.
                ActionSheet.createBuilder(this, getSupportFragmentManager()).setCancelButtonTitle(R.string.app_52)
                        .setOtherButtonTitles("清空聊天记录").setCancelableOnTouchOutside(false)
                        .setListener(new ActionSheet.ActionSheetListener() {
                            @Override
                            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                                clearChatHistory();
                            }

                            @Override
                            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                            }
                        }).show();
                break;
            case R.id.tv_tou_shu:
                // The string "3" is passed to ReportActivity as it is.
                ReportActivity.start(this, chatId, "3");
                break;

            case R.id.tv_jie_chu:
                new AlertDialog.Builder(this).setCancelable(true)
                        .setMessage(R.string.app_478)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            DeviceUtils.hideSoftKeyboard(this, etBeiZhu);
                            presenter.repositoryManager().obtainRetrofitService(UserApi.class).cancelRelation(chatId)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .compose(RxLifecycleUtils.bindToLifecycle(this))
                                    .compose(RxUtils.loadingTransformer())
                                    .subscribe(new ErrorHandleSubscriber<NoResult>(presenter.rxErrorHandler()) {

                                        @Override
                                        public void onNext(NoResult NoResult) {

                                            // Local cleanup runs only for a code 0 reply.
                                            if (NoResult.getCode() != 0) {
                                                ToastUtils.show(getApplicationContext(), NoResult.getMsg());
                                                return;
                                            }
                                            // Stores true under "key_clear_cach" before the local
                                            // conversation and its messages are deleted.
                                            SPUtils.put(getApplicationContext(), "key_clear_cach", true);

                                            //删除与对方的环信会话
                                            EMClient.getInstance().chatManager().deleteConversation(chatId, true);
                                            // Closes every ChatActivity and PersonalActivity in
                                            // the app manager's list, whichever user they show.
                                            for (Activity activity : presenter.appManager().getActivityList()) {
                                                if (activity instanceof ChatActivity) {
                                                    activity.finish();

                                                } else if (activity instanceof PersonalActivity) {
                                                    activity.finish();
                                                }

                                            }


                                            ToastUtils.show(getApplicationContext(), NoResult.getMsg());
                                            finish();
                                            // finish() only schedules the close, so this line
                                            // still runs and hides the row.
                                            tvJieChu.setVisibility(View.GONE);

                                        }
                                    });
                        }).setNegativeButton(R.string.cancel, null).show();
                break;

        }
    }
}
