package com.selvonia.drama.mvp.personalcenter.userinfo;

import com.selvonia.drama.net.callback.ResultSubscriber;

/**
 * A user's profile information and tags. View is the profile tab (comments, praise, approving a
 * tag); DynamicView is the owner's tag editor.
 */
public interface UserInfoContract {

    interface View {
        void showMessage(String msg);

        /** A comment was added ("comment"), deleted ("delComment") or answered ("repComment"). */
        void onCommentResult(String type, String msg);

        void onStatusChanged(String type, int newStatus);

        /** Adds the tag to the profile, or approves it when the profile has it already. */
        void addTagRequest(String tag);

        void setPresenter(Object presenter);
    }

    interface DynamicView {
        /** Deletes the tag at position (id is the tag's text). */
        void deleteTag(String id, int position);

        void onDeleteResult(String tag, String message);

        void addTag(String tag);

        void showProgress(String content);

        void setPresenter(Object presenter);
    }

    interface Presenter {
        void addComment(ResultSubscriber subscriber, String tid, String text);

        void replyComment(ResultSubscriber subscriber, String id, String text, String uid);

        void deleteComment(ResultSubscriber subscriber, String id);

        /** type "2" praises a user. */
        void praise(ResultSubscriber subscriber, String tid, String type);

        void addTag(ResultSubscriber subscriber, String tag, String uid);
    }

    interface DynamicPresenter {
        void addTag(ResultSubscriber subscriber, String tag, String uid);

        void delete(ResultSubscriber subscriber, String id);
    }
}
