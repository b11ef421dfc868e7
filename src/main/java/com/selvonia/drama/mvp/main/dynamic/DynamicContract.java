package com.selvonia.drama.mvp.main.dynamic;

import android.content.Context;

import com.selvonia.drama.data.entity.CommentsEntity;
import com.selvonia.drama.data.entity.DynContent;
import com.selvonia.drama.data.entity.DynamicDetail;
import com.selvonia.drama.data.entity.DynamicItem;
import com.selvonia.drama.data.entity.FlirtPeopleList;
import com.selvonia.drama.data.entity.NoResult;
import com.selvonia.drama.mvp.model.entity.ReplyEntity;
import com.selvonia.drama.net.callback.ResultSubscriber;

import java.util.List;

/**
 * The feed's actions on dynamics (like, comment, reply, delete, detail, red packet, unread count)
 * and what the screens showing dynamics are told back.
 */
public interface DynamicContract {

    interface DynamicView {
        void showMessage(String msg);

        void showDynamicList(List<DynamicItem> list);

        /** The dynamic was deleted. */
        void removeDynamicItem(DynamicItem item);

        /** A new batch of people for the card at position. */
        void showFlirtPeople(FlirtPeopleList list, int position);

        /** A comment (isComment) or a reply to a comment was posted and added to its dynamic. */
        void showReply(ReplyEntity reply, boolean isComment);

        /** The unread interaction count, in num. */
        void showNotice(NoResult result);

        void setPresenter(Object presenter);
    }

    interface DynamicPresenterContract {
        void loadData(Context context);

        void like(String type, String id, ResultSubscriber subscriber);

        void delete(String type, String id, Context context, DynamicItem item);

        void sendComment(Context context, DynContent content, String text);

        void replyComment(Context context, String commentId, String text, String type, String tuid,
                          DynContent content, CommentsEntity comment);

        void getDynamicDetail(String id, ResultSubscriber<DynamicDetail> subscriber);

        void showMore(Context context, DynamicItem item, int position);

        void openRed(DynContent content);
    }
}
