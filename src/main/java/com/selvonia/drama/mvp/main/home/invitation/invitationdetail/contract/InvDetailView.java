package com.selvonia.drama.mvp.main.home.invitation.invitationdetail.contract;

import com.selvonia.drama.data.local.NoticeDetail;

/**
 * An invitation's pages (its detail, its publisher): they name the invitation and its publisher
 * and are told the loaded detail, or that the invitation is gone.
 */
public interface InvDetailView {
    String getInvitationId();

    String getPublisherId();

    void onNoticeLoaded(NoticeDetail noticeDetail);

    void onDeleted(String message);

    void setPresenter(Object presenter);
}
