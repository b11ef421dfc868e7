package com.selvonia.drama.mvp.register.complete;

import com.selvonia.drama.net.callback.ResultSubscriber;

/**
 * The last registration step: name, sex, posts and the uploaded face come from the view.
 */
public interface RegisterCompleteContract {

    interface DynamicView {
        String getName();

        String getSexCode();

        String getPost();

        /** JSON array text of the picked post titles. */
        String getPostTitles();

        /** The face's upload key once it is uploaded. */
        String getImagePath();

        void onSubmitSuccess();

        void onSubmitFailed(String failed);

        void setPresenter(Object presenter);
    }

    interface DynamicPresenter {
        void getUploadToken(ResultSubscriber subscriber);

        void submitUserInfo(ResultSubscriber subscriber);
    }
}
