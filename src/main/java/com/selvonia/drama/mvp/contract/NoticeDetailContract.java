/*
 * Pairs a view that shows a NoticeDetail and an int status with a model whose calls are each keyed
 * by a string id.
 */
package com.selvonia.drama.mvp.contract;

import com.selvonia.drama.mvp.model.entity.NoResult;
import com.selvonia.drama.mvp.model.entity.NoticeDetail;
import com.selvonia.drama.mvp.model.entity.NoticeDetailInfo;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

public interface NoticeDetailContract {
    //处理View层的事件
    interface View2 extends IView {
        void showNoticeDetail(NoticeDetail detail);

        void setNoticeStatus(int status);
    }

    //处理Model的业务逻辑，并返回处理结果
    interface Model extends IModel {
        /**
         * Emits NoticeDetailInfo, a different type from the NoticeDetail that showNoticeDetail
         * takes.
         */
        Observable<NoticeDetailInfo> getNoticeDetail(String id);
        /**
         * Sends the reply text as content together with the id and emits NoResult.
         */
        Observable<NoResult> submitReply(String id,String content);
        /**
         * Unfollowing (removeCollection) needs both the notice id and the collection type.
         */
        Observable<NoResult> deleteReply(String id, String postId);
    }

}
