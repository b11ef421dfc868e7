package com.selvonia.drama.mvp.message.add.group.notifications;

/**
 * Publishing a group announcement: the send screen is told whether the server took it.
 */
public interface GroupNoticeContract {

    /** The send screen. */
    interface DynamicPresenter {
        void setPresenter(Object presenter);

        void onSendSuccess(String msg);

        void onSendError(String error);
    }
}
