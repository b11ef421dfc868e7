package com.selvonia.drama.mvp.main.home.invitation.invitationdetail.contract;

import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;

/**
 * An invitation's requests: its detail, its publisher's page, deleting it and applying to it.
 */
public interface InvDetailPresenter {
    void loadNoticeDetail(ResultSubscriber subscriber);

    /** The publisher's page request (publisher id from the view), sent by the caller. */
    RetrofitRequest loadPublisherDetail(ResultSubscriber subscriber);

    void deleteInvitation(ResultSubscriber subscriber, String id);

    void applyInvitation(ResultSubscriber subscriber, String id, String roleId);
}
