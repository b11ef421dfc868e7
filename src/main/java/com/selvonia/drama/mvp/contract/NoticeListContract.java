/*
 * Pairs a view that is handed a ready CommonAdapter with a model that emits a NoticeList for the
 * int argument what.
 */
package com.selvonia.drama.mvp.contract;

import com.selvonia.drama.mvp.model.entity.NoticeList;
import com.selvonia.drama.mvp.ui.adapter.baseadapter.CommonAdapter;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

public interface NoticeListContract {
    //处理View层的事件
    interface View2 extends IView {
        void setAdapter(CommonAdapter adapter);
    }

    //处理Model的业务逻辑，并返回处理结果
    interface Model extends IModel {
        Observable<NoticeList> getNoticeList(int what);
    }

}
