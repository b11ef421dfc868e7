package com.selvonia.drama.mvp.main.home.invitation.sendinvitation;

import com.qiniu.android.storage.UpCompletionHandler;
import com.selvonia.drama.net.callback.ResultSubscriber;

import java.util.Map;

/**
 * Publishing an invitation: the form gives its fields, its photos are uploaded first, and the
 * view is told whether the invitation went out.
 */
public interface SendInvitationContract {

    interface SendInvitationView {
        /** The invitation's fields, with the uploaded photos' keys. */
        Map<String, String> getRequestParams();

        void onSendSuccess(String msg);

        void onSendFailed(String msg);

        void setPresenter(Object presenter);
    }

    interface SendInvitationPresenter {
        void fetchCities(ResultSubscriber subscriber);

        void fetchToken(ResultSubscriber subscriber);

        void uploadFile(String path, String token, UpCompletionHandler handler);

        /** Sends the view's fields; the subscriber's callback is the presenter. */
        void submitInvitation(ResultSubscriber subscriber);
    }
}
