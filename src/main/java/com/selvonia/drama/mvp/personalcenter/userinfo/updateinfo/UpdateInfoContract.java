package com.selvonia.drama.mvp.personalcenter.userinfo.updateinfo;

import com.qiniu.android.storage.UpCompletionHandler;
import com.selvonia.drama.data.entity.NoResult;
import com.selvonia.drama.net.callback.ResultSubscriber;

import java.util.Map;

/**
 * Changing one's own profile (its information, contact details or face): the view gives the
 * fields to send (getUpdateParams) and is told the outcome.
 */
public interface UpdateInfoContract {

    interface DynamicView {
        Map<String, String> getUpdateParams();

        void onUpdateSuccess(NoResult result);

        void showError(String error);

        void setPresenter(Object presenter);
    }

    interface DynamicPresenter {
        /** Sends the profile information. */
        void updateInfo(ResultSubscriber subscriber);

        /** Sends the contact details. */
        void submit(ResultSubscriber subscriber);

        /** Sends the new face (its upload key). */
        void saveFace(ResultSubscriber subscriber);

        void requestUploadToken(ResultSubscriber subscriber);

        /** Uploads the file at path with the token; the handler gets the key. */
        void upload(String path, String token, UpCompletionHandler handler);
    }
}
