/*
 * Every action builds its observable from RetrofitRequest.getApiService() and passes it to send.
 * Results come back through a ResponseCallback wrapped in a ResultSubscriber, where code 0 means
 * success. like and getDynamicDetail hand the result to the caller's subscriber. The other actions
 * report through the view. The context given to the constructor is used only by openRed; the other
 * actions use the context passed to them.
 */
package com.selvonia.drama.mvp.main.dynamic;

import android.content.Context;

import com.google.gson.Gson;
import com.selvonia.drama.data.entity.CommentsEntity;
import com.selvonia.drama.data.entity.DynContent;
import com.selvonia.drama.data.entity.DynamicDetail;
import com.selvonia.drama.data.entity.DynamicItem;
import com.selvonia.drama.data.entity.FlirtPeopleList;
import com.selvonia.drama.data.entity.NoResult;
import com.selvonia.drama.mvp.model.entity.ReplyEntity;
import com.selvonia.drama.mvp.ui.activity.RedDetailActivity;
import com.selvonia.drama.net.ApiService;
import com.selvonia.drama.net.callback.ResponseCallback;
import com.selvonia.drama.net.callback.ResultSubscriber;
import com.selvonia.drama.net.retrofit.RetrofitRequest;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

/**
 * Sends the feed's actions on dynamics and tells the view. A posted comment or reply is added to
 * its dynamic's comments (and the comment count) before the view is told, so a list only needs to
 * redraw. pageNumber is the feed page the screen asks for (1 = first).
 */
public class DynamicPresenter implements DynamicContract.DynamicPresenterContract {

    private final DynamicContract.DynamicView view;
    private final Context context;
    public int pageNumber = 1;

    public DynamicPresenter(DynamicContract.DynamicView view, Context context) {
        this.view = view;
        this.context = context;
        // Registers itself with the view, so the view holds its presenter as soon as it is built.
        view.setPresenter(this);
    }

    /**
     * Works for any response type. The apiService argument is ignored, because the observable is
     * already built.
     */
    private static <T> void send(final Observable<T> observable, final Subscriber<T> subscriber) {
        new RetrofitRequest<T>() {
            @Override
            public Observable getObservable(ApiService apiService) {
                return observable;
            }

            @Override
            public Subscriber getSubscriber() {
                return subscriber;
            }
        }.perform();
    }

    /** Asks for the unread interaction count; the view shows it. */
    @Override
    public void loadData(Context context) {
        send(RetrofitRequest.getApiService().getMessageCount("1"),
                new ResultSubscriber<NoResult>(new ResponseCallback<NoResult>() {
                    @Override
                    public void onSuccess(String tag, NoResult result) {
                        // Only code 0 reaches the view; other codes and transport errors are
                        // dropped silently.
                        if (result.getCode() == 0) {
                            view.showNotice(result);
                        }
                    }

                    @Override
                    public void onError(String tag, String msg) {
                    }
                }, context));
    }

    /** Same as loadData. */
    public void init(Context context) {
        loadData(context);
    }

    @Override
    public void like(String type, String id, ResultSubscriber subscriber) {
        // The caller's subscriber handles the result, so the view is not told here.
        send(RetrofitRequest.getApiService().like(type, id), subscriber);
    }

    /** Deletes the dynamic id (type "1"); on success the view removes item. */
    @Override
    public void delete(String type, String id, Context context, final DynamicItem item) {
        // Only id is sent; type and the passed context are not used by the request. Code 0 removes
        // item; any other code, or a transport error, shows the message.
        send(RetrofitRequest.getApiService().deleteDynamic(id),
                new ResultSubscriber<NoResult>(new ResponseCallback<NoResult>() {
                    @Override
                    public void onSuccess(String tag, NoResult result) {
                        if (result.getCode() == 0) {
                            view.removeDynamicItem(item);
                        } else {
                            view.showMessage(result.getMsg());
                        }
                    }

                    @Override
                    public void onError(String tag, String msg) {
                        view.showMessage(msg);
                    }
                }, context));
    }

    @Override
    public void sendComment(Context context, DynContent content, String text) {
        // Posts on the dynamic itself: id is the dynamic, and tid is its author's uid.
        Map<String, String> params = new HashMap<>();
        params.put("id", content.getId());
        params.put("text", text);
        params.put("tid", content.getUid());
        send(RetrofitRequest.getApiService().sendComment(params), new ResultSubscriber<ReplyEntity>(
                new ReplyCallback(content, true), context));
    }

    @Override
    public void replyComment(Context context, String commentId, String text, String type, String tuid,
                             DynContent content, CommentsEntity comment) {
        Map<String, String> params = new HashMap<>();
        // id here is the comment being answered, not the dynamic. content is still passed so that
        // the reply lands in its dynamic's comment list.
        params.put("id", commentId);
        params.put("text", text);
        params.put("type", type);
        params.put("tuid", tuid);
        send(RetrofitRequest.getApiService().replyComment(params), new ResultSubscriber<ReplyEntity>(
                new ReplyCallback(content, false), context));
    }

    @Override
    public void getDynamicDetail(String id, ResultSubscriber<DynamicDetail> subscriber) {
        send(RetrofitRequest.getApiService().getDynamicDetail(id), subscriber);
    }

    /** A new batch of people for the card at position. */
    @Override
    public void showMore(Context context, DynamicItem item, final int position) {
        // item is not sent. position is carried through so the view refreshes the right card.
        send(RetrofitRequest.getApiService().getFlirtPeople(),
                new ResultSubscriber<FlirtPeopleList>(new ResponseCallback<FlirtPeopleList>() {
                    @Override
                    public void onSuccess(String tag, FlirtPeopleList result) {
                        view.showFlirtPeople(result, position);
                    }

                    @Override
                    public void onError(String tag, String msg) {
                        view.showMessage(msg);
                    }
                }, context));
    }

    /** Opens the dynamic's red packet. */
    @Override
    public void openRed(DynContent content) {
        // Uses the constructor's context. The red packet's numeric id is sent as a string.
        RedDetailActivity.start(context, String.valueOf(content.getRinfo().getId()));
    }

    /** Adds a posted comment or reply to its dynamic, then tells the view. */
    private class ReplyCallback implements ResponseCallback<ReplyEntity> {
        private final DynContent content;
        private final boolean isComment;

        ReplyCallback(DynContent content, boolean isComment) {
            this.content = content;
            this.isComment = isComment;
        }

        @Override
        public void onSuccess(String tag, ReplyEntity reply) {
            // A non-zero code shows the server message and leaves content unchanged.
            if (reply.getCode() != 0) {
                view.showMessage(reply.getMsg());
                return;
            }
            // With no content the view is still told, but no list or count changes.
            if (content != null) {
                if (reply.getInfo() != null && content.getComments() != null) {
                    // The JSON round trip copies reply info into a CommentsEntity by matching
                    // field names; fields with no counterpart are dropped.
                    Gson gson = new Gson();
                    content.getComments().add(gson.fromJson(gson.toJson(reply.getInfo()), CommentsEntity.class));
                }
                // The count rises even when no comment was added to the list, e.g. "4" becomes
                // "5". A non-numeric cnum throws NumberFormatException before the view is told.
                content.setCnum(String.valueOf(Integer.parseInt(content.getCnum()) + 1));
            }
            // isComment lets the view tell a new comment from a reply to a comment.
            view.showReply(reply, isComment);
        }

        @Override
        public void onError(String tag, String msg) {
            view.showMessage(msg);
        }
    }
}
