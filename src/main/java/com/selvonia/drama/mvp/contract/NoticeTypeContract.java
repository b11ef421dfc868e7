/*
 * Pairs a view that shows a list of NoticeType entries with a model that emits a NoticeTypeList
 * for a user id. The view takes the entries, not the wrapper.
 */
package com.selvonia.drama.mvp.contract;

import com.selvonia.drama.mvp.model.entity.NoticeType;
import com.selvonia.drama.mvp.model.entity.NoticeTypeList;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

public interface NoticeTypeContract {
    //处理View层的事件
    interface View2 extends IView {
        void showNoticeTypes(List<NoticeType> data);
    }

    //处理Model的业务逻辑，并返回处理结果
    interface Model extends IModel {
        Observable<NoticeTypeList> getNoticeTypeList(String userId);
    }

}
