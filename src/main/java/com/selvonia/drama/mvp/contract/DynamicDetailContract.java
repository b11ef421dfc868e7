/*
 * Declares a post detail screen. The model fetches a DynDetail, but the view takes a DynContent.
 * Replies and sub-replies are built from string maps and emit ReplyEntity, and comments are
 * deleted by id. The view can add a single Comment or refresh the whole detail.
 */
package com.selvonia.drama.mvp.contract;

import com.selvonia.drama.mvp.model.entity.Comment;
import com.selvonia.drama.mvp.model.entity.DynContent;
import com.selvonia.drama.mvp.model.entity.DynDetail;
import com.selvonia.drama.mvp.model.entity.NoResult;
import com.selvonia.drama.mvp.model.entity.ReplyEntity;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.Map;

public interface DynamicDetailContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface DynamicDetailView extends IView {
        void showDynContent(DynContent infoBean);

        void addComment(Comment comment);

        void refreshDetail();
    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节
    interface DynamicDetailModel extends IModel {
        Observable<DynDetail> fetchDynDetail(String id);

        /**
         * A like (approve): the like type ("3") first, then the target id. It emits a NoResult with no body.
         */
        Observable<NoResult> postComment(String id,String text);

        /**
         * Takes its fields as a string map, unlike the separate id and text arguments of
         * postComment.
         */
        Observable<ReplyEntity> postReply(Map<String,String> params);

        Observable<NoResult> deleteComment(String id);

        /**
         * Has the same parameter and result types as postReply, so mixing up the two calls still
         * compiles without error.
         */
        Observable<ReplyEntity> postSubReply(Map<String,String> params);
    }
}
